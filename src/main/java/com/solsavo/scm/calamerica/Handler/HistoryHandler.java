/*
 * Builds Historydataset objects from the encrypted bill history in a service reply.
 * setParserObjIntoObj decrypts the GetBillHistoryMobResult value, parses it as a JSON array and
 * copies each element's flat bill fields with org.json. It then turns the electric, water and
 * other description strings into lists of Billing_detail_dataset with Gson and appends the record
 * to the static jobsList that fetchJobsList returns. Constructing another handler empties that
 * list for every holder, so construct, parse and fetch in that order.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.Billing_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Historydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryHandler {
	/**
	 * Static, shared by every instance and replaced by each constructor call.
	 */
	private static ArrayList<Historydataset> jobsList = null;
	JSONObject wholedata = null;

	Historydataset historyObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public HistoryHandler() {
		jobsList = new ArrayList<Historydataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);

			// A missing key throws JSONException, which the outer catch logs, and nothing is
			// added.
			String wholeresult = wholedata.getString("GetBillHistoryMobResult");

			// The text null in any letter case means no history.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {

					// Decryption failure is only logged; the still-encrypted text then goes on to
					// the null check and the array parse.
					e.printStackTrace();
				}
				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray historyArray = new JSONArray(wholeresult);
					// An empty array adds nothing.
					if (historyArray != null && historyArray.length() > 0) {
						for (int i = 0; i < historyArray.length(); i++) {

							historyObject = new Historydataset();

							// Each flat field is read with getString, so an element missing any of
							// these keys throws JSONException and stops the loop, while earlier
							// elements remain in jobsList. With five elements where the fourth
							// lacks PaidDate, three records are kept.
							if (!historyArray.getJSONObject(i)
									.getString("BillAmountThisPeriod")
									.toString().equals(null)) {
								historyObject
										.setBillAmountThisPeriod(historyArray
												.getJSONObject(i)
												.getString(
														"BillAmountThisPeriod"));

							}
							if (!historyArray.getJSONObject(i)
									.getString("PerviousBalanceAmount")
									.toString().equals(null)) {
								historyObject
										.setPerviousBalanceAmount(historyArray
												.getJSONObject(i)
												.getString(
														"PerviousBalanceAmount"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("BillingPeriod").toString()
									.equals(null)) {
								historyObject.setBillingPeriod(historyArray
										.getJSONObject(i).getString(
												"BillingPeriod"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("PaidDate").toString()
									.equals(null)) {
								historyObject.setPaidDate(historyArray
										.getJSONObject(i).getString("PaidDate"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("TotalPayable").toString()
									.equals(null)) {
								historyObject.setTotalPayable(historyArray
										.getJSONObject(i).getString(
												"TotalPayable"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("TotalTransations").toString()
									.equals(null)) {
								historyObject.setTotalTransations(historyArray
										.getJSONObject(i).getString(
												"TotalTransations"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("TotalDueAmount").toString()
									.equals(null)) {
								historyObject.setTotalDueAmount(historyArray
										.getJSONObject(i).getString(
												"TotalDueAmount"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("Billingid").toString()
									.equals(null)) {
								historyObject.setBillingid(historyArray
										.getJSONObject(i).getString("Billingid"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("ElectricCharges").toString()
									.equals(null)) {
								historyObject.setElectricCharges(historyArray
										.getJSONObject(i).getString(
												"ElectricCharges"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("WaterCharges").toString()
									.equals(null)) {
								historyObject.setWaterCharges(historyArray
										.getJSONObject(i).getString(
												"WaterCharges"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("OtherCharges").toString()
									.equals(null)) {
								historyObject.setOtherCharges(historyArray
										.getJSONObject(i).getString(
												"OtherCharges"));
							}
							if (!historyArray.getJSONObject(i)
									.getString("CurrentBillPaid").toString()
									.equals(null)) {
								historyObject.setCurrentBillPaid(historyArray
										.getJSONObject(i).getString(
												"CurrentBillPaid"));
							}
							/** Electric details **/
							if (new JsonParser().parse(historyArray.getJSONObject(i)
									.getString("ElectricDescription"))
									.isJsonArray()) {

								// The description is itself a JSON array held as a string, so it
								// is parsed a second time with Gson. A value that is not an array
								// is skipped by the check above.
								JsonParser jsParser = new JsonParser();

								// The cast to JsonArray holds only because the isJsonArray check
								// above passed for the same string.
								JsonArray ElectricdatalistArray = (JsonArray) jsParser
										.parse(historyArray.getJSONObject(i)
												.getString(
														"ElectricDescription"));

								// The TypeToken keeps the element type Billing_detail_dataset at
								// runtime, which erasure would otherwise lose, so Gson builds
								// typed objects rather than generic maps.
								Type listType = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								// Gson creates an ArrayList for a List target type, which lets
								// this assignment succeed.
								ArrayList<Billing_detail_dataset> billing_utilitylist = new Gson()
										.fromJson(ElectricdatalistArray,
												listType);
								// Called only when the description is an array; otherwise
								// setPowerList is not called for this record.
								historyObject.setPowerList(billing_utilitylist);
								Log.d("**connectme_topiclist***",
										"connectme_topiclist size "
												+ billing_utilitylist.size());

							}

							/** Water details **/
							if (new JsonParser().parse(historyArray.getJSONObject(i)
									.getString("WaterDescription"))
									.isJsonArray()) {

								// Same steps as the electric block, applied to WaterDescription
								// and stored through setWaterList.
								JsonParser jsParser = new JsonParser();

								JsonArray WaterdatalistArray = (JsonArray) jsParser
										.parse(historyArray.getJSONObject(i)
												.getString(
														"WaterDescription"));

								Type listType = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> billing_waterlist = new Gson()
										.fromJson(WaterdatalistArray, listType);
								historyObject.setWaterList(billing_waterlist);
								Log.d("**connectme_topiclist***",
										"connectme_topiclist size "
												+ billing_waterlist.size());
							}

							/** Other details **/
							if (new JsonParser().parse(historyArray.getJSONObject(i)
									.getString("OtherDescription"))
									.isJsonArray()) {

								JsonParser jsParser = new JsonParser();

								// Named as in the electric block, but holds the OtherDescription
								// array.
								JsonArray ElectricdatalistArray = (JsonArray) jsParser
										.parse(historyArray.getJSONObject(i)
												.getString("OtherDescription"));

								Type listType = new TypeToken<List<Billing_detail_dataset>>() {
								}.getType();
								ArrayList<Billing_detail_dataset> billing_otherlist = new Gson()
										.fromJson(ElectricdatalistArray,
												listType);
								historyObject.setOtherchargeList(billing_otherlist);
								Log.d("**connectme_topiclist***",
										"connectme_topiclist size "
												+ billing_otherlist.size());
							}
							// Appended only after the flat fields and all three description checks
							// are done.
							jobsList.add(historyObject);

						}

					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list, empty until a parse adds records.
	 */
	public ArrayList<Historydataset> fetchJobsList() {

		return jobsList;

	}

}
