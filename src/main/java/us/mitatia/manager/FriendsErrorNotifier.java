/*
 * Handles a failed friends fetch on the main thread: stored credentials are cleared, then a 401
 * restarts the whole flow while any other status goes to the friends listener.
 */
package us.mitatia.manager;

import java.net.HttpURLConnection;

import twitter4j.TwitterException;

class FriendsErrorNotifier implements Runnable {
    final FetchFriendsTask owner;
    final TwitterException error;

    FriendsErrorNotifier(FetchFriendsTask owner, TwitterException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        TwitterLoginManager.clearToken(this.owner.manager.fragment.getActivity());
        // After clearing, the rebuilt client carries no access token and hasToken is false, so
        // fetchFriends takes the login path through requestAuthentication.
        if (error.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            this.owner.manager.twitter = TwitterLoginManager.createTwitter(this.owner.manager.fragment.getActivity());
            this.owner.manager.fetchFriends(this.owner.listener);
        } else {
            this.owner.listener.onError(this.error);
        }
    }
}
