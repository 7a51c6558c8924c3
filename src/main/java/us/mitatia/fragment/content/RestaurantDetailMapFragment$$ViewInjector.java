package us.mitatia.fragment.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the view fields and click handlers from the inflated layout. findRequiredView fails,
 * citing the description string, if an id is not in the layout.
 */
public class RestaurantDetailMapFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, RestaurantDetailMapFragment fragment, Object source) {
      fragment.restaurantImage = (ImageView)finder.findRequiredView(source, 2131230855, "field 'mRestaurantImage'");
      fragment.restaurantName = (TextView)finder.findRequiredView(source, 2131230857, "field 'mRestaurantName'");
      fragment.summary = (TextView)finder.findRequiredView(source, 2131230858, "field 'mSummary'");
      // The phone view is looked up once and used both as the tel field and as the target of the
      // call click listener.
      View telView = finder.findRequiredView(source, 2131230931, "field 'mTel' and method 'onClickTel'");
      fragment.tel = (TextView)telView;
      telView.setOnClickListener(new RestaurantDetailMapFragment$$ViewInjector$1(fragment));
      fragment.address = (TextView)finder.findRequiredView(source, 2131230933, "field 'mAddress'");
      fragment.priceView = (TextView)finder.findRequiredView(source, 2131230874, "field 'mPriceView'");
      fragment.openHoursView = (TextView)finder.findRequiredView(source, 2131230932, "field 'mOpenHoursView'");
      // The back view is not kept in a field; only its click listener is attached.
      finder.findRequiredView(source, 2131230856, "method 'onClickBack'").setOnClickListener(new RestaurantDetailMapFragment$$ViewInjector$2(fragment));
   }

   /**
    * Only the fields are cleared here. The click listeners stay on views that are being discarded.
    */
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
