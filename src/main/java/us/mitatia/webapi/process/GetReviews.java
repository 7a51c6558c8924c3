/*
 * Fetches a page of reviews for one restaurant. buildPath fills in /restaurants/{id}/reviews.json,
 * the CursorParam fields become the query string, and parseNetworkResponse returns a Pair of the
 * total count and the reviews in this reply.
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

import us.mitatia.model.Review;
import us.mitatia.webapi.request.CursorParam;
import us.mitatia.webapi.response.ReviewsResult;

public class GetReviews extends GetRequest<Pair<Integer, List<Review>>> {

    public GetReviews(Context context, long restaurantId, CursorParam cursorParam,
                      Response.Listener<Pair<Integer, List<Review>>> listener, Response.ErrorListener errorListener) {
        super(context, buildPath(restaurantId), cursorParam, listener, errorListener);
    }

    /**
     * Static for use in the super call; Locale.US formats the id with ASCII digits, so restaurant
     * 42 maps to /restaurants/42/reviews.json.
     */
    static String buildPath(long restaurantId) {
        return String.format(Locale.US, "/restaurants/%d/reviews.json", restaurantId);
    }

    @Override
    protected Response<Pair<Integer, List<Review>>> parseNetworkResponse(NetworkResponse response) {
        Response<Pair<Integer, List<Review>>> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            ReviewsResult rr = new Gson().fromJson(json, ReviewsResult.class);
            // Pairing the total with the page lets the listener compare how many reviews exist
            // with how many it holds; JSON or charset failures become a ParseError for the error
            // listener.
            result = Response.success(Pair.create(rr.getTotalCount(), rr.getReviews()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
