package com.solsavo.scm.calamerica.webservices;
import android.util.Log;
import com.solsavo.scm.calamerica.Handler.Billingparser;
import com.solsavo.scm.calamerica.Handler.HistoryHandler;
import com.solsavo.scm.calamerica.Handler.InboxgridHandler;
import com.solsavo.scm.calamerica.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm.calamerica.Handler.Payment_details_Handler;
import com.solsavo.scm.calamerica.Handler.SettingInfoParser;
import com.solsavo.scm.calamerica.dataset.Billing_dataset;
import com.solsavo.scm.calamerica.dataset.Historydataset;
import com.solsavo.scm.calamerica.dataset.Inboxgriddataset;
import com.solsavo.scm.calamerica.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm.calamerica.dataset.Payment_detail_Dataset;
import com.solsavo.scm.calamerica.dataset.Paymentgatewaydataset;
import com.solsavo.scm.calamerica.dataset.Settingdataset;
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
 * Static wrappers for the mobile web service calls. Each one builds a Hashtable of form fields and
 * posts it through executeMultipartPost to Constant.BASE_URLlocal with a service and method name.
 * It then turns the reply into datasets or a string. Errors are printed and swallowed, so callers
 * get an empty list, an empty string or null rather than an exception.
 */
public class WebServicesPost {

