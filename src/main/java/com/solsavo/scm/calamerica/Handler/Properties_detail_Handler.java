/*
 * Turns a properties service reply into a list of Properties_detail_dataset objects, one per
 * account property. setParserObjIntoObj reads the GetPropertiesMobResult field, decrypts it with
 * Constant.EncryptDecryptKey and parses the result as a JSON array. It copies the account, service
 * plan and communication address fields of each element into a dataset and appends it to a static
 * list, which fetchJobsList returns. The constructor resets that static list, so callers should
 * construct, parse, then fetch, before the next handler is made.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Properties_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Properties_detail_Handler 
{
	/**
	 * Shared by all instances; repeated parses after one construction append to it.
	 */
	private static ArrayList <Properties_detail_dataset > jobsList = null;
	JSONObject wholedata = null;
				Properties_detail_dataset properties_detailObject = null;
				DataEncryptDecrypt dataDecrpyt;
	public Properties_detail_Handler() 
	{

		   jobsList = new ArrayList <Properties_detail_dataset>();
		   dataDecrpyt = new DataEncryptDecrypt();
	}


	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			// Reply text that is not a JSON object throws JSONException, and nothing is added.
			wholedata = new JSONObject(p_string);
			String wholeresult=wholedata.optString("GetPropertiesMobResult");
			// Skips only a literal null text; a missing key gives an empty string from optString,
			// which is not skipped.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				// A decryption failure is printed and swallowed, and parsing goes on with the
				// string as it was before the call.
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
					}
					catch(Throwable e) {
						e.printStackTrace();
						
					}
				// The decrypted text can itself be the text null, which means no properties.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
				// Each element must be an object; getJSONObject throws JSONException otherwise,
				// stopping the loop with earlier entries kept.
				JSONArray propertiesArray = new JSONArray(wholeresult);
				if(propertiesArray!=null && propertiesArray.length()>0)
				{
					for (int i = 0; i < propertiesArray.length(); i++)
					{
						properties_detailObject = new Properties_detail_dataset();
					// setting details of accounts.
					if(!propertiesArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
					{
						// Absent keys reach the setters as empty strings from optString; the same
						// holds for each field below.
						properties_detailObject.setAccountNumber(propertiesArray.getJSONObject(i).optString("AccountNumber"));
					}
					if(!propertiesArray.getJSONObject(i).optString("Property").toString().equals(null))
					{
						properties_detailObject.setProperty(propertiesArray.getJSONObject(i).optString("Property"));
					}
					if(!propertiesArray.getJSONObject(i).optString("ServicePlanID").toString().equals(null))
					{
						properties_detailObject.setServicePlanID(propertiesArray.getJSONObject(i).optString("ServicePlanID"));
					}
					if(!propertiesArray.getJSONObject(i).optString("ServicePlanName").toString().equals(null))
					{
						properties_detailObject.setServicePlanName(propertiesArray.getJSONObject(i).optString("ServicePlanName"));
					}
					if(!propertiesArray.getJSONObject(i).optString("Addressid").toString().equals(null))
					{
						properties_detailObject.setAddressid(propertiesArray.getJSONObject(i).optString("Addressid"));
					}
					if(!propertiesArray.getJSONObject(i).optString("CommunicationAddress").toString().equals(null))
					{
						properties_detailObject.setCommunicationAddress(propertiesArray.getJSONObject(i).optString("CommunicationAddress"));
					}
					if(!propertiesArray.getJSONObject(i).optString("CommunicationAddress1").toString().equals(null))
					{
						properties_detailObject.setCommunicationAddress1(propertiesArray.getJSONObject(i).optString("CommunicationAddress1"));
					}
                    if(!propertiesArray.getJSONObject(i).optString("CommunicationAddress2").toString().equals(null))
                    {
                        properties_detailObject.setCommunicationAddress2(propertiesArray.getJSONObject(i).optString("CommunicationAddress2"));
                    }
                    if(!propertiesArray.getJSONObject(i).optString("CommunicationZipCode").toString().equals(null))
					{
						properties_detailObject.setCommunicationZipCode(propertiesArray.getJSONObject(i).optString("CommunicationZipCode"));
					}
					if(!propertiesArray.getJSONObject(i).optString("CommunicationCity").toString().equals(null))
					{
						properties_detailObject.setCommunicationCity(propertiesArray.getJSONObject(i).optString("CommunicationCity"));
					}
					if(!propertiesArray.getJSONObject(i).optString("CommunicationState").toString().equals(null))
					{
						properties_detailObject.setCommunicationState(propertiesArray.getJSONObject(i).optString("CommunicationState"));
					}
                    // Added after all fields are set, so the list follows the order of the reply
                    // array.
                    jobsList.add(properties_detailObject);


				}
				}
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}


	public ArrayList<Properties_detail_dataset> fetchJobsList() 
	{
		// Returns the static list itself, shared with every other instance.
		return jobsList;
	}
}
