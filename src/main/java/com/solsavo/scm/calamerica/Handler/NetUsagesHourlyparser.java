/*
 * Parses an hourly net-usage response into a static list of NetUsagesHourlydataset objects, one
 * per array entry. setParserObjIntoObj reads the "GetNetUsageGenerationMobResult" string, the same
 * key the daily parser reads, and decrypts it with the shared key. It then parses the result as a
 * JSON array and copies each entry's hour, usage, generation, weather and summary fields onto an
 * object. fetchJobsList returns the list; all instances share it, and each constructor call
 * replaces it with a new empty one.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesHourlyparser {
	/**
	 * Static, so every instance fills the same list, and repeated parsing on one handler keeps
	 * appending.
	 */
	private static ArrayList<NetUsagesHourlydataset> jobsList = null;

	JSONObject wholedata = null;
	JSONArray UsageArray = null;

	NetUsagesHourlydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public NetUsagesHourlyparser() {
		// Swaps in a new empty list for all instances. A list fetched earlier keeps its entries.
		jobsList = new ArrayList<NetUsagesHourlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string) {

		try {
			// A missing result key or malformed JSON throws JSONException, caught at the end, and
			// nothing is added.
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata
					.getString("GetNetUsageGenerationMobResult");

			// The literal text "null", in any case, stands for no data, and the list is left
			// unchanged.
			if (wholeresult.equalsIgnoreCase("null")) {

			}

			else {

				try {

					System.out
							.println("wholeresult : " + wholeresult);
					// If Decrypt throws, the catch only prints it, and the still-encrypted text is
					// parsed as an array below.
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out
							.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// Anything but a JSON array, including a decrypted "null", throws JSONException
				// here and adds nothing.
				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new NetUsagesHourlydataset();

						// UsageDate, Hourly, UsageValue and GenerationValue are required.
						// getString throws for a missing key and ends the loop; for example, if
						// entry 5 lacks Hourly, entries 0 to 4 remain in jobsList.
						if (!UsageArray.getJSONObject(i).getString("UsageDate")
								.toString().equals(null))
							UsageObject.setDateOfReading(UsageArray
									.getJSONObject(i).getString("UsageDate"));
						if (!UsageArray.getJSONObject(i).getString("Hourly")
								.toString().equals(null))
							UsageObject.setHourly(UsageArray.getJSONObject(i)
									.getString("Hourly"));
						if (!UsageArray.getJSONObject(i).getString("UsageValue")
								.toString().equals(null))
							UsageObject.setUsage(UsageArray.getJSONObject(i)
									.getString("UsageValue"));
						if (!UsageArray.getJSONObject(i)
								.getString("GenerationValue").toString()
								.equals(null))
							UsageObject.setGeneration(UsageArray.getJSONObject(i)
									.getString("GenerationValue"));
						// The remaining fields are optional, and each is checked with has() before
						// getString. An absent key leaves that field unset instead of throwing.
						if (UsageArray.getJSONObject(i)
								.has("Low_fahrenheit")
								&& !(UsageArray.getJSONObject(i)
										.optString("Low_fahrenheit")).toString()
										.equals(null))
							UsageObject
									.setLow_fahrenheit(UsageArray.getJSONObject(i)
											.getString("Low_fahrenheit"));
						if (UsageArray.getJSONObject(i)
								.has("Maxhumidity")
								&& !(UsageArray.getJSONObject(i)
										.getString("Maxhumidity")).toString()
										.equals(null))
							UsageObject.setMaxhumidity(UsageArray.getJSONObject(i)
									.getString("Maxhumidity"));
						if (UsageArray.getJSONObject(i)
								.has("High_fahrenheit")
								&& !(UsageArray.getJSONObject(i)
										.getString("High_fahrenheit")).toString()
										.equals(null))
							UsageObject
									.setHigh_fahrenheit(UsageArray.getJSONObject(i)
											.getString("High_fahrenheit"));
						if (UsageArray.getJSONObject(i)
								.has("Minhumidity")
								&& !(UsageArray.getJSONObject(i)
										.getString("Minhumidity")).toString()
										.equals(null))
							UsageObject.setMinhumidity(UsageArray.getJSONObject(i)
									.getString("Minhumidity"));
						if (UsageArray.getJSONObject(i).has("Icon")
								&& !(UsageArray.getJSONObject(i).getString("Icon"))
										.toString().equals(null))
							UsageObject.setIcon(UsageArray.getJSONObject(i)
									.getString("Icon"));
						if (UsageArray.getJSONObject(i).has("Icon_url")
								&& !(UsageArray.getJSONObject(i)
										.getString("Icon_url")).toString().equals(
										null))
							UsageObject.setIcon_url(UsageArray.getJSONObject(i)
									.getString("Icon_url"));
						if (UsageArray.getJSONObject(i).has("Avehumidity")
								&& !(UsageArray.getJSONObject(i).getString(
										"Avehumidity")).toString().equals(null))
							UsageObject.setAvehumidity(UsageArray.getJSONObject(i)
									.getString("Avehumidity"));
						if (UsageArray.getJSONObject(i).has("IsWeatherEnable")
								&& !(UsageArray.getJSONObject(i).getString(
										"IsWeatherEnable")).toString().equals(null))
							UsageObject.setIsWeatherEnable(UsageArray
									.getJSONObject(i).getString("IsWeatherEnable"));
						if (UsageArray.getJSONObject(i)
								.has("AVERAGE")
								&& !(UsageArray.getJSONObject(i).getString("AVERAGE"))
										.toString().equals(null))
							UsageObject.setAverage(UsageArray.getJSONObject(i)
									.getString("AVERAGE"));
						if (UsageArray.getJSONObject(i)
								.has("HIGHEST")
								&& !(UsageArray.getJSONObject(i).getString("HIGHEST"))
										.toString().equals(null))
							UsageObject.setHighest(UsageArray.getJSONObject(i)
									.getString("HIGHEST"));

						// Entries are appended in array order once all required fields have been
						// read.
						jobsList.add(UsageObject);

					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, shared by all instances.
	 */
	public ArrayList<NetUsagesHourlydataset> fetchJobsList() {
		return jobsList;
	}

}
