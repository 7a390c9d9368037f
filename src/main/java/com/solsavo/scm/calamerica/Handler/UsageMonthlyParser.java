/*
 * Turns one service response into two lists of dataset objects: monthly usage entries and
 * meter-read date entries. The constructor fixes the response key prefix and resets both static
 * lists. setParserObjIntoObj reads the "<prefix>Result" string, decrypts it with the shared key,
 * parses it as a JSON array and walks the WaterUsages and UsageMeter arrays of its first element.
 * Callers then read the filled lists through the two fetch methods, so parsing must happen before
 * fetching.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.UsageMeterDateDataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageMonthlyParser {
	/**
	 * Static, so each new parser replaces this list for every instance; fetching from an older
	 * instance returns the list made by the latest constructor.
	 */
	private static ArrayList<UsageMonthlydataset> jobsList = null;
	private static ArrayList<UsageMeterDateDataset> joblistdate = null;
	String Resultparser="";
	JSONObject wholedata = null;
	JSONArray UsageArray=null;
	DataEncryptDecrypt dataDecrpyt;
	JSONArray WholeUsageArray = null,UsagemeterArray=null;
	UsageMonthlydataset UsageObject = null;
	UsageMeterDateDataset Usagedateobject=null;

	/**
	 * resultparser is a key prefix: with "X" the payload is read from the key "XResult".
	 */
	public UsageMonthlyParser(String resultparser) {
		Resultparser = resultparser;
		jobsList = new ArrayList<UsageMonthlydataset>();
		joblistdate = new ArrayList<UsageMeterDateDataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}
	public void setParserObjIntoObj(String p_string) {
		try {
			
			wholedata = new JSONObject(p_string); 
			// getString throws JSONException when the key is missing, and the outer catch then
			// ends parsing with both lists empty.
			String wholeresult = wholedata.getString(Resultparser + "Result");
			// The service may send the text "null", in any case, instead of a payload; then
			// nothing is parsed.
			if(! wholeresult.equalsIgnoreCase("null"))
			{
				try {
					System.out.println("wholeresult : " + wholeresult);
					// decrypt the result String
					wholeresult  = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : " + wholeresult.length());
					
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				WholeUsageArray= new JSONArray(wholeresult);
				
				// optString gives "null" for a JSON null but an empty string for a missing key, so
				// a missing WaterUsages reaches optJSONArray, which returns null, and the usage
				// loop is skipped. An empty top-level array makes getJSONObject(0) throw.
				if(!WholeUsageArray.getJSONObject(0).optString("WaterUsages").equalsIgnoreCase("null"))
				{
					UsageArray =WholeUsageArray.getJSONObject(0).optJSONArray("WaterUsages");
				}
				
				// Unlike WaterUsages, this section uses getJSONArray, which throws when UsageMeter
				// is missing or is not an array; because the usage loop runs afterwards, neither
				// list is then filled.
				if(!WholeUsageArray.getJSONObject(0).optString("UsageMeter").equalsIgnoreCase("null"))
				{
					UsagemeterArray=WholeUsageArray.getJSONObject(0).getJSONArray("UsageMeter");
				}
			
			
			if(UsageArray != null &&  UsageArray.length() > 0 ) {
				for (int i = 0; i < UsageArray.length(); i++) {
					UsageObject = new UsageMonthlydataset();
					// Month, Year and TotalValue are read with getString, so an entry lacking any
					// of them throws and stops the loop, keeping only the entries already added.
					if (!UsageArray.getJSONObject(i).getString("Month").toString().equals(null)) {
						UsageObject.setMonth(UsageArray.getJSONObject(i).getString("Month"));
					}
					if (!UsageArray.getJSONObject(i).getString("Year").toString().equals(null)) {
						UsageObject.setYear(UsageArray.getJSONObject(i).getString("Year"));
					}
					if (!UsageArray.getJSONObject(i).getString("TotalValue").toString().equals(null)) {
						UsageObject.setTotalValue(UsageArray.getJSONObject(i).getString("TotalValue"));
					}
					// Average and Highest are optional: has() is checked first, so a missing key
					// is skipped instead of throwing.
					if (UsageArray.getJSONObject(i).has("Average") &&  !UsageArray.getJSONObject(i).getString("Average").toString().equals(null)) {
						UsageObject.setAverage(UsageArray.getJSONObject(i).getString("Average"));
					} 
					if (UsageArray.getJSONObject(i).has("Highest") && !UsageArray.getJSONObject(i).getString("Highest").toString().equals(null)) {
						UsageObject.setHighest(UsageArray.getJSONObject(i).getString("Highest"));
					}
					// optString stores an empty string when AllocationValue or HighUsage is
					// absent.
					if (!UsageArray.getJSONObject(i).optString("AllocationValue").toString().equals(null)) {
						UsageObject.setAllocationValue(UsageArray.getJSONObject(i).optString("AllocationValue"));
					}
					if (!UsageArray.getJSONObject(i).optString("HighUsage").toString().equals(null)) {
						UsageObject.setHighUsage(UsageArray.getJSONObject(i).optString("HighUsage"));
					}
					Log.e("@@@@@", UsageObject.getTotalValue()+" | ");
					jobsList.add(UsageObject);
				}
			}
			if(UsagemeterArray != null &&  UsagemeterArray.length() > 0 )
			{
			// Every meter date uses optString, so missing dates become empty strings and never
			// stop this loop.
			for (int i = 0; i < UsagemeterArray.length(); i++) {
				Usagedateobject = new UsageMeterDateDataset();
				if (!UsagemeterArray.getJSONObject(i).optString("MeterReadDate").toString().equals(null)) {
					Usagedateobject.setMeterReadDate(UsagemeterArray.getJSONObject(i).optString("MeterReadDate"));
				}
				if (!UsagemeterArray.getJSONObject(i).optString("NextMeterReadStartDate").toString().equals(null)) {
					Usagedateobject.setNextMeterReadStartDate(UsagemeterArray.getJSONObject(i).optString("NextMeterReadStartDate"));
				}
				if (!UsagemeterArray.getJSONObject(i).optString("NextMeterReadDate").toString().equals(null)) {
					Usagedateobject.setNextMeterReadDate(UsagemeterArray.getJSONObject(i).optString("NextMeterReadDate"));
				}
				if (!UsagemeterArray.getJSONObject(i).optString("AllocationDate").toString().equals(null)) {
					Usagedateobject.setAllocationDate(UsagemeterArray.getJSONObject(i).optString("AllocationDate"));
				}
				joblistdate.add(Usagedateobject);
			}
		}
		}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the live static list, not a copy; it stays empty until setParserObjIntoObj has added
	 * entries.
	 */
	public ArrayList<UsageMonthlydataset> fetchJobsList() {
		return jobsList;
	}

	public ArrayList<UsageMeterDateDataset> fetchJobsListDate() {
		return joblistdate;
	}
}
