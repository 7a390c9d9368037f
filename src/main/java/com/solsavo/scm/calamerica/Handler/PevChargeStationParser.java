/*
 * Decrypts the GetGPSChargingStationsMobResult string of a server reply and turns each JSON object
 * in the resulting array into a PevChargeStationdataset. The stations collect in a static list
 * that every instance shares, and the constructor empties it. The expected order is to construct,
 * parse, then read the list through fetchJobsList.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PevChargeStationParser {

	/**
	 * Static, so all parser instances share one station list.
	 */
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
			// getString throws JSONException when the key is absent, so a reply without it goes to
			// the catch below and adds no stations.
			String wholeresult = wholedata.getString("GetGPSChargingStationsMobResult");
			
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// Any decryption failure is printed and ends the call with the list unchanged.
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
							// Fields absent from a station entry are left unset; the station is
							// still added to the list.
							if (pevArray.getJSONObject(i).has("LocationName")) {
								// getString converts numeric JSON values to text, so coordinates,
								// rates and distances are all stored as strings.
								pevObject.setLocationName(pevArray.getJSONObject(i).getString("LocationName"));
							}
							if (pevArray.getJSONObject(i).has("Address1")) {
								pevObject.setAddress1(pevArray.getJSONObject(i).getString("Address1"));
							}
							if (pevArray.getJSONObject(i).has("Address2")) {
								pevObject.setAddress2(pevArray.getJSONObject(i).getString("Address2"));
							}
							if (pevArray.getJSONObject(i).has("Longitude")) {
								pevObject.setLongitude(pevArray.getJSONObject(i).getString("Longitude"));
							}
							if (pevArray.getJSONObject(i).has("Latitude")) {
								pevObject.setLatitude(pevArray.getJSONObject(i).getString("Latitude"));
							}
							if (pevArray.getJSONObject(i).has("Rate")) {
								pevObject.setRate(pevArray.getJSONObject(i).getString("Rate"));
							}
							if (pevArray.getJSONObject(i).has("UOM")) {
								pevObject.setUOM(pevArray.getJSONObject(i).getString("UOM"));
							}
							if (pevArray.getJSONObject(i).has("Distance")) {
								pevObject.setDistance(pevArray.getJSONObject(i).getString("Distance"));
							}
							// Logs each station's name at error level as it is added.
							Log.e("@@@@@", pevObject.getLocationName() + " | ");
							jobsList.add(pevObject);
						}
					}
				}
			}
		} catch (JSONException e) {

			// A bad entry stops the loop; stations added before it remain in the list.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live shared list, not a copy.
	 */
	public ArrayList<PevChargeStationdataset> fetchJobsList() {
		return jobsList;
	}

}
