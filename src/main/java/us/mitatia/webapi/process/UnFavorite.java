/*
 * Builds a Volley DELETE request that removes one restaurant, chosen by restaurantId, from the
 * user's list, passing the secret in the query string. The constructor builds the URL from the
 * host string resource and keeps the success listener. Volley then runs parseNetworkResponse on a
 * worker thread and, on success, deliverResponse on the main thread, which hands null to that
 * listener.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import us.mitatia.R;

public class UnFavorite extends Request<Void> {

	Listener<Void> successListener;

	public UnFavorite(Context context, long restaurantId, String secret, Listener<Void> l,
			ErrorListener errorListener) {
		super(Method.DELETE, buildUnFavoriteUrl(context, restaurantId, secret), errorListener);
		successListener = l;
	}

	/**
	 * Locale.US keeps %d as plain ASCII digits; for example id 42 and secret "abc" give the host
	 * followed by "/my/restaurants/42.json?secret=abc".
	 */
	static String buildUnFavoriteUrl(Context context, long restaurantId, String secret) {
		return context.getString(R.string.api_host_url)
				+ String.format(Locale.US, "/my/restaurants/%d.json?secret=%s",
						restaurantId, secret);
	}

	@Override
	protected Response<Void> parseNetworkResponse(NetworkResponse response) {
		Response<Void> res;
		try {
			// The body is decoded only to check its charset; it is not used.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The reply carries no payload, so the listener always receives null; cache headers
			// still come from the response.
			res = Response.success(null,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset becomes a ParseError, which Volley routes to the error listener
			// instead of successListener.
			res = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			res = Response.error(new ParseError(e));
		}
		return res;
	}

	@Override
	protected void deliverResponse(Void response) {
		successListener.onResponse(response);
	}
}
