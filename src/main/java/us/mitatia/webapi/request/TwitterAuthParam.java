/*
 * Carries Twitter sign-in values: uid, the access token and the access token secret (sent as
 * access_token and access_token_secret), plus the secret from Param. The access token secret
 * belongs to the Twitter token and is separate from the inherited secret.
 */
package us.mitatia.webapi.request;

import com.google.gson.annotations.SerializedName;

public class TwitterAuthParam extends Param {
    String uid;

    @SerializedName("access_token")
    String accessToken;

    @SerializedName("access_token_secret")
    String accessTokenSecret;

    /**
     * The last three arguments are all Strings in the order accessToken, accessTokenSecret,
     * secret, so swapped arguments still compile.
     */
    public TwitterAuthParam(String uid, String accessToken, String accessTokenSecret, String secret) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.secret = secret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
