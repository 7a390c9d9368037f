/*
 * Parses the "AddPromotionCategoryMobResult" text of a service reply: decrypts it with the key in
 * Constant, reads it as a JSON array and builds one Efficiency_Module_Dataset per element with its
 * CategoryId, CategoryName and Description. Callers construct the parser, pass the raw reply to
 * setParserObjIntoObj, then read fetchJobsList. The list is static and replaced by each new
 * parser, so all instances share whichever list was made last.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Efficiency_Modules_Parser
{	
	private static ArrayList<Efficiency_Module_Dataset > jobsList = null;
	JSONObject wholedata=null;
	Efficiency_Module_Dataset efficiency_module_dataset=null;
	DataEncryptDecrypt dataDecrpyt;
	public Efficiency_Modules_Parser()
	{
		jobsList = new ArrayList<Efficiency_Module_Dataset >();
		dataDecrpyt=new DataEncryptDecrypt();
	}
public void setParserObjIntoObj(String p_String)
{
	try {
		wholedata=new JSONObject(p_String);
		// optString returns an empty string when the key is missing, which is not "null", so
		// decryption is then attempted on empty text.
		String wholeresult=	 wholedata.optString("AddPromotionCategoryMobResult");
		
		if(!wholeresult.equalsIgnoreCase("null"))
    	{
			try{
    			System.out.println("wholeresult : " + wholeresult);
    			// On failure the exception is only printed and the original text flows on to the
    			// parse below.
    			wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
    			System.out.println("decrypted result length : " + wholeresult.length());
    		}catch(Throwable t){
    				
    			t.printStackTrace();
    		}
			if(!wholeresult.equalsIgnoreCase("null"))
		    { 
				JSONArray efficiencyModuleArray=new JSONArray(wholeresult);
				// An empty array adds nothing, leaving the list empty but non-null.
				if(efficiencyModuleArray!=null && efficiencyModuleArray.length()>0)
				{
					for(int module_count=0; module_count<efficiencyModuleArray.length(); module_count++)
					{
						efficiency_module_dataset =new Efficiency_Module_Dataset();
						// optString gives "" for a missing key, so each field is set either to its
						// value or to the empty string.
						if(!efficiencyModuleArray.getJSONObject(module_count).optString("CategoryId").toString().equals(null))
						{
							efficiency_module_dataset.setCategoryId(efficiencyModuleArray.getJSONObject(module_count).optString("CategoryId"));
							
						}
						if(!efficiencyModuleArray.getJSONObject(module_count).optString("CategoryName").toString().equals(null))
						{
							efficiency_module_dataset.setCategoryName(efficiencyModuleArray.getJSONObject(module_count).optString("CategoryName"));
							
						}
						if(!efficiencyModuleArray.getJSONObject(module_count).optString("Description").toString().equals(null))
						{
							efficiency_module_dataset.setDescription(efficiencyModuleArray.getJSONObject(module_count).optString("Description"));
							
						}
						// Entries keep the array's order; each element yields exactly one entry.
						jobsList.add(efficiency_module_dataset);	
					}
				}
		    }
	}
	}
	catch (JSONException e) 
	{
		e.printStackTrace();
	}
 }
public ArrayList<Efficiency_Module_Dataset> fetchJobsList()
{
	return jobsList;
}
	
}
