/*
 * Sends a PUT with one restaurant's favorite settings as a JSON body and reports only success or
 * failure. The constructor serializes the FavoriteParam with Gson and gives body and listener to
 * Volley's JsonRequest, which sends the JSON body and passes the parsed value to the listener.
 * parseNetworkResponse checks that the reply parses as a Result and then delivers null.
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
import java.util.Locale;

import us.mitatia.R;
import us.mitatia.webapi.request.FavoriteParam;
import us.mitatia.webapi.response.Result;

public class UpdateFavoriteInfo extends JsonRequest<Void> {

	public UpdateFavoriteInfo(Context context, long restaurantId,
			FavoriteParam param, Listener<Void> l, ErrorListener errorListener) {
		// The param is serialized once, here, so changes made to it after construction are not
		// sent.
		super(Method.PUT, buildUpdateFavoriteUrl(context, restaurantId),
				new Gson().toJson(param), l, errorListener);
	}

	/**
	 * For example id 42 gives the host followed by "/my/restaurants/42.json"; unlike the delete
	 * requests, no secret is added to the URL.
	 */
	static String buildUpdateFavoriteUrl(Context context, long restaurantId) {
		return context.getString(R.string.api_host_url)
				+ String.format(Locale.US, "/my/restaurants/%d.json", restaurantId);
	}

	@Override
	protected Response<Void> parseNetworkResponse(NetworkResponse response) {
		Response<Void> res;
		try {
			// Decoding uses the charset from the headers, so a body in an unsupported charset ends
			// in the catch below.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Parsed only to validate the body; the result is not delivered.
			Result result = new Gson().fromJson(json, Result.class);
			res = Response.success(null,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			res = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			// Malformed JSON makes Gson throw JsonSyntaxException, which becomes a ParseError for
			// the error listener.
			res = Response.error(new ParseError(e));
		}
		return res;
	}
}
