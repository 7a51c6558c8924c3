/*
 * Base for this package's GET calls. The constructor builds the URL from the host string resource,
 * a path and the Param's fields as a query string, and deliverResponse passes each parsed result
 * to the stored listener, leaving parseNetworkResponse to subclasses.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

import us.mitatia.R;
import us.mitatia.webapi.request.Param;

public abstract class GetRequest<T> extends Request<T> {
    Response.Listener<T> listener;

    public GetRequest(Context context, String path, Param param, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, buildUrl(context, path, param), errorListener);
        this.listener = listener;
    }

    static String buildUrl(Context context, String path, Param param) {
        String url = context.getString(R.string.protocol_host) + path;
        if (param != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            // Serializing to JSON and reading it back as a string map turns each non-null field
            // into one query pair; Gson omits null fields.
            Map<String, String> map = gson.fromJson(gson.toJson(param), type);
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // values starting with -199 mark unset parameters and are left out
                    if (entry.getValue().startsWith(String.valueOf(-199))) {
                        continue;
                    }
                    // Each pair ends in '&', so a single field k with value v yields path?k=v&,
                    // while a Param with no kept fields leaves a bare '?'.
                    sb.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8")).append('&');
                }

                url = url + "?" + sb.toString();
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return url;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
