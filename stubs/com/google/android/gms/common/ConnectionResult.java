// Stand-in for Google Play Services (PlusClient era) ConnectionResult (what this app calls); not the real library.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() { return errorCode == 0; }

    public boolean hasResolution() { return resolution != null; }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
        }
        // Starts a plain Intent, where the library's resolution is a PendingIntent sent for a
        // result.
        activity.startActivityForResult(resolution, requestCode);
    }
}
