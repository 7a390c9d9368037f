package com.solsavo.scm.calamerica.webservices;

import android.os.Build;
import android.util.Log;
import com.solsavo.scm.calamerica.Handler.BillingHistoryData_Handler;
import com.solsavo.scm.calamerica.Handler.BillingRatepopupparser;
import com.solsavo.scm.calamerica.Handler.Billingparser;
import com.solsavo.scm.calamerica.Handler.ConnectMeHandler;
import com.solsavo.scm.calamerica.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm.calamerica.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm.calamerica.Handler.DemandResponse_NotifyMe_Handler;
import com.solsavo.scm.calamerica.Handler.Demand_Response_Event_Chartdata_Handler;
import com.solsavo.scm.calamerica.Handler.Demand_Response_Program_Handler;
import com.solsavo.scm.calamerica.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm.calamerica.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm.calamerica.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm.calamerica.Handler.Eobee_thermostathandler;
import com.solsavo.scm.calamerica.Handler.GenerationHandler;
import com.solsavo.scm.calamerica.Handler.HideShowparser;
import com.solsavo.scm.calamerica.Handler.HistoryHandler;
import com.solsavo.scm.calamerica.Handler.InboxdetailHandler;
import com.solsavo.scm.calamerica.Handler.InboxgridHandler;
import com.solsavo.scm.calamerica.Handler.MarketPrefparser;
import com.solsavo.scm.calamerica.Handler.MyAccountHandler;
import com.solsavo.scm.calamerica.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm.calamerica.Handler.NetUsagesDailyparser;
import com.solsavo.scm.calamerica.Handler.NetUsagesHourlyparser;
import com.solsavo.scm.calamerica.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm.calamerica.Handler.PEVParser;
import com.solsavo.scm.calamerica.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm.calamerica.Handler.Payment_details_Handler;
import com.solsavo.scm.calamerica.Handler.PevChargeStationParser;
import com.solsavo.scm.calamerica.Handler.PreLoginPayBillhandler;
import com.solsavo.scm.calamerica.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm.calamerica.Handler.Properties_detail_Handler;
import com.solsavo.scm.calamerica.Handler.Recurring_detail_Handler;
import com.solsavo.scm.calamerica.Handler.Report_water_problem_list_handler;
import com.solsavo.scm.calamerica.Handler.SavingTipshandler;
import com.solsavo.scm.calamerica.Handler.SettingInfoParser;
import com.solsavo.scm.calamerica.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm.calamerica.Handler.SmartHomeDetailparser;
import com.solsavo.scm.calamerica.Handler.UsageDailyParser;
import com.solsavo.scm.calamerica.Handler.UsageMonthlyParser;
import com.solsavo.scm.calamerica.Handler.UsageRatepopupparser;
import com.solsavo.scm.calamerica.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm.calamerica.Handler.UsagesHourlyParser;
import com.solsavo.scm.calamerica.Handler.UsagesMinuteParser;
import com.solsavo.scm.calamerica.Handler.UsagesRangeParser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm.calamerica.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm.calamerica.Handler.WeatherHandler;
import com.solsavo.scm.calamerica.Handler.searchevchargingstationhandler;
import com.solsavo.scm.calamerica.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm.calamerica.dataset.Billing_Ratepopup_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_dataset;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.dataset.ConnectMeDataset;
import com.solsavo.scm.calamerica.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm.calamerica.dataset.DemandResponse_NotifyMe_Dataset;
import com.solsavo.scm.calamerica.dataset.Demand_Response_Chartdetail_Dataset;
import com.solsavo.scm.calamerica.dataset.Demand_Response_Program_dataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_thermostatdataset;
import com.solsavo.scm.calamerica.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm.calamerica.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm.calamerica.dataset.GetCity_dataset;
import com.solsavo.scm.calamerica.dataset.Handetaildatadataset;
import com.solsavo.scm.calamerica.dataset.Historydataset;
import com.solsavo.scm.calamerica.dataset.Inboxdetaildataset;
import com.solsavo.scm.calamerica.dataset.Inboxgriddataset;
import com.solsavo.scm.calamerica.dataset.Logindataset;
import com.solsavo.scm.calamerica.dataset.MarketPref_dataset;
import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.dataset.Pevdataset;
import com.solsavo.scm.calamerica.dataset.Problem_list_dataset;
import com.solsavo.scm.calamerica.dataset.Properties_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Recurring_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.dataset.Securityquestion_dataset;
import com.solsavo.scm.calamerica.dataset.SendSmartHomedataset;
import com.solsavo.scm.calamerica.dataset.Service_reason_detail_dataset;
import com.solsavo.scm.calamerica.dataset.Settingdataset;
import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm.calamerica.dataset.WaterUsageInfo;
import com.solsavo.scm.calamerica.dataset.Whetherinfodataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_dataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm.calamerica.dataset.generation_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends HTTP POST requests to the web services, encrypts and
 * decrypts payloads, and parses the responses.
 */
public class WebServicesPost  {

	/**
	 * Posts one encrypted query and returns the reply body as a stream. Every Exception raised
	 * inside the body is caught and replaced by an empty stream, so callers read "" rather than
	 * seeing a failure, and the try/catch blocks callers wrap around this call are not reached by
	 * those exceptions. The stream comes from whichever connection branch matches the URL type;
	 * the caller reads it through convertStreamToString and never closes it.
	 */
	public static InputStream executeMultipartPost(String baseurl,
			String mainmethodname, String submethodname, String encryptedvalue)
			throws Exception {

		InputStream is = null;
		String result = "";
		try {
			// The URL is baseurl, then mainmethodname followed by ".svc/", then submethodname,
			// each part skipped when empty. No separator is inserted after baseurl, so it must end
			// with "/": a base ending in a slash with "Usage" and "GetPowerRangeMob" gives base +
			// "Usage.svc/GetPowerRangeMob". A null mainmethodname or submethodname throws
			// NullPointerException at equalsIgnoreCase, which the catch turns into an empty
			// stream.
			StringBuffer sb = new StringBuffer(baseurl);
			if (!mainmethodname.equalsIgnoreCase("")) {
				sb.append(mainmethodname + ".svc/");
			}
			if (!submethodname.equalsIgnoreCase("")) {
				sb.append(submethodname);
			}
			System.out.println("url to post data: " + sb.toString());

			JSONObject jsonobj = new JSONObject();
			// The body is a JSON object with the fixed flag EncType "A" and the output of getUrl
			// under EncQuery. The endpoint is named only by the URL path, and every parameter
			// travels inside the one encrypted EncQuery string.
			jsonobj.put("EncType", "A");
			jsonobj.put("EncQuery", encryptedvalue);
			System.out.println("json onject : " + jsonobj.toString());
			// Content-Length is taken from the UTF-8 byte array that is actually written, not from
			// the string's char count, so the header and the body length always agree even if the
			// JSON holds non-ASCII characters.
			byte[] postData = jsonobj.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			URL url = new URL(sb.toString());
			// This first connection object only decides the branch; each branch calls
			// openConnection again to get the object it configures. HttpsURLConnection is a
			// subclass of HttpURLConnection, so the HTTPS test must come first, or HTTPS URLs
			// would fall into the plain branch and miss the custom socket factory.
			URLConnection connectiontype = url.openConnection();
			if (connectiontype instanceof HttpsURLConnection) {
				HttpsURLConnection httpsconn = (HttpsURLConnection) url
						.openConnection();
				httpsconn.setDoOutput(true);
				// Redirects are not followed automatically, so a 3xx reply is returned as it is:
				// its code is below 400, so the input stream is read and the caller gets the
				// redirect's body rather than the target's.
				httpsconn.setInstanceFollowRedirects(false);
				httpsconn.setRequestMethod("POST");
				httpsconn.setRequestProperty("Content-Type", "application/json");
				httpsconn.setRequestProperty("charset", "utf-8");
				httpsconn.setRequestProperty("Content-Length",
						Integer.toString(postDataLength));
				httpsconn.setUseCaches(false);
				// The connect timeout is 5 seconds and the read timeout 120 seconds, so one call
				// can block its thread for up to about two minutes per read; Android does not
				// allow network calls on the main thread, so every caller must run off it.
				httpsconn.setConnectTimeout(5000);
				httpsconn.setReadTimeout(120000);
				try {
					// TLSSocketFactory is set on the HTTPS connection before any byte is written;
					// if it cannot be built, the two catches log the error and the connection
					// keeps the platform's default socket factory.
					httpsconn.setSSLSocketFactory(new TLSSocketFactory());
				} catch (KeyManagementException e) {
					Log.e("HttpAccess: createHttpUrlConnection", "Exception thrown while setting SSL socket factory", e);
				} catch (NoSuchAlgorithmException e) {
					Log.e("HttpAccess: createHttpUrlConnection","Exception thrown while setting SSL socket factory", e);
				}
				DataOutputStream wr = new DataOutputStream(httpsconn
						.getOutputStream());
				// Writing the body opens the connection; getResponseCode then completes the
				// request and waits for the status line, which is bounded by the read timeout set
				// above.
				wr.write(postData);
				int responseCode = httpsconn.getResponseCode();
				httpsconn.getResponseMessage();
				// For status 400 and above the body comes from the error stream, so callers still
				// receive the server's error text instead of an IOException; getErrorStream can
				// return null, which convertStreamToString turns into "".
				if (responseCode >= 400) {
					is = httpsconn.getErrorStream();
				} else {
					is = httpsconn.getInputStream();
				}

			} else if (connectiontype instanceof HttpURLConnection) {
				// Plain HTTP branch with the same headers and timeouts as the HTTPS branch but no
				// socket factory. A URL that is neither HTTP nor HTTPS matches no branch, so the
				// method returns null, which convertStreamToString also reads as "".
				HttpURLConnection httpconn = (HttpURLConnection) url
						.openConnection();
				httpconn.setDoOutput(true);
				httpconn.setInstanceFollowRedirects(false);
				httpconn.setRequestMethod("POST");
				httpconn.setRequestProperty("Content-Type", "application/json");
				httpconn.setRequestProperty("charset", "utf-8");
				httpconn.setRequestProperty("Content-Length",
						Integer.toString(postDataLength));
				httpconn.setUseCaches(false);
				httpconn.setConnectTimeout(5000);
				httpconn.setReadTimeout(120000);
				DataOutputStream wr = new DataOutputStream(httpconn
						.getOutputStream());
				wr.write(postData);
				int responseCode = httpconn.getResponseCode();
				httpconn.getResponseMessage();
				if (responseCode >= 400) {
					is = httpconn.getErrorStream();
				} else {
					is = httpconn.getInputStream();
				}

			}
		} catch (Exception e) {
			// fall back to an empty stream
			is = new ByteArrayInputStream(result.getBytes());
		}

		return is;
	}

	/**
	 * Variant of executeMultipartPost with the same URL building and body layout, but three
	 * differences: the flag key is spelled encType, the connection is cast straight to
	 * HttpURLConnection, and no timeouts or custom socket factory are set, so the platform
	 * defaults apply. Every AdminBilling call in this class and prelogingetdynamicurls go through
	 * it.
	 */
	public static InputStream executeMultipartPost1(String baseurl,
												   String mainmethodname, String submethodname, String encryptedvalue)
			throws Exception {

		InputStream is = null;
		String result = "";
		try {
			StringBuffer sb = new StringBuffer(baseurl);
			if (!mainmethodname.equalsIgnoreCase("")) {
				sb.append(mainmethodname + ".svc/");
			}
			if (!submethodname.equalsIgnoreCase("")) {
				sb.append(submethodname);
			}
			System.out.println("url to post data: " + sb.toString());
			// Both the plain URL and the encrypted query are printed to standard output before the
			// body is built.
			System.out.println("<<<<<<<<<<<<<<<<<<<<ENCRYPTED VELUE>>>>>>>>>>>>>>>>>>>>"+encryptedvalue);

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("encType", "A");
			jsonobj.put("EncQuery", encryptedvalue);
			System.out.println("json onject : " + jsonobj.toString());
			byte[] postData = jsonobj.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			URL url = new URL(sb.toString());

			// An HTTPS URL still passes this cast because HttpsURLConnection extends
			// HttpURLConnection; a URL of another scheme makes the cast throw ClassCastException,
			// which the catch below turns into an empty stream.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("charset", "utf-8");
			conn.setRequestProperty("Content-Length",
					Integer.toString(postDataLength));
			conn.setUseCaches(false);
			DataOutputStream wr = new DataOutputStream(conn
					.getOutputStream());
			wr.write(postData);
			int responseCode = conn.getResponseCode();
			conn.getResponseMessage();
			// As in executeMultipartPost, status 400 and above reads the error stream so the
			// caller sees the server's error body; a null error stream becomes "" later.
			if (responseCode >= 400) {
				is = conn.getErrorStream();
			} else {
				is = conn.getInputStream();
			}

		} catch (Exception e) {
			// The exception is logged with its class name as the tag before the empty stream is
			// returned, so callers cannot tell a failed call from an empty reply.
			Log.e(e.getClass().getName(), e.getMessage());
			is = new ByteArrayInputStream(result.getBytes());
		}

		return is;
	}

	/*
	 * CONVERTING INSTREAM DATA TO STRING
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		// Reads the stream one byte at a time until read returns -1 and appends each byte value as
		// one char, so no charset decoding takes place. A null stream gives "", and an exception
		// part way through ends the loop silently and returns what was read so far; the result is
		// therefore never null. The stream is not closed here.
		StringBuffer writer = new StringBuffer();
		int iChar = -1;

		if (is != null) {

			try {
				do {
					// read blocks until a byte, end of stream or an error arrives; on a network
					// stream the read timeout set in executeMultipartPost bounds each wait.
					iChar = is.read();
					if (iChar != -1) {
						writer.append((char) iChar);
					}
				} while (iChar != -1);
			} catch (Exception e) {
			}

		}
		return writer.toString();

	}

	/*
	 * BUILD THE ENCRYPTED QUERY STRING FROM THE PARAMETERS
	 */

