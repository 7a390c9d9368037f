package com.solsavo.scm.calamerica.webservices;

import android.os.Build;
import android.util.Log;

import com.solsavo.scm.calamerica.Handler.BillingHistoryData_Handler;
import com.solsavo.scm.calamerica.Handler.WeatherHandler;
import com.solsavo.scm.calamerica.dataset.BillHistoryAll_Dataset;
import com.solsavo.scm.calamerica.dataset.Whetherinfodataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method posts one web-service call and reads the reply field named after the operation plus
 * "Result", for example "LoginHelpMobResult". Failures in sending, reading, parsing or decrypting
 * are printed and end in "" (or an empty list or dataset) rather than an exception.
 */
public class WebServicesPost {
	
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
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		try {
			
			// Concatenating with "" turns a null argument into the text "null" instead of
			// throwing.
			params.put("FirstName",""+ FirstName);
			params.put("MiddleName", "" +MiddleName);
			params.put("LastName", ""+LastName);
			params.put("EmailId",""+ EmailId);
			params.put("Userid", "" +Userid);
			params.put("Password", ""+Password);
			params.put("SecurityQuestionId", ""+SecurityQuestionId);
			params.put("HintAns", ""+ encryptValue(HintAns));
			params.put("Address1",""+ Address1); 
			params.put("CityId",""+ CityId);
			params.put("MobileNumber",""+ MobileNumber);
			params.put("SSNNumber",""+ SSNNumber);
			// Hashtable rejects null values, so a null AlternateEmailId or sessioncode throws
			// here. The catch below then skips every later put, and the request still goes out
			// without HomePhone, SecurityQuestionId2, HintsAns2 and Address2.
			params.put("AlternateEmailId", AlternateEmailId);
			params.put("SessionCode",sessioncode);
			params.put("cityname",""+CityName);
			params.put("IPAddress", Constant.getLocalIpAddress());
			params.put("CustomerId", Constant.CUSTOMER_ID);
			params.put("IsVerfication", "0");
			
			// A null HomePhone is sent as an empty string, not as the text "null".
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
		
	
		// An empty reply skips parsing and leaves result as "".
		if (l_string.equalsIgnoreCase("")) {
			
		}// end if
		else if (l_string != null) {
			try {

				JSONObject json = new JSONObject(l_string);
				
				// A missing result field throws JSONException, which is caught below, so result
				// stays "".
				String wholeresult = json.getString("SetCustomerRegistrationMobResult");

				// getString returns "null" for a JSON null, so a null result field is handled like
				// no reply and result stays "".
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
	
	/**
	 * Posts to GetUserAddressMob and returns its decrypted result field, or "" when any step
	 * fails.
	 */
	public static String getMeterType(String customerID,String loginToken)
	{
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
	
	/**
	 * Posts to MobGetPaymentLocations through executeMultipartPost1 and returns the decrypted
	 * result field, or "" when any step fails.
	 */
	public static String getPayLocation(String customerID,String logintoken)
	{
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

		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		// The "" prefix keeps a null account number from throwing; it is sent as "null".
		params.put("AccountNumber",""+ accountnumber);
		// Stays empty and is returned as is when reading the reply throws IOException.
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
		// These puts are outside any try, so a null argument throws NullPointerException out of
		// this method before anything is sent.
		params.put("CustomerId", UserId);
		params.put("AccountNumber", accountnumber);
		params.put("SourceURL", SourceURL);

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		// The timestamp is always in UTC, whatever the device zone. HH is the 24-hour clock, so 3
		// PM UTC is written "15".
		dateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

		params.put("DateTimeIN", dateFormat.format(new Date()));
		params.put("DestinationURL", DestinationURL);
		params.put("ScreenName", ScreenName);
		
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
		// A null reply and an empty reply both skip parsing.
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
		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;  
	}

	/*
	 * Sends a login help request; only type "3" carries a message body.
	 */
	public static String LoginSupport(String Email, String LoginSupportType, String Comments,String sessioncode) {
		
		String result = "";
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		
		try {
			
			// A null type, Email or sessioncode throws inside this try. The catch then lets the
			// request go out with only the fields put before the failure.
			params.put("type",LoginSupportType);	
			params.put("Email",Email);
			params.put("SessionCode",sessioncode);
			
				
			if (LoginSupportType.equalsIgnoreCase("1")) {
				
			} else if (LoginSupportType.equalsIgnoreCase("2")) {
				
			} else if (LoginSupportType.equalsIgnoreCase("3")) {
			
				// With type "3" and null Comments, this put throws and the message body is left
				// out.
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
	
	/**
	 * Posts bank payment details to SetInsertBillPayModeMob and returns the decrypted result
	 * field.
	 */
	public static String UpdatePaymentInfoBank(String CustId, String PayTypeId, String IsBankAccount, String Mode, String BankName,
			String BankAccount,String BankRouting, String AccountHolderName, int MakePrimary,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		// No try guards these puts, so any null String argument throws NullPointerException to the
		// caller.
		params.put("CustId", CustId);
		params.put("PayTypeId", PayTypeId);
		params.put("IsBankAccount", IsBankAccount);
		params.put("Mode",Mode);
		params.put("BankName",BankName);
		params.put("AccountHolderName",AccountHolderName);
		params.put("BankAccount", BankAccount);
		params.put("BankRouting",BankRouting);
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

		// If the reply could not be parsed, result is still "" here and is passed to Decrypt all
		// the same.
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return result;
		
	}
	
	/**
	 * Posts card payment details to SetInsertBillPayModeMob, the same operation used for bank
	 * details and for deletion; only the fields sent differ. No SessionCode is sent here.
	 */
	public static String UpdatePaymentInfoCard(String CustId, String PayTypeId, String IsBankAccount, String Mode, String CardName,
			String CardType, String CardNumber, String SecurityCode,String ExpiryMonth,String ExpiryYear,
			int MakePrimary,String logintoken) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		// These puts are outside any try, so any null String argument throws NullPointerException
		// to the caller.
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
	
	
	/**
	 * Posts to SetInsertBillPayModeMob with only the ids, Mode, token and session code, and no
	 * card or bank details.
	 */
	public static String DeletePaymentInfo_CardorBank(String CustId,String PayTypeId,String IsBankAccount,String Mode,String logintoken,String sessioncode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		// A null argument throws NullPointerException here, before the request is sent.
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
	 * Parses the GetHistoryMob reply with BillingHistoryData_Handler; this method does not decrypt
	 * the reply.
	 */
	public static BillHistoryAll_Dataset GetBillingHistory(String AccountNumber,String logintoken) {

		InputStream response = null;
		// Returned unchanged and empty when reading the reply throws IOException.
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

		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		
		String result = "";
		
		Hashtable<String, String> params = new Hashtable<String, String>();

		params.put("AccountNumber", AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId", BillingId);
		// String.valueOf(float) gives "12.5" for 12.5f and "10.0" for 10f. From ten million up it
		// switches to exponent form, so 10000000f is sent as "1.0E7".
		params.put("PowerAmount",  String.valueOf(powerAmount));
		params.put("WaterAmount", String.valueOf(WaterAmount));
		params.put("SolidWasteAmount", String.valueOf(SolidWasteAmount));
		params.put("co2amount",String.valueOf(co2amount));
		params.put("PayID", PayId);
		params.put("PaymentTypeId", ""+Paymenttypeid);
		params.put("Token",logintoken);
		params.put("ScheduleDate", ScheduledPaymentDate);
		params.put("SessionCode",SessionCode);
		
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
		
		// No parameters are put, so the request carries only the endpoint.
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
	
}
