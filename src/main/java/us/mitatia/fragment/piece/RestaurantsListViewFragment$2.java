/*
 * Runnable that onRefreshStarted runs on a new thread. Its only work is to post
 * RestaurantsListViewFragment$2$1 to the given handler, so the refresh indicator ends on the main
 * looper right after the refresh request.
 */
package us.mitatia.fragment.piece;

import android.os.Handler;

class RestaurantsListViewFragment$2
  implements Runnable
{
  final RestaurantsListViewFragment fragment;
  final Handler handler;

  RestaurantsListViewFragment$2( RestaurantsListViewFragment restaurantsListViewFragment, Handler handler )
  {
    fragment = restaurantsListViewFragment;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.post(new RestaurantsListViewFragment$2$1(this));
  }
}
