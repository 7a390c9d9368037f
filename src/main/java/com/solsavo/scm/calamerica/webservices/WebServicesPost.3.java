package com.solsavo.scm.calamerica.webservices;

import android.util.Log;
import com.solsavo.scm.calamerica.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm.calamerica.Handler.NetUsagesHourlyparser;
import com.solsavo.scm.calamerica.Handler.UsageDailyParser;
import com.solsavo.scm.calamerica.Handler.UsageMonthlyParser;
import com.solsavo.scm.calamerica.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm.calamerica.Handler.UsagesHourlyParser;
import com.solsavo.scm.calamerica.Handler.UsagesMinuteParser;
import com.solsavo.scm.calamerica.Handler.UsagesRangeParser;
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the app's web services. Each builds a Hashtable of form fields, posts it to
 * Constant.BASE_URLlocal under a service and method name, and returns the parsed reply. No
 * exception leaves these methods: each one is printed and a default ("" or an empty list) is
 * returned instead.
 */
public class WebServicesPost {


	/**
	 * PromotionId, topicid, AttachmentName and topics must be non-null because equalsIgnoreCase is
	 * called on them. Any value put into the Hashtable without encryptValue must also be non-null,
	 * since Hashtable.put throws on a null value. Returns "" when the reply cannot be read or
	 * parsed.
	 */
	public static String sendconnectmedata(String accountnumber, String customername, String topics, String PromotionId,
										   String subject, String comment, String AttachmentName, String lattitude, String longitude, String topicid,
										   String logintoken, String sessioncode, String ISDRVALUE, String AddressT, String DescriptionT,
										   String DateT, String PersonNameT, String AddressPersonT, String OccupationPersonT, String  OtherT, String ReporterNameT, String ReporterAddressT, String ReporterPhone, String ReporterEmailT, String SuspectRelationT, String SuspectEmailT, String FirstName, String LastName, String  PhoneNumber, String  OutageType, String  OutageAdditionalInformation, String StreetNumber, String StreetName, String AptUnit, String City, String zipcode, String CrossStreet, String Description, String Title, String Term_Condition, String serviceaccountnumber, String EmailID) {
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		String result = "";
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);

		// Concatenating with "" turns a null account number into the text "null" instead of
		// throwing. The same value is also sent as MailTo.
		params.put("AccountNumber", "" + accountnumber);
		params.put("custname", encryptValue(customername));
		params.put("MailTo", "" + accountnumber);
		params.put("Reason", topics);
		params.put("Subject", encryptValue(subject));
		params.put("MessageBody", encryptValue(comment));
		params.put("Token", logintoken);
		params.put("IsShow", "0");
		params.put("IsDrMode", ISDRVALUE);
		params.put("sessioncode", sessioncode);
		params.put("IsPreLogin", "0");
		params.put("ServiceAccountNumber", serviceaccountnumber);
		params.put("FromEMail", EmailID);
		// An empty PromotionId or topicid leaves the key out of the request rather than sending an
		// empty value.
		if (!PromotionId.equalsIgnoreCase("")) {
			params.put("PromotionId", PromotionId);
		}

		if (!topicid.equalsIgnoreCase("")) {
			params.put("TopicId", topicid);
		}

		// These "0.0" defaults only reach the request when an attachment is named. Without an
		// attachment, no location is sent at all.
		if (lattitude == null) {
			lattitude = "0.0";
		}

		if (longitude == null) {
			longitude = "0.0";
		}

		if (!AttachmentName.equalsIgnoreCase("")) {
			params.put("AttachmentName", AttachmentName);
			params.put("Latitude", lattitude);
			params.put("Longitude", longitude);
		}

		// Topics are matched ignoring case. A topic that matches none of these branches sends only
		// the common fields above. Waste and leak reports add just the encrypted address.
		if (topics.equalsIgnoreCase("Report Water Waste") ||
				topics.equalsIgnoreCase("Report Water Leak")) {
			params.put("AddressT", encryptValue(AddressT));
		}

