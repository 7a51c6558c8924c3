/*
 * Fetches the list of areas from /master/areas.json and delivers it as a List of Area. GetRequest
 * receives the path and the Param, and this class supplies only the parsing. The body is decoded
 * with the response charset, read into an AreasResult and unwrapped to its list.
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

import us.mitatia.model.Area;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.AreasResult;

public class GetAreas extends GetRequest<List<Area>> {
    public GetAreas(Context context, Param param, Listener<List<Area>> listener, ErrorListener errorListener) {
        super(context, "/master/areas.json", param, listener, errorListener);
    }

    @Override
    protected Response<List<Area>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Area>> listResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            AreasResult result = new Gson().fromJson(jsonString, AreasResult.class);
            // Only the list reaches the listener, and other fields of AreasResult are dropped. The
            // cache entry comes from the response headers.
            listResponse = Response.success(result.getList(), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            listResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            listResponse = Response.error(new ParseError(e));
        }

        return listResponse;
    }
}
