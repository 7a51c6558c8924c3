/*
 * Fetches the cuisine list from /master/cuisines.json and delivers it as a List of Cuisine.
 * GetRequest gets the path and the Param. The parsing here decodes the body with its declared
 * charset, reads a CuisinesResult and passes on just its list.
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

import us.mitatia.model.Cuisine;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.CuisinesResult;

public class GetCuisines extends GetRequest<List<Cuisine>> {
    public GetCuisines(Context context, Param param, Listener<List<Cuisine>> listener, ErrorListener errorListener) {
        super(context, "/master/cuisines.json", param, listener, errorListener);
    }

    @Override
    protected Response<List<Cuisine>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Cuisine>> listResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            CuisinesResult result = new Gson().fromJson(jsonString, CuisinesResult.class);
            // Other fields of CuisinesResult are dropped. Cache headers in the response set the
            // cache entry that Volley may keep for this result.
            listResponse = Response.success(result.getList(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            listResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            listResponse = Response.error(new ParseError(e));
        }

        return listResponse;
    }
}
