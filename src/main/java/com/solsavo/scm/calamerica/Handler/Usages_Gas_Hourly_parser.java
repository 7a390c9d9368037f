/*
 * Parses an hourly gas usage reply into rows of date, hour, unit and optional weather values. The
 * reply's GetGasUsageMobResult string is decrypted with the shared key and parsed as a JSON array,
 * and each element becomes one row appended to this instance's list. Required fields are tested
 * against JSON null, and optional ones with isNull. A JSONException removes the rows added by the
 * call that failed.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Gas_Hourly_parser {
	/**
	 * This list belongs to this instance, so other instances do not affect what it returns.
	 */
	private ArrayList<Usages_Gas_Hourly_dataset> jobsList = null;

	/**
	 * Holds the last reply object; only setParserObjIntoObj uses it.
	 */
	JSONObject wholedata = null;

	JSONArray UsageArray = null;
	Usages_Gas_Hourly_dataset UsageObject = null;

	DataEncryptDecrypt dataDecrpyt;

	/**
	 * Constructor initialisation
	 */
	public Usages_Gas_Hourly_parser() {

		jobsList = new ArrayList<Usages_Gas_Hourly_dataset>();

		dataDecrpyt = new DataEncryptDecrypt();

	}

	/**
	 * This method used to sets Parser Object Into Object Which required Json
	 * Response Format using
	 * */
	public void setParserObjIntoObj(String p_string) {
		// Rows are appended and never cleared. A JSONException is caught here and the rows added
		// by this call before it are removed.
		int startSize = jobsList.size();
		// Example: with 5 rows from an earlier call, startSize is 5. If the third element of this
		// reply fails, the two rows at indexes 5 and 6 are removed, and the list is back to 5
		// rows.
		try {
			wholedata = new JSONObject(p_string);
			// A missing key throws before any row is added, so the rollback removes nothing.
			String wholeresult = wholedata.getString("GetGasUsageMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, the undecrypted text is parsed next; if it is not a
					// JSON array, that parse throws and the rollback runs.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				JSONArray UsageArray = new JSONArray(wholeresult);

				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new Usages_Gas_Hourly_dataset();

						/** Usage date **/
						if (!UsageArray.getJSONObject(i).get("UsageDate")
								.equals(JSONObject.NULL)) {
							UsageObject.setUsageDate(UsageArray
									.getJSONObject(i).getString("UsageDate"));
						}

						/** Usage Hourly value **/
						if (!UsageArray.getJSONObject(i).get("Hourly")
								.equals(JSONObject.NULL)) {
							String timevalue = UsageArray.getJSONObject(i)
									.getString("Hourly");
							UsageObject.setHourly(timevalue);
						}

						/** Usage unit **/
						if (!UsageArray.getJSONObject(i).get("Unit")
								.equals(JSONObject.NULL)) {
							UsageObject.setUnit(UsageArray.getJSONObject(i)
									.getString("Unit"));
						}

                            /* Temp, Humidity & Weather Data*/

						if (!UsageArray.getJSONObject(i).isNull("Low_fahrenheit")) {
							UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i)
									.optString("Low_fahrenheit"));
						}

						if (!UsageArray.getJSONObject(i).isNull("Maxhumidity")) {
							UsageObject.setMaxhumidity(UsageArray.getJSONObject(i)
									.optString("Maxhumidity"));
						}

						if (!UsageArray.getJSONObject(i).isNull("High_fahrenheit")) {
							UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i)
									.optString("High_fahrenheit"));
						}

						if (!UsageArray.getJSONObject(i).isNull("Minhumidity")) {
							UsageObject.setMinhumidity(UsageArray.getJSONObject(i)
									.optString("Minhumidity"));

						}
						if (!UsageArray.getJSONObject(i).isNull("Icon")) {
							UsageObject.setIcon(UsageArray.getJSONObject(i).optString("Icon"));
						}
						if (!UsageArray.getJSONObject(i).isNull("Icon_url")) {
							UsageObject.setIcon_url(UsageArray.getJSONObject(i).optString("Icon_url"));
						}
						if (!UsageArray.getJSONObject(i).isNull("Avehumidity")) {
							UsageObject.setAvehumidity(UsageArray.getJSONObject(i).optString("Avehumidity"));
						}
						if (!UsageArray.getJSONObject(i).isNull("IsWeatherEnable")) {
							UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).optString("IsWeatherEnable"));
						}
						if (!UsageArray.getJSONObject(i).isNull("AVERAGE")) {
							UsageObject.setAverage(UsageArray.getJSONObject(i).optString("AVERAGE"));
						}
						if (!UsageArray.getJSONObject(i).isNull("HIGHEST")) {
							UsageObject.setHighest(UsageArray.getJSONObject(i).optString("HIGHEST"));
						}

						Log.e("@@@@@", UsageObject.getUnit() + " | ");
						// Each row is appended only after all its fields are read, in array order.
						jobsList.add(UsageObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// subList is a view, so clearing it removes exactly the rows this call appended. It
			// does so in the live list that earlier fetchJobsList callers hold.
			jobsList.subList(startSize, jobsList.size()).clear();
		}
	}

	/**
	 * Returns this instance's list itself, so later appends show through.
	 */
	public ArrayList<Usages_Gas_Hourly_dataset> fetchJobsList() {
		return jobsList;
	}
}
