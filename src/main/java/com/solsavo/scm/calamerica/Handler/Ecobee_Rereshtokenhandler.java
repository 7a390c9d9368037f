/*
 * Extracts a renewed token set from a "RefreshTokenMobResult" reply. The string is decrypted with
 * Constant.EncryptDecryptKey and parsed as a JSON array, and the five token fields of the first
 * object fill one Ecobeee_Requesttokendataset, the same type the request-token reply uses.
 * setParserObjIntoObj appends it to a static list that each constructor clears, and fetchJobsList
 * returns that list, so instances share the newest list.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_Rereshtokenhandler {
	private static ArrayList<Ecobeee_Requesttokendataset> jobsList = null;

	JSONObject wholedata = null;
	Ecobeee_Requesttokendataset requesttokenObject = null;

	DataEncryptDecrypt dataDecrpyt;

	public Ecobee_Rereshtokenhandler() {
		jobsList = new ArrayList<Ecobeee_Requesttokendataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);

			// A missing "RefreshTokenMobResult" key throws and adds nothing. If decryption throws,
			// the still-encrypted text is what the JSON parser receives.
			String wholeresult=wholedata.getString("RefreshTokenMobResult");
			if (!wholeresult.equalsIgnoreCase("null"))
			{
				try {
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// The decrypted text "null" means the service returned no token. Otherwise only
				// element 0 is used, and an empty array throws before any dataset is built.
				if (!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray requesttokeArray =new JSONArray(wholeresult);
					JSONObject wholeobject = requesttokeArray.getJSONObject(0);
					requesttokenObject = new Ecobeee_Requesttokendataset();
					// Missing fields come back from optString as empty strings, so the dataset
					// always gets all five setters called, and expires_in stays a string.
					if(!wholeobject.optString("access_token").toString().equals(null))
					{
						requesttokenObject.setAccess_token(wholeobject.optString("access_token").toString());
					}
					if(!wholeobject.optString("expires_in").toString().equals(null))
					{
						requesttokenObject.setExpires_in(wholeobject.optString("expires_in").toString());
					}
					if(!wholeobject.optString("refresh_token").toString().equals(null))
					{
						requesttokenObject.setRefresh_token(wholeobject.optString("refresh_token").toString());
					}
					if(!wholeobject.optString("scope").toString().equals(null))
					{
						requesttokenObject.setScope(wholeobject.optString("scope").toString());
					}
					if(!wholeobject.optString("token_type").toString().equals(null))
					{
						requesttokenObject.setToken_type(wholeobject.optString("token_type").toString());
					}
					jobsList.add(requesttokenObject);
				}
			}
		} catch (JSONException e) {
			// The error is printed and swallowed, so the caller sees only that the list did not
			// grow.
			e.printStackTrace();
		}
	}

	public ArrayList<Ecobeee_Requesttokendataset> fetchJobsList() {
		return jobsList;
	}

}
