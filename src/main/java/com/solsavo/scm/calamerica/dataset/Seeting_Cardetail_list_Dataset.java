package com.solsavo.scm.calamerica.dataset;

/**
 * One electric car model the settings offer. Filled by Gson from the CarDetailsList array,
 * so the field names are the JSON keys.
 */
public class Seeting_Cardetail_list_Dataset {

	public String CarId = "";
	public String CarName = "";

	public String getCarId() {
		return CarId;
	}

	public String getCarName() {
		return CarName;
	}

	public void setCarName(String carName) {
		CarName = carName;
	}
}
