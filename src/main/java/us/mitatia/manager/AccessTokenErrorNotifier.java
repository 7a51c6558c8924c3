/*
 * Runnable that FetchAccessTokenTask posts to the main thread, so a failed access-token request
 * reaches the manager's current access-token listener on the UI thread.
 */
package us.mitatia.manager;

import twitter4j.TwitterException;

class AccessTokenErrorNotifier implements Runnable {
    final FetchAccessTokenTask owner;
    final TwitterException error;

    AccessTokenErrorNotifier(FetchAccessTokenTask owner, TwitterException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.manager.accessTokenListener.onError(this.error);
    }
}
