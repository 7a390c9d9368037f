/*
 * Parses a per-minute usage response into UsageMinutesdataset records. It uses the same
 * GetUsageGenerationMobResult key and decryption step as the hourly parser, but reads fewer
 * fields. Every field is optional: each is stored only when the key exists and its text is not
 * "null". Records collect in a static list that the constructor resets and fetchJobsList returns.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesMinuteParser {
	/**
	 * Static and shared across instances. Each constructor call replaces it with an empty list.
	 */
	private static ArrayList<UsageMinutesdataset> jobsList=null;
	JSONObject wholedata=null;
	JSONArray UsageArray=null;
	UsageMinutesdataset  UsageObject=null;
	DataEncryptDecrypt dataDecrpyt;
	public UsagesMinuteParser() {
		jobsList = new ArrayList<UsageMinutesdataset>();
		 dataDecrpyt=new DataEncryptDecrypt();
	}
	
	public void setParserObjIntoObj(String p_string) 
	{
	       
				try
				{
					wholedata = new JSONObject(p_string);
					String wholeresult = wholedata.getString("GetUsageGenerationMobResult");
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							System.out.println(	"wholeresult : " + wholeresult	);
						
							// If decryption throws, the error is only printed and the raw text
							// goes on to the JSONArray parse.
							wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey); 
						    System.out.println("decrypted result length : "	+ wholeresult.length());
							
						} catch (Throwable e) {
							e.printStackTrace();
						}
					JSONArray UsageArray= new JSONArray(wholeresult);
				// An empty decoded array adds no records.
				if(UsageArray!=null && UsageArray.length()>0)
						     {
						     	for(int i=0;i<UsageArray.length();i++)
								  {
						     		UsageObject = new UsageMinutesdataset();
									// has() makes the key optional, and the case-insensitive
									// compare skips values whose text is "null" or "NULL". Either
									// way the field is left unset and the entry is still added.
									if(UsageArray.getJSONObject(i).has("UsageDate") && (!UsageArray.getJSONObject(i).getString("UsageDate").toString().equalsIgnoreCase("null"))){
										UsageObject.setUsageDate(UsageArray.getJSONObject(i).getString("UsageDate"));
									}
									
									if(UsageArray.getJSONObject(i).has("Hourly") && (!UsageArray.getJSONObject(i).getString("Hourly").toString().equalsIgnoreCase("null"))){
										UsageObject.setHourly(UsageArray.getJSONObject(i).getString("Hourly"));
									}
									if(UsageArray.getJSONObject(i).has("Unit") && (!UsageArray.getJSONObject(i).getString("Unit").toString().equalsIgnoreCase("null"))){
										UsageObject.setUnit(UsageArray.getJSONObject(i).getString("Unit"));
									}
									
									if(UsageArray.getJSONObject(i).has("AVERAGE") && (!UsageArray.getJSONObject(i).getString("AVERAGE").toString().equalsIgnoreCase("null"))){
										UsageObject.setAverage(UsageArray.getJSONObject(i).getString("AVERAGE"));
									}
									
									if(UsageArray.getJSONObject(i).has("HIGHEST") && (!UsageArray.getJSONObject(i).getString("HIGHEST").toString().equalsIgnoreCase("null"))){
										UsageObject.setHighest(UsageArray.getJSONObject(i).getString("HIGHEST"));
									}
									// Each entry yields exactly one record, even when none of the
									// five keys matched.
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
	
	/**
	 * Returns the live static list that later parses append to.
	 */
	public ArrayList<UsageMinutesdataset> fetchJobsList() 
	{
		return jobsList;
	}
	
	
}
