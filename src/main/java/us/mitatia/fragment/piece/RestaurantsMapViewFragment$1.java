/*
 * Rebuilds the map for the fragment's current restaurant list. It wipes old markers, makes the
 * fragment the camera and marker listener, adds one marker per restaurant and centres on the
 * selected one; without a map nothing happens.
 */
package us.mitatia.fragment.piece;

class RestaurantsMapViewFragment$1 implements Runnable {
    final us.mitatia.fragment.piece.RestaurantsMapViewFragment fragment;

    RestaurantsMapViewFragment$1(us.mitatia.fragment.piece.RestaurantsMapViewFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        com.google.android.gms.maps.GoogleMap map = fragment.mapFragment.getMap();
        if (map != null) {
            map.clear();
            // Emptying both keeps marker i matched to restaurant i.
            fragment.markers.clear();
            map.setMyLocationEnabled(true);
            com.google.android.gms.maps.UiSettings ui = map.getUiSettings();
            ui.setZoomControlsEnabled(false);
            map.setOnCameraChangeListener(fragment);
            map.setOnMarkerClickListener(fragment);
            fragment.addMarkers(map, fragment.restaurants);
            fragment.moveCameraToRestaurant(fragment.selectedIndex, map);
            return;
        }
    }
}
