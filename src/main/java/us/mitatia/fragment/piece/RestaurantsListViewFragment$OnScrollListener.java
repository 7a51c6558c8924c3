package us.mitatia.fragment.piece;

/**
 * Implemented by the target fragment to load the next page when the list reaches its bottom.
 */
public interface RestaurantsListViewFragment$OnScrollListener
{
  /**
   * Called once per idle scroll state after the last row has come into view.
   */
  public abstract void onReachBottom();
}
