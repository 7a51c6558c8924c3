/*
 * Fetches Google Plus friends through GooglePlusLoginManager, started in onCreate, and sends them
 * to the server with GetFriendsByGooglePlus. Replies go to the base class's listeners. A manager
 * error or a cancelled result for request code 9000 closes the screen, and the manager disconnects
 * in onStop.
 */
package us.mitatia.fragment.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import us.mitatia.listener.OnActivityResultListener;
import us.mitatia.manager.GooglePlusLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.SocialFriend;
import us.mitatia.webapi.process.GetFriendsByGooglePlus;
import us.mitatia.webapi.request.FriendParam;

public class FollowByGooglePlusFragment extends BaseFollowBySocialServiceFragment
		implements OnActivityResultListener,
				   GooglePlusLoginManager.OnGetFriendsCompletedListener {

	GooglePlusLoginManager loginManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loginManager = new GooglePlusLoginManager(this);
		this.loginManager.getFriends(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The manager sees every result before the screen may close below.
		this.loginManager.handleActivityResult(requestCode, resultCode, data);

		if (requestCode == 9000 && resultCode == Activity.RESULT_CANCELED) {
			// NOTE: ログインに失敗した場合
			contentListener.onContentClosed(null, null);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		this.loginManager.disconnect();
	}

	@Override
	protected BaseFollowBySocialServiceFragment$FriendListAdapter createAdapter() {
		return new FollowByGooglePlusFragment$GooglePlusFriendListAdapter(getActivity(), requestQueue);
	}

	@Override
	public void onError() {
		// Any manager error closes this content without showing a message.
		contentListener.onContentClosed(null, null);
	}

	@Override
	public void onFriendsLoaded(List<SocialFriend> friends) {
		// There is no empty check here, so a null or empty list is still sent to the server.
		FriendParam param = new FriendParam();
		param.setList(friends);
		param.setSecret(getClientState().getSecret());
		addRequest(new GetFriendsByGooglePlus(getActivity(), param, friendsListener, friendsErrorListener));
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(Content.FOLLOW_BY_GOOGLE_PLUS.getTitleResId());
	}
}
