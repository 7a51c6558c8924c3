/*
 * Binds the restaurant detail layout's views to the fragment's fields and wires its phone and
 * back-button clicks, then clears those fields again. inject looks up each view by id through the
 * Finder, casts it to the field's type and, for the two clickable views, attaches a listener that
 * calls back into the fragment. reset nulls the seven view fields so the fragment stops holding a
 * destroyed view hierarchy.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class RestaurantDetailMapFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, RestaurantDetailMapFragment fragment, Object source) {
      fragment.restaurantImage = (ImageView)finder.findRequiredView(source, R.id.restaurant_image, "field 'restaurantImage'");
      fragment.restaurantName = (TextView)finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'");
      fragment.summary = (TextView)finder.findRequiredView(source, R.id.restaurant_summary, "field 'summary'");
      // The phone view is looked up once and used both as a field and as a click target, so its
      // description string names both.
      View telView = finder.findRequiredView(source, R.id.tel, "field 'tel' and method 'onClickTel'");
      fragment.tel = (TextView)telView;
      telView.setOnClickListener(new RestaurantDetailMapFragment$$ViewInjector$1(fragment));
      fragment.address = (TextView)finder.findRequiredView(source, R.id.restaurant_address, "field 'address'");
      fragment.priceView = (TextView)finder.findRequiredView(source, R.id.price, "field 'priceView'");
      fragment.openHoursView = (TextView)finder.findRequiredView(source, R.id.open_hours, "field 'openHoursView'");
      // The back button is not kept in a field; only its click listener is attached, so reset has
      // nothing to clear for it.
      finder.findRequiredView(source, R.id.back_button, "method 'onClickBack'").setOnClickListener(new RestaurantDetailMapFragment$$ViewInjector$2(fragment));
   }

   public static void reset(RestaurantDetailMapFragment fragment) {
      fragment.restaurantImage = null;
      fragment.restaurantName = null;
      fragment.summary = null;
      fragment.tel = null;
      fragment.address = null;
      fragment.priceView = null;
      fragment.openHoursView = null;
   }
}
