/*
 * Supplies the ViewPager with one card per restaurant, built fresh in instantiateItem from the
 * list it holds. setRestaurants replaces the list and addRestaurant grows it. Each
 * notifyDataSetChanged rebuilds every card, because getItemPosition reports all pages as gone.
 * Card taps go to the one listener from setPageClickListener, while each call button dials its own
 * restaurant.
 */
package us.mitatia.fragment.piece;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.OpeningStatus;
import us.mitatia.model.Restaurant;

class RestaurantsMapViewFragment$RestaurantPagerAdapter extends PagerAdapter {
    /**
     * Read at tap time, so setting it after cards exist still works; null drops taps.
     */
    View.OnClickListener pageClickListener;
    final Object lock = new Object();
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    List<Restaurant> restaurants;

    public RestaurantsMapViewFragment$RestaurantPagerAdapter(Context context, RequestQueue requestQueue) {
        this(context, null, requestQueue);
    }

    public RestaurantsMapViewFragment$RestaurantPagerAdapter(Context context, List<Restaurant> restaurants, RequestQueue requestQueue) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(requestQueue, new LruImageCache());
        // A given list is kept, not copied; null starts an empty one, so getCount works before
        // setRestaurants.
        if (restaurants != null) {
            this.restaurants = restaurants;
        } else {
            this.restaurants = new ArrayList<Restaurant>();
        }
    }

    public void setPageClickListener(View.OnClickListener listener) {
        pageClickListener = listener;
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        // Copies the list, so later changes to the caller's list reach the pager only when it is
        // set again.
        this.restaurants = new ArrayList<Restaurant>(restaurants);
    }

    public void addRestaurant(Restaurant restaurant) {
        synchronized (lock) {
            restaurants.add(restaurant);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return restaurants.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating without a parent leaves the layout params to addView below.
        View layout = inflater.inflate(R.layout.pager_item_restaurant_card, null);
        RestaurantsMapViewFragment$ViewHolder viewHolder = new RestaurantsMapViewFragment$ViewHolder(layout);

        Restaurant restaurant = restaurants.get(position);
        boolean opened = restaurant.getOpeningStatus() == OpeningStatus.OPENED;

        String url = restaurant.getThumbnailUrl();
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.restaurantImageView, R.drawable.img_placeholder, 0);
        // The placeholder shows until the image arrives. Error resource 0 sets no error image, and
        // 200 by 200 caps the decoded size.
        imageLoader.get(url, listener, 200, 200);

        String detail = String.format("%s / %s", restaurant.getArea(), restaurant.getCuisine());
        viewHolder.detailView.setText(detail);
        viewHolder.addressView.setText(AppUtil.formatAddress(restaurant));
        // One decimal place, so a score of 4 shows as 4.0.
        viewHolder.ratingView.setText(String.format("%1.1f", Float.valueOf(restaurant.getScore())));
        viewHolder.nameView.setText(restaurant.getName());

        // Closed restaurants show the closed label, with name and detail in the text_closed
        // colour. The call button below is enabled only when open.
        if (opened) {
            viewHolder.closedView.setVisibility(View.GONE);
            int normal = context.getResources().getColor(R.color.brand_dark);
            viewHolder.nameView.setTextColor(normal);
            viewHolder.detailView.setTextColor(normal);
        } else {
            viewHolder.closedView.setVisibility(View.VISIBLE);
            int closed = context.getResources().getColor(R.color.text_closed);
            viewHolder.nameView.setTextColor(closed);
            viewHolder.detailView.setTextColor(closed);
        }

        viewHolder.callButtonView.setOnClickListener(new RestaurantsMapViewFragment$RestaurantPagerAdapter$1(this, restaurant));
        viewHolder.callButtonView.setEnabled(opened);

        // Each card gets its own forwarder, but all of them read the shared pageClickListener.
        layout.setOnClickListener(new RestaurantsMapViewFragment$RestaurantPagerAdapter$2(this));

        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated card layouts themselves, as instantiateItem returns them.
        return view == object;
    }
}
