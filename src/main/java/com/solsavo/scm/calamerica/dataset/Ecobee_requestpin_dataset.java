package com.solsavo.scm.calamerica.dataset;

/**
 * The thermostat service's pin reply: the pin the user enters, the authorization code and
 * how long and how often to poll.
 */
public class Ecobee_requestpin_dataset {

	public String ecobeePin = "";
	public String code = "";
	public String scope = "";
	public String expires_in = "";
	public String interval = "";

	public String getEcobeePin() {
		return ecobeePin;
	}

	public void setEcobeePin(String value) {
		ecobeePin = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		code = value;
	}

	public void setScope(String value) {
		scope = value;
	}

	public void setExpires_in(String value) {
		expires_in = value;
	}

	public void setInterval(String value) {
		interval = value;
	}
}
