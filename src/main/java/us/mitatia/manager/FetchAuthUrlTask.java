/*
 * Starts the browser step of OAuth. On a worker thread it asks for a request token bound to the
 * manager's callback URL and keeps that token on the manager for the later exchange. On the main
 * thread it opens the returned authentication URL with an ACTION_VIEW intent.
 */
package us.mitatia.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import twitter4j.TwitterException;

class FetchAuthUrlTask extends AsyncTask<Void, Void, String> {
    final TwitterLoginManager manager;

    FetchAuthUrlTask(TwitterLoginManager manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // The request token is stored before the URL is returned, because FetchAccessTokenTask
            // later reads it together with the verifier.
            this.manager.requestToken = this.manager.twitter.getOAuthRequestToken(this.manager.callbackUrl);
            return this.manager.requestToken.getAuthenticationURL();
        } catch (TwitterException e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new AuthUrlErrorNotifier(this, e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(String authUrl) {
        // Null means the failure was already posted to AuthUrlErrorNotifier.
        if (authUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
            this.manager.fragment.startActivity(intent);
        }
    }
}
