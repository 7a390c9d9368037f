/*
 * Decodes a user's demand response programs from a service reply into a list of
 * Demand_Response_Program_dataset. setParserObjIntoObj takes the "GetUserDrProramMobResult" string
 * from the reply object and decrypts it with Constant.EncryptDecryptKey. It then parses the
 * plaintext as a JSON array and builds one dataset per element, each with a 1-based serial number;
 * fetchJobsList returns the list. The list is static and each constructor resets it, so all
 * instances share the newest list, and each parse call appends to it. Fields absent from an
 * element become empty strings instead of errors.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Demand_Response_Program_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demand_Response_Program_Handler {

	private static ArrayList<Demand_Response_Program_dataset> jobsList = null;

	JSONObject wholedata = null;
	Demand_Response_Program_dataset demandresponseObject = null;

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Constructing a handler empties the program list for every instance, since the list is
	 * class-wide.
	 */
	public Demand_Response_Program_Handler() {
		jobsList = new ArrayList<Demand_Response_Program_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// optString returns an empty string when the key is missing. That empty string passes
			// the "null" test below, so decryption is still tried on empty input.
			String wholeresult=wholedata.optString("GetUserDrProramMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					// A failed decryption is caught, Errors included, and wholeresult keeps the
					// encrypted text, which then goes to the JSON parser unchanged. The console
					// shows the raw reply and the length of the plaintext.
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,	Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// Checked a second time because the decrypted payload itself may be the text
				// "null", which means the user has no programs.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray myaccountArray = new JSONArray(wholeresult);
					// An empty array adds nothing to the list.
					if (myaccountArray != null && myaccountArray.length() > 0) {
						for (int i = 0; i < myaccountArray.length(); i++) {
							demandresponseObject = new Demand_Response_Program_dataset();
							// With optString, a missing field gives an empty string instead of
							// throwing, so one incomplete element does not stop the loop.
							if (!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null)) {
								demandresponseObject.setAccountNumber(myaccountArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!myaccountArray.getJSONObject(i).optString("AddedCount").toString().equals(null)) {
								demandresponseObject.setAddedCount(myaccountArray.getJSONObject(i).optString("AddedCount"));
							}
							if (!myaccountArray.getJSONObject(i).optString("CategoryName").toString().equals(null)) {
								demandresponseObject.setCategoryName(myaccountArray.getJSONObject(i).optString("CategoryName"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ColorHEX").toString().equals(null)) {
								demandresponseObject.setColorHEX(myaccountArray.getJSONObject(i).optString("ColorHEX"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ColorRGB").toString().equals(null)) {
								demandresponseObject.setColorRGB(myaccountArray.getJSONObject(i).optString("ColorRGB"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Description").toString().equals(null)) {
								demandresponseObject.setDescription(myaccountArray.getJSONObject(i).optString("Description"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ImageUrl").toString().equals(null)) {
								demandresponseObject.setImageUrl(myaccountArray.getJSONObject(i).optString("ImageUrl"));
							}
							if (!myaccountArray.getJSONObject(i).optString("LikeCount").toString().equals(null)) {
								demandresponseObject.setLikeCount(myaccountArray.getJSONObject(i).optString("LikeCount"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionDisclaimer").toString().equals(null)) {
								demandresponseObject.setPromotionDisclaimer(myaccountArray.getJSONObject(i).optString("PromotionDisclaimer"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionEndDate").toString().equals(null)) {
								demandresponseObject.setPromotionEndDate(myaccountArray.getJSONObject(i).optString("PromotionEndDate"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionEnrollDate").toString().equals(null)) {
								demandresponseObject.setPromotionEnrollDate(myaccountArray.getJSONObject(i).optString("PromotionEnrollDate"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionId").toString().equals(null)) {
								demandresponseObject.setPromotionId(myaccountArray.getJSONObject(i).optString("PromotionId"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionLike").toString().equals(null)) {
								demandresponseObject.setPromotionLike(myaccountArray.getJSONObject(i).optString("PromotionLike"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionStartDate").toString().equals(null)) {
								demandresponseObject.setPromotionStartDate(myaccountArray.getJSONObject(i).optString("PromotionStartDate"));
							}
							if (!myaccountArray.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null)) {
								demandresponseObject.setRebateProgramDesc(myaccountArray.getJSONObject(i).optString("RebateProgramDesc"));
							}
							if (!myaccountArray.getJSONObject(i).optString("SavingValue").toString().equals(null)) {
								demandresponseObject.setSavingValue(myaccountArray.getJSONObject(i).optString("SavingValue"));
							}
							if (!myaccountArray.getJSONObject(i).optString("ShareCount").toString().equals(null)) {
								demandresponseObject.setShareCount(myaccountArray.getJSONObject(i).optString("ShareCount"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Title").toString().equals(null)) {
								demandresponseObject.setTitle(myaccountArray.getJSONObject(i).optString("Title"));
							}
							if (!myaccountArray.getJSONObject(i).optString("Views").toString().equals(null)) {
								demandresponseObject.setViews(myaccountArray.getJSONObject(i).optString("Views"));
							}
							if (!myaccountArray.getJSONObject(i).optString("PromotionPdfUrl").toString().equals(null)) {
								demandresponseObject.setPromotionPdfUrl(myaccountArray.getJSONObject(i).optString("PromotionPdfUrl"));
							}
							if (!myaccountArray.getJSONObject(i).optString("UserUnregisterDate").toString().equals(null)) {
								demandresponseObject.setUserUnregisterDate(myaccountArray.getJSONObject(i).optString("UserUnregisterDate"));
							}
							if (!myaccountArray.getJSONObject(i).optString("UnregisterDescription").toString().equals(null)) {
								demandresponseObject.setUnregisterDescription(myaccountArray.getJSONObject(i).optString("UnregisterDescription"));
							}
							if (!myaccountArray.getJSONObject(i).optString("UserPromotionStatus").toString().equals(null)) {
								demandresponseObject.setUserPromotionStatus(myaccountArray.getJSONObject(i).optString("UserPromotionStatus"));
							}

							// Serial numbers restart at 1 on every call. The third element of a
							// reply is numbered 3 even when the list already holds entries from an
							// earlier call.
							demandresponseObject.setSerialnumber(i + 1);
							jobsList.add(demandresponseObject);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A JSON error only prints. Elements appended before it stay in the list.
			e.printStackTrace();
		}
	}

	public ArrayList<Demand_Response_Program_dataset> fetchJobsList() {
		return jobsList;
	}
}
