/*
 * Requests a user list from /my/friends/google_oauth2.json by passing that path, the FriendParam
 * and both listeners to GetFriends.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response;

import java.util.List;

import us.mitatia.model.User;
import us.mitatia.webapi.request.FriendParam;

public class GetFriendsByGooglePlus extends GetFriends {
    /**
     * Static so the super call can read it; it is not final, so reassigning it changes the path of
     * every later instance.
     */
    static String googlePlusPath = "/my/friends/google_oauth2.json";
    public GetFriendsByGooglePlus(Context context, FriendParam param, Response.Listener<List<User>> listener, Response.ErrorListener errorListener) {
        super(context, googlePlusPath, param, listener, errorListener);
    }
}
