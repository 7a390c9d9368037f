/*
 * Reads an outage response given as a plain JSON array, not wrapped or decrypted here, and uses
 * only its first element. That element's "LatLongData" array yields, for each outage, a list of
 * Zipcodelatlong_dataset points handed to an OutageMapdataset with the outage id. Its
 * "LatLongDetails" array yields one Zipcode_outage_dataset per entry in a list. Call
 * setParserObjIntoObj first; fetchareapoints and fetchoutagedetails then return the parsed points
 * and details. A JSONException is printed and stops parsing where it happened.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.OutageMapdataset;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutageMapParser
{
	/**
	 * Static, so shared by all instances; each constructor swaps in a new empty list.
	 */
	private static ArrayList<Zipcode_outage_dataset> latlongdetaislist = null;	
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	JSONArray mainpevArray = null;
	JSONObject pevmainObj = null,pevsubObj = null;
	OutageMapdataset zipcodeobject = null;

	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;
	
	/**
	 * Assigned only when the matching key is not "null", so on a later call to the same instance
	 * these keep the arrays from an earlier call.
	 */
	JSONArray latLongData=null,latLongDetails=null;
	DataEncryptDecrypt dataDecrpyt;

	public OutageMapParser()

	{

		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();	
		dataDecrpyt = new DataEncryptDecrypt();
		// Built here so fetchareapoints has an object to read even when no LatLongData is parsed.
		zipcodeobject=new OutageMapdataset();
		latlongdetailsobject = new Zipcode_outage_dataset();
	}

	public void setParserObjIntoObj(String wholeresult)
	{

		try
		{

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				
				
				JSONArray latLongDataArray=new JSONArray(wholeresult);
				// getString throws if the key is missing, which skips all remaining parsing,
				// details included; the string "null" marks an empty section.
				if(!latLongDataArray.getJSONObject(0).getString("LatLongData").equalsIgnoreCase("null"))
				{
				 latLongData=latLongDataArray.getJSONObject(0).getJSONArray("LatLongData");
				}
				if(!latLongDataArray.getJSONObject(0).getString("LatLongDetails").equalsIgnoreCase("null"))
				latLongDetails=latLongDataArray.getJSONObject(0).getJSONArray("LatLongDetails");
				
				
				if(latLongData!=null)
				{
					if(latLongData.length()>0)
					{
						System.out.println("outage whole length : "+latLongData.length());
						// A fresh holder per parse, so the points map reflects only the latest
						// parse that had LatLongData entries.
						zipcodeobject = new OutageMapdataset();
						for(int k=0;k<latLongData.length();k++)
						{String Outageid="";
						ArrayList<Zipcodelatlong_dataset> latlongarraylist = new ArrayList<Zipcodelatlong_dataset>();
							if(!latLongData.getJSONObject(k).optString("ZipCode").toString().equals(null))
							{
								String ZipCode=latLongData.getJSONObject(k).optString("ZipCode");
							}
							// optString returns "" for a missing key, so an outage without an id
							// is stored under "".
							if(!latLongData.getJSONObject(k).optString("Outageid").toString().equals(null))
							{
								Outageid=latLongData.getJSONObject(k).optString("Outageid");
							}
							// optJSONArray gives null when the nested key is missing or not an
							// array; the outage is then stored with an empty point list.
							if(latLongData.getJSONObject(k).optJSONArray("LatLongData")!=null)
							{ 
								JSONArray latlongarray= latLongData.getJSONObject(k).optJSONArray("LatLongData");
								for(int j=0;j<latlongarray.length();j++)
								{ 
									latlongobject = new Zipcodelatlong_dataset();
								  if(!latlongarray.getJSONObject(j).optString("Latitude").toString().equals(null)){
									  latlongobject.setArealattitude(latlongarray.getJSONObject(j).optString("Latitude"));
								  }
								  if(!latLongData.getJSONObject(k).optString("Longitude").toString().equals(null)){
									  latlongobject.setArealongitude(latlongarray.getJSONObject(j).optString("Longitude"));
								  }
								  latlongarraylist.add(latlongobject);
								}	
							}
							// Runs once per outage even when its point list is empty.
							zipcodeobject.setLatlongdata(Outageid, latlongarraylist);
						}
					}
				}
	
				if(latLongDetails!=null)
				{
					if(latLongDetails.length()>0)
					{
						System.out.println("outage details whole length : "+latLongDetails.length());

						for(int k=0;k<latLongDetails.length();k++)
						{
							// optString fields fall back to "" when missing, but the two getDouble
							// reads throw for a missing or non-numeric coordinate, ending the
							// loop; entries before it stay in the list.
							latlongdetailsobject= new Zipcode_outage_dataset();
							if(!latLongDetails.getJSONObject(k).optString("ZipCode").toString().equals(null))
							{
								latlongdetailsobject.setZipCode(latLongDetails.getJSONObject(k).optString("ZipCode"));
							}
							if(!latLongDetails.getJSONObject(k).optString("OutageLatitude").toString().equals(null))
							{
								latlongdetailsobject.setOutageLatitude(latLongDetails.getJSONObject(k).getDouble("OutageLatitude"));
							}
							if(!latLongDetails.getJSONObject(k).getString("OutageLongitude").toString().equals(null))
							{
								latlongdetailsobject.setOutageLongitude(latLongDetails.getJSONObject(k).getDouble("OutageLongitude"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Title").toString().equals(null))
							{
								latlongdetailsobject.setTitle(latLongDetails.getJSONObject(k).optString("Title"));
								// Records the entry's index as text, so the third details entry
								// gets position "2".
								latlongdetailsobject.setPosition(""+k);
							}
							if(!latLongDetails.getJSONObject(k).optString("Area").toString().equals(null))
							{
								latlongdetailsobject.setArea(latLongDetails.getJSONObject(k).optString("Area"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Status").toString().equals(null))
							{
								latlongdetailsobject.setStatus(latLongDetails.getJSONObject(k).optString("Status"));
							}
							if(!latLongDetails.getJSONObject(k).optString("RestorationTime").toString().equals(null))
							{
								latlongdetailsobject.setRestorationTime(latLongDetails.getJSONObject(k).optString("RestorationTime"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Outagedate").toString().equals(null))
							{
								latlongdetailsobject.setOutagedate(latLongDetails.getJSONObject(k).optString("Outagedate"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Status").toString().equals(null))
							{
								latlongdetailsobject.setStatus(latLongDetails.getJSONObject(k).optString("Status"));
							}
							if(!latLongDetails.getJSONObject(k).optString("OutageReportInfo").toString().equals(null))
							{
								latlongdetailsobject.setOutageReportInfo(latLongDetails.getJSONObject(k).optString("OutageReportInfo"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Circuit").toString().equals(null))
							{
								latlongdetailsobject.setCircuit(latLongDetails.getJSONObject(k).optString("Circuit"));
							}
							if(!latLongDetails.getJSONObject(k).optString("Restorationdate").toString().equals(null))
							{
								latlongdetailsobject.setRestorationdate(latLongDetails.getJSONObject(k).optString("Restorationdate"));
							}
							// The list is never cleared by this method, so repeated calls keep
							// appending.
							latlongdetaislist.add(latlongdetailsobject);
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

	

	/**
	 * Returns the map held by zipcodeobject, replaced on each parse that has LatLongData entries.
	 */
	public HashMap<String,ArrayList<Zipcodelatlong_dataset>> fetchareapoints()
	{
		return zipcodeobject.getLatlongdata();
	}
	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails()
	{
		return latlongdetaislist;
	}

}
