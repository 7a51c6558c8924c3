/*
 * Task posted from onResume that shows the fragment's restaurant location on the map once the
 * handler runs it.
 */
package us.mitatia.fragment.content;

class RestaurantDetailMapFragment$1 implements Runnable {
   final RestaurantDetailMapFragment fragment;

   RestaurantDetailMapFragment$1(RestaurantDetailMapFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.showLocation(this.fragment.restaurant.getLatitude(), this.fragment.restaurant.getLongitude());
   }
}
