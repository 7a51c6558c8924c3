package us.mitatia.fragment.piece;

import us.mitatia.model.Restaurant;

/**
 * Implemented by the target fragment to receive list item events.
 */
public interface RestaurantsListViewFragment$OnClickListener
{
  public abstract void onVisitedToggled( Restaurant restaurant, boolean visited );

  public abstract void onFavoriteToggled( Restaurant restaurant, boolean favorite );

  /**
   * Called from a slide action. A plain row tap goes to OnRestaurantListEventListener instead.
   */
  public abstract void onEditRestaurant( Restaurant restaurant );

  /**
   * Called after the more button has been swapped for the loading footer.
   */
  public abstract void onLoadMore();
}
