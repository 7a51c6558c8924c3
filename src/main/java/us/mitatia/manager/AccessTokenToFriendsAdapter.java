/*
 * Connects login to the friends fetch. TwitterLoginManager installs this as the access-token
 * listener when no token is stored. It holds a prepared friends task and starts it once
 * authentication finishes.
 */
package us.mitatia.manager;

import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

import us.mitatia.manager.TwitterLoginManager.OnGetAccessTokenCompletedListener;
import us.mitatia.manager.TwitterLoginManager.OnGetFriendsCompletedListener;

class AccessTokenToFriendsAdapter implements OnGetAccessTokenCompletedListener {
    final TwitterLoginManager manager;
    final AsyncTask task;

    final OnGetFriendsCompletedListener listener;
    AccessTokenToFriendsAdapter(TwitterLoginManager manager, AsyncTask task, OnGetFriendsCompletedListener listener) {
        this.manager = manager;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onError(TwitterException e) {
        // Errors skip the friends task and go straight to the friends listener.
        this.listener.onError(e);
    }

    @Override
    public void onAccessTokenReceived(AccessToken accessToken) {
        // The new token's user id becomes the single parameter that the friends task reads as
        // params[0]. An AsyncTask can be executed only once, so each adapter serves one login.
        task.execute(new Long[]{accessToken.getUserId()});
    }
}
