/*
 * Authenticates with an AuthParam by posting it to the /authentication.json path. Authenticate
 * does all parsing and status handling, and delivers the User with its redirect URL.
 */
package us.mitatia.webapi.process;

import android.content.Context;
import android.util.Pair;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import us.mitatia.model.User;
import us.mitatia.webapi.request.AuthParam;

public class AuthenticateByEmail extends Authenticate {
    public AuthenticateByEmail(Context context, AuthParam param, Listener<Pair<User, String>> listener, ErrorListener errorListener) {
        super(context, "/authentication.json", param, listener, errorListener);
    }
}
