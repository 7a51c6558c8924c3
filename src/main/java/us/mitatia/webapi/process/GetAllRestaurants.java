/*
 * Lists restaurants from /restaurants.json. The filter, name, paging values and secret pass
 * unchanged to GetRestaurants, and this class adds nothing but the path.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;

public class GetAllRestaurants extends GetRestaurants {
    public GetAllRestaurants(Context context, Filter filter, String restaurantName,
                             int page, int per, String secret, Listener<List<Restaurant>> listener, ErrorListener errorListener) {
        super(context, "/restaurants.json", filter, restaurantName, page, per, secret, listener, errorListener);

    }
}
