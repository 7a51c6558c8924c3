/*
 * Posts a serialised Param to a login endpoint that a subclass chooses, and turns the reply into
 * the signed-in User paired with a redirect URL. The constructor prefixes the given path with the
 * api_host resource and serialises the whole Param, so the subclass's param type decides which
 * fields are sent. parseNetworkResponse checks the status in the reply before anything reaches the
 * listener.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import us.mitatia.R;
import us.mitatia.model.User;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.AuthResult;
import us.mitatia.webapi.response.Status;

public class Authenticate extends JsonRequest<Pair<User, String>> {
    public Authenticate(Context context, String path, Param param, Listener<Pair<User, String>> listener, ErrorListener errorListener) {
        super(Method.POST, context.getString(R.string.api_host) + path, new Gson().toJson(param), listener, errorListener);
    }

    @Override
    protected Response<Pair<User, String>> parseNetworkResponse(NetworkResponse response) {
        Response<Pair<User, String>> pairResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            AuthResult result = new Gson().fromJson(jsonString, AuthResult.class);

            Status status = result.getStatus();
            // Only FAILURE and ERROR become errors. They wrap the raw NetworkResponse, so the
            // error listener can still inspect the status code and the body. Any other status,
            // including a missing one, counts as success.
            if (status == Status.FAILURE || status == Status.ERROR) {
                pairResponse = Response.error(new VolleyError(response));

            } else {
                // Pair.first is the user and Pair.second is the redirect URL, both taken from the
                // AuthResult.
                pairResponse = Response.success(
                        Pair.create(result.getUser(), result.getRedirectUrl()),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            pairResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            pairResponse = Response.error(new ParseError(e));
        }

        return pairResponse;
    }
}
