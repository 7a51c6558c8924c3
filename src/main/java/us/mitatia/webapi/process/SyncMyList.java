/*
 * Posts a SyncMyListParam as a JSON body to /my/restaurants/sync.json and, once the reply is
 * parsed, delivers null to the listener. JsonRequest holds the listener and sends the body string;
 * buildBody runs inside the super call, before the request exists.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import us.mitatia.R;
import us.mitatia.common.DateTypeAdapter;
import us.mitatia.webapi.request.SyncMyListParam;

public class SyncMyList extends JsonRequest<Void> {
    public SyncMyList(Context context, SyncMyListParam param, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.POST, buildUrl(context), buildBody(param), listener, errorListener);
    }

    static String buildUrl(Context context) {
        return context.getString(R.string.protocol_host) + "/my/restaurants/sync.json";
    }

    static String buildBody(SyncMyListParam param) {
        // The registered DateTypeAdapter decides how every Date field in the param is written, in
        // place of Gson's own date format.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        String json = gson.toJson(param);
        System.out.println("json = " + json);
        return json;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The reply content is not part of the result; success carries null plus cache entries
            // parsed from the headers.
            result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
