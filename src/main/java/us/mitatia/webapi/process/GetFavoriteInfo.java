/*
 * Reads the favorite state of one restaurant for the user identified by the secret, using a GET
 * that carries the secret in the query string. It extends Request directly rather than a JSON
 * request type, so it sends no body and must deliver results itself through the listener it
 * stores. Parsing unwraps a FavoriteResult to its Favorite.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import us.mitatia.R;
import us.mitatia.model.Favorite;
import us.mitatia.webapi.response.FavoriteResult;

public class GetFavoriteInfo extends Request<Favorite> {

    public GetFavoriteInfo(Context context, long restaurantId, String secret, Listener<Favorite> favoriteListener, ErrorListener errorListener) {
        // Request's constructor takes only the error listener, so the success listener is kept in
        // a field for deliverResponse to use.
        super(Method.GET, buildFavoriteUrl(context, restaurantId, secret), errorListener);
        this.favoriteListener = favoriteListener;
    }

    static String buildFavoriteUrl(Context context, long restaurantId, String secret) {
        // For restaurant 42 the path is /my/restaurants/42/favorite.json?secret= followed by the
        // secret exactly as it was passed.
        return context.getString(R.string.api_host) + String.format(Locale.US, "/my/restaurants/%d/favorite.json?secret=%s", restaurantId, secret);
    }

    @Override
    protected Response<Favorite> parseNetworkResponse(NetworkResponse response) {
        Response<Favorite> favoriteResponse = null;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            FavoriteResult result = new Gson().fromJson(jsonString, FavoriteResult.class);
            favoriteResponse = Response.success(result.getFavorite(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            favoriteResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            favoriteResponse = Response.error(new ParseError(e));
        }

        return favoriteResponse;
    }

    @Override
    protected void deliverResponse(Favorite response) {
        favoriteListener.onResponse(response);
    }

    Listener<Favorite> favoriteListener;
}
