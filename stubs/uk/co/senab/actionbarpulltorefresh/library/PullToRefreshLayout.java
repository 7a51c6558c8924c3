/*
 * Stand-in for ActionBar-PullToRefresh PullToRefreshLayout (what this app calls); not the real library.
 * A downward drag of more than 48dp that starts on a pullable child scrolled to its top starts a refresh.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private final float threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean allChildrenArePullable;
    private boolean refreshing;
    private View pulledView;
    private float startY;
    private boolean pulling;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 48 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(OnRefreshListener listener, boolean allChildrenArePullable) {
        this.listener = listener;
        this.allChildrenArePullable = allChildrenArePullable;
    }

    public void setRefreshComplete() { refreshing = false; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) { return track(event); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return pulledView != null;
    }

    /** Follows one gesture; true once it is a pull (the children then no longer get it). */
    private boolean track(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pulling = false;
            startY = event.getY();
            pulledView = listener == null || refreshing ? null : pullableChildAt(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_MOVE) {
            // taken from the child as soon as it is a drag, as a scrolling list would keep it
            pulling |= pulledView != null && event.getY() - startY > touchSlop;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP && pulledView != null && event.getY() - startY > threshold) {
                refreshing = true;
                listener.onRefreshStarted(pulledView);
            }
            pulledView = null;
        }
        return pulling && pulledView != null;
    }

    /** The visible child under the point, if pullable and scrolled to its top. */
    private View pullableChildAt(float x, float y) {
        for (int i = getChildCount() - 1; allChildrenArePullable && i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child.canScrollVertically(-1) ? null : child;
            }
        }
        return null;
    }
}
