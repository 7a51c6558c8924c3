// Stand-in for Google Play Services (PlusClient era) GoogleAuthUtil (what this app calls); not the real library.
package com.google.android.gms.auth;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;

import stubsignin.SignInClient;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    /** Blocking: signs in to the stand-in server again; the token it issues, if it names accountName. */
    public static String getToken(Context context, String accountName, String scope) throws IOException {
        JSONObject account = SignInClient.signIn(context, "google_oauth2", null);
        if (!account.optString("email").equals(accountName)) {
            throw new IOException("no token for account " + accountName);
        }
        return account.optString("access_token");
    }
}
