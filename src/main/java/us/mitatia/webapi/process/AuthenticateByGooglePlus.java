/*
 * Authenticates with a GooglePlusAuthParam posted to /authentication/google_oauth2.json. Request
 * building, the FAILURE and ERROR check, and delivery of the User and redirect URL all come from
 * Authenticate.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import us.mitatia.model.User;
import us.mitatia.webapi.request.GooglePlusAuthParam;

public class AuthenticateByGooglePlus extends Authenticate {
    public AuthenticateByGooglePlus(Context context, GooglePlusAuthParam param, Listener<Pair<User, String>> listener, ErrorListener errorListener) {
        super(context, "/authentication/google_oauth2.json", param, listener, errorListener);
    }
}
