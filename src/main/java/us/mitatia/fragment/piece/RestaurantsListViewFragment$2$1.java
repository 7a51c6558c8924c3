/*
 * Runnable that marks the fragment's pull-to-refresh as complete; RestaurantsListViewFragment$2
 * posts it, from a background thread, to a main-looper handler.
 */
package us.mitatia.fragment.piece;

class RestaurantsListViewFragment$2$1
  implements Runnable
{
  final RestaurantsListViewFragment$2 refreshTask;

  RestaurantsListViewFragment$2$1( RestaurantsListViewFragment$2 refreshTask )
  {
    this.refreshTask = refreshTask;
  }

  @Override
  public void run()
  {
    this.refreshTask.fragment.pullToRefreshLayout.setRefreshComplete();
  }
}
