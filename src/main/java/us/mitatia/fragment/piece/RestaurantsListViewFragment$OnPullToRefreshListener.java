package us.mitatia.fragment.piece;

/**
 * Implemented by the target fragment to handle pull to refresh
 * from the list.
 */
public interface RestaurantsListViewFragment$OnPullToRefreshListener
{
  /**
   * Called on the main thread when a pull starts, before the layout call is posted back.
   */
  public abstract void onRefresh();
}
