package com.solsavo.scm.calamerica.webservices;

import android.util.Log;
import com.solsavo.scm.calamerica.Handler.GenerationHandler;
import com.solsavo.scm.calamerica.Handler.NetUsagesDailyparser;
import com.solsavo.scm.calamerica.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm.calamerica.Handler.PEVParser;
import com.solsavo.scm.calamerica.Handler.UsageDailyParser;
import com.solsavo.scm.calamerica.Handler.UsageMonthlyParser;
import com.solsavo.scm.calamerica.Handler.UsagesRangeParser;
import com.solsavo.scm.calamerica.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.dataset.Pevdataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.dataset.WaterUsageInfo;
import com.solsavo.scm.calamerica.dataset.generation_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

// Static helpers that call the web service and parse usage, generation, footprint and
// service-request results.
public class WebServicesPost {

	/**
	 * Loads daily net usage and generation for one account. It posts to the same endpoint as
	 * loadNetUsageMonthly, but adds IsWeatherEnable and an optional date. Type, mode,
	 * IsWeatherEnable and logintoken must be non-null, because Hashtable rejects null values.
	 */
	public static ArrayList<NetUsagesDailydataset> loadNetUsageDaily(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		// Concatenating with "" turns a null account number into the text "null", so Hashtable
		// does not reject it.
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable",IsWeatherEnable);
		// An empty date leaves the "date" key out entirely. A null date throws a
		// NullPointerException.
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		params.put("Token", logintoken);

		ArrayList<NetUsagesDailydataset> result = new ArrayList<NetUsagesDailydataset>();
		NetUsagesDailyparser jobsParser;
		jobsParser = new NetUsagesDailyparser();

		try {
			// If the post throws, response stays null and is still handed to the conversion step
			// below. The result is then whatever that step and the parser make of it.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetNetUsageGenerationMob", getUrl(params));
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Only IOException is caught here. On that path the empty list created above is returned,
		// and other runtime exceptions propagate to the caller.
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Loads monthly net usage from the same endpoint as the daily call, without a date or weather
	 * flag. It returns an empty list if reading the response fails.
	 */
	public static ArrayList<NetUsagesMonthlydataset> loadNetUsageMonthly(
			String accountnumber, String type, String mode, String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("Token", logintoken);
		ArrayList<NetUsagesMonthlydataset> result = new ArrayList<NetUsagesMonthlydataset>();
		NetUsagesMonthlyparser jobsParser;
		jobsParser = new NetUsagesMonthlyparser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetNetUsageGenerationMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Loads generated and expected values. The int flags are sent as decimal text, so 1 becomes
	 * "1".
	 */
	public static ArrayList<generation_dataset> loadgenerationdata(String accountnumber,int islastdays,int Iskwhdollervalue,String date,String logintoken, String IsWeatherEnable) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("IsLastTendays", "" + islastdays);
		params.put("IsUSD","" + Iskwhdollervalue);
		params.put("IsWeatherEnable", IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", "" + date);
		}
		params.put("Token", logintoken);
		
		

		ArrayList<generation_dataset> result = new ArrayList<generation_dataset>();
		GenerationHandler jobsParser;
		jobsParser = new GenerationHandler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Generation", "GetGeneratedAndExpectedMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchgenerationList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Loads the water usage range for one account. Only the account number is sent, with no token.
	 */
	public static ArrayList<UsagesRangeDataset> loadWaterUsagerange(String accountnumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		
		ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
		UsagesRangeParser jobsParser;
		
		jobsParser = new UsagesRangeParser("GetWaterRangeMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Usage", "GetWaterRangeMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchusagerangeList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Water calls key the account as "WaterAccountNumber", not "AccountNumber". Hourly and daily
	 * results come from the same endpoint and differ only in their parser.
	 */
	public static ArrayList<UsageHourlydataset> loadWaterUsageHourly(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("WaterAccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable",IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		params.put("Token", logintoken);
		ArrayList<UsageHourlydataset> result = new ArrayList<UsageHourlydataset>();
		Usages_Water_Hourly_Parser jobsParser;

		jobsParser = new Usages_Water_Hourly_Parser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetWaterUsageMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	public static ArrayList<UsageDailydataset> loadWaterUsageDaily(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("WaterAccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable",IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		params.put("Token", logintoken);
		ArrayList<UsageDailydataset> result = new ArrayList<UsageDailydataset>();
		UsageDailyParser jobsParser;
		jobsParser = new UsageDailyParser("GetWaterUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetWaterUsageMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Returns a WaterUsageInfo even on failure. If reading throws, neither setter runs and the
	 * object is left as constructed.
	 */
	public static WaterUsageInfo loadWaterUsageMonthly(String accountnumber,
			String type, String mode, String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		WaterUsageInfo infoUsage = new WaterUsageInfo();
		params.put("WaterAccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("Token", logintoken);
		ArrayList<UsageMonthlydataset> result = new ArrayList<UsageMonthlydataset>();
		UsageMonthlyParser jobsParser;
		jobsParser = new UsageMonthlyParser("GetWaterUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetWaterUsageMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
			// Both the monthly rows and the meter dates come from the same parser state, so they
			// must be read after setParserObjIntoObj.
			infoUsage.setUsageMonthlyInfo(result);
			infoUsage.setUsageMeterDateinfo(jobsParser.fetchJobsListDate());
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return infoUsage;
	}

	/**
	 * Loads electric vehicle data. IsShow and ismobile are always sent as "1".
	 */
	public static ArrayList<Pevdataset> loadelectricvehicle(String accountnumber,String logintoken , String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("IsShow", "1");
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		params.put("sessioncode", sessioncode);

		ArrayList<Pevdataset> result = new ArrayList<Pevdataset>();
		PEVParser jobsParser = new PEVParser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"ElectricVehicle", "GetElectricVehicleMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Returns the footprint result decrypted with Constant.EncryptDecryptKey. It returns "null"
	 * when the server field is null, and the encrypted text when decryption fails.
	 */
	public static String loadfootprint(String accountnumber, String latitude,
			String longitude, String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "",result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		params.put("latitude", "" + latitude);
		params.put("longitude", "" + longitude);
		params.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint",
							"GetGPSMyFootPrintMob", getUrl(params));
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// If the body is not JSON or lacks this key, result stays at its initial value and the
			// method goes on.
			result = new JSONObject(l_string).getString("GetGPSMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// org.json returns the text "null" from getString when the server sends a JSON null, so
		// decryption is skipped in that case. If decryption throws, result keeps the
		// still-encrypted text.
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("Result is NULL..");
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Searches footprint data with the same decode and decrypt steps as loadfootprint.
	 * SearchString and AccountNumber are stored as given, so null values throw.
	 */
	public static String searchmyfootprintdata(String SearchString,String AccountNumber ,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "",result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		params.put("searchtext", SearchString);
		params.put("AccountNumber", AccountNumber);
		params.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "MyFootPrint","SearchMyFootPrintMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			result = new JSONObject(l_string).getString("SearchMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Each compare-spending call reads the result from a key named after its endpoint plus
	 * "Result", then decrypts it. A mismatch between the endpoint and the key leaves the result at
	 * its initial value.
	 */
	public static String loadcomparespendingdata(String AccountNumber,
			String type, String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		String l_string = "";
		String result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", AccountNumber);
		params.put("Type", type);
		params.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"CompareSpending", "GetCompareSpendingPowerMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			result = new JSONObject(l_string).getString("GetCompareSpendingPowerMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * This is the gas variant of the compare-spending call, with the same decode and decrypt
	 * rules.
	 */
	public static String loadcomparespendinggasdata(String AccountNumber,String type, String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		String l_string = "";
		String result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", AccountNumber);
		params.put("Type", type);
		params.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "CompareSpending", "GetCompareSpendingCo2GasMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			result = new JSONObject(l_string).getString("GetCompareSpendingCo2GasMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * This is the water variant of the compare-spending call, with the same decode and decrypt
	 * rules.
	 */
	public static String loadcomparespendingwaterdata(String AccountNumber,
			String type, String logintoken) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;

		String l_string = "";
		String result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", AccountNumber);
		params.put("Type", type);
		params.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"CompareSpending", "GetCompareSpendingWaterMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			result = new JSONObject(l_string).getString("GetCompareSpendingWaterMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}

	/**
	 * Builds and posts a service request and returns the submit result as text. Every value that
	 * reaches params.put must be non-null, because Hashtable rejects nulls. The account number,
	 * pets, lockedgates and service account number are concatenated into text, so a null account
	 * is sent as "null".
	 */
	public static String sendservicerequestdata(String accountnumber,String reason, String DateTime, String name,String phoneno, int pets, int lockedgates, String Comments,String AttachmentName, String lattitude, String longitude,String BusinessPhone, String logintoken, String sessioncode,String StreetNo, String StreetName, String City, String State,String ZipCode, String UnitNo, String MovingInDate,String MailingStreetNo, String MailingStreetName,String MailingCity, String MailingState, String MailingZipCode,String MailingUnitNo, String EmailAddress, String MovingOutDate,String Mod, String MailingMod, String serviceaccountnumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// Commas are removed from the date-time text before sending, so "x,y" is sent as "xy".
		String DateTimevalue = DateTime.replaceAll(",", "");
		params.put("AccountNumber", "" + accountnumber);
		// MailTo always carries the account number, not an email address.
		params.put("MailTo", "" + accountnumber);
		params.put("Reason", reason);
		params.put("DateTime", DateTimevalue);
		params.put("Name", name);
		params.put("HomePhone", phoneno);
		params.put("Pets", "" + pets);
		params.put("LockedGate", "" + lockedgates);
		params.put("MessageBody", Comments);
		params.put("IsShow","0");
		params.put("IsPreLogin", "0");
		params.put("ServiceAccountNumber", "" + serviceaccountnumber);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);

		// Hashtable rejects null values with a NullPointerException, so missing coordinates become
		// "0.0" before they can be stored. They are sent only when an attachment name is present.
		if (lattitude == null) {
			lattitude = "0.0";
		}
		if (longitude == null) {
			longitude = "0.0";
		}
		
		// Latitude and longitude travel only with an attachment. A null AttachmentName throws here
		// rather than being skipped.
		if (!AttachmentName.equalsIgnoreCase("")) {
			params.put("AttachmentName", AttachmentName);
			params.put("Latitude", lattitude);
			params.put("Longitude", longitude);
		}

		// Either branch stores the text as given. A null BusinessPhone throws on the comparison
		// above.
		if (BusinessPhone.equalsIgnoreCase("")) {
			params.put("BusinessPhone", "");
		} else {
			params.put("BusinessPhone", "" + BusinessPhone);
		}

		// The reason is matched case-insensitively. Address, mailing and date fields are added
		// only for these three reasons, and any other reason sends just the common fields.
		if (reason.equalsIgnoreCase("Move In")) {
			params.put("StreetNo", StreetNo);
			params.put("StreetName", StreetName);
			params.put("City", City);
			params.put("State", State);
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", MailingState);
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", EmailAddress);

		} else if (reason.equalsIgnoreCase("Move Out")) {
			params.put("MovingOutDate", MovingOutDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", MailingState);
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", EmailAddress);
		} else if (reason.equalsIgnoreCase("Service Transfer")) {
			// MovingInDate is stored twice in this branch. The second put overwrites the first
			// with the same value, so the key holds a single entry.
			params.put("MovingInDate", MovingInDate);
			params.put("MovingOutDate", MovingOutDate);
			params.put("Mod", Mod);
			params.put("MailingMod", MailingMod);
			params.put("StreetNo", StreetNo);
			params.put("StreetName", StreetName);
			params.put("City", City);
			params.put("State", State);
			params.put("ZipCode", ZipCode);
			params.put("UnitNo", UnitNo);
			params.put("MovingInDate", MovingInDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", MailingState);
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", EmailAddress);
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service",
					"SetServiceRequestMob", getUrl(params));
		}  catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// Prefixing with "" turns a null result into the text "null" instead of failing
				// later.
				result = "" + resultaftersubmit(l_string, "SetServiceRequestMob");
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
