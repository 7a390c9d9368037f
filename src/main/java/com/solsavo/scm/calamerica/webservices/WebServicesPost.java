package com.solsavo.scm.calamerica.webservices;

import android.util.Log;
import com.solsavo.scm.calamerica.Handler.MyAccountHandler;
import com.solsavo.scm.calamerica.Handler.Recurring_detail_Handler;
import com.solsavo.scm.calamerica.Handler.Report_water_problem_list_handler;
import com.solsavo.scm.calamerica.dataset.Logindataset;
import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.Problem_list_dataset;
import com.solsavo.scm.calamerica.dataset.Recurring_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;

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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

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
	 * Posts {"EncType":"A","EncQuery":encryptedvalue} as JSON and returns the response body
	 * stream, or an empty stream on failure.
	 */
	public static InputStream executeMultipartPost(String baseurl,
			String mainmethodname, String submethodname, String encryptedvalue)
			throws Exception {

		InputStream is = null;
		String result = "";
		try {
			StringBuffer sb = new StringBuffer(baseurl);
			if (!mainmethodname.equalsIgnoreCase("")) {
				// For example, base + "UserLogin" + "ValidateUserLoginMob" gives base +
				// "UserLogin.svc/ValidateUserLoginMob". An empty name leaves its segment out.
				sb.append(mainmethodname + ".svc/");
			}
			if (!submethodname.equalsIgnoreCase("")) {
				sb.append(submethodname);
			}
			System.out.println("url to post data: " + sb.toString());

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("EncType", "A");
			jsonobj.put("EncQuery", encryptedvalue);
			System.out.println("json onject : " + jsonobj.toString());
			// Content-Length must count UTF-8 bytes, not chars: "é" is one char but two bytes.
			byte[] postData = jsonobj.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			URL url = new URL(sb.toString());
			// This connection is used only to test the URL's type, and the request goes out on a
			// second one opened below. A URL that is neither http nor https matches no branch, and
			// the method returns null.
			URLConnection connectiontype = url.openConnection();
			// HttpsURLConnection is a subclass of HttpURLConnection, so this test must come first.
			// If the two branches were swapped, https URLs would take the plain branch and never
			// get the TLSSocketFactory.
			if (connectiontype instanceof HttpsURLConnection) {
				HttpsURLConnection httpsconn = (HttpsURLConnection) url
						.openConnection();
				httpsconn.setDoOutput(true);
				httpsconn.setInstanceFollowRedirects(false);
				httpsconn.setRequestMethod("POST");
				httpsconn.setRequestProperty("Content-Type", "application/json");
				httpsconn.setRequestProperty("charset", "utf-8");
				httpsconn.setRequestProperty("Content-Length",
						Integer.toString(postDataLength));
				httpsconn.setUseCaches(false);
				// Connecting gives up after 5 s and reading after 120 s.
				httpsconn.setConnectTimeout(5000);
				httpsconn.setReadTimeout(120000);
				try {
					// If the TLS factory cannot be built, the failure is only logged and the
					// request goes ahead with the connection's default factory.
					httpsconn.setSSLSocketFactory(new TLSSocketFactory());
				} catch (KeyManagementException e) {
					Log.e("HttpAccess: createHttpUrlConnection", "Exception thrown while setting SSL socket factory", e);
				} catch (NoSuchAlgorithmException e) {
					Log.e("HttpAccess: createHttpUrlConnection","Exception thrown while setting SSL socket factory", e);
				}
				DataOutputStream wr = new DataOutputStream(httpsconn
						.getOutputStream());
				wr.write(postData);
				int responseCode = httpsconn.getResponseCode();
				httpsconn.getResponseMessage();
				// Status 400 and above is read from the error stream so the server's error body
				// still reaches the caller. getErrorStream returns null when there is no body.
				if (responseCode >= 400) {
					is = httpsconn.getErrorStream();
				} else {
					is = httpsconn.getInputStream();
				}

			} else if (connectiontype instanceof HttpURLConnection) {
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

		// Any failure inside the try returns an empty stream instead of throwing, so callers read
		// "" and the declared Exception is never raised.
		return is;
	}

	/**
	 * Sends the same request as executeMultipartPost, but always casts to HttpURLConnection, sends
	 * the key as "encType", and sets no TLS factory and no timeouts, so platform defaults apply.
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
			System.out.println("<<<<<<<<<<<<<<<<<<<<ENCRYPTED VELUE>>>>>>>>>>>>>>>>>>>>"+encryptedvalue);

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("encType", "A");
			jsonobj.put("EncQuery", encryptedvalue);
			System.out.println("json onject : " + jsonobj.toString());
			byte[] postData = jsonobj.toString().getBytes("UTF-8");
			int postDataLength = postData.length;
			URL url = new URL(sb.toString());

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
			if (responseCode >= 400) {
				is = conn.getErrorStream();
			} else {
				is = conn.getInputStream();
			}

		} catch (Exception e) {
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
		StringBuffer writer = new StringBuffer();
		int iChar = -1;

		// A null stream, from an error response with no body or an unmatched URL type, gives "".
		if (is != null) {

			// A read error ends the loop silently, and the caller gets whatever was read before
			// it, possibly "".
			try {
				do {
					iChar = is.read();
					// Each byte is cast to one char with no charset decoding, so a two-byte UTF-8
					// character such as "é" arrives as two chars.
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
		// Builds the EncQuery value from key=value pairs, each value encrypted on its own, then
		// joined and encrypted as a whole with Constant.EncryptDecryptKey.
		DataEncryptDecrypt dataencrypt = new DataEncryptDecrypt();
		StringBuffer sub = new StringBuffer();
		String Encrypteddata="";
		if (params != null && !params.isEmpty()) {
			Enumeration<String> keys = params.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// Hashtable enumeration order is unspecified, so the pairs do not follow insertion
				// order and the server cannot rely on their position.
				sub.append(key
						+ "="
						+ encryptValue(URLDecoder.decode(params.get(key)))
						+ "&");
			}
			// Drops the trailing "&". For keys A and B the text is "A=x&B=y", with x and y the
			// encrypted values, before the whole string is encrypted again.
			sub.deleteCharAt(sub.length() - 1);
			Encrypteddata = sub.toString();
			try {

				Encrypteddata = dataencrypt.Encrypt(Encrypteddata, Constant.EncryptDecryptKey);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			System.out.println("encrpted data : " + Encrypteddata);

		}
		else {
			try {

				// An empty or null table skips the pair loop and encrypts an empty string instead.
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
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		ArrayList<Problem_list_dataset> result1 = new ArrayList<>();

		Report_water_problem_list_handler jobsParser = new Report_water_problem_list_handler();

		// This call and Send_ReportWaterWaste_Data post to the same GetSetConnectMeTopicMob
		// method; only the parameters differ.
		params.put("isMobile", "1");
		params.put("IsReportWaterWaste", "1");

		try {
			response = executeMultipartPost(Constant.BASE_URLlocal,"Connectme", "GetSetConnectMeTopicMob", getUrl(params));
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
	 * REPORT WATER PROBLEM SEND PROBLEM THROUGH WEB SERVICE
	 */
	public static String Send_ReportWaterWaste_Data(String Reason,
			String TopicId, String Subject, String MessageBody,
			String SessionCode, String ReporterAddressT, String Latitude,
			String Longitude, String AttachmentName) {
		String result = "";
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";
		// Hashtable rejects null values, so every argument put here must be non-null or put throws
		// NullPointerException, which nothing catches. The same holds for every other method in
		// this class.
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
		// Subject, MessageBody and AddressT are encrypted here, and getUrl encrypts each value
		// again.
		params.put("Subject", encryptValue(Subject));
		params.put("MessageBody", encryptValue(MessageBody));
		params.put("SessionCode", SessionCode);
		params.put("AccountNumber", "");
		params.put("AddressT", encryptValue(ReporterAddressT));
		params.put("Latitude", Latitude);
		params.put("Longitude", Longitude);
		params.put("LastName", "");
		params.put("City", "");
		params.put("MailTo", "");
		params.put("UtilityAccountNumber", "");
		params.put("isprelogin", "1");
		// The attachment key is sent only when a non-empty name is given.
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
		if (!l_string.equalsIgnoreCase("") && l_string != null) {

			JSONObject obj = null;
			try {
				obj = new JSONObject(l_string);
				wholeresult = obj.getString("GetSetConnectMeTopicMobResult");
				// Android's JSONObject.getString returns the text "null" for a JSON null, so the
				// other methods here compare against that string too.
				if (!wholeresult.equalsIgnoreCase("null")) {
					try {
						System.out.println("wholeresult : " + wholeresult);
						// If decryption throws, result stays "", as it does on every other failure
						// in this method.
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
		String result = "";
		Hashtable<String, String> params = new Hashtable<>();
		new Logindataset();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";

		// The user name is URL-encoded here because getUrl URL-decodes every value.
		params.put("userid",URLEncoder.encode(username));
		params.put("password", password);
		params.put("Deviceid", PushToken);
		params.put("UserIp", ip);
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
		String CustID = "";
		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";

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
			// l_string is parsed without an empty check, so "" throws JSONException, which is
			// caught below, and "" is returned.
			obj = new JSONObject(l_string);
			wholeresult = obj.getString("GetPasswordMobResult");

			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);

				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (!wholeresult.equalsIgnoreCase("null")) {

					JSONArray forgetpasswordarray = new JSONArray(
							wholeresult);
					if (forgetpasswordarray != null
							&& forgetpasswordarray.length() > 0) {
						// Every entry overwrites CustID, so the last array element is returned; an
						// empty array returns "".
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

			// After a failed request l_string is "", and the handler is given that empty text.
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
			JSONObject object = new JSONObject(l_string);
			// optString gives "" for a missing key, which is not "null", so decryption is still
			// attempted and its failure is caught below.
			wholeresult = object.optString("SetAccountRecurringPaymentMobResult");
			if (!wholeresult.equalsIgnoreCase("null")) {
				try {
					JSONArray array = null;
					System.out.println("wholeresult : " + wholeresult);
					wholeresult = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					array = new JSONArray(wholeresult);
					// Only the STATUS of the first element is returned; an empty array throws and
					// leaves "".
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

		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String wholeresult = "";
		String finalresult = "";
		params.put("AccountNumber", accountnumber);
		params.put("IsDeleted", IsDeleted);
		params.put("Id", Id);

		try {
			// Deletion uses the same SetAccountRecurringPaymentMob method as setrecurringbilling;
			// IsDeleted and Id set this request apart.
			response = executeMultipartPost(Constant.BASE_URLlocal,
					"UserAccount", "SetAccountRecurringPaymentMob",
					getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String l_string = convertStreamToString(response);
			System.out.println("return string : " + l_string);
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

		String result = "";

		Hashtable<String, String> params = new Hashtable<>();
		InputStream response = null;
		// With no customer ID, only the account number and the ismobile flag are sent. A null
		// customerID throws NullPointerException here.
		if (!customerID.equalsIgnoreCase("")) {
			params.put("CustId", customerID);
			params.put("EmailId", EmailId);
			params.put("AlternateEmailID", AlternateEmailId);
			params.put("MobilePhone", mobilephone);
			params.put("HomePhone", Homephone);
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
				// Concatenating with "" turns a null return into the text "null".
				result = "" + resultaftersubmit(l_string, "SetMyAccountProfileMob");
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
