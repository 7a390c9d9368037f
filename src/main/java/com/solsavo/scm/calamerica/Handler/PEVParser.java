/*
 * Reads a JSON response whose "GetElectricVehicleMobResult" string, decrypted with
 * Constant.EncryptDecryptKey, holds a JSON array of vehicles, and turns each element into a
 * Pevdataset added to a list. Callers call setParserObjIntoObj with the response text, then read
 * the vehicles through fetchJobsList. A JSONException is printed and ends parsing.
 */
package com.solsavo.scm.calamerica.Handler;

import com.solsavo.scm.calamerica.dataset.Pevdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEVParser
{
	/**
	 * Static, so shared across instances; each constructor replaces it with a new empty list,
	 * which earlier parsers then also return.
	 */
	private static ArrayList<Pevdataset> jobsList = null;
	JSONObject wholedata = null;
	JSONArray pevArray = null;

	Pevdataset pevObject = null;
	DataEncryptDecrypt dataDecrpyt;

	public PEVParser()
	{
		jobsList = new ArrayList<Pevdataset>();
		dataDecrpyt = new DataEncryptDecrypt();

	}

	public void setParserObjIntoObj(String p_string)
	{
		try
		{
			wholedata = new JSONObject(p_string);
			String wholeresult = wholedata.getString("GetElectricVehicleMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try
				{
					System.out.println("wholeresult : "+wholeresult);
					// If Decrypt throws, the error is printed and the encrypted text is parsed as
					// it stands.
					wholeresult =  dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
				// Checked again after decryption, because decrypted text of "null" also means no
				// vehicles.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray pevArray = new JSONArray(wholeresult);
					if (pevArray != null && pevArray.length() > 0)
					{
						for (int i = 0; i < pevArray.length(); i++)
						{
							// Each key below is read with getString or getInt, which throw for a
							// missing key; the vehicle being built is then dropped, since it is
							// added only at the end, while earlier vehicles remain in the list.
							pevObject = new Pevdataset();
							// String.equals(null) returns false, so each guard passes whenever the
							// read succeeds.
							if (!pevArray.getJSONObject(i).getString("CarID").toString().equals(null))
								pevObject.setCarID(pevArray.getJSONObject(i).getInt("CarID"));
							if (!pevArray.getJSONObject(i).getString("CarImage").toString().equals(null))
								pevObject.setCarImage(pevArray.getJSONObject(i).getString("CarImage"));
							if (!pevArray.getJSONObject(i).getString("CarName").toString().equals(null))
								pevObject.setCarName(pevArray.getJSONObject(i).getString("CarName"));
							if (!pevArray.getJSONObject(i).getString("ChargeOn").toString().equals(null))
								pevObject.setChargeOn(pevArray.getJSONObject(i).getString("ChargeOn"));
							if (!pevArray.getJSONObject(i).getString("CurrentChargeTime").toString().equals(null))
								pevObject.setCurrentChargeTime(pevArray.getJSONObject(i).getString("CurrentChargeTime"));
							if (!pevArray.getJSONObject(i).getString("CurrentPlan").toString().equals(null))
								pevObject.setCurrentPlan(pevArray.getJSONObject(i).getString("CurrentPlan"));
							if (!pevArray.getJSONObject(i).getString("CurrentRate").toString().equals(null))
								pevObject.setCurrentRate(pevArray.getJSONObject(i).getString("CurrentRate"));
							if (!pevArray.getJSONObject(i).getString("RecomendChargeTime").toString().equals(null))
								pevObject.setRecomendChargeTime(pevArray.getJSONObject(i).getString("RecomendChargeTime"));
							if (!pevArray.getJSONObject(i).getString("TimeRemainingCharge").toString().equals(null))
								pevObject.setTimeRemainingCharge(pevArray.getJSONObject(i).getString("TimeRemainingCharge"));
							if (!pevArray.getJSONObject(i).getString("URL").toString().equals(null))
								pevObject.setURL(pevArray.getJSONObject(i).getString("URL"));
							if (!pevArray.getJSONObject(i).getString("BatteryStatus").toString().equals(null))
								pevObject.setBatteryStatus(pevArray.getJSONObject(i).getString("BatteryStatus"));
							if (!pevArray.getJSONObject(i).getString("CurrentMonthCost").toString().equals(null))
								pevObject.setCurrentMonthCost(pevArray.getJSONObject(i).getString("CurrentMonthCost"));
							if (!pevArray.getJSONObject(i).getString("DrivingRange").toString().equals(null))
								pevObject.setDrivingRange(pevArray.getJSONObject(i).getString("DrivingRange"));
							if (!pevArray.getJSONObject(i).getString("InteriorTemprature").toString().equals(null))
								pevObject.setInteriorTemprature(pevArray.getJSONObject(i).getString("InteriorTemprature"));
							if (!pevArray.getJSONObject(i).getString("MonthlySavings").toString().equals(null))
								pevObject.setMonthlySavings(pevArray.getJSONObject(i).getString("MonthlySavings"));
							if (!pevArray.getJSONObject(i).getString("RecomendChargeTime").toString().equals(null))
								pevObject.setRecomendChargeTime(pevArray.getJSONObject(i).getString("RecomendChargeTime"));
							if (!pevArray.getJSONObject(i).getString("ScheduleChargeTime").toString().equals(null))
								pevObject.setScheduleChargeTime(pevArray.getJSONObject(i).getString("ScheduleChargeTime"));
							if (!pevArray.getJSONObject(i).getString("Description").toString().equals(null))
								pevObject.setDescription(pevArray.getJSONObject(i).getString("Description"));
							// The list is not cleared per call, so parsing the same response twice
							// doubles its entries.
							jobsList.add(pevObject);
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
	public ArrayList<Pevdataset> fetchJobsList()
	{
		return jobsList;
	}
	
	
}
