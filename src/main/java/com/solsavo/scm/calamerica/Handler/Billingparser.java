/*
 * Turns a bill response into Billing_dataset objects. It reads the GetBillMobResult string from a
 * JSON object, decrypts it with Constant.EncryptDecryptKey and parses the result as a JSON array.
 * For each element it copies the scalar bill fields and uses Gson to build the electric, water,
 * other, gas and payment lists. Callers construct a parser, call setParserObjIntoObj, then read
 * fetchJobsList. The result list is a static field, so each constructor call replaces it for all
 * instances, while each parse call appends to it.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.Billing_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_paymentsdetail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for parsing Billing data and storing it in
 * Billing_dataset class object's list.
 */
public class Billingparser {

	/**
	 * Static, so every Billingparser shares this one reference; fetchJobsList on any instance
	 * returns whichever list the most recent constructor created.
	 */
	private static ArrayList<Billing_dataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray billingArray = null;
	Billing_dataset billingObject = null;
	DataEncryptDecrypt dataDecrpyt;


	/**
	 * Swaps in a new empty shared list; lists that callers already fetched keep their contents but
	 * no longer receive new entries.
	 */
	public Billingparser() {
		// Create a new list
		jobsList = new ArrayList<Billing_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * Expects JSON object text such as {"GetBillMobResult":"..."}; results are appended, so
	 * calling this twice on one instance lists the bills of both responses.
	 */
	public void setParserObjIntoObj(String p_string) {

		try {

			String wholeresult = "";
			wholedata = new JSONObject(p_string);

			// optString gives "" when the key is absent; that empty text then fails in new
			// JSONArray with a JSONException caught below, so nothing is added.
			wholeresult = wholedata.optString("GetBillMobResult");


			// A result spelled null, in any letter case, means no bills, and the method returns
			// without touching the list.
			if (!wholeresult.equalsIgnoreCase("null")) {

				// On a decryption failure the raw result is kept
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// Checked again because the text after decryption can itself be the word null.
				if (!wholeresult.equalsIgnoreCase("null")) {

					// The text must be a JSON array; an object or malformed text throws
					// JSONException here, before any entry is added.
					JSONArray billingArray = new JSONArray(wholeresult);
					if (billingArray != null && billingArray.length() > 0) {
						for (int i = 0; i < billingArray.length(); i++) {
							// A new object per element, so every list entry is a distinct
							// Billing_dataset filled only from its own element.
							billingObject = new Billing_dataset();

							// Each scalar field is passed on as the string optString returns, so a
							// key missing from the element reaches its setter as an empty string.
							if (!billingArray.getJSONObject(i)
									.optString("Address").toString()
									.equals(null)) {
								billingObject.setAddress(billingArray
										.getJSONObject(i).optString("Address"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("BillingId").toString()
									.equals(null))) {
								billingObject.setBillingId(billingArray
										.getJSONObject(i).optString("BillingId"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("BillAmountThisPeriod")
									.toString().equals(null))) {
								billingObject
										.setBillAmountThisPeriod(billingArray
												.getJSONObject(i).optString(
														"BillAmountThisPeriod"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("ElectricCharges").toString()
									.equals(null))) {
								billingObject.setElectricCharges(billingArray
										.getJSONObject(i).optString(
												"ElectricCharges"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("WaterCharges").toString()
									.equals(null))) {
								billingObject.setWaterCharges(billingArray
										.getJSONObject(i)
										.optString("WaterCharges"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("OtherCharges").toString()
									.equals(null))) {
								billingObject.setOtherCharges(billingArray
										.getJSONObject(i)
										.optString("OtherCharges"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("BillGasAmountThisPeriod")
									.toString().equals(null))) {
								billingObject
										.setBillGasAmountThisPeriod(billingArray
												.getJSONObject(i).optString(
														"BillGasAmountThisPeriod"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("BillDueDate").toString()
									.equals(null))) {
								billingObject.setBillDueDate(billingArray
										.getJSONObject(i)
										.optString("BillDueDate"));
							}
							
							if ((!billingArray.getJSONObject(i)
									.optString("BillingPeriod").toString()
									.equals(null))) {
								billingObject.setBillingPeriod(billingArray
										.getJSONObject(i)
										.optString("BillingPeriod"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("paymentid").toString()
									.equals(null))) {
								billingObject.setPaymentid(billingArray
										.getJSONObject(i)
										.optString("paymentid"));
							}
							
							if ((!billingArray.getJSONObject(i)
									.optString("PaymentTypeid").toString()
									.equals(null))) {
								billingObject.setPaymentTypeid(billingArray
										.getJSONObject(i)
										.optString("PaymentTypeid"));
							}


							if ((!billingArray.getJSONObject(i)
									.optString("TotalPayable").toString()
									.equals(null))) {
								billingObject.setTotalPayable(billingArray
										.getJSONObject(i)
										.optString("TotalPayable"));
							}


							if ((!billingArray.getJSONObject(i)
									.optString("CompleteAddress").toString()
									.equals(null))) {
								billingObject.setCompleteAddress(billingArray
										.getJSONObject(i)
										.optString("CompleteAddress"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("CurrentBillPaid").toString()
									.equals(null))) {
								billingObject.setCurrentBillPaid(billingArray
										.getJSONObject(i)
										.optString("CurrentBillPaid"));
							}

							if ((!billingArray.getJSONObject(i)
									.optString("LatePayment").toString()
									.equals(null))) {
								billingObject.setLatePayment(billingArray
										.getJSONObject(i)
										.optString("LatePayment"));
							}



							// optString returns JSON text whether the server sent a nested array
							// or a string holding one, so Gson parses it again; the list is set
							// only when that text is an array. Empty or null text parses to JSON
							// null and leaves the list as the dataset already has it. Text that is
							// not valid JSON makes Gson throw an unchecked exception, which the
							// JSONException handler below does not catch.
							if (new JsonParser().parse(billingArray.getJSONObject(i)
									.optString("ElectricDescription")).isJsonArray()) {

								JsonParser jsParser = new JsonParser();
								JsonArray ElectricdatalistArray =(JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("ElectricDescription"));

								// The anonymous TypeToken subclass keeps the element type at run
								// time, so Gson fills one Billing_detail_dataset per array item by
								// matching field names.
								Type listType = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
								ArrayList<Billing_detail_dataset> billing_utilitylist = new Gson().fromJson(ElectricdatalistArray, listType);
								billingObject.setPowerList(billing_utilitylist);
								Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_utilitylist.size());
							}

							if (new JsonParser().parse(billingArray.getJSONObject(i)
									.optString("WaterDescription")).isJsonArray()) {

								JsonParser jsParser = new JsonParser();
								JsonArray WaterdatalistArray =(JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("WaterDescription"));

								Type listType = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
								ArrayList<Billing_detail_dataset> billing_waterlist = new Gson().fromJson(WaterdatalistArray, listType);
								billingObject.setWaterList(billing_waterlist);
								Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_waterlist.size());
							}

							if (new JsonParser().parse(billingArray.getJSONObject(i)
									.optString("OtherDescription")).isJsonArray()) {

								JsonParser jsParser = new JsonParser();
								JsonArray ElectricdatalistArray =(JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("OtherDescription"));

								Type listType = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
								ArrayList<Billing_detail_dataset> billing_otherlist = new Gson().fromJson(ElectricdatalistArray, listType);
								billingObject.setOtherchargeList(billing_otherlist);
								Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_otherlist.size());
							}

							// Gas follows the same parse, check and Gson step as the electric,
							// water and other descriptions above, storing through setGasList.
							if (new JsonParser().parse(billingArray.getJSONObject(i)
									.optString("GasDescription")).isJsonArray()) {

								JsonParser jsParser = new JsonParser();
								JsonArray GasdatalistArray =(JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("GasDescription"));

								Type listType = new TypeToken<List<Billing_detail_dataset>>(){}.getType();
								ArrayList<Billing_detail_dataset> billing_gaslist = new Gson().fromJson(GasdatalistArray, listType);
								billingObject.setGasList(billing_gaslist);

								Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_gaslist.size());
							}


							// Unlike the description lists, this block tests only for the literal
							// text null and does not check isJsonArray, so the cast below expects
							// an array; items become Billing_paymentsdetail_dataset objects.
							if (!billingArray.getJSONObject(i)
									.optString("PaymentDetails").toString()
									.equals("null")) {
								JsonParser jsParser = new JsonParser();
								JsonArray PaymentdatalistArray =(JsonArray) jsParser.parse(billingArray.getJSONObject(i).optString("PaymentDetails"));



								Type listType = new TypeToken<List<Billing_paymentsdetail_dataset>>(){}.getType();
								ArrayList<Billing_paymentsdetail_dataset> billing_paymentlist = new Gson().fromJson(PaymentdatalistArray, listType);
								billingObject.setPaymentList(billing_paymentlist);

								Log.d("**connectme_topiclist***", "connectme_topiclist size "+billing_paymentlist.size());
							}


							// optString matches keys case-sensitively, so spellings such as
							// PerviousBalanceAmount and TotalTransations must match the response
							// exactly or the field is set to an empty string.
							if ((!billingArray.getJSONObject(i)
									.optString("Pdfpath").toString()
									.equals(null))) {
								billingObject.setPdfpath(billingArray
										.getJSONObject(i).optString("Pdfpath"));
							}
							
							if ((!billingArray.getJSONObject(i)
									.optString("PerviousBalanceAmount").toString()
									.equals(null))) {
								billingObject.setPerviousBalanceAmount(billingArray
										.getJSONObject(i).optString("PerviousBalanceAmount"));
							}
							if ((!billingArray.getJSONObject(i)
									.optString("TotalRemainingAmount").toString()
									.equals(null))) {
								billingObject.setTotalRemainingAmount(billingArray
										.getJSONObject(i).optString("TotalRemainingAmount"));
							}
							if ((!billingArray.getJSONObject(i)
									.optString("TotalTransations").toString()
									.equals(null))) {
								billingObject.setTotalTransations(billingArray
										.getJSONObject(i).optString("TotalTransations"));
							}




							// Added only after all its fields are set, in array order; a
							// three-element array appends three entries to the end of the list.
							jobsList.add(billingObject);
						}
					}

				}

			}

		} catch (JSONException e) {
			// Ends the parse; entries added before the failing element stay in the list.
			e.printStackTrace();
		}

	}

	// Returns the constructed array list.
	public ArrayList<Billing_dataset> fetchJobsList() {
		// Returns the live static list, not a copy, so later parse calls append to the very list a
		// caller already holds.
		return jobsList;
	}

}
