/*
 * Turns the usage rate plan reply into a list of Billing_Ratepopup_dataset objects. The
 * GetUsageRatePlanMobResult string is decrypted with the shared key and parsed as a JSON array.
 * Each element's Power, Water and Gas values are then parsed again as JSON arrays and mapped by
 * Gson onto lists of Billing_ratepopup_detail_dataset. Results collect in a static list that every
 * constructor call replaces with an empty one, so repeated parses through one handler append to
 * the same list; setParserObjIntoObj must run before fetchJobsList.
 */
package com.solsavo.scm.calamerica.Handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solsavo.scm.calamerica.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingRatepopupparser{
	/**
	 * Static, so every instance reads and fills the same list until the next constructor replaces
	 * it.
	 */
	private static ArrayList<Billing_Ratepopup_dataset> jobsList=null;
	JSONObject wholedata=null;
	Billing_Ratepopup_dataset billingratepopupObject=null;
	
	String wholeresult=null;
	
	DataEncryptDecrypt dataDecrpyt;
	public BillingRatepopupparser() {	//Constructor

		jobsList=new ArrayList<Billing_Ratepopup_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String p_string)
	{
	

		try
		{
			wholedata = new JSONObject(p_string);
			// optString returns "" instead of throwing when the key is missing.
			wholeresult = wholedata.optString("GetUsageRatePlanMobResult");
			// A literal "null", in any letter case, before or after decryption means there is
			// nothing to parse, and jobsList stays as it was.
			if(!wholeresult.equalsIgnoreCase("null")){
				try {
					System.out.println("wholeresult : "+wholeresult);
					// If decryption throws, the stack trace is printed and the received text goes
					// on to the second "null" check and the array parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!wholeresult.equalsIgnoreCase("null")){
				
            JSONArray billingArray = new JSONArray(wholeresult);
		
		  if (billingArray != null) {
              if(billingArray.length() > 0) {
              
            
            		  // One dataset per array element, added in order, so while parsing succeeds
            		  // index i of jobsList matches element i of the reply.
            		  for(int i=0;i<billingArray.length();i++){
            			  billingratepopupObject = new Billing_Ratepopup_dataset();
            			  
            			  if (!billingArray.getJSONObject(i).optString("Power").toString().equals(null)) {
            				  // The Power value is itself JSON text holding an array, so it is
            				  // parsed a second time; the cast to JsonArray fails for any other
            				  // kind of value.
            				  JsonParser jsParser = new JsonParser();
                              JsonArray ElectricdatalistArray = (JsonArray) jsParser
                                      .parse(billingArray.getJSONObject(i)
                                              .optString("Power"));
                              // The anonymous TypeToken keeps the element type past erasure, so
                              // Gson builds Billing_ratepopup_detail_dataset objects rather than
                              // generic maps.
                              Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
                              }.getType();
                              
                              ArrayList<Billing_ratepopup_detail_dataset> billing_utilitylist  = new Gson()
                                      .fromJson(ElectricdatalistArray, listType);
                              billingratepopupObject.setPowerList(billing_utilitylist);
                              
                              Log.d("**power list***","billing_topiclist size " + billing_utilitylist.size());
						}
            			  
            		     if (!billingArray.getJSONObject(i).optString("Water").toString().equals(null)) {
            		    	 
            		    	 
            		    	 
            		    	 // Same two-step parse as for Power, applied to the Water value.
            		    	 JsonParser jsParser = new JsonParser();
                             JsonArray WaterdatalistArray = (JsonArray) jsParser
                                     .parse(billingArray.getJSONObject(i)
                                             .optString("Water"));
                             Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
                             }.getType();
                             
                             ArrayList<Billing_ratepopup_detail_dataset> billing_waterlist  = new Gson()
                                     .fromJson(WaterdatalistArray, listType);
                             billingratepopupObject.setWaterList(billing_waterlist);
                             
                             Log.d("**water list***","billing_topiclist size " + billing_waterlist.size());
            		     }
            			  
            		     if (!billingArray.getJSONObject(i).optString("Gas").toString().equals(null)) {
            		    	    // Same two-step parse as for Power, applied to the Gas value.
            		    	    JsonParser jsParser = new JsonParser();
                                JsonArray GasdatalistArray = (JsonArray) jsParser
                                        .parse(billingArray.getJSONObject(i)
                                                .optString("Gas"));
                                Type listType = new TypeToken<List<Billing_ratepopup_detail_dataset>>() {
                                }.getType();
                                
                                ArrayList<Billing_ratepopup_detail_dataset> billing_gaslist  = new Gson()
                                        .fromJson(GasdatalistArray, listType);
                                billingratepopupObject.setGasList(billing_gaslist);
                                
                                Log.d("**gas list***","billing_topiclist size " + billing_gaslist.size());
            			  }
            		     
            		     // Added only after all three lists are set; if any step above throws,
            		     // this element is not added.
            		     jobsList.add(billingratepopupObject);
            			  
            			  }
            		  }
		  }
		  }
			}
		}	
		catch (JSONException e) {
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}


	}
	/**
	 * Returns the static list itself, which is empty if nothing was parsed.
	 */
	public ArrayList<Billing_Ratepopup_dataset> fetchJobsList()
	{
		return jobsList;
	}
	}
