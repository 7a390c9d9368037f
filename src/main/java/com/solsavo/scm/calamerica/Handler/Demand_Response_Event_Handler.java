/*
 * Turns a JSON text of demand response events into two lists of Demandresponse_Event_Dataset, one
 * for upcoming events and one for past events. setParserObjIntoObj reads the first object of the
 * array, walks "UpcomingDREvent" and then "PastDREvent", and appends one dataset per entry;
 * fetchupcomingdetailList and fetchpastdetailList hand back those lists. Both lists are static and
 * every constructor replaces them, so all instances read the lists of the most recently
 * constructed handler, and repeated parse calls on it keep appending. A JSON error is printed and
 * ends the parse, keeping whatever was appended before it.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Demandresponse_Event_Dataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demand_Response_Event_Handler {

	private static ArrayList<Demandresponse_Event_Dataset> upcomingdetailList = null;
	private static ArrayList<Demandresponse_Event_Dataset> pastdetailList = null;

	JSONObject wholedata = null;
	JSONArray pastdreventArray = null, upcomingdreventArray = null;
	Demandresponse_Event_Dataset DemandresponseObject = null;

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Creating any handler discards the events parsed by earlier handlers, because both lists
	 * belong to the class and not to the instance.
	 */
	public Demand_Response_Event_Handler() {
		pastdetailList = new ArrayList<Demandresponse_Event_Dataset>();
		upcomingdetailList = new ArrayList<Demandresponse_Event_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * p_string must be non-null. The text "null", in any letter case, counts as no data and leaves
	 * the lists untouched. The input is parsed as plain JSON here, with no decryption step.
	 */
	public void setParserObjIntoObj(String p_string) {
		try {

			if (!p_string.equalsIgnoreCase("null")) {
				JSONArray footprintArray = new JSONArray(p_string);

				// getJSONArray throws when a key is absent, so a response missing either key adds
				// nothing, even though PastDREvent is fetched first. An empty outer array throws
				// already at getJSONObject(0).
				pastdreventArray = footprintArray.getJSONObject(0).getJSONArray("PastDREvent");
				upcomingdreventArray = footprintArray.getJSONObject(0).getJSONArray("UpcomingDREvent");
				if (upcomingdreventArray != null) {
					// Upcoming entries read six fields with getString, which throws on a missing
					// key. A throw here ends the whole parse before any past event is added, but
					// the upcoming entries appended so far stay in the list.
					for (int i = 0; i < upcomingdreventArray.length(); i++) {
						DemandresponseObject = new Demandresponse_Event_Dataset();

						if (!upcomingdreventArray.getJSONObject(i).getString("PromotionEventId").toString().equals(null)) {
							DemandresponseObject.setPromotionEventId(upcomingdreventArray.getJSONObject(i).getString("PromotionEventId"));
						}
						if (!upcomingdreventArray.getJSONObject(i).getString("PromotionEventStartDate").toString().equals(null)) {
							DemandresponseObject.setPromotionEventStartDate(upcomingdreventArray.getJSONObject(i).getString("PromotionEventStartDate"));
						}
						if (!upcomingdreventArray.getJSONObject(i).getString("Duration").toString().equals(null)) {
							DemandresponseObject.setDuration(upcomingdreventArray.getJSONObject(i).getString("Duration"));
						}
						if (!upcomingdreventArray.getJSONObject(i).getString("EventDesc").toString().equals(null)) {
							DemandresponseObject.setEventDesc(upcomingdreventArray.getJSONObject(i).getString("EventDesc"));
						}
						if (!upcomingdreventArray.getJSONObject(i).getString("EventOption").toString().equals(null)) {
							DemandresponseObject.setEventOption(upcomingdreventArray.getJSONObject(i).getString("EventOption"));
						}
						if (!upcomingdreventArray.getJSONObject(i).getString("SavingAmount").toString().equals(null)) {
							DemandresponseObject.setSavingAmount(upcomingdreventArray.getJSONObject(i).getString("SavingAmount"));
						}

						upcomingdetailList.add(DemandresponseObject);
					}

				}

				if (pastdreventArray != null) {
					// Past entries carry a different set of fields: a user id, an account number,
					// "Saving" instead of "SavingAmount" and a created date, but no description.
					for (int i = 0; i < pastdreventArray.length(); i++) {
						DemandresponseObject = new Demandresponse_Event_Dataset();

						if (!pastdreventArray.getJSONObject(i).getString("PromotionEventStartDate").toString().equals(null)) {
							DemandresponseObject.setPromotionEventStartDate(pastdreventArray.getJSONObject(i).getString("PromotionEventStartDate"));
						}
						if (!pastdreventArray.getJSONObject(i).getString("Duration").toString().equals(null)) {
							DemandresponseObject.setDuration(pastdreventArray.getJSONObject(i).getString("Duration"));
						}

						if (!pastdreventArray.getJSONObject(i).getString("PromotionEventUserId").toString().equals(null)) {
							DemandresponseObject.setPromotionEventUserId(pastdreventArray.getJSONObject(i).getString("PromotionEventUserId"));
						}
						if (!pastdreventArray.getJSONObject(i).getString("PromotionEventId").toString().equals(null)) {
							DemandresponseObject.setPromotionEventId(pastdreventArray.getJSONObject(i).getString("PromotionEventId"));
						}

						if (!pastdreventArray.getJSONObject(i).getString("AccountNumber").toString().equals(null)) {
							DemandresponseObject.setAccountNumber(pastdreventArray.getJSONObject(i).getString("AccountNumber"));
						}
						if (!pastdreventArray.getJSONObject(i).getString("EventOption").toString().equals(null)) {
							DemandresponseObject.setEventOption(pastdreventArray.getJSONObject(i).getString("EventOption"));
						}
						if (!pastdreventArray.getJSONObject(i).getString("Saving").toString().equals(null)) {
							DemandresponseObject.setSaving(pastdreventArray.getJSONObject(i).getString("Saving"));
						}
						if (!pastdreventArray.getJSONObject(i).getString("CreatedDate").toString().equals(null)) {
							DemandresponseObject.setCreatedDate(pastdreventArray.getJSONObject(i).getString("CreatedDate"));
						}

						pastdetailList.add(DemandresponseObject);
					}
				}
			}
		} catch (JSONException e) {
			// Callers get no exception, so a failed parse shows up only as shorter or empty lists.
			e.printStackTrace();
		}
	}

	public ArrayList<Demandresponse_Event_Dataset> fetchpastdetailList() {
		return pastdetailList;
	}

	public ArrayList<Demandresponse_Event_Dataset> fetchupcomingdetailList() {
		return upcomingdetailList;
	}

}
