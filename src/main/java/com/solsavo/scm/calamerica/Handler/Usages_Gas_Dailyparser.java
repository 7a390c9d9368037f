/*
 * Parses a daily gas usage reply, with optional weather fields for each day, into a list of rows.
 * The constructor takes a key prefix, and setParserObjIntoObj reads the string under that prefix
 * plus "Result", decrypts it with the shared key and parses it as a JSON array. Usage date and
 * total value are required for each element. Temperature, humidity, icon, weather flag, average
 * and highest values are read with optString. Rows collect in a static list that each constructor
 * replaces.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Gas_Dailyparser {

	private static ArrayList<Usages_Gas_Dailydataset> jobsList = null;

	/**
	 * Key prefix; for example, a prefix of GetDaily makes each call read the key GetDailyResult.
	 */
	String resultparser = "";

	JSONObject wholedata = null;

	JSONArray UsageArray = null;
	Usages_Gas_Dailydataset UsageObject = null;

	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Constructor initialisation
	 */
	public Usages_Gas_Dailyparser(String resultparser) {
		this.resultparser = resultparser;

		jobsList = new ArrayList<Usages_Gas_Dailydataset>();

		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * This method used to  sets Parser Object Into Object Which required Json Response Format using
	 * */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// A missing key throws JSONException, so no rows are added. A JSON null arrives as
			// "null" and is skipped below.
			String wholeresult = wholedata.getString(resultparser + "Result");


			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// A failed decryption only prints its stack trace, so the undecrypted text is
					// what the array parse sees.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}


				JSONArray UsageArray = new JSONArray(wholeresult);

				// An empty array adds nothing to the list.
				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new Usages_Gas_Dailydataset();

						/** Usage date **/
						if (!UsageArray.getJSONObject(i).getString("UsageDate")
								.toString().equals(null)) {
							UsageObject.setUsageDate(UsageArray.getJSONObject(i)
									.getString("UsageDate"));
						}

						/** Usage total value **/
						if (!UsageArray.getJSONObject(i).getString("TotalValue")
								.toString().equals(null)) {
							UsageObject.setTotalValue(UsageArray.getJSONObject(i)
									.getString("TotalValue"));

						}
						Log.e("@@@@@", UsageObject.getTotalValue() + " | ");




                        /* Temp, Humidity & Weather Data*/

						if (!UsageArray.getJSONObject(i).optString(("Low_fahrenheit")).toString().equals(null)) {
							UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i)
									.optString("Low_fahrenheit"));
						}

						if (!UsageArray.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
							UsageObject.setMaxhumidity(UsageArray.getJSONObject(i)
									.optString("Maxhumidity"));
						}

						if (!UsageArray.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
							UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i)
									.optString("High_fahrenheit"));
						}

						if (!UsageArray.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
							UsageObject.setMinhumidity(UsageArray.getJSONObject(i)
									.optString("Minhumidity"));

						}
						if (!UsageArray.getJSONObject(i).optString("Icon").toString().equals(null)) {
							UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
						}
						if (!UsageArray.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
							UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
						}
						if (!UsageArray.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
							UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
						}
						if (!UsageArray.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
							UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
						}
						if (!UsageArray.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
							UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
						}
						if (!UsageArray.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
							UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
						}

						// The row is appended even when every weather field was absent.
						jobsList.add(UsageObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list, which a later construction of this class replaces.
	 */
	public ArrayList<Usages_Gas_Dailydataset> fetchJobsList() {
		return jobsList;
	}
}
