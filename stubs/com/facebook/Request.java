/*
 * Stand-in for Facebook Android SDK 3.x Request (what this app calls); not the real SDK.
 * "Me" is the account the session signed in as; "my friends" come from the stand-in server.
 */
package com.facebook;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubsignin.SignInClient;

public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    private final Session session;
    private final GraphUserCallback userCallback;
    private final GraphUserListCallback listCallback;

    /**
     * The SDK's Request has public constructors, but here the only one is private, so a request
     * can only come from newMeRequest or newMyFriendsRequest.
     */
    private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
        this.session = session;
        this.userCallback = userCallback;
        this.listCallback = listCallback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback, null);
    }

    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(session, null, callback);
    }

    /**
     * Returns nothing, where the SDK's executeAsync returns the RequestAsyncTask that runs the
     * request.
     */
    public void executeAsync() {
        new SignInClient.Task<List<GraphUser>>() {
            @Override
            protected List<GraphUser> work() throws IOException {
                List<GraphUser> users = new ArrayList<GraphUser>();
                if (listCallback == null) {
                    if (session.account == null) {
                        throw new IOException("the session is not open");
                    }
                    users.add(new JsonUser(session.account));
                } else {
                    JSONArray data = SignInClient.friends(session.context, "facebook", session.getAccessToken());
                    for (int i = 0; i < data.length(); i++) {
                        users.add(new JsonUser(data.optJSONObject(i)));
                    }
                }
                return users;
            }

            @Override
            protected void done(List<GraphUser> users, IOException error) {
                FacebookRequestError requestError = null;
                if (error != null) {
                    int code = error instanceof SignInClient.HttpError ? ((SignInClient.HttpError) error).code : -1;
                    requestError = new FacebookRequestError(code, new FacebookException(error.getMessage(), error));
                }
                if (listCallback != null) {
                    listCallback.onCompleted(users, new Response(requestError));
                } else {
                    userCallback.onCompleted(users == null ? null : users.get(0), new Response(requestError));
                }
            }
        }.start();
    }

    private static class JsonUser implements GraphUser {
        private final JSONObject json;

        JsonUser(JSONObject json) { this.json = json != null ? json : new JSONObject(); }

        @Override
        public String getId() { return json.optString("id", null); }

        @Override
        public String getName() { return json.optString("name", null); }

        @Override
        public Object getProperty(String propertyName) {
            // a property the account does not give, sent as null, is absent
            Object value = json.opt(propertyName);
            return value == JSONObject.NULL ? null : value;
        }
    }
}
