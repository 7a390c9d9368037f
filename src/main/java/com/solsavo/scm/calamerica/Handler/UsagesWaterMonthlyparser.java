/*
 * Decrypts a monthly water usage reply and turns each element of its GetUsageGeneration array into
 * a row of month, year and total value. It first decrypts the whole input, then checks the status,
 * then reads the array. Rows are appended to a static list that each constructor replaces.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsagesWaterMonthlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesWaterMonthlyparser {
	/**
	 * Static, so a newly constructed parser swaps in an empty list, and every instance then
	 * returns that list.
	 */
	private static ArrayList<UsagesWaterMonthlydataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray usageswatermonthlyArray = null;
	UsagesWaterMonthlydataset usageswatermonthlyObject = null;

	DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

	public UsagesWaterMonthlyparser() {
		/** Create ArrayList Object **/
		jobsList = new ArrayList<UsagesWaterMonthlydataset>();

	}

	public void setParserObjIntoObj(String p_string) {
		try {
			try{
				p_string = dataDecrpyt.Decrypt(p_string, Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : " + p_string.length());
			} catch (Throwable e) {
				e.printStackTrace();
			}
			wholedata = new JSONObject(p_string);
			/** Status List Start Here **/
			int result = wholedata.getJSONObject("status").getInt("status");

			// Only a status of exactly 0 skips parsing. Otherwise the array must be present, or
			// getJSONArray throws and the catch below ends the call.
			if (result != 0) {
				/** Array List Start Here **/
				usageswatermonthlyArray = wholedata
						.getJSONArray("GetUsageGeneration");

				if (usageswatermonthlyArray != null) {
					for (int i = 0; i < usageswatermonthlyArray.length(); i++) {
						usageswatermonthlyObject = new UsagesWaterMonthlydataset();

						// Month, TotalValue and Year must each be present. getString throws on a
						// missing key, which ends the loop while earlier rows stay added.
						if (!usageswatermonthlyArray.getJSONObject(i)
								.getString("Month").toString().equals(null)) {
							usageswatermonthlyObject.setMONTH(usageswatermonthlyArray
									.getJSONObject(i).getString("Month"));
						}
						if (!usageswatermonthlyArray.getJSONObject(i)
								.getString("TotalValue").toString()
								.equals(null)) {
							usageswatermonthlyObject.setTOTALVALUE(usageswatermonthlyArray
									.getJSONObject(i).getString("TotalValue"));
						}

						if (!usageswatermonthlyArray.getJSONObject(i)
								.getString("Year").toString().equals(null)) {
							usageswatermonthlyObject.setYEAR(usageswatermonthlyArray
									.getJSONObject(i).getString("Year"));
						}

						jobsList.add(usageswatermonthlyObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<UsagesWaterMonthlydataset> fetchJobsList() {
		return jobsList;
	}

}
