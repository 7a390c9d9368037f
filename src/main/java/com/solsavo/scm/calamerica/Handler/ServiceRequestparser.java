/*
 * Reads the service-request response. setParserObjIntoObj decrypts the GetServiceRequestMobResult
 * string, parses it as a JSON array and turns each element into a ServiceRequestdataset. Each
 * element's ReasonList string is mapped through Gson into Service_reason_detail_dataset objects.
 * After the loop, the HolidayList array stored from the requests is flattened into a list of
 * HolidayDate strings. Both lists are static, shared by all instances and replaced by each
 * constructor, and a JSONException clears them both.
 */
package com.solsavo.scm.calamerica.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.ServiceRequestdataset;
import com.solsavo.scm.calamerica.dataset.Service_reason_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRequestparser {
	JSONObject wholedata = null;
	private static ArrayList<ServiceRequestdataset> jobsList = null;

	/**
	 * Filled only after the request loop, with one HolidayDate string per entry of holidayArray.
	 */
	private static ArrayList<String> holidayList = null;

	JSONArray servicerequestArray = null;

	/**
	 * Kept as a field across calls. Each request with a HolidayList overwrites it, so only the
	 * last such request's holidays are listed, and a later call whose requests carry none reads
	 * the array stored earlier.
	 */
	JSONArray holidayArray = null;

	/**
	 * Reassigned for each request, so after a parse it refers to the last request read.
	 */
	ServiceRequestdataset servicerequestObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public ServiceRequestparser() {

		holidayList = new ArrayList<String>();
		jobsList = new ArrayList<ServiceRequestdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.optString("GetServiceRequestMobResult");
			// The literal text null skips decryption and parsing and leaves both lists as they
			// were.
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : " + wholeresult);
					// A failed decryption is only printed, and the encrypted text goes on to the
					// JSON parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable tx) {

					tx.printStackTrace();

				}

				// A decrypted payload of the text null adds neither requests nor holidays.
				if (!wholeresult.equalsIgnoreCase("null"))

				{

					// Text that is not a JSON array throws here, and the catch clears both lists.
					JSONArray servicerequestArray = new JSONArray(wholeresult);

					if (servicerequestArray != null
							&& servicerequestArray.length() > 0) {
						{
							for (int i = 0; i < servicerequestArray.length(); i++) {
								servicerequestObject = new ServiceRequestdataset();

								// getString throws on a missing key. That ends the loop, and the
								// handler below empties both lists.
								if (!servicerequestArray.getJSONObject(i)
										.getString("AccountNumber").toString()
										.equals(null))
									servicerequestObject
											.setAccountNumber(servicerequestArray
													.getJSONObject(i)
													.getString("AccountNumber"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("FirstName").toString()
										.equals(null))
									servicerequestObject
											.setFirstName(servicerequestArray
													.getJSONObject(i)
													.getString("FirstName"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("HomePhone").toString()
										.equals(null))
									servicerequestObject
											.setHomePhone(servicerequestArray
													.getJSONObject(i)
													.getString("HomePhone"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("BusinessPhone").toString()
										.equals(null))
									servicerequestObject.setBusinessPhone(servicerequestArray
											.getJSONObject(i).getString(
													"BusinessPhone"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("LastName").toString()
										.equals(null))
									servicerequestObject
											.setLastName(servicerequestArray
													.getJSONObject(i)
													.getString("LastName"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("MiddleName").toString()
										.equals(null))
									servicerequestObject
											.setMiddleName(servicerequestArray
													.getJSONObject(i)
													.getString("MiddleName"));

								if (!servicerequestArray.getJSONObject(i)
										.getString("ReasonList").toString()
										.equals(null))

								{
									// ReasonList is mapped onto the dataset list with Gson
									JsonParser jsParser = new JsonParser();
									// ReasonList arrives as a string that holds JSON, so Gson
									// parses it again. A value that is not a JSON array gives an
									// empty topic list.
									JsonElement reasonElement = jsParser
											.parse(servicerequestArray
													.getJSONObject(i)
													.getString("ReasonList"));
									JsonArray topicListjsonArray = reasonElement.isJsonArray() ? reasonElement
											.getAsJsonArray() : new JsonArray();

									// The anonymous TypeToken subclass keeps the generic element
									// type at run time, which Gson needs in order to build
									// Service_reason_detail_dataset objects rather than plain
									// maps.
									Type listType = new TypeToken<List<Service_reason_detail_dataset>>() {
									}.getType();

									// Gson fills each object's fields from the JSON members whose
									// names match.
									ArrayList<Service_reason_detail_dataset> service_topiclist = (ArrayList<Service_reason_detail_dataset>) new Gson()
											.fromJson(topicListjsonArray,
													listType);

									servicerequestObject
											.setTopicList(service_topiclist);

								}

								if (!servicerequestArray.getJSONObject(i)
										.getString("EmailId").toString()
										.equals(null))
									servicerequestObject
											.setEmailId(servicerequestArray
													.getJSONObject(i)
													.getString("EmailId"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("RequestDate").toString()
										.equals(null))
									servicerequestObject
											.setRequestDate(servicerequestArray
													.getJSONObject(i)
													.getString("RequestDate"));
								if (!servicerequestArray.getJSONObject(i)
										.getString("RequestTime").toString()
										.equals(null))
									servicerequestObject
											.setRequestTime(servicerequestArray
													.getJSONObject(i)
													.getString("RequestTime"));

								// The request is added before HolidayList is read; a failure
								// below empties the list in the handler.
								jobsList.add(servicerequestObject);

								

									// A missing HolidayList reads as "null", so it is skipped
									// like a JSON null.
									if (!servicerequestArray.getJSONObject(i)
											.optString("HolidayList", "null")
											.equalsIgnoreCase("null")) {

										// getJSONArray throws if HolidayList is present but is not
										// an array, for example a string, and the catch then
										// clears both lists.
										holidayArray = servicerequestArray
												.getJSONObject(i).getJSONArray(
														"HolidayList");
									}

								
							}
						}
					}

					// Runs once after all requests, on whichever HolidayList was stored last. An
					// empty array adds nothing.
					if (holidayArray != null && holidayArray.length() > 0) {
						{
							

							for (int i = 0; i < holidayArray.length(); i++) {
								
								// Each entry must be an object, or getJSONObject throws. A missing
								// HolidayDate is added as an empty string.
								if (!holidayArray.getJSONObject(i)
										.optString("HolidayDate").toString()
										.equals(null)) {
									String holidaydate = holidayArray
											.getJSONObject(i).optString(
													"HolidayDate");

									holidayList.add(holidaydate);
									

								}

								
							}

						}
					}

				}
			}

		}

		catch (JSONException e) {
			// Clearing also drops any rows kept from earlier calls, since both lists are shared
			// and static.
			e.printStackTrace();
			jobsList.clear();
			holidayList.clear();
		}

	}

	/**
	 * Returns the live shared list, which a later failed parse can empty.
	 */
	public ArrayList<ServiceRequestdataset> fetchJobsList() {
		return jobsList;

	}

	/**
	 * Returns the live shared list of holiday date strings in the order they appeared in the last
	 * stored HolidayList.
	 */
	public ArrayList<String> fetchHolidayList() {

		return holidayList;
	}

}
