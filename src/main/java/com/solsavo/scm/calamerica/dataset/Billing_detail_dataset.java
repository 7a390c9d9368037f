package com.solsavo.scm.calamerica.dataset;

/**
 * One charge line of a bill (for example "Total Usage" and its value). Filled by Gson from
 * the ElectricDescription, WaterDescription, OtherDescription and GasDescription arrays, so the
 * field names are the JSON keys.
 */
public class Billing_detail_dataset {

	public String Key = "";
	public String Value = "";

	public String getKey() {
		return Key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
