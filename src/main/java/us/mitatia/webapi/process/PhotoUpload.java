/*
 * Uploads a photo for one restaurant as a POST to /my/restaurants/{id}/photos.json. The caller's
 * HttpEntity supplies both the content type and the body bytes, and parseNetworkResponse returns
 * the id read from a PhotoUploadResult. Extending JsonRequest provides the stored listener and its
 * delivery, while the two body overrides replace the JSON body it would otherwise send.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;

import us.mitatia.R;
import us.mitatia.webapi.response.PhotoUploadResult;

public class PhotoUpload extends JsonRequest<Integer> {
    /**
     * Set once in the constructor; both body overrides read it each time Volley asks for them.
     */
    final HttpEntity entity;

    public PhotoUpload(Context context, long restaurantId, HttpEntity entity,
        Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        // No string body is passed here; the content type and the bytes come from the entity in
        // getBodyContentType() and getBody().
        super(Method.POST, buildUrl(context, restaurantId), null, listener, errorListener);
        this.entity = entity;
    }

    static String buildUrl(Context context, long restaurantId) {
        return context.getString(R.string.protocol_host) + String.format(Locale.US, "/my/restaurants/%d/photos.json", restaurantId);
    }

    @Override
    protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
        Response<Integer> result;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            PhotoUploadResult ur = new Gson().fromJson(json, PhotoUploadResult.class);
            // The Integer handed to the listener is getId() of the decoded PhotoUploadResult.
            result = Response.success(ur.getId(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        // Each call writes the whole entity into a fresh in-memory buffer; an IOException while
        // writing is rethrown unchecked.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return bos.toByteArray();
    }
}
