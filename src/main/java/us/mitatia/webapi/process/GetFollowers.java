/*
 * Fetches the users who follow the current user from /my/followers.json and delivers them as a
 * List of User. GetUsers gets the path and the Param. This class overrides parsing to read the
 * body as a FollowersResult and pass on its list.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.List;

import us.mitatia.model.User;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.FollowersResult;

public class GetFollowers extends GetUsers {

    public GetFollowers(Context context, Param param, Listener<List<User>> listener, ErrorListener errorListener) {
        super(context, "/my/followers.json", param, listener, errorListener);
    }

    @Override
    protected Response<List<User>> parseNetworkResponse(NetworkResponse response) {
        Response<List<User>> listResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body that Gson cannot read throws JsonSyntaxException and becomes a ParseError.
            // Otherwise only getList reaches the listener, with cache data taken from the headers.
            FollowersResult result = new Gson().fromJson(jsonString, FollowersResult.class);
            listResponse = Response.success(result.getList(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            listResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            listResponse = Response.error(new ParseError(e));
        }

        return listResponse;
    }
}
