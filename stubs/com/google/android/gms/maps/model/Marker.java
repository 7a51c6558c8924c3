/*
 * Stand-in for Google Maps Android API v2 Marker (what this app calls); not the real library.
 * Shown as a small view on the stand-in map: its icon, or a solid red square without one.
 */
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public final class Marker {
    private final ImageView view;

    public Marker(ImageView view) { this.view = view; }

    public void setIcon(BitmapDescriptor icon) {
        boolean hasIcon = icon != null && icon.resourceId != 0;
        if (hasIcon) {
            view.setImageResource(icon.resourceId);
        } else {
            view.setImageDrawable(null);
        }
        view.setBackgroundColor(hasIcon ? 0 : 0xFFE53935);
    }
}
