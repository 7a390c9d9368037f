/*
 * Parses an encrypted usage reply into UsageDailydataset rows, one per element of the decrypted
 * JSON array. The constructor takes a key prefix. setParserObjIntoObj reads the string stored
 * under that prefix plus "Result", decrypts it with Constant.EncryptDecryptKey, and copies each
 * element's keys into a new row. UsageDate and TotalValue are read from every element, while the
 * weather, humidity, icon, statistic and allocation keys are read only when present. fetchJobsList
 * returns the accumulated list.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageDailyParser {
	String resultparser = "";
	/**
	 * The list is static, so each new UsageDailyParser replaces it for all instances. A list
	 * obtained earlier from fetchJobsList then stops receiving rows.
	 */
	private static ArrayList<UsageDailydataset> jobsList = null;
	JSONObject wholedata = null;

	JSONArray UsageArray = null;

	UsageDailydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public UsageDailyParser(String resultparser) {
		this.resultparser = resultparser;
		jobsList = new ArrayList<UsageDailydataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String jsonString) {

		try {
			wholedata = new JSONObject(jsonString);

			// A prefix of "X" reads the key "XResult"; a missing key throws and nothing is parsed.
			String wholeresult = wholedata.getString(resultparser + "Result");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If Decrypt throws, the error is only printed and the original text is parsed
					// as it is.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// Declared locally, so the UsageArray field stays null. An empty array adds no
				// rows.
				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null && UsageArray.length() > 0) {

					for (int i = 0; i < UsageArray.length(); i++) {

						UsageObject = new UsageDailydataset();

						// UsageDate and TotalValue are read without a has() test, so an element
						// lacking either throws and ends the parse, while the rows added before it
						// stay in the list.
						if (!((UsageArray.getJSONObject(i)
								.getString("UsageDate"))
								.toString().equals(null)))
							UsageObject.setDateOfReading(UsageArray
									.getJSONObject(i).getString(
											"UsageDate"));

						if (!(UsageArray.getJSONObject(i)
								.getString("TotalValue"))
								.toString().equals(null))

							UsageObject.setTotalValue(UsageArray
									.getJSONObject(i).getString(
											"TotalValue"));

						// Optional keys are guarded by has(). AllocationValue and HighUsage are
						// stored through optString; the other optional keys are stored through
						// getString.
						if (UsageArray.getJSONObject(i).has(
								"Low_fahrenheit")
								&& !UsageArray.getJSONObject(i)
										.optString(
												"Low_fahrenheit")
										.toString().equals(null))
							UsageObject
									.setLow_fahrenheit(UsageArray
											.getJSONObject(i)
											.getString(
													"Low_fahrenheit"));

						if (UsageArray.getJSONObject(i).has(
								"Maxhumidity")
								&& !UsageArray.getJSONObject(i)
										.getString("Maxhumidity")
										.toString().equals(null))

							UsageObject.setMaxhumidity(UsageArray
									.getJSONObject(i).getString(
											"Maxhumidity"));

						if (UsageArray.getJSONObject(i).has(
								"High_fahrenheit")
								&& !UsageArray.getJSONObject(i)
										.getString(
												"High_fahrenheit")
										.toString().equals(null))

							UsageObject
									.setHigh_fahrenheit(UsageArray
											.getJSONObject(i)
											.getString(
													"High_fahrenheit"));

						if (UsageArray.getJSONObject(i).has(
								"Minhumidity")
								&& !UsageArray.getJSONObject(i)
										.getString("Minhumidity")
										.toString().equals(null))

							UsageObject.setMinhumidity(UsageArray
									.getJSONObject(i).getString(
											"Minhumidity"));

						if (UsageArray.getJSONObject(i).has(
								"Icon")
								&& !UsageArray.getJSONObject(i)
										.getString("Icon")
										.toString().equals(null))

							UsageObject.setIcon(UsageArray.getJSONObject(i)
									.getString("Icon"));

						if (UsageArray.getJSONObject(i).has(
								"Icon_url")
								&& !UsageArray.getJSONObject(i)
										.getString("Icon_url")
										.toString().equals(null))

							UsageObject.setIcon_url(UsageArray.getJSONObject(i)
									.getString("Icon_url"));

						if (UsageArray.getJSONObject(i).has(
								"Avehumidity")
								&& !UsageArray.getJSONObject(i)
										.getString("Avehumidity")
										.toString().equals(null))

							UsageObject.setAvehumidity(UsageArray
									.getJSONObject(i).getString(
											"Avehumidity"));

						if (UsageArray.getJSONObject(i).has(
								"IsWeatherEnable")
								&& !UsageArray
										.getJSONObject(i)
										.getString(
												"IsWeatherEnable")
										.toString().equals(null))

							UsageObject.setIsWeatherEnable(UsageArray
									.getJSONObject(i).getString(
											"IsWeatherEnable"));

						if (UsageArray.getJSONObject(i).has(
								"AVERAGE")
								&& !UsageArray.getJSONObject(i)
										.getString("AVERAGE")
										.toString().equals(null))

							UsageObject.setAverage(UsageArray.getJSONObject(i)
									.getString("AVERAGE"));

						if (UsageArray.getJSONObject(i).has(
								"HIGHEST")
								&& !UsageArray.getJSONObject(i)
										.getString("HIGHEST")
										.toString().equals(null))

							UsageObject.setHighest(UsageArray.getJSONObject(i)
									.getString("HIGHEST"));

						if (UsageArray.getJSONObject(i).has(
								"AllocationValue")
								&& !UsageArray.getJSONObject(i)
										.optString(
												"AllocationValue")
										.toString().equals(null))

							UsageObject.setAllocationValue(UsageArray
									.getJSONObject(i).optString(
											"AllocationValue"));

						if (UsageArray.getJSONObject(i).has(
								"HighUsage")
								&& !UsageArray.getJSONObject(i)
										.optString("HighUsage")
										.toString().equals(null))

							UsageObject.setHighUsage(UsageArray.getJSONObject(i)
									.optString("HighUsage"));

						// Logs each row's TotalValue at error level before the row is added.
						Log.e("@@@@@", UsageObject.getTotalValue()+" | ");

						// Each element yields a new UsageDailydataset, so list entries share no
						// state.
						jobsList.add(UsageObject);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<UsageDailydataset> fetchJobsList() {
		return jobsList;
	}
}
