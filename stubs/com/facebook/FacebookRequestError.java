// Stand-in for Facebook Android SDK 3.x FacebookRequestError (what this app calls); not the real SDK.
package com.facebook;

public class FacebookRequestError {
    private final int requestStatusCode;
    private final FacebookException exception;

    FacebookRequestError(int requestStatusCode, FacebookException exception) {
        this.requestStatusCode = requestStatusCode;
        this.exception = exception;
    }

    public int getRequestStatusCode() { return requestStatusCode; }

    public FacebookException getException() { return exception; }
}
