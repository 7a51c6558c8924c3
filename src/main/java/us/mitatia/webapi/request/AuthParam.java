/*
 * Carries the email, the password and the client secret, the last set in the field inherited from
 * Param, as the login request body.
 */
package us.mitatia.webapi.request;

/**
 * Body of the email login.
 */
public class AuthParam extends Param {
    String email;
    String password;

    public AuthParam(String email, String password, String secret) {
        this.email = email;
        this.password = password;
        this.secret = secret;
    }
}
