/*
 * Holds one city's id and name as public text fields with plain getters and setters; both start as
 * "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One city of the city list.
 */
public class GetCity_dataset {

	/**
	 * The id is text, so a city is matched by string comparison.
	 */
	public String CityId = "";
	public String CityName = "";

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}
}
