/*
 * Binds the seven card views of a restaurant page to the view holder's fields by id, and reset
 * clears them again. Each lookup uses findRequiredView, which fails with the quoted field name
 * when the card layout lacks that id.
 */
package us.mitatia.fragment.piece;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.mitatia.R;

public class RestaurantsMapViewFragment$ViewHolder$$ViewInjector {
    /**
     * The casts follow the field types, so an id bound to the wrong widget class throws
     * ClassCastException here.
     */
    public static void inject(Finder finder, RestaurantsMapViewFragment$ViewHolder target, Object source) {
        target.addressView = (TextView) finder.findRequiredView(source, R.id.restaurant_address, "field 'addressView'");
        target.restaurantImageView = (ImageView) finder.findRequiredView(source, R.id.restaurant_image, "field 'restaurantImageView'");
        target.ratingView = (TextView) finder.findRequiredView(source, R.id.rating, "field 'ratingView'");
        target.closedView = (TextView) finder.findRequiredView(source, R.id.restaurant_closed, "field 'closedView'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.restaurant_name, "field 'nameView'");
        target.detailView = (TextView) finder.findRequiredView(source, R.id.restaurant_detail, "field 'detailView'");
        target.callButtonView = (ImageButton) finder.findRequiredView(source, R.id.call_button, "field 'callButtonView'");
    }

    /**
     * The holder's constructor calls only inject; this nulls every bound field.
     */
    public static void reset(RestaurantsMapViewFragment$ViewHolder target) {
        target.addressView = null;
        target.restaurantImageView = null;
        target.ratingView = null;
        target.closedView = null;
        target.nameView = null;
        target.detailView = null;
        target.callButtonView = null;
    }
}
