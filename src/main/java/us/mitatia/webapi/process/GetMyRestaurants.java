/*
 * Lists restaurants from /my/restaurants.json. GetRestaurants turns the filter, name, page, per
 * and secret into query parameters and parses the RestaurantsResult reply.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response;

import java.util.List;

import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;

public class GetMyRestaurants extends GetRestaurants {
    public GetMyRestaurants(Context context, Filter filter, String restaurantName, int page, int per, String secret, Response.Listener<List<Restaurant>> listener, Response.ErrorListener errorListener) {
        super(context, "/my/restaurants.json", filter, restaurantName, page, per, secret, listener, errorListener);
    }
}
