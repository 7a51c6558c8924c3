/*
 * Loads the accounts the Instagram user follows as SocialFriend objects. An InstagramApp built
 * from string resources runs the OAuth login and supplies the user id, while InstagramSession
 * supplies the stored token. getFriends sends a FollowRequest through a new Volley queue, either
 * at once when a token exists or after authorization succeeds. It maps each item of the JSON data
 * array to an id and full name. A 400 answer resets the token and runs getFriends again.
 */
package us.mitatia.manager;

import android.content.Context;
import android.support.v4.app.Fragment;

import br.com.dina.oauth.instagram.InstagramApp;
import br.com.dina.oauth.instagram.InstagramApp.OAuthAuthenticationListener;
import br.com.dina.oauth.instagram.InstagramSession;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.model.SocialFriend;

public class InstagramLoginManager {
    public static interface OnGetFriendsCompletedListener {
        public void onFriendsLoaded(List<SocialFriend> friends);

        public void onError(VolleyError volleyError);
    }

    /**
     * buildUrl is static because it runs inside the super call.
     */
    static class FollowRequest extends StringRequest {
        public FollowRequest(String urlFormat, String userId, String token, Listener<String> listener, ErrorListener errorListener) {
            super(Method.GET, buildUrl(urlFormat, userId, token), listener, errorListener);
        }

        /**
         * The format is the string setting instagram_follows_url, with the user id and the token.
         */
        static String buildUrl(String urlFormat, String userId, String token) {
            // The first placeholder takes userId and the second the token; a format with more
            // placeholders than that throws MissingFormatArgumentException.
            return String.format(urlFormat, userId, token);
        }
    }

    /**
     * Runs the login, reports whether a token exists and supplies the user id.
     */
    InstagramApp app;
    /**
     * Read only for the access token sent with the follow request.
     */
    InstagramSession session;
    Fragment fragment;

    public InstagramLoginManager(Fragment fragment) {
        this.app = createApp(fragment.getActivity());
        this.session = new InstagramSession(fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Client id, secret and callback URL all come from string resources of the given context.
     */
    static InstagramApp createApp(Context context) {
        final String clientId = context.getString(R.string.instagram_client_id);
        final String clientSecret = context.getString(R.string.instagram_client_secret);
        final String callbackUrl = context.getString(R.string.instagram_callback_url);
        return new InstagramApp(context, clientId, clientSecret, callbackUrl);
    }

    public void getFriends(final OnGetFriendsCompletedListener listener) {
        // A new queue is made on every call, retries included.
        final RequestQueue queue = Volley.newRequestQueue(fragment.getActivity());

        final Listener<String> successListener = new Listener<String>() {
            @Override
            public void onResponse(String response) {
                final List<SocialFriend> socialFriends = new ArrayList<SocialFriend>();
                // Expects a top-level object whose data array holds items with id and full_name
                // strings; an empty array gives an empty list to onFriendsLoaded.
                final JsonArray items = new JsonParser().parse(response).getAsJsonObject().get("data").getAsJsonArray();
                for (JsonElement item : items) {
                    final String id = item.getAsJsonObject().get("id").getAsString();
                    final String name = item.getAsJsonObject().get("full_name").getAsString();

                    final SocialFriend socialFriend = new SocialFriend();
                    socialFriend.setId(id);
                    socialFriend.setName(name);

                    socialFriends.add(socialFriend);
                }
                listener.onFriendsLoaded(socialFriends);
            }
        };
        final ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A bad request resets the stored token and starts the flow again
                if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    app.resetAccessToken();
                    getFriends(listener);
                } else {
                    listener.onError(error);
                }
            }
        };

        // When app.hasAccessToken() is true, the request is sent right away. Otherwise it waits for the
        // authentication listener set up below.
        if (app.hasAccessToken()) {
            final String userId = app.getId();
            final String accessToken = session.getAccessToken();
            final FollowRequest request = new FollowRequest(fragment.getString(R.string.instagram_follows_url), userId, accessToken, successListener, errorListener);
            queue.add(request);
        } else {
            // The listener is registered before app.authorize() runs. Its success branch builds the same
            // request as the direct path.
            app.setListener(new OAuthAuthenticationListener() {
                @Override
                public void onSuccess() {
                    final String userId = app.getId();
                    final String accessToken = session.getAccessToken();
                    final FollowRequest request = new FollowRequest(fragment.getString(R.string.instagram_follows_url), userId, accessToken, successListener, errorListener);
                    queue.add(request);
                }

                @Override
                public void onFail(String error) {
                    // The failure text is wrapped in a VolleyError so the listener sees one error
                    // type.
                    listener.onError(new VolleyError(error));
                }
            });
            // Starts the login; its outcome reaches the listener registered just above.
            app.authorize();
        }
    }
}
