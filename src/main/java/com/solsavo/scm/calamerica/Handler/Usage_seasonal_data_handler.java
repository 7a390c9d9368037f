/*
 * Parses a seasonal usage response into a list of dataset objects, each holding usage, generation,
 * allocation and weather values for one array element. The constructor stores the key prefix and
 * resets the static list. setParserObjIntoObj reads "<prefix>Result", decrypts it with the shared
 * key, parses it as a JSON array and copies each element's fields. fetchUsage_seasonal_datalist
 * then returns the list built so far.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usage_seasonal_data_handler {

	/**
	 * Static, so each constructor call replaces the list for every instance of this handler.
	 */
	private static ArrayList<UsageSeasonaldataset> usage_seasonal_dataset = null;
	UsageSeasonaldataset generationObject = null;
	/**
	 * wholeresult starts as an empty string and keeps its value between calls; a failed parse or
	 * decrypt below leaves it unchanged.
	 */
	String resultparser = "", wholeresult = "";
	JSONObject wholedata = null;
	DataEncryptDecrypt dataDecrpyt;

	public Usage_seasonal_data_handler(String resultparser) {
		this.resultparser = resultparser;
		usage_seasonal_dataset = new ArrayList<UsageSeasonaldataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {
			// p_string must not be null: only the text "null" is filtered here, and a
			// NullPointerException is not caught by this method.
			if (!p_string.equalsIgnoreCase("null")) {
				// Both the JSON parse of the response and the decrypt sit inside this Throwable
				// catch, so malformed input is only logged. For example, on a first call
				// wholeresult stays empty, the JSONArray parse below throws, and the outer catch
				// ends parsing with no entries.
				try {

					System.out.println("wholeresult : " + wholeresult);
					wholedata = new JSONObject(p_string);
					// A missing key gives an empty string, which is still passed to Decrypt.
					wholeresult = wholedata.optString(resultparser + "Result");

					// decrypt the result String
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Skips a payload that decrypts to the text "null", in any case.
				if (!wholeresult.equalsIgnoreCase("null")) {
					JSONArray usage_seasonal_data_array = new JSONArray(wholeresult);
					if (usage_seasonal_data_array != null && usage_seasonal_data_array.length() > 0) {
						for (int i = 0; i < usage_seasonal_data_array.length(); i++) {
							generationObject = new UsageSeasonaldataset();
							// Fields read with optString and no has() test are always set: a
							// missing key becomes an empty string and a JSON null the text "null".
							if (!usage_seasonal_data_array.getJSONObject(i).optString("SeasonID").toString().equals(null)) {
								generationObject.setSeasonID(usage_seasonal_data_array.getJSONObject(i).optString("SeasonID"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("MonthUsageDate").toString().equals(null)) {
								generationObject.setMonthUsageDate(usage_seasonal_data_array.getJSONObject(i).optString("MonthUsageDate"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("UsageDate").toString().equals(null)) {
								generationObject.setUsageDate(usage_seasonal_data_array.getJSONObject(i).optString("UsageDate"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("SeasonName").toString().equals(null)) {
								generationObject.setSeasonName(usage_seasonal_data_array.getJSONObject(i).optString("SeasonName"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("TotalValue").toString().equals(null)) {
								generationObject.setTotalValue(usage_seasonal_data_array.getJSONObject(i).optString("TotalValue"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("GenerationDate").toString().equals(null)) {
								generationObject.setGenerationDate(usage_seasonal_data_array.getJSONObject(i).optString("GenerationDate"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Low_fahrenheit").toString().equals(null)) {
								generationObject.setLow_fahrenheit(usage_seasonal_data_array.getJSONObject(i).optString("Low_fahrenheit"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Maxhumidity").toString().equals(null)) {
								generationObject.setMaxhumidity(usage_seasonal_data_array.getJSONObject(i).optString("Maxhumidity"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("High_fahrenheit").toString().equals(null)) {
								generationObject.setHigh_fahrenheit(usage_seasonal_data_array.getJSONObject(i).optString("High_fahrenheit"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Minhumidity").toString().equals(null)) {
								generationObject.setMinhumidity(usage_seasonal_data_array.getJSONObject(i).optString("Minhumidity"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Icon").toString().equals(null)) {
								generationObject.setIcon(usage_seasonal_data_array.getJSONObject(i).optString("Icon"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Icon_url").toString().equals(null)) {
								generationObject.setIcon_url(usage_seasonal_data_array.getJSONObject(i).optString("Icon_url"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("Avehumidity").toString().equals(null)) {
								generationObject.setAvehumidity(usage_seasonal_data_array.getJSONObject(i).optString("Avehumidity"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("IsWeatherEnable").toString().equals(null)) {
								generationObject.setIsWeatherEnable(usage_seasonal_data_array.getJSONObject(i).optString("IsWeatherEnable"));
							}
							// GenerationValue, AVERAGE and HIGHEST are set only when the key
							// exists, so entries without them leave those fields of the object
							// untouched. The keys are upper-case here, unlike Average and Highest
							// in UsageMonthlyParser.
							if (usage_seasonal_data_array.getJSONObject(i).has("GenerationValue") && !usage_seasonal_data_array.getJSONObject(i).optString("GenerationValue").toString().equals(null)) {
								generationObject.setGenerationValue(usage_seasonal_data_array.getJSONObject(i).optString("GenerationValue"));
							}
							if (usage_seasonal_data_array.getJSONObject(i).has("AVERAGE") && !usage_seasonal_data_array.getJSONObject(i).optString("AVERAGE").toString().equals(null)) {
								generationObject.setAverage(usage_seasonal_data_array.getJSONObject(i).optString("AVERAGE"));
							}
							if (usage_seasonal_data_array.getJSONObject(i).has("HIGHEST") && !usage_seasonal_data_array.getJSONObject(i).optString("HIGHEST").toString().equals(null)) {
								generationObject.setHighest(usage_seasonal_data_array.getJSONObject(i).optString("HIGHEST"));
							}

							// AllocationValue and HighUsage are set for every element, as empty
							// strings when the keys are absent.
							if (!usage_seasonal_data_array.getJSONObject(i).optString("AllocationValue").toString().equals(null)) {
								generationObject.setAllocationValue(usage_seasonal_data_array.getJSONObject(i).optString("AllocationValue"));
							}
							if (!usage_seasonal_data_array.getJSONObject(i).optString("HighUsage").toString().equals(null)) {
								generationObject.setHighUsage(usage_seasonal_data_array.getJSONObject(i).optString("HighUsage"));

							}
							// Entries are appended, so the list grows with every call until a new
							// handler is constructed.
							usage_seasonal_dataset.add(generationObject);
						}
					}
				}

			} 

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live static list, not a copy; it is empty until parsing has added entries.
	 */
	public ArrayList<UsageSeasonaldataset> fetchUsage_seasonal_datalist() {
		return usage_seasonal_dataset;
	}
}
