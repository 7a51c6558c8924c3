/*
 * Holds a list of subscriber users and a total_count. The count is read on its own, so it need not
 * match subscribers.size().
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.User;

public class SubscribersResult extends Result {
    List<User> subscribers;

    @SerializedName("total_count")
    int totalCount;

    public List<User> getSubscribers() {
        return subscribers;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSubscribers(List<User> subscribers) {
        this.subscribers = subscribers;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
