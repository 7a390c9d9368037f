package com.solsavo.scm.calamerica.webservices;
import android.util.Log;
import com.solsavo.scm.calamerica.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm.calamerica.Handler.Eobee_thermostathandler;
import com.solsavo.scm.calamerica.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm.calamerica.Handler.SmartHomeDetailparser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm.calamerica.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm.calamerica.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm.calamerica.dataset.Handetaildatadataset;
import com.solsavo.scm.calamerica.dataset.SendSmartHomedataset;
import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each post a form to one action on Constant.BASE_URLlocal and turn the reply
 * into datasets or a string. Checked failures are printed and swallowed, so callers get the
 * initial empty list or "" instead of an exception. Hashtable rejects null values, so any argument
 * put without a leading "" + must be non-null.
 */
public class WebServicesPost {

	/**
	 * Returns the parsed rows, or the empty list when reading the response throws IOException.
	 * type, mode and logintoken go in unconverted and must be non-null; a null accountnumber is
	 * sent as the text "null".
	 */
	public static ArrayList<Usages_Gas_Monthly_dataset> loadGasUsageMonthly(String accountnumber, String type, String mode, String logintoken)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("Token", logintoken);
		

		ArrayList<Usages_Gas_Monthly_dataset> result = new ArrayList<Usages_Gas_Monthly_dataset>();
		// The parser gets the same action name that is posted below, so the two strings must
		// change together.
		Usages_Gas_Monthlyparser jobsParser = new Usages_Gas_Monthlyparser("GetGasUsageMob");
		try {   
			// A failed post is only printed, leaving response null for the read below.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(params));
     	} catch (Exception e1) {
			e1.printStackTrace();
		}
             
