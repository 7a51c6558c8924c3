// Stand-in for Facebook Android SDK 3.x FacebookException (what this app calls); not the real SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) { super(message); }

    public FacebookException(String message, Throwable cause) { super(message, cause); }
}
