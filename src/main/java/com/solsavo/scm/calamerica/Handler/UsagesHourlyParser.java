/*
 * Parses an hourly usage response into a list of UsageHourlydataset records. The response is a
 * JSON object whose GetUsageGenerationMobResult string holds an encrypted JSON array.
 * setParserObjIntoObj decrypts it with Constant.EncryptDecryptKey and maps each array entry's
 * usage and weather fields onto one record. Records collect in a static list that the constructor
 * resets and fetchJobsList returns.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesHourlyParser {
	/**
	 * Static, so it is shared by all instances and emptied by each constructor call.
	 */
	private static ArrayList<UsageHourlydataset> jobsList=null;
	JSONObject wholedata=null;
	JSONArray UsageArray=null;
	UsageHourlydataset  UsageObject=null;
	DataEncryptDecrypt dataDecrpyt;
	public UsagesHourlyParser() {
		jobsList = new ArrayList<UsageHourlydataset>();
		 dataDecrpyt=new DataEncryptDecrypt();
	}
	
	/**
	 * Adds one record per array entry. Call it once per constructed parser, because a second call
	 * appends to the same list.
	 */
	public void setParserObjIntoObj(String p_string) 
	{
	       
				try
				{
					wholedata = new JSONObject(p_string);
					// getString throws JSONException when the key is absent, and that is caught
					// below with the list left empty.
					String wholeresult = wholedata.getString("GetUsageGenerationMobResult");
					if(!wholeresult.equalsIgnoreCase("null")){
						try {
							System.out.println(	"wholeresult : " + wholeresult	);
						
							// Any Throwable from decryption is only printed. wholeresult then
							// still holds the undecrypted text and is passed to the JSONArray
							// parse as-is.
							wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey); 
						    System.out.println("decrypted result length : "	+ wholeresult.length());
							
						} catch (Throwable e) {
							e.printStackTrace();
						}
					JSONArray UsageArray= new JSONArray(wholeresult);
				// An empty array adds nothing, and the list stays empty.
				if(UsageArray!=null && UsageArray.length()>0)
						     {
						     	for(int i=0;i<UsageArray.length();i++)
								  {
						     		UsageObject = new UsageHourlydataset();
									// get() throws JSONException for a missing key, so each of
									// these eleven keys is required. A missing one ends parsing,
									// and records added before it are kept. Values equal to
									// JSONObject.NULL leave that field unset.
									if(!UsageArray.getJSONObject(i).get("UsageDate").equals(JSONObject.NULL)){
										UsageObject.setDateOfReading(UsageArray.getJSONObject(i).getString("UsageDate"));
									}
									
									if(!UsageArray.getJSONObject(i).get("Hourly").equals(JSONObject.NULL)){
										UsageObject.setHourly(UsageArray.getJSONObject(i).getString("Hourly"));
									}
									if(!UsageArray.getJSONObject(i).get("Unit").equals(JSONObject.NULL)){
										UsageObject.setUnit(UsageArray.getJSONObject(i).getString("Unit"));
									}
									
									if(!UsageArray.getJSONObject(i).get("Low_fahrenheit").equals(JSONObject.NULL)){
										UsageObject.setLow_fahrenheit(UsageArray.getJSONObject(i).getString("Low_fahrenheit"));
									}
									if(!UsageArray.getJSONObject(i).get("Maxhumidity").equals(JSONObject.NULL)){
										UsageObject.setMaxhumidity(UsageArray.getJSONObject(i).getString("Maxhumidity"));
									}
									
									if(!UsageArray.getJSONObject(i).get("High_fahrenheit").equals(JSONObject.NULL)){
										UsageObject.setHigh_fahrenheit(UsageArray.getJSONObject(i).getString("High_fahrenheit"));
									}
									
									if(!UsageArray.getJSONObject(i).get("Minhumidity").equals(JSONObject.NULL)){
										UsageObject.setMinhumidity(UsageArray.getJSONObject(i).getString("Minhumidity"));
									}
									if(!UsageArray.getJSONObject(i).get("Icon").equals(JSONObject.NULL)){
										UsageObject.setIcon(UsageArray.getJSONObject(i).getString("Icon"));
									}
									if(!UsageArray.getJSONObject(i).get("Icon_url").equals(JSONObject.NULL)){
										UsageObject.setIcon_url(UsageArray.getJSONObject(i).getString("Icon_url"));
									}
									
									if(!UsageArray.getJSONObject(i).get("Avehumidity").equals(JSONObject.NULL)){
										UsageObject.setAvehumidity(UsageArray.getJSONObject(i).getString("Avehumidity"));
									}
									
									if(!UsageArray.getJSONObject(i).get("IsWeatherEnable").equals(JSONObject.NULL)){
										UsageObject.setIsWeatherEnable(UsageArray.getJSONObject(i).getString("IsWeatherEnable"));
									}
									
									// AVERAGE, HIGHEST and HighUsage are optional and are guarded
									// by has(), unlike the keys above.
									if(UsageArray.getJSONObject(i).has("AVERAGE") && (!UsageArray.getJSONObject(i).get("AVERAGE").equals(JSONObject.NULL))){
										UsageObject.setAverage(UsageArray.getJSONObject(i).getString("AVERAGE"));
									}
									
									if(UsageArray.getJSONObject(i).has("HIGHEST") && (!UsageArray.getJSONObject(i).get("HIGHEST").equals(JSONObject.NULL))){
										UsageObject.setHighest(UsageArray.getJSONObject(i).getString("HIGHEST"));
									}
									if(UsageArray.getJSONObject(i).has("HighUsage") && (!UsageArray.getJSONObject(i).get("HighUsage").equals(JSONObject.NULL))){
										UsageObject.setHighUsage(UsageArray.getJSONObject(i).optString("HighUsage"));
									}
									
									
									Log.e("@@@@@", UsageObject.getUnit() + " | ");
									
									
									// Added even if every field was JSON null, so the list length
									// always matches the number of entries parsed.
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
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<UsageHourlydataset> fetchJobsList() 
	{
		return jobsList;
	}
	
	
}
