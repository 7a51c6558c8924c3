/*
 * Posts a FollowAllParam as JSON to the followings add_all endpoint and reports only whether the
 * call got a response. The body is whatever Gson makes of the param, and the reply's content is
 * never inspected.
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

import us.mitatia.R;
import us.mitatia.webapi.request.FollowAllParam;

public class FollowAll extends JsonRequest<Void> {
    public FollowAll(Context context, FollowAllParam param, Listener<Void> listener, ErrorListener errorListener) {
        super(Method.POST, buildUrl(context), toJsonBody(param), listener, errorListener);
    }

    static String buildUrl(Context context) {
        return context.getString(R.string.api_host) + "/my/followings/add_all.json";
    }

    /**
     * Gson writes every non-null field of the param. With Gson's default settings, null fields are
     * left out of the body.
     */
    static String toJsonBody(FollowAllParam param) {
        return new Gson().toJson(param);
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> voidResponse = null;
        try {
            // The body is decoded only to confirm that its charset is supported. An unknown
            // charset raises UnsupportedEncodingException and becomes a ParseError. Any decodable
            // body, even an empty one, yields a success carrying null.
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
