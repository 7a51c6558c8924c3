/*
 * Receives the centre and radius chosen by the redo-search button.
 */
package us.mitatia.fragment.piece;

public interface RestaurantsMapViewFragment$OnClickListener {
    public abstract void onSearchArea(double lat, double lon, float distance);
}
