/*
 * Parses a JSON array whose first element carries two arrays: "Node2" becomes the detail list of
 * Footprintdataset entries with location type, rating, name, coordinates, titles and distance, and
 * "Node1" becomes the dropdown list holding only Locationtype. Callers construct the parser, call
 * setParserObjIntoObj with the text, then read the two lists through their fetch methods. Both
 * lists are static and reset by each new parser. A JSON error is printed and stops the parse,
 * leaving the entries added up to that point.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Footprintparser 
{
	private static ArrayList<Footprintdataset> detailList =null;
    private static ArrayList<Footprintdataset> footprintdropdwonList=null;
	JSONObject wholedata=null;
	JSONArray footprintdetailArray=null;
	JSONArray footprintdetailnodeArray=null;
	Footprintdataset MessageObject=null;
	DataEncryptDecrypt dataDecrpyt;
	public Footprintparser()
	{
		 footprintdropdwonList = new ArrayList<Footprintdataset>();
		 detailList =new ArrayList<Footprintdataset>();
		 dataDecrpyt=new DataEncryptDecrypt();
		
	}
	
	public void setParserObjIntoObj(String p_Strings)
	{
		try {
			// The argument must be non-null; the literal text "null", in any case, means no data
			// and leaves both lists empty.
			if(!p_Strings.equalsIgnoreCase("null"))
    	    { 
				JSONArray footprintArray= new JSONArray(p_Strings);
				 // getJSONArray throws if either node is missing, and both arrays are read before
				 // any entry is added, so a missing one leaves both lists empty.
				 footprintdetailArray= footprintArray.getJSONObject(0).getJSONArray("Node1");
				 footprintdetailnodeArray=footprintArray.getJSONObject(0).getJSONArray("Node2");
				
				if(footprintdetailnodeArray !=null)
				{
					for (int i = 0; i < footprintdetailnodeArray.length(); i++) 
					{
						MessageObject= new Footprintdataset();
						// A key that is missing or null is skipped, so that field keeps its default
						// and the parse goes on to the next key.
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("Locationtype"))
						{
							MessageObject.setLocationtype(footprintdetailnodeArray.getJSONObject(i).getString("Locationtype"));
							// The position is the entry's index within Node2 as text, e.g. "0" for
							// the first; it is set only when Locationtype is present.
							MessageObject.setPossition(""+i);
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("Rating"))
						{
							MessageObject.setRating(footprintdetailnodeArray.getJSONObject(i).getString("Rating"));
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("Name"))
						{
							MessageObject.setName(footprintdetailnodeArray.getJSONObject(i).getString("Name"));
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("Longitude"))
						{
							MessageObject.setLongitude(footprintdetailnodeArray.getJSONObject(i).getString("Longitude"));
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("Latitude"))
						{
							MessageObject.setLatitude(footprintdetailnodeArray.getJSONObject(i).getString("Latitude"));
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("FpTitle"))
						{
							MessageObject.setFpTitle(footprintdetailnodeArray.getJSONObject(i).getString("FpTitle"));
						}
						if(!footprintdetailnodeArray.getJSONObject(i).isNull("FpSubTitle"))
						{
							MessageObject.setFpSubTitle(footprintdetailnodeArray.getJSONObject(i).getString("FpSubTitle"));
						}
						
					   if(!footprintdetailnodeArray.getJSONObject(i).isNull("Distance"))
					   {
						    
						    	String distancevalue = footprintdetailnodeArray.getJSONObject(i).getString("Distance").toString();
								DecimalFormat df =new DecimalFormat("#0.00");
							    // e.g. "7.456" becomes "7.46"; a non-numeric value throws
							    // NumberFormatException, which escapes the JSONException catch to
							    // the caller.
							    String angleFormated= df.format(Double.parseDouble(distancevalue));
							    MessageObject.setDistance(angleFormated);

					   }
						
						
						detailList.add(MessageObject);
						}
                	}
				if(footprintdetailArray !=null)
				{
					for (int i = 0; i < footprintdetailArray.length(); i++) 
					{
						MessageObject= new Footprintdataset();
						// getString throws when an element lacks Locationtype, stopping the parse
						// after the detail list has already been filled.
						if(!footprintdetailArray.getJSONObject(i).getString("Locationtype").toString().equals(null))
						{
					        MessageObject.setLocationtype(footprintdetailArray.getJSONObject(i).getString("Locationtype"));
						}
					    footprintdropdwonList.add(MessageObject);
					
					}
				}	
                
    	    }
			
    	
    	
		} catch (JSONException e) {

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
