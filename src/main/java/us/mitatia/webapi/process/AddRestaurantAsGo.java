/*
 * Sends a PUT that marks one restaurant through its like endpoint, with the secret in a JSON body,
 * and reports only success or failure. Static helpers build the URL and the body before the
 * superclass constructor runs. parseNetworkResponse turns any response body that Gson can read
 * into a success carrying null.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import us.mitatia.R;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.Result;

public class AddRestaurantAsGo extends JsonRequest<Void> {
    public AddRestaurantAsGo(Context context, long restaurantId, String secret, Listener<Void> listener, ErrorListener errorListener) {
        super(Method.PUT, buildLikeUrl(context,restaurantId), buildSecretJson(secret), listener, errorListener);
    }

    /**
     * Joins the api_host string resource with the formatted path. Locale.US keeps the id in plain
     * ASCII digits, so restaurant 42 gives the host followed by /my/restaurants/42/like.json.
     */
    static String buildLikeUrl(Context context, long restaurantId) {
        return context.getString(R.string.api_host) + String.format(Locale.US, "/my/restaurants/%d/like.json", restaurantId);
    }

    static String buildSecretJson(String secret) {
        Param param = new Param();
        param.setSecret(secret);
        return new Gson().toJson(param);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> voidResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // The parsed Result is not read. Parsing only decides the outcome: a body that Gson
            // rejects throws JsonSyntaxException and ends as a ParseError instead of a success.
            Result result = new Gson().fromJson(jsonString, Result.class);
            voidResponse = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            voidResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            voidResponse = Response.error(new ParseError(e));
        }

        return voidResponse;
    }
}
