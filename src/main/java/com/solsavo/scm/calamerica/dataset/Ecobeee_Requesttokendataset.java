/*
 * Holds one token reply as public text fields. Only the access and refresh tokens have getters;
 * type, expiry and scope are set here and can be read only through the public fields. Each starts
 * as "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * The thermostat service's token reply. The names follow its keys.
 */
public class Ecobeee_Requesttokendataset {

	public String access_token = "";
	public String token_type = "";
	/**
	 * Expiry is text, not a number, so anything that times a refresh must parse it first.
	 */
	public String expires_in = "";
	public String refresh_token = "";
	public String scope = "";

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String value) {
		access_token = value;
	}

	public void setToken_type(String value) {
		token_type = value;
	}

	public void setExpires_in(String value) {
		expires_in = value;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String value) {
		refresh_token = value;
	}

	public void setScope(String value) {
		scope = value;
	}
}
