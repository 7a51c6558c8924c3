// Stand-in for Google Maps Android API v2 BitmapDescriptor, here a drawable id (what this app calls); not the real library.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }
}
