// Stand-in for Facebook Android SDK 3.x SessionState (what this app calls); not the real SDK.
package com.facebook;

public enum SessionState {
    CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
