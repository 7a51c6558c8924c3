/*
 * Stand-in for Google Play Services (PlusClient era) PlusClient (what this app calls); not the real library.
 * connect() signs in at once, through the stand-in server, as the account the run's data names.
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubsignin.SignInClient;

public class PlusClient {
    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
    }

    public static class Builder {
        private final PlusClient client;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            client = new PlusClient(context, callbacks, failedListener);
        }

        /**
         * The actions are ignored in this stub, unlike the real builder, which sends them with the
         * client's requests.
         */
        public Builder setActions(String... actions) { return this; }

        /**
         * Each call gives the same client, made when the builder was made, unlike the real
         * builder, which makes a new client on each build().
         */
        public PlusClient build() { return client; }
    }

    private static String stubOutcome;

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    /** The account the server signed in (id, name, email, access_token); null while not connected. */
    private JSONObject account;

    private PlusClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** Test hook: "cancel" or "fail" makes the next connect() fail with no resolution; null connects. */
    public static void setStubOutcome(String outcome) { stubOutcome = outcome; }

    public void connect() {
        final String outcome = stubOutcome;
        stubOutcome = null;
        new SignInClient.Task<JSONObject>() {
            @Override
            protected JSONObject work() throws IOException { return SignInClient.signIn(context, "google_oauth2", outcome); }

            @Override
            protected void done(JSONObject answer, IOException error) {
                account = answer;
                if (answer != null) {
                    callbacks.onConnected(null);
                } else {
                    // the real library's codes: CANCELED 13, NETWORK_ERROR 7
                    failedListener.onConnectionFailed(new ConnectionResult(error instanceof SignInClient.Cancelled ? 13 : 7, null));
                }
            }
        }.start();
    }

    public void disconnect() { account = null; }

    /**
     * Never null in this stub, unlike the real client, which returns null when the profile is not
     * available.
     */
    public Person getCurrentPerson() { return new JsonPerson(connected()); }

    public String getAccountName() { return connected().optString("email"); }

    /**
     * The page token is ignored and every person comes in one buffer with a null next token,
     * unlike the real client, which pages.
     */
    public void loadVisiblePeople(final OnPeopleLoadedListener listener, String pageToken) {
        final String token = connected().optString("access_token");
        new SignInClient.Task<JSONArray>() {
            @Override
            protected JSONArray work() throws IOException { return SignInClient.friends(context, "google_oauth2", token); }

            @Override
            protected void done(JSONArray data, IOException error) {
                List<Person> people = new ArrayList<Person>();
                for (int i = 0; data != null && i < data.length(); i++) {
                    people.add(new JsonPerson(data.optJSONObject(i)));
                }
                listener.onPeopleLoaded(new ConnectionResult(error == null ? 0 : 7, null), new PersonBuffer(people), null);
            }
        }.start();
    }

    private JSONObject connected() {
        if (account == null) {
            throw new IllegalStateException("PlusClient is not connected");
        }
        return account;
    }

    private static class JsonPerson implements Person {
        private final JSONObject json;

        JsonPerson(JSONObject json) { this.json = json != null ? json : new JSONObject(); }

        @Override
        public String getId() { return json.optString("id", null); }

        @Override
        public String getDisplayName() { return json.optString("name", null); }
    }
}
