/*
 * Fetches Instagram friends through InstagramLoginManager, started in onCreate, and sends them to
 * the server with GetFriendsByInstagram. Replies go to the base class's listeners. An error whose
 * message is "Cancel" closes the screen, and any other error shows the network message.
 */
package us.mitatia.fragment.content;

import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.manager.InstagramLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.SocialFriend;
import us.mitatia.webapi.process.GetFriendsByInstagram;
import us.mitatia.webapi.request.FriendParam;

public class FollowByInstagramFragment extends BaseFollowBySocialServiceFragment
		implements InstagramLoginManager.OnGetFriendsCompletedListener {

	InstagramLoginManager loginManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loginManager = new InstagramLoginManager(this);
		this.loginManager.getFriends(this);
	}

	@Override
	protected BaseFollowBySocialServiceFragment$FriendListAdapter createAdapter() {
		return new FollowByInstagramFragment$InstagramFriendAdapter(getActivity(), requestQueue);
	}

	@Override
	public void onError(VolleyError error) {
		// Comparing against the literal keeps this null-tolerant for an error without a message,
		// which takes the network-message branch.
		if ("Cancel".equals(error.getMessage())) {
			contentListener.onContentClosed(null, null);
		} else {
			showErrorMessage(getString(R.string.network_error_message));
		}
	}

	@Override
	public void onFriendsLoaded(List<SocialFriend> friends) {

		// A null or empty list skips the server call and sends an empty reply straight to
		// friendsListener.
		if (friends != null && ! friends.isEmpty()) {
			FriendParam param = new FriendParam();
			param.setList(friends);
			param.setSecret(getClientState().getSecret());
			addRequest(new GetFriendsByInstagram(getActivity(), param, friendsListener, friendsErrorListener));

		} else {
			friendsListener.onResponse(new ArrayList<>());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(Content.FOLLOW_BY_INSTAGRAM.getTitleResId());
	}
}
