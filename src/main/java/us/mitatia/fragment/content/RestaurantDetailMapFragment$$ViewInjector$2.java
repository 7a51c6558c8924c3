/*
 * Click listener that forwards a click on the back button to the fragment's onClickBack, passing
 * the clicked view along.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class RestaurantDetailMapFragment$$ViewInjector$2 implements View.OnClickListener {
   final RestaurantDetailMapFragment fragment;

   RestaurantDetailMapFragment$$ViewInjector$2(RestaurantDetailMapFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.onClickBack(view);
   }
}
