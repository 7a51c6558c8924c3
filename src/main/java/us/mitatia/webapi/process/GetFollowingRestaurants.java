/*
 * Fetches restaurants tied to the users the current user follows, and returns both the followed
 * users and the restaurants in one Pair. The constructor turns the optional Filter and the paging
 * values into a FollowingRestaurantsParam, then hands it to GetRequest with the path. Parsing
 * reads a FollowingRestaurantsResult and pairs its two lists.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.List;

import us.mitatia.model.Area;
import us.mitatia.model.Cuisine;
import us.mitatia.model.Filter;
import us.mitatia.model.PriceRange;
import us.mitatia.model.Restaurant;
import us.mitatia.model.User;
import us.mitatia.webapi.request.FollowingRestaurantsParam;
import us.mitatia.webapi.response.FollowingRestaurantsResult;

public class GetFollowingRestaurants extends GetRequest<Pair<List<User>, List<Restaurant>>> {
    public GetFollowingRestaurants(Context context, int userCount, Filter filter,
                                   String restaurantName, int page, int per, String secret,
                                   Listener<Pair<List<User>, List<Restaurant>>> listener, ErrorListener errorListener) {
        super(context, "/my/following_users_restaurants.json",
                buildFollowingRestaurantsParam(userCount, filter, restaurantName, page, per, secret),
                listener, errorListener);
    }

    /**
     * Sets only the fields that a filter choice asks for; anything skipped stays as
     * FollowingRestaurantsParam leaves it. A null filter skips area, cuisine and cost entirely.
     * The count, name, paging values and secret are always set, even when the name is null.
     */
    static FollowingRestaurantsParam buildFollowingRestaurantsParam(
            int userCount, Filter filter, String restaurantName, int page, int per, String secret) {
        FollowingRestaurantsParam param = new FollowingRestaurantsParam();

        if (filter != null) {
            Area area = filter.getArea();
            Cuisine cuisine = filter.getCuisine();
            PriceRange priceRange = filter.getPriceRange();
            // Ids -33, -55 and -44 leave the filter out; area id -1 searches around a location
            if (area != null && area.getId() != -33) {
                // For example, an area with id 7 sends area id 7. An area with id -1 and a mile
                // value of 5 instead sends its latitude, its longitude and a radius of 5, with no
                // area id.
                if (area.getId() != -1) {
                    param.setAreaId(area.getId());
                } else {
                    param.setLatitude(area.getLatitude());
                    param.setLongitude(area.getLongitude());
                    param.setRadius(area.getMile());
                }
            }
            if (cuisine != null && cuisine.getId() != -55) {
                param.setCuisineId(cuisine.getId());
            }
            if (priceRange != null && priceRange.getId() != -44) {
                // The price range's own id is sent as cost, so a range with id 2 sends cost 2.
                param.setCost(priceRange.getId());
            }
        }
        param.setUserCount(userCount);
        param.setRestaurantName(restaurantName);
        param.setPage(page);
        param.setPer(per);
        param.setSecret(secret);

        return param;
    }

    @Override
    protected Response<Pair<List<User>, List<Restaurant>>> parseNetworkResponse(NetworkResponse response) {
        Response<Pair<List<User>, List<Restaurant>>> pairResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            FollowingRestaurantsResult result = new Gson().fromJson(jsonString, FollowingRestaurantsResult.class);
            // first holds the followed users and second holds the restaurants, in that order.
            pairResponse = Response.success(Pair.create(result.getFollowingUsers(),result.getRestaurants()),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            pairResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            pairResponse = Response.error(new ParseError(e));
        }

        return pairResponse;
    }
}
