/*
 * Parses outage map JSON, which is not decrypted here, into two results: area outline points
 * grouped by outage id, and a list of per-outage details. setParserObjIntoObj expects an array
 * whose first object carries a LatLongData array and a LatLongDetails array. The first array fills
 * an OutageMapdataset map through setLatlongdata, and the second fills the static details list.
 * fetchareapoints and fetchoutagedetails read those results afterwards. The details list is
 * static, so all instances share it and any new parser's constructor replaces it.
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

public class Prelogin_OutageMapParser 
{
	/**
	 * Shared by every instance; a new constructor call replaces it with an empty list.
	 */
	private static ArrayList <Zipcode_outage_dataset> latlongdetaislist = null;
	JSONObject wholedata = null;
	JSONArray pevArray = null;
	JSONArray mainpevArray = null;
	JSONObject pevmainObj = null;
	JSONObject pevsubObj = null;

	OutageMapdataset zipcodeobject = null;
	Zipcodelatlong_dataset latlongobject = null;
	Zipcode_outage_dataset latlongdetailsobject = null;
	/**
	 * Kept between calls; each is overwritten only when the reply's matching value is not the text
	 * null.
	 */
	JSONArray latLongData=null;
	JSONArray latLongDetails=null;
	DataEncryptDecrypt dataDecrpyt;
 
	public Prelogin_OutageMapParser() 
	{
		latlongdetaislist = new ArrayList<Zipcode_outage_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
		// Created here so fetchareapoints has a holder to read even when no area data is parsed.
		zipcodeobject=new OutageMapdataset();
		latlongdetailsobject=new Zipcode_outage_dataset();
	}

	public void setParserObjIntoObj(String wholeresult)
	{

		try
		{

			// Only a literal null text, in any letter case, is skipped; an empty array makes
			// getJSONObject(0) throw, ending in the JSONException handler with nothing added.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				    JSONArray latLongDataArray = new JSONArray(wholeresult);

					// getString throws JSONException when the key is absent, so both keys must be
					// present in the first object before anything is processed.
					if(!latLongDataArray.getJSONObject(0).getString("LatLongData").equalsIgnoreCase("null"))
					{
						latLongData = latLongDataArray.getJSONObject(0).getJSONArray("LatLongData");
					}
					if(!latLongDataArray.getJSONObject(0).getString("LatLongDetails").equalsIgnoreCase("null"))
					{
						latLongDetails = latLongDataArray.getJSONObject(0).getJSONArray("LatLongDetails");
					}

					if(latLongData!=null && latLongData.length()>0)
					{
						int j,k;
						String Outageid ="";
						System.out.println("outage whole length : "+latLongData.length());
						// A fresh holder replaces the one from the constructor or an earlier call,
						// so points from earlier replies are dropped.
						zipcodeobject = new OutageMapdataset();
						for (k = 0; k < latLongData.length(); k++) 
						{
							// Reset for every entry, so an entry without Outageid does not carry
							// over the previous entry's id.
							Outageid ="";
							ArrayList<Zipcodelatlong_dataset> latlongarraylist=new ArrayList<Zipcodelatlong_dataset>();

							if(!latLongData.getJSONObject(k).optString("ZipCode").toString().equals(null))
							{
								latLongData.getJSONObject(k).optString("ZipCode");
							}
							if(!latLongData.getJSONObject(k).optString("Outageid").toString().equals(null))
							{
								Outageid=latLongData.getJSONObject(k).optString("Outageid");
							}
							if(!latLongData.getJSONObject(k).optString("LatLongData").toString().equals(null))
							{
								// optJSONArray returns null when the key is absent or not an
								// array; the loop condition then skips it and an empty point list
								// is stored for this id.
								JSONArray latlongarray=latLongData.getJSONObject(k).optJSONArray("LatLongData");

								for(j=0;latlongarray!=null && j<latlongarray.length();j++)
								{
									latlongobject = new Zipcodelatlong_dataset();

									if(!latlongarray.getJSONObject(j).optString("Latitude").toString().equals(null))
									{
										latlongobject.setArealattitude(latlongarray.getJSONObject(j).optString("Latitude"));
									}
									if(!latLongData.getJSONObject(k).optString("Longitude").toString().equals(null))
									{
										latlongobject.setArealongitude(latlongarray.getJSONObject(j).optString("Longitude"));
									}
									latlongarraylist.add(latlongobject);	
								}
							}

							// area points are keyed by outage id
							zipcodeobject.setLatlongdata(Outageid, latlongarraylist);

						}
					}

					if(latLongDetails!=null && latLongDetails.length()>0)
					{
						System.out.println("outage details whole length : "+latLongDetails.length());
						int k;
						for (k = 0; k < latLongDetails.length(); k++) 
						{

							// A new details object per element, so each list entry is distinct.
							latlongdetailsobject = new Zipcode_outage_dataset();
							if(!latLongDetails.getJSONObject(k).optString("ZipCode").toString().equals(null))
							{
								latlongdetailsobject.setZipCode(latLongDetails.getJSONObject(k).optString("ZipCode"));
							}
							if(!latLongDetails.getJSONObject(k).optString("OutageLatitude").toString().equals(null))
							{
								// getDouble throws JSONException when the value is missing or not
								// numeric, which abandons the rest of the loop; entries added
								// before it stay in the list.
								latlongdetailsobject.setOutageLatitude(latLongDetails.getJSONObject(k).getDouble("OutageLatitude"));
							}
							// getString here, unlike optString elsewhere, throws when
							// OutageLongitude is absent.
							if(!latLongDetails.getJSONObject(k).getString("OutageLongitude").toString().equals(null))
							{
								latlongdetailsobject.setOutageLongitude(latLongDetails.getJSONObject(k).getDouble("OutageLongitude"));
							}

							if(!latLongDetails.getJSONObject(k).optString("Title").toString().equals(null))
							{
								latlongdetailsobject.setTitle(latLongDetails.getJSONObject(k).optString("Title"));
								// Position is the element's zero-based index as text, so the third
								// element gets "2"; it is set only inside the Title branch.
								latlongdetailsobject.setPosition(k+"");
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

							latlongdetaislist.add(latlongdetailsobject);
						}
					}
					
				}
			}
		
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}


	public HashMap<String,ArrayList<Zipcodelatlong_dataset>> fetchareapoints() 
	{
		// Returns the map of whichever holder was built last, either by the constructor or by the
		// latest parse with area entries.
		return zipcodeobject.getLatlongdata();
	}
	public ArrayList<Zipcode_outage_dataset> fetchoutagedetails() 
		{
			// Returns the shared static list itself, not a per-instance result.
			return latlongdetaislist;
		}
}
