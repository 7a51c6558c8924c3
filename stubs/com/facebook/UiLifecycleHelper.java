/*
 * Stand-in for Facebook Android SDK 3.x UiLifecycleHelper (what this app calls); not the real SDK.
 * The stand-in shows no login or dialog screens, so only onCreate has work to do.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Makes sure there is an active session (a new one in state CREATED if none). */
    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session.Builder(activity).build());
        }
        Session.getActiveSession().addCallback(callback);
    }

    public void onResume() {}

    public void onPause() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {}

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {}
}
