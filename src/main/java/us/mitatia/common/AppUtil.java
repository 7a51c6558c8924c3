/*
 * Static helpers that build display text: runs of dollar signs, restaurant and user summaries with
 * "-" for missing parts, and a user-facing message taken from a failed Volley request. The class
 * also supplies the fixed sets of content tabs and reads a stored preference value.
 */
package us.mitatia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.Restaurant;
import us.mitatia.model.User;
import us.mitatia.webapi.response.Result;

public class AppUtil {

    /**
     * Builds n dollar signs, so 3 gives "$$$"; zero or a negative n gives an empty string.
     */
    public static String repeatDollar(int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append("$");
        }
        return builder.toString();
    }

    /**
     * Reads the "secret" key from the default shared preferences, giving null when it was never
     * stored.
     */
    @Deprecated
    public static String getSecret(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("secret", null);
    }

    public static String getErrorMessage(Context context, VolleyError error) {
        String message;
        // A NetworkError carries no usable server reply, so a fixed network message is used and no
        // body is parsed.
        if (error instanceof NetworkError) {
            message = context.getString(R.string.error_message_network);
        } else {
            NetworkResponse response = error.networkResponse;

            // Any failure in this block falls back to the generic message, including a null
            // networkResponse or a body that Gson can't read as Result.
            try {
                String json = new String(
                        response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                message = new Gson()
                        .fromJson(json, Result.class)
                        .getMessage();
                // A reply that parses but has a null or empty message also gets the generic text.
                if (message == null || message.isEmpty()) {
                    message = context.getString(R.string.error_message_else);
                }
            } catch (Exception e) {
                message = context.getString(R.string.error_message_else);
            }
        }

        return message;
    }

    /**
     * Each missing part prints as "-", so a restaurant with no city gives "address, -, state".
     */
    public static String formatAddress(Restaurant restaurant) {
        return String.format("%s, %s, %s",
                restaurant.getAddress() != null ? restaurant.getAddress() : "-",
                restaurant.getCity() != null ? restaurant.getCity() : "-",
                restaurant.getState() != null ? restaurant.getState() : "-");
    }

    /**
     * Gives "gender / age / area", with "-" standing in for each null value.
     */
    public static String formatUserSummary(User user) {
        return String.format("%s / %s / %s",
                user.getGender() != null ? user.getGender()  : "-",
                user.getAge() != null ? user.getAge() : "-",
                user.getArea() != null ? user.getArea() : "-");
    }

    /**
     * The tab order is fixed: following users first, then followers.
     */
    public static Content[] getFollowContents() {
        return new Content[] {Content.FOLLOWING_USERS, Content.MY_FOLLOWERS};
    }

    public static String formatAreaCuisine(Restaurant restaurant) {
        return String.format("%s / %s",
                restaurant.getArea() != null ? restaurant.getArea() : "-",
                restaurant.getCuisine() != null ? restaurant.getCuisine() : "-");
    }

    /**
     * The tab order is fixed: own list, then group lists, then all restaurants.
     */
    public static Content[] getMainContents() {
        return new Content[] {Content.MY_LIST, Content.MY_GROUPS_LIST, Content.ALL_RESTAURANTS};
    }
}
