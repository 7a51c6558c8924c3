// Stand-in for the Instagram OAuth library (br.com.dina) InstagramSession (what this app calls); not the real library.
package br.com.dina.oauth.instagram;

import android.content.Context;
import android.content.SharedPreferences;

public class InstagramSession {
    private final SharedPreferences preferences;

    public InstagramSession(Context context) {
        preferences = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
    }

    public String getAccessToken() { return preferences.getString("access_token", null); }

    String getId() { return preferences.getString("id", null); }

    void store(String id, String accessToken) {
        preferences.edit().putString("id", id).putString("access_token", accessToken).commit();
    }

    void reset() { preferences.edit().clear().commit(); }
}
