package us.mitatia.listener;

import android.view.LayoutInflater;
import android.view.View;

import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;

/**
 * Callbacks for restaurant selection, filter or query changes, and building list item views.
 */
public interface OnRestaurantListEventListener {
    void onRestaurantSelected(Restaurant restaurant);

    void onFilterChanged(Filter filter, String query, int page, int maxPageSize);

    View createItemView(int type, LayoutInflater inflater);
}
