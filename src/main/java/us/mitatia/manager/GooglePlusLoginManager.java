/*
 * Connects a PlusClient to load either the people visible to the signed-in user, or that user's
 * id, account name and OAuth token. getFriends and getMe each build a new client with their own
 * callbacks, store it in plusClient and connect; the request itself runs in onConnected. A failed
 * connection that has a resolution starts it under request code 9000, and handleActivityResult
 * reconnects the stored client once the user finishes it. getMe gets the token off the main thread
 * in fetchAccessToken. Errors reach the listeners without detail.
 */
package us.mitatia.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusClient.OnPeopleLoadedListener;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.model.SocialFriend;

public class GooglePlusLoginManager {
    public interface OnGetFriendsCompletedListener {
        public void onFriendsLoaded(List<SocialFriend> friends);

        public void onError();
    }

    public interface OnGetMeCompletedListener {
        public void onMeLoaded(String id, String email, String accessToken);

        public void onError();
    }

    /**
     * Passed to setActions as the app activity types the client asks for.
     */
    static final String[] scopes = new String[]{"http://schemas.google.com/AddActivity", "http://schemas.google.com/CreateActivity"};
    /**
     * Replaced by every getFriends or getMe call; disconnect and handleActivityResult act on the
     * latest one.
     */
    PlusClient plusClient;
    ConnectionResult connectionResult;
    Fragment fragment;

    public GooglePlusLoginManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing when no request has built a client yet.
     */
    public void disconnect() {
        if (plusClient != null) {
            plusClient.disconnect();
        }
    }

    /**
     * Must be fed the activity's results: startResolutionForResult is started on the activity, so
     * the answer arrives in the activity's onActivityResult. It reconnects the client stored in
     * plusClient, whose callbacks then run the original request.
     */
    public void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        // 9000 is the request code given to startResolutionForResult below. A reconnect happens
        // only after the user completes the resolution.
        if (requestCode == 9000 && responseCode == Activity.RESULT_OK) {
            connectionResult = null;
            plusClient.connect();
        }
    }

    /**
     * GoogleAuthUtil.getToken blocks, so it runs in doInBackground. Success reaches onPostExecute
     * on the main thread; failure returns null and posts onError instead. The account name is
     * handed to onMeLoaded as the email.
     */
    void fetchAccessToken(final String userId, final String accountName, final OnGetMeCompletedListener listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Any exception, including one asking for user consent, is caught below and
                    // reported only as onError.
                    return GoogleAuthUtil.getToken(fragment.getActivity(), accountName, "oauth2:https://www.googleapis.com/auth/plus.login");
                } catch (Exception exception) {
                    // Report the failure on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result comes from the catch branch, whose error was already posted, so
                // nothing more is sent.
                if (result != null) {
                    listener.onMeLoaded(userId, accountName, result);
                }
            }
        }.execute();
    }

    /**
     * Delivers visible people as SocialFriend objects with id and display name.
     */
    public void getFriends(final OnGetFriendsCompletedListener listener) {
        final ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(Bundle bundle) {
                // A null page token asks for the first page; nextPageToken is not used, so later
                // pages are never loaded.
                plusClient.loadVisiblePeople(new OnPeopleLoadedListener() {
                    @Override
                    public void onPeopleLoaded(ConnectionResult connectionResult, PersonBuffer personBuffer, String nextPageToken) {
                        if (!connectionResult.isSuccess()) {
                            listener.onError();
                            return;
                        }
                        List<SocialFriend> socialFriends = new ArrayList<SocialFriend>();
                        for (Person person : personBuffer) {
                            SocialFriend socialFriend = new SocialFriend();
                            socialFriend.setId(person.getId());
                            socialFriend.setName(person.getDisplayName());
                            socialFriends.add(socialFriend);
                        }
                        // Person objects read from the buffer are valid only while it is open,
                        // which is why their fields are copied into SocialFriend objects before
                        // closing it.
                        personBuffer.close();
                        listener.onFriendsLoaded(socialFriends);
                    }
                }, null);
            }
        };
        OnConnectionFailedListener onConnectionFailedListener = new OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // With a resolution, the user is sent to fix the problem and the result comes back
                // through handleActivityResult. Without one, the listener gets onError.
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(fragment.getActivity(), 9000);
                    } catch (android.content.IntentSender.SendIntentException exception) {
                        // If the resolution can't be started, the client simply tries to connect
                        // again.
                        exception.printStackTrace();
                        plusClient.connect();
                    }
                } else {
                    listener.onError();
                }
            }
        };
        // A new client is built on each call, so the callbacks bound here belong to this request
        // only.
        PlusClient.Builder builder = new PlusClient.Builder(fragment.getActivity(), connectionCallbacks, onConnectionFailedListener);
        builder.setActions(scopes);
        plusClient = builder.build();
        plusClient.connect();
    }

    public void getMe(final OnGetMeCompletedListener listener) {
        final ConnectionCallbacks connectionCallbacks = new ConnectionCallbacks() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(Bundle bundle) {
                // Once connected, the id and account name are read here and the token is fetched
                // separately.
                final String userId = plusClient.getCurrentPerson().getId();
                final String accountName = plusClient.getAccountName();
                fetchAccessToken(userId, accountName, listener);
            }
        };
        final OnConnectionFailedListener onConnectionFailedListener = new OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Same resolution handling as in getFriends, with this call's listener.
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(fragment.getActivity(), 9000);
                    } catch (android.content.IntentSender.SendIntentException exception) {
                        exception.printStackTrace();
                        plusClient.connect();
                    }
                } else {
                    listener.onError();
                }
            }
        };
        PlusClient.Builder builder = new PlusClient.Builder(fragment.getActivity(), connectionCallbacks, onConnectionFailedListener);
        builder.setActions(scopes);
        plusClient = builder.build();
        plusClient.connect();
    }
}
