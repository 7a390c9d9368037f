/*
 * Parses a monthly gas usage reply into rows of month, year, total, average and highest value. The
 * constructor fixes the reply key prefix. Each call reads the string under the prefix plus
 * "Result", decrypts it with the shared key and parses it as a JSON array. One row per element is
 * appended to a static list that each constructor replaces.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Usages_Gas_Monthlyparser {

	private static ArrayList<Usages_Gas_Monthly_dataset> jobsList = null;

	/**
	 * Prefix joined with "Result" to form the key read from each reply.
	 */
	String Resultparser = "";

	JSONObject wholedata = null;

	JSONArray UsageArray = null;
	Usages_Gas_Monthly_dataset UsageObject = null;

	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Constructor initialisation
	 */

	public Usages_Gas_Monthlyparser(String resultparser) {
		Resultparser = resultparser;

		jobsList = new ArrayList<Usages_Gas_Monthly_dataset>();

		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * This method used to  sets Parser Object Into Object Which required Json Response Format using
	 * */
	public void setParserObjIntoObj(String p_string) {
		try {
			wholedata = new JSONObject(p_string);
			// A missing key throws JSONException and adds nothing. A value of "null", or a JSON
			// null, skips the reply.
			String wholeresult = wholedata.getString(Resultparser + "Result");

			if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : " + wholeresult);
					// A decryption failure is only printed, and the original text goes on to the
					// array parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				JSONArray UsageArray = new JSONArray(wholeresult);

				if (UsageArray != null && UsageArray.length() > 0) {
					for (int i = 0; i < UsageArray.length(); i++) {
						UsageObject = new Usages_Gas_Monthly_dataset();

                        /* Usage Month*/

						if (!UsageArray.getJSONObject(i).getString("Month")
								.toString().equals(null)) {
							UsageObject.setMonth(UsageArray.getJSONObject(i)
									.getString("Month"));
						}

					/* Usage Year*/

						if (!UsageArray.getJSONObject(i).getString("Year")
								.toString().equals(null)) {
							UsageObject.setYear(UsageArray.getJSONObject(i)
									.getString("Year"));
						}

					/* Usage total value*/

						if (!UsageArray.getJSONObject(i).getString("TotalValue")
								.toString().equals(null)) {
							UsageObject.setTotalValue(UsageArray.getJSONObject(i)
									.getString("TotalValue"));
						}
                        /* Usage Average*/

						if (!UsageArray.getJSONObject(i).getString("AVERAGE")
								.toString().equals(null)) {
							UsageObject.setAverage(UsageArray.getJSONObject(i)
									.getString("AVERAGE"));
						}
                       /* Usage Highest*/

						if (!UsageArray.getJSONObject(i).getString("HIGHEST")
								.toString().equals(null)) {
							UsageObject.setHighest(UsageArray.getJSONObject(i)
									.getString("HIGHEST"));
						}

						Log.e("@@@@@", UsageObject.getTotalValue() + " | ");
						jobsList.add(UsageObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared list itself, so later appends show through.
	 */
	public ArrayList<Usages_Gas_Monthly_dataset> fetchJobsList() {
		return jobsList;
	}
}
