/*
 * Wraps the Facebook SDK session to share a link, load the user's friends, or load the user's id,
 * email and access token. Each of shareLink, getFriends and getMe builds a StatusCallback. It then
 * either opens the active session in place and attaches the callback, or builds a new session
 * through openSession with the callback in its open request. Once the session is open, the
 * callback shows the share dialog or sends a Graph request asynchronously, and turns the answer
 * into listener calls. The lifecycle methods forward the fragment's events to one
 * UiLifecycleHelper, and badRequestRetried is shared by getFriends and getMe.
 */
package us.mitatia.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import us.mitatia.model.SocialFriend;

public class FacebookLoginManager {
    public interface OnGetFriendsCompletedListener {
        public void onFriendsLoaded(List<SocialFriend> friends);

        public void onError(Exception exception);
    }

    public interface OnGetMeCompletedListener {
        public void onMeLoaded(String id, String email, String accessToken);

        public void onError(Exception exception);
    }

    /**
     * Requested on every open so that getMe can read the user's email property.
     */
    final static String[] permissions = new String[]{"email"};
    /**
     * Built with no status callback of its own, so session changes reach only the callbacks each
     * request attaches.
     */
    final UiLifecycleHelper uiHelper;
    Fragment fragment;
    /** Set while the flow runs again after a 400 answer, so that a second 400 ends it. */
    boolean badRequestRetried;

    /**
     * The helper takes the fragment's activity right here, so build this once the fragment has an
     * activity.
     */
    public FacebookLoginManager(Fragment fragment) {
        this.uiHelper = new UiLifecycleHelper(fragment.getActivity(), null);
        this.fragment = fragment;
    }

    // Opens a new session when a cached token exists or UI is allowed; results arrive through the callback.
    final static Session openSession(Fragment fragment, boolean allowUI, StatusCallback callback, String[] permissions) {
        // An OpenRequest tied to the fragment sends the login screen's result to that fragment,
        // which must pass it on to handleActivityResult.
        OpenRequest request = new OpenRequest(fragment);
        request.setPermissions(permissions).setCallback(callback);
        final Session session = new Session.Builder(fragment.getActivity()).build();
        // CREATED_TOKEN_LOADED means the build found a cached token, so opening needs no login
        // screen. With allowUI false and no cached token, nothing opens and the callback never
        // runs. Each caller in this class passes true.
        if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowUI) {
            Session.setActiveSession(session);
            session.openForRead(request);
        }
        return null;
    }

    public void resume() {
        uiHelper.onResume();
    }

    /**
     * Has to receive the fragment's onActivityResult; the helper hands it to the active session
     * for the login screen and to tracked share dialogs.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the helper restore state that saveState stored in the Bundle.
     */
    public void create(Bundle savedInstanceState) {
        uiHelper.onCreate(savedInstanceState);
    }

    /**
     * Presents a share dialog for the link once a session is open. Open failures and states other
     * than opened end silently, since the callback ignores the exception.
     */
    public void shareLink(final String name, final String link) {
        final StatusCallback callback = new StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(fragment.getActivity())
                            .setName(name)
                            .setLink(link)
                            .build();
                    // Tracking the call lets handleActivityResult match the dialog's result to it.
                    uiHelper.trackPendingDialogCall(shareDialog.present());
                }
                return;
            }
        };
        Session session = Session.getActiveSession();
        // A session neither opened nor closed, such as one just created, is opened in place. An
        // opened or closed session is left alone, and openSession builds and opens a fresh one,
        // which becomes the active session.
        if (!session.isOpened() && !session.isClosed()) {
            final OpenRequest request = new OpenRequest(fragment);
            request.setPermissions(permissions);
            session.openForRead(request);
            session.addCallback(callback);
        } else {
            FacebookLoginManager.openSession(fragment, true, callback, permissions);
        }
    }

    /**
     * Delivers the user's friends as SocialFriend objects holding only id and name.
     */
    public void getFriends(final OnGetFriendsCompletedListener listener) {
        final StatusCallback callback = new StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    final Request request = Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
                        @Override
                        public void onCompleted(List<GraphUser> users, Response response) {
                            // A bad request starts the whole flow again, once; a second one is
                            // reported as an error.
                            if (response.getError() != null && HttpURLConnection.HTTP_BAD_REQUEST == response.getError().getRequestStatusCode() && !badRequestRetried) {
                                // Trace: a first 400 sets the flag and calls getFriends again. A
                                // second 400 finds the flag set, clears it and, with no users,
                                // reports the response's exception.
                                badRequestRetried = true;
                                getFriends(listener);
                            } else {
                                // Clearing the flag on every other answer gives the next call its
                                // own single retry. Since getMe uses the same flag, a retry in
                                // flight in one affects the other.
                                badRequestRetried = false;
                                // A null list is treated as failure and reported with the
                                // exception from the response's error.
                                if (users == null) {
                                    listener.onError(response.getError().getException());
                                } else {
                                    final List<SocialFriend> friends = new ArrayList<SocialFriend>();
                                    for (GraphUser user : users) {
                                        SocialFriend friend = new SocialFriend();
                                        friend.setId(user.getId());
                                        friend.setName(user.getName());
                                        friends.add(friend);
                                    }
                                    listener.onFriendsLoaded(friends);
                                }
                            }
                        }
                    });
                    request.executeAsync();
                } else if (exception != null) {
                    // As in getMe, states without an exception, such as an open still in
                    // progress, are not reported.
                    listener.onError(exception);
                }
            }
        };
        Session session = Session.getActiveSession();
        // Same open-or-rebuild choice as in shareLink.
        if (!session.isOpened() && !session.isClosed()) {
            final OpenRequest request = new OpenRequest(fragment);
            request.setPermissions(permissions);
            session.openForRead(request);
            session.addCallback(callback);
        } else {
            FacebookLoginManager.openSession(fragment, true, callback, permissions);
        }
    }

    /**
     * Delivers the user's id, email and the session's access token; a 400 answer gets the same
     * single retry as getFriends.
     */
    public void getMe(final OnGetMeCompletedListener listener) {
        final StatusCallback callback = new StatusCallback() {
            @Override
            public void call(final Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    final Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            // A bad request starts the whole flow again, once
                            if (response.getError() != null && HttpURLConnection.HTTP_BAD_REQUEST == response.getError().getRequestStatusCode() && !badRequestRetried) {
                                badRequestRetried = true;
                                getMe(listener);
                            } else {
                                badRequestRetried = false;
                                if (user == null) {
                                    listener.onError(response.getError().getException());
                                } else {
                                    final String id = user.getId();
                                    // The token comes from the session passed to the status
                                    // callback, read when the Graph answer arrives.
                                    final String token = session.getAccessToken();
                                    // This property comes from the "email" permission requested
                                    // above; it is null when that is declined or there is no email.
                                    final String email = (String) user.getProperty("email");
                                    listener.onMeLoaded(id, email, token);
                                }
                            }
                        }
                    });
                    request.executeAsync();
                } else {
                    if (exception != null) {
                        listener.onError(exception);
                    }
                }
            }
        };
        final Session session = Session.getActiveSession();
        if (!session.isOpened() && !session.isClosed()) {
            final OpenRequest request = new OpenRequest(fragment);
            request.setPermissions(permissions);
            session.openForRead(request);
            session.addCallback(callback);
        } else {
            FacebookLoginManager.openSession(fragment, true, callback, permissions);
        }
    }

    public void pause() {
        uiHelper.onPause();
    }

    public void saveState(Bundle outState) {
        uiHelper.onSaveInstanceState(outState);
    }

    public void destroy() {
        uiHelper.onDestroy();
    }
}
