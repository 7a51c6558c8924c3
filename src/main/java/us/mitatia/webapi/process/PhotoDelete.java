/*
 * Deletes one photo by id with a DELETE to /my/favorite_restaurant_photos/{id}.json, passing the
 * secret in the query. After the reply is parsed, it delivers null to the listener.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import us.mitatia.R;

public class PhotoDelete extends Request<Void> {
    /**
     * Request keeps only the error listener, so the success listener is stored here for
     * deliverResponse.
     */
    Response.Listener<Void> listener;

    public PhotoDelete(Context context, int photoId, String secret, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.DELETE, buildUrl(context, photoId, secret), errorListener);
        this.listener = listener;
    }

    static String buildUrl(Context context, int photoId, String secret) {
        // Locale.US keeps the digits ASCII; photo 7 with secret abc gives
        // /my/favorite_restaurant_photos/7.json?secret=abc after the host.
        return context.getString(R.string.protocol_host) + String.format(Locale.US, "/my/favorite_restaurant_photos/%d.json?secret=%s", photoId, secret);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // No field of the reply is used; the result is null, with cache entries from the
            // headers.
            result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(Void response) {
        listener.onResponse(response);
    }
}
