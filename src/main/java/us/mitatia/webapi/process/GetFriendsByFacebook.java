/*
 * Requests a user list from the fixed path /my/friends/facebook.json by handing that path, the
 * FriendParam query values and both listeners to the GetFriends constructor.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response;

import java.util.List;

import us.mitatia.model.User;
import us.mitatia.webapi.request.FriendParam;

public class GetFriendsByFacebook extends GetFriends {
    public GetFriendsByFacebook(Context context, FriendParam param, Response.Listener<List<User>> listener, Response.ErrorListener errorListener) {
        super(context, "/my/friends/facebook.json", param, listener, errorListener);
    }
}
