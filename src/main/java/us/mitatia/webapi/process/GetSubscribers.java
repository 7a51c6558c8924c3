/*
 * Fetches a page of subscribers for one restaurant. buildPath fills in
 * /restaurants/{id}/subscribers.json, the CursorParam fields become the query string, and
 * parseNetworkResponse returns a Pair of the total count and the users in this reply.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import us.mitatia.model.User;
import us.mitatia.webapi.request.CursorParam;
import us.mitatia.webapi.response.SubscribersResult;

public class GetSubscribers extends GetRequest<Pair<Integer, List<User>>> {

    public GetSubscribers(Context context, long restaurantId, CursorParam cursorParam,
                          Response.Listener<Pair<Integer, List<User>>> listener, Response.ErrorListener errorListener) {
        super(context, buildPath(restaurantId), cursorParam, listener, errorListener);
    }

    /**
     * Static for use in the super call; Locale.US formats the id with ASCII digits, so restaurant
     * 42 maps to /restaurants/42/subscribers.json.
     */
    static String buildPath(long restaurantId) {
        return String.format(Locale.US, "/restaurants/%d/subscribers.json", restaurantId);
    }

    @Override
    protected Response<Pair<Integer, List<User>>> parseNetworkResponse(NetworkResponse response) {
        Response<Pair<Integer, List<User>>> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            SubscribersResult subscribersResult = new Gson().fromJson(json, SubscribersResult.class);
            // The Integer is getTotalCount() as sent, and the list holds only this page, so the
            // listener can compare the two; JSON or charset failures become a ParseError for the
            // error listener.
            result = Response.success(Pair.create(subscribersResult.getTotalCount(), subscribersResult.getSubscribers()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
