/*
 * Shows a follow list built from the user's Twitter friends. onCreate creates a
 * TwitterLoginManager and asks it to fetch friends, with this fragment as the callback; the
 * manager answers through onFriendsLoaded or onError. Loaded friends are sent with the client
 * secret in a GetFriendsByTwitter request answered by the inherited friendsListener and
 * friendsErrorListener. onNewIntent passes incoming intents to the same manager's handleCallback.
 */
package us.mitatia.fragment.content;

import android.content.Intent;
import android.os.Bundle;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import twitter4j.TwitterException;

import us.mitatia.R;
import us.mitatia.listener.OnNewIntentListener;
import us.mitatia.manager.TwitterLoginManager;
import us.mitatia.model.Content;
import us.mitatia.model.SocialFriend;
import us.mitatia.webapi.process.GetFriendsByTwitter;
import us.mitatia.webapi.request.FriendParam;

public class FollowByTwitterFragment extends BaseFollowBySocialServiceFragment
  implements OnNewIntentListener,
  TwitterLoginManager.OnGetFriendsCompletedListener
{
  TwitterLoginManager twitterLoginManager;

  @Override
  public void onNewIntent(Intent intent)
  {
    this.twitterLoginManager.handleCallback(intent);
  }

  @Override
  public void onError(TwitterException exception) {
    // A null exception closes this content, and an unknown-host cause shows the network message;
    // any other error is dropped with no feedback.
    if (exception == null) {
      this.contentListener.onContentClosed(null, null);
    } else if ((exception.getCause() instanceof UnknownHostException)) {
      showErrorMessage(getString(R.string.network_error_message));
    }
  }

  @Override
  public void onFriendsLoaded(List<SocialFriend> friends)
  {
    // A null or empty list skips the server call and hands an empty list straight to
    // friendsListener, so the same listener runs as for a server answer.
    if ((friends == null) || (friends.isEmpty())) {
      this.friendsListener.onResponse(new ArrayList());
    } else {
      FriendParam param = new FriendParam();
      param.setList(friends);
      param.setSecret(getClientState().getSecret());
      addRequest(new GetFriendsByTwitter(getActivity(), param, this.friendsListener, this.friendsErrorListener));
    }
  }

  @Override
  protected BaseFollowBySocialServiceFragment$FriendListAdapter createAdapter() {
    return new FollowByTwitterFragment$TwitterFriendListAdapter(getActivity(), this.requestQueue);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.twitterLoginManager = new TwitterLoginManager(this);
    this.twitterLoginManager.fetchFriends(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    setTitle(Content.FOLLOW_BY_TWITTER.getTitleResId());
  }
}
