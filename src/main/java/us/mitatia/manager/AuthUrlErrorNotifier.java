/*
 * Runnable that FetchAuthUrlTask posts to the main thread when getting a request token fails.
 */
package us.mitatia.manager;

import twitter4j.TwitterException;

class AuthUrlErrorNotifier implements Runnable {
    final FetchAuthUrlTask owner;
    final TwitterException error;

    AuthUrlErrorNotifier(FetchAuthUrlTask owner, TwitterException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // Stored credentials are wiped before the listener hears of the failure.
        TwitterLoginManager.clearToken(this.owner.manager.fragment.getActivity());
        this.owner.manager.accessTokenListener.onError(this.error);
    }
}
