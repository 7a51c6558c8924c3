/*
 * Fetches the users the current user follows from /my/followings.json and delivers them as a List
 * of User. GetUsers receives the path and the Param. This class overrides parsing to read a
 * FollowingsResult and hand on only its list.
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
import us.mitatia.webapi.response.FollowingsResult;

public class GetFollowings extends GetUsers {

    public GetFollowings(Context context, Param param, Listener<List<User>> listener, ErrorListener errorListener) {
        super(context, "/my/followings.json", param, listener, errorListener);
    }

    @Override
    protected Response<List<User>> parseNetworkResponse(NetworkResponse response) {
        Response<List<User>> listResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // A body that Gson cannot read throws JsonSyntaxException and ends as a ParseError.
            // Otherwise the list from FollowingsResult is delivered with cache data from the
            // headers.
            FollowingsResult result = new Gson().fromJson(jsonString, FollowingsResult.class);
            listResponse = Response.success(result.getList(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            listResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            listResponse = Response.error(new ParseError(e));
        }

        return listResponse;
    }
}
