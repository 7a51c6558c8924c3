/*
 * Runnable that removes the fragment's loading footer; onScroll posts it to the fragment's view
 * when all list rows fit on screen.
 */
package us.mitatia.fragment.piece;

class RestaurantsListViewFragment$1 implements Runnable {
  final RestaurantsListViewFragment fragment;

  RestaurantsListViewFragment$1(RestaurantsListViewFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void run() {
    this.fragment.removeLoadingFooter();
  }
}
