package us.mitatia.fragment.piece;

import android.view.View;

/**
 * Forwards page taps to the listener from setPageClickListener. Taps before one is set are
 * ignored.
 */
class RestaurantsMapViewFragment$RestaurantPagerAdapter$2 implements View.OnClickListener {
    final us.mitatia.fragment.piece.RestaurantsMapViewFragment$RestaurantPagerAdapter adapter;

    RestaurantsMapViewFragment$RestaurantPagerAdapter$2(us.mitatia.fragment.piece.RestaurantsMapViewFragment$RestaurantPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (adapter.pageClickListener != null) {
            adapter.pageClickListener.onClick(view);
        }
    }
}
