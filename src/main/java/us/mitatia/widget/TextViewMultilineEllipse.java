package us.mitatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text over several lines that ends with an ellipsis when it needs more than the maximum number of
 * lines.
 */
public class TextViewMultilineEllipse extends TextView {

    public TextViewMultilineEllipse(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
