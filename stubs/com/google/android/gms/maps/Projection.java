/*
 * Stand-in for Google Maps Android API v2 Projection (what this app calls); not the real library.
 * Web Mercator with 256-pixel tiles: the world is 256 * 2^zoom pixels wide.
 */
package com.google.android.gms.maps;

import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double left;
    private final double top;
    private final int width;
    private final int height;

    /** A view with no size yet counts as 320 x 320. */
    Projection(CameraPosition camera, int width, int height) {
        this.width = width > 0 ? width : 320;
        this.height = height > 0 ? height : 320;
        worldSize = 256 * Math.pow(2, camera.zoom);
        left = worldX(camera.target.longitude) - this.width / 2.0;
        top = worldY(camera.target.latitude) - this.height / 2.0;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreen(0, height), fromScreen(width, 0)));
    }

    PointF toScreen(LatLng position) {
        return new PointF((float) (worldX(position.longitude) - left), (float) (worldY(position.latitude) - top));
    }

    LatLng fromScreen(double x, double y) {
        double n = Math.PI * (1 - 2 * (top + y) / worldSize);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), (left + x) / worldSize * 360 - 180);
    }

    private double worldX(double longitude) { return (longitude + 180) / 360 * worldSize; }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