		// In the theft form, DateT, OtherT, SuspectEmailT and ReporterEmailT are passed as given,
		// so they must be non-null. The other fields go through encryptValue.
		if (topics.equalsIgnoreCase("Report Water Theft")) {

			params.put("AddressT", encryptValue(AddressT));
			params.put("DescriptionT", encryptValue(DescriptionT));
			params.put("DateT", DateT);
			params.put("OtherT", OtherT);

			params.put("PersonNameT", encryptValue(PersonNameT));
			params.put("AddressPersonT", encryptValue(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);
			params.put("OccupationPersonT", encryptValue(OccupationPersonT));

			params.put("ReporterNameT", encryptValue(ReporterNameT));
			params.put("ReporterAddressT", encryptValue(ReporterAddressT));
			params.put("ReporterPhone", encryptValue(ReporterPhone));
			params.put("ReporterEmailT", ReporterEmailT);
			params.put("SuspectRelationT", encryptValue(SuspectRelationT));
		}

		// StreetNumber, AptUnit, zipcode and CrossStreet are passed as given and must be non-null.
		// The rest are encrypted.
		if (topics.equalsIgnoreCase("Outage Notification")) {
			params.put("FirstName", encryptValue(FirstName));
			params.put("LastName", encryptValue(LastName));
			params.put("OutageType", encryptValue(OutageType));
			params.put("PhoneNumber", encryptValue(PhoneNumber));
			params.put("OutageAdditionalInformation", encryptValue(OutageAdditionalInformation));
			params.put("StreetNumber", StreetNumber);
			params.put("StreetName", encryptValue(StreetName));
			params.put("AptUnit", AptUnit);
			params.put("City", encryptValue(City));
			params.put("zipcode", zipcode);
			params.put("CrossStreet", CrossStreet);
			params.put("Description", encryptValue(Description));
		}

		// Both the singular and plural names select this branch. It reuses the PersonNameT,
		// AddressPersonT and SuspectEmailT keys from the theft form. Here OtherT is encrypted and
		// City is passed as given, the reverse of the theft and outage branches.
		if (topics.equalsIgnoreCase("Programs") ||
				topics.equalsIgnoreCase("Rebates") ||
				topics.equalsIgnoreCase("Program") ||
				topics.equalsIgnoreCase("Rebate")) {

			params.put("Title", Title);
			params.put("Term_Condition", encryptValue(Term_Condition));
			params.put("PersonNameT", encryptValue(PersonNameT));
			params.put("AddressPersonT", encryptValue(AddressPersonT));
			params.put("SuspectEmailT", SuspectEmailT);

			params.put("OtherT", encryptValue(OtherT));
			params.put("PhoneNumber", encryptValue(PhoneNumber));
			params.put("City", City);
			params.put("zipcode", zipcode);
		}

		// A failed post is only printed, and response stays null when it reaches
		// convertStreamToString.
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "SetConnectMeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				// Concatenating with "" turns a null return into the text "null". If reading or
				// JSON parsing fails, result keeps its initial "".
				result = "" + resultaftersubmit(l_string, "SetConnectMeMob");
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
	 * Returns the raw reply text with no parsing, or "" if it cannot be read. IsShow is "1" here,
	 * while the send call above uses "0".
	 */
	public static String loadservicerequest(String accountnumber, String logintoken) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("IsShow", "1");
		param.put("ismobile", "1");
		param.put("Token", logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetServiceRequestMob", getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return l_string;
	}

	//Usage Call

	public static ArrayList<UsagesRangeDataset> loadUsagerange(String accountnumber, String logintoken) {
		// The request carries only AccountNumber. If reading fails, the empty list created below
		// is returned.
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);

		ArrayList<UsagesRangeDataset> result = new ArrayList<UsagesRangeDataset>();
		UsagesRangeParser jobsParser = new UsagesRangeParser("GetPowerRangeMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetPowerRangeMob", getUrl(param));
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
	 * Reads GetUsageGenerationTentativeMobResult from the reply JSON and decrypts it. Returns ""
	 * if the reply is missing or unparseable.
	 */
	public static String loadusagesdashboarddetail(String accountnumber, String logintoken) {
		Hashtable<String, String> params = null;
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		params = new Hashtable<String, String>();

		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);

		String result = "";
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetUsageGenerationTentativeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();

		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}



