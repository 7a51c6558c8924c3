/*
 * Holds the views of one restaurant card; the constructor binds them by id from the inflated item
 * view through ButterKnife, so each card gets a fresh holder.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class RestaurantsMapViewFragment$ViewHolder {
    TextView addressView;
    ImageView restaurantImageView;
    TextView ratingView;
    TextView closedView;
    TextView nameView;
    TextView detailView;
    ImageButton callButtonView;

    RestaurantsMapViewFragment$ViewHolder(View itemView)
    {
        ButterKnife.inject(this, itemView);
    }
}
