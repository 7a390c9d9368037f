/*
 * Reads a pay-location response given as a plain JSON array of arrays, with no decryption step,
 * and turns each object in the inner array at index 1 into a PayLocation_dataset added to a list.
 * Callers call setParserObjIntoObj with the response text and then read the locations with
 * fetchJobsList. Every field is read with optString, so a missing key yields "" instead of
 * stopping the parse. A JSONException, such as an outer array with fewer than two elements, is
 * printed and leaves the list as it was.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLocationHandler
{
	/**
	 * Static, so shared by every instance; each constructor resets it to a new empty list, which
	 * any earlier parser's fetchJobsList then returns.
	 */
	private static ArrayList<PayLocation_dataset> jobsList = null;
	JSONObject wholedata = null;

	PayLocation_dataset paylocationObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PayLocationHandler()
	{
		jobsList = new ArrayList<PayLocation_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			// The text "null", in any case, means no locations; nothing is added.
			if(!p_string.equalsIgnoreCase("null"))
			{

				JSONArray jsonResponse = new JSONArray(p_string);
				// A length of 1 passes this check, but getJSONArray(1) below then throws
				// JSONException, caught at the end; the array at index 0 is never read.
				if (jsonResponse != null && jsonResponse.length() > 0)
				{
					// only the array at index 1 is read for pay locations
					for( int k = 1 ; k < 2 ; k++) 
					{
						// getJSONArray throws if element 1 is not an array, so no locations are
						// added.
						JSONArray paylocationArray = jsonResponse.getJSONArray(k);

						// An empty inner array adds nothing; an element that is not a JSON object
						// makes getJSONObject throw, ending the loop with earlier locations kept.
						for (int i = 0; i < paylocationArray.length(); i++)
						{
							paylocationObject= new PayLocation_dataset();

							// Since optString returns "" for a missing key and String.equals(null)
							// returns false, each guard passes and every setter runs.
							if (!paylocationArray.getJSONObject(i).optString("PayLocationId").toString().equals(null))
							{
								paylocationObject.setPayLocationId(paylocationArray.getJSONObject(i).optString("PayLocationId"));
							}
							if(!paylocationArray.getJSONObject(i).optString("LocationName").toString().equals(null))
							{
								paylocationObject.setLocationName(paylocationArray.getJSONObject(i).optString("LocationName"));
							}
							if(!paylocationArray.getJSONObject(i).optString("Address1").toString().equals(null))
							{
								paylocationObject.setAddress1(paylocationArray.getJSONObject(i).optString("Address1"));
							}
							if(!paylocationArray.getJSONObject(i).optString("Address2").toString().equals(null))
							{
								paylocationObject.setAddress2(paylocationArray.getJSONObject(i).optString("Address2"));
							}
							if(!paylocationArray.getJSONObject(i).optString("Emailid").toString().equals(null))
							{
								paylocationObject.setEmailid(paylocationArray.getJSONObject(i).optString("Emailid"));
							}
							if(!paylocationArray.getJSONObject(i).optString("ContactNo").toString().equals(null))
							{
								paylocationObject.setContactNo(paylocationArray.getJSONObject(i).optString("ContactNo"));
							}
							if(!paylocationArray.getJSONObject(i).optString("CityId").toString().equals(null))
							{
								paylocationObject.setCityId(paylocationArray.getJSONObject(i).optString("CityId"));
							}
							if(!paylocationArray.getJSONObject(i).optString("Cityname").toString().equals(null))
							{
								paylocationObject.setCityname(paylocationArray.getJSONObject(i).optString("Cityname"));
							}
							if(!paylocationArray.getJSONObject(i).optString("ZipCode").toString().equals(null))
							{
								paylocationObject.setZipCode(paylocationArray.getJSONObject(i).optString("ZipCode"));
							}
							if(!paylocationArray.getJSONObject(i).optString("PaymentFromDay").toString().equals(null))
							{
								paylocationObject.setPaymentFromDay(paylocationArray.getJSONObject(i).optString("PaymentFromDay"));
							}
							if(!paylocationArray.getJSONObject(i).optString("PaymentToDay").toString().equals(null))
							{
								paylocationObject.setPaymentToDay(paylocationArray.getJSONObject(i).optString("PaymentToDay"));
							}
							if(!paylocationArray.getJSONObject(i).optString("PayTimeFrom").toString().equals(null))
							{
								paylocationObject.setPayTimeFrom(paylocationArray.getJSONObject(i).optString("PayTimeFrom"));
							}
							if(!paylocationArray.getJSONObject(i).optString("PayTimeTo").toString().equals(null))
							{
								paylocationObject.setPayTimeTo(paylocationArray.getJSONObject(i).optString("PayTimeTo"));

							}
							if(!paylocationArray.getJSONObject(i).optString("PaymentLatitude").toString().equals(null))
							{
								paylocationObject.setPaymentLatitude(paylocationArray.getJSONObject(i).optString("PaymentLatitude"));
							}
							if(!paylocationArray.getJSONObject(i).optString("PaymentLongitude").toString().equals(null))
							{
								paylocationObject.setPaymentLongitude(paylocationArray.getJSONObject(i).optString("PaymentLongitude"));
							}
							if (!paylocationArray.getJSONObject(i).optString("PaymentLocWebsite").toString().equals(null))
							{					
								paylocationObject.setPaymentLocWebsite(paylocationArray.getJSONObject(i).optString("PaymentLocWebsite"));
							}

							// Appended with whatever fields were present; no duplicate check, and
							// repeated calls keep appending.
							jobsList.add(paylocationObject);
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
	public ArrayList<PayLocation_dataset> fetchJobsList()
	{
		return jobsList;
	}

}
