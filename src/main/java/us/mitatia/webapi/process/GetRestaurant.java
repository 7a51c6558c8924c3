/*
 * Fetches one restaurant. buildPath puts the id into /restaurants/{id}.json, GetRequest adds the
 * Param as a query string, and parseNetworkResponse unwraps the Restaurant from a RestaurantResult
 * envelope, turning bad JSON or an unknown charset into a ParseError.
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
import java.util.Locale;

import us.mitatia.model.Restaurant;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.RestaurantResult;

public class GetRestaurant extends GetRequest<Restaurant> {
    public GetRestaurant(Context context, long restaurantId, Param param,
                         Response.Listener<Restaurant> listener, Response.ErrorListener errorListener) {
        super(context, buildPath(restaurantId), param, listener, errorListener);
    }

    /**
     * Static so it can run inside the super call; Locale.US keeps the digits ASCII, so id 42 gives
     * /restaurants/42.json.
     */
    static String buildPath(long restaurantId) {
        return String.format(Locale.US, "/restaurants/%d.json", restaurantId);
    }

    @Override
    protected Response<Restaurant> parseNetworkResponse(NetworkResponse response) {
        Response<Restaurant> result;
        try {
            // The charset comes from the Content-Type header; on success the response also carries
            // cache entries parsed from the headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            RestaurantResult rr = new Gson().fromJson(json, RestaurantResult.class);
            result = Response.success(rr.getRestaurant(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
