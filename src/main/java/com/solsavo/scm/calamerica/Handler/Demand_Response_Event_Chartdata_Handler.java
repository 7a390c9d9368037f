package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Demand_Response_Chartdetail_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GetUsersDREventDetailMobResult into Demand_Response_Chartdetail_Dataset entries, one for
 * each element of the decrypted array.
 */
public class Demand_Response_Event_Chartdata_Handler{

	/**
	 * This list is static and replaced by each constructor, so every instance returns the newest
	 * list.
	 */
	private static ArrayList<Demand_Response_Chartdetail_Dataset> jobsList = null;
	JSONObject wholedata = null;
	Demand_Response_Chartdetail_Dataset demandresponsechartObject = null;
	DataEncryptDecrypt dataDecrpyt;


	public Demand_Response_Event_Chartdata_Handler() {
		jobsList = new ArrayList<>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	/**
	 * Input that is not a JSON object is caught as JSONException, and the list is left unchanged.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// optString returns "" for a missing key. That value passes the "null" check and
			// reaches Decrypt instead of failing here.
			String wholeresult=wholedata.optString("GetUsersDREventDetailMobResult");
			// The literal "null", in any letter case, means there are no events, and the list
			// stays empty.
			if(!wholeresult.equalsIgnoreCase("null")) {
				// If Decrypt throws, the encrypted text is parsed as it is.
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(
							wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "+wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// This is checked again because the decrypted payload can itself be "null".
				if(!wholeresult.equalsIgnoreCase("null")) {
					JSONArray demandresponsechartdataArray=new JSONArray(wholeresult);
					if (demandresponsechartdataArray != null && demandresponsechartdataArray.length() > 0) {
						for (int i = 0; i < demandresponsechartdataArray.length(); i++) {
							demandresponsechartObject = new Demand_Response_Chartdetail_Dataset();

							// Fields here are read with optString, so a missing key gives "" and
							// the entry is still added.
							if (!demandresponsechartdataArray.getJSONObject(i).optString("AccountNumber").toString().equals(null)){
								demandresponsechartObject.setAccountNumber(demandresponsechartdataArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("CreatedDate").toString().equals(null)){
								demandresponsechartObject.setCreatedDate(demandresponsechartdataArray.getJSONObject(i).optString("CreatedDate"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("Duration").toString().equals(null)){
								demandresponsechartObject.setDuration(demandresponsechartdataArray.getJSONObject(i).optString("Duration"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("EventOption").toString().equals(null)){
								demandresponsechartObject.setEventOption(demandresponsechartdataArray.getJSONObject(i).optString("EventOption"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("PeakDay").toString().equals(null)){
								demandresponsechartObject.setPeakDay(demandresponsechartdataArray.getJSONObject(i).optString("PeakDay"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventId").toString().equals(null)){
								demandresponsechartObject.setPromotionEventId(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventId"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventStartDate").toString().equals(null)){
								demandresponsechartObject.setPromotionEventStartDate(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventStartDate"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventUserId").toString().equals(null)){
								demandresponsechartObject.setPromotionEventUserId(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventUserId"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("Saving").toString().equals(null)){
								demandresponsechartObject.setSaving(demandresponsechartdataArray.getJSONObject(i).optString("Saving"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("SavingAmount").toString().equals(null)){
								demandresponsechartObject.setSavingAmount(demandresponsechartdataArray.getJSONObject(i).optString("SavingAmount"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("ServiceUsage").toString().equals(null)){
								demandresponsechartObject.setServiceUsage(demandresponsechartdataArray.getJSONObject(i).optString("ServiceUsage"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("TimeDuration").toString().equals(null)){
								demandresponsechartObject.setTimeDuration(demandresponsechartdataArray.getJSONObject(i).optString("TimeDuration"));
							}
							if (!demandresponsechartdataArray.getJSONObject(i).optString("TypicalUsage").toString().equals(null)){
								demandresponsechartObject.setTypicalUsage(demandresponsechartdataArray.getJSONObject(i).optString("TypicalUsage"));
							}
							// Entries are appended in array order. Calling this again adds to the
							// same list without clearing it.
							jobsList.add(demandresponsechartObject);
						}
					}
				}
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}

	}
	public ArrayList<Demand_Response_Chartdetail_Dataset> fetchJobsList() {
		return jobsList;
	}
}
