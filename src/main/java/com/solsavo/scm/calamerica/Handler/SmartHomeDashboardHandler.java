/*
 * Turns an appliance-list web-service response into SmartHomeDataset records. setParserObjIntoObj
 * reads GetAppliancesResult, decrypts it with Constant.EncryptDecryptKey, parses the plaintext as
 * a JSON array and appends one record per element to this instance's list, which fetchJobsList
 * returns. A decrypt failure returns at once, while a JSONException, including one from any
 * missing required key, is printed and ends the parse with earlier records kept.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class Smart Home Dashboard Handler.
 *
 */
public class SmartHomeDashboardHandler {

	/**
	 * Owned by this instance. Each new handler starts with an empty list, and
	 * every later parse appends to it.
	 */
	private ArrayList<SmartHomeDataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray smarthomeArray = null;
	SmartHomeDataset smarthomeObject = null;


	DataEncryptDecrypt dataDecrpyt;

	public SmartHomeDashboardHandler() {

		jobsList = new ArrayList<SmartHomeDataset>();

		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Method setParserObjIntoObj is used to parse the obtained data
	 *
	 * @param p_string
	 *            : String obtained from the web sevice
	 */
	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			// getString throws JSONException when the key is missing, so unlike the settings
			// parser an absent result adds no records.
			String wholeresult = wholedata.getString("GetAppliancesResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : " + wholeresult);

					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);

				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}

				if (!wholeresult.equalsIgnoreCase("null")) {
					// This local array hides the field of the same name, which stays null.
					JSONArray smarthomeArray = new JSONArray(wholeresult);

					if (smarthomeArray != null && smarthomeArray.length() > 0) {
						for (int i = 0; i < smarthomeArray.length(); i++) {

							smarthomeObject = new SmartHomeDataset();
							if (!smarthomeArray.getJSONObject(i)
									.getString("IsActive").toString()
									.equals(null)) {
								// getBoolean accepts true, false or their string forms, mapping
								// true to 1 and false to 0; any other value throws, so one branch
								// runs whenever no exception occurs.
								if (smarthomeArray
										.getJSONObject(i)
										.getBoolean("IsActive")) {
									smarthomeObject.setIsActive(1);
								} else if (!(smarthomeArray.getJSONObject(i)
										.getBoolean("IsActive"))) {
									smarthomeObject.setIsActive(0);
								}
							}
							// These fields use getString, so each key is required and a missing
							// one ends the whole parse.
							if (!smarthomeArray.getJSONObject(i)
									.getString("SmartApplianceId").toString()
									.equals(null)) {
								smarthomeObject
										.setSmartApplianceId(smarthomeArray
												.getJSONObject(i).getString(
														"SmartApplianceId"));
							}
							if (!smarthomeArray.getJSONObject(i)
									.getString("SmartApplianceName").toString()
									.equals(null)) {
								smarthomeObject
										.setSmartApplianceName(smarthomeArray
												.getJSONObject(i).getString(
														"SmartApplianceName"));
							}
							if (!smarthomeArray.getJSONObject(i)
									.getString("URL").toString().equals(null)) {
								smarthomeObject.setURl(smarthomeArray
										.getJSONObject(i).getString("URL"));
							}

							jobsList.add(smarthomeObject);
						}
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<SmartHomeDataset> fetchJobsList() {

		return jobsList;
	}

}
