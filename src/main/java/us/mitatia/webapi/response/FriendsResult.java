/*
 * Reads a response whose friends key holds the list of users, beside Result's status and message.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.mitatia.model.User;

public class FriendsResult extends Result {
    @SerializedName("friends")
    List<User> list;

    public List<User> getList() {
        return list;
    }
}
