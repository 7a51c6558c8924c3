/*
 * Carries Facebook sign-in values to the API: email, uid, the Facebook access token (sent as
 * access_token) and the secret inherited from Param. The constructor fills all four at once; the
 * setters here change only the first three.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class FacebookAuthParam extends Param {
    String email;
    String uid;

    @SerializedName("access_token")
    String accessToken;

    public FacebookAuthParam(String email, String uid, String accessToken, String secret) {
        this.email = email;
        this.uid = uid;
        this.accessToken = accessToken;
        // secret is assigned directly because Param's field is package-private and this class is
        // in the same package.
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
