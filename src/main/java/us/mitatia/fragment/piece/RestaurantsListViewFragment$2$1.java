package us.mitatia.fragment.piece;

/**
 * Runs on the main thread through the handler passed in from onRefreshStarted.
 */
class RestaurantsListViewFragment$2$1
  implements Runnable
{
  final RestaurantsListViewFragment$2 parent;

  RestaurantsListViewFragment$2$1( RestaurantsListViewFragment$2 paramAnonymous2 )
  {
    parent = paramAnonymous2;
  }

  @Override
  public void run()
  {
    this.parent.fragment.pullToRefreshLayout.setRefreshComplete();
  }
}
