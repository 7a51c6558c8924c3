/*
 * Exchanges the saved request token and the callback's verifier for an access token off the main
 * thread. It then hands the token to the manager's listener and stores it in shared preferences.
 * It relies on FetchAuthUrlTask having already set manager.requestToken.
 */
package us.mitatia.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class FetchAccessTokenTask extends AsyncTask<Void, Void, AccessToken> {
    final TwitterLoginManager manager;
    final String verifier;

    FetchAccessTokenTask(TwitterLoginManager manager, String verifier) {
        this.manager = manager;
        this.verifier = verifier;
    }

    @Override
    protected AccessToken doInBackground(Void... params) {
        try {
            return this.manager.twitter.getOAuthAccessToken(this.manager.requestToken, this.verifier);
        } catch (TwitterException e) {
            // doInBackground runs on a worker thread, so the error is posted to the main looper;
            // returning null makes onPostExecute do nothing.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new AccessTokenErrorNotifier(this, e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(AccessToken accessToken) {
        if (accessToken != null) {
            this.manager.accessTokenListener.onAccessTokenReceived(accessToken);
            // Saving comes after the listener call, so a listener that calls hasToken at that
            // moment still sees no stored token.
            TwitterLoginManager.saveToken(this.manager.fragment.getActivity(), accessToken);
        }
    }
}
