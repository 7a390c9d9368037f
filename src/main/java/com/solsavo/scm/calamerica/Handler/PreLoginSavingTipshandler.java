/*
 * Turns a service reply holding encrypted saving-tip records into a list of Savingtipsdataset
 * objects. setParserObjIntoObj reads the GetEnergyEfficiencyPreloginMobResult field and decrypts
 * it with Constant.EncryptDecryptKey. It then parses the plain text as a JSON array and appends
 * one dataset per element to a static list, which fetchJobsList hands out. The list is static, so
 * every instance shares it and each constructor call replaces it. Callers should construct, parse,
 * then fetch, before another handler is built.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginSavingTipshandler 
{
	/**
	 * Shared by every instance; repeated setParserObjIntoObj calls after one construction keep
	 * appending to it.
	 */
	private static ArrayList <Savingtipsdataset> jobsList = null;
	JSONObject wholedata = null;
	Savingtipsdataset savingtipsObject = null;
	DataEncryptDecrypt dataDecrpyt;
	public PreLoginSavingTipshandler() 
	{

		// Replaces the shared list, so a list fetched earlier from any instance stops receiving
		// new entries.
		jobsList = new ArrayList<Savingtipsdataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}


	public void setParserObjIntoObj(String p_string)
	{
		
		try
		{
			
			// Reply text that is not a JSON object throws JSONException, caught at the end, and
			// nothing is added.
			wholedata = new JSONObject(p_string);
			// An absent key gives an empty string from optString rather than null, so the test
			// below filters out only a literal null text, in any letter case.
			String wholeresult = wholedata.optString("GetEnergyEfficiencyPreloginMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				// Any failure in decryption is printed and swallowed, so wholeresult keeps the
				// text it held before and parsing continues on it.
				try {
				System.out.println("wholeresult : "+wholeresult);
				wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : "+wholeresult.length());
				}
				catch(Throwable e) {
					e.printStackTrace();
					
				}
				// Checked again because the decrypted payload itself may be the text null, meaning
				// no tips.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					// Each element must be an object; getJSONObject throws JSONException
					// otherwise, which stops the loop and keeps the entries already added.
					JSONArray myaccountArray = new JSONArray(wholeresult);
					if(myaccountArray!=null && myaccountArray.length()>0)
					{
						for (int i = 0; i < myaccountArray.length(); i++)
						{
							// A new object per element, so each list entry is a distinct dataset.
							savingtipsObject = new Savingtipsdataset();

							// For a key missing from the element, optString yields an empty
							// string, and that is what the setter receives; the same holds for
							// each field below.
							if(!myaccountArray.getJSONObject(i).optString("CategoryName").toString().equals(null))
							{
								savingtipsObject.setCategoryName(myaccountArray.getJSONObject(i).optString("CategoryName"));	
							}
							if(!myaccountArray.getJSONObject(i).optString("Description").toString().equals(null))
							{
								savingtipsObject.setDescription(myaccountArray.getJSONObject(i).optString("Description"));	
							}
							if(!myaccountArray.getJSONObject(i).optString("ImageUrl").toString().equals(null))
							{
								savingtipsObject.setImageUrl(myaccountArray.getJSONObject(i).optString("ImageUrl"));
							}
							if(!myaccountArray.getJSONObject(i).optString("PromotionId").toString().equals(null))
							{
								savingtipsObject.setPromotionId(myaccountArray.getJSONObject(i).optString("PromotionId"));
							}
							if(!myaccountArray.getJSONObject(i).optString("Title").toString().equals(null))
							{
								savingtipsObject.setTitle(myaccountArray.getJSONObject(i).optString("Title"));
							}
							if(!myaccountArray.getJSONObject(i).optString("AddedCount").toString().equals(null))
							{
								savingtipsObject.setAddedCount(myaccountArray.getJSONObject(i).optString("AddedCount"));
							}
							if(!myaccountArray.getJSONObject(i).optString("SavingValue").toString().equals(null))
							{
								savingtipsObject.setSavingValue(myaccountArray.getJSONObject(i).optString("SavingValue"));
							}
							if(!myaccountArray.getJSONObject(i).optString("AccountNumber").toString().equals(null))
							{
								savingtipsObject.setAccountNumber(myaccountArray.getJSONObject(i).optString("AccountNumber"));
							}
							if(!myaccountArray.getJSONObject(i).optString("ColorHEX").toString().equals(null))
							{
								savingtipsObject.setColorHEX(myaccountArray.getJSONObject(i).optString("ColorHEX"));
							}
							if(!myaccountArray.getJSONObject(i).optString("LikeCount").toString().equals(null))
							{
								savingtipsObject.setLikeCount(myaccountArray.getJSONObject(i).optString("LikeCount"));
							}
							if(!myaccountArray.getJSONObject(i).optString("PromotionLike").toString().equals(null))
							{
								savingtipsObject.setPromotionLike(myaccountArray.getJSONObject(i).optString("PromotionLike"));
							}
							if(!myaccountArray.getJSONObject(i).optString("Views").toString().equals(null))
							{
								savingtipsObject.setViews(myaccountArray.getJSONObject(i).optString("Views"));
							}
							if(!myaccountArray.getJSONObject(i).optString("RebateProgramDesc").toString().equals(null))
							{
								savingtipsObject.setRebateProgramDesc(myaccountArray.getJSONObject(i).optString("RebateProgramDesc"));
							}
							if(!myaccountArray.getJSONObject(i).optString("ShareCount").toString().equals(null))
							{
								savingtipsObject.setShareCount(myaccountArray.getJSONObject(i).optString("ShareCount"));
							}

							if(!myaccountArray.getJSONObject(i).optString("program_status").toString().equals(null))
							{
								savingtipsObject.setProgram_status(myaccountArray.getJSONObject(i).optString("program_status"));
							}
							// One-based position in the reply; for example, the first element gets
							// 1 and the fourth gets 4.
							savingtipsObject.setSerialnumber(i+1);
							jobsList.add(savingtipsObject);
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


	public ArrayList<Savingtipsdataset> fetchJobsList() 
	{
		// Returns the shared static list itself, so entries added by later parses before the next
		// constructor call show up in it.
		return jobsList;
	}
}
