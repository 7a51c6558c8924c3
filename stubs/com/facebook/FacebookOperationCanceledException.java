// Stand-in for Facebook Android SDK 3.x FacebookOperationCanceledException (what this app calls); not the real SDK.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) { super(message); }
}
