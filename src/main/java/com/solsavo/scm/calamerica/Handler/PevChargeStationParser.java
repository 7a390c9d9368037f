package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses charging-station results into a static list shared by all instances. The constructor
 * resets that list.
 */
public class PevChargeStationParser {

	private static ArrayList<PevChargeStationdataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	PevChargeStationdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PevChargeStationParser() {

		jobsList = new ArrayList<PevChargeStationdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// Unlike optString, getString throws JSONException when the key is absent, so a
			// response without this key yields no stations.
			String wholeresult = wholedata.getString("GetGPSChargingStationsMobResult");
			
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
					return;
				}
				
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray pevArray = new JSONArray(wholeresult);
					
					if (pevArray != null && pevArray.length() > 0) {
						for (int i = 0; i < pevArray.length(); i++) {
							pevObject = new PevChargeStationdataset();
							// Every field is read with getString, so a station missing any of
							// these keys throws and ends parsing. Stations already added stay in
							// the list.
							if (!pevArray.getJSONObject(i).getString("LocationName").toString().equals(null)) {
								pevObject.setLocationName(pevArray.getJSONObject(i).getString("LocationName"));
							}
							if (!pevArray.getJSONObject(i).getString("Address1").toString().equals(null)) {
								pevObject.setAddress1(pevArray.getJSONObject(i).getString("Address1"));
							}
							if (!pevArray.getJSONObject(i).getString("Address2").toString().equals(null)) {
								pevObject.setAddress2(pevArray.getJSONObject(i).getString("Address2"));
							}
							if (!pevArray.getJSONObject(i).getString("Longitude").toString().equals(null)) {
								pevObject.setLongitude(pevArray.getJSONObject(i).getString("Longitude"));
							}
							if (!pevArray.getJSONObject(i).getString("Latitude").toString().equals(null)) {
								pevObject.setLatitude(pevArray.getJSONObject(i).getString("Latitude"));
							}
							if (!pevArray.getJSONObject(i).getString("Rate").toString().equals(null)) {
								pevObject.setRate(pevArray.getJSONObject(i).getString("Rate"));
							}
							if (!pevArray.getJSONObject(i).getString("UOM").toString().equals(null)) {
								pevObject.setUOM(pevArray.getJSONObject(i).getString("UOM"));
							}
							if (!pevArray.getJSONObject(i).getString("Distance").toString().equals(null)) {
								pevObject.setDistance(pevArray.getJSONObject(i).getString("Distance"));
							}
							// Logs each station name at error level.
							Log.e("@@@@@", pevObject.getLocationName() + " | ");
							jobsList.add(pevObject);
						}
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared list itself, not a copy.
	 */
	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}

}
