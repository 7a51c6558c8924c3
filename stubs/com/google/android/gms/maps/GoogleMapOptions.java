// Stand-in for Google Maps Android API v2 GoogleMapOptions (what this app calls); not the real library.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) { return this; }
}
