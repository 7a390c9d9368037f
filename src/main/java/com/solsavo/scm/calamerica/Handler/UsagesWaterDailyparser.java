/*
 * Turns an encrypted daily water usage reply into a list of rows, each holding a reading date and
 * a total value. The whole input string is decrypted first. It must then be a JSON object with a
 * status object and a GetUsageGeneration array. Rows collect in a static list that each
 * constructor replaces and that fetchJobsList returns.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsagesWaterDailyDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesWaterDailyparser {
	private static ArrayList<UsagesWaterDailyDataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray usageswaterdailyArray = null;
	UsagesWaterDailyDataset usageswaterdailyObject = null;

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

	public UsagesWaterDailyparser() {
		/** Create ArrayList Object **/
		jobsList = new ArrayList<UsagesWaterDailyDataset>();

	}

	public void setParserObjIntoObj(String p_string) {
		try {
			try{
				// If decryption throws, the original text is kept and handed to the JSON parser
				// unchanged.
				p_string = dataDecrpyt.Decrypt(p_string, Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : " + p_string.length());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			wholedata = new JSONObject(p_string);
			/** Status List Start Here **/
			int result = wholedata.getJSONObject("status").getInt("status");

			// A status of 0 skips the array and leaves the list unchanged, while any other value,
			// for example 1 or -1, reads it. A missing status object or value throws
			// JSONException, which is caught below.
			if (result != 0) {
				/** Array List Start Here **/
				usageswaterdailyArray = wholedata
						.getJSONArray("GetUsageGeneration");

				if (usageswaterdailyArray != null) {
					for (int i = 0; i < usageswaterdailyArray.length(); i++) {
						usageswaterdailyObject = new UsagesWaterDailyDataset();

						// DateOfReading is stored through setDATEOFCONSUMPTION. A missing key
						// throws and ends the loop, and the rows added before it are kept.
						if (!usageswaterdailyArray.getJSONObject(i)
								.getString("DateOfReading").toString()
								.equals(null)) {
							usageswaterdailyObject.setDATEOFCONSUMPTION(usageswaterdailyArray
									.getJSONObject(i).getString("DateOfReading"));
						}
						if (!usageswaterdailyArray.getJSONObject(i)
								.getString("TotalValue").toString()
								.equals(null)) {
							usageswaterdailyObject.setTOTALVALUE(usageswaterdailyArray
									.getJSONObject(i).getString("TotalValue"));
						}
						jobsList.add(usageswaterdailyObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<UsagesWaterDailyDataset> fetchJobsList() {
		return jobsList;
	}

}
