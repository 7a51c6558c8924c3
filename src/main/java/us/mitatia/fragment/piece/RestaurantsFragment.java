/*
 * Declares the operations a parent uses on a displayed restaurant list: fill, append, clear and
 * refresh it, reset its footer, and show or hide loading. Subclasses such as
 * RestaurantsListViewFragment decide how each is shown.
 */
package us.mitatia.fragment.piece;

import java.util.List;

import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Restaurant;

/**
 * Restaurants fragment.
 * These fragments implement how to show restaurants.
 */
public abstract class RestaurantsFragment extends NestedFragment {

    public abstract void clearRestaurants();

    public abstract void setRestaurants(List<Restaurant> restaurants);

    public abstract void appendRestaurants(List<Restaurant> restaurants);

    public abstract void resetFooter();

    public abstract void refreshList();

    public abstract void hideLoading();

    public abstract void showLoading();

}
