/*
 * Parses a service reply whose "RequestPinMobResult" text is decrypted with the key from Constant,
 * read as a JSON array, and turned from its first element into one Ecobee_requestpin_dataset.
 * Callers construct the handler, call setParserObjIntoObj with the raw reply, then read the
 * outcome through fetchJobsList. The list is static, so constructing any handler replaces the list
 * that every instance returns. JSON errors are printed and leave the list as far as it got.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ecobee_requestpin_handler {
	private static ArrayList<Ecobee_requestpin_dataset > jobsList = null;
	JSONObject wholedata=null;
	Ecobee_requestpin_dataset requestpinObject=null;
	DataEncryptDecrypt dataDecrpyt;
    public Ecobee_requestpin_handler()
    {
    	jobsList = new ArrayList<Ecobee_requestpin_dataset >();
    	dataDecrpyt=new DataEncryptDecrypt();
    }
    public void setParserObjIntoObj(String p_string) {
        try {
        	
        	
			wholedata= new JSONObject(p_string);
			// getString throws JSONException when the key is absent; that lands in the outer catch
			// and the list stays empty.
			String wholeresult=wholedata.getString("RequestPinMobResult");
			
        	// The literal text "null", in any case, marks a reply with no result and skips all
        	// parsing.
        	if(!wholeresult.equalsIgnoreCase("null"))
        	{
        		try{
        			System.out.println("wholeresult : " + wholeresult);
        			// A decryption failure is only printed, so the undecrypted text goes on to the
        			// second check and the JSON parse.
        			wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
        			System.out.println("decrypted result length : " + wholeresult.length());
        		}catch(Throwable t){
        				
        			t.printStackTrace();
        		}
        	if(!wholeresult.equalsIgnoreCase("null"))
		    { 
        	  // Only the first element of the decrypted array is read; any further elements are
        	  // ignored.
        	  JSONObject wholeobject=new JSONArray(wholeresult).getJSONObject(0);
		      requestpinObject=new Ecobee_requestpin_dataset();
		        
		      // optString yields an empty string for an absent key, so each setter runs and a
		      // missing field becomes "".
		      if(!wholeobject.optString("ecobeePin").toString().equals(null))
		      {requestpinObject.setEcobeePin(wholeobject.optString("ecobeePin").toString());}
		     if(!wholeobject.optString("code").toString().equals(null))
		     {requestpinObject.setCode(wholeobject.optString("code").toString());}
		     if(!wholeobject.optString("scope").toString().equals(null))
		     {requestpinObject.setScope(wholeobject.optString("scope").toString());}
		     if(!wholeobject.optString("expires_in").toString().equals(null))
		     {requestpinObject.setExpires_in(wholeobject.optString("expires_in").toString());}
		     if(!wholeobject.optString("interval").toString().equals(null))
		     {requestpinObject.setInterval(wholeobject.optString("interval").toString());}
		      jobsList.add(requestpinObject);
			  }
        	}
        	
        	
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Ecobee_requestpin_dataset> fetchJobsList() {
        return jobsList;
    }

}