		try {
			JSONObject json = null;
			json = new JSONObject(l_string);
			// getString throws JSONException when the key is absent, which leaves result as "".
			result = json.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// The server returns the result encrypted unless it is "null"
		if (!result.equalsIgnoreCase("null")) {
			// Because Throwable is caught, a failed decrypt returns the still-encrypted text. An
			// empty result is not "null", so it also goes through Decrypt.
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
	 * date must be non-null. An empty date leaves the key out. This call uses the same
	 * GetUsageGenerationMob method as the hourly, daily and monthly loaders, so the server can
	 * tell them apart only by the fields sent.
	 */
	public static ArrayList<UsageMinutesdataset> loadUsageMinute(String accountnumber, String type, String mode, String date, String logintoken, String IsWeatherEnable) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("Type", type);
		param.put("Mode", mode);
		if (!date.equalsIgnoreCase("")) {
			param.put("date", date);
		}
		param.put("Token", logintoken);
		ArrayList<UsageMinutesdataset> result = new ArrayList<UsageMinutesdataset>();
		UsagesMinuteParser jobsParser = new UsagesMinuteParser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(param));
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
	 * Every hourly call sends fixed SeasonType "0" and HourlyType "F". IsWeatherEnable and usages
	 * are put directly, so they must be non-null.
	 */
	public static ArrayList<UsageHourlydataset> loadUsagehourly(String accountnumber, String usages, String type, String mode, String date, String logintoken, String IsWeatherEnable) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("UsageOrGeneration", usages);
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("IsWeatherEnable", IsWeatherEnable);
		if (!date.equalsIgnoreCase("")) {
			param.put("date", date);
		}
		param.put("Token", logintoken);
		param.put("SeasonType", "0");
		param.put("HourlyType", "F");

		ArrayList<UsageHourlydataset> result = new ArrayList<UsageHourlydataset>();
		UsagesHourlyParser jobsParser = new UsagesHourlyParser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(param));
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
	 * Same fields as the hourly call, but without the fixed SeasonType and HourlyType.
	 */
	public static ArrayList<UsageDailydataset> loadUsageDaily(String accountnumber, String usages, String type, String mode, String date, String logintoken, String IsWeatherEnable) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("UsageOrGeneration", usages);
		param.put("Type", type);
		param.put("Mode", mode);
		if (!date.equalsIgnoreCase("")) {
			param.put("date", date);
		}
		param.put("Token", logintoken);
		param.put("IsWeatherEnable",IsWeatherEnable);
		ArrayList<UsageDailydataset> result = new ArrayList<UsageDailydataset>();
		UsageDailyParser jobsParser = new UsageDailyParser("GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(param));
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
	 * Monthly requests send no date key.
	 */
	public static ArrayList<UsageMonthlydataset> loadUsageMonthly(String accountnumber, String usages, String type, String mode, String logintoken) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("UsageOrGeneration", usages);
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("Token", logintoken);

		ArrayList<UsageMonthlydataset> result = new ArrayList<UsageMonthlydataset>();
		UsageMonthlyParser jobsParser = new UsageMonthlyParser("GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(param));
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
	 * SeasonType must be non-null. year is sent only when SeasonType is not "0", so yearSelected
	 * may be null only together with "0".
	 */
	public static ArrayList<UsageSeasonaldataset> loadUsageSeasonal(String accountnumber,
																	String usages,
																	String type, String mode,
																	String logintoken, String SeasonType, String yearSelected) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("UsageOrGeneration", usages);
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("Token", logintoken);
		param.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")){
			param.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler("GetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageGenerationMob", getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}


	/**
	 * Uses the GetNetUsageGenerationMob method with a fixed HourlyType "H" and sends no
	 * UsageOrGeneration field.
	 */
	public static ArrayList<NetUsageSeasonaldataset> loadNetUsageSeasonal(String accountnumber,
																		  String type, String mode,
																		  String logintoken, String SeasonType, String yearSelected) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("HourlyType", "H");
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("Token", logintoken);
		param.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")){
			param.put("year", yearSelected);
		}

		ArrayList<NetUsageSeasonaldataset> result = new ArrayList<NetUsageSeasonaldataset>();
		NetUsage_seasonal_data_handler jobsParser = new NetUsage_seasonal_data_handler("GetNetUsageGenerationMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * The account is sent under the key WaterAccountNumber, not AccountNumber.
	 */
	public static ArrayList<UsageSeasonaldataset> loadWaterUsageSeasonal(String accountnumber,
																	String type, String mode,
																	String logintoken, String SeasonType, String yearSelected) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("WaterAccountNumber", "" + accountnumber);
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("Token", logintoken);
		param.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")){
			param.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler("GetWaterUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetWaterUsageMob", getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Same fields as the water call, but keyed by AccountNumber and posted to GetGasUsageMob.
	 */
	public static ArrayList<UsageSeasonaldataset> loadGasUsageSeasonal(String accountnumber,
																			String type, String mode,
																			String logintoken, String SeasonType, String yearSelected) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("Type", type);
		param.put("Mode", mode);
		param.put("Token", logintoken);
		param.put("SeasonType", SeasonType);
		if (!SeasonType.equalsIgnoreCase("0")){
			param.put("year", yearSelected);
		}

		ArrayList<UsageSeasonaldataset> result = new ArrayList<UsageSeasonaldataset>();
		Usage_seasonal_data_handler jobsParser = new Usage_seasonal_data_handler("GetGasUsageMob");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetGasUsageMob", getUrl(param));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchUsage_seasonal_datalist();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}


	/**
	 * date must be non-null, and an empty date is left out. Uses the same method as the net
	 * seasonal loader, without SeasonType or HourlyType.
	 */
	public static ArrayList<NetUsagesHourlydataset> loadNetUsagehourly(String accountnumber, String type, String mode, String date, String logintoken, String IsWeatherEnable) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("Type", type);
		param.put("Mode", mode);
		if (!date.equalsIgnoreCase("")) {
			param.put("date", date);
		}
		param.put("Token", logintoken);
		param.put("IsWeatherEnable", IsWeatherEnable);

		ArrayList<NetUsagesHourlydataset> result = new ArrayList<NetUsagesHourlydataset>();
		NetUsagesHourlyparser jobsParser = new NetUsagesHourlyparser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetNetUsageGenerationMob", getUrl(param));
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

}
