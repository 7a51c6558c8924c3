/*
 * Lets list rows be swiped sideways to open or close them. On down, onTouchEvent picks the enabled
 * row under the finger and then tracks the drag. Once the drag passes the horizontal threshold, it
 * opens or closes that row through slideItem, which flips the row's bit in slidPositions, starts
 * an animation and notifies the listener. Opening a row first closes any other open row. onDraw
 * keeps open rows shifted left while no animation runs, and slidPositions is saved and restored
 * with the view state.
 */
package us.mitatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.BitSet;

import us.mitatia.R;
import us.mitatia.anim.ListSlideAnimation;

public class SlideListView extends ListView {

    /**
     * Last touch position, moved forward on every move event so the next delta is measured from
     * it.
     */
    float       downX;
    /**
     * Net drag since the down event, summed from per-move deltas and compared with the slide and
     * scroll thresholds.
     */
    float       dragX;

    float       downY;
    float       dragY;

    /**
     * Adapter position of the row under the finger at down; after a release or cancel it is -1,
     * which stops any slide.
     */
    int         slidingPosition;
    View        slidingView;

    /**
     * Set once a drag has opened or closed a row. The rest of the gesture is then swallowed, and
     * the release is turned into a cancel.
     */
    boolean     slideTriggered;
    /**
     * True while a slide animation runs, so onDraw does not reposition rows mid-animation.
     */
    boolean     animating;

    OnItemSlideListener slideListener;

    Rect        hitRect = new Rect();
    /**
     * Holds one bit per adapter position, set for each row that is currently open.
     */
    BitSet      slidPositions = new BitSet();

    int         slideWidth = 300;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Reads what writeSlidPositions writes: a count, then that many positions. For example, 2, 3,
     * 7 gives the set {3, 7}. A null parcel yields an empty set.
     */
    static BitSet readSlidPositions(Parcel source) {
        BitSet positions = new BitSet();

        if (source != null) {
            int size = source.readInt();
            for (int i = 0 ; i < size ; ++i) {
                positions.set(source.readInt());
            }
        }

        return positions;
    }

    static void writeSlidPositions(Parcel dest, BitSet positions) {
        if (dest == null || positions == null)
            return;

        dest.writeInt(positions.cardinality());
        // nextSetBit walks the set positions in ascending order and returns -1 after the last one,
        // which ends the loop.
        for (int i = -1 ; (i = positions.nextSetBit(i+1)) != -1 ; ) {
            dest.writeInt(i);
        }
    }

    /**
     * Closes every visible open row other than the touched one, then clears the whole set. Open
     * rows scrolled out of view are therefore dropped without an animation or a listener call. The
     * touched row's bit is cleared too, so the open that follows in onTouchEvent still runs even
     * if that row was already open.
     */
    public void resetSlides() {
        int count = getChildCount();
        for (int i = 0 ; i < count ; ++i) {
            View itemView = getChildAt(i);
            int position = this.getPositionForView(itemView);
            if (slidPositions.get(position) && position != slidingPosition) {
                slideItem(itemView, position, 1);
            }
        }
        for (int i = 0 ; i < slidPositions.size() ; ++i) {
            slidPositions.set(i, false);
        }
    }

