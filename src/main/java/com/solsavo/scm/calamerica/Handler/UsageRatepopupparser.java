/*
 * Parses the current-rate response into a list of rate detail objects, one per array element.
 * setParserObjIntoObj reads the GetCurrentRateMobResult string, decrypts it with the shared key
 * and walks the resulting JSON array, copying plan, tier, rate, range, time and hex code fields
 * into each object. fetchJobsList then returns the filled list, so parsing must come first.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parse the biiling rate pop up detail data.
 * 
 */
public class UsageRatepopupparser {

	/**
	 * Static, so each constructor call replaces the list for every instance of this parser.
	 */
	private static ArrayList<Billing_ratepopup_detail_dataset> jobsList = null;
	JSONObject wholedata = null;
	Billing_ratepopup_detail_dataset usageratepopupObject = null;
	String wholeresult = null;
	DataEncryptDecrypt dataDecrpyt;

	public UsageRatepopupparser() {
		jobsList = new ArrayList<Billing_ratepopup_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			JSONArray billingArray = null;

			wholedata = new JSONObject(p_string);
			// optString yields an empty string when the key is missing; that passes the "null"
			// test below and is still handed to Decrypt.
			wholeresult = wholedata.optString("GetCurrentRateMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// decrypt the result String
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Checked again because the decrypted payload itself may be the text "null", in
				// which case no rates are added.
				if (!wholeresult.equalsIgnoreCase("null")) {
					billingArray = new JSONArray(wholeresult);
					if (billingArray != null && billingArray.length() > 0) {
						for (int i = 0; i < billingArray.length(); i++) {
							usageratepopupObject = new Billing_ratepopup_detail_dataset();

							// Each field uses optString, so a missing key is stored as an empty
							// string and a JSON null as the text "null"; no element is skipped.
							if (!billingArray.getJSONObject(i).optString("PlanType").toString().equals(null)) {
								usageratepopupObject.setPlanType(billingArray.getJSONObject(i).optString("PlanType"));
							}
							if (!billingArray.getJSONObject(i).optString("TierName").toString().equals(null)) {
								usageratepopupObject.setTierName(billingArray.getJSONObject(i).optString("TierName"));
							}
							if (!billingArray.getJSONObject(i).optString("TierFrom").toString().equals(null)) {
								usageratepopupObject.setTierFrom(billingArray.getJSONObject(i).optString("TierFrom"));
							}
							if (!billingArray.getJSONObject(i).optString("TierTo").toString().equals(null)) {
								usageratepopupObject.setTierTo(billingArray.getJSONObject(i).optString("TierTo"));
							}
							if (!billingArray.getJSONObject(i).optString("Rate").toString().equals(null)) {
								usageratepopupObject.setRate(billingArray.getJSONObject(i).optString("Rate"));
							}
							if (!billingArray.getJSONObject(i).optString("Range").toString().equals(null)) {
								usageratepopupObject.setRange(billingArray.getJSONObject(i).optString("Range"));
							}
							if (!billingArray.getJSONObject(i).optString("RangeType").toString().equals(null)) {
								usageratepopupObject.setRangeType(billingArray.getJSONObject(i).optString("RangeType"));
							}

							if (!billingArray.getJSONObject(i).optString("CurrentTime").toString().equals(null)) {
								usageratepopupObject.setCurrentTime(billingArray.getJSONObject(i).optString("CurrentTime"));
							}
							if (!billingArray.getJSONObject(i).optString("TimeMeridian").toString().equals(null)) {
								usageratepopupObject.setTimeMeridian(billingArray.getJSONObject(i).optString("TimeMeridian"));
							}
							if (!billingArray.getJSONObject(i).optString("HexaCode").toString().equals(null)) {
								usageratepopupObject.setHexaCode(billingArray.getJSONObject(i).optString("HexaCode"));
							}
							jobsList.add(usageratepopupObject);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live static list, not a copy.
	 */
	public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList() {
		return jobsList;
	}
}
