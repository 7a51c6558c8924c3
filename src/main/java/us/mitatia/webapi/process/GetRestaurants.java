/*
 * Lists restaurants for a path chosen by the caller. buildFilterParam flattens the Filter, name,
 * page, per and secret into a RestaurantFilterParam, GetRequest turns that into the query string,
 * and parseNetworkResponse returns the list held in a RestaurantsResult. GetMyRestaurants and
 * GetUsersRestaurants reuse this class with their own paths.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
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
import us.mitatia.webapi.request.RestaurantFilterParam;
import us.mitatia.webapi.response.RestaurantsResult;

public class GetRestaurants extends GetRequest<List<Restaurant>> {
    public GetRestaurants(Context context, String path, Filter filter, String restaurantName, int page, int per, String secret, Response.Listener<List<Restaurant>> listener, Response.ErrorListener errorListener) {
        super(context, path, buildFilterParam(filter, restaurantName, page, per, secret), listener, errorListener);
    }

    /**
     * Static because it runs inside the super call; with a null filter, only the name, page, per
     * and secret are set.
     */
    static RestaurantFilterParam buildFilterParam(Filter filter, String restaurantName, int page, int per, String secret) {
        RestaurantFilterParam param = new RestaurantFilterParam();
        if (filter != null) {
            Area area = filter.getArea();
            Cuisine cuisine = filter.getCuisine();
            PriceRange priceRange = filter.getPriceRange();

            // area id -1 means a location-based search
            if (area != null && area.getId() != -33) {
                if (area.getId() != -1) {
                    param.setAreaId(area.getId());
                } else {
                    param.setLatitude(area.getLatitude());
                    param.setLongitude(area.getLongitude());
                    param.setRadius(area.getMile());
                }
            }
            // Cuisine id -55 and price range id -44 are skipped the same way; a price range's id
            // is sent as the cost value.
            if (cuisine != null && cuisine.getId() != -55) {
                param.setCuisineId(cuisine.getId());
            }
            if (priceRange != null && priceRange.getId() != -44) {
                param.setCost(priceRange.getId());
            }
            // Whenever a filter is given, both flags are always sent, as 1 or 0.
            param.setGo(filter.isGo() ? 1 : 0);
            param.setWent(filter.isWent() ? 1 : 0);
        }
        // A null name is left out of the query, since Gson omits null fields.
        param.setRestaurantName(restaurantName);
        // Pager
        param.setPage(page);
        param.setPer(per);

        // User info
        param.setSecret(secret);
        return param;
    }

    @Override
    protected Response<List<Restaurant>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Restaurant>> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            RestaurantsResult rr = new Gson().fromJson(json, RestaurantsResult.class);
            result = Response.success(rr.getList(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
