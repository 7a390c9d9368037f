/*
 * Reads a JSON response whose "GetNetUsageGenerationMobResult" string, decrypted with
 * Constant.EncryptDecryptKey, holds a JSON array of monthly records, and turns each element into a
 * NetUsagesMonthlydataset added to a list. Callers build the parser, pass the response text to
 * setParserObjIntoObj, then read the records with fetchJobsList. A JSONException is printed and
 * ends parsing, keeping whatever records were added before it.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUsagesMonthlyparser
{
	/**
	 * Static, so every instance shares it, and each constructor replaces it with a new empty list;
	 * fetchJobsList on an older parser then returns the newer parser's records.
	 */
	private static ArrayList<NetUsagesMonthlydataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray UsageArray = null;
	NetUsagesMonthlydataset UsageObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public NetUsagesMonthlyparser()
	{
		jobsList = new ArrayList<NetUsagesMonthlydataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.getString("GetNetUsageGenerationMobResult");

			// The text "null", in any case, means there is no data, and nothing is added.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try
				{

					System.out.println("wholeresult : "+wholeresult);
					// If Decrypt throws, the error is printed and wholeresult keeps the encrypted
					// text, which is then handed to the JSONArray constructor unchanged.
					wholeresult =  dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}	
				JSONArray UsageArray = new JSONArray(wholeresult);
				if (UsageArray != null && UsageArray.length() > 0)
				{
					for (int i = 0; i < UsageArray.length(); i++)
					{
						UsageObject = new NetUsagesMonthlydataset();
						// getString throws JSONException for a missing key, which ends the whole
						// loop; String.equals(null) returns false, so the guard passes whenever
						// the read succeeds.
						if (!UsageArray.getJSONObject(i).getString("Month").toString().equals(null))
							UsageObject.setMonth(UsageArray.getJSONObject(i).getString("Month"));
						if (!UsageArray.getJSONObject(i).getString("Year").toString().equals(null))
							UsageObject.setYear(UsageArray.getJSONObject(i).getString("Year"));
						if (!UsageArray.getJSONObject(i).getString("UsageValue").toString().equals(null))
							UsageObject.setUsage(UsageArray.getJSONObject(i).getString("UsageValue"));
						// When isNull reports a JSON null GenerationValue, the else branch stores
						// "0" instead.
						if (!UsageArray.getJSONObject(i).getString("GenerationValue").toString().equals(null) && !UsageArray.getJSONObject(i).isNull("GenerationValue"))
							UsageObject.setGeneration(UsageArray.getJSONObject(i).getString("GenerationValue"));
						else
							UsageObject.setGeneration("0");
						// AVERAGE and HIGHEST are optional: has() is checked first, so a missing
						// key leaves the field unset rather than throwing.
						if (UsageArray.getJSONObject(i).has("AVERAGE") && !UsageArray.getJSONObject(i).getString("AVERAGE").toString().equals(null))
							UsageObject.setAverage(UsageArray.getJSONObject(i).getString("AVERAGE"));
						if (UsageArray.getJSONObject(i).has("HIGHEST") && !UsageArray.getJSONObject(i).getString("HIGHEST").toString().equals(null))
							UsageObject.setHighest(UsageArray.getJSONObject(i).getString("HIGHEST"));
							

						// Nothing removes duplicates, so parsing twice on one instance appends the
						// same records twice.
						jobsList.add(UsageObject);
					}

				}

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<NetUsagesMonthlydataset> fetchJobsList()
	{
		return jobsList;
	}
	

}
