package com.solsavo.scm.calamerica.webservices;
import android.util.Log;
import com.solsavo.scm.calamerica.Handler.InboxdetailHandler;
import com.solsavo.scm.calamerica.Handler.PevChargeStationParser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm.calamerica.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm.calamerica.Handler.searchevchargingstationhandler;
import com.solsavo.scm.calamerica.dataset.Inboxdetaildataset;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Hourly_dataset;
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
 * Each call posts a Hashtable of fields to a service and method under Constant.BASE_URLlocal.
 * Failures are printed, never thrown, so callers always get a value back: "" or an empty list.
 */
public class WebServicesPost {


	public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(
			String Accountnumber, String MessageId, String offset) {

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		// Prefixing with "" turns a null argument into the text "null". Hashtable.put throws
		// NullPointerException on null values, and the prefix avoids that.
		params.put("AccountNumber", "" + Accountnumber);
		params.put("MessageId", "" + MessageId);
		// offset is put as is, so it must be non-null or Hashtable.put throws.
		params.put("Timeoffset", offset);

		ArrayList<Inboxdetaildataset> result = new ArrayList<Inboxdetaildataset>();

		InboxdetailHandler jobsParser = new InboxdetailHandler();

		try {

			// If the post throws, response stays null and is still handed to the conversion step
			// below.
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

			// If conversion throws IOException, the empty list created above is returned.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		params.put("MessageID", MessageID);

		// Each flag must be non-null, because equalsIgnoreCase is called on it. An empty string
		// leaves the field out of the request, so the server gets only the flags being changed.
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
			// The IsDeleted argument is sent under the key "IsDelete".
			params.put("IsDelete", IsDeleted);
		}

		params.put("SessionCode", sessioncode);
		// Hashtable rejects null values, so sessioncode and logintoken must be non-null.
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

		String result = "";

		InputStream response = null;

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		// Mode is the fixed text "1" for this count request.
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

		// Parsing and decryption run only when some text came back. Otherwise "" is returned.
		if (!l_string.equalsIgnoreCase("") && l_string != null) {
			try {

				JSONObject jsonResponse = new JSONObject(l_string);

				String wholeresult = jsonResponse
						.getString("GetNotificationCountMobResult");

				// The result stays "" when the field is the text "null" or Decrypt throws. The
				// caller cannot tell these apart from an empty reply.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		// The account number is sent as CreatedBy.
		params.put("CreatedBy", AccountNumber);
		params.put("MessageId", MessageID);
		// Only the message body goes through encryptValue; the other fields go out as given.
		params.put("MessageBody", encryptValue(Msgbody));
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

				// The "" prefix keeps the returned value a String, even if the call gives back
				// null.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String l_string = "";
		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", "" + accountnumber);
		// logintoken must be non-null for Hashtable.put.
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

		try {
			// A parse failure leaves result as "".
			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("GetMyYearlyGoalMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty result from a failed read or parse is not "null", so it still goes to Decrypt.
		// If Decrypt throws, the caller gets the undecrypted text, not "".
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
				// The key looked up is this argument with "Result" appended.
				result = resultaftersubmit(l_string, "ViewSavingTipMobResult");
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String l_string = "";
		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("AccountNumber", AccountNumber);
		// AccountNumber, sessioncode and logintoken are put without a "" prefix, so each must be
		// non-null.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		String l_string;

		String result = "";

		params.put("AccountNumber", "" + accountnumber);
		params.put("Amount", "" + amount);
		// The int toggle goes out as its decimal text: 1 becomes "1", 0 becomes "0".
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		// Latitude and longitude go out as text. A null coordinate becomes "null" instead of
		// throwing.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		// The key casing differs from the other calls: "searchtext" and "accountnumber" are lower
		// case.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		// Every card field must be non-null. Only the token has the "" prefix.
		params.put("Custid", customerid);
		params.put("CardName", CardName);
		params.put("CardType", Cardtype);
		params.put("CardNumber", Cardnumber);
		params.put("ExpiryMonth", Expierymonth);
		params.put("ExpiryYear", Expieryyear);
		// Mode "3" with IsBankAccount "0" marks a card. insertpaycardofbank sends the same method
		// with IsBankAccount "1".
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
				// Parsing sits inside the IOException block, so a failed read skips it and returns
				// "".
				JSONObject jsonResponse = new JSONObject(l_string);

				String wholeresult = jsonResponse
						.getString("SetInsertBillPayModeMobResult");

				// A Decrypt failure leaves the result as "" here, unlike insertpaycardofbank,
				// which returns the undecrypted text.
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

		String wholeresult = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		// A null or empty response skips all parsing and returns "".
		if (response != null && response.length() > 0) {

			JSONObject jsonResponse = new JSONObject(response);

			wholeresult = jsonResponse.getString(methodname + "Result");

			try {
				System.out.println("wholeresult : " + wholeresult);
				wholeresult = dataDecrpyt.Decrypt(wholeresult,
						Constant.EncryptDecryptKey);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// Unless it reads "null", the decrypted text must parse as a JSON array, or
			// JSONException is thrown. If Decrypt threw, the text checked here is still the
			// encrypted value.
			if (!wholeresult.equalsIgnoreCase("null")) {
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		String result = "";

		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		params.put("Custid", customerid);
		// IsBankAccount "1" selects the bank variant of SetInsertBillPayModeMob. The card variant
		// sends "0".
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

		try {

			// A failed read leaves l_string as "". The parse then throws, and result stays "".
			JSONObject jsonResponse = new JSONObject(l_string);

			String wholeresult = jsonResponse
					.getString("SetInsertBillPayModeMobResult");

			result = wholeresult;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If Decrypt throws, the still-encrypted result is returned.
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		// Type, Mode and IsWeatherEnable are put without a "" prefix and must be non-null.
		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable", IsWeatherEnable);

		// date must be non-null. An empty string leaves the date field out of the request.
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);
		// HourlyType "F" is the only field that separates this request from loadGasUsageDaily.
		// Both post to GetGasUsageMob.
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
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;

		params.put("AccountNumber", "" + accountnumber);
		params.put("Type", type);
		params.put("Mode", mode);
		params.put("IsWeatherEnable", IsWeatherEnable);

		// date must be non-null. An empty string leaves the field out.
		if (!date.equalsIgnoreCase("")) {
			params.put("date", date);
		}

		params.put("Token", logintoken);

		ArrayList<Usages_Gas_Dailydataset> result = new ArrayList<Usages_Gas_Dailydataset>();

		// The parser gets the same method name that is posted below.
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

}
