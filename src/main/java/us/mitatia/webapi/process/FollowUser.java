/*
 * Asks the API to follow one user by posting the user id and the caller's secret to the followings
 * endpoint, and reports success without reading the reply. The JSON body is built by hand with
 * JsonObject rather than from a Param class, so the key names are fixed here.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import us.mitatia.R;

public class FollowUser extends JsonRequest<Void> {
    public FollowUser(Context context, int userId, String secret, Listener<Void> listener, ErrorListener errorListener) {
        super(Method.POST, context.getString(R.string.api_host) + "/my/followings.json",
                buildFollowJson(userId, secret), listener, errorListener);
    }

    /**
     * For user 12 the body has user_id 12 and the given string under secret. The keys keep the
     * order in which they are added.
     */
    static String buildFollowJson(int userId, String secret) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("secret", secret);
        return json.toString();
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> voidResponse = null;
        try {
            // Decoding only checks that the charset is known. Whatever the server returns, a
            // decodable body becomes a success carrying null.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            voidResponse = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            voidResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            voidResponse = Response.error(new ParseError(e));
        }

        return voidResponse;
    }
}
