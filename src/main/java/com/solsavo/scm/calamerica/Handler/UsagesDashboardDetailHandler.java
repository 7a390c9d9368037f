/*
 * Parses a JSON usage-dashboard response into three lists of UsagesDashboardDetailDataset records:
 * one for power, one for water and one for gas. setParserObjIntoObj reads the first element of a
 * JSON array, takes its TentativePower, TentativeWater and TentativeGas arrays, and turns each
 * entry into a record. The three lists are static, so the constructor's reset and the fetch
 * methods act on state shared by every instance. Callers build a handler, call setParserObjIntoObj
 * once with the response text, then read the lists through the three fetch methods.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsagesDashboardDetailHandler {
	/**
	 * Static, so all instances share these three lists. Each constructor call replaces them with
	 * empty ones.
	 */
	private static ArrayList<UsagesDashboardDetailDataset> powerList=null;
	private static ArrayList<UsagesDashboardDetailDataset> waterList=null;
	private static ArrayList<UsagesDashboardDetailDataset> GasList=null;
	JSONObject wholedata=null;
	JSONArray UsagesdetailArray=null;
	UsagesDashboardDetailDataset UsagesdetailObject=null;
	DataEncryptDecrypt dataDecrpyt;
	/**
	 * Construct a new handler before each parse. It drops whatever an earlier handler loaded, and
	 * those lists are no longer reachable through the fetch methods.
	 */
	public UsagesDashboardDetailHandler() {
		powerList = new ArrayList<UsagesDashboardDetailDataset>();
		waterList= new ArrayList<UsagesDashboardDetailDataset>();
		GasList= new ArrayList<UsagesDashboardDetailDataset>();
		 dataDecrpyt=new DataEncryptDecrypt();
	}
	
	/**
	 * Appends to the static lists rather than replacing them, so parsing twice on one handler
	 * without reconstructing it yields duplicate records. Only JSONException is caught, so other
	 * runtime exceptions reach the caller.
	 */
	public void setParserObjIntoObj(String p_string) 
	{
	       
				try
				{
					// Input whose text is the word "null" in any case is skipped and leaves the
					// lists empty. A null reference here throws NullPointerException, which the
					// catch below does not handle.
					if(!p_string.equalsIgnoreCase("null")){
					JSONArray UsagesdetailArray= new JSONArray(p_string);
					if(UsagesdetailArray!=null)
					     {
							// Only element 0 of the outer array is read. All three arrays must be
							// present, because getJSONArray throws on a missing key before any
							// record is built.
							JSONArray  powerjsonarray=UsagesdetailArray.getJSONObject(0).getJSONArray("TentativePower");
							
						      JSONArray waterjsonarray=UsagesdetailArray.getJSONObject(0).getJSONArray("TentativeWater");
						      JSONArray Gasjsonarray=UsagesdetailArray.getJSONObject(0).getJSONArray("TentativeGas");
						     	// The UsagesdetailObject field is reused as scratch: each pass
						     	// points it at a fresh dataset, so records already in the list are
						     	// not overwritten.
						     	for(int i=0;i<powerjsonarray.length();i++)
								  {
									UsagesdetailObject = new UsagesDashboardDetailDataset();
									// getString throws JSONException when a key is absent. That
									// ends the whole parse, and records added before it stay in
									// the lists.
									if(!powerjsonarray.getJSONObject(i).getString("PowerAccountNo").toString().equals(null)){
										UsagesdetailObject.setPowerAccountNo(powerjsonarray.getJSONObject(i).getString("PowerAccountNo"));
									}
									if(!powerjsonarray.getJSONObject(i).getString("PowerDueAmt").toString().equals(null)){
										UsagesdetailObject.setPowerDueAmt(powerjsonarray.getJSONObject(i).getString("PowerDueAmt"));
									}
									if(!powerjsonarray.getJSONObject(i).getString("PowerExpectedUsage").toString().equals(null)){
										UsagesdetailObject.setPowerExpectedUsage(powerjsonarray.getJSONObject(i).getString("PowerExpectedUsage"));
									}
									if(!powerjsonarray.getJSONObject(i).getString("PowerUsageSoFar").toString().equals(null)){
										UsagesdetailObject.setPowerUsageSoFar(powerjsonarray.getJSONObject(i).getString("PowerUsageSoFar"));
									}
									
									if(!powerjsonarray.getJSONObject(i).getString("UsageType").toString().equals(null)){
										UsagesdetailObject.setUsageType(powerjsonarray.getJSONObject(i).getString("UsageType"));
									}
									if(!powerjsonarray.getJSONObject(i).getString("MyBudget").toString().equals(null)){
										UsagesdetailObject.setMyBudget(powerjsonarray.getJSONObject(i).getString("MyBudget"));
									}
									// The two unit fields are optional. has() checks for them
									// first, so an entry without them is still added with those
									// fields left unset.
									if((powerjsonarray.getJSONObject(i).has("Powerunitexpectedusage")) && (!powerjsonarray.getJSONObject(i).getString("Powerunitexpectedusage").toString().equals(null))){
										UsagesdetailObject.setPowerunitexpectedusage(powerjsonarray.getJSONObject(i).getString("Powerunitexpectedusage"));
									}	
									
									if((powerjsonarray.getJSONObject(i).has("Powerunitusagesofar")) && (!powerjsonarray.getJSONObject(i).getString("Powerunitusagesofar").toString().equals(null))){
										UsagesdetailObject.setPowerunitusagesofar(powerjsonarray.getJSONObject(i).getString("Powerunitusagesofar"));
									}	
									System.out.println("powerusagesofar :"+UsagesdetailObject.getPowerUsageSoFar());
									
									powerList.add(UsagesdetailObject);
								}
						     	// Water entries follow the same pattern with Water-prefixed keys.
						     	// ProjectedNextBill is read only for water, and only when present.
						     	for(int i=0;i<waterjsonarray.length();i++)
								  {
									UsagesdetailObject = new UsagesDashboardDetailDataset();
									if(!waterjsonarray.getJSONObject(i).getString("WaterAccountNumber").toString().equals(null)){
										UsagesdetailObject.setWaterAccountNumber(waterjsonarray.getJSONObject(i).getString("WaterAccountNumber"));
									}
									if(!waterjsonarray.getJSONObject(i).getString("WaterUsageSoFar").toString().equals(null)){
										UsagesdetailObject.setWaterUsageSoFar(waterjsonarray.getJSONObject(i).getString("WaterUsageSoFar"));
									}
									if(!waterjsonarray.getJSONObject(i).getString("WaterExpectedUsage").toString().equals(null)){
										UsagesdetailObject.setWaterExpectedUsage(waterjsonarray.getJSONObject(i).getString("WaterExpectedUsage"));
									}
									if(!waterjsonarray.getJSONObject(i).getString("WaterAmountDue").toString().equals(null)){
										UsagesdetailObject.setWaterAmountDue(waterjsonarray.getJSONObject(i).getString("WaterAmountDue"));
									}
									if(!waterjsonarray.getJSONObject(i).getString("UsageType").toString().equals(null)){
										UsagesdetailObject.setUsageType(waterjsonarray.getJSONObject(i).getString("UsageType"));
									}
									if(!waterjsonarray.getJSONObject(i).getString("MyBudget").toString().equals(null)){
										UsagesdetailObject.setMyBudget(waterjsonarray.getJSONObject(i).getString("MyBudget"));
									}
									
									if(waterjsonarray.getJSONObject(i).has("Waterunitexpectedusage") && (!waterjsonarray.getJSONObject(i).getString("Waterunitexpectedusage").toString().equals(null))){
										UsagesdetailObject.setWaterunitexpectedusage(waterjsonarray.getJSONObject(i).getString("Waterunitexpectedusage"));
									}	
									if( waterjsonarray.getJSONObject(i).has("Waterunitusagesofar") && (!waterjsonarray.getJSONObject(i).getString("Waterunitusagesofar").toString().equals(null))){
										UsagesdetailObject.setWaterunitusagesofar(waterjsonarray.getJSONObject(i).getString("Waterunitusagesofar"));
									}
									if(waterjsonarray.getJSONObject(i).has("ProjectedNextBill") && (!waterjsonarray.getJSONObject(i).getString("ProjectedNextBill").toString().equals(null))){
										UsagesdetailObject.setProjectedNextBill(waterjsonarray.getJSONObject(i).getString("ProjectedNextBill"));
									}		
									System.out.println("waterusagesofar :"+UsagesdetailObject.getWaterUsageSoFar());
									
									waterList.add(UsagesdetailObject);
								}
						     	// Gas entries use Co2-prefixed keys. Everything is stored on the
						     	// same dataset type as power and water, so which setters were
						     	// filled depends on which list the record sits in.
						     	for(int i=0;i<Gasjsonarray.length();i++)
								  {
									UsagesdetailObject = new UsagesDashboardDetailDataset();
									if(!Gasjsonarray.getJSONObject(i).getString("Co2AccountNumber").toString().equals(null)){
										UsagesdetailObject.setCo2AccountNumber(Gasjsonarray.getJSONObject(i).getString("Co2AccountNumber"));
									}
									if(!Gasjsonarray.getJSONObject(i).getString("Co2UsageSoFar").toString().equals(null)){
										UsagesdetailObject.setCo2UsageSoFar(Gasjsonarray.getJSONObject(i).getString("Co2UsageSoFar"));
									}
									if(!Gasjsonarray.getJSONObject(i).getString("Co2ExpectedUsage").toString().equals(null)){
										UsagesdetailObject.setCo2ExpectedUsage(Gasjsonarray.getJSONObject(i).getString("Co2ExpectedUsage"));
									}
									if(!Gasjsonarray.getJSONObject(i).getString("Co2AmountDue").toString().equals(null)){
										UsagesdetailObject.setCo2AmountDue(Gasjsonarray.getJSONObject(i).getString("Co2AmountDue"));
									}
									if(!Gasjsonarray.getJSONObject(i).getString("UsageType").toString().equals(null)){
										UsagesdetailObject.setUsageType(Gasjsonarray.getJSONObject(i).getString("UsageType"));
									}
									if(!Gasjsonarray.getJSONObject(i).getString("MyBudget").toString().equals(null)){
										UsagesdetailObject.setMyBudget(Gasjsonarray.getJSONObject(i).getString("MyBudget"));
									}
									if(Gasjsonarray.getJSONObject(i).has("Co2unitexpectedusage") && (!Gasjsonarray.getJSONObject(i).getString("Co2unitexpectedusage").toString().equals(null))){
										UsagesdetailObject.setCo2unitexpectedusage(Gasjsonarray.getJSONObject(i).getString("Co2unitexpectedusage"));
									}
									
									if(Gasjsonarray.getJSONObject(i).has("Co2unitusagesofar") && (!Gasjsonarray.getJSONObject(i).getString("Co2unitusagesofar").toString().equals(null))){
										UsagesdetailObject.setCo2unitusagesofar(Gasjsonarray.getJSONObject(i).getString("Co2unitusagesofar"));
									}
									
									System.out.println("gasusagesofar :"+UsagesdetailObject.getCo2UsageSoFar());
									
									
									GasList.add(UsagesdetailObject);
								}
				    }
					}
				}
				catch (JSONException e)
				{
					// On a parse error the trace is printed and the lists keep every record added
					// before the failure.
					e.printStackTrace();
				}
			
				
	}
	
	/**
	 * Returns the static list itself, so a later constructor call or parse changes what the caller
	 * sees.
	 */
	public ArrayList<UsagesDashboardDetailDataset> fetchpowerList() 
	{
		return powerList;
	}
	
	public ArrayList<UsagesDashboardDetailDataset> fetchwaterList() 
	{
		return waterList;
	}
	
	public ArrayList<UsagesDashboardDetailDataset> fetchGasList() 
	{
		return GasList;
	}
	
}
