/*
 * Sends a DELETE to /authentication.json with the secret as a query value. Once the reply has been
 * parsed, it delivers null to the listener, because the result type is Void.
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

import us.mitatia.R;

public class Logout extends Request<Void> {
    /**
     * Request keeps only the error listener, so the success listener is stored here for
     * deliverResponse.
     */
    Response.Listener<Void> listener;

    public Logout(Context context, String secret, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.DELETE, buildUrl(context, secret), errorListener);
        this.listener = listener;
    }

    /**
     * Static so it can run inside the super call; secret abc gives the host followed by
     * /authentication.json?secret=abc.
     */
    static String buildUrl(Context context, String secret) {
        return context.getString(R.string.protocol_host) + String.format("/authentication.json?secret=%s", secret);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // No reply content goes into the result; success carries null plus cache entries
            // parsed from the headers.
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
