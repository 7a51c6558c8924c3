/*
 * Wraps a PopupWindow that subclasses fill with setContentView and setBackground and then open
 * below an anchor view with show. show makes the popup full width and as tall as its content,
 * makes it focusable and lets outside touches close it. It throws if no content view was set
 * first. dismiss does nothing when the popup is not showing.
 */
package us.mitatia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import us.mitatia.R;

public class PopupMenu {

    Context         context;
    PopupWindow     popupWindow;
    View            contentView;

    public PopupMenu(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    protected void setBackground(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    protected void setContentView(View view) {
        popupWindow.setContentView(view);
        // Kept so show can check that content was set before opening.
        contentView = view;
    }

    public void show(View anchor) {
        if (contentView == null) {
            throw new IllegalStateException("must call setContentView");
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown(anchor);
    }
}
