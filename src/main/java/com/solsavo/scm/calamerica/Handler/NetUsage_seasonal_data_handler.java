/*
 * Parses a seasonal net-usage response into a static list of NetUsageSeasonaldataset objects. The
 * constructor stores a key prefix. setParserObjIntoObj reads the field named by that prefix plus
 * "Result", decrypts it with the shared key, parses the result as a JSON array and appends one
 * object per entry. fetchUsage_seasonal_datalist returns that list; every instance shares it, and
 * each constructor call replaces it with a new empty one.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsage_seasonal_data_handler {
	private static ArrayList<NetUsageSeasonaldataset> netusage_seasonal_dataset = null;
	NetUsageSeasonaldataset generationObject = null;
	String resultparser = "";
	String wholeresult = "";
	JSONObject wholedata = null;
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * resultparser picks the response key. For example, a handler constructed with "GetSeasonal"
	 * reads "GetSeasonalResult".
	 */
	public NetUsage_seasonal_data_handler(String resultparser) {
		this.resultparser = resultparser;
		// The list is static, so this replaces it for every instance. Lists fetched earlier keep
		// their entries.
		netusage_seasonal_dataset = new ArrayList<NetUsageSeasonaldataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string) {

		try {

			// p_string must not be null. A NullPointerException here is not a JSONException, so
			// the catch at the end does not handle it.
			if (p_string.equalsIgnoreCase("null")) {

			}

			else {

				// Failures of both the JSON parse and decryption are caught here. wholeresult is
				// reset before each parse, so on failure it stays "". An empty string makes the
				// array parse below throw.
				wholeresult = "";
				try {

					System.out.println("wholeresult : " + wholeresult);
					wholedata = new JSONObject(p_string);
					// optString returns "" for an absent key, so a missing result key reaches
					// Decrypt as an empty string instead of failing here.
					wholeresult = wholedata.optString(resultparser + "Result");
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// A decrypted value of "null", in any case, means no data, and nothing is added.
				if (wholeresult.equalsIgnoreCase("null")) {

				}

				else {

					// Any text that is not a JSON array throws JSONException here, and the final
					// catch prints it without adding entries.
					JSONArray usage_seasonal_data_array = new JSONArray(
							wholeresult);
					if (usage_seasonal_data_array != null
							&& usage_seasonal_data_array.length() > 0) {
						for (int i = 0; i < usage_seasonal_data_array.length(); i++) {
							generationObject = new NetUsageSeasonaldataset();

							// optString never returns null, and String.equals(null) is false. So
							// each of these first five setters runs for every entry, and it stores
							// "" for a key the entry lacks.
							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("SeasonID").toString()
									.equals(null))
								generationObject.setSeasonID(usage_seasonal_data_array
										.getJSONObject(i).optString("SeasonID"));
							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("UsageValue").toString()
									.equals(null))
								generationObject.setUsageValue(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"UsageValue"));

							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("SeasonName").toString()
									.equals(null))
								generationObject.setSeasonName(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"SeasonName"));
							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("GenerationDate").toString()
									.equals(null))
								generationObject.setGenerationDate(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"GenerationDate"));
							if (!usage_seasonal_data_array.getJSONObject(i)
									.optString("GenerationValue").toString()
									.equals(null))
								generationObject.setGenerationValue(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"GenerationValue"));
							
							// These last four fields also require has(), so a missing key leaves
							// that field unset instead of storing "".
							if (usage_seasonal_data_array.getJSONObject(i)
									.has("MonthUsageDate")
									&& !(usage_seasonal_data_array
											.getJSONObject(i).optString(
													"MonthUsageDate")).toString()
											.equals(null))
								generationObject.setMonthUsageDate(usage_seasonal_data_array
										.getJSONObject(i).optString(
												"MonthUsageDate"));

							if (usage_seasonal_data_array.getJSONObject(i)
									.has("Year")
									&& !(usage_seasonal_data_array
											.getJSONObject(i).optString("Year"))
											.toString().equals(null))
								generationObject.setYear(usage_seasonal_data_array
										.getJSONObject(i).optString("Year"));
							if (usage_seasonal_data_array.getJSONObject(i)
									.has("AVERAGE")
									&& !(usage_seasonal_data_array
											.getJSONObject(i)
											.optString("AVERAGE")).toString()
											.equals(null))
								generationObject.setAverage(usage_seasonal_data_array
										.getJSONObject(i).optString("AVERAGE"));
							if (usage_seasonal_data_array.getJSONObject(i)
									.has("HIGHEST")
									&& !(usage_seasonal_data_array
											.getJSONObject(i)
											.optString("HIGHEST")).toString()
											.equals(null))
								generationObject.setHighest(usage_seasonal_data_array
										.getJSONObject(i).optString("HIGHEST"));
							// An entry is added even if it has none of the keys. A non-object
							// entry makes getJSONObject throw, which keeps the entries before it
							// and ends the loop.
							netusage_seasonal_dataset.add(generationObject);

						}
					}

				}

			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, shared by all instances.
	 */
	public ArrayList<NetUsageSeasonaldataset> fetchUsage_seasonal_datalist() {
		return netusage_seasonal_dataset;
	}

}
