/*
 * Action bar screen whose title works as a dropdown: tapping the custom title view pops up the
 * subclass's HeaderMenu. The menu reports choices to the same content listener the activity
 * provides. Home is always shown, and the bar gets the dark brand color.
 */
package us.mitatia.fragment.fw;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import us.mitatia.MainActivity;
import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.widget.HeaderMenu;

abstract public class HeaderMenuFragment extends ActionBarFragment implements View.OnClickListener {
	@Override
	protected ActionBar initActionBar() {
		ActionBar actionBar = super.initActionBar();
		View titleView = actionBar.getCustomView();
		titleView.setOnClickListener(this);
		TextView title = (TextView) titleView.findViewById(R.id.action_bar_title);
		// The dropdown cue is drawn below the title text.
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_title_dropdown);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.brand_dark)));
		return actionBar;
	}

	@Override
	protected boolean shouldShowHome() {
		// Always true, so the home item opens the side menu and no left padding is added.
		return true;
	}

	protected abstract HeaderMenu getHeaderMenu();

	/**
	 * Requires the host to be MainActivity.
	 */
	protected Content getCurrentContent() {
		return ((MainActivity) getActivity()).getCurrentContent();
	}

	@Override
	public void onClick(View view) {
		HeaderMenu menu = getHeaderMenu();
		// Set on every tap, so the menu uses the listener of the currently attached activity.
		menu.setOnContentChangeListener(contentListener);
		menu.show(view);
	}
}
