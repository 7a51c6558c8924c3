package us.mitatia.listener;

import android.view.LayoutInflater;
import android.view.View;

import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;

/**
 * Callbacks for restaurant selection, filter or sort changes, and building list item views.
 */
public interface OnRestaurantListEventListener {
    void onRestaurantSelected(Restaurant restaurant);

    void onFilterChanged(Filter appliedFilter, String sortKey, int minItems, int minMeters);

    View createItemView(int position, LayoutInflater inflater);
}
