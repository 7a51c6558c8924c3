/*
 * Stand-in for Google Maps Android API v2 GoogleMap (what this app calls); not the real library.
 * A stand-in map, not a renderer: a plain coloured area that keeps the camera, shows each marker
 * as a small view at its projected place, and pans when dragged.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** The map area; each child is a marker view whose tag is its LatLng. */
    final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().zoom(2).build();
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            private float lastX;
            private float lastY;
            private boolean dragged;

            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                placeMarkers();
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    dragged = false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // the point under the finger stays under it
                    Projection projection = getProjection();
                    PointF centre = projection.toScreen(camera.target);
                    LatLng target = projection.fromScreen(centre.x + lastX - event.getX(), centre.y + lastY - event.getY());
                    // Dragging only pans and keeps the zoom; the real map also zooms on pinch or
                    // double tap.
                    camera = new CameraPosition.Builder().target(target).zoom(camera.zoom).build();
                    placeMarkers();
                    dragged = true;
                } else if (action == MotionEvent.ACTION_UP && dragged) {
                    cameraChanged();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
        };
        view.setBackgroundColor(0xFFE5E3DF);
    }

    public void clear() { view.removeAllViews(); }

    /**
     * The argument is ignored and no my-location dot or button appears, unlike the real map, which
     * shows that layer when enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {}

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        icon.setContentDescription(options.getTitle());
        icon.setTag(options.getPosition());
        final Marker marker = new Marker(icon);
        marker.setIcon(options.getIcon());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerListener != null) {
                    // The listener's return value is ignored; on the real map, false lets the
                    // default behaviour run, moving the camera to the marker and opening its info
                    // window.
                    markerListener.onMarkerClick(marker);
                }
            }
        });
        int size = (int) (32 * view.getResources().getDisplayMetrics().density);
        view.addView(icon, new FrameLayout.LayoutParams(size, size));
        placeMarkers();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        placeMarkers();
        cameraChanged();
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    /** Tells the listener on the main looper, after the move, as the real map does. */
    private void cameraChanged() {
        final CameraPosition position = camera;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                }
            }
        });
    }

    private void placeMarkers() {
        Projection projection = getProjection();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            PointF point = projection.toScreen((LatLng) child.getTag());
            child.setTranslationX(point.x - child.getLayoutParams().width / 2f);
            child.setTranslationY(point.y - child.getLayoutParams().height);
        }
    }
}