         String l_string;
         try {
             l_string = convertStreamToString(response);
             System.out.println("return string : "+l_string);
             jobsParser.setParserObjIntoObj(l_string);
             result = jobsParser.fetchJobsList();      
         } catch (IOException e) {
             e.printStackTrace();
         }                

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Returns the Status field of the first decrypted record, or "" when the reply is empty, holds
	 * the literal "null", or fails to parse.
	 */
	public static String ecobee_checkrefreshtokendata(String customerid, String LoginToken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		// Stays "" on every failure path, so callers cannot tell a failed call from a missing
		// status.
		String result = "";
		// Starts as "" so that an IOException while reading skips the parse below.
		String l_string = "";
		params.put("customerid", "" + customerid);
		params.put("Token", LoginToken);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService",
					"CheckRefreshTokenMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			String wholeresult;
			try {
				// The reply is a JSON object whose CheckRefreshTokenMobResult is either the text
				// "null" or an encrypted JSON array.
				JSONObject jobject = new JSONObject(l_string);
				wholeresult = jobject
						.getString("CheckRefreshTokenMobResult");
				if (wholeresult.equalsIgnoreCase("null"))
					result = "";
				else {

					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {

						e.printStackTrace();
					}
					// The decrypted payload can itself be the text "null", checked separately from
					// the outer value.
					if (wholeresult.equalsIgnoreCase("null"))
						result = "";
					else {
						JSONArray jarray = new JSONArray(wholeresult);
						JSONObject loginobject;
						// Throws JSONException on an empty array, which is caught below and leaves
						// result as "".
						loginobject = jarray.getJSONObject(0);
						if (loginobject != null
								&& !loginobject.toString().equalsIgnoreCase(
										"null"))
							if (!loginobject.getString("Status").toString()
									.equals(null)) {
								result = loginobject
										.getString("Status");
							}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * refreshtoken, customerid and LoginToken are put unconverted and must be non-null.
	 */
	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refrshtokendata(String refreshtoken, String customerid, String LoginToken)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("refreshtoken", refreshtoken);
		params.put("customerid", customerid);
		params.put("Token", LoginToken);

		ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();
		Ecobee_Rereshtokenhandler jobsParser = new Ecobee_Rereshtokenhandler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService", "RefreshTokenMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			// the response carries access and refresh tokens, so it is not printed
			l_string = convertStreamToString(response);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Posts with no parameters at all.
	 */
	public static ArrayList<Ecobee_requestpin_dataset> ecobee_requestpindata() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;


		ArrayList<Ecobee_requestpin_dataset> result = new ArrayList<Ecobee_requestpin_dataset>();
		Ecobee_requestpin_handler jobsParser = new Ecobee_requestpin_handler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "RequestPinMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Both arguments are put unconverted and must be non-null.
	 */
	public static ArrayList<Ecobee_thermostatdataset> ecobee_getthermostatdata(String acesstoken,
			String thermostat) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("accesstoken", acesstoken);
		params.put("thermostat", thermostat);

		ArrayList<Ecobee_thermostatdataset> result = new ArrayList<Ecobee_thermostatdataset>();
		Eobee_thermostathandler jobsParser = new Eobee_thermostathandler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "GetThermostatMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Both arguments are put unconverted and must be non-null; unlike the other Ecobee calls this
	 * one sends no login Token.
	 */
	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_requesttokendata(
			String authorizationtoken, String customerid) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("authorizationtoken", authorizationtoken);
		params.put("customerid", customerid);

		ArrayList<Ecobeee_Requesttokendataset> result = new ArrayList<Ecobeee_Requesttokendataset>();
		Ecobee_Requesttokenhandler jobsParser = new Ecobee_Requesttokenhandler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal, "EcobeeService", "RequestTokenMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			// the response carries access and refresh tokens, so it is not printed
			l_string = convertStreamToString(response);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Returns the empty list when reading the response throws IOException. acesstoken and
	 * LoginToken must be non-null; a null accountno is sent as "null".
	 */
	public static ArrayList<Ecobee_Getdevicedetaildataset> ecobee_getdevicedata(String acesstoken,
			String accountno, String LoginToken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("accesstoken", acesstoken);
		params.put("accountnumber", "" + accountno);
		params.put("Token", LoginToken);

		ArrayList<Ecobee_Getdevicedetaildataset> result = new ArrayList<Ecobee_Getdevicedetaildataset>();
		Ecobee_Getdevicehandler jobsParser = new Ecobee_Getdevicehandler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "GetDevicesMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Returns the submit result as text; if resultaftersubmit returns null, the "" + prefix makes
	 * it the string "null". All four arguments must be non-null.
	 */
	public static String setecobee_smartplug(String thermostatid,
			String plugname, String status, String accesstoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("thermostatid", thermostatid);
		params.put("plugname", plugname);
		params.put("status", status);
		params.put("accesstoken", accesstoken);

		String result = "";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "SetPlugMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				// The action name passed here must match the one posted above.
				result = ""+ resultaftersubmit(l_string, "SetPlugMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}

	/**
	 * Same result handling as setecobee_smartplug; all six arguments must be non-null.
	 */
	public static String setecobee_preferences(String thermostatid,
			String thermostatname, String tempdisplay, String timeformat,
			String holdaction, String accesstoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("thermostatid", thermostatid);
		params.put("thermostatname", thermostatname);
		params.put("tempdisplay", tempdisplay);
		params.put("timeformat", timeformat);
		params.put("holdaction", holdaction);
		params.put("accesstoken", accesstoken);

		String result = "";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService",
					"SetPreferencesMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result = ""+ resultaftersubmit(l_string, "SetPreferencesMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}

	/**
	 * Same result handling as setecobee_smartplug; all eight arguments must be non-null.
	 */
	public static String setecobee_hold(String thermostatid,
			String cooltemp, String heattemp, String fan, String holdtype,
			String hvacmode, String accesstoken, String loginToken) {
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("thermostatid", thermostatid);
		params.put("cooltemp", cooltemp);
		params.put("heattemp", heattemp);
		params.put("fan", fan);
		params.put("holdtype", holdtype);
		params.put("hvacmode", hvacmode);
		params.put("accesstoken", accesstoken);
		params.put("Token", loginToken);

		String result = "";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"EcobeeService", "SetHoldMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result = ""+ resultaftersubmit(l_string, "SetHoldMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}
	/**
	 * applianceid and activeappliance must be non-null; a null accountnumber is sent as "null".
	 */
	public static String sendsmarthomedashboarddata(String accountnumber, String applianceid,
			String activeappliance) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		params.put("AccountNumber", "" + accountnumber);
		params.put("ApplianceId", applianceid);
		params.put("Isactive", activeappliance);
		// Sends IsShow 0, while loadsmarthomedata sends 1 to the neighbouring Get action.
		params.put("IsShow", "" + 0);
		try {   
			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart", "SetSmartApplianceStatusMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result = ""+ resultaftersubmit(l_string, "SetSmartApplianceStatusMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}


		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	/**
	 * Returns the parsed appliance rows, or the empty list when reading the response throws
	 * IOException.
	 */
	public static ArrayList<SmartHomeDataset> loadsmarthomedata(String accountnumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		params.put("IsShow", ""+1);

		ArrayList<SmartHomeDataset> result = new ArrayList<SmartHomeDataset>();
		SmartHomeDashboardHandler jobsParser = new SmartHomeDashboardHandler();
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart", "GetSmartApplianceStatusMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * typeid is sent as ApplianceId and also given to the parser, so the request and the parsing
	 * always refer to the same appliance type.
	 */
	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(
			String accountnumber, int typeid) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		params.put("ApplianceId", "" + typeid);
		params.put("AccountNumber", "" + accountnumber);

		ArrayList<Handetaildatadataset> result = new ArrayList<Handetaildatadataset>();
		SmartHomeDetailparser jobsParser = new SmartHomeDetailparser(typeid);
		try {           

			response = executeMultipartPost(Constant.BASE_URLlocal, "Smart", "GetSmartHomeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			jobsParser.setParserObjIntoObj(l_string);
			// This parser is read through fetchHandata, not fetchJobsList like the others.
			result = jobsParser.fetchHandata();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Builds a different field set for each ApplianceID from 1 to 9. Any other value leaves params
	 * empty, yet the post is still made. For 1 to 9, data must be non-null, and userapplianceid
	 * and modelnumber must be non-null.
	 */
	public static String sendsmarthomedata(String accountnumber,
			int ApplianceID, String userapplianceid,
			SendSmartHomedataset data, String modelnumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		if (ApplianceID == 1) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TypeOfWash", "" + data.getTypeOfWash());
			// DayId is put without "" + only here, so for type 1 a null getDayId() throws
			// NullPointerException from Hashtable.
			params.put("DayId", data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 1);
		} else if (ApplianceID == 2) {
			params.put("AccountNumber", ""+accountnumber);
			params.put("Brightness", ""+data.getBrightness());
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" + data.getDayId());
			params.put("OnTime", "" + data.getOnTime());
			params.put("OffTime", "" + data.getOffTime());
			params.put("IsActive", "" + data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 2);

		} else if (ApplianceID == 3) {
			params.put("AccountNumber", "" +accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" +data.getTemperatureMode());
			params.put("Temperature", "" +data.getTemperature());
			params.put("RoomTemperature", "" +data.getRoomTemparture());
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime", "" +data.getOnTime());
			params.put("OffTime", "" +data.getOffTime());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 3);

		} else if (ApplianceID == 4) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime", "" +data.getOnTime());
			params.put("OffTime", "" +data.getOffTime());
			// Type 4 fills Mode from getTvMode, while type 5 fills the same key from getMode.
			params.put("Mode", "" +data.getTvMode());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 4);
		} else if (ApplianceID == 5) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("Mode", "" +data.getMode());
			params.put("FridgeTemp", "" +data.getFridgeTemp());
			params.put("FreezerTemp", "" +data.getFreezerTemp());
			params.put("RefrigeratorLight", "" +data.getRefrigeratorLight());
			params.put("WaterFilterStatus", "" +data.getWaterFilterStatus());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 5);
		} else if (ApplianceID == 6) {
			// Types 6, 8 and 9 send the same keys; Hashtable keeps no insertion order, so the
			// order of the puts does not matter.
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" +data.getTemperatureMode());
			params.put("LoadType", "" +data.getLoadType());
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime", "" +data.getOnTime());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 6);
		} else if (ApplianceID == 7) {
			params.put("AccountNumber", "" + accountnumber);
			// ApplianceId is put twice for type 7; the second put replaces the first with the same
			// value.
			params.put("ApplianceId", "" + ApplianceID);
			params.put("Temperature",  "" +data.getTemperature());
			params.put("UserApplianceId", userapplianceid);
			params.put("JacuzziAuto",  "" +data.getJacuzziAuto());
			params.put("JacuzziLight",  "" +data.getJacuzziLight());
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime",  "" +data.getOnTime());
			params.put("OffTime", "" +data.getOffTime());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 7);
		} else if (ApplianceID == 8) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TemperatureMode", "" +data.getTemperatureMode());
			params.put("LoadType", "" +data.getLoadType());
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime", "" +data.getOnTime());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 8);
		} else if (ApplianceID == 9) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("DayId", "" +data.getDayId());
			params.put("OnTime", "" +data.getOnTime());
			params.put("TemperatureMode", "" +data.getTemperatureMode());
			params.put("LoadType", "" +data.getLoadType());
			params.put("IsActive", "" +data.getIsActive());
			params.put("ModelNumber", modelnumber);
			params.put("ApplianceId", "" + 9);
		}
		// The post runs even when no branch above matched.
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Smart", "SetSmartHomeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string;
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result = ""+ resultaftersubmit(l_string, "SetSmartHomeMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}

}
