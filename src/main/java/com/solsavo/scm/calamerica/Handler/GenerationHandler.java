/*
 * Turns a service reply holding an encrypted generation-and-weather list into generation_dataset
 * objects. setParserObjIntoObj reads the GetGeneratedAndExpectedMobResult string and decrypts it
 * with DataEncryptDecrypt and the shared Constant key. It then parses the plain text as a JSON
 * array and appends one object per element to generationList, which fetchgenerationList returns.
 * The list is static, so each constructor call replaces it for every instance; build the handler,
 * parse, then fetch.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.generation_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerationHandler {
	/**
	 * Static, so shared by all instances; each constructor call swaps in a fresh empty list.
	 */
	private static ArrayList<generation_dataset> generationList = null;
	JSONObject wholedata = null;

	/**
	 * Holds the record being filled; each loop iteration assigns a new object before setting
	 * fields.
	 */
	generation_dataset generationObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public GenerationHandler() {
		generationList = new ArrayList<generation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string) {
		try {

			// getString throws JSONException when the key is missing, which the outer catch logs,
			// leaving the list unchanged.
			wholedata = new JSONObject(p_string);

			String wholeresult = wholedata
					.getString("GetGeneratedAndExpectedMobResult");

			// The literal text null, in any letter case, means no data, so nothing is decrypted or
			// added.
			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult,
							Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
					// If decryption fails, the method stops here and adds nothing.
					return;
				}

				// Checked again because the decrypted text can itself be null or the word null.
				if (wholeresult != null && !wholeresult.equalsIgnoreCase("null")) {

					JSONArray generationArray = new JSONArray(wholeresult);
					// An empty array adds no records.
					if (generationArray != null && generationArray.length() > 0) {
						for (int i = 0; i < generationArray.length(); i++) {

							// A fresh object per element, so list entries never share state.
							generationObject = new generation_dataset();

							// These seven fields are read with getString, so an element missing
							// any of them throws JSONException and the loop ends there, while
							// records already added stay. For example, if the third element lacks
							// DayName, the list keeps the first two.
							if (!generationArray.getJSONObject(i)
									.getString("GenerationDate").toString()
									.equals(null)) {
								// GenerationDate is stored through setODateOfReading, separately
								// from DateOfReading below.
								generationObject.setODateOfReading(generationArray
										.getJSONObject(i).getString(
												"GenerationDate"));

							}
							if (!generationArray.getJSONObject(i)
									.getString("DateOfReading").toString()
									.equals(null)) {
								generationObject.setDateOfReading(generationArray
										.getJSONObject(i).getString(
												"DateOfReading"));
							}
							if (!generationArray.getJSONObject(i)
									.getString("DayName").toString()
									.equals(null)) {
								generationObject.setDayName(generationArray
										.getJSONObject(i).getString("DayName"));
							}
							if (!generationArray.getJSONObject(i)
									.getString("TotalUnit").toString()
									.equals(null)) {
								generationObject.setTotalUnit(generationArray
										.getJSONObject(i)
										.getString("TotalUnit"));
							}
							if (!generationArray.getJSONObject(i)
									.getString("HighTemp").toString()
									.equals(null)) {
								generationObject.setHighTemp(generationArray
										.getJSONObject(i)
										.getString("HighTemp"));
							}
							if (!generationArray.getJSONObject(i)
									.getString("Lowtemp").toString()
									.equals(null)) {
								generationObject.setLowtemp(generationArray
										.getJSONObject(i).getString("Lowtemp"));
							}
							if (!generationArray.getJSONObject(i)
									.getString("WtypName").toString()
									.equals(null)) {
								generationObject.setWtypName(generationArray
										.getJSONObject(i)
										.getString("WtypName"));
							}
							// From here on each field is optional: has() guards the read, so a
							// missing key just leaves that setter uncalled.
							if (generationArray.getJSONObject(i).has(
									"High_fahrenheit")
									&& !generationArray.getJSONObject(i)
											.getString("High_fahrenheit")
											.toString().equals(null)) {
								generationObject
										.setHigh_fahrenheit(generationArray
												.getJSONObject(i).getString(
														"High_fahrenheit"));

							}
							if (generationArray.getJSONObject(i).has(
									"Low_fahrenheit")
									&& !generationArray.getJSONObject(i)
											.getString("Low_fahrenheit")
											.toString().equals(null)) {
								generationObject
										.setLow_fahrenheit(generationArray
												.getJSONObject(i).getString(
														"Low_fahrenheit"));

							}

							if (generationArray.getJSONObject(i).has(
									"Maxhumidity")
									&& !generationArray.getJSONObject(i)
											.getString("Maxhumidity")
											.toString().equals(null)) {
								generationObject.setMaxhumidity(generationArray
										.getJSONObject(i).getString(
												"Maxhumidity"));

							}

							if (generationArray.getJSONObject(i).has(
									"Minhumidity")
									&& !generationArray.getJSONObject(i)
											.getString("Minhumidity")
											.toString().equals(null)) {
								generationObject.setMinhumidity(generationArray
										.getJSONObject(i).getString(
												"Minhumidity"));

							}

							if (generationArray.getJSONObject(i).has("Icon")
									&& !generationArray.getJSONObject(i)
											.getString("Icon").toString()
											.equals(null)) {
								generationObject.setIcon(generationArray
										.getJSONObject(i).getString("Icon"));

							}

							if (generationArray.getJSONObject(i)
									.has("Icon_url")
									&& !generationArray.getJSONObject(i)
											.getString("Icon_url").toString()
											.equals(null)) {
								generationObject
										.setIcon_url(generationArray
												.getJSONObject(i).getString(
														"Icon_url"));

							}

							if (generationArray.getJSONObject(i).has(
									"Avehumidity")
									&& !generationArray.getJSONObject(i)
											.getString("Avehumidity")
											.toString().equals(null)) {
								generationObject.setAvehumidity(generationArray
										.getJSONObject(i).getString(
												"Avehumidity"));

							}
							// Added only after all of its fields have been handled.
							generationList.add(generationObject);

						}

					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns the shared static list itself, which is empty until a parse adds records.
	 */
	public ArrayList<generation_dataset> fetchgenerationList() {

		return generationList;

	}

}
