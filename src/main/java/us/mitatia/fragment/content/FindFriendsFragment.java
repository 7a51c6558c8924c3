/*
 * Offers ways to find friends. Four routes open another content through contentListener, and SMS
 * invite starts an outside messaging intent carrying an invitation text. The action bar gets an
 * orange background with no home button, and the search menu item closes this content.
 */
package us.mitatia.fragment.content;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import us.mitatia.R;
import us.mitatia.fragment.fw.ActionBarFragment;
import us.mitatia.model.Content;

public class FindFriendsFragment extends ActionBarFragment {

	public FindFriendsFragment() {
		// Set in the constructor so the options menu callback runs for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	protected ActionBar initActionBar() {
		ActionBar actionBar = super.initActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.orange)));
		return actionBar;
	}

	@Override
	protected boolean shouldShowHome() {
		return false;
	}

	public void followByFacebook() {
		contentListener.onContentOpened(Content.FOLLOW_BY_FACEBOOK, null);
	}

	public void followByInstagram() {
		contentListener.onContentOpened(Content.FOLLOW_BY_INSTAGRAM, null);
	}

	public void followByTwitter() {
		contentListener.onContentOpened(Content.FOLLOW_BY_TWITTER, null);
	}

	public void followByGooglePlus() {
		contentListener.onContentOpened(Content.FOLLOW_BY_GOOGLE_PLUS, null);
	}

	public void inviteBySms() {
		// An sms URI with no recipient leaves the recipient for the user to choose in the
		// messaging app.
		Uri smsUri = Uri.parse("sms:");
		Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);

		// Builds the invite link from the host string resource plus a fixed path.
		String url = getString(R.string.host) + "/app_info";
		// The message template receives the current client's name and the link.
		String message = getString(R.string.app_invite_message, getClientState().getName(), url);

		intent.putExtra(Intent.EXTRA_TEXT, message);
		// The same text goes under both keys, since messaging apps may read either EXTRA_TEXT or
		// sms_body.
		intent.putExtra("sms_body", message);
		// Throws ActivityNotFoundException if no app handles the intent.
		startActivity(intent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.find_friends, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_find_friends, null);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search item closes this content but still passes the item on to the superclass.
		if (item.getItemId() == R.id.menuSearch) {
			contentListener.onContentClosed(null, null);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(Content.FIND_FRIEND.getTitleResId());
	}
}