    void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SlideListView);
            // getDimension converts the attribute to pixels, and the cast drops any fraction.
            slideWidth = (int) array.getDimension(R.styleable.SlideListView_slideWidth, 300f);
            array.recycle();
        }
    }

    /**
     * The listener only tracks whether an animation is running, which onDraw reads.
     */
    void animateSlide(View view, int to) {
        ListSlideAnimation anim = new ListSlideAnimation(view, to, slideWidth);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }
        });
        view.startAnimation(anim);
    }

    /**
     * to is 0 to open and 1 to close. A request that matches the current state, such as opening a
     * row that is already open, does nothing, so no animation or callback repeats.
     */
    void slideItem(View itemView, int position, int to) {
        boolean slid = slidPositions.get(position);
        if (to == 0 && !slid) {
            slidPositions.set(position, true);
            animateSlide(itemView, to);

            notifySlideChanged(itemView, position, to);
        } else if (to == 1 && slid) {
            slidPositions.set(position, false);
            animateSlide(itemView, to);

            notifySlideChanged(itemView, position, to);
        }
    }

    void notifySlideChanged(View itemView, int position, int to) {
        if (slideListener != null) {
            if (to == 0) {
                slideListener.onSlideOpened(this, itemView, position);
            } else {
                slideListener.onSlideClosed(this, itemView, position);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = getChildCount();
        for (int i = 0 ; i < count ; ++i) {
            View itemView = getChildAt(i);
            int position = this.getPositionForView(itemView);
            // The row a gesture has just slid is left for its animation to place.
            if (position == slidingPosition && slideTriggered) {
                continue;
            }
            if (slidPositions.get(position) && !animating){
                // The open row's left edge moves to -slideWidth while its top, right and bottom
                // stay the same; this is redone on every draw while no animation runs.
                int l = -slideWidth;
                int t = itemView.getTop();
                int r = itemView.getRight();
                int b = itemView.getBottom();
                itemView.layout(l, t, r, b);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not made by onSaveInstanceState goes straight to the superclass and leaves the
        // open set unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        slidPositions = ss.slidPositions;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The saved state holds this same BitSet object, not a copy, until it is written to a
        // parcel.
        ss.slidPositions = this.slidPositions;
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // A new gesture starts with zero drag. If no enabled row is under the finger,
            // slidingPosition and slidingView keep their earlier values.
            dragX = dragY = 0;
            downX = event.getX();
            downY = event.getY();
            int childCount = getChildCount();
            int x = (int) event.getX();
            int y = (int) event.getY();

            for (int i = 0 ; i < childCount ; ++i) {
                View itemView = getChildAt(i);
                itemView.getHitRect(hitRect);

                int position = getPositionForView(itemView);
                // Disabled rows, and every row of an empty adapter, cannot start a slide.
                boolean enabled = !getAdapter().isEmpty() && getAdapter().isEnabled(position);

                if (enabled && hitRect.contains(x, y)) {
                    slidingPosition = position;
                    slidingView = itemView;
                }
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Clearing the position ends the gesture's slide, so no row can slide again until the
            // next down.
            slidingPosition = -1;
            if (slideTriggered) {
                slideTriggered = false;
                setPressed(false);

                // turn the release into a cancel so the item is not clicked
                // The incoming event is changed in place rather than copied.
                event.setAction(MotionEvent.ACTION_CANCEL);
                return super.onTouchEvent(event);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // After a slide has triggered, every further move returns false without reaching the
            // list.
            if (!slideTriggered) {
                float x = event.getX();
                float y = event.getY();
                dragX += x - downX;
                dragY += y - downY;
                downX = x;
                downY = y;

                // A vertical drag past 250 px counts as scrolling: the slide check is skipped and
                // the move goes to the list.
                if (Math.abs(dragY) > 250f)
                    break;

                if (slidingPosition != -1 && slidingView != null) {
                    // Example: a down at x = 100 followed by moves to 180 and then 250 gives dragX
                    // of 80 and then 150. The second value passes 120 and closes the row; the same
                    // drag leftwards opens it instead.
                    if (dragX > 120f) {
                        slideTriggered = true;
                        System.out.println("xDistance = " + dragX);
                        slideItem(slidingView, slidingPosition, 1);
                        // Returning false without calling super keeps the list from scrolling on
                        // this move.
                        return false;
                    } else if (-dragX > 120f) {
                        slideTriggered = true;
                        System.out.println("xDistance = " + dragX);
                        resetSlides();
                        slideItem(slidingView, slidingPosition, 0);
                        return false;
                    }
                }
            }
            else
                return false;
            break;
        }
        
        return super.onTouchEvent(event);
    }

    public void setOnItemSlideListener(OnItemSlideListener listener) {
        this.slideListener = listener;
    }

    public void setSlideWidth(int widthPx) {
        this.slideWidth = widthPx;
    }

    public interface OnItemSlideListener {

        public void onSlideOpened(AdapterView<?> parent, View view, int position);

        public void onSlideClosed(AdapterView<?> parent, View view, int position);
    }

    /**
     * Adds the open-row set to the list's saved state, written after the superclass fields in the
     * same order readSlidPositions reads it back.
     */
    static class SavedState extends BaseSavedState {
        BitSet slidPositions = null;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            slidPositions = SlideListView.readSlidPositions(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            SlideListView.writeSlidPositions(out, slidPositions);
        }
    }
}
