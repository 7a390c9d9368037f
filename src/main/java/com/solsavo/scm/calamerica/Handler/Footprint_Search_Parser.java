/*
 * Parses a plain JSON array of footprint search results, given as text without decryption, into
 * two lists of Footprintdataset. The first pass builds a full entry per element for the detail
 * list; the second pass builds an entry per element holding only Locationtype for the dropdown
 * list, so both lists have the same length and order. Callers construct the parser, call
 * setParserObjIntoObj, then read each list through its fetch method; both lists are static and
 * replaced by each new parser.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprint_Search_Parser 
{
	private static ArrayList<Footprintdataset> detailList =null;
    private static ArrayList<Footprintdataset> footprintdropdwonList=null;
    GlobalAccess globalvariables;
	JSONObject wholedata=null;
	Footprintdataset MessageObject=null;
	DataEncryptDecrypt dataDecrpyt;
	public Footprint_Search_Parser()
	{
		footprintdropdwonList = new ArrayList<Footprintdataset>();
		detailList =new ArrayList<Footprintdataset>();
		dataDecrpyt=new DataEncryptDecrypt();
		
		
	}
	
	public void setParserObjIntoObj(String p_Strings)
	{   
		try {
			// The argument must be non-null since a method is called on it; the literal text
			// "null", in any case, means no results and leaves both lists empty.
			if(!p_Strings.equalsIgnoreCase("null"))
    	    { 
				JSONArray searchfootprintArray= new JSONArray(p_Strings);
				
				if(searchfootprintArray !=null )
				{
					for (int i = 0; i < searchfootprintArray.length(); i++) 
					{
						MessageObject= new Footprintdataset();
						// A key that is missing or null is skipped, so that field keeps its default
						// and the parse goes on to the next key.
						if(!searchfootprintArray.getJSONObject(i).isNull("Name"))
						{
							MessageObject.setName(searchfootprintArray.getJSONObject(i).getString("Name"));
						}
						if(!searchfootprintArray.getJSONObject(i).isNull("Locationtype"))
						{
							MessageObject.setLocationtype(searchfootprintArray.getJSONObject(i).getString("Locationtype"));
						}
						if(!searchfootprintArray.getJSONObject(i).isNull("Rating"))
						{
							MessageObject.setRating(searchfootprintArray.getJSONObject(i).getString("Rating"));
						}
						if(!searchfootprintArray.getJSONObject(i).isNull("Longitude"))
						{
							MessageObject.setLongitude(searchfootprintArray.getJSONObject(i).getString("Longitude"));
						}
						if(!searchfootprintArray.getJSONObject(i).isNull("Latitude"))
						{
							MessageObject.setLatitude(searchfootprintArray.getJSONObject(i).getString("Latitude"));
						}
						
						if(!searchfootprintArray.getJSONObject(i).isNull("FpTitle"))
						{
							MessageObject.setFpTitle(searchfootprintArray.getJSONObject(i).getString("FpTitle"));
						}
						if(!searchfootprintArray.getJSONObject(i).isNull("FpSubtitle"))
						{
							MessageObject.setFpSubTitle(searchfootprintArray.getJSONObject(i).getString("FpSubtitle"));
						}
						
						if(!searchfootprintArray.getJSONObject(i).isNull("Distance"))
						{
							String distancevalue = searchfootprintArray.getJSONObject(i).getString("Distance").toString();
							DecimalFormat df =new DecimalFormat("#0.00");
							// e.g. "3.14159" becomes "3.14" and "12" becomes "12.00"; a
							// non-numeric distance throws NumberFormatException, which the
							// JSONException catch does not handle, so it reaches the caller.
							String angleFormated= df.format(Double.parseDouble(distancevalue));
							MessageObject.setDistance(angleFormated);
						}
						
						detailList.add(MessageObject);
						}
                	}
				// Second pass over the same array for the dropdown; an element without
				// Locationtype still adds an entry with that field unset.
				if(searchfootprintArray !=null )
				{
					for (int i = 0; i < searchfootprintArray.length(); i++) 
					{
						MessageObject= new Footprintdataset();
				        if(!searchfootprintArray.getJSONObject(i).isNull("Locationtype"))
				        {
				                MessageObject.setLocationtype(searchfootprintArray.getJSONObject(i).getString("Locationtype"));
				        }
						    footprintdropdwonList.add(MessageObject);
						
					}
				}	
                
    	    }
			
    	
    	
		} catch (JSONException e) {

			// A JSON error is printed and the lists keep whatever entries were added before it.
			e.printStackTrace();
		}
	}
	public ArrayList<Footprintdataset> fetchfootprintdropdownList() 
	{
		
        return footprintdropdwonList;
	}
	public ArrayList<Footprintdataset> fetchfootprintdetailList() 
	{
        return detailList;
	}
}