	/* To get Billing Information */
	public static ArrayList<Billing_dataset> loadbilling(String Accountnumber , String logintoken) {

		// Hashtable throws NullPointerException on a null value, so every value put here must be
		// non-null. Prefixing with "" turns a null account number into the text "null" instead.
		Hashtable<String, String> params = new Hashtable<String, String>();

		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		params.put("ismobile", "1");
		params.put("Token", logintoken);
		ArrayList<Billing_dataset> result = new ArrayList<Billing_dataset>();
		Billingparser jobsParser = new Billingparser();
		try {
			// If the post throws, response stays null and is still handed to convertStreamToString
			// below.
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
	 * Posts a bill payment and returns the gateway reply. It returns null when the reply field is
	 * "null", when it decrypts to "null", when it holds an empty array, or when it cannot be read
	 * or parsed.
	 */
	public static Paymentgatewaydataset sendpaybillconfirm(String Accountnumber ,String BillingId, String amountpaid,String PayId,String Paymenttypeid, float WaterAmount, float SolidWasteAmount, float co2amount, String logintoken, String sessioncode) {

		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt(); 
		Paymentgatewaydataset paymentgatewayObject = null;
		 params.put("AccountNumber", "" + Accountnumber);
		 params.put("BillingId", BillingId);
		 params.put("PowerAmount", amountpaid);
		 // String.valueOf on a float gives "12.5" for 12.5f, but switches to exponent form from
		 // ten million up, e.g. "1.0E7".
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
				// The payload sits in the SetPaymentInfoMobResult field. A literal "null" there
				// means there is nothing to decrypt.
				String wholeresult =new JSONObject(l_string).getString("SetPaymentInfoMobResult");
				if (wholeresult.equalsIgnoreCase("null")) {

					return paymentgatewayObject;

				}

				try {
					System.out.println("wholeresult : "+wholeresult);
					// If decryption throws, wholeresult keeps the still-encrypted text, and that
					// text is what gets parsed below.
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "+wholeresult);

				}
				
				catch (Throwable e) {
					e.printStackTrace();
				}

				// Checked again because the decrypted payload can itself be the text "null".
				if (wholeresult.equalsIgnoreCase("null")) {

					return paymentgatewayObject;

				}

				BillStatusarray = new JSONArray(wholeresult);

				if (BillStatusarray == null) {

					return paymentgatewayObject;

				}

				if (BillStatusarray.length() <= 0) {

					return paymentgatewayObject;

				}
				// Each element replaces the previous object, so only the last element of the array
				// is returned.
				for (int i = 0; i < BillStatusarray.length(); i++) 
				{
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

	
	/**
	 * Same parser as loadbilling, but calls GetBillPayNowMob and sends no ismobile flag.
	 */
	public static ArrayList<Billing_dataset> loadpowerpaynowinfo(String Accountnumber ,String logintoken) {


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


		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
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


		// Returns the decrypted GetBankRoutingMobResult. It returns "" when that field is "null",
		// when decryption fails, or when the reply cannot be read or parsed.
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt(); 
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
				String wholeresult =new JSONObject(l_string).getString("GetBankRoutingMobResult");
				if (!wholeresult.equalsIgnoreCase("null")) {

				try {
					System.out.println("wholeresult : "+wholeresult);
					wholeresult=dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					 // Assigned only after Decrypt returns, so a failed decryption leaves result
					 // as "".
					 result=wholeresult;
					System.out.println("decrypted result : "+wholeresult);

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


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}
	
	
	/* To load setting information */
	public static ArrayList<Settingdataset> loadsettinginfo(String Accountnumber, String customerid,String logintoken,String sessioncode) {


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
			String logintoken , String sessioncode, String water_hcf, String water_gallon, String xml) {



		// Each flag string is sent as "1" only when it equals "true", ignoring case; any other
		// text becomes "0". A null flag string throws NullPointerException at its check instead of
		// mapping to "0".
		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";

		params.put("CustId", customerid);
		params.put("AccountNumber", ""+accountnumber);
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
		params.put("xml", xml);
		// DashboardOption and GraphMode are always sent as these fixed values.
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
		try {
			response =  executeMultipartPost(Constant.BASE_URLlocal,"UserAccount","SetAddressProfileMob", getUrl(params));
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		try {

			String l_string = convertStreamToString(response);
			System.out.println("return string : "+l_string);
			try {
				// result stays "" if the reply cannot be read or its JSON fails to parse.
				result=""+resultaftersubmit(l_string,"SetAddressProfileMob");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}
	
	
	/* To load payment detail info */
	public static ArrayList<Payment_detail_Dataset> loadpaymentdetail(String customerID,String logintoken) {

		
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

		
		// The request is the same as the two-argument overload. bank and card are not sent; they
		// are passed only to the parser.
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

		
		// Same request as loadpaymentdetail, but this returns the unparsed reply text, or "" if it
		// cannot be read.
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

		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		String   result="";
		params.put("AccountNumber", ""+accountnumber);
		params.put("CarId", ""+carid);
		params.put("IsOn", ""+togglebutton);
		// IsShow is always sent as "0". togglebutton goes out as IsOn in its int form, so 1
		// becomes "1".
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


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}
	
	
	/* inbox data	 */
	public static ArrayList<Inboxgriddataset> loadinboxdata(String Accountnumber , String placeholdername, String logintoken, int pageNo, String timeOffset) {


		Hashtable<String, String> params = new Hashtable<String, String>();


		InputStream response = null;
		params.put("AccountNumber", "" + Accountnumber);
		// Maps folder names, ignoring case, to numeric placeholder ids; "Trash" becomes "9" and
		// "Leak Alert" becomes "13". The checks run in sequence, but a mapped value is all digits
		// and cannot match a later name. Names not listed are sent unchanged.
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
		
		// "All mail" is sent as an empty PlaceHolderId.
		params.put("PlaceHolderId", ""+(PlaceHolderId.equalsIgnoreCase("All mail") ? "" : PlaceHolderId));
		params.put("Token", logintoken);
		params.put("Sortorder", "");
		params.put("SortColumn", "");
		// Pages hold 10 messages, and pageNo goes out unchanged as PageIndex.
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
			// Inbox replies are read with fetchinboxList, not fetchJobsList like the other
			// loaders.
			result = jobsParser.fetchinboxList();

		} catch (IOException e) {

			e.printStackTrace();
		}


		Log.e( "-------WebServices-------","Apply Result :: " + result);
		return result;

	}

}
