/*
 * Sends a PUT to one restaurant's went endpoint, with the secret in a JSON body, and reports only
 * success or failure. Static helpers build the URL and the body before the superclass constructor
 * runs. parseNetworkResponse decodes the body with the response charset and turns anything Gson
 * can read into a success carrying null.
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

public class AddRestaurantAsWent extends JsonRequest<Void> {
    public AddRestaurantAsWent(Context context, long restaurantId, String secret, Listener<Void> listener, ErrorListener errorListener) {
        super(Method.PUT, buildWentUrl(context, restaurantId), buildSecretJson(secret), listener, errorListener);
    }

    /**
     * Locale.US keeps the numeric id in plain ASCII digits, so restaurant 42 gives the api_host
     * value followed by /my/restaurants/42/went.json.
     */
    static String buildWentUrl(Context context, long restaurantId) {
        return context.getString(R.string.api_host) + String.format(Locale.US, "/my/restaurants/%d/went.json", restaurantId);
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

            // Nothing reads this Result. The parse only decides the outcome, because a body that
            // Gson rejects throws JsonSyntaxException and ends as a ParseError.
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
