/*
 * Reads an Ecobee device reply. The "GetDevicesMobResult" string is decrypted and parsed as a JSON
 * array, and each entry in the "revisionList" of the first object is split at colons into a key
 * and a value. setParserObjIntoObj appends one Ecobee_Getdevicedetaildataset per revision entry to
 * a static list that each constructor resets, and splitEcobeedeviceValue rebuilds the shared
 * revisionList field for the entry being handled. fetchJobsList returns the accumulated list.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Getdevicehandler {
	private static ArrayList<Ecobee_Getdevicedetaildataset> jobsList = null;

	JSONObject wholedata = null;
	JSONArray ecobee_array = null;
	Ecobee_Getdevicedetaildataset ecobeeObject = null;
	/* Revision */
	ArrayList<Ecobee_Getdevicedetaildataset> revisionList;
	String Attributekey,Attributevalue;

	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Getdevicehandler() {
		jobsList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);

			// getString throws when the key is missing, which ends the parse with nothing added.
			// If decryption fails, the encrypted text goes straight to the JSON parser, and no
			// "null" check follows the decryption.
			String wholeresult=wholedata.getString("GetDevicesMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				ecobee_array = new JSONArray(wholeresult);
				wholedata=ecobee_array.getJSONObject(0);

				// getJSONArray throws if "revisionList" is absent. At this point wholedata holds
				// the first array element, not the outer reply.
				JSONArray ecobee_devicerray = wholedata.getJSONArray("revisionList");

				if (ecobee_devicerray != null && ecobee_devicerray.length() > 0) {
					for(int i=0;i<ecobee_devicerray.length();i++){
						ecobeeObject = new Ecobee_Getdevicedetaildataset();
						// Blank entries skip the split but still add a dataset with no revision
						// list, so each revision entry produces one item in the output.
						if (!ecobee_devicerray.optString(i).toString().equals(null) && !ecobee_devicerray.optString(i).toString().equalsIgnoreCase("")) {
							splitEcobeedeviceValue(ecobee_devicerray.optString(i).toString());

							// splitEcobeedeviceValue has just replaced revisionList, so each
							// dataset gets its own list with zero or one key/value pair.
							ecobeeObject.setRevisionList(revisionList);
							Attributekey=ecobeeObject.getAttributeKey();
							Attributevalue=ecobeeObject.getAttributeValue();
						}
						jobsList.add(ecobeeObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits at literal colons and keeps only the first two parts. For example, "mode:heat:on"
	 * gives key "mode" and value "heat". "mode:" gives a single part, because split drops the
	 * trailing empty string, so its list stays empty.
	 */
	private void splitEcobeedeviceValue(String ecobeerevision) {
		revisionList = new ArrayList<Ecobee_Getdevicedetaildataset>();
		String[] powerSubValues = ecobeerevision.split(Pattern
				.quote(":"));
		// both key and value are needed
		if (powerSubValues.length > 1) {
			Ecobee_Getdevicedetaildataset ecobee_getdevicedetaildataset = new Ecobee_Getdevicedetaildataset();
			ecobee_getdevicedetaildataset.setAttributeKey(powerSubValues[0]);
			ecobee_getdevicedetaildataset.setAttributeValue(powerSubValues[1]);
			System.out.println("POwersubvalue[0]"+powerSubValues[0]);
			revisionList.add(ecobee_getdevicedetaildataset);
		}
	}

	public ArrayList<Ecobee_Getdevicedetaildataset> fetchJobsList() {
		return jobsList;
	}

}
