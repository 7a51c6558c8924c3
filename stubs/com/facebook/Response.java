// Stand-in for Facebook Android SDK 3.x Response (what this app calls); not the real SDK.
package com.facebook;

public class Response {
    private final FacebookRequestError error;

    Response(FacebookRequestError error) { this.error = error; }

    public FacebookRequestError getError() { return error; }
}
