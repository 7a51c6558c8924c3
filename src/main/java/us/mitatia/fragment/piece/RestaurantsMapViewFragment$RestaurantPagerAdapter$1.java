/*
 * Dials the card's restaurant when its call button is pressed.
 */
package us.mitatia.fragment.piece;

import android.view.View;

class RestaurantsMapViewFragment$RestaurantPagerAdapter$1 implements View.OnClickListener {
    final us.mitatia.fragment.piece.RestaurantsMapViewFragment$RestaurantPagerAdapter adapter;
    final us.mitatia.model.Restaurant restaurant;

    RestaurantsMapViewFragment$RestaurantPagerAdapter$1(us.mitatia.fragment.piece.RestaurantsMapViewFragment$RestaurantPagerAdapter adapter, us.mitatia.model.Restaurant restaurant) {
        this.adapter = adapter;
        this.restaurant = restaurant;
    }

    public void onClick(View view) {
        // The phone number is appended unchanged after tel:. ACTION_CALL places the call directly
        // rather than opening a dial screen, and it is started from the adapter's context.
        android.net.Uri uri = android.net.Uri.parse(new StringBuilder().append("tel:").append(restaurant.getPhoneNumber()).toString());
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_CALL, uri);
        adapter.context.startActivity(intent);
    }
}
