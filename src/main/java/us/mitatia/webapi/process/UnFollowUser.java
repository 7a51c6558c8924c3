/*
 * Builds a Volley DELETE request that stops following the user given by userId, with the secret in
 * the query string. The constructor composes the URL and stores the success listener. Volley
 * parses the reply on a worker thread and calls deliverResponse, which passes null to that
 * listener, because only success or failure matters.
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

public class UnFollowUser extends Request<Void> {

	Listener<Void> successListener;

	public UnFollowUser(Context context, int userId, String secret,
			Listener<Void> l, ErrorListener errorListener) {
		super(Method.DELETE, buildUnFollowUrl(context, userId, secret),
				errorListener);
		successListener = l;
	}

	/**
	 * For example userId 7 and secret "abc" give the host followed by
	 * "/my/followings/7.json?secret=abc"; Locale.US keeps the digits ASCII.
	 */
	static String buildUnFollowUrl(Context context, int userId, String secret) {
		return context.getString(R.string.api_host_url)
				+ String.format(Locale.US, "/my/followings/%d.json?secret=%s", userId,
						secret);
	}

	@Override
	protected Response<Void> parseNetworkResponse(NetworkResponse response) {
		Response<Void> res;
		try {
			// The body is decoded only to check its charset; it is not used.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Success always carries null; cache headers are still parsed so Volley can apply
			// them.
			res = Response.success(null,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// A charset the runtime cannot decode turns into a ParseError and reaches the error
			// listener.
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
