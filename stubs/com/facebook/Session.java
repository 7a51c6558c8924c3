/*
 * Stand-in for Facebook Android SDK 3.x Session (what this app calls); not the real SDK.
 * openForRead signs in at once, through the stand-in server, as the account the run's data names.
 */
package com.facebook;

import android.content.Context;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubsignin.SignInClient;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public Session build() { return new Session(context); }
    }

    public static class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Fragment fragment) {}

        public OpenRequest setPermissions(String... permissions) { return this; }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    private static Session activeSession;
    private static String stubOutcome;

    final Context context;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    /** The account the server signed in (id, name, email, access_token); read by newMeRequest. */
    JSONObject account;

    Session(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Test hook: "cancel" makes the next openForRead end in CLOSED_LOGIN_FAILED with a
     * FacebookOperationCanceledException, any other value with a FacebookException; null opens normally.
     */
    public static void setStubOutcome(String outcome) { stubOutcome = outcome; }

    public static Session getActiveSession() { return activeSession; }

    public static void setActiveSession(Session session) { activeSession = session; }

    public SessionState getState() { return state; }

    public boolean isOpened() { return state == SessionState.OPENED; }

    public boolean isClosed() { return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED; }

    public String getAccessToken() { return account == null ? null : account.optString("access_token"); }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** OPENING now; OPENED or CLOSED_LOGIN_FAILED later on the main looper, then the callbacks run. */
    public void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException("Session: cannot open a session in state " + state);
        }
        state = SessionState.OPENING;
        addCallback(request.callback);
        final String outcome = stubOutcome;
        stubOutcome = null;
        new SignInClient.Task<JSONObject>() {
            @Override
            protected JSONObject work() throws IOException { return SignInClient.signIn(context, "facebook", outcome); }

            @Override
            protected void done(JSONObject answer, IOException error) {
                FacebookException exception = error instanceof SignInClient.Cancelled
                        ? new FacebookOperationCanceledException("User canceled log in.")
                        : error != null ? new FacebookException(error.getMessage(), error) : null;
                account = answer;
                state = exception == null ? SessionState.OPENED : SessionState.CLOSED_LOGIN_FAILED;
                for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
                    callback.call(Session.this, state, exception);
                }
            }
        }.start();
    }
}
