/*
 * Coordinates Twitter OAuth login and friends loading for one fragment. The access token lives in
 * default shared preferences under "token" and "token_secret", and createTwitter applies it to a
 * new client when both are present. fetchFriends either runs FetchFriendsTask at once with the
 * stored user id, or installs an AccessTokenToFriendsAdapter and starts the browser login. The
 * callback intent must then be passed to handleCallback, which exchanges the verifier and lets the
 * adapter start the friends task. The helper tasks and notifiers read and replace these
 * package-private fields directly.
 */
package us.mitatia.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import java.util.List;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

import us.mitatia.R;
import us.mitatia.model.SocialFriend;

public class TwitterLoginManager {
    Fragment fragment;

    Twitter twitter;
    /**
     * Set by FetchAuthUrlTask and read by FetchAccessTokenTask; null until a login has started.
     */
    RequestToken requestToken;
    final String callbackUrl;
    /**
     * Receives the outcome of the token exchange; handleCallback calls it without a null check,
     * and fetchFriends sets it before starting a login.
     */
    OnGetAccessTokenCompletedListener accessTokenListener;

    public TwitterLoginManager(Fragment fragment) {
        this.fragment = fragment;
        this.twitter = createTwitter(fragment.getActivity());

        String callbackScheme = fragment.getString(R.string.scheme);
        String callbackHost = fragment.getString(R.string.host);
        // Built from a format resource filled with scheme and host; handleCallback accepts only
        // intents whose data starts with this exact string.
        this.callbackUrl = fragment.getString(R.string.twitter_callback, callbackScheme, callbackHost);
    }

    static Twitter createTwitter(Context context) {
        String consumerKey = context.getString(R.string.tw_comsumer_key);
        String secretKey = context.getString(R.string.tw_secret_key);
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, secretKey);
        // Without a stored token the client holds only consumer credentials, which is what getting
        // a request token needs.
        if (hasToken(context)) {
            twitter.setOAuthAccessToken(loadToken(context));
        }
        return twitter;
    }

    static void saveToken(Context context, AccessToken accessToken) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token", accessToken.getToken());
        editor.putString("token_secret", accessToken.getTokenSecret());
        // commit writes synchronously, so the next loadToken call sees the token.
        editor.commit();
    }

    static void clearToken(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Writing null removes the key, so loadToken then returns null and hasToken returns false.
        editor.putString("token", null);
        editor.putString("token_secret", null);
        editor.commit();
    }

    static AccessToken loadToken(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String token = prefs.getString("token", null);
        String secret = prefs.getString("token_secret", null);

        // Both halves are required; if either is missing, it counts as no token.
        if (token != null && secret != null) {
            return new AccessToken(token, secret);
        } else {
            return null;
        }
    }

    static boolean hasToken(Context context) {
        return loadToken(context) != null;
    }

    void requestAuthentication() {
        new FetchAuthUrlTask(this).execute();
    }

    public void handleCallback(Intent intent) {
        if (intent != null) {
            // Intents that are not this callback are ignored without any listener call.
            if (intent.getData() != null && intent.getData().toString().startsWith(callbackUrl)) {
                String oauthVerifier = intent.getData().getQueryParameter("oauth_verifier");
                if (oauthVerifier == null) {
                    // A callback without oauth_verifier is reported with a null exception.
                    accessTokenListener.onError(null);
                } else {
                    new FetchAccessTokenTask(this, oauthVerifier).execute();
                }
            }
        }
    }

    public void fetchFriends(OnGetFriendsCompletedListener listener) {
        // Created up front so it can run now or later through the adapter.
        AsyncTask<Long, Void, List<SocialFriend>> task = new FetchFriendsTask(this, listener);
        if (hasToken(fragment.getActivity())) {
            // The user id comes from the token rebuilt from preferences.
            task.execute(loadToken(fragment.getActivity()).getUserId());
        } else {
            // アクセストークンを取得して、取得完了でuserIdを指定してfetchFriendsを始動
            accessTokenListener = new AccessTokenToFriendsAdapter(this, task, listener);
            requestAuthentication();
        }
    }

    public interface OnGetFriendsCompletedListener {
        public void onFriendsLoaded(List<SocialFriend> friends);
        public void onError(TwitterException e);
    }

    interface OnGetAccessTokenCompletedListener {
        public void onAccessTokenReceived(AccessToken accessToken);
        public void onError(TwitterException e);
    }
}
