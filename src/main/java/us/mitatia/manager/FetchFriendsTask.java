/*
 * Loads the followed accounts of a Twitter user in the background and turns each into a
 * SocialFriend holding the id as text and the display name. The list is delivered to the listener
 * on the main thread. Failures are routed through FriendsErrorNotifier rather than to the listener
 * directly.
 */
package us.mitatia.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import twitter4j.TwitterException;
import twitter4j.User;

import us.mitatia.manager.TwitterLoginManager.OnGetFriendsCompletedListener;
import us.mitatia.model.SocialFriend;

class FetchFriendsTask extends AsyncTask<Long, Void, List<SocialFriend>> {
    final TwitterLoginManager manager;
    final OnGetFriendsCompletedListener listener;

    FetchFriendsTask(TwitterLoginManager manager, OnGetFriendsCompletedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    protected List<SocialFriend> doInBackground(Long... params) {
        // The user id is the first and only parameter; executing with no parameters throws
        // ArrayIndexOutOfBoundsException here.
        long userId = params[0];
        try {
            List<SocialFriend> friends = new ArrayList<SocialFriend>();
            // A single call with cursor -1, the first page, and a page size of 200, so at most 200
            // friends are returned.
            for (User user : this.manager.twitter.getFriendsList(userId, -1, 200)) {
                SocialFriend friend = new SocialFriend();
                friend.setId(String.valueOf(user.getId()));
                friend.setName(user.getName());
                friends.add(friend);
            }
            return friends;

        } catch (TwitterException e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new FriendsErrorNotifier(this, e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<SocialFriend> friends) {
        // Null signals an error that was already posted; an empty list is still delivered.
        if (friends != null) {
            listener.onFriendsLoaded(friends);
        }
    }
}
