/*
 * Click listener that forwards a click on the phone number view to the fragment's onClickTel,
 * passing the clicked view along.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class RestaurantDetailMapFragment$$ViewInjector$1 implements View.OnClickListener {
   final RestaurantDetailMapFragment fragment;

   RestaurantDetailMapFragment$$ViewInjector$1(RestaurantDetailMapFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.onClickTel(view);
   }
}
