/*
 * Posts a FriendParam as JSON to a path the caller chooses, and delivers the users in the reply as
 * a List of User. Unlike the other list requests, it uses POST with a JSON body. The caller picks
 * the endpoint, so one class serves any path that answers with a FriendsResult body.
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
import java.util.List;

import us.mitatia.R;
import us.mitatia.model.User;
import us.mitatia.webapi.request.FriendParam;
import us.mitatia.webapi.response.FriendsResult;

public class GetFriends extends JsonRequest<List<User>> {
    public GetFriends(Context context, String path, FriendParam params, Listener<List<User>> listener, ErrorListener errorListener) {
        super(Method.POST, buildFriendsUrl(context, path), toJsonBody(params),
                listener, errorListener);
    }

    /**
     * No separator is added here, so the path must carry its own leading slash, as every path in
     * these requests does.
     */
    static String buildFriendsUrl(Context context, String path) {
        return context.getString(R.string.api_host) + path;
    }

    static String toJsonBody(FriendParam params) {
        return new Gson().toJson(params);
    }

    @Override
    protected Response<List<User>> parseNetworkResponse(NetworkResponse response) {
        Response<List<User>> listResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            FriendsResult result = new Gson().fromJson(jsonString, FriendsResult.class);
            // Only the list from FriendsResult is delivered, with cache data from the headers. A
            // body that Gson cannot read becomes a ParseError.
            listResponse = Response.success(result.getList(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            listResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            listResponse = Response.error(new ParseError(e));
        }

        return listResponse;
    }
}
