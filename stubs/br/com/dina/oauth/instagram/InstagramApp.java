/*
 * Stand-in for the Instagram OAuth library (br.com.dina) InstagramApp (what this app calls); not the real library.
 * authorize() shows no dialog: it signs in at once, through the stand-in server, as the account the
 * run's data names, and stores the token and user id for InstagramSession.
 */
package br.com.dina.oauth.instagram;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import stubsignin.SignInClient;

public class InstagramApp {
    public interface OAuthAuthenticationListener {
        void onSuccess();

        void onFail(String error);
    }

    private static String stubOutcome;

    private final Context context;
    private final InstagramSession session;
    private OAuthAuthenticationListener listener;

    public InstagramApp(Context context, String clientId, String clientSecret, String callbackUrl) {
        this.context = context.getApplicationContext();
        this.session = new InstagramSession(context);
    }

    /** Test hook: "cancel" makes the next authorize() call onFail("Cancel"), "fail" onFail; null signs in. */
    public static void setStubOutcome(String outcome) { stubOutcome = outcome; }

    public boolean hasAccessToken() { return session.getAccessToken() != null; }

    public String getId() { return session.getId(); }

    public void setListener(OAuthAuthenticationListener listener) { this.listener = listener; }

    public void resetAccessToken() { session.reset(); }

    public void authorize() {
        final String outcome = stubOutcome;
        stubOutcome = null;
        new SignInClient.Task<JSONObject>() {
            @Override
            protected JSONObject work() throws IOException { return SignInClient.signIn(context, "instagram", outcome); }

            @Override
            protected void done(JSONObject answer, IOException error) {
                if (error != null) {
                    listener.onFail(error.getMessage());
                } else {
                    session.store(answer.optString("id"), answer.optString("access_token"));
                    listener.onSuccess();
                }
            }
        }.start();
    }
}
