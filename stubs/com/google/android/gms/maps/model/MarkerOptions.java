// Stand-in for Google Maps Android API v2 MarkerOptions (what this app calls); not the real library.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position = new LatLng(0, 0);
    private String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public BitmapDescriptor getIcon() { return icon; }

    public LatLng getPosition() { return position; }

    public String getTitle() { return title; }
}