	private static String getUrl(Hashtable<String, String> params) {
		// Builds the string executeMultipartPost sends as EncQuery. Each entry becomes key=value,
		// the pairs are joined with "&", and the whole joined string is encrypted with
		// Constant.EncryptDecryptKey. The pair order follows Hashtable's enumeration, not the
		// order in which callers put their entries, so nothing may depend on position. With null
		// or empty params an empty string is encrypted instead.
		DataEncryptDecrypt dataencrypt = new DataEncryptDecrypt();
		StringBuffer sub = new StringBuffer();
		String Encrypteddata="";
		if (params != null && !params.isEmpty()) {
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// Each value is URL-decoded and then encoded again through encryptValue. For a
				// value the caller already encoded the decode undoes that step: "a b" passed
				// through encryptValue becomes "a+b", is decoded back to "a b" here and re-encoded
				// to "a+b", so it appears in the pair string encoded once. URLDecoder.decode
				// throws IllegalArgumentException for a "%" not followed by two hex digits, and
				// that is not caught here. Keys are used unchanged.
				sub.append(key
						+ "="
						+ encryptValue(URLDecoder.decode(params.get(key)))
						+ "&");
			}
			// This runs only after at least one pair was appended, so the buffer always ends with
			// "&" here and deleteCharAt removes exactly that separator: pairs a=1 and b=2 give
			// "a=1&b=2".
			sub.deleteCharAt(sub.length() - 1);
			Encrypteddata = sub.toString();
			try {

				// The joined string is encrypted as one unit, so the server must decrypt EncQuery
				// before it can split the pairs.
				Encrypteddata = dataencrypt.Encrypt(Encrypteddata, Constant.EncryptDecryptKey);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			System.out.println("encrpted data : " + Encrypteddata);

		}
		else {
			try {

				// An empty parameter set still produces an encrypted query, so endpoints called
				// with no parameters receive the same envelope as every other call.
				Encrypteddata = dataencrypt.Encrypt("", Constant.EncryptDecryptKey);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			System.out.println("encrpted data : " + Encrypteddata);
		}


		return Encrypteddata ;

	}


	/*
	 * REPORT WATER PROBLEM Fetch problem LIST DATA THROUGH WEB SERVCIE
	 */
	public static ArrayList<Problem_list_dataset> loadReport_problemList_Data() {
		// Fetches the water problem topics: isMobile and IsReportWaterWaste, both "1", go to
		// Connectme/GetSetConnectMeTopicMob, and the raw reply goes to
		// Report_water_problem_list_handler, whose list is returned. The same endpoint also serves
		// Send_ReportWaterWaste_Data, preloginloadconnectmedata and preloginsendconnectmedata;
		// only the parameters differ between these calls.
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		ArrayList<Problem_list_dataset> result1 = new ArrayList<>();

		Report_water_problem_list_handler jobsParser = new Report_water_problem_list_handler();

		params.put("isMobile", "1");
		params.put("IsReportWaterWaste", "1");

		try {
			// The call is wrapped in try, but executeMultipartPost catches its own Exceptions and
			// returns an empty stream, so on failure the parser receives "".
			response = executeMultipartPost(Constant.BASE_URLlocal,"Connectme", "GetSetConnectMeTopicMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			// The reply is handed to the parser as the full JSON text; the parser, not this
			// method, reads the result field and decides what an empty string yields.
			jobsParser.setParserObjIntoObj(l_string);
			result1 = jobsParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result1);

		return result1;
	}

	/*
	 * REPORT WATER PROBLEM SEND PROBLEM THROUGH WEB SERVICE
	 */
	public static String Send_ReportWaterWaste_Data(String Reason,
			String TopicId, String Subject, String MessageBody,
			String SessionCode, String ReporterAddressT, String Latitude,
			String Longitude, String AttachmentName) {
		// Submits a water problem report before login through Connectme/GetSetConnectMeTopicMob.
		// Fields the form does not collect are sent as empty strings so every key is present;
		// IsShow is "0" and isprelogin "1". Returns the decrypted GetSetConnectMeTopicMobResult
		// text, or "" when the reply is empty, lacks that field, is "null" or fails to decrypt.
		String result = "";
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";
		params.put("Reason", Reason);
		params.put("IsShow", "0");
		params.put("TopicId", TopicId);
		params.put("FirstName", "");
		params.put("PhoneNumber", "");
		params.put("OutageType", "");
		params.put("StreetNumber", "");
		params.put("StreetName", "");
		params.put("AptUnit", "");
		params.put("zipcode", "");
		params.put("CrossStreet", "");
		params.put("Description", "");
		// Subject, MessageBody and AddressT are URL-encoded by encryptValue here, and getUrl
		// decodes and re-encodes them, so they travel encoded once; encryptValue returns null for
		// a null input, and putting null into a Hashtable throws NullPointerException.
		params.put("Subject", encryptValue(Subject));
		params.put("MessageBody", encryptValue(MessageBody));
		params.put("SessionCode", SessionCode);
		params.put("AccountNumber", "");
		params.put("AddressT", encryptValue(ReporterAddressT));
		// Reason, TopicId, SessionCode, Latitude and Longitude are put as given. Hashtable rejects
		// null values with NullPointerException, which nothing here catches, so callers must pass
		// non-null strings.
		params.put("Latitude", Latitude);
		params.put("Longitude", Longitude);
		params.put("LastName", "");
		params.put("City", "");
		params.put("MailTo", "");
		params.put("UtilityAccountNumber", "");
		params.put("isprelogin", "1");
		// AttachmentName is sent only when it is non-null and non-empty, so a report without an
		// attachment carries no AttachmentName key at all.
		if (AttachmentName != null
				&& !AttachmentName.equalsIgnoreCase("")) {
			params.put("AttachmentName", AttachmentName);
		}
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Connectme", "GetSetConnectMeTopicMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// convertStreamToString never returns null, so the empty-string test alone decides; an
		// empty reply skips parsing and returns "".
		if (!l_string.equalsIgnoreCase("") && l_string != null) {

			JSONObject obj = null;
			try {
				obj = new JSONObject(l_string);
				// getString throws JSONException when the field is missing, and the catch below
				// leaves result as "". A JSON null value comes back from getString as the
				// four-letter text "null", which is why that text is tested before decryption.
				wholeresult = obj.getString("GetSetConnectMeTopicMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						// The decrypted text is returned as it is, unparsed; if decryption throws,
						// result keeps its "" value.
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/*
	 * LOGIN CODE THROUGH WEB SERVICE
	 */

	public static String Login(String username, String password,
			String PushToken, int ispackage, String ip, String UpdatedDate, String sessioncode) {
		// Validates a login through UserLogin/ValidateUserLoginMob and returns the decrypted
		// ValidateUserLoginMobResult text, or "" when the reply is empty, lacks that field, is
		// "null" or fails to decrypt. The caller parses the returned text.
		String result = "";
		Hashtable<String, String> params = new Hashtable<>();
		new Logindataset();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";

		// The user name is URL-encoded here; getUrl decodes it and encodes it again, so it reaches
		// the query encoded once: "a b" becomes "a+b" at both steps.
		params.put("userid",URLEncoder.encode(username));
		// password, PushToken, UpdatedDate and sessioncode are put directly, so none may be null,
		// since Hashtable.put throws NullPointerException on a null value outside any try.
		params.put("password", password);
		params.put("Deviceid", PushToken);
		// The "" prefix turns a null ip into the text "null" instead of letting Hashtable.put
		// throw.
		params.put("UserIp", "" + ip);
		// The same UpdatedDate value is sent twice, as UpdatedDate and as LUpdHideShow, and
		// TimeOffSet is always "0".
		params.put("UpdatedDate", UpdatedDate);
		params.put("TimeOffSet", "0");
		params.put("LUpdHideShow", UpdatedDate);
		params.put("SessionCode", sessioncode);
		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "ValidateUserLoginMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string != null) {

			JSONObject obj = null;
			try {
				obj = new JSONObject(l_string);
				// A missing field throws JSONException; a JSON null arrives as "null" and skips
				// decryption, leaving "".
				wholeresult = obj.getString("ValidateUserLoginMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/*
	 * FORGOT PASSWORD CODE THROUGH WEB SERVICE
	 */

	public static String forgetpassword(String username) {
		// Looks up an account by user name through UserLogin/GetPasswordMob and returns the last
		// element of the decrypted result array as text. Unlike Login there is no empty-reply
		// check, so an empty reply fails at new JSONObject and the method returns "".
		String CustID = "";
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";

		// The user name is URL-encoded before getUrl decodes and re-encodes it, so it travels
		// encoded once.
		params.put("UserName", URLEncoder.encode(username));
		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,"UserLogin",
					"GetPasswordMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONObject obj = null;
		try {
			obj = new JSONObject(l_string);
			wholeresult = obj.getString("GetPasswordMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					// If decryption throws, wholeresult still holds the encrypted text, and the
					// second "null" test passes it on to the array parse.
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray forgetpasswordarray = new JSONArray(
							wholeresult);
					if (forgetpasswordarray != null
							&& forgetpasswordarray.length() > 0) {
						// Every element overwrites CustID, so for ["x","y"] the loop assigns "x"
						// then "y" and "y" is returned; an object element is returned as its JSON
						// text. An empty array leaves "".
						for (int i = 0; i < forgetpasswordarray.length(); i++) {

							if (!forgetpasswordarray.getString(i)
									.toString().equals(null))
								CustID = forgetpasswordarray.getString(i);
						}
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + CustID);

		return CustID;
	}

	/*
	 * MY ACCOUNT PROFILE GET CODE THROUGH WEB SERVICE
	 */

	public static ArrayList<MyAccountdataset> loadmyaccount(
			String accountnumber, String logintoken, String sessioncode) {
		// Fetches the profile of one account: AccountNumber, Token and SessionCode go to
		// UserAccount/GetMyAccountProfileMob with ismobile "1", and MyAccountHandler turns the raw
		// reply into the returned list. All four values are put directly, so none may be null.
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;

		params.put("AccountNumber", accountnumber);
		params.put("Token", logintoken);
		params.put("ismobile", "1");
		params.put("SessionCode", sessioncode);

		ArrayList<MyAccountdataset> result1 = new ArrayList<MyAccountdataset>();
		MyAccountHandler jobsParser = new MyAccountHandler();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetMyAccountProfileMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result1 = jobsParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result1);

		return result1;
	}

	/*
	 * RECURRING BILLING DETAIL GET CODE THROUGH WEB SERVICE
	 */
	public static ArrayList<Recurring_detail_dataset> loadrecurringbilling(
			String accountnumber) {
		// Sends only AccountNumber to UserAccount/GetAccountRecurringPaymentMob and returns the
		// list Recurring_detail_Handler builds from the raw reply.
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		ArrayList<Recurring_detail_dataset> result1 = new ArrayList<Recurring_detail_dataset>();
		Recurring_detail_Handler jobsParser = new Recurring_detail_Handler();

		params.put("AccountNumber", accountnumber);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetAccountRecurringPaymentMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			jobsParser.setParserObjIntoObj(l_string);
			result1 = jobsParser.fetchJobsList();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result1;
	}

	/*
	 * RECURRING BILLING DETAIL SAVE CODE THROUGH WEB SERVICE
	 */

	public static String setrecurringbilling(String accountnumber,
			String PayTypeId, String PayId, String RecPaymentDate) {

		// Saves a recurring payment through UserAccount/SetAccountRecurringPaymentMob and returns
		// the STATUS field of the first object in the decrypted result array, or "" when any step
		// fails.
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";

		String finalresult = "";
		params.put("AccountNumber", accountnumber);
		params.put("PayTypeId", PayTypeId);
		params.put("PayId", PayId);
		params.put("RecPaymentDate", RecPaymentDate);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAccountRecurringPaymentMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			// An empty or non-JSON reply throws JSONException here, caught by the outer handler,
			// so "" is returned.
			JSONObject object = new JSONObject(l_string);
			// optString gives "" for a missing field instead of throwing, so a reply without the
			// field still reaches the "null" test below.
			wholeresult = object.optString("SetAccountRecurringPaymentMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					JSONArray array = null;
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					array = new JSONArray(wholeresult);
					// getJSONObject(0) throws on an empty array; the inner catch of Exception
					// turns that, a decryption failure or a non-array text into an "" return.
					// optString then gives "" when the first object has no STATUS.
					JSONObject jobj = array.getJSONObject(0);
					finalresult = jobj.optString("STATUS");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return finalresult;
	}

	/*
	 * RECURRING BILLING DETAIL DELETE CODE THROUGH WEB SERVICE
	 */

	public static String deleterecurringbilling(String accountnumber,
			String IsDeleted, String Id) {

		// Removes a recurring payment through the same SetAccountRecurringPaymentMob endpoint as
		// setrecurringbilling; it sends IsDeleted and Id instead of PayTypeId, PayId and
		// RecPaymentDate, and returns the first STATUS in the same way.
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";
		String finalresult = "";
		params.put("AccountNumber", accountnumber);
		params.put("IsDeleted", IsDeleted);
		params.put("Id", Id);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAccountRecurringPaymentMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			// As in setrecurringbilling, a missing result field yields "" through optString, and
			// any failure after that leaves finalresult "".
			JSONObject object = new JSONObject(l_string);
			wholeresult = object
					.optString("SetAccountRecurringPaymentMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					JSONArray array = null;
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					array = new JSONArray(wholeresult);
					JSONObject jobj = array.getJSONObject(0);
					finalresult = jobj.optString("STATUS");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return finalresult;
	}

	/*
	 * MY ACCOUNT PROFILE SAVE CODE THROUGH WEB SERVICE
	 */

	public static String saveprofile(String ACCOUNTNUMBER,String customerID, String EmailId,
			String AlternateEmailId, String mobilephone, String Homephone,
			String PayTypeId, String Defaultpayid, String logintoken, String sessioncode, String FullName,
			String HintsAns, String HintsAns2,
			String SecurityQuestionId, String SecurityQuestionId2) {

		// Saves the profile through UserAccount/SetMyAccountProfileMob and returns what
		// resultaftersubmit gives: the decrypted result text, the text "null", or "" when the
		// reply is empty or the decrypted text is not a JSON array.
		String result = "";

		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		// An empty customerID switches to a reduced request carrying only AccountNumber and
		// ismobile "1"; otherwise every profile field is sent and the two security answers are
		// URL-encoded with encryptValue. A null customerID throws NullPointerException here.
		if (!customerID.equalsIgnoreCase("")) {
			params.put("CustId", customerID);
			params.put("EmailId", EmailId);
			params.put("AlternateEmailID", AlternateEmailId);
			params.put("MobilePhone", mobilephone);
			params.put("HomePhone", Homephone);
			// The "" prefix sends a null ACCOUNTNUMBER as the text "null"; the other profile
			// values are put directly and must be non-null.
			params.put("AccountNumber", "" + ACCOUNTNUMBER);
			params.put("PayTypeId", PayTypeId);
			params.put("DefaultPayId", Defaultpayid);
			params.put("Token", logintoken);
			params.put("FullName", FullName);
			params.put("SessionCode", sessioncode);
			params.put("HintsAns", encryptValue(HintsAns));
			params.put("HintsAns2", encryptValue(HintsAns2));
			params.put("SecurityQuestionId", SecurityQuestionId);
			params.put("SecurityQuestionId2", SecurityQuestionId2);
		} else {
			params.put("AccountNumber", "" + ACCOUNTNUMBER);
			params.put("ismobile", "1");
		}
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetMyAccountProfileMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				// resultaftersubmit throws JSONException for a missing field or a non-array
				// decrypted text; the catch leaves result "", which the log line then reports as
				// length 0.
				result = "" + resultaftersubmit(l_string, "SetMyAccountProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}

    /*
     * Static methods that build request parameters, send them to the server, and
     * parse the responses into datasets or strings.
     */

    /**
     * This method is used to get all Properties details
     */
    public static ArrayList<Properties_detail_dataset> loadpropertiesdetail(String CustomerID,String logintoken) {
        // Sends CustomerId to UserBilling/GetPropertiesMob and returns the list
        // Properties_detail_Handler builds from the raw reply; the list starts empty and is
        // replaced by the handler's result.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("CustomerId", CustomerID);

        ArrayList<Properties_detail_dataset> result = new ArrayList<Properties_detail_dataset>();
        Properties_detail_Handler jobsParser = new Properties_detail_Handler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserBilling", "GetPropertiesMob", getUrl(params));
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
     * This method is used to load all outages
     */
    public static String loadoutagemapdata(String AccountNumber, int IsPlannedOutage, String offset,String logintoken) {
        // Returns the decrypted GetLatLongMobResult text for the outage map, or the undecrypted
        // field text when decryption throws. AccountNumber, offset and logintoken are put directly
        // and must be non-null.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", AccountNumber);
        // IsPlannedOutage is sent as its decimal text, so 1 becomes "1"; ismobile is fixed at "1".
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("offset", offset);
        params.put("ismobile", "1");
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongMob",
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

        // If the reply is not a JSON object or lacks the field, the catch leaves result at its
        // starting value and the "null" test below still runs.
        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLatLongMobResult");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the literal text "null" skips decryption; a decryption failure is caught as
        // Throwable and result keeps the value it had before the call, which is then returned.
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }
    /**
     * This method is used to load all outages
     */
    public static String preloginloadoutagemapdata(int IsPlannedOutage, String offset,int mode) {
        // Pre-login version of the outage map call: no account number or token is sent, and Mode
        // is added as decimal text. The reply field is GetLatLongPreloginMobResult, the same
        // endpoint that preloginloadoutagecount and searchoutagemapdata_prelogin post to with
        // other parameters.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("offset", offset);
        // mode becomes decimal text through the "" prefix, so 2 is sent as "2".
        params.put("Mode", "" + mode);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongPreloginMob",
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
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLatLongPreloginMobResult");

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

        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }
    /**
     * This method is used to load all outages count in prelogin
     */
    public static String preloginloadoutagecount() {
        // Posts to Outage/GetLatLongPreloginMob with IsPlannedOutage "0", Mode "0" and the
        // device's current offset from GMT, and returns the decrypted result text.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

        // Offset of the local time zone from GMT in minutes, with its sign
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        // Although the Calendar is created in GMT, SimpleDateFormat formats in the default time
        // zone, so pattern "Z" yields the device's offset at this instant, daylight saving
        // included, such as "-0800" or "+0530".
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        String sign = localTime.substring(0, 1);
        String hours = localTime.substring(1, 3);
        String minutes = localTime.substring(3, 5);
        // The offset is rebuilt as signed minutes: "-0800" gives sign "-", hours 8 and minutes 0,
        // so 480 and "-480"; "+0530" gives 5 * 60 + 30 = 330 and "+330". The fixed substring
        // positions rely on "Z" always giving a sign followed by four digits.
        int intoffset = (Integer.parseInt(hours) * 60 + Integer.parseInt(minutes));
        String offset = sign + Integer.toString(intoffset);
        params.put("IsPlannedOutage", "0");
        params.put("offset", offset);
        params.put("Mode", "0");

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLatLongPreloginMob",
                    getUrl(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            l_string = convertStreamToString(response);
            System.out.println("Return String From Server : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLatLongPreloginMobResult");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The decrypted text is parsed as an array only inside this try; a parse failure is caught
        // with the rest, and result still holds the decrypted text that is returned.
        if (!result.equalsIgnoreCase("null")) {
            try {
                result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
                JSONArray totaloutageArray = new JSONArray(result);
                if (totaloutageArray != null && totaloutageArray.length() > 0) {
                    for (int i = 0; i < totaloutageArray.length(); i++) {
                        if (!totaloutageArray.getJSONObject(i).optString("TotalOutage").toString().equals(null)) {
                            totaloutageArray.getJSONObject(i).optString("TotalOutage");
                        }

                    }
                }

                System.out.println("decrypted result : " + response);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }
    /**
     * This method is used to search outages
     */
    public static String searchoutagemapdata(String SearchString, String Custid, int IsPlannedOutage,String logintoken,String offset) {
        // Searches the outage map through Outage/GetLocationSearchMob and returns the decrypted
        // GetLocationSearchMobResult text; offset, Custid and logintoken are put directly and must
        // be non-null.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String l_string = "";
        String result = "";

        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("offset", offset);
        // The search text is URL-encoded here and decoded again in getUrl before the final
        // encoding, so "main st" reaches the query as "main+st", encoded once.
        params.put("SearchString", URLEncoder.encode(SearchString));
        params.put("CustId", Custid);
        params.put("IsPlannedOutage", "" + IsPlannedOutage);
        params.put("Token", logintoken);

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Outage", "GetLocationSearchMob",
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
            JSONObject object = new JSONObject(l_string);
            result = object.getString("GetLocationSearchMobResult");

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
        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }
    /**
     * This method is load saving tips in prelogin
     */
    public static ArrayList<Savingtipsdataset> loadpreloginsavingtipsdetail(int CategoryId) {
        // Loads saving tips before login: only CategoryId, as decimal text through the "" prefix,
        // goes to EnergyEfficiency/GetEnergyEfficiencyPreloginMob, and PreLoginSavingTipshandler
        // builds the list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;


        params.put("CategoryId", ""+CategoryId);

        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
        PreLoginSavingTipshandler jobsParser = new PreLoginSavingTipshandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "GetEnergyEfficiencyPreloginMob",
                    getUrl(params));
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
     * This method is used to validate a one-time bill payment in prelogin
     */
    public static String loadpreloginpaybill(String AccountNumber, String MobilePhone) {
        // Validates a one-time payment before login through UserLogin/ValidateOnetimepaymentMob.
        // The same reply is used twice: PreLoginPayBillhandler parses it into the static
        // GlobalAccess.Arraypaybilldata, and the decrypted result text is also returned. The
        // static field is replaced with whatever the handler returns on every call.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;


        // Both values carry a "" prefix, so null arguments are sent as the text "null" rather than
        // making put throw.
        params.put("AccountNumber", ""+AccountNumber);
        params.put("MobilePhone", ""+MobilePhone);

        PreLoginPayBillhandler jobsParser = new PreLoginPayBillhandler();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        String result="";
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "UserLogin", "ValidateOnetimepaymentMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String l_string="";
        try {
            l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);

            jobsParser.setParserObjIntoObj(l_string);
            // This assignment is the method's side effect on shared state; it happens before the
            // decryption below, so it is made even when the returned text ends up undecrypted.
            GlobalAccess.Arraypaybilldata = jobsParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The reply is parsed a second time here, independently of the handler, to pull out the
        // encrypted result field for the return value.
        try {
            JSONObject object = new JSONObject(l_string);
            result = object.getString("ValidateOnetimepaymentMobResult");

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
        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }

    /**
     * This method is used to load Efficiency module list
     */
    public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String accountnumber) {
        // Sends AccountNumber to EnergyEfficiency/AddPromotionCategoryMob and returns the list
        // Efficiency_Modules_Parser builds from the raw reply.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        ArrayList<Efficiency_Module_Dataset> result = new ArrayList<Efficiency_Module_Dataset>();
        Efficiency_Modules_Parser jobsParser = new Efficiency_Modules_Parser();
        params.put("AccountNumber", accountnumber);
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "AddPromotionCategoryMob",
                    getUrl(params));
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
     * This method is used to load SAVING tips details
     */
    public static ArrayList<Savingtipsdataset> loadsavingtipsdetail(String accountnumber,int CategoryId,String logintoken) {
        // Loads saving tips for an account: AccountNumber and CategoryId go as text, the token as
        // given, to EnergyEfficiency/GetEnergyEfficiencyMob, and SavingTipshandler builds the
        // list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("CategoryId", ""+CategoryId);
        params.put("Token", logintoken);

        ArrayList<Savingtipsdataset> result = new ArrayList<Savingtipsdataset>();
        SavingTipshandler jobsParser = new SavingTipshandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "EnergyEfficiency", "GetEnergyEfficiencyMob",
                    getUrl(params));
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
     * This method is used to add tips to goal
     */
    public static String addtipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode) {
        // Adds a saving tip to the account's goal by posting IsDeleted "0" to
        // EnergyEfficiency/AddSavingTipsMob; deletetipstogoal posts the same fields with IsDeleted
        // "1". Returns the last non-empty Status of the decrypted array, or "" when the reply is
        // empty, "null" or does not parse.
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        params.put("IsDeleted","0");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);
        String result = "";
        InputStream response = null;

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(params));


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            // An empty reply skips all parsing and leaves result "".
            if(l_string != null && l_string.length() > 0){
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    // Decryption runs even when the field was missing or is "null"; a failure
                    // leaves wholeresult unchanged, and the "null" test below then decides whether
                    // the array parse runs.
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        JSONArray forgetpasswordarray = new JSONArray(wholeresult);
                        if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
                            // Each element with a non-empty Status overwrites result, so for
                            // [{"Status":"A"},{"Status":""},{"Status":"B"}] the method returns
                            // "B"; an element without Status gives "" from optString and is
                            // skipped.
                            for (int i = 0; i < forgetpasswordarray.length(); i++) {
                                if (!forgetpasswordarray.getJSONObject(i).optString("Status").equalsIgnoreCase("")) {
                                    result = forgetpasswordarray.getJSONObject(i).optString("Status");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = "";
                }

            }



        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return result;
    }
    /**
     * This method is used to delete the added tips to goal
     */
    public static String deletetipstogoal(String AccountNumber,String PromotionId,String logintoken,String sessioncode) {
        // Same request as addtipstogoal but with IsDeleted "1" on the same AddSavingTipsMob
        // endpoint.
        String wholeresult = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("PromotionId", PromotionId);
        params.put("AccountNumber", AccountNumber);
        params.put("IsDeleted","1");
        params.put("SessionCode",sessioncode);
        params.put("Token",logintoken);
        String result = "";
        InputStream response = null;

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency", "AddSavingTipsMob", getUrl(params));


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            if(l_string != null && l_string.length() > 0){
                try {
                    JSONObject object = new JSONObject(l_string);
                    wholeresult = object.getString("AddSavingTipsMobResult");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    System.out.println("wholeresult : " + wholeresult);
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    System.out.println("decrypted result length : " + wholeresult.length());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        JSONArray forgetpasswordarray = new JSONArray(wholeresult);
                        if (forgetpasswordarray != null && forgetpasswordarray.length() > 0) {
                            for (int i = 0; i < forgetpasswordarray.length(); i++) {
                                // Here the loop reads each element's Message rather than Status,
                                // and the last non-empty one wins.
                                if (!forgetpasswordarray.getJSONObject(i).optString("Message").equalsIgnoreCase("")) {
                                    result = forgetpasswordarray.getJSONObject(i).optString("Message");
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = "";
                }

            }



        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
        return wholeresult;
    }

    /**
     * This method is used to load connect details
     */
    public static ArrayList<ConnectMeDataset> loadconnectmedata(String accountnumber,String logintoken) {
        // Loads the contact topics for a logged-in account: IsShow "1" and isPreLogin "0" are
        // fixed flags on Connectme/GetConnectMeMob, and ConnectMeHandler builds the list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("AccountNumber", ""+accountnumber);
        params.put("Token",logintoken);
        params.put("IsShow", "1");
        params.put("isPreLogin", "0");

        ArrayList<ConnectMeDataset> result = new ArrayList<ConnectMeDataset>();
        ConnectMeHandler jobsParser = new ConnectMeHandler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "Connectme", "GetConnectMeMob",
                    getUrl(params));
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
     * This method is used to load connect demand response details
     */
    public static ArrayList<Connectme_Demand_response_dataset> loadconnectmedemandresponsedata(String PromotionId,String accountno) {
        // Sends PromotionId and accountnumber, under a lower-case key, to
        // DRProgram/GetDRProgramMob; LoadProgramDetails posts the same request with a Token added
        // and uses the same handler.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;

        params.put("PromotionId", ""+PromotionId);
        params.put("accountnumber",""+accountno);
        ArrayList<Connectme_Demand_response_dataset> result = new ArrayList<Connectme_Demand_response_dataset>();
        Connectme_Demandresponse_handler  jobsParser = new Connectme_Demandresponse_handler();

        try {
            response = executeMultipartPost(Constant.BASE_URLlocal,
                    "DRProgram", "GetDRProgramMob",
                    getUrl(params));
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
	 * Submits a message from the logged-in contact form to Connectme/SetConnectMeMob. The base
	 * fields always go out; topic fields are added only when topics matches one of the names
	 * tested below, ignoring case. Free-text fields are URL-encoded with encryptValue, while ids,
	 * dates and some e-mail fields are put as given. Returns what resultaftersubmit gives for
	 * SetConnectMeMob.
	 */
	public static String sendconnectmedata(String accountnumber, String customername, String topics, String PromotionId,
										   String subject, String comment, String AttachmentName, String lattitude, String longitude, String topicid,
										   String logintoken, String sessioncode, String ISDRVALUE, String AddressT, String DescriptionT,
										   String DateT, String PersonNameT, String AddressPersonT, String OccupationPersonT, String  OtherT, String ReporterNameT, String ReporterAddressT, String ReporterPhone, String ReporterEmailT, String SuspectRelationT, String SuspectEmailT, String FirstName, String LastName, String  PhoneNumber, String  OutageType, String  OutageAdditionalInformation, String StreetNumber, String StreetName, String AptUnit, String City, String zipcode, String CrossStreet, String Description, String Title, String Term_Condition, String serviceaccountnumber, String EmailID) {
		InputStream response = null;
		Hashtable<String, String> params = new Hashtable<String, String>();
		String result = "";
		// topics is printed and then compared many times below, so a null topics throws
		// NullPointerException at the first equalsIgnoreCase after the base fields are put.
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);

		params.put("AccountNumber", "" + accountnumber);
		params.put("custname", encryptValue(customername));
		// MailTo carries the account number, the same value as AccountNumber.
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
		// PromotionId and TopicId are sent only when non-empty; both must be non-null since
		// equalsIgnoreCase is called on them.
		if (!PromotionId.equalsIgnoreCase("")) {
			params.put("PromotionId", PromotionId);
		}

		if (!topicid.equalsIgnoreCase("")) {
			params.put("TopicId", topicid);
		}

		// Missing coordinates become "0.0", but they are sent only together with an attachment
		// name, so without an attachment no Latitude or Longitude key is present.
		if (lattitude == null) {
			lattitude = "0.0";
		}

		if (longitude == null) {
			longitude = "0.0";
		}

		// A null AttachmentName throws NullPointerException here; "" means no attachment and no
		// coordinates.
		if (!AttachmentName.equalsIgnoreCase("")) {
			params.put("AttachmentName", AttachmentName);
			params.put("Latitude", lattitude);
			params.put("Longitude", longitude);
		}

		// Water waste and water leak reports add only the encoded AddressT; the theft branch below
		// adds the full suspect and reporter set.
		if (topics.equalsIgnoreCase("Report Water Waste") ||
				topics.equalsIgnoreCase("Report Water Leak")) {
			params.put("AddressT", encryptValue(AddressT));
		}

		if (topics.equalsIgnoreCase("Report Water Theft")) {

			// Each encryptValue call returns null for a null input, and Hashtable.put then throws
			// NullPointerException, so every argument used by the matching branch must be
			// non-null.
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

		// An outage notification sends encoded name, phone, outage details, street name, city and
		// description; StreetNumber, AptUnit, zipcode and CrossStreet are put unencoded.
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

		// Program and rebate topics match both singular and plural names. In this branch City and
		// zipcode are put unencoded while OtherT and PhoneNumber are encoded, unlike the outage
		// branch where City is encoded.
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

		try {
			// The topic branches are independent if statements, but the names they test differ, so
			// at most one of them adds its fields.
			response = executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "SetConnectMeMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();

		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				// The "" prefix guards against a null return; resultaftersubmit throws
				// JSONException when the field is missing or the decrypted text is not an array,
				// leaving result "".
				result = "" + resultaftersubmit(l_string, "SetConnectMeMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}


		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}


	/**
	 * Lists service requests for an account and returns the whole reply body from
	 * Service/GetServiceRequestMob; nothing is parsed or decrypted here, so the caller must read
	 * and decrypt the GetServiceRequestMobResult field itself.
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
		// Sends only AccountNumber to Usage/GetPowerRangeMob; the parser is built with that
		// endpoint name, and loadWaterUsagerange reuses UsagesRangeParser with GetWaterRangeMob.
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
	 * Returns the dashboard usage text: the decrypted GetUsageGenerationTentativeMobResult, or the
	 * field text unchanged when decryption throws.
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
			// getString throws for a missing field, and the catch keeps result at its starting
			// value.
			result = json.getString("GetUsageGenerationTentativeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// The server returns the result encrypted unless it is "null"
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;

	}


	/**
	 * Requests minute data from the shared Usage/GetUsageGenerationMob endpoint. loadUsagehourly,
	 * loadUsageDaily, loadUsageMonthly and loadUsageSeasonal post to the same endpoint; only the
	 * parameters and the parser differ. Type, Mode and logintoken are put directly and must be
	 * non-null.
	 */
	public static ArrayList<UsageMinutesdataset> loadUsageMinute(String accountnumber, String type, String mode, String date, String logintoken, String IsWeatherEnable) {
		Hashtable<String, String> param = null;
		InputStream response = null;
		param = new Hashtable<String, String>();
		param.put("AccountNumber", "" + accountnumber);
		param.put("Type", type);
		param.put("Mode", mode);
		// date is added only when non-empty, so "" sends no date key; a null date throws
		// NullPointerException before the request.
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
	 * Hourly request on the shared endpoint: adds UsageOrGeneration and IsWeatherEnable, and fixes
	 * SeasonType at "0" and HourlyType at "F". UsagesHourlyParser builds the returned list.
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
		// As with the other usage calls, an empty date leaves the key out and a null date throws.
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
	 * Daily request on the shared endpoint with UsageOrGeneration, Type, Mode, Token,
	 * IsWeatherEnable and an optional date; UsageDailyParser is built with the endpoint name.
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
	 * Monthly request on the shared endpoint; no date key is sent, and UsageMonthlyParser is built
	 * with the endpoint name.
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
	 * Seasonal request on the shared endpoint with SeasonType passed through;
	 * Usage_seasonal_data_handler builds the list through fetchUsage_seasonal_datalist.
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
		// year is sent only when SeasonType is not "0"; for SeasonType "0" yearSelected is never
		// put, so it may even be null, while a null SeasonType throws at the put above.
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
	 * Net usage seasonal request: posts to Usage/GetNetUsageGenerationMob with HourlyType "H" and
	 * no UsageOrGeneration, and parses with NetUsage_seasonal_data_handler.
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
		// Same year rule as loadUsageSeasonal: the key appears only for a SeasonType other than
		// "0".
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
	 * Water seasonal request: the account number travels under WaterAccountNumber, and both the
	 * endpoint and the parser use GetWaterUsageMob; the handler class is the one the power version
	 * uses.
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
	 * Gas seasonal request on Usage/GetGasUsageMob, with the same year rule and the same seasonal
	 * handler class built with the gas endpoint name.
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
	 * Net hourly request on Usage/GetNetUsageGenerationMob with an optional date and
	 * IsWeatherEnable; NetUsagesHourlyparser builds the list.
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

	// Static helpers that call the web service and parse usage, generation, footprint and
	// service-request results.

	public static ArrayList<NetUsagesDailydataset> loadNetUsageDaily(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		// Net daily request on the same GetNetUsageGenerationMob endpoint as the net hourly and
		// monthly calls; the parser class alone tells the three apart on the client side.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable",IsWeatherEnable);
		// Empty date means no date key; null throws before the request is sent.
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}
		params.put("Token", logintoken);

		ArrayList<NetUsagesDailydataset> result = new ArrayList<NetUsagesDailydataset>();
		NetUsagesDailyparser jobsParser;
		jobsParser = new NetUsagesDailyparser();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "Usage",
					"GetNetUsageGenerationMob", getUrl(params));
		}  catch (Exception e1) {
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

	public static ArrayList<NetUsagesMonthlydataset> loadNetUsageMonthly(
			String accountnumber, String type, String mode, String logintoken) {

		// Net monthly request: no date or weather flag, only AccountNumber, Type, Mode and Token.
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

	public static ArrayList<generation_dataset> loadgenerationdata(String accountnumber,int islastdays,int Iskwhdollervalue,String date,String logintoken, String IsWeatherEnable) {

		// Loads generated and expected values from Generation/GetGeneratedAndExpectedMob;
		// GenerationHandler builds the list through fetchgenerationList.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		// IsLastTendays and IsUSD are the int arguments as decimal text, so 1 and 0 become "1" and
		// "0".
		params.put("IsLastTendays", "" + islastdays);
		params.put("IsUSD","" + Iskwhdollervalue);
		params.put("IsWeatherEnable", IsWeatherEnable);
		// date is added, with a "" prefix, only when non-empty.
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

	public static ArrayList<UsagesRangeDataset> loadWaterUsagerange(String accountnumber) {

		// Water range request: AccountNumber goes to Usage/GetWaterRangeMob, and UsagesRangeParser
		// is built with the same endpoint name.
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

	public static ArrayList<UsageHourlydataset> loadWaterUsageHourly(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		// Water hourly request on Usage/GetWaterUsageMob; the account goes as WaterAccountNumber
		// and Usages_Water_Hourly_Parser reads the reply.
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

		// Water daily request on the same GetWaterUsageMob endpoint, parsed by the power
		// UsageDailyParser built with the water endpoint name.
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

	public static WaterUsageInfo loadWaterUsageMonthly(String accountnumber,
			String type, String mode, String logintoken) {

		// Returns a WaterUsageInfo holding two results from one parse: the monthly list and the
		// meter date list.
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
			// Both lists come from the same parser state, so fetchJobsListDate must be called
			// after setParserObjIntoObj, as here.
			infoUsage.setUsageMonthlyInfo(result);
			infoUsage.setUsageMeterDateinfo(jobsParser.fetchJobsListDate());
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return infoUsage;
	}

	/**
	 * Loads the electric vehicle data with IsShow and ismobile fixed at "1" from
	 * ElectricVehicle/GetElectricVehicleMob; PEVParser builds the list.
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

	public static String loadfootprint(String accountnumber, String latitude,
			String longitude, String logintoken) {
		// Returns the decrypted GetGPSMyFootPrintMobResult text for a location, or the field text
		// unchanged when decryption throws.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string = "",result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		// latitude and longitude get a "" prefix, so null coordinates go out as the text "null"
		// instead of making put throw.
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
			result = new JSONObject(l_string).getString("GetGPSMyFootPrintMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the text "null" skips decryption and is returned unchanged after the message is
		// printed.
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

	public static String searchmyfootprintdata(String SearchString,String AccountNumber ,String logintoken) {
		// Searches the footprint data through MyFootPrint/SearchMyFootPrintMob and returns the
		// decrypted result text; all three values are put directly and must be non-null.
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

	public static String loadcomparespendingdata(String AccountNumber,
			String type, String logintoken) {

		// CompareSpending has one endpoint per utility, here power; loadcomparespendinggasdata and
		// loadcomparespendingwaterdata take the same AccountNumber, Type and Token and return the
		// decrypted result text in the same way.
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

		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}

	public static String loadcomparespendinggasdata(String AccountNumber,String type, String logintoken) {

		// Gas and CO2 comparison through CompareSpending/GetCompareSpendingCo2GasMob.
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
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}

	public static String loadcomparespendingwaterdata(String AccountNumber,
			String type, String logintoken) {

		// Water comparison through CompareSpending/GetCompareSpendingWaterMob.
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

		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}

	/**
	 * Submits a logged-in service request through Service/SetServiceRequestMob and returns what
	 * resultaftersubmit gives. The reason text chooses which address fields are sent.
	 */
	public static String sendservicerequestdata(String accountnumber,String reason, String DateTime, String name,String phoneno, int pets, int lockedgates, String Comments,String AttachmentName, String lattitude, String longitude,String BusinessPhone, String logintoken, String sessioncode,String StreetNo, String StreetName, String City, String State,String ZipCode, String UnitNo, String MovingInDate,String MailingStreetNo, String MailingStreetName,String MailingCity, String MailingState, String MailingZipCode,String MailingUnitNo, String EmailAddress, String MovingOutDate,String Mod, String MailingMod, String serviceaccountnumber) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		// Commas are removed from DateTime before sending, so "a,b,c" becomes "abc"; a null
		// DateTime throws NullPointerException here, before any request is made.
		String DateTimevalue = DateTime.replaceAll(",", "");
		params.put("AccountNumber", "" + accountnumber);
		// MailTo carries the account number again, as in sendconnectmedata.
		params.put("MailTo", "" + accountnumber);
		params.put("Reason", reason);
		params.put("DateTime", DateTimevalue);
		params.put("Name", name);
		params.put("HomePhone", phoneno);
		// pets and lockedgates are ints sent as decimal text for every reason.
		params.put("Pets", "" + pets);
		params.put("LockedGate", "" + lockedgates);
		params.put("MessageBody", Comments);
		params.put("IsShow","0");
		params.put("IsPreLogin", "0");
		params.put("ServiceAccountNumber", "" + serviceaccountnumber);
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);

		// Missing coordinates default to "0.0" but are sent only together with an attachment name;
		// a null AttachmentName throws at the test below.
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

		// An empty BusinessPhone is still put as "", so the key is always present; a null one
		// throws NullPointerException here.
		if (BusinessPhone.equalsIgnoreCase("")) {
			params.put("BusinessPhone", "");
		} else {
			params.put("BusinessPhone", "" + BusinessPhone);
		}

		// Move In sends the new service address and the mailing address; Move Out sends the
		// moving-out date and the mailing address; Service Transfer sends both dates, Mod,
		// MailingMod and both addresses. Any other reason adds none of these. Matching ignores
		// case.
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
			// Move Out omits the service address fields, so StreetNo through UnitNo and
			// MovingInDate may be null for this reason.
			params.put("MovingOutDate", MovingOutDate);
			params.put("MailingStreetNo", MailingStreetNo);
			params.put("MailingStreetName", MailingStreetName);
			params.put("MailingCity", MailingCity);
			params.put("MailingState", MailingState);
			params.put("MailingZipCode", MailingZipCode);
			params.put("MailingUnitNo", MailingUnitNo);
			params.put("EmailAddress", EmailAddress);
		} else if (reason.equalsIgnoreCase("Service Transfer")) {
			// Service Transfer puts MovingInDate twice with the same value; the later put simply
			// replaces the earlier one.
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
				result = "" + resultaftersubmit(l_string, "SetServiceRequestMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}


	/* To get Billing Information */
	public static ArrayList<Billing_dataset> loadbilling(String Accountnumber , String logintoken) {

		// Loads the bill with ismobile "1" from UserBilling/GetBillMob; Billingparser builds the
		// list, the same parser loadpowerpaynowinfo uses for its endpoint.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetBillMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();
			 
		}catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------", "Apply Result :: " + result);
		return result;

	}

	
	/**
	 * Submits a bill payment through PaymentGateway/SetPaymentInfoMob and returns a
	 * Paymentgatewaydataset, or null when the result is "null" before or after decryption, the
	 * array is empty, or a JSON step fails.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(String Accountnumber ,String BillingId, String amountpaid,String PayId,String Paymenttypeid, float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken, String sessioncode) {

		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt(); 
		Paymentgatewaydataset paymentgatewayObject = null;
		 params.put("AccountNumber", "" + Accountnumber);
		 params.put("BillingId", BillingId);
		 params.put("PowerAmount", amountpaid);
		 // The float amounts are sent with String.valueOf, so 2.5f becomes "2.5" and 0f becomes
		 // "0.0"; PowerAmount is the string amountpaid as given.
		 params.put("WaterAmount", String.valueOf(WaterAmount));
		 params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		 params.put("co2amount", String.valueOf(co2amount));
		 params.put("PayID", PayId);
		 params.put("PaymentTypeId","" + Paymenttypeid);
		 params.put("Token", logintoken);
		 params.put("SessionCode", sessioncode);


		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"PaymentGateway","SetPaymentInfoMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		try {
			 
			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			JSONArray BillStatusarray;

			try {
				String wholeresult =new JSONObject(l_string).getString("SetPaymentInfoMobResult");
				// A JSON null result ends the method at once with the still-null object.
				if (wholeresult.equalsIgnoreCase("null")) {

					return paymentgatewayObject;

				}

				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());

				}
				
				catch (Throwable e) {
					e.printStackTrace();
				}

				// If decryption threw, wholeresult still holds the encrypted text, which passes
				// this test and goes on to the array parse, where a failure is caught and null
				// returned.
				if (wholeresult.equalsIgnoreCase("null")) {

					return paymentgatewayObject;

				}

				BillStatusarray = new JSONArray(wholeresult);

				if (BillStatusarray == null) {

					return paymentgatewayObject;

				}

				// An empty array returns null, the same value as a failed call, so callers cannot
				// tell the two apart.
				if (BillStatusarray.length() <= 0) {

					return paymentgatewayObject;

				}
				for (int i = 0; i < BillStatusarray.length(); i++) 
				{
					// A new object is created for each element, so with several elements only the
					// last one's amount, message, status, transactionid and RemainingAmount are
					// returned; for a one-element array that element is returned.
					paymentgatewayObject = new Paymentgatewaydataset();

					if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) 
					{

						paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));

					}

					if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) 
					{

						paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));

					}


					if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) 
					{

						paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));

					}

					if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) 
					{

						paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));

					}

					if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) 
					{

						paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			}
		catch (IOException e) {

			e.printStackTrace();
		}


		return paymentgatewayObject;

	}

	
	public static ArrayList<Billing_dataset> loadpowerpaynowinfo(String Accountnumber ,String logintoken) {


		// Loads the pay-now amounts from UserBilling/GetBillPayNowMob without the ismobile flag;
		// Billingparser builds the list as in loadbilling.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		params.put("Token", logintoken);
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetBillPayNowMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}

	
	/* To get payment credit (transaction) details of a bill */
	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(String Accountnumber ,String billingid ,String logintoken) {


		// Loads the transaction details of one bill from UserBilling/GetTransactionDetailsMob;
		// Paybill_PAyment_Credit_parser builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		// The bill id goes under the lower-case key billingid.
		params.put("billingid", billingid);
		params.put("Token", logintoken);
		ArrayList<Paybill_payment_Credit_Dataset> result = new ArrayList<Paybill_payment_Credit_Dataset>();
		Paybill_PAyment_Credit_parser jobsParser = new Paybill_PAyment_Credit_parser();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetTransactionDetailsMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}
	

	/* To get billing history information */
	public static ArrayList<Historydataset> loadhistorydata(String Accountnumber ,String logintoken) {


		// Loads the bill history with ismobile "1" from UserBilling/GetBillHistoryMob;
		// HistoryHandler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		ArrayList<Historydataset> result = new ArrayList<Historydataset>();
		HistoryHandler jobsParser = new HistoryHandler();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetBillHistoryMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}
	

	/* To get the decrypted bank routing information for a routing number */
	public static String  GetRoutingNumber(String RoutingNumber,String logintoken) {


		// Looks up bank routing information through UserBilling/GetBankRoutingMob and returns the
		// decrypted result text, or "" on any failure.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt(); 
		// Only RoutingNumber is put into the request.
		params.put("RoutingNumber", RoutingNumber);
		 
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetBankRoutingMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			
			
			try {
				// A missing field throws JSONException and leaves result ""; the text "null" skips
				// decryption and also leaves "".
				String wholeresult =new JSONObject(l_string).getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					 result=wholeresult;
					System.out.println("decrypted result length : "+wholeresult.length());

				}
				
				catch (Throwable e) {
					e.printStackTrace();
				}

				}
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result length :: " + result.length());
		return result;

	}
	
	
	/* To load setting information */
	public static ArrayList<Settingdataset> loadsettinginfo(String Accountnumber, String customerid,String logintoken,String sessioncode) {


		// Loads the account settings for AccountNumber and CustId from
		// UserAccount/GetMyAccountSettingMob; SettingInfoParser builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		params.put("CustId", customerid);
		params.put("Token", logintoken);
		params.put("sessioncode", sessioncode);
		ArrayList<Settingdataset> result = new ArrayList<Settingdataset>();
		SettingInfoParser jobsParser = new SettingInfoParser();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","GetMyAccountSettingMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}

	/* To send setting information */
	public static String sendsettinginfo(String customerid, String accountnumber,
			int UsageConfig, int PaymentConfig,
			String Paperless, String BudgetFiftyNotify,
			String BudgetSeventyFiveNotify, String BudgetNinetyNotify,
			String Language, String BudgetOtherNotify, String carid,
			String HoursFrom, String HoursTo, String IsQuietHours,
			String logintoken , String sessioncode, String water_hcf, String water_gallon, String xml, int BillReminder) {



		// Saves the settings through UserAccount/SetAddressProfileMob and returns what
		// resultaftersubmit gives. Each boolean setting arrives as a string and is sent as "1"
		// only when it equals "true" ignoring case; any other text, such as "yes" or "", becomes
		// "0". A null one throws NullPointerException before the request is sent.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";

		params.put("CustId", customerid);
		params.put("AccountNumber", ""+accountnumber);
		// The two config ints are sent as decimal text.
		params.put("UsageConfig", ""+UsageConfig);
		params.put("PaymentConfig", "" + PaymentConfig);

		if(Paperless.equalsIgnoreCase("true")){
			params.put("Paperless", "1");
		}
		else{
			params.put("Paperless", "0");
		}
		if(BudgetFiftyNotify.equalsIgnoreCase("true")){
			params.put("BudgetFiftyNotify", "1");

		}
		else{
			params.put("BudgetFiftyNotify", "0");
		}
		if(BudgetSeventyFiveNotify.equalsIgnoreCase("true")){
			params.put("BudgetSeventyFiveNotify", "1");
		}

		else{
			params.put("BudgetSeventyFiveNotify", "0");
		}

		if(BudgetNinetyNotify.equalsIgnoreCase("true")){
			params.put("BudgetNinetyNotify", "1");
		}

		else{
			params.put("BudgetNinetyNotify", "0");
		}
		// xml, Language, BudgetOtherNotify, logintoken, sessioncode and carid are put directly and
		// must be non-null; HoursFrom and HoursTo get a "" prefix, so a null is sent as "null".
		params.put("xml", xml);
		// DashboardOption "1" and GraphMode "0" are fixed values of this request.
		params.put("DashboardOption", "1");
		params.put("GraphMode", "0");
		params.put("LanguageCode", Language);
		params.put("BudgetOtherNotify", BudgetOtherNotify);
		params.put("HoursFrom", ""+HoursFrom);
		params.put("HoursTo", ""+HoursTo);
		if(IsQuietHours.equalsIgnoreCase("true")){
			params.put("IsQuietHours", "1");
		}
		else{
			params.put("IsQuietHours", "0");
		}
		params.put("Token", logintoken);
		params.put("SessionCode", sessioncode);
		// The two water unit flags follow the same "true" to "1" rule, under the keys IsShowHCF
		// and IsShowGallon.
		if(water_hcf.equalsIgnoreCase("true")){
			params.put("IsShowHCF", "1");
		}else{
			params.put("IsShowHCF", "0");
		}
		if(water_gallon.equalsIgnoreCase("true")){
			params.put("IsShowGallon", "1");
		}else{
			params.put("IsShowGallon", "0");
		}
		params.put("CarId", carid);
		// The bill pay reminder (0 = 7, 1 = 10, 2 = 14 days) goes back under the names the settings
		// load reads it from.
		params.put("PaySevenNotify", BillReminder == 0 ? "1" : "0");
		// A BillReminder outside 0 to 2, such as 3, sets all three reminder flags to "0".
		params.put("PayTenNotify", BillReminder == 1 ? "1" : "0");
		params.put("PayFourteenNotify", BillReminder == 2 ? "1" : "0");
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","SetAddressProfileMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result=""+resultaftersubmit(l_string,"SetAddressProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result length :: " + result.length());
		return result;

	}
	
	
	/* To load payment detail info */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(String customerID,String logintoken) {

		
		// Loads the saved payment modes for a customer from UserBilling/GetPaymentsDetailsMob;
		// Payment_details_Handler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();

		
		InputStream response = null;

		params.put("CustomerId", customerID);

		
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			result = jobsParser.fetchJobsList();
			 
		}catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------", "Apply Result :: " + result);
		return result;

	}
	
	
	/* To load payment detail info, filtered by bank and card */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(String customerID,Boolean bank,Boolean card , String logintoken) {

		
		// Same request as the other loadpaymentdetail; the bank and card flags go only to the
		// parser, not to the server.
		Hashtable<String, String> params = new Hashtable<String, String>();

		
		InputStream response = null;

		params.put("CustomerId", customerID);

		
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			// The three-argument parser call receives the flags, so any filtering by bank or card
			// happens in Payment_details_Handler.
			jobsParser.setParserObjIntoObj( l_string,bank,card);
			result = jobsParser.fetchJobsList();
			 
		}catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------", "Apply Result :: " + result);
		return result;

	}
	
	
	/* To load payment detail info as the raw response string */
	public static String billingloadpaymentdetail(String customerID,Boolean bank,Boolean card , String logintoken) {

		
		// Sends the same GetPaymentsDetailsMob request but returns the whole reply body unparsed
		// for the caller to handle.
		Hashtable<String, String> params = new Hashtable<String, String>();

		
		InputStream response = null;

		params.put("CustomerId", customerID);

		
		ArrayList<Payment_detail_Dataset> result = new ArrayList<Payment_detail_Dataset>();
		Payment_details_Handler jobsParser = new Payment_details_Handler();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserBilling","GetPaymentsDetailsMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

			String l_string="";
		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			 
		}catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------", "Apply Result :: " + result);
		return l_string;

	}
	
	
	/* To send electric vehicle setting information */
	public static String sendelectricvehicledata(String accountnumber , int carid , int  togglebutton, String interiortemp, String schedulechargetime , String logintoken, String sessioncode) {

		// Saves the vehicle settings through ElectricVehicle/SetElectricVehicleMob with IsShow "0"
		// and returns what resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";
		params.put("AccountNumber", ""+accountnumber);
		// carid and togglebutton are ints sent as decimal text; the temperature, charge time,
		// session and token strings are put directly and must be non-null.
		params.put("CarId", ""+carid);
		params.put("IsOn", ""+togglebutton);
		params.put("IsShow", "0");
		params.put("InteriorTemp", interiortemp);
		params.put("ScheduleChargeTime", schedulechargetime);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);


		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"ElectricVehicle","SetElectricVehicleMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				result=""+resultaftersubmit(l_string,"SetElectricVehicleMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result length :: " + result.length());
		return result;

	}
	
	
	/* inbox data	 */
	public static ArrayList<Inboxgriddataset> loadinboxdata(String Accountnumber , String placeholdername, String logintoken, int pageNo, String timeOffset) {


		// Fetches one page of inbox messages from Notifications/GetInboxMessagesMob. Folder names
		// are turned into numeric ids before sending; a name that matches none passes through
		// unchanged, except "All mail", which is sent as an empty id.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		// The tests run in sequence rather than as else-if, but each replacement is a number that
		// no later name matches, so at most one replacement happens; matching ignores case, so
		// "trash" gives "9". A null placeholdername throws here.
		if(placeholdername.equalsIgnoreCase("Outage")){
			placeholdername="1";
		}if(placeholdername.equalsIgnoreCase("Connect Me")){
			placeholdername="2";
		} 
		if (placeholdername.equalsIgnoreCase("Services")) {
			placeholdername = "3";
		} 
		if (placeholdername.equalsIgnoreCase("Billing")) {
			placeholdername = "4";
		}
		if (placeholdername.equalsIgnoreCase("Demand Response")) {
			placeholdername = "5";
		}
		if (placeholdername.equalsIgnoreCase("Inbox")) {
			placeholdername = "7";
		}
		if (placeholdername.equalsIgnoreCase("Sent")) {
			placeholdername = "8";
		}
		if (placeholdername.equalsIgnoreCase("Trash")) {
			placeholdername = "9";
		}

		if (placeholdername.equalsIgnoreCase("Saved")) {
			placeholdername = "10";
		}
		if (placeholdername.equalsIgnoreCase("Leak Alert")) {
			placeholdername = "13";
		}
		String PlaceHolderId = placeholdername;
		
		// Sorting is left empty, PageSize is fixed at 10 and PageIndex is pageNo as decimal text,
		// so callers page through results in blocks of ten.
		params.put("PlaceHolderId", ""+(PlaceHolderId.equalsIgnoreCase("All mail") ? "" : PlaceHolderId));
		params.put("Token", logintoken);
		params.put("Sortorder", "");
		params.put("SortColumn", "");
		params.put("PageIndex", String.valueOf(pageNo));
		params.put("PageSize", "10");
		params.put("Timeoffset", timeOffset);

		ArrayList<Inboxgriddataset> result = new ArrayList<Inboxgriddataset>();
		InboxgridHandler jobsParser = new InboxgridHandler();
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"Notifications","GetInboxMessagesMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {


			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			jobsParser.setParserObjIntoObj( l_string);
			// The reply goes to InboxgridHandler and the list comes from fetchinboxList.
			result = jobsParser.fetchinboxList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}


	public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(
			String Accountnumber, String MessageId, String offset) {

		// Loads the body of one message from Notifications/GetMessageBodyMob with the caller's
		// time offset; InboxdetailHandler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("AccountNumber", "" + Accountnumber);
		params.put("MessageId", "" + MessageId);
		params.put("Timeoffset", offset);

		ArrayList<Inboxdetaildataset> result = new ArrayList<Inboxdetaildataset>();

		InboxdetailHandler jobsParser = new InboxdetailHandler();

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"GetMessageBodyMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);

			result = jobsParser.fetchinboxList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}

	public static String updateinboxmsgdetails(String AccountNumber,
			String MessageID, String MessageDetailId, String IsTrashed,
			String IsRead, String IsSaved, String IsDeleted, String logintoken , String sessioncode) {

		// Updates the state of one message through Notifications/UpdateMessageDetailsMob and
		// returns what resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		params.put("MessageID", MessageID);

		// Each flag is sent only when non-empty, so passing "" leaves that property out of the
		// request; all of them must be non-null.
		if (!MessageDetailId.equalsIgnoreCase("")) {
			params.put("MessageDetailId", MessageDetailId);
		}

		if (!IsTrashed.equalsIgnoreCase("")) {
			params.put("IsTrashed", IsTrashed);
		}
		if (!IsRead.equalsIgnoreCase("")) {
			params.put("IsRead", IsRead);
		}
		if (!IsSaved.equalsIgnoreCase("")) {
			params.put("IsSaved", IsSaved);
		}
		if (!IsDeleted.equalsIgnoreCase("")) {
			// IsDeleted goes out under the key IsDelete.
			params.put("IsDelete", IsDeleted);
		}

		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);

		String result = "";

		InputStream response = null;

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"UpdateMessageDetailsMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			try {
				result = ""
						+ resultaftersubmit(l_string,
								"UpdateMessageDetailsMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String getMailCount(String AccountNumber) {

		// Returns the decrypted GetNotificationCountMobResult text for Mode "1", or "" if the
		// reply is empty, lacks the field, is "null" or fails to decrypt.
		String result = "";

		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		params.put("Mode", "1");

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"GetNotificationCountMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {

			l_string = convertStreamToString(response);

			System.out.println("result from server for mail count :"
					+ l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {

				JSONObject jsonResponse = new JSONObject(l_string);

				String wholeresult = jsonResponse
						.getString("GetNotificationCountMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return result;

	}

	public static String replyinboxmsg(String AccountNumber, String MessageID,
			String Msgbody, String attachmentname, String attachmentlatitude,
			String attachmentlongitude, String sessioncode) {

		// Sends a reply to a message through Notifications/MsgReplyMob and returns what
		// resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();

		// The sender's account number goes out under the key CreatedBy.
		params.put("CreatedBy", AccountNumber);
		params.put("MessageId", MessageID);
		params.put("MessageBody", encryptValue(Msgbody));
		// The body is URL-encoded by encryptValue; AttachmentName is always put, so it must be
		// non-null, with "" for none.
		params.put("AttachmentName", attachmentname);
		params.put("SessionCode", sessioncode);

		String result = "";

		InputStream response = null;

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Notifications",
					"MsgReplyMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			try {

				result = "" + resultaftersubmit(l_string, "MsgReplyMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String loadbudgetannualygoal(String accountnumber,
			String logintoken) {

		// Returns the decrypted GetMyYearlyGoalMobResult text from UserBilling, or the field text
		// unchanged when decryption throws.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String l_string = "";
		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling",
					"GetMyYearlyGoalMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			l_string = convertStreamToString(response);

			System.out.println("Return String From Server : " + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// The field is copied into result only after getString succeeds; on failure result keeps
		// its starting value.
		try {
			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("GetMyYearlyGoalMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {

				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);

				System.out.println("decrypted result : " + response);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public static String likesavingtips(String AccountNumber,
			String PromotionId, String likeorunlike, String logintoken) {

		// Records a like or unlike of a tip through EnergyEfficiency/LikeSavingTipMob; IsLike
		// carries likeorunlike as given.
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("PromotionId", PromotionId);
		params.put("AccountNumber", AccountNumber);
		params.put("IsLike", "" + likeorunlike);
		params.put("Token", logintoken);

		String result = "";

		InputStream response = null;

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"EnergyEfficiency",
					"LikeSavingTipMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			try {
				// Unlike most submit calls the result is assigned without a "" prefix;
				// resultaftersubmit never returns null, so the effect is the same.
				result = resultaftersubmit(l_string, "LikeSavingTipMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String viewedservice(String PromotionId) {

		// Records that a tip was viewed: only PromotionId is sent to
		// EnergyEfficiency/ViewSavingTipMob.
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("PromotionId", PromotionId);

		String result = "";

		InputStream response = null;


		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"EnergyEfficiency",
					"ViewSavingTipMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			try {
				result = resultaftersubmit(l_string, "ViewSavingTipMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String loadbudgetmybill_monthlygoal(String AccountNumber,
			String logintoken, String sessioncode) {

		// Returns the decrypted GetMyBudgetBillMobResult text for an account, with SessionCode and
		// Token sent along.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String l_string = "";
		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", AccountNumber);
		params.put("SessionCode", sessioncode);
		params.put("Token", logintoken);

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling",
					"GetMyBudgetBillMob", getUrl(params));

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
			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("GetMyBudgetBillMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {

				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);

				System.out.println("decrypted result : " + response);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public static String sendBillingbudget(String accountnumber,
			int togglevalue, String amount, String logintoken) {

		// Saves the budget amount and its notification toggle through
		// UserBilling/SetMyBudgetBillMob and returns what resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String l_string;

		String result = "";

		params.put("AccountNumber", "" + accountnumber);
		params.put("Amount", "" + amount);
		// Notify is the int toggle as decimal text through Integer.toString; Amount gets a ""
		// prefix, so a null amount is sent as "null".
		params.put("Notify", Integer.toString(togglevalue));
		params.put("Token", logintoken);

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling",
					"SetMyBudgetBillMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			l_string = convertStreamToString(response);

			System.out.println("return string: " + l_string);

			try {
				result = ""
						+ resultaftersubmit(l_string,
								"SetMyBudgetBillMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	public static String loadbudget_efficiencyrank(String accountnumber,
			String logintoken) {

		// Returns the decrypted GetEfficiencyRankMobResult text for an account.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String l_string = "";
		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		params.put("Token", logintoken);

		try {

			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling",
					"GetEfficiencyRankMob", getUrl(params));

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
			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("GetEfficiencyRankMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {

				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);

				System.out.println("decrypted result : " + response);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public static ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(
			String latitude, String longitude, String AccountNumber,
			String logintoken) {

		// Loads charging stations near a location from ElectricVehicle/GetGPSChargingStationsMob;
		// the coordinates get a "" prefix, and PevChargeStationParser builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("AccountNumber", "" + AccountNumber);
		params.put("latitude", "" + latitude);
		params.put("longitude", "" + longitude);
		params.put("Token", logintoken);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();

		PevChargeStationParser jobsParser = new PevChargeStationParser();

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"ElectricVehicle",
					"GetGPSChargingStationsMob", getUrl(params));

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

	public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(
			String searchtext, String accountnumber, String logintoken) {

		// Searches charging stations by text through ElectricVehicle/SearchChargingStationsMob; a
		// different handler class reads this reply but returns the same dataset type as the
		// location search.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("searchtext", "" + searchtext);
		params.put("accountnumber", "" + accountnumber);
		params.put("Token", logintoken);

		ArrayList<PevChargeStationdataset> result = new ArrayList<PevChargeStationdataset>();

		searchevchargingstationhandler jobsParser = new searchevchargingstationhandler();

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"ElectricVehicle",
					"SearchChargingStationsMob", getUrl(params));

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


	public static String insertpaycreditcard(String customerid,
			String CardName, String Cardtype, String Cardnumber,
			String Expierymonth, String Expieryyear, String cvv,
			String logintoken) {

		// Adds a card as a payment mode: IsBankAccount "0" and Mode "3" go to
		// UserBilling/SetInsertBillPayModeMob. insertpaycardofbank, UpdatePaymentInfoBank,
		// UpdatePaymentInfoCard and DeletePaymentInfo_CardorBank post to the same endpoint with
		// other fields. Returns the decrypted result text or "".
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("Custid", customerid);
		params.put("CardName", CardName);
		params.put("CardType", Cardtype);
		params.put("CardNumber", Cardnumber);
		params.put("ExpiryMonth", Expierymonth);
		params.put("ExpiryYear", Expieryyear);
		params.put("Mode", "3");
		params.put("IsBankAccount", "0");
		params.put("SecurityCode", cvv);
		params.put("Token", "" + logintoken);

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserBilling",
					"SetInsertBillPayModeMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

			try {
				JSONObject jsonResponse = new JSONObject(l_string);

				String wholeresult = jsonResponse
						.getString("SetInsertBillPayModeMobResult");

				// The text "null" skips decryption and leaves result ""; a decryption failure also
				// leaves "".
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);

						result = wholeresult;

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	// Reads the "<methodname>Result" field of the response and decrypts it.
	public static String resultaftersubmit(String response, String methodname)
			throws JSONException {

		// Shared tail of the submit calls. The field name is built from methodname, so
		// "SetPlugMob" reads "SetPlugMobResult". An empty response returns "" without parsing; a
		// missing field makes getString throw JSONException, which propagates to the caller.
		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		if (response != null && response.length() > 0) {

			JSONObject jsonResponse = new JSONObject(response);

			wholeresult = jsonResponse.getString(methodname + "Result");

			try {
				System.out.println("wholeresult : " + wholeresult);
				// Decryption is attempted even when the field is the text "null"; a failure leaves
				// the encrypted text in wholeresult, which then has to pass the array parse below.
				wholeresult = dataDecrpyt.Decrypt(wholeresult,
						Constant.EncryptDecryptKey);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			if (!wholeresult.equalsIgnoreCase("null")) {
				// Unless the text is "null", it must parse as a JSON array or JSONException
				// propagates, so callers that catch it keep their "" result. The array is used
				// only as this check; the decrypted text itself is returned.
				JSONArray forgetpasswordarray = new JSONArray(wholeresult);

				if (forgetpasswordarray != null
						&& forgetpasswordarray.length() > 0) {
					for (int i = 0; i < forgetpasswordarray.length(); i++) {
						if (!forgetpasswordarray.getString(i).toString()
								.equals(null)) {

						}
					}
				}
			}
		}

		return wholeresult;

	}

	public static String insertpaycardofbank(String customerid,
			String bankname, String bankholdername, String bankaccount,
			String bankrouting, String logintoken) {

		// Adds a bank account as a payment mode: IsBankAccount "1" and Mode "3" on the shared
		// SetInsertBillPayModeMob endpoint; returns the decrypted result text.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("Custid", customerid);
		params.put("IsBankAccount", "1");
		params.put("Mode", "3");
		params.put("BankName", bankname);
		params.put("AccountHolderName", bankholdername);
		params.put("BankAccount", bankaccount);
		params.put("BankRouting", bankrouting);
		params.put("Token", "" + logintoken);

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"UserBilling",
					"SetInsertBillPayModeMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {

			l_string = convertStreamToString(response);

			System.out.println("return string : " + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the reply does not parse or lacks the field, result keeps its starting value and
		// reaches the "null" test unchanged.
		try {

			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("SetInsertBillPayModeMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!result.equalsIgnoreCase("null")) {
			try {

				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);

				System.out.println("decrypted result : " + response);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	public static ArrayList<Usages_Gas_Hourly_dataset> loadGasUsagehourly(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {

		// Gas hourly request on Usage/GetGasUsageMob with an optional date, IsWeatherEnable and
		// the fixed HourlyType "F"; Usages_Gas_Hourly_parser builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable", IsWeatherEnable);

		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);
		params.put("HourlyType", "F");

		ArrayList<Usages_Gas_Hourly_dataset> result = new ArrayList<Usages_Gas_Hourly_dataset>();

		Usages_Gas_Hourly_parser jobsParser = new Usages_Gas_Hourly_parser();

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"Usage",
					"GetGasUsageMob", getUrl(params));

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

	public static ArrayList<Usages_Gas_Dailydataset> loadGasUsageDaily(
			String accountnumber, String type, String mode, String date,
			String logintoken, String IsWeatherEnable) {
		// Gas daily request on the same GetGasUsageMob endpoint; Usages_Gas_Dailyparser is built
		// with the endpoint name.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable", IsWeatherEnable);

		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		ArrayList<Usages_Gas_Dailydataset> result = new ArrayList<Usages_Gas_Dailydataset>();

		Usages_Gas_Dailyparser jobsParser = new Usages_Gas_Dailyparser("GetGasUsageMob");

		try {

			response = executeMultipartPost(
					Constant.BASE_URLlocal,
					"Usage",
					"GetGasUsageMob", getUrl(params));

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


	public static ArrayList<Usages_Gas_Monthly_dataset> loadGasUsageMonthly(String accountnumber, String type, String mode, String logintoken)
	{
		// Gas monthly request: no date or weather flag; Usages_Gas_Monthlyparser is built with the
		// endpoint name.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("Token", logintoken);
		

		ArrayList<Usages_Gas_Monthly_dataset> result = new ArrayList<Usages_Gas_Monthly_dataset>();
		Usages_Gas_Monthlyparser jobsParser = new Usages_Gas_Monthlyparser("GetGasUsageMob");
		try {   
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

	public static String ecobee_checkrefreshtokendata(String customerid, String LoginToken) {
		// Checks the stored thermostat token through EcobeeService/CheckRefreshTokenMob and
		// returns the Status of the first object in the decrypted array, or "" when the reply is
		// empty, "null" before or after decryption, or any JSON step fails.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "";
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
				JSONObject jobject = new JSONObject(l_string);
				wholeresult = jobject
						.getString("CheckRefreshTokenMobResult");
				// The text "null" sets "" explicitly; otherwise the field is decrypted and tested
				// again.
				if (wholeresult.equalsIgnoreCase("null"))
					result = "";
				else {

					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult,
								Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {

						e.printStackTrace();
					}
					if (wholeresult.equalsIgnoreCase("null"))
						result = "";
					else {
						JSONArray jarray = new JSONArray(wholeresult);
						JSONObject loginobject;
						// getJSONObject(0) throws on an empty array and getString throws when
						// Status is missing; both are caught below and leave "".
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
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}

	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refrshtokendata(String refreshtoken, String customerid, String LoginToken)
	{
		// Sends refreshtoken, customerid and the login token to EcobeeService/RefreshTokenMob and
		// returns the list Ecobee_Rereshtokenhandler builds.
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

	public static ArrayList<Ecobee_requestpin_dataset> ecobee_requestpindata() {
		// No parameters are set: getUrl encrypts an empty query for EcobeeService/RequestPinMob,
		// and Ecobee_requestpin_handler builds the list.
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

	public static ArrayList<Ecobee_thermostatdataset> ecobee_getthermostatdata(String acesstoken,
			String thermostat) {
		// Sends the access token and thermostat selection to EcobeeService/GetThermostatMob;
		// Eobee_thermostathandler builds the list.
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

	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_requesttokendata(
			String authorizationtoken, String customerid) {
		// Sends authorizationtoken and customerid to EcobeeService/RequestTokenMob; no login token
		// is sent, and Ecobee_Requesttokenhandler builds the list.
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

	public static ArrayList<Ecobee_Getdevicedetaildataset> ecobee_getdevicedata(String acesstoken,
			String accountno, String LoginToken) {
		// Sends the access token, account number and login token to EcobeeService/GetDevicesMob;
		// Ecobee_Getdevicehandler builds the list.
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

	public static String setecobee_smartplug(String thermostatid,
			String plugname, String status, String accesstoken) {
		// Switches a smart plug through EcobeeService/SetPlugMob and returns what
		// resultaftersubmit gives; only the access token authorises it, no login token is sent.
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
				result = ""+ resultaftersubmit(l_string, "SetPlugMob");  
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;

	}

	public static String setecobee_preferences(String thermostatid,
			String thermostatname, String tempdisplay, String timeformat,
			String holdaction, String accesstoken) {
		// Saves thermostat preferences through EcobeeService/SetPreferencesMob, again with only
		// the access token.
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
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;

	}

	public static String setecobee_hold(String thermostatid,
			String cooltemp, String heattemp, String fan, String holdtype,
			String hvacmode, String accesstoken, String loginToken) {
		// Sets a hold through EcobeeService/SetHoldMob; of the three thermostat set calls, only
		// this one also sends the login Token.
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
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;

	}
	public static String sendsmarthomedashboarddata(String accountnumber, String applianceid,
			String activeappliance) {
		// Changes an appliance's active state through Smart/SetSmartApplianceStatusMob and returns
		// what resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		params.put("AccountNumber", "" + accountnumber);
		params.put("ApplianceId", applianceid);
		params.put("Isactive", activeappliance);
		// IsShow is "" + 0, that is "0"; loadsmarthomedata sends "1" to the matching Get endpoint.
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


		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}
	public static ArrayList<SmartHomeDataset> loadsmarthomedata(String accountnumber) {
		// Loads appliance states from Smart/GetSmartApplianceStatusMob with IsShow "1";
		// SmartHomeDashboardHandler builds the list.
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

	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(
			String accountnumber, int typeid) {
		// Loads one appliance's detail from Smart/GetSmartHomeMob. typeid goes both into the
		// request as ApplianceId and into SmartHomeDetailparser's constructor, and the list comes
		// from fetchHandata.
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
			result = jobsParser.fetchHandata();        
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	public static String sendsmarthomedata(String accountnumber,
			int ApplianceID, String userapplianceid,
			SendSmartHomedataset data, String modelnumber) {
		// Sends the schedule and settings of one appliance to Smart/SetSmartHomeMob. ApplianceID
		// chooses which getters of data are sent, for numbers 1 to 9; any other value sends an
		// empty parameter set. Most values get a "" prefix, so a null getter result is sent as
		// "null"; userapplianceid and modelnumber are put directly and must be non-null.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		// Appliance 1 sends TypeOfWash with DayId and OnTime but no OffTime; its DayId is put
		// without a "" prefix, so a null day id throws here.
		if (ApplianceID == 1) {
			params.put("AccountNumber", "" + accountnumber);
			params.put("UserApplianceId", userapplianceid);
			params.put("TypeOfWash", "" + data.getTypeOfWash());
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
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;

	}


	/**
	 * Method for calling Demand Response Program.
	 * @return
	 */
	public static ArrayList<Demand_Response_Program_dataset> loaddemandresponseprogram(String accountnumber, int CategoryId)
	{
		// CategoryId goes as decimal text with AccountNumber to DRProgram/GetUserDrProramMob;
		// Demand_Response_Program_Handler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("CategoryId", "" + CategoryId);
		
		/* now parse the returned data */
		ArrayList<Demand_Response_Program_dataset> result = new ArrayList<Demand_Response_Program_dataset>();
		Demand_Response_Program_Handler jobsParser = new Demand_Response_Program_Handler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"GetUserDrProramMob",
					getUrl(params));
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
	 * Method for calling Demand Response Events.
	 * @param accountnumber
	 * @param promotionID
	 * @return
	 */
	public static String loaddemandresponseevent(String accountnumber, String promotionID)
	{
		// Returns the decrypted GetUserDREventMobResult text for one program of an account.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string="";
		String result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		// The account number goes under the key Accountnumber, with a lower-case n, unlike most
		// calls.
		params.put("Accountnumber", "" + accountnumber);
		params.put("PromotionId", "" + promotionID);
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"GetUserDREventMob",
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
			// parse data
			JSONObject data_obj = new JSONObject(l_string);
			result = data_obj.getString("GetUserDREventMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}
	
	/**
	 * Method for calling Demand Response Program Notify Detail.
	 * @param accountnumber
	 * @return
	 */
	public static ArrayList<DemandResponse_NotifyMe_Dataset> loaddemandresponseeventnotifyme(String accountnumber)
	{
		
		// Loads the event notification settings of an account from
		// DRProgram/GetPromotionEventNotifyMob; DemandResponse_NotifyMe_Handler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		
		/* now parse the returned data */
		ArrayList<DemandResponse_NotifyMe_Dataset> result = new ArrayList<DemandResponse_NotifyMe_Dataset>();
		DemandResponse_NotifyMe_Handler jobsParser = new DemandResponse_NotifyMe_Handler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"GetPromotionEventNotifyMob",
					getUrl(params));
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
	 * Method for Updating Notification Value. 
	 * @param accountnumber
	 * @param notifyphone
	 * @param notifysms
	 * @param notifyemail
	 * @param notifypush
	 * @return
	 */
	public static String sendnotifymedata(String accountnumber, int notifyphone, int notifysms, int notifyemail, int notifypush )
   {
		// Saves the four notification channels through DRProgram/SetPromotionEventNotifyMob; each
		// int flag goes as decimal text, and the method returns what resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		params.put("AccountNumber", "" + accountnumber);
		params.put("NotifyPhone", "" + notifyphone);
		params.put("NotifySms", "" + notifysms);
		params.put("NotifyEmail", "" + notifyemail);
		params.put("NotifyPush", "" + notifypush);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"SetPromotionEventNotifyMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result ="" + resultaftersubmit(l_string, "SetPromotionEventNotifyMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		
		return result;
		
	
   }
	
	/**
	 * Method for sending data to server whether user is optin or not.
	 * @param accountnumber
	 * @param promotioneventid
	 * @param eventoption
	 * @return
	 */
	public static String sendoptinoutdata(String accountnumber,String promotioneventid,int eventoption)
	{
		// Records an opt-in or opt-out choice for one event through
		// DRProgram/SetDRProgramEventMob; EventOption is the int as decimal text.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		params.put("AccountNumber", "" + accountnumber);
		params.put("PromotionEventId", "" + promotioneventid);
		params.put("EventOption", "" + eventoption);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"SetDRProgramEventMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result ="" + resultaftersubmit(l_string, "SetDRProgramEventMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		
		return result;
	
	}
	
	/**
	 * Method for Demand Response OPTIN/OPTOUT Chart Data.
	 * @param accountnumber
	 * @param promotioneventid
	 * @return
	 */
	public static ArrayList<Demand_Response_Chartdetail_Dataset> loaddemandresponseeventchartdata(String accountnumber,String promotioneventid)
	{
		// Loads the chart data of one event from DRProgram/GetUsersDREventDetailMob;
		// Demand_Response_Event_Chartdata_Handler builds the list.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("PromotionEventId", "" + promotioneventid);
		
		/* now parse the returned data */
		ArrayList<Demand_Response_Chartdetail_Dataset> result = new ArrayList<Demand_Response_Chartdetail_Dataset>();
		Demand_Response_Event_Chartdata_Handler jobsParser = new Demand_Response_Event_Chartdata_Handler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "DRProgram",
					"GetUsersDREventDetailMob",
					getUrl(params));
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
	 * Method for Unregister Registered Energy Efficiency Program.
	 * @param accountnumber
	 * @param promotionid
	 * @return
	 */
	public static String sendunregisteredprogram(String accountnumber,String promotionid)
	{
		// Unregisters a program through EnergyEfficiency/UnregisterMob and returns what
		// resultaftersubmit gives.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		// The account number uses the lower-case key accountnumber here.
		params.put("accountnumber", "" + accountnumber);
		params.put("PromotionId", "" + promotionid);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "EnergyEfficiency",
					"UnregisterMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result ="" + resultaftersubmit(l_string, "UnregisterMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		
		return result;
	
	}
	
	/**
	 * Method for getting status for hide and show.
	 * @return
	 */
	public static String GetDynamicHideShowStatus() 
	{
		// Posts an empty parameter set to UserLogin/GetSetFeatureMob and returns the decrypted
		// GetSetFeatureMobResult text, or "" on any failure.
		Hashtable<String, String> params = new Hashtable<String, String>();
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		InputStream response = null;
		String result="";
		try 
		{
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetFeatureMob", getUrl(params));
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);

			try {
				String wholeresult=new JSONObject(l_string).getString("GetSetFeatureMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					
					try {
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result=wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				
		     } catch (JSONException e) 
		     {
		    	 e.printStackTrace();
		     }

		} catch (IOException e) { e.printStackTrace(); }
		
		return result;
	}
	
	/**
	 * Method for calling Dynamic Urls.
	 */
	public static void getdynamicurls(){
		
		// Loads the app's configurable links from UserLogin/GetAllURLInfoMob and writes them into
		// static fields of Constant, shared with every later reader; nothing is returned. All
		// values come from the first object of the decrypted array, and optString stores "" for
		// any missing key.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string="";
		String result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetAllURLInfoMob",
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
			// parse data
			JSONObject data_obj = new JSONObject(l_string);
			result = data_obj.getString("GetAllURLInfoMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// When the result is "null", no field of Constant is touched, so the previous values stay
		// in place.
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : " + result.length());
				
				JSONArray dataarray = new JSONArray(result);
				// If the array is empty, optJSONObject(0) returns null and this first dereference
				// throws NullPointerException, caught by the Throwable handler, so no field
				// changes; a failure part way leaves the earlier fields already updated.
				Constant.upload_URLlocal=dataarray.optJSONObject(0).optString("UploadURL");
				Constant.Image_download_URL=dataarray.optJSONObject(0).optString("DownloadURL");
				Constant.PAYMENT_GATEWAY_BASEURL=dataarray.optJSONObject(0).optString("PaymentGetwayURL");
				
				Constant.PdfBillUrl=dataarray.optJSONObject(0).optString("PdfBillUrl");
				Constant.FAQ_URL=dataarray.optJSONObject(0).optString("FAQ");
				Constant.HelpUrl=dataarray.optJSONObject(0).optString("HelpUrl");
				System.out.println("getDyunamic: "+Constant.PdfBillUrl);
				
				Constant.FacebookUrl=dataarray.optJSONObject(0).optString("FacebookUrl");
				Constant.TwitterUrl=dataarray.optJSONObject(0).optString("TwitterUrl");
				Constant.YoutubeUrl=dataarray.optJSONObject(0).optString("YoutubeUrl");
				Constant.CompanyUrl=dataarray.optJSONObject(0).optString("CompanyUrl");
				Constant.CustomerServiceNumber=dataarray.optJSONObject(0).optString("CustomerServiceNumber");
				
				Constant.ConservationLink=dataarray.optJSONObject(0).optString("ConservationLink");
					// FAQ_URL alone gets a fallback: when the server sends it empty, missing or as
					// "null", a built-in default address replaces it.
					if(Constant.FAQ_URL==null || Constant.FAQ_URL.equalsIgnoreCase("")|| Constant.FAQ_URL.equalsIgnoreCase("null")){
					Constant.FAQ_URL="http://q.example/scmportal6.2/FAQ.aspx";
					}
					
			
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		 
		
	}
	
	/**
	 * Method called for changing password.
	 * @param userID
	 * @param changepassword
	 * @param CurrentPassword
	 * @param sessioncode
	 * @param loginToken
	 * @return
	 */
	public static String ChangePassword(String userID, String changepassword,
			String CurrentPassword, String sessioncode, String loginToken) 
	{

		// Changes a password through UserLogin/ChangePasswordMob and returns the decrypted
		// ChangePasswordMobResult text, or "" on any failure.
		InputStream response = null;
		String result = "";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		// The first three values carry a "" prefix; the puts sit in a try, so a null sessioncode
		// or loginToken stops the puts at that point and the request still goes out with the
		// fields already added.
		try
		{
			params.put("customerid", "" + userID);
			params.put("newpassword", "" + changepassword);
			params.put("oldpassword", "" + CurrentPassword);
			params.put("sessioncode", sessioncode);
			params.put("Token", loginToken);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"ChangePasswordMob", getUrl(params));
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty reply skips parsing and returns "".
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				String wholeresult=new JSONObject(l_string).getString("ChangePasswordMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					
					try {
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result=wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				
		     } catch (JSONException e) {
				e.printStackTrace();
		     }

		
		} 
		
		return result;
	}
	
	/**
	 * Method called for Forgot Password.
	 * @param Email
	 * @return
	 */
	public static String ForgotPassword(String Email) 
	{

		// Looks up a password by user name through UserLogin/GetPasswordMob and returns the whole
		// decrypted result text, unlike forgetpassword, which picks an element from the array.
		String result = "";
		InputStream response = null;
		
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		try
		{
			// The "" prefix sends a null Email as the text "null".
			params.put("UserName", "" + Email);
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
					"GetPasswordMob", getUrl(params));
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				String wholeresult=new JSONObject(l_string).getString("GetPasswordMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					
					try {
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result=wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				
				
		     } catch (JSONException e) {
				e.printStackTrace();
		     }
		} 
		
		return result;
	}
	
	/**
	 * Method for calling List Values of Security Questions.
	 * @return
	 */
	public static ArrayList<Securityquestion_dataset> GetSecurityQuestion() 
	{
		// Loads the security questions from UserLogin/GetSecurityQuestionMob. No getUrl call is
		// made: an empty string is posted as EncQuery, so no encryption step runs on the request.
		// Each element of the decrypted array becomes one Securityquestion_dataset with QuestionId
		// and Question, and optString gives "" for a missing key.
		ArrayList<Securityquestion_dataset> result = new ArrayList<Securityquestion_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSecurityQuestionMob",
					"");
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				String wholeresult=new JSONObject(l_string).getString("GetSecurityQuestionMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						// A JSONException part way through ends parsing, but the questions added
						// so far stay in the returned list.
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject dataobject = Jarray.getJSONObject(i);
							Securityquestion_dataset SecurityQuesdata=new Securityquestion_dataset();
							SecurityQuesdata.setQuestionId(dataobject.optString("QuestionId"));
							SecurityQuesdata.setQuestion(dataobject.optString("Question"));
							
							result.add(SecurityQuesdata);
							System.out.println(""+ SecurityQuesdata.getQuestion().toString());
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"+ result);
					
					}
					
				}
				
		     } 
				catch (JSONException e) 
			   {
				   e.printStackTrace();
			   }
		
		} 

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		
		return result;
	}
	
	
	/**
	 * Method for calling City Name List.
	 * @return
	 */
	public static ArrayList<GetCity_dataset> GetCityName() 
	{
		// Loads the city list from UserLogin/GetCityMob with an empty EncQuery, as
		// GetSecurityQuestion does; each element becomes a GetCity_dataset with CityId and
		// CityName.
		ArrayList<GetCity_dataset> result = new ArrayList<GetCity_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetCityMob",
					"");
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				String wholeresult=new JSONObject(l_string).getString("GetCityMobResult");
				
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						// As in GetSecurityQuestion, a failure part way keeps the cities already
						// added.
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject dataobject = Jarray.getJSONObject(i);
							GetCity_dataset Cityname_data=new GetCity_dataset();
							Cityname_data.setCityId(dataobject.optString("CityId"));
							Cityname_data.setCityName(dataobject.optString("CityName"));
							
							result.add(Cityname_data);
							System.out.println(""+ Cityname_data.getCityName().toString());
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"+ result);
					
					}
					
				}
				
		     } 
				catch (JSONException e) 
			   {
				   e.printStackTrace();
			   }
		
		} 

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		
		return result;
	}
	
	/**
	 * Method for calling Registered City Zip Code.
	 * @return
	 */
	public static ArrayList<ZipCode_dataset> GetZipCode(String CityName) 
	{
		// Loads the zip codes of one city from UserLogin/GetZipCodeMob; each element of the
		// decrypted array becomes a ZipCode_dataset with ZipCode.
		ArrayList<ZipCode_dataset> result = new ArrayList<ZipCode_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		try
		{
			params.put("CityName", "" + CityName);
			
		} catch (Exception e2) {
			e2.printStackTrace();
	
		}
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetZipCodeMob",
					getUrl(params));
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";
		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				JSONObject wholedata=new JSONObject(l_string);
				String wholeresult=wholedata.getString("GetZipCodeMobResult");
				
				
					
					// Decryption runs without a prior "null" test; if it fails, the
					// still-encrypted text goes on to the "null" test and the array parse.
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : " + wholeresult.length());
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						for (int i = 0; i < Jarray.length(); i++) {
							JSONObject dataobject = Jarray.getJSONObject(i);
							ZipCode_dataset ZipCode_data=new ZipCode_dataset();
							ZipCode_data.setZipCode_value(dataobject.optString("ZipCode"));
							
							result.add(ZipCode_data);
							System.out.println(""+ ZipCode_data.getZipCode_value().toString());
						}
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>...result is"+ result);
					
					}
					
				
		     } 
				catch (JSONException e) 
			   {
				   e.printStackTrace();
			   }
		
		} 

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		
		return result;
	}


	/*
	 * Registers a new customer; the security answers are encrypted before sending.
	 */
	public static String SetCustomerRegistration(String FirstName, String MiddleName, String LastName, String EmailId,
			String Userid, String Password, String ConfirmPassword,String SecurityQuestionId, String HintAns, 
			String Address1,String CityId, String PostalCode,
			String MobileNumber, String SecurityQuestionId2, String HintsAns2,
			String Address2,String BillingAddress,String DefaultUsageView, String DefaultpaymentType,
			String SSNNumber,String UtilityAccountNumber,String HomePhone,String sessioncode,
			 String AlternateEmailId,String Meterid,String CityName){
		// Registers a customer through UserLogin/SetCustomerRegistrationMob with IsVerfication
		// "0"; VerifyCustomerRegistrationStep1 posts to the same endpoint with IsVerfication "1"
		// and another field set. Returns the decrypted result text or "".
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		try {
			
			params.put("FirstName",""+ FirstName);
			params.put("MiddleName", "" +MiddleName);
			params.put("LastName", ""+LastName);
			params.put("EmailId",""+ EmailId);
			params.put("Userid", "" +Userid);
			params.put("Password", ""+Password);
			params.put("SecurityQuestionId", ""+SecurityQuestionId);
			// encryptValue returns null for a null answer, and the "" prefix turns that into the
			// text "null" rather than a failing put.
			params.put("HintAns", ""+ encryptValue(HintAns));
			params.put("Address1",""+ Address1); 
			params.put("CityId",""+ CityId);
			params.put("MobileNumber",""+ MobileNumber);
			params.put("SSNNumber",""+ SSNNumber);
			// AlternateEmailId and sessioncode are put directly, so a null one throws inside the
			// try and leaves every later field out, though the request is still sent.
			params.put("AlternateEmailId", AlternateEmailId);
			params.put("SessionCode",sessioncode);
			params.put("cityname",""+CityName);
			// IPAddress comes from Constant.getLocalIpAddress and CustomerId from the static
			// Constant.CUSTOMER_ID, not from the arguments.
			params.put("IPAddress", "" + Constant.getLocalIpAddress());
			params.put("CustomerId", Constant.CUSTOMER_ID);
			params.put("IsVerfication", "0");
			
			// A null HomePhone or SecurityQuestionId2 is sent as ""; other arguments with a ""
			// prefix go out as "null" when null.
			if(HomePhone == null)
			{
				params.put("HomePhone", "");
			}
			else
			{
				params.put("HomePhone", ""+HomePhone);
			}
			if(SecurityQuestionId2 == null)
			{
				params.put("SecurityQuestionId2", "");
			}
			else{
				params.put("SecurityQuestionId2", ""+SecurityQuestionId2);
			}
			params.put("HintsAns2", ""+encryptValue(HintsAns2));
			params.put("Address2",""+Address2);
		
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "SetCustomerRegistrationMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
		// An empty reply falls into the empty branch and returns ""; otherwise the usual field,
		// "null" and decryption steps apply.
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {
			try {

				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("SetCustomerRegistrationMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}// end else if

		return result;
	}
	
	public static String getMeterType(String customerID,String loginToken)
	{
		// Reads UserAccount/GetUserAddressMob for a customer and returns the decrypted text for
		// the caller to interpret, or "" on any failure.
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		try {
			params.put("CustId",""+ customerID);
			params.put("Token", loginToken);
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "GetUserAddressMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {
			try {

				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("GetUserAddressMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}// end else if

		return result;
	}
	
	public static String getPayLocation(String customerID,String logintoken)
	{
		// Loads payment locations through AdminBilling/MobGetPaymentLocations and returns the
		// decrypted text or "".
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		try {
			params.put("CustomerId",""+ customerID);
			params.put("Token", logintoken);
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			// This goes through executeMultipartPost1, as every AdminBilling call in this class
			// does.
			response = executeMultipartPost1(Constant.BASE_URLlocal,
					"AdminBilling", "MobGetPaymentLocations",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {
			try {

				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("MobGetPaymentLocationsResult");

				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}// end else if

		return result;
	}
	
	/*
	 * Fetches the weather information for the given account.
	 */
	public static ArrayList<Whetherinfodataset> loadWeatherInfo(String accountnumber){

		// Loads weather information for an account from Generation/GetWeatherCityNameMob;
		// WeatherHandler builds the list through fetchWeatherList.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("AccountNumber",""+ accountnumber);
		ArrayList<Whetherinfodataset>  result = new ArrayList<Whetherinfodataset>();
		
		WeatherHandler jobsParser = new WeatherHandler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Generation", "GetWeatherCityNameMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			jobsParser.setParserObjIntoObj(l_string);
			result = jobsParser.fetchWeatherList();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;

	}
	
	/*
	 * Records a screen visit; the reply is decrypted but not returned.
	 */
	public static String setAudit(String accountnumber, String UserId, 
			String SourceURL, String DestinationURL,
			String ScreenName,
			String ScreenResolution) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("CustomerId", UserId);
		params.put("AccountNumber", accountnumber);
		params.put("SourceURL", SourceURL);

		// DateTimeIN is the current time formatted in UTC as yyyy/MM/dd HH:mm:ss, independent of
		// the device's time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

		params.put("DateTimeIN", dateFormat.format(new Date()));
		params.put("DestinationURL", DestinationURL);
		params.put("ScreenName", ScreenName);
		
		// OS is fixed at "3", OSVersion is the Android release string and Browser is always empty.
		params.put("OS", "3");
		params.put("OSVersion", Build.VERSION.RELEASE);

		params.put("ScreenResolution", ScreenResolution);

		params.put("Browser", "");

		String l_string = null;
		String result = "";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBehaviour", "SetUserBehaviourMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {

			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		// The reply is parsed and decrypted only to detect errors, which are printed; nothing from
		// it changes the returned value.
		if (l_string != null && l_string.length() > 0) {
			try {

			JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("SetUserBehaviourMobResult");
	
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						
						dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						
					} catch (Throwable e) {
						e.printStackTrace();
					}
	
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}// end if
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;  
	}

	/*
	 * Sends a login help request; only type "3" carries a message body.
	 */
	public static String LoginSupport(String Email, String LoginSupportType, String Comments,String sessioncode) {
		
		// Sends a login help request through UserLogin/LoginHelpMob and returns the decrypted
		// LoginHelpMobResult text, or "" on any failure.
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		
		try {
			
			// type, Email and sessioncode are put directly inside the try, so a null one stops the
			// puts there and the request is sent with what was added.
			params.put("type",LoginSupportType);	
			params.put("Email",Email);
			params.put("SessionCode",sessioncode);
			
				
			// A null LoginSupportType has already thrown at the put above, so this chain is
			// skipped and no MessageBody is added.
			if (LoginSupportType.equalsIgnoreCase("1")) {
				
			} else if (LoginSupportType.equalsIgnoreCase("2")) {
				
			} else if (LoginSupportType.equalsIgnoreCase("3")) {
			
				params.put("MessageBody",Comments);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin", "LoginHelpMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {
			try {

				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("LoginHelpMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}// end else if

		return result;
	}
	
	public static String UpdatePaymentInfoBank(String CustId, String PayTypeId, String IsBankAccount, String Mode, String BankName,
			String BankAccount,String BankRouting, String AccountHolderName, int MakePrimary,String logintoken,String sessioncode) {
		// Updates a bank payment mode through the shared UserBilling/SetInsertBillPayModeMob
		// endpoint and returns the decrypted result text.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId", PayTypeId);
		params.put("IsBankAccount", IsBankAccount);
		params.put("Mode",Mode);
		params.put("BankName",BankName);
		params.put("AccountHolderName",AccountHolderName);
		params.put("BankAccount", BankAccount);
		params.put("BankRouting",BankRouting);
		// MakePrimary is the int as decimal text; the other values are put directly and must be
		// non-null.
		params.put("MakePrimary",""+MakePrimary);
		params.put("Token",logintoken);
		params.put("SessionCode",sessioncode);
		

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject json = new JSONObject(l_string);

			result = json.getString("SetInsertBillPayModeMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the text "null" skips decryption; if the reply does not parse, result keeps its
		// starting value.
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;
		
	}
	
	public static String UpdatePaymentInfoCard(String CustId, String PayTypeId, String IsBankAccount, String Mode, String CardName,
			String CardType, String CardNumber, String SecurityCode,String ExpiryMonth,String ExpiryYear,
			int MakePrimary,String logintoken) {
		// Updates a card payment mode on the same endpoint with the card fields and MakePrimary;
		// unlike the bank version no SessionCode is sent.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId", PayTypeId);
		params.put("IsBankAccount", IsBankAccount);
		params.put("Mode",Mode);
		params.put("CardName",CardName);
		params.put("CardType",CardType);
		params.put("CardNumber",CardNumber);
		params.put("ExpiryMonth",ExpiryMonth);
		params.put("ExpiryYear",ExpiryYear);
		params.put("SecurityCode",SecurityCode);
		params.put("MakePrimary",""+MakePrimary);
		
		params.put("Token",logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("SetInsertBillPayModeMobResult");
	
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
	
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
		
	}
	
	
	public static String DeletePaymentInfo_CardorBank(String CustId,String PayTypeId,String IsBankAccount,String Mode,String logintoken,String sessioncode) {
		// Deletes a card or bank payment mode on the same endpoint, sending only the ids, flags,
		// Mode, token and session code.
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		params.put("CustId", CustId);
		params.put("PayTypeId", PayTypeId);
		params.put("IsBankAccount", IsBankAccount);
		params.put("Mode",Mode);
		
		params.put("Token",logintoken);
		params.put("SessionCode",sessioncode);
		
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling", "SetInsertBillPayModeMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);

			try {
				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("SetInsertBillPayModeMobResult");
	
				if (!wholeresult.equalsIgnoreCase("null")) 
				{
					try {
						System.out.println("wholeresult : " +wholeresult);
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
	
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
		
	}
	
	
	
	/**
	 * Loads the full bill history from UserBilling/GetHistoryMob; BillingHistoryData_Handler
	 * builds a BillHistoryAll_Dataset, and a fresh empty dataset is the starting value.
	 */
	public static BillHistoryAll_Dataset GetBillingHistory(String AccountNumber,String logintoken) {

		InputStream response = null;
		BillHistoryAll_Dataset result = new BillHistoryAll_Dataset();

		Hashtable<String, String> params = new Hashtable<String, String>();
		BillingHistoryData_Handler billhistoryParser = new BillingHistoryData_Handler();

		params.put("AccountNumber", AccountNumber);
		params.put("Token",logintoken);

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserBilling", "GetHistoryMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			
			// The reply is parsed by the handler right after reading; the empty-string tests below
			// do nothing further.
			billhistoryParser.setParserObjIntoObj(l_string);
			result = billhistoryParser.fetchJobsList();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {

		}// end else if

		return result;

	}
	
	/*
	 * Submits a bill payment split by service amounts.
	 */
	public static String SetBillingPayment(String AccountNumber,
			String logintoken, String BillingId, String PayId,String Paymenttypeid,
			float powerAmount,float WaterAmount,float SolidWasteAmount,float co2amount,String ScheduledPaymentDate,
			String SessionCode) {

		// Submits a payment through PaymentGateway/SetPaymentMob and returns the decrypted
		// SetPaymentMobResult text or "".
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		String result = "";
		
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId", BillingId);
		// Each amount is String.valueOf a float, so 12.5f becomes "12.5" and 0f becomes "0.0".
		params.put("PowerAmount",  String.valueOf(powerAmount));
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount",String.valueOf(co2amount));
		params.put("PayID", PayId);
		params.put("PaymentTypeId", ""+Paymenttypeid);
		// Token is put a second time with the same value; the later put just replaces the first.
		params.put("Token",logintoken);
		params.put("ScheduleDate", ScheduledPaymentDate);
		params.put("SessionCode",SessionCode);
		
		// paymentmode is fixed at "0", and ScheduleDate carries ScheduledPaymentDate as given, so
		// it must be non-null.
		params.put("paymentmode", "0");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"PaymentGateway", "SetPaymentMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			String l_string = convertStreamToString(response);
			try {
				
				JSONObject json = new JSONObject(l_string);
				
				String wholeresult = json.getString("SetPaymentMobResult");

				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						result = wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}// end if
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	
	/*
	 * Fetches the application labels from the web service.
	 */
	public static String GetDynamicLabels() {
		
		// Posts an empty parameter set to Multilingual/GetApplicationLabelsMob and returns the
		// decrypted labels text, or "" on any failure.
		Hashtable<String, String> params = new Hashtable<String, String>();
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		InputStream response = null;
		String result = "";
		
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Multilingual", "GetApplicationLabelsMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			String l_string = convertStreamToString(response);
			try {
				
			JSONObject json = new JSONObject(l_string);
			String	wholeresult = json.getString("GetApplicationLabelsMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) 
			{
			try {
				System.out.println("wholeresult : " +wholeresult);
				wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
				result = wholeresult;
			} catch (Throwable e) {
				e.printStackTrace();
			}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return result;
	}


    public static String SaveAbouthomeregister(String customerID, String homeinfostatus,
                                               String accountnumber, String HomeType, String NoOfResidents,
                                               String AreaDefined, String SolarPanels,
                                               String Floors, String Yearbuilt, String Numberofbathrooms,
                                               String Numberofhighefficiencyappliances, String LotSize,
                                               String LandscapeArea, String SpecialLandscapeArea, String ElectricVehicle,
                                               String Pool, String isAwareness, String isReplaceTurf, String sessioncode) {
        // Saves the home details through UserLogin/SetHomeInfoMob and returns the decrypted result
        // text or "". Most values get a "" prefix, so a null argument is sent as "null";
        // customerID, homeinfostatus, accountnumber, isReplaceTurf and sessioncode are put
        // directly and must be non-null.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        String result = "";
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId", customerID);
        params.put("HomeInfoStatus", homeinfostatus);
        params.put("accountnumber", accountnumber);
        params.put("HomeType", "" + HomeType);
        params.put("NoOfResidents", "" + NoOfResidents);
        params.put("AreaDefined", "" + AreaDefined);
        params.put("isAwareness", "" + isAwareness);
        params.put("isReplaceTurf", isReplaceTurf);
        params.put("Floors", "" + Floors);
        // An empty Yearbuilt is sent as "0"; a null one throws NullPointerException here.
        if (Yearbuilt.equalsIgnoreCase("")) {
            params.put("Yearbuilt", "0");
        } else {
            params.put("Yearbuilt", "" + Yearbuilt);
        }
        params.put("Numberofbathrooms", "" + Numberofbathrooms);
        params.put("Numberofhighefficiencyappliances", "" + Numberofhighefficiencyappliances);
        params.put("LotSize", "" + LotSize);
        params.put("LandscapeArea", "" + LandscapeArea);
        params.put("SpecialLandscapeArea", "" + SpecialLandscapeArea);
        params.put("ElectricVehicle", "" + ElectricVehicle);
        params.put("Pool", "" + Pool);
        params.put("SessionCode", sessioncode);


        // An empty SolarPanels is sent as "0"; any other text is sent as given.
        if (!SolarPanels.equalsIgnoreCase("") && !SolarPanels.equalsIgnoreCase(null)) {
            params.put("SolarPanels", SolarPanels);
        } else {
            params.put("SolarPanels", "0");
        }


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetHomeInfoMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


            try {
                JSONObject jsonObj = new JSONObject(l_string);
                String wholeresult = jsonObj.getString("SetHomeInfoMobResult");

                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String VerifyCustomerRegistrationStep1(String SSN, String Accountid, String ZipCode,
                                                         String Emailaddress, String sessioncode, String MeterId, String Phone, String StreetNumber, String DrivingLicense) {
        // First registration step: IsVerfication "1" on UserLogin/SetCustomerRegistrationMob with
        // the utility account, e-mail, postal code, meter, street number, licence and phone;
        // returns the decrypted result text or "".
        String result = "";
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        Hashtable<String, String> params = new Hashtable<String, String>();
        // A put that throws, for example on a null sessioncode, skips the fields
        // after it. The request is still sent with the fields already added.
        try {
            params.put("UtilityAccountNumber", "" + Accountid);
            params.put("EmailId", "" + Emailaddress);
            params.put("PostalCode", "" + ZipCode);
            params.put("IsVerfication", "1");
            params.put("SessionCode", sessioncode);
            params.put("IPAddress", "" + Constant.getLocalIpAddress());
            params.put("MeterNumber", "" + MeterId);
            params.put("StreetNumber", "" + StreetNumber);
            params.put("DrivingLicence", "" + DrivingLicense);
            params.put("HomePhone", "" + Phone);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "SetCustomerRegistrationMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


            try {
                JSONObject jsonObj = new JSONObject(l_string);
                String wholeresult = jsonObj.getString("SetCustomerRegistrationMobResult");

                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                        result = wholeresult;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray loadhideshow(String moduleid) {
        // Posts ModuleID to AdminBilling/MobConfigureBilling through executeMultipartPost1 and
        // returns the JSONArray HideShowparser gives from fetchJobsList; loadhideshowforusage adds
        // AccountNumber and paymentloadhideshow reads a different array from the same reply type.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        JSONArray result = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            result = valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Same request as loadhideshow with AccountNumber added.
     */
    public static JSONArray loadhideshowforusage(String moduleid, String accountnumber) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        params.put("AccountNumber", accountnumber);
        JSONArray result = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            result = valueParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    /**
     * Same request as loadhideshow, but the returned array comes from fetchpaymentArray instead of
     * fetchJobsList.
     */
    public static JSONArray paymentloadhideshow(String moduleid) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("ModuleID", moduleid);
        JSONArray result = null;
        JSONArray paymentArray = null;
        HideShowparser valueParser = new HideShowparser();
        try {
            response = executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling",
                    "MobConfigureBilling", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String hide_string = convertStreamToString(response);
            System.out.println("return string : " + hide_string);
            valueParser.setParserObjIntoObj(hide_string);
            paymentArray = valueParser.fetchpaymentArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return paymentArray;
    }

    public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(
            String custid, String isUpdated, String ModuleOrder, String logintoken, String AccountNumber, String Zipcode) {
        // Loads or saves the dashboard module order through
        // UserLogin/CustomerDashBoardorderDetailMob. DashBoradOption is fixed at "4", and
        // IsUpdated and ModuleCode are passed as given.
        InputStream response = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        CustomerDashBoardorderDetail_Handler customerDashBoardorderDetail_Handler = new CustomerDashBoardorderDetail_Handler();
        ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDetailDashboard = null;
        params.put("CustomerID", custid);
        params.put("DashBoradOption", "4");
        params.put("IsUpdated", isUpdated);
        params.put("Token", logintoken);
        params.put("ModuleCode", ModuleOrder);
        params.put("AccountNumber", AccountNumber);
        params.put("zipcode", Zipcode);


        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin",
                    "CustomerDashBoardorderDetailMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String l_string = "";
        try {
            l_string = convertStreamToString(response);
            // Here setParserObjIntoObj itself returns the list, unlike the other handlers that
            // need a separate fetch call; the list stays null only if this line is not reached.
            CustomerDetailDashboard = customerDashBoardorderDetail_Handler.setParserObjIntoObj(l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!l_string.equalsIgnoreCase("") && l_string != null) {


        }


        return CustomerDetailDashboard;
    }

    public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String accountnumber, String logintoken) {
        // Loads the rate plan from Usage/GetUsageRatePlanMob; BillingRatepopupparser builds the
        // list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        ArrayList<Billing_Ratepopup_dataset> result = new ArrayList<Billing_Ratepopup_dataset>();
        BillingRatepopupparser jobsParser = new BillingRatepopupparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetUsageRatePlanMob", getUrl(params));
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

    public static String loadrequestpaymentextensiondatatask(String accountnumber) {
        // Requests a due date extension with IsExtDueDate "1" on UserBilling/SetRequestPaymentMob;
        // the reply is only printed, and "" is returned in every case.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("IsExtDueDate", "1");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetRequestPaymentMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String accountnumber, String type, String logintoken) {
        // Loads the current rate for one type from Usage/GetCurrentRateMob; UsageRatepopupparser
        // builds the list.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        params.put("AccountNumber", "" + accountnumber);
        params.put("Token", logintoken);
        params.put("type", type);
        ArrayList<Billing_ratepopup_detail_dataset> result = new ArrayList<Billing_ratepopup_detail_dataset>();
        UsageRatepopupparser jobsParser = new UsageRatepopupparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "Usage", "GetCurrentRateMob", getUrl(params));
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

    public static String sendonetimepaybillconfirm(String accountnumber,
                                                   String BillingId, String amountpaid, String PayId, String Paymenttypeid,
                                                   float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken,
                                                   String sessioncode, String cardname, String cardnumber, String cardexpirymonth, String cardexpiryyear,
                                                   String transactionid, String transactionstatus, String transactiondate, String paymentdate) {
        // Records a one-time card payment through UserBilling/SetPayRecursiveBillMob, sending the
        // amounts, card and transaction details, PaymentMode "0" and a computed total.
        Hashtable<String, String> params = new Hashtable<String, String>();
        InputStream response = null;
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("AccountNumber", "" + accountnumber);
        params.put("BillingId", BillingId);
        params.put("PowerAmount", amountpaid);
        params.put("WaterAmount", String.valueOf(WaterAmount));
        params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
        params.put("co2amount", String.valueOf(co2amount));
        params.put("PayID", PayId);
        params.put("PaymentTypeId", "" + Paymenttypeid);
        params.put("Token", logintoken);
        params.put("SessionCode", sessioncode);
        params.put("NameOnCard", cardname);
        params.put("CardNumber", cardnumber);
        params.put("CardExpiryMonth", cardexpirymonth);
        params.put("CardExpiryYear", cardexpiryyear);
        params.put("TransactionID", transactionid);
        params.put("TransactionStatus", transactionstatus);
        params.put("TransactionDate", transactiondate);
        params.put("PaymentDate", paymentdate);
        // paymentAmount is the parsed power amount plus the three float amounts: "10.5" with 2.0,
        // 0.5 and 0 gives 13.0, sent as "13.0". Float.parseFloat throws NumberFormatException for
        // a non-numeric amountpaid, before the request, and that is not caught here.
        params.put("paymentAmount", String.valueOf(Float.parseFloat(amountpaid) + WaterAmount + SolidWasteAmount + co2amount));
        params.put("PaymentMode", "0");
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserBilling", "SetPayRecursiveBillMob",
                    getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            JSONObject object;
            try {
                object = new JSONObject(l_string);
                String wholeresult = object.getString("SetPayRecursiveBillMobResult");
                // The text "null" skips decryption and also skips the array parse below, since the
                // same test runs again.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray BillStatusarray = new JSONArray(wholeresult);
                    if (BillStatusarray != null) {
                        if (BillStatusarray.length() > 0) {
                            for (int i = 0; i < BillStatusarray.length(); i++) {
                                Paymentgatewaydataset paymentgatewayObject = new Paymentgatewaydataset();
                                if (!BillStatusarray.getJSONObject(i).optString("amount").toString().equals(null)) {
                                    paymentgatewayObject.setAmount(BillStatusarray.getJSONObject(i).optString("amount"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("message").toString().equals(null)) {
                                    paymentgatewayObject.setMessage(BillStatusarray.getJSONObject(i).optString("message"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("status").toString().equals(null)) {
                                    paymentgatewayObject.setStatus(BillStatusarray.getJSONObject(i).optString("status"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("transactionid").toString().equals(null)) {
                                    paymentgatewayObject.setTransactionid(BillStatusarray.getJSONObject(i).optString("transactionid"));
                                }
                                if (!BillStatusarray.getJSONObject(i).optString("RemainingAmount").toString().equals(null)) {
                                    paymentgatewayObject.setRemainingAmount(BillStatusarray.getJSONObject(i).optString("RemainingAmount"));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId) {
        // Reads the marketing preferences through UserAccount/GetSetMarketingPreferenceMob with
        // only customerid, a lower-case key; savemarketprefrence posts to the same endpoint with
        // CustomerId and PreferenceId.
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("customerid", CustomerId);
        InputStream response = null;
        ArrayList<MarketPref_dataset> result = new ArrayList<MarketPref_dataset>();
        MarketPrefparser marketprefParser = new MarketPrefparser();
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount",
                    "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            System.out.println("return string : " + l_string);
            marketprefParser.setParserObjIntoObj(l_string);
            result = marketprefParser.fetchJobsList();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("-------WebServices-------", "Apply Result :: " + result);
        return result;
    }

    public static JSONArray savemarketprefrence(String CustomerId, String PrefrenceId) {
        // Saves a marketing preference and returns the STATUS array from the decrypted reply
        // object, or null when the result is "null", decryption fails, or the decrypted text is
        // not an object with a STATUS array.
        JSONArray statusArray = null;
        JSONObject wholedata = null;
        Hashtable<String, String> params = new Hashtable<String, String>();
        DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
        params.put("CustomerId", CustomerId);
        params.put("PreferenceId", PrefrenceId);
        InputStream response = null;
        try {
            response = executeMultipartPost(Constant.BASE_URLlocal, "UserAccount", "GetSetMarketingPreferenceMob", getUrl(params));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String l_string = convertStreamToString(response);
            try {
                wholedata = new JSONObject(l_string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An unparsable response is treated like a "null" result
            String wholeresult = wholedata == null ? "null" : wholedata.optString("GetSetMarketingPreferenceMobResult");
            if (!wholeresult.equalsIgnoreCase("null")) {
                try {
                    wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
                    // Unlike most replies this decrypted text is an object, not an array, and the
                    // statuses sit under its STATUS key.
                    JSONObject object = new JSONObject(wholeresult);
                    statusArray = object.getJSONArray("STATUS");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return statusArray;
    }

	/*
	 * Pre-login web service calls that post parameters, read the server reply,
	 * decrypt it and return the parsed data or status text.
	 */

	public static ArrayList<Connectme_topiclist_dataset> preloginloadconnectmedata()
	{
		// Loads the pre-login topic list from Connectme/GetSetConnectMeTopicMob with isMobile and
		// isPreLogin "1" and parses it here instead of in a handler class. The decrypted text is
		// an object whose TopicList array holds one entry per topic.
		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();


		ArrayList<Connectme_topiclist_dataset> result = new ArrayList<Connectme_topiclist_dataset>();
		params.put("isMobile", "1");
		params.put("isPreLogin", "1");
		try {
			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Connectme","GetSetConnectMeTopicMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}			

		try
		{
			String l_string = convertStreamToString(response);

			JSONObject wholedata = null;
			try {
				wholedata = new JSONObject(l_string);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// wholedata stays null when the reply does not parse, and optString then throws
			// NullPointerException; the outer catch of Exception turns that into an empty list.
			String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {

					System.out.println("wholeresult : "  + wholeresult);


					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "  + wholeresult.length());

					JSONObject jObj = new JSONObject(wholeresult);

					// optJSONArray gives null for a missing TopicList, and the length call then
					// throws into the inner catch. Each element must have TopicId, TopicName and
					// ImageUrl, since getString throws for a missing key; entries added before a
					// failure stay in the list.
					JSONArray connectmetopicArray = jObj.optJSONArray("TopicList");
					for(int i = 0; i< connectmetopicArray.length(); i++)
					{
						Connectme_topiclist_dataset connectmeObject = new Connectme_topiclist_dataset();
						if(!( connectmetopicArray.getJSONObject(i).getString("TopicId").toString().equals(null)))
							connectmeObject.setTopicId(connectmetopicArray.getJSONObject(i).getString("TopicId"));
						if(!( connectmetopicArray.getJSONObject(i).getString("TopicName").toString().equals(null)))
							connectmeObject.setTopicName(connectmetopicArray.getJSONObject(i).getString("TopicName"));
						if(!( connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null)))
							connectmeObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));

						result.add(connectmeObject);
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		}catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		Log.e("-------WebServices-------", "Apply Result :: " + result);


		return result;
	}


	public static ArrayList<Service_reason_detail_dataset> preloginloadservicelistdata()
	{
		// Same pattern as preloginloadconnectmedata for service reasons on
		// Service/GetSetServiceRequestPreLoginMob, but the decrypted text is the array itself
		// rather than an object holding it.
		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();


		ArrayList<Service_reason_detail_dataset> result = new ArrayList<Service_reason_detail_dataset>();
		params.put("isMobile", "1");
		params.put("IsPreLogin", "1");
		try {
			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal,"Service","GetSetServiceRequestPreLoginMob",getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}		

		try
		{

			String l_string = convertStreamToString(response);
			JSONObject wholedata = null;
			try {
				wholedata = new JSONObject(l_string);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String wholeresult = wholedata.optString("GetSetServiceRequestPreLoginMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {

					System.out.println("wholeresult : "  + wholeresult);


					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "  + wholeresult.length());

					// Each element gives ReasonId, ReasonName and ImageUrl through getString, so a
					// missing key stops parsing and keeps the reasons already added.
					JSONArray connectmetopicArray = new JSONArray(wholeresult);


					for(int i = 0; i< connectmetopicArray.length(); i++)
					{
						Service_reason_detail_dataset servicelistObject = new Service_reason_detail_dataset();
						if(!( connectmetopicArray.getJSONObject(i).getString("ReasonId").toString().equals(null)))
							servicelistObject.setReasonId(connectmetopicArray.getJSONObject(i).getString("ReasonId"));
						if(!( connectmetopicArray.getJSONObject(i).getString("ReasonName").toString().equals(null)))
							servicelistObject.setReasonName(connectmetopicArray.getJSONObject(i).getString("ReasonName"));
						if(!( connectmetopicArray.getJSONObject(i).getString("ImageUrl").toString().equals(null)))
							servicelistObject.setImageUrl(connectmetopicArray.getJSONObject(i).getString("ImageUrl"));

						result.add(servicelistObject);
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		}catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		Log.e("-------WebServices-------", "Apply Result :: " + result);


		return result;
	}


	public static void prelogingetdynamicurls()
	{
		// Pre-login counterpart of getdynamicurls: it posts through executeMultipartPost1 to
		// UserLogin/GetAppConfigurationURLInfoMob and fills the same Constant fields, except
		// CustomerServiceNumber and ConservationLink, which keep their earlier values.
		Hashtable<String,String> params = new Hashtable<String, String>(); 
		InputStream response = null;
		String l_string= "", result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		try {
			response = WebServicesPost.executeMultipartPost1(Constant.BASE_URLlocal, "UserLogin", "GetAppConfigurationURLInfoMob", getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+l_string );
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObj = new JSONObject(l_string);
			result = jObj.getString("GetAppConfigurationURLInfoMobResult");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if(!result.equalsIgnoreCase("null"))
		{
			try
			{

				result = dataDecrpyt.Decrypt(result,	Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : "  + result.length());

				JSONArray dataarray = new JSONArray(result);

				// As in getdynamicurls, an empty array makes the first optJSONObject(0) return
				// null and the Throwable catch leaves every field unchanged.
				Constant.upload_URLlocal = dataarray.optJSONObject(0).optString("UploadURL");
				Constant.Image_download_URL = dataarray.optJSONObject(0).optString("DownloadURL");
				Constant.PAYMENT_GATEWAY_BASEURL = dataarray.optJSONObject(0).optString("PaymentGetwayURL");
				Constant.PdfBillUrl = dataarray.optJSONObject(0).optString("PdfBillUrl");
				Constant.FAQ_URL = dataarray.optJSONObject(0).optString("FAQ");
				Constant.HelpUrl = dataarray.optJSONObject(0).optString("HelpUrl");

				Constant.FacebookUrl = dataarray.optJSONObject(0).optString("FacebookUrl");
				Constant.TwitterUrl = dataarray.optJSONObject(0).optString("TwitterUrl");
				Constant.YoutubeUrl = dataarray.optJSONObject(0).optString("YoutubeUrl");
				Constant.CompanyUrl = dataarray.optJSONObject(0).optString("CompanyUrl");
				// Fall back to a default FAQ page when the server sends none
				if(Constant.FAQ_URL==null||Constant.FAQ_URL.equalsIgnoreCase("")||Constant.FAQ_URL.equalsIgnoreCase("null"))
				{
					Constant.FAQ_URL="http://portal.example/portal/FAQ.aspx";
				}
				System.out.println("pre login getDyunamic: "+Constant.PdfBillUrl);

			}catch (Throwable e) 
			{
				e.printStackTrace();
			}



		}
	}


	public static String prelogingetPayLocation()
	{


		// Loads payment locations before login from AdminBilling/GetPaymentLocationPreLoginMob
		// with an empty parameter set; the overload below adds ZipCode when given.
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String,String> params = new Hashtable<String, String>();
		try {
			response = WebServicesPost.executeMultipartPost1(Constant.BASE_URLlocal, "AdminBilling", "GetPaymentLocationPreLoginMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}		

		String l_string = "";

		try {
			l_string = convertStreamToString(response);
			System.out.println("result from server :" +l_string );
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty reply returns ""; otherwise the field is decrypted unless it is "null".
		if(!l_string.equalsIgnoreCase("")&&l_string!=null)
		{


			JSONObject wholedata = null;
			try {
				wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("GetPaymentLocationPreLoginMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {

						System.out.println("wholeresult : "  + wholeresult);


						wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : "  + wholeresult.length());
						result = wholeresult;

					}catch (Throwable e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}



		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());


		return result;
	}


	public static String preloginsendconnectmedata(String fname,String phoneno,String topics, String PromotionId,String subject,String comment,
			String AttachmentName,String  topicid, String sessioncode, String EmailID, String Title, String Term_Condition, String PersonNameT, 
			String SuspectEmailT, String AddressPersonT, String OtherT, String City, String zipcode, String PhoneNumber, String UtilityAccountNumber, 
			String AddressT)
	{

		// Pre-login contact form submit through Connectme/GetSetConnectMeTopicMob. The first name,
		// message body and AddressT are URL-encoded with encryptValue; LastName is always "" and
		// IsPreLogin "1". Returns what resultaftersubmit gives for GetSetConnectMeTopicMob.
		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);

		params.put("FirstName",encryptValue(fname));
		params.put("LastName","");

		params.put("PhoneNumber",phoneno);
		params.put("Reason",topics);
		params.put("Subject", subject);
		params.put("MessageBody",encryptValue(comment));
		params.put("IsShow", "0");
		params.put("SessionCode", sessioncode);

		params.put("IsPreLogin","1");
		params.put("FromEmail", EmailID);
		params.put("UtilityAccountNumber",UtilityAccountNumber);
		params.put("AddressT",encryptValue(AddressT));

		// PromotionId, TopicId and AttachmentName are each sent only when non-empty; a null one
		// throws at equalsIgnoreCase.
		if(!PromotionId.equalsIgnoreCase(""))
		{
			params.put("PromotionId",PromotionId);
		}

		if(!topicid.equalsIgnoreCase(""))
		{
			params.put("TopicId",topicid);
		}
		if(!AttachmentName.equalsIgnoreCase(""))
		{
			params.put("AttachmentName",AttachmentName);
		}


		// Only the plural names Programs and Rebates add the program fields here, while
		// sendconnectmedata also accepts the singular forms.
		if((topics.equalsIgnoreCase("Programs") || topics.equalsIgnoreCase("Rebates"))){

			params.put("Title",topics);
			params.put("Term_Condition",encryptValue(Term_Condition));
			params.put("PersonNameT",encryptValue(PersonNameT));
			params.put("AddressPersonT",encryptValue(AddressPersonT));
			params.put("SuspectEmailT",SuspectEmailT);
			params.put("OtherT",encryptValue(OtherT));
			// When this branch runs, PhoneNumber is put a second time, so the PhoneNumber argument
			// replaces phoneno in the request.
			params.put("PhoneNumber",PhoneNumber);
			params.put("City",City);
			params.put("zipcode",zipcode);
		}


		try {
			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Connectme", "GetSetConnectMeTopicMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}		

		try 
		{
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try
			{
				result = "" + WebServicesPost.resultaftersubmit(l_string,"GetSetConnectMeTopicMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}


		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}

	public static String searchoutagemapdata_prelogin(String SearchString, String IsPlanned,int mode)
	{

		// Pre-login outage search: the search text is URL-encoded, IsPlanned is passed as given
		// and mode becomes decimal text, on the same endpoint and reply field as
		// preloginloadoutagemapdata.
		Hashtable<String,String> params = new Hashtable<String, String>(); 
		InputStream response = null;
		String l_string= "", result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		// The pre-encoding is undone and redone by getUrl, so the search text reaches the query
		// encoded once.
		params.put("SearchString",URLEncoder.encode(SearchString));
		params.put("IsPlannedOutage",IsPlanned);
		params.put("Mode",mode+"");

		try {
			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Outage", "GetLatLongPreloginMob", getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			l_string = convertStreamToString(response);
			System.out.println("Return String From Server : "+l_string );
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			JSONObject jObj = new JSONObject(l_string);
			result = jObj.getString("GetLatLongPreloginMobResult");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if(!result.equalsIgnoreCase("null"))
		{
			try {

				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result length : "  + result.length());


			}catch (Throwable e) {
				e.printStackTrace();
			}
		}




		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}
	public static String preloginsendservicerequestdata(String accountnumber, String reason,
			String DateTime, String name, String phoneno, int pets, int lockedgates, 
			String Comments, String AttachmentName, String BusinessPhone, String sessioncode,
			String StreetNo,String StreetName,String City,String State,String ZipCode,String UnitNo,String MovingInDate,
			String MailingStreetNo,String MailingStreetName,String MailingCity,String MailingState,String MailingZipCode,String MailingUnitNo,
			String EmailAddress, String MovingOutDate,String Mod,String MailingMod)
	{

		// Pre-login service request through Service/GetSetServiceRequestPreLoginMob, the same
		// endpoint preloginloadservicelistdata reads the reasons from. The account number goes as
		// UtilityAccountNumber, and the result comes from resultaftersubmit.
		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		// Commas are stripped from DateTime as in sendservicerequestdata, so "a,b,c" is sent as
		// "abc"; a null DateTime throws here.
		String DateTimevalue = DateTime.replaceAll(",", "");

		params.put("UtilityAccountNumber", "" + accountnumber);
		// reason, comments and e-mail are URL-encoded with encryptValue, but the branch tests
		// below compare the unencoded reason, so "Move In" still matches.
		params.put("Reason", encryptValue(reason));
		params.put("DateTime",DateTimevalue);
		params.put("HomePhone",phoneno);
		params.put("BusinessPhone",BusinessPhone);
		params.put("MessageBody",encryptValue(Comments));
		params.put("IsShow", "0");
		params.put("IsPreLogin", "1");
		params.put("SessionCode", sessioncode);
		params.put("FromEMail",encryptValue(EmailAddress));

		if(reason.equalsIgnoreCase("Move In"))
		{
			params.put("StreetNo",StreetNo);
			params.put("StreetName",StreetName);
			params.put("City",City);
			params.put("State",State);
			params.put("ZipCode",ZipCode);
			params.put("UnitNo",UnitNo);
			params.put("MovingInDate",MovingInDate);
			params.put("MailingStreetNo",MailingStreetNo);
			params.put("MailingStreetName",MailingStreetName);
			params.put("MailingCity",MailingCity); 
			params.put("MailingState",MailingState);
			params.put("MailingZipCode",MailingZipCode);
			params.put("MailingUnitNo",MailingUnitNo);
			params.put("EmailAddress",encryptValue(EmailAddress));
		}
		else if(reason.equalsIgnoreCase("Move Out"))
		{
			params.put("MovingOutDate",MovingOutDate);
			params.put("MailingStreetNo",MailingStreetNo);
			params.put("MailingStreetName",MailingStreetName);
			params.put("MailingCity",MailingCity); 
			params.put("MailingState",MailingState);
			params.put("MailingZipCode",MailingZipCode);
			params.put("MailingUnitNo",MailingUnitNo);
			params.put("EmailAddress",encryptValue(EmailAddress));

		}

		else if(reason.equalsIgnoreCase("Service Transfer")){
			params.put("MovingInDate",MovingInDate);
			params.put("MovingOutDate",MovingOutDate);
			params.put("Mod",Mod);
			params.put("MailingMod",MailingMod);

			params.put("StreetNo",StreetNo);
			params.put("StreetName",StreetName);
			params.put("City",City);
			params.put("State",State);
			params.put("ZipCode",ZipCode);
			params.put("UnitNo",UnitNo);
			params.put("MovingInDate",MovingInDate);
			params.put("MailingStreetNo",MailingStreetNo);
			params.put("MailingStreetName",MailingStreetName);
			params.put("MailingCity",MailingCity); 
			params.put("MailingState",MailingState);
			params.put("MailingZipCode",MailingZipCode);
			params.put("MailingUnitNo",MailingUnitNo);
			params.put("EmailAddress",encryptValue(EmailAddress));

		}

		else
		{
			// Only reasons other than the three move types send pets, locked gate and contact
			// name; the logged-in sendservicerequestdata sends pets and locked gate for every
			// reason.
			params.put("Pets", "" + pets);
			params.put("LockedGate", "" + lockedgates);
			params.put("ContactName", name );
		}

		if(!AttachmentName.equalsIgnoreCase(""))
		{
			params.put("AttachmentName",AttachmentName);
		}

		// BusinessPhone was already put above; this replaces it with the same text, so the key is
		// always present and a null value throws.
		if(BusinessPhone.equalsIgnoreCase(""))
		{
			params.put("BusinessPhone", "");
		}
		else
		{
			params.put("BusinessPhone", "" + BusinessPhone);
		}
		try {
			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "Service", "GetSetServiceRequestPreLoginMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}		

		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
			try {
				result = "" + WebServicesPost.resultaftersubmit(l_string,"GetSetServiceRequestPreLoginMob");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}


	public static String PreloginPaybill(String AccountNumber, String logintoken, String BillingId,String PayId, String Paymenttypeid, float powerAmount,float WaterAmount,float SolidWasteAmount,float co2amount,String SessionCode)
	{

		// Submits a pre-login payment through PaymentGateway/SetPaymentInfoMob with PaymentTypeId
		// "1" and paymentmode "0"; the float amounts go out through String.valueOf. Returns the
		// decrypted result text or "".
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		System.out.println("POWER AMOUNT" +powerAmount);
		params.put("AccountNumber", AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId", "1299");
		params.put("PowerAmount", String.valueOf(powerAmount));
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount", String.valueOf(co2amount));
		params.put("PayID", "369");

		params.put("PaymentTypeId", "1");
		params.put("paymentmode", "0");
		params.put("Token", logintoken);
		params.put("SessionCode", SessionCode);

		try {

			response = WebServicesPost.executeMultipartPost(Constant.BASE_URLlocal, "PaymentGateway", "SetPaymentInfoMob", getUrl(params));

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			String l_string = convertStreamToString(response);

			JSONObject wholedata = null;
			try {
				wholedata = new JSONObject(l_string);
				String wholeresult = wholedata.getString("SetPaymentInfoMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						result = wholeresult;

						System.out.println("decrypted result length : "  + wholeresult.length());
					}catch (Throwable e) {
						e.printStackTrace();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}catch (IOException e) {
			e.printStackTrace();
		} 
		return result;
	}


	/**
	 * Posts an empty JSON object to the full URL the caller gives, not to Constant.BASE_URLlocal
	 * and without the encrypted envelope, and reads a reply with status, results and
	 * address_components fields. Returns the postal codes found in the first result followed by
	 * that result's formatted_address as the last element, or an empty list when status is not
	 * "OK".
	 */
	public static  ArrayList<String> GetZipCodeFromLatLong(String LatLongUrl) {
		String  l_string = null;
		ArrayList<String> result =new ArrayList<String>();
		InputStream response = null;

		JSONObject object =new JSONObject();
		 try {
				
		        byte[] postData = object.toString().getBytes("UTF-8");
		        int    postDataLength = postData.length;

		        // No timeouts are set on this connection, so the platform defaults apply; any
		        // failure leaves response null, which reads as "".
		        HttpURLConnection conn= (HttpURLConnection) new URL(LatLongUrl).openConnection();
		        conn.setDoOutput( true );
		        conn.setInstanceFollowRedirects( false );
		        conn.setRequestMethod( "POST" );
		        conn.setRequestProperty( "Content-Type", "application/json");
		        conn.setRequestProperty("charset", "utf-8");
		        conn.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
		        conn.setUseCaches( false );
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				
				wr.write( postData );
				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();

		        if(responseCode >= 400){
		        	response = conn.getErrorStream();
		        }else{
		           	response = conn.getInputStream();

		        }
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		 
		 try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("result from server123 :" + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		 if(l_string!=null && !l_string.equalsIgnoreCase(""))
		 {
			 try {
				 JSONObject wholedata =new JSONObject(l_string);
				 
				 // optString gives "" for a missing status, so only an explicit "OK", ignoring
				 // case, leads to parsing.
				 if(wholedata.optString("status").toString().equalsIgnoreCase("OK"))
				 {
					 JSONArray wholeresult = wholedata.optJSONArray("results");
					 
					 JSONArray address_components = wholeresult.optJSONObject(0).optJSONArray("address_components");
					 
					 if(address_components.length()>0)
					 {
						 for (int i = 0; i < address_components.length(); i++) {
							 if(address_components.optJSONObject(i).has("types"))
							 {
								 JSONArray types = address_components.optJSONObject(i).optJSONArray("types");
								 for (int j = 0; j < types.length(); j++) {
									 // A component is collected when any of its types equals
									 // "postal_code": for components
									 // [{types:["route"]},{types:["postal_code"],long_name:"X"}]
									 // the list becomes ["X"], and formatted_address is appended
									 // after the loop, giving ["X", address].
									 if(types.get(j).toString().equalsIgnoreCase("postal_code"))
									 {
										 result.add(address_components.optJSONObject(i).getString("long_name").toString());
										 System.out.println("postal code value from service :"+address_components.optJSONObject(i).getString("long_name").toString());
									 }
								 }
							 }
						 }
					 }
					 
					 
					 String formatted_address = wholeresult.optJSONObject(0).optString("formatted_address");
					 result.add(formatted_address);
				 }
				 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		 }
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}

	/**
	 * Same pre-login payment location call as the no-argument overload, but ZipCode is sent when
	 * non-empty, so "" sends the same request as that overload and null throws
	 * NullPointerException.
	 */
	public static String prelogingetPayLocation(String zipcode) {
		// Connect to WebService
		String  result ="";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params =new Hashtable<String, String>();

		if(!zipcode.equalsIgnoreCase("")) {
			params.put("ZipCode", zipcode);
		}		
		try {
			response = executeMultipartPost1(Constant.BASE_URLlocal, 
					"AdminBilling",
					"GetPaymentLocationPreLoginMob",
					getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("result from server :" + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		if(l_string!=null && !l_string.equalsIgnoreCase(""))
		{
			try {
				JSONObject object = new JSONObject(l_string);
				String wholeresult = object.getString("GetPaymentLocationPreLoginMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						System.out.println("wholeresult : "+wholeresult);
						wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : "+wholeresult.length());
						result 	= wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}	

	/**
	 * Loads the zip code list for property addresses from UserAccount/LoadZipCodeMob; each element
	 * of the decrypted array becomes a ZipCode_propertyaddrs_dataset with Zipcode, CityId,
	 * CityName, State and StateID.
	 */
	public static ArrayList<ZipCode_propertyaddrs_dataset> GetZipCodePropertyAddress() {
		// Connect to WebService
		ArrayList<ZipCode_propertyaddrs_dataset> result =new ArrayList<ZipCode_propertyaddrs_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params =new Hashtable<String, String>();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, 
					"UserAccount",
					"LoadZipCodeMob",
					getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("result from server :" + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		if(l_string!=null && !l_string.equalsIgnoreCase(""))
		{
			try {
				JSONObject object = new JSONObject(l_string);
				String wholeresult = object.getString("LoadZipCodeMobResult");
				// Decryption runs without a prior "null" test; a failure leaves the encrypted text
				// for the checks below.
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// A failure while building the list keeps the entries added so far; optString
				// gives "" for each missing key.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					JSONArray Jarray = new JSONArray(wholeresult);
					for (int i = 0; i <Jarray.length(); i++) {

						JSONObject dataobject = Jarray.getJSONObject(i);

						ZipCode_propertyaddrs_dataset zipCode_propertyaddrs_dataset = new ZipCode_propertyaddrs_dataset();

						zipCode_propertyaddrs_dataset.setZipcode(dataobject.optString("Zipcode"));
						zipCode_propertyaddrs_dataset.setCityId(dataobject.optString("CityId"));
						zipCode_propertyaddrs_dataset.setCityName(dataobject.optString("CityName"));
						zipCode_propertyaddrs_dataset.setState(dataobject.optString("State"));
						zipCode_propertyaddrs_dataset.setStateID(dataobject.optString("StateID"));

						result.add(zipCode_propertyaddrs_dataset);
					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..."+"result is"+result);
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}
	/**
	 * Saves the contact address through UserAccount/SaveContactAddressMob and returns the
	 * decrypted result parsed as a JSONArray, or null when the reply is empty, "null" or not an
	 * array.
	 */
	public static JSONArray updatecommunicationaddress(String Address1, String Address2,String CityName, String StateId, String ZipCode, String CustomerId, String logintoken, String sessioncode) {
		String  wholeresult ="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();


		JSONArray statusresult = null;
		Hashtable<String, String> params =new Hashtable<String, String>();

		params.put("Address1", Address2);
		params.put("Address2", Address1);
		params.put("ZipCode", ZipCode);
		params.put("CustomerId", CustomerId);
		params.put("CityName", CityName);
		params.put("Token", logintoken);
		params.put("StateId", StateId);
		params.put("SessionCode", sessioncode);

		String  result ="";
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, 
					"UserAccount",
					"SaveContactAddressMob",
					getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + l_string);
			// An empty reply leaves statusresult null without any parsing.
			if(l_string!=null && l_string.length()>0)
			{
				try {
					JSONObject object = new JSONObject(l_string);
					wholeresult = object.getString("SaveContactAddressMobResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				// A decryption failure leaves the encrypted text here, which then fails the array
				// parse and returns null.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						statusresult =  new JSONArray(wholeresult);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}else
				{
					
					result 	= "";
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return statusresult;
	}
	/**
	 * Sends the address to USPSService/ValidateAndGetAddress with every part except Zip
	 * URL-encoded, and returns the result field parsed as a JSON array, or null when it is "null",
	 * missing or not an array.
	 */
	public static JSONArray validateandgetaddress(String Address1, String Address2,String ZipCode, String CityName, String StateId) {
		String  wholeresult ="";
		new DataEncryptDecrypt();


		JSONArray statusresult = null;
		Hashtable<String, String> params =new Hashtable<String, String>();

		params.put("Address1", encryptValue(Address1));
		params.put("Address2", encryptValue(Address2));
		params.put("City", encryptValue(CityName));
		params.put("State", encryptValue(StateId));
		params.put("Zip", ZipCode);
		InputStream response = null;
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"USPSService",
					"ValidateAndGetAddress",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			

			String l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + l_string);
			if(l_string!=null && l_string.length()>0)
			{

				try {
					JSONObject object = new JSONObject(l_string);
					wholeresult = object.getString("ValidateAndGetAddressResult");
				} catch (JSONException e) {
					e.printStackTrace();
				}



				// Unlike the other calls, ValidateAndGetAddressResult is parsed directly, with no
				// decryption step.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						statusresult =  new JSONArray(wholeresult);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e("-------WebServices-------", "Apply Result :: " + wholeresult);
		return statusresult;
	}
	/**
	 * Loads the appliances already added, with Mode "2" on Smart/GetAppliances; the reply goes to
	 * the same SmartHomeDashboardHandler used for the appliance status list.
	 */
	public static ArrayList<SmartHomeDataset> loadsmarthomeaddedappliancesdata(String accountnumber) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		params.put("AccountNumber", ""+accountnumber);
		params.put("Mode", "2");
		
		ArrayList<SmartHomeDataset> result = new ArrayList<SmartHomeDataset>();
		
		SmartHomeDashboardHandler jobsParser = new SmartHomeDashboardHandler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Smart",
					"GetAppliances",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = WebServicesPost.convertStreamToString(response);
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
	 * Adds the appliances listed in applianceids with Mode "1" through Smart/AddAppliances, and
	 * returns the last non-empty STATUS of the decrypted array, or "" on failure.
	 */
	public static String sendsmarthomeaddappliancedata(String accountnumber,String applianceids) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		String  result ="";
		params.put("AccountNumber", ""+accountnumber);
		params.put("ApplianceIds", applianceids);
		// ModelNumber is sent as the four-letter text "null", not as a missing key.
		params.put("ModelNumber", "null");
		params.put("Mode", "1");

		String wholeresult="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"Smart",
					"AddAppliances",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + l_string);
			if(l_string!=null)
			{
				try {
					if(l_string.length()>0)
					{
						try {
							JSONObject object = new JSONObject(l_string);
							wholeresult = object.getString("AddAppliancesResult");
							System.out.println("wholeresult : "+wholeresult);
							wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
							System.out.println("decrypted result length : "+wholeresult.length());
						} catch (Throwable e) {
							e.printStackTrace();
						}

						if(!wholeresult.equalsIgnoreCase("null"))
						{
							try {
								JSONArray statusresult = new JSONArray(wholeresult);
								if(statusresult!=null && statusresult.length()>0)
								{
									// Each element with a non-empty STATUS overwrites result, so
									// the last one wins, as in addtipstogoal.
									for (int i = 0; i < statusresult.length(); i++) {
										if(!statusresult.getJSONObject(i).optString("STATUS").equalsIgnoreCase(""))
										{
											result =statusresult.getJSONObject(i).optString("STATUS");
										}
									}
								}					
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else
						{
							result = "";
						}
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}	
	/**
	 * Loads the state list from UserAccount/LoadStateMob; each element of the decrypted array
	 * becomes a State_PropertyAddress_dataset with StateId and StateName.
	 */
	public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {
		// Connect to WebService
		ArrayList<State_PropertyAddress_dataset> result =new ArrayList<State_PropertyAddress_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params =new Hashtable<String, String>();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, 
					"UserAccount",
					"LoadStateMob",
					getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("result from server :" + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		if(l_string!=null && !l_string.equalsIgnoreCase(""))
		{
			try {
				JSONObject object = new JSONObject(l_string);
				String wholeresult = object.getString("LoadStateMobResult");
				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result length : "+wholeresult.length());

				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!wholeresult.equalsIgnoreCase("null"))
				{


					JSONArray Jarray = new JSONArray(wholeresult);
					for (int i = 0; i <Jarray.length(); i++) {

						JSONObject dataobject = Jarray.getJSONObject(i);
						// getJSONObject throws rather than returning null for a non-object
						// element, and that exception ends parsing while keeping the states
						// already added.
						if(dataobject!=null)
						{
							State_PropertyAddress_dataset state_propertyAddress_dataset = new State_PropertyAddress_dataset();
							state_propertyAddress_dataset.setStateId(dataobject.optString("StateId"));
							state_propertyAddress_dataset.setStateName(dataobject.optString("StateName"));
							result.add(state_propertyAddress_dataset);
						}

					}
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>..."+"result is"+result);
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Loads the customer's properties from UserLogin/GetCustomerPropertiesMob and returns the
	 * whole reply body unparsed; the boolean becomes IsAboutMyHome "1" or "0".
	 */
	public static String MyHomeloadpropertiesdetail(String CustomerId,boolean MyAccount) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("CustomerId", CustomerId);
		if(MyAccount)
		{
			params.put("IsAboutMyHome", "1");
		}else
		{
			params.put("IsAboutMyHome", "0");
		}

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserLogin",
					"GetCustomerPropertiesMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("return string : " + l_string);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return  l_string;
	}
	/**
	 * Loads the registration validation rules with Mode "0" from UserLogin/GetSetRegValidationMob
	 * and returns the decrypted text or "".
	 */
	public static String GetDynamicRegistration() 
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		String  result ="";
		params.put("Mode", "0");
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal, "UserLogin", "GetSetRegValidationMob", getUrl(params));
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		String l_string = "";
		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("result from server :" + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(l_string!=null && !l_string.equalsIgnoreCase(""))
		{
			try {
				JSONObject object = new JSONObject(l_string);
				String wholeresult = object.getString("GetSetRegValidationMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {
						System.out.println("wholeresult : "+wholeresult);
						wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result length : "+wholeresult.length());
						result 	= wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Loads the GUI settings from UserAccount/GetGUISettingMob with an empty parameter set and
	 * returns the decrypted result text, which the caller reads for the chart type.
	 */
	public  static String getCompareSpendingChartType() 
	{
		// Connect to WebService
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		String l_string = "";
		String result ="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount",
					"GetGUISettingMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			l_string = WebServicesPost.convertStreamToString(response);
			System.out.println("Return String From Server : " + l_string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			JSONObject object = new JSONObject(l_string);
			result = object.getString("GetGUISettingMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(!result.equalsIgnoreCase("null"))

		{
			try {
				result  = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "+response);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());

		return result;
	}
	/**
	 * Percent-encodes value with the one-argument URLEncoder.encode, so "a b&c" becomes "a+b%26c".
	 * A null value makes encode throw; the catch then returns the input unchanged, that is null,
	 * which a later Hashtable.put rejects with NullPointerException.
	 */
	public static String encryptValue(String value) {
		try {
			value = URLEncoder.encode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

	}	
	/**
	 * Loads program details: PromotionId, accountnumber and Token go to DRProgram/GetDRProgramMob,
	 * each with a "" prefix so nulls become "null", and Connectme_Demandresponse_handler builds
	 * the list as in loadconnectmedemandresponsedata.
	 */
	public static ArrayList<Connectme_Demand_response_dataset> LoadProgramDetails(String PromotionId, String accountno, String Token) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		params.put("PromotionId", ""+PromotionId);
		params.put("accountnumber", ""+accountno);
		params.put("Token", ""+Token);
		ArrayList<Connectme_Demand_response_dataset> result = new ArrayList<Connectme_Demand_response_dataset>();

		Connectme_Demandresponse_handler jobsParser = new Connectme_Demandresponse_handler();

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"DRProgram",
					"GetDRProgramMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = WebServicesPost.convertStreamToString(response);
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
