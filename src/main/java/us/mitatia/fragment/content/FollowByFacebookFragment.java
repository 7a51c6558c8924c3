/*
 * Fetches the user's Facebook friends through FacebookLoginManager, then sends them to the server
 * with GetFriendsByFacebook. Replies go to the base class's friendsListener and
 * friendsErrorListener. The manager follows the fragment's lifecycle: it is created with the saved
 * state and later gets activity results, pause, resume, saved state and destroy. Cancelled logins
 * close the screen and network failures show a message.
 */
package us.mitatia.fragment.content;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.manager.FacebookLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.SocialFriend;
import us.mitatia.webapi.process.GetFriendsByFacebook;
import us.mitatia.webapi.request.FriendParam;

public class FollowByFacebookFragment extends BaseFollowBySocialServiceFragment
		implements FacebookLoginManager.OnGetFriendsCompletedListener {

	FacebookLoginManager loginManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loginManager = new FacebookLoginManager(this);
		// The manager must be created and given the saved state before getFriends starts the flow.
		this.loginManager.create(savedInstanceState);
		this.loginManager.getFriends(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so the manager can finish a login started from an outside activity.
		this.loginManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.loginManager.destroy();
	}

	@Override
	protected BaseFollowBySocialServiceFragment$FriendListAdapter createAdapter() {
		return new FollowByFacebookFragment$FacebookFriendListAdapter(getActivity(), requestQueue);
	}

	@Override
	public void onError(Exception exception) {

		// A cancelled operation closes this content.
		if (exception != null && exception instanceof FacebookOperationCanceledException) {
			contentListener.onContentClosed(null, null);

		} else if (exception != null &&  exception.getCause() instanceof UnknownHostException) {
			showErrorMessage(getString(R.string.network_error_message));
		}
	}

	@Override
	public void onFriendsLoaded(List<SocialFriend> friends) {

		// A null or empty list skips the server call and sends an empty reply straight to
		// friendsListener, so the screen shows an empty list instead of waiting.
		if (friends != null && ! friends.isEmpty()) {
			FriendParam param = new FriendParam();
			param.setList(friends);
			param.setSecret(getClientState().getSecret());
			addRequest(new GetFriendsByFacebook(getActivity(), param, friendsListener, friendsErrorListener));

		} else {
			friendsListener.onResponse(new ArrayList<>());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.loginManager.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.loginManager.resume();
		setTitle(Content.FOLLOW_BY_FACEBOOK.getTitleResId());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.loginManager.saveState(outState);
	}
}
