/*
 * Registers this client with the API by posting a fixed JSON body, and hands the parsed
 * ClientRegisterResult to the listener. The body is built once, when the class is loaded, and
 * every instance reuses it. Requests differ only in the host, which is read from the Context.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import us.mitatia.R;
import us.mitatia.webapi.response.ClientRegisterResult;

public class ClientRegister extends JsonRequest<ClientRegisterResult> {
    final static String requestBody;
    static {
        // Builds a one-field object whose client_type is the number 4 and stores its text form.
        // Because the field is static and final, the text cannot change after class load.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("client_type", 4);
        requestBody = jsonObject.toString();
    }

    public ClientRegister(Context context, Listener<ClientRegisterResult> listener, ErrorListener errorListener) {
        super(Method.POST, context.getString(R.string.api_host) + "/client/register.json", requestBody, listener, errorListener);
    }

    @Override
    protected Response<ClientRegisterResult> parseNetworkResponse(NetworkResponse response) {
        Response<ClientRegisterResult> resultResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Fields missing from the body stay at Gson's defaults instead of failing. A body that
            // Gson cannot read throws JsonSyntaxException, which becomes a ParseError.
            ClientRegisterResult result = new Gson().fromJson(jsonString, ClientRegisterResult.class);
            resultResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            resultResponse = Response.error(new ParseError(e));

        } catch (JsonSyntaxException e) {
            resultResponse = Response.error(new ParseError(e));
        }

        return resultResponse;
    }
}
