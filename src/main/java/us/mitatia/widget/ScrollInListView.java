/*
 * Sizes a ListView to the sum of its headers, rows, dividers and footers so it can sit at full
 * height inside a scrolling parent. totalHeight grows and shrinks as headers and footers are added
 * or removed and as the adapter reports new rows. Each change goes through applyHeight, which
 * writes the total to this view's layout params and to its parent's. lastItemCount marks how many
 * positions are already counted.
 */
package us.mitatia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScrollInListView extends ListView {

    int totalHeight = 0;
    int lastItemCount;

    public ScrollInListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInListView(Context context) {
        super(context);
    }

    static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        return d.getWidth();
    }

    void updateListHeight() {
        ListAdapter adapter = getAdapter();
        // getAdapter returns the list's own adapter, which counts headers and footers along with
        // rows once any have been added.
        int count = adapter.getCount();
        // One position is dropped whenever a footer exists, so that footer, already counted by
        // addFooterView, is not measured again as a row.
        if (getFooterViewsCount() > 0) {
            count -= 1;
        }
        // Only positions from lastItemCount on are measured, so rows already counted are skipped,
        // and a count that has shrunk measures nothing.
        for (int i = lastItemCount; i < count; i++) {
            View v = adapter.getView(i, null, this);
            // Each row is measured at exactly the screen width with unbounded height, which gives
            // its natural height in a full-width list.
            v.measure(MeasureSpec.makeMeasureSpec(getScreenWidth(getContext()), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            totalHeight += v.getMeasuredHeight();
        }
        // Example: going from 2 to 5 rows adds 3 row heights and (5 - 2 - 1) = 2 divider heights.
        // A change that adds no rows adds no dividers.
        totalHeight += Math.max(0, count - lastItemCount - 1) * getDividerHeight();

        applyHeight(totalHeight);
        lastItemCount = count;
    }

    void applyHeight(int totalHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view with no layout params yet gets new ones holding the height; in that case the
        // parent is left alone.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = totalHeight;
            setLayoutParams(params);
        } else {
            View parent = (View) getParent();
            if (parent != null) {
                ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
                if (parentLayoutParams == null) {
                    parentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parent.setLayoutParams(parentLayoutParams);
                }
                // The parent receives the same height, so a wrapping container grows with the
                // list.
                parentLayoutParams.height = totalHeight;
                parent.requestLayout();
            }
            params.height = totalHeight;
            requestLayout();
        }
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        // measure(0, 0) is an unspecified spec of size 0, so the view reports its natural height
        // before it has been laid out; addHeaderView relies on the same call.
        v.measure(0, 0);
        totalHeight += v.getMeasuredHeight();
        applyHeight(totalHeight);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        v.measure(0, 0);
        totalHeight += v.getMeasuredHeight();
        applyHeight(totalHeight);
    }

    @Override
    public boolean removeFooterView(View v) {
        // A footer that has been laid out gives its real height; one that was never laid out reads
        // 0 and is measured instead.
        int height = v.getHeight();
        if (height == 0) {
            v.measure(0, 0);
            height = v.getMeasuredHeight();
        }
        totalHeight -= height;
        applyHeight(totalHeight);
        return super.removeFooterView(v);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Headers were counted when they were added, so rows are measured from the first one
            // after them, rows present at setAdapter included, once onChanged reports a change.
            lastItemCount = getHeaderViewsCount();
            adapter.registerDataSetObserver(new DataSetObserver() {

                @Override
                public void onChanged() {
                    super.onChanged();
                    updateListHeight();
                }

                @Override
                public void onInvalidated() {
                    super.onInvalidated();
                }
            });
        }
    }
}
