/*
 * Authenticates with a FacebookAuthParam posted to /authentication/facebook.json. Authenticate
 * does the request building, the status check and delivery of the User with its redirect URL.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import us.mitatia.model.User;
import us.mitatia.webapi.request.FacebookAuthParam;

public class AuthenticateByFacebook extends Authenticate {
    public AuthenticateByFacebook(Context context, FacebookAuthParam param, Listener<Pair<User, String>> listener, ErrorListener errorListener) {
        super(context, "/authentication/facebook.json", param, listener, errorListener);
    }
}
