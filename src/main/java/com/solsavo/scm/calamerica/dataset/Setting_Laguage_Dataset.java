package com.solsavo.scm.calamerica.dataset;

/**
 * One language the settings offer. Filled by Gson from the LanguageList array, so the field
 * names are the JSON keys.
 */
public class Setting_Laguage_Dataset {

	public String LanguageCode = "";
	public String LanguageName = "";

	public String getLanguageCode() {
		return LanguageCode;
	}

	public void setLanguageCode(String languageCode) {
		LanguageCode = languageCode;
	}

	public String getLanguageName() {
		return LanguageName;
	}
}
