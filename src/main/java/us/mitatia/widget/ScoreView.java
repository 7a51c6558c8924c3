/*
 * Draws a rating as five star characters followed by the number, all in one text size read from
 * XML. setRating removes all children and rebuilds the row of TextViews on each call, so repeated
 * calls do not pile up children.
 */
package us.mitatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.mitatia.R;
import us.mitatia.common.Typefaces;

public class ScoreView extends LinearLayout {

    public static final int ACTIVE_COLOR    = Color.parseColor("#e4582b");
    public static final int INACTIVE_COLOR  = Color.parseColor("#b1afa3");

    /**
     * Pixel size from the scoreTextSize attribute; it is 0 when the attribute is absent or when
     * the one-argument constructor is used, since only the other constructor reads attributes.
     */
    int textSize;
    String format;

    public ScoreView(Context context) {
        super(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
        textSize = array.getDimensionPixelSize(R.styleable.ScoreView_scoreTextSize, 0);
        format = array.getString(R.styleable.ScoreView_scoreFormat);
        // recycle returns the TypedArray to the system once both values have been copied out.
        array.recycle();
    }

    public void setRating(float score) {
        this.removeAllViews();

        for (int i = 1 ; i <= 5 ; ++i) {
            // Example with score 3.4: stars 1 to 3 are filled; star 4 is hollow but active because
            // 4 - 3.4 = 0.6 is under 1; star 5 is hollow and inactive because 5 - 3.4 = 1.6.
            if (score >= i) {
                TextView asterisk = new TextView(getContext());
                asterisk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                asterisk.setText("★");
                asterisk.setTextColor(ACTIVE_COLOR);
                this.addView(asterisk);
            } else {
                TextView asterisk = new TextView(getContext());
                asterisk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                asterisk.setText("☆");
                // Only the hollow star just past a fractional score gets the active color. With a
                // whole score such as 3, star 4 differs by exactly 1 and stays inactive.
                if ((1f) > (i - score)) {
                    asterisk.setTextColor(ACTIVE_COLOR);
                } else {
                    asterisk.setTextColor(INACTIVE_COLOR);
                }
                this.addView(asterisk);
            }
        }

        TextView textScore = new TextView(getContext());
        Typefaces.applyTypeface(getContext(), "Roboto-Medium", textScore);
        // The leading space separates the number from the stars. A format such as %.1f shows 3.4
        // as " 3.4"; %.1f is also used when no format was given.
        textScore.setText(" " + String.format(format != null ? format : "%.1f", score));
        textScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textScore.setTextColor(ACTIVE_COLOR);
        this.addView(textScore);
    }
}
