/*
 * Response carrying one User read from the user key; the field is null if the key is missing.
 */
package us.mitatia.webapi.response;

import us.mitatia.model.User;

public class UserResult extends Result {
    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
