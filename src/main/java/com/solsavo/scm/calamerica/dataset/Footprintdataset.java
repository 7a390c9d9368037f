/*
 * Holds one place for the footprint map as public text fields, each with a getter and a setter
 * that stores the value unchanged. Every field starts as "", so a place that was built but only
 * partly filled still returns text from each getter.
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One green place of the footprint map. Latitude and longitude are text, "" when unknown;
 * Possition is the place's index in the reply and Distance the reply's distance with two
 * decimals.
 */
public class Footprintdataset {

	public String Name = "";
	/**
	 * Latitude and longitude must be parsed before use, and a caller has to skip the "" that marks
	 * an unknown position, since parsing "" as a double throws NumberFormatException.
	 */
	public String Latitude = "";
	public String Longitude = "";
	public String Locationtype = "";
	public String FpTitle = "";
	public String FpSubTitle = "";
	/**
	 * Distance is text, so sorting places by it needs parsing first; a plain string sort puts
	 * "10.00" before "9.50".
	 */
	public String Distance = "";
	public String Possition = "";
	public String Rating = "";

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLocationtype() {
		return Locationtype;
	}

	public void setLocationtype(String locationtype) {
		Locationtype = locationtype;
	}

	public String getFpTitle() {
		return FpTitle;
	}

	public void setFpTitle(String fpTitle) {
		FpTitle = fpTitle;
	}

	public String getFpSubTitle() {
		return FpSubTitle;
	}

	public void setFpSubTitle(String fpSubTitle) {
		FpSubTitle = fpSubTitle;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getPossition() {
		return Possition;
	}

	public void setPossition(String possition) {
		Possition = possition;
	}

	public String getRating() {
		return Rating;
	}

	public void setRating(String rating) {
		Rating = rating;
	}
}
