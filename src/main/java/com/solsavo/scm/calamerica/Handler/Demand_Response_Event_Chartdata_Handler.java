/*
 * Parses the demand-response event history reply under GetUsersDREventDetailMobResult into
 * Demand_Response_Chartdetail_Dataset records. There is one record per element of the decrypted
 * JSON array, collected in the static jobsList that fetchJobsList returns. Unlike the program and
 * notification handlers, it reads keys with opt and optString, so a missing top-level key or field
 * does not throw. Each of the thirteen fields is copied only when present and not JSON null. The
 * constructor resets the shared list, so parse and fetch before building another instance.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Demand_Response_Chartdetail_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demand_Response_Event_Chartdata_Handler{

	/**
	 * Static, so every instance reads and writes the same list; it is reset only by the
	 * constructor.
	 */
	private static ArrayList<Demand_Response_Chartdetail_Dataset> jobsList = null;
	JSONObject wholedata = null;
	Demand_Response_Chartdetail_Dataset demandresponsechartObject = null;
	DataEncryptDecrypt dataDecrpyt;


	public Demand_Response_Event_Chartdata_Handler() {
		jobsList = new ArrayList<>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// optString does not throw for a missing key, so that case continues into decryption
			// rather than failing here.
			String wholeresult=wholedata.optString("GetUsersDREventDetailMobResult");
			if(!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : "+wholeresult);
					// Decryption errors are printed and swallowed. The undecrypted text then
					// reaches the JSONArray parse, and any JSONException from that parse is caught
					// at the end.
					wholeresult = dataDecrpyt.Decrypt(
							wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!wholeresult.equalsIgnoreCase("null")) {
					JSONArray demandresponsechartdataArray=new JSONArray(wholeresult);
					if (demandresponsechartdataArray != null && demandresponsechartdataArray.length() > 0) {
						// An element that is not a JSON object makes getJSONObject throw, which
						// ends the loop; earlier records are kept.
						for (int i = 0; i < demandresponsechartdataArray.length(); i++) {
							demandresponsechartObject = new Demand_Response_Chartdetail_Dataset();

							// JSONObject.NULL.equals treats both a missing key (opt returns null)
							// and an explicit JSON null as null, so the setter is skipped in
							// either case. For example, {"Saving": null} leaves Saving unset,
							// while {"Saving": 12.5} passes the text 12.5 from optString.
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("AccountNumber"))){
								demandresponsechartObject.setAccountNumber(demandresponsechartdataArray.getJSONObject(i).optString("AccountNumber"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("CreatedDate"))){
								demandresponsechartObject.setCreatedDate(demandresponsechartdataArray.getJSONObject(i).optString("CreatedDate"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("Duration"))){
								demandresponsechartObject.setDuration(demandresponsechartdataArray.getJSONObject(i).optString("Duration"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("EventOption"))){
								demandresponsechartObject.setEventOption(demandresponsechartdataArray.getJSONObject(i).optString("EventOption"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("PeakDay"))){
								demandresponsechartObject.setPeakDay(demandresponsechartdataArray.getJSONObject(i).optString("PeakDay"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("PromotionEventId"))){
								demandresponsechartObject.setPromotionEventId(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventId"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("PromotionEventStartDate"))){
								demandresponsechartObject.setPromotionEventStartDate(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventStartDate"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("PromotionEventUserId"))){
								demandresponsechartObject.setPromotionEventUserId(demandresponsechartdataArray.getJSONObject(i).optString("PromotionEventUserId"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("Saving"))){
								demandresponsechartObject.setSaving(demandresponsechartdataArray.getJSONObject(i).optString("Saving"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("SavingAmount"))){
								demandresponsechartObject.setSavingAmount(demandresponsechartdataArray.getJSONObject(i).optString("SavingAmount"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("ServiceUsage"))){
								demandresponsechartObject.setServiceUsage(demandresponsechartdataArray.getJSONObject(i).optString("ServiceUsage"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("TimeDuration"))){
								demandresponsechartObject.setTimeDuration(demandresponsechartdataArray.getJSONObject(i).optString("TimeDuration"));
							}
							if (!JSONObject.NULL.equals(demandresponsechartdataArray.getJSONObject(i).opt("TypicalUsage"))){
								demandresponsechartObject.setTypicalUsage(demandresponsechartdataArray.getJSONObject(i).optString("TypicalUsage"));
							}
							// Added even when every field was skipped, so an element {} still
							// produces a record with no fields set.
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
	/**
	 * Returns the shared list itself. Callers holding it keep the old list after a later
	 * constructor swaps in a new one.
	 */
	public ArrayList<Demand_Response_Chartdetail_Dataset> fetchJobsList() {
		return jobsList;
	}
}
