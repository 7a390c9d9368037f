/*
 * Parses a usage-range response into UsagesRangeDataset records holding numeric range bounds, a
 * range mode and a type. The constructor's method name selects which result key of the JSON object
 * to read. That value is decrypted with Constant.EncryptDecryptKey and parsed as an array, one
 * record per entry. Records collect in a static list that fetchusagerangeList returns.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesRangeParser {
	/**
	 * Static, so one list is shared across every instance and every method name. Each constructor
	 * call resets it.
	 */
	private static ArrayList<UsagesRangeDataset> usagerangeList=null;
	JSONObject wholedata=null;
	JSONArray usagesrangeArray=null;
	JSONArray allrangeArray=null;
	UsagesRangeDataset  usagesrangeObject=null;
	String Methodname="";
	DataEncryptDecrypt dataDecrpyt;

	/**
	 * The method name becomes the result-key prefix used in setParserObjIntoObj.
	 */
	public UsagesRangeParser(String methodname) {
		Methodname=methodname;
		dataDecrpyt = new DataEncryptDecrypt();
		usagerangeList = new ArrayList<UsagesRangeDataset>();
	}
	
	public void setParserObjIntoObj(String p_string) 
	{
				try
				{
					wholedata = new JSONObject(p_string);
					// For a method name "X" the key read is "XResult". A missing key throws
					// JSONException, and the list stays empty.
					String wholeresult = wholedata.getString(Methodname+"Result");
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							System.out.println(	"wholeresult : " + wholeresult	);
						
							// A decryption failure is only printed, and the undecrypted text is
							// then parsed as the array.
							wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey); 
						    System.out.println("decrypted result length : "	+ wholeresult.length());
							
						} catch (Throwable e) {
							e.printStackTrace();
						}
					JSONArray usagesrangeArray = new JSONArray(wholeresult);
					if(usagesrangeArray!=null)
					     {
						     for(int i=0;i<usagesrangeArray.length();i++)
							  {
						    	usagesrangeObject = new UsagesRangeDataset();  
							  	// optString yields "" for a missing key. getDouble then throws
							  	// JSONException, which ends the parse. getDouble also accepts
							  	// numeric strings such as "12.5".
							  	if(!usagesrangeArray.getJSONObject(i).optString("MiddleRange").toString().equals(null)){
							  		usagesrangeObject.setHighRange(usagesrangeArray.getJSONObject(i).getDouble("MiddleRange"));
								}
							  	if(!usagesrangeArray.getJSONObject(i).optString("LowRange").toString().equals(null)){
							  		usagesrangeObject.setLowRange(usagesrangeArray.getJSONObject(i).getDouble("LowRange"));
							  	}
							  	if(!usagesrangeArray.getJSONObject(i).optString("RangeMode").toString().equals(null)){
							  		usagesrangeObject.setRangeMode(usagesrangeArray.getJSONObject(i).getString("RangeMode"));
							  	}
							  	if(!usagesrangeArray.getJSONObject(i).optString("Type").toString().equals(null)){
							  		usagesrangeObject.setType(usagesrangeArray.getJSONObject(i).getString("Type"));
							  	}
						    	 
								// Records added before an exception stay in the list.
								usagerangeList.add(usagesrangeObject);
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
	 * Returns the shared static list, not a copy.
	 */
	public ArrayList<UsagesRangeDataset> fetchusagerangeList() 
	{
		return usagerangeList;
	}
	
}
