/*
 * Abstract GET base whose result is a user list. It adds nothing to GetRequest, so each concrete
 * subclass must still implement parseNetworkResponse.
 */
package us.mitatia.webapi.process;

import android.content.Context;

import com.android.volley.Response;

import java.util.List;

import us.mitatia.model.User;
import us.mitatia.webapi.request.Param;

public abstract class GetUsers extends GetRequest<List<User>> {
    public GetUsers(Context context, String path, Param param, Response.Listener<List<User>> listener, Response.ErrorListener errorListener) {
        super(context, path, param, listener, errorListener);
    }
}
