// Stand-in for Facebook Android SDK 3.x GraphUser (what this app calls); not the real SDK.
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();

    Object getProperty(String propertyName);
}
