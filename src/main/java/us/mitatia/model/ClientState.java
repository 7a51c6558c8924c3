/*
 * Single shared access point for client settings kept in default shared preferences, plus a
 * connectivity check. Each getInstance call rebinds the one instance to the given context. As a
 * result, the preferences and the context used by isNetworkAvailable are those of the latest
 * caller. Every setter commits its one key synchronously.
 */
package us.mitatia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class ClientState {
    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    public static final String SECRET_KEY = "secret";
    public static final String IS_FIRSTBOOT_KEY = "isFirstBoot";
    public static final String LOGIN_SKIP_KEY = "loginSkip";

    /**
     * getInstance is the only way to reach this instance, and it always runs init first, so the
     * fields are set before any getter runs.
     */
    private static final ClientState instance = new ClientState();

    private Context context;
    private SharedPreferences prefs;

    private ClientState() {
    }

    public static ClientState getInstance(Context context) {
        instance.init(context);
        return instance;
    }

    private void init(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public int getId() {
        // -1 when no id has been stored.
        return this.prefs.getInt(ID_KEY, -1);
    }

    public String getName() {
        return this.prefs.getString(NAME_KEY, null);
    }

    public String getSecret() {
        return this.prefs.getString(SECRET_KEY, null);
    }

    public boolean isFirstBoot() {
        // Reading the flag also clears it. The first call on fresh preferences returns true and
        // stores false, so every later call returns false.
        boolean firstBoot = this.prefs.getBoolean(IS_FIRSTBOOT_KEY, true);
        if (firstBoot) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean(IS_FIRSTBOOT_KEY, false);
            editor.commit();
        }
        return firstBoot;
    }

    public boolean isLoginSkip() {
        // Defaults to true until setLoginSkip stores a value.
        return this.prefs.getBoolean(LOGIN_SKIP_KEY, true);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable; an active network that is not
        // connected also gives false.
        return (networkInfo!=null && networkInfo.isConnected());
    }

    public void setId(int id) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(ID_KEY, id);
        editor.commit();
    }

    public void setLoginSkip(boolean loginSkip) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(LOGIN_SKIP_KEY, loginSkip);
        editor.commit();
    }

    public void setName(String name) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(NAME_KEY, name);
        editor.commit();
    }

    public void setSecret(String secret) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(SECRET_KEY, secret);
        editor.commit();
    }
}
