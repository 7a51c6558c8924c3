/*
 * Base of the request parameter classes, holding the secret field that each subclass serializes
 * along with its own fields.
 */
package us.mitatia.webapi.request;

public class Param {
    String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
