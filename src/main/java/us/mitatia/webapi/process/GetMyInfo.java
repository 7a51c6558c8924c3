/*
 * Fetches a User from /my/info.json. The constructor wraps the secret in a Param,
 * GetRequest.buildUrl turns that Param into the query string, and parseNetworkResponse unwraps the
 * User from a UserResult envelope.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import us.mitatia.model.User;
import us.mitatia.webapi.request.Param;
import us.mitatia.webapi.response.UserResult;

public class GetMyInfo extends GetRequest<User> {
    static String infoPath = "/my/info.json";

    public GetMyInfo(Context context, String secret, Response.Listener<User> listener, Response.ErrorListener errorListener) {
        super(context, infoPath, createParam(secret), listener, errorListener);
    }

    /**
     * Static because it runs inside the super call, before the instance exists; only the secret is
     * set on the new Param.
     */
    static Param createParam(String secret) {
        Param param = new Param();
        param.setSecret(secret);
        return param;
    }

    @Override
    protected Response<User> parseNetworkResponse(NetworkResponse response) {
        Response<User> result;
        try {
            // Decodes the body with the charset named in the Content-Type header; malformed JSON
            // or an unknown charset becomes a ParseError for the error listener instead of a
            // success.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserResult ur = new Gson().fromJson(json, UserResult.class);
            result = Response.success(ur.getUser(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
