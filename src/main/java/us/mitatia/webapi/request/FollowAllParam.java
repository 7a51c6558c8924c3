/*
 * Carries the ids of the users to follow in one request, sent under the key user_ids.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowAllParam extends Param {
    @SerializedName("user_ids")
    List<Integer> userIds;

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
