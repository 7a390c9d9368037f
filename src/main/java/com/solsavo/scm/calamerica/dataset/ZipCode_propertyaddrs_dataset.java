/*
 * Describes a ZIP code with its city and state, each having both an identifier and a name, as
 * public strings defaulting to empty. The accessors store and return them unchanged. Nothing here
 * checks that CityId matches CityName or that StateID matches State.
 */
package com.solsavo.scm.calamerica.dataset;

public class ZipCode_propertyaddrs_dataset {

	public String CityId = "";
	public String Zipcode = "";
	public String CityName = "";
	public String State = "";
	public String StateID = "";

	public String getStateID() {
		return StateID;
	}

	public void setStateID(String stateID) {
		StateID = stateID;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getZipcode() {
		return Zipcode;
	}

	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

}
