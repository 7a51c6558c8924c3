/*
 * Carries Google+ sign-in values: uid, email, the access token (sent as access_token) and the
 * inherited secret. The constructor takes uid before email, the reverse of FacebookAuthParam, so
 * argument order must be checked when switching between them.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class GooglePlusAuthParam extends Param {
    String uid;
    String email;

    @SerializedName("access_token")
    String accessToken;

    public GooglePlusAuthParam(String uid, String email, String accessToken, String secret) {
        this.uid = uid;
        this.email = email;
        this.accessToken = accessToken;
        this.secret = secret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
