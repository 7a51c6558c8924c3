/*
 * Fetches one user by id. buildPath fills in /users/{id}.json, GetRequest appends the Param as a
 * query string, and parseNetworkResponse returns the User inside a UserResult, the same envelope
 * GetMyInfo reads.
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

import us.mitatia.model.User;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.UserResult;

public class GetUser extends GetRequest<User> {
    public GetUser(Context context, int userId, Param param,
                   Response.Listener<User> listener, Response.ErrorListener errorListener) {
        super(context, buildPath(userId), param, listener, errorListener);
    }

    /**
     * Static so it can run in the super call; Locale.US keeps the digits ASCII, so user 12 maps to
     * /users/12.json.
     */
    static String buildPath(int userId) {
        return String.format(Locale.US, "/users/%d.json", userId);
    }

    @Override
    protected Response<User> parseNetworkResponse(NetworkResponse response) {
        Response<User> result;
        try {
            // Bad JSON or an unknown charset yields a ParseError, so only a decoded reply, with
            // cache entries from its headers, reaches the listener.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserResult ur = new Gson().fromJson(json, UserResult.class);
            result = Response.success(ur.getUser(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
