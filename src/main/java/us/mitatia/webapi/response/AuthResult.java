/*
 * Reply to a sign-in call holding the user, a redirect URL and a status string, read from the keys
 * user, redirect_url and success_status. Any key missing from the JSON leaves its field null.
 */
package us.mitatia.webapi.response;

import com.google.gson.annotations.SerializedName;

import us.mitatia.model.User;

public class AuthResult extends Result {
    @SerializedName("redirect_url")
    String redirectUrl;

    /**
     * The Java name successType differs from the JSON key success_status; renaming the field does
     * not change the key.
     */
    @SerializedName("success_status")
    String successType;

    User user;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSuccessType() {
        return successType;
    }

    public User getUser() {
        return user;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSuccessType(String successType) {
        this.successType = successType;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
