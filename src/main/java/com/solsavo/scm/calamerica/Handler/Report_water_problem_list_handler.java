/*
 * Parses the topic response into Problem_list_dataset objects. setParserObjIntoObj decrypts the
 * GetSetConnectMeTopicMobResult string, reads the TopicList array inside it and appends one
 * dataset per topic to the static jobsList, which fetchJobsList returns. Constructing a new
 * handler replaces the shared list with an empty one.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Problem_list_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_water_problem_list_handler {

	JSONObject wholedata = null;
	JSONArray problem_list_array = null;
	Problem_list_dataset problem_list_object = null;
	DataEncryptDecrypt dataDecrpyt;
	private static ArrayList<Problem_list_dataset> jobsList = null;

	public Report_water_problem_list_handler() {

		jobsList = new ArrayList<Problem_list_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {

			wholedata = new JSONObject(p_string);
			// getString, unlike the optString used by the other handlers, throws JSONException
			// when the key is absent. The catch below only prints it, so the list stays as it was.
			String wholeresult = wholedata.getString("GetSetConnectMeTopicMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {

					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable tx) {

					tx.printStackTrace();

				}

				// A decrypted payload of the text null leaves the list unchanged.
				if (!wholeresult.equalsIgnoreCase("null"))

				{

					// The decrypted text must be an object holding a TopicList array. A missing or
					// non-array TopicList throws, and no topics are added.
					JSONObject wholeResultObject = new JSONObject(wholeresult);
					JSONArray problemListArray = wholeResultObject.getJSONArray("TopicList");

					if (problemListArray != null && problemListArray.length() > 0) {
						{
							for (int i = 0; i < problemListArray.length(); i++) {
								problem_list_object = new Problem_list_dataset();

								// TopicId, TopicName and ImageUrl are copied as text, and absent
								// keys become empty strings.
								if (!problemListArray.getJSONObject(i).optString("TopicId").toString().equals(null))
									problem_list_object.setTopicId(problemListArray.getJSONObject(i)
											.optString("TopicId"));
								if (!problemListArray.getJSONObject(i).optString("TopicName").toString()
										.equals(null))
									problem_list_object.setTopicName(problemListArray.getJSONObject(i).optString("TopicName"));
								if (!problemListArray.getJSONObject(i).optString("ImageUrl").toString().equals(null))
									problem_list_object.setImageUrl(problemListArray.getJSONObject(i).optString("ImageUrl"));
								
								
								jobsList.add(problem_list_object);

							}

						}

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list itself, not a copy.
	 */
	public ArrayList<Problem_list_dataset> fetchJobsList() {
		return jobsList;
	}
}
