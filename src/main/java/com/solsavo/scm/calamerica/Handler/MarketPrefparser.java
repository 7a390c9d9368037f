/*
 * Converts a marketing-preference web response into MarketPref_dataset rows. setParserObjIntoObj
 * decrypts the GetSetMarketingPreferenceMobResult string and reads the STATUS array of the
 * resulting JSON object. It appends one row per entry to a static list, which fetchJobsList then
 * exposes.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.MarketPref_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketPrefparser {
	/**
	 * Shared by all instances and reset only by the constructor, so rows from repeated parses
	 * accumulate.
	 */
	private static ArrayList<MarketPref_dataset> jobsList = null;
	
	
	JSONObject wholedata = null;
	MarketPref_dataset  marketprefObject = null;
	String wholeresult = null;
	DataEncryptDecrypt dataDecrpyt;

	// Constructor of Handler class
	public MarketPrefparser() {
		jobsList = new ArrayList<MarketPref_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		
		try {
			JSONArray prefArray ;
			wholedata = new JSONObject(p_string);
			
	         // optString yields an empty string, not null, when the key is missing, so that case
	         // passes the check below and still goes to decryption.
	         wholeresult = wholedata.optString("GetSetMarketingPreferenceMobResult");
	         
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {
					// The decrypted payload must be one JSON object; getJSONArray throws if STATUS
					// is missing or not an array, which ends the parse in the catch below.
					JSONObject mainprefObject  = new JSONObject(wholeresult);
					 prefArray = mainprefObject.getJSONArray("STATUS");
					if (prefArray != null && prefArray.length() > 0) {
				    	
				    for (int i = 0; i < prefArray.length(); i++) {
				    	// Each entry gets its own row, with PreferenceId, PreferenceName,
				    	// AccountNumber and IsEnabled copied as strings, empty when absent.
				    	marketprefObject = new MarketPref_dataset();
				    	if (!prefArray.getJSONObject(i).optString("PreferenceId")
								.toString().equals(null)) {
				    		marketprefObject.setPreferenceId(prefArray.getJSONObject(i)
										.optString("PreferenceId"));
				    	}
				    	if (!prefArray.getJSONObject(i).optString("PreferenceName")
								.toString().equals(null)) {
				    		marketprefObject.setPreferenceName(prefArray.getJSONObject(i)
										.optString("PreferenceName"));
				    	}
				    	if (!prefArray.getJSONObject(i).optString("AccountNumber")
								.toString().equals(null)) {
				    		marketprefObject.setAccountNumber(prefArray.getJSONObject(i)
										.optString("AccountNumber"));
				    	}
				    	if (!prefArray.getJSONObject(i).optString("IsEnabled")
								.toString().equals(null)) {
				    		marketprefObject.setIsEnabled(prefArray.getJSONObject(i)
										.optString("IsEnabled"));
				    	}
				    	jobsList.add(marketprefObject);
				    	    
				    }
				}
			}
			
		}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	public ArrayList<MarketPref_dataset> fetchJobsList() {
		return jobsList;
	}

}
