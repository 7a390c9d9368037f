/*
 * Decrypts the GetConnectMeMobResult field of a JSON response and turns its array of contact
 * records into ConnectMeDataset objects in a static list. The plain fields of each element are
 * copied with org.json. TopicList and OutageList arrive as strings holding JSON arrays and are
 * parsed a second time with Gson into typed lists. The constructor resets the shared list,
 * setParserObjIntoObj appends to it, and fetchJobsList returns it.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.ConnectMeDataset;
import com.solsavo.scm.calamerica.dataset.ConnectmeOutageType;
import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Decrypts and parses the connect me JSON response into a list of datasets.
 */

public class ConnectMeHandler{

	/**
	 * Static, so a new handler replaces the list for all instances, and repeated parses on one
	 * handler append to it.
	 */
	private static ArrayList<ConnectMeDataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray connectmeArray = null;
	ConnectMeDataset connectmeObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public ConnectMeHandler() {

		jobsList = new ArrayList<ConnectMeDataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * p_string must be a JSON object that has GetConnectMeMobResult. Otherwise the JSONException
	 * is printed and nothing is added.
	 */
	public void setParserObjIntoObj(String p_string) {

		try {
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.getString("GetConnectMeMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				// If Decrypt throws, the failure is only printed and the still-encrypted text goes
				// on to JSONArray parsing. A value that is not an array then raises JSONException,
				// which ends the parse.
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				} catch(Throwable e) {
					e.printStackTrace();
				}

				// Checked again because the decrypted text can itself be "null".
				if(!wholeresult.equalsIgnoreCase("null")){

					JSONArray connectmeArray = new JSONArray(wholeresult);
					if (connectmeArray != null && connectmeArray.length() > 0) {

						for (int i = 0; i < connectmeArray.length(); i++) {

							// Each element must carry AccountNo, FirstName, HomePhone, LastName,
							// MiddleName, SupportContact, SupportEmail, BusinessPhone, EmailID,
							// TopicList, OutageList, BillingContact and BillingEmail, all read
							// with getString. A missing key throws JSONException and stops the
							// loop: earlier elements stay in jobsList and later ones are lost.
							connectmeObject = new ConnectMeDataset();
							if(!connectmeArray.getJSONObject(i).getString("AccountNo").toString().equals(null)){
								// getInt accepts a number or a numeric string. Any other AccountNo
								// value throws JSONException.
								connectmeObject.setAccountNo(connectmeArray.getJSONObject(i).getInt("AccountNo"));
							}
							if(!connectmeArray.getJSONObject(i).getString("FirstName").toString().equals(null)){
								connectmeObject.setFirstName(connectmeArray.getJSONObject(i).getString("FirstName"));
							}
							if(!connectmeArray.getJSONObject(i).getString("HomePhone").toString().equals(null)){
								connectmeObject.setHomePhone(connectmeArray.getJSONObject(i).getString("HomePhone"));
							}
							if(!connectmeArray.getJSONObject(i).getString("LastName").toString().equals(null)){
								connectmeObject.setLastName(connectmeArray.getJSONObject(i).getString("LastName"));
							}
							if(!connectmeArray.getJSONObject(i).getString("MiddleName").toString().equals(null)){
								connectmeObject.setMiddleName(connectmeArray.getJSONObject(i).getString("MiddleName"));
							}

							if(!connectmeArray.getJSONObject(i).getString("SupportContact").toString().equals(null)){
								connectmeObject.setSupportContact(connectmeArray.getJSONObject(i).getString("SupportContact"));
							}
							if(!connectmeArray.getJSONObject(i).getString("SupportEmail").toString().equals(null)){
								connectmeObject.setSupportEmail(connectmeArray.getJSONObject(i).getString("SupportEmail"));
							}
							if(!connectmeArray.optJSONObject(i).optString("BusinessPhone").toString().equals(null)){
								connectmeObject.setBusinessPhone(connectmeArray.getJSONObject(i).getString("BusinessPhone"));
							}
							
							if(!connectmeArray.optJSONObject(i).optString("EmailID").toString().equals(null)){
								connectmeObject.setEmailID(connectmeArray.getJSONObject(i).getString("EmailID"));
							}

							if(new JsonParser().parse(connectmeArray.getJSONObject(i).getString("TopicList")).isJsonArray()){

								JsonParser jsParser = new JsonParser();
								// TopicList holds a JSON array encoded as a string, parsed a
								// second time with Gson. Any other value, including "null", is
								// skipped and the topic list is left unset.
								JsonArray topicListjsonArray = (JsonArray)jsParser.parse(connectmeArray.getJSONObject(i).getString("TopicList"));
								Type listType = new TypeToken<List<Connectme_topiclist_dataset>>(){}.getType();
								// Gson builds an ArrayList for a List type token, which is what
								// lets the result be held in an ArrayList variable.
								ArrayList<Connectme_topiclist_dataset> connectme_topiclist = new Gson().fromJson(topicListjsonArray, listType);
								connectmeObject.setTopicList(connectme_topiclist);
								Log.d("**connectme_topiclist***","connectme_topiclist size "+connectme_topiclist.size());
							}

							//Setting OutageList
							if(new JsonParser().parse(connectmeArray.getJSONObject(i).getString("OutageList")).isJsonArray()){

								JsonParser jsParser = new JsonParser();
								// OutageList is likewise a string holding a JSON array and is
								// skipped the same way if it is not one.
								JsonArray topicListjsonArray = (JsonArray)jsParser.parse(connectmeArray.getJSONObject(i).getString("OutageList"));
								// Same Gson conversion, with ConnectmeOutageType as the element
								// type.
								Type listType = new TypeToken<List<ConnectmeOutageType>>(){}.getType();
								ArrayList<ConnectmeOutageType> connectme_topiclist = new Gson().fromJson(topicListjsonArray, listType);
								connectmeObject.setOutageList(connectme_topiclist);
								Log.d("**OutageList***","OutageList size "+connectme_topiclist.size());
							}

							if(!connectmeArray.getJSONObject(i).getString("BillingContact").toString().equals(null)){
								connectmeObject.setBillingContact(connectmeArray.getJSONObject(i).getString("BillingContact"));
							}
							if(!connectmeArray.getJSONObject(i).getString("BillingEmail").toString().equals(null)){
								connectmeObject.setBillingEmail(connectmeArray.getJSONObject(i).getString("BillingEmail"));
							}

							// Added only after every read for the element succeeds, so a record
							// that throws partway through is never stored.
							jobsList.add(connectmeObject);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// get the List of Jobs
	public ArrayList<ConnectMeDataset> fetchJobsList() {
		// Returns the live static list that all handlers share, not a copy.
		return jobsList;
	}

}
