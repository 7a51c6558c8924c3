/*
 * Reply to client registration that carries a secret string along with whatever Result holds.
 */
package us.mitatia.webapi.response;

public class ClientRegisterResult extends Result {
	protected String secret;

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
