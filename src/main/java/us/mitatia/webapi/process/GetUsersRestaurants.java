/*
 * Lists restaurants under /users/{id}/restaurants.json, reusing GetRestaurants for the query
 * parameters and for parsing the reply.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response;

import java.util.List;
import java.util.Locale;

import us.mitatia.model.Filter;
import us.mitatia.model.Restaurant;

public class GetUsersRestaurants extends GetRestaurants {
    public GetUsersRestaurants(Context context, int usersId, Filter filter, String restaurantName, int page, int per, String secret, Response.Listener<List<Restaurant>> listener, Response.ErrorListener errorListener) {
        super(context, buildPath(usersId), filter, restaurantName, page, per, secret, listener, errorListener);
    }

    /**
     * Static for use in the super call; Locale.US keeps digits ASCII, so id 12 gives
     * /users/12/restaurants.json.
     */
    static String buildPath(int usersId) {
        return String.format(Locale.US, "/users/%d/restaurants.json", usersId);
    }
}
