/*
 * Parses a plain JSON array of customer address records into PropertyDetaildataset objects and
 * also keeps one zip code. setParserObjIntoObj builds one dataset per element and appends it to a
 * static list. It also overwrites the Zipcode field with each element's ZipCode, so afterwards the
 * field holds the last element's value. fetchJobsList and Zipcode read these results, so callers
 * should construct, parse, then read, because a new instance replaces the shared list.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.PropertyDetaildataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailhandler
{
	private static ArrayList <PropertyDetaildataset > jobsList = null;
	JSONObject wholedata = null;
	/**
	 * Overwritten for each parsed element; with elements A, B and C it ends as C's ZipCode.
	 */
	String Zipcode="";
	PropertyDetaildataset properties_detailObject = null;
	DataEncryptDecrypt dataDecrpyt;
	public PropertyDetailhandler()
	{

		   jobsList = new ArrayList <PropertyDetaildataset>();
		   dataDecrpyt = new DataEncryptDecrypt();
	}


	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			// Input is array text, neither wrapped nor decrypted; only a literal null text is
			// skipped, and empty or malformed text throws JSONException, caught below.
			if(!p_string.equalsIgnoreCase("null"))
			{
				JSONArray propertiesArray = new JSONArray(p_string);
				if(propertiesArray!=null && propertiesArray.length()>0)
				{
					for (int i = 0; i < propertiesArray.length(); i++)
					{
						properties_detailObject = new PropertyDetaildataset();
					// setting details of accounts.
					if(!propertiesArray.getJSONObject(i).optString("Custid").toString().equals(null))
					{
						properties_detailObject.setCustid(propertiesArray.getJSONObject(i).optString("Custid"));
					}
					if(!propertiesArray.getJSONObject(i).optString("AddressId").toString().equals(null))
					{
						properties_detailObject.setAddressId(propertiesArray.getJSONObject(i).optString("AddressId"));
					}
					if(!propertiesArray.getJSONObject(i).optString("AddressDetails").toString().equals(null))
					{
						properties_detailObject.setAddressDetails(propertiesArray.getJSONObject(i).optString("AddressDetails"));
					}
					if(!propertiesArray.getJSONObject(i).optString("DefaultAddressId").toString().equals(null))
					{
						properties_detailObject.setDefaultAddressId(propertiesArray.getJSONObject(i).optString("DefaultAddressId"));
					}
					if(!propertiesArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
					{
						properties_detailObject.setAccountNumber(propertiesArray.getJSONObject(i).optString("AccountNumber"));
					}

					if(!propertiesArray.getJSONObject(i).optString("DefaultAccountNumber").toString().equals(null))
					{
						properties_detailObject.setDefaultAccountNumber(propertiesArray.getJSONObject(i).optString("DefaultAccountNumber"));
					}
					if(!propertiesArray.getJSONObject(i).optString("MeterType").toString().equals(null))
					{
						properties_detailObject.setMeterType(propertiesArray.getJSONObject(i).optString("MeterType"));
					}
					if(!propertiesArray.getJSONObject(i).optString("ZipCode").toString().equals(null))
					{
						// Taken from each element in turn so the field tracks the latest one; an
						// element without the key sets it to an empty string.
						Zipcode=propertiesArray.getJSONObject(i).optString("ZipCode");
						properties_detailObject.setZipCode(propertiesArray.getJSONObject(i).optString("ZipCode"));
					}
					if(!propertiesArray.getJSONObject(i).optString("Longitude").equals(null))
					{
						// optDouble gives NaN when Longitude is absent or not a number, so the
						// dataset can hold NaN; Latitude below works the same way.
						properties_detailObject.setLongitude(propertiesArray.getJSONObject(i).optDouble("Longitude"));
					}
					if(!propertiesArray.getJSONObject(i).optString("Latitude").toString().equals(null))
					{
						properties_detailObject.setLatitude(propertiesArray.getJSONObject(i).optDouble("Latitude"));
					}
                    jobsList.add(properties_detailObject);

				}
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}


	public ArrayList<PropertyDetaildataset> fetchJobsList()
	{
		return jobsList;
	}


	public String Zipcode()
	{
		// Returns the zip code of the last element this instance parsed, or its earlier value if
		// no element was parsed.
		return Zipcode;
	}
}
