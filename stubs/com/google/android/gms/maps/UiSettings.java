// Stand-in for Google Maps Android API v2 UiSettings (what this app calls); not the real library.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {}

    public void setZoomControlsEnabled(boolean enabled) {}
}
