package com.solsavo.scm.calamerica.webservices;

import android.util.Log;
import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.dataset.Service_reason_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Pre-login web service calls that post parameters, read the server reply,
 * decrypt it and return the parsed data or status text.
 */
public class WebServicesPost  {


	/**
	 * Fetches the Connect Me topic list before login. Returns an empty list when the call, parse
	 * or decrypt fails, and never returns null.
	 */
	public static ArrayList<Connectme_topiclist_dataset> preloginloadconnectmedata()
	{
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
			// If the reply did not parse, wholedata is null here. The NullPointerException is
			// caught by the outer catch, so the method returns an empty list.
			String wholeresult = wholedata.optString("GetSetConnectMeTopicMobResult");
			// The literal text "null" means no data. A missing key gives "" from optString, which
			// passes this test.
			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {

					System.out.println("wholeresult : "  + wholeresult);


					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "  + wholeresult);

					JSONObject jObj = new JSONObject(wholeresult);

					// optJSONArray returns null when TopicList is absent. The loop then throws,
					// and the list comes back empty.
					JSONArray connectmetopicArray = jObj.optJSONArray("TopicList");
					for(int i = 0; i< connectmetopicArray.length(); i++)
					{
						Connectme_topiclist_dataset connectmeObject = new Connectme_topiclist_dataset();
						// getString throws JSONException when an item lacks TopicId, TopicName or
						// ImageUrl. The catch below then ends the loop, so earlier items stay in
						// the result and that item and all later ones are dropped.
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


	/**
	 * Fetches service request reasons before login. The decrypted reply is a bare JSON array,
	 * unlike the topic reply, which wraps the list in TopicList. Returns an empty list on failure.
	 */
	public static ArrayList<Service_reason_detail_dataset> preloginloadservicelistdata()
	{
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
			// If the reply did not parse, wholedata is null and the outer catch leaves the list
			// empty.
			String wholeresult = wholedata.optString("GetSetServiceRequestPreLoginMobResult");

			if(!wholeresult.equalsIgnoreCase("null"))
			{
				try {

					System.out.println("wholeresult : "  + wholeresult);


					wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "  + wholeresult);

					JSONArray connectmetopicArray = new JSONArray(wholeresult);


					for(int i = 0; i< connectmetopicArray.length(); i++)
					{
						Service_reason_detail_dataset servicelistObject = new Service_reason_detail_dataset();
						// Same rule as the topic list: an item missing ReasonId, ReasonName or
						// ImageUrl ends the loop, and only the items before it are kept.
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


	/**
	 * Loads server-provided URLs into static Constant fields. It returns nothing, so callers see
	 * only the changed constants.
	 */
	public static void prelogingetdynamicurls()
	{
		Hashtable<String,String> params = new Hashtable<String, String>(); 
		InputStream response = null;
		// Both start as "" so that a failed read or parse leaves non-null strings. An empty result
		// is not "null", so it still reaches Decrypt, whose failure is caught below.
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
			// getString throws when the key is missing, which leaves result as "".
			result = jObj.getString("GetAppConfigurationURLInfoMobResult");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if(!result.equalsIgnoreCase("null"))
		{
			try
			{

				result = dataDecrpyt.Decrypt(result,	Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "  + result);

				JSONArray dataarray = new JSONArray(result);

				// Only the first array element is read. If the array is empty, optJSONObject(0) is
				// null and this line throws, so no URL constant changes. A key missing from the
				// element sets its constant to "".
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


	/**
	 * Returns the decrypted payment location text, or "" when the call, parse or decrypt fails.
	 */
	public static String prelogingetPayLocation()
	{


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
		if(!l_string.equalsIgnoreCase("")&&l_string!=null)
		{


			JSONObject wholedata = null;
			try {
				wholedata = new JSONObject(l_string);
				// A missing result key throws JSONException, caught below, and "" is returned.
				String wholeresult = wholedata.getString("GetPaymentLocationPreLoginMobResult");
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try {

						System.out.println("wholeresult : "  + wholeresult);


						wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						System.out.println("decrypted result : "  + wholeresult);
						result = wholeresult;

					}catch (Throwable e) {
						e.printStackTrace();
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
	 * Submits a Connect Me message before login. Returns the answer from resultaftersubmit as a
	 * string, or "" when reading the reply fails.
	 */
	public static String preloginsendconnectmedata(String fname,String phoneno,String topics, String PromotionId,String subject,String comment,
			String AttachmentName,String  topicid, String sessioncode, String EmailID, String Title, String Term_Condition, String PersonNameT, 
			String SuspectEmailT, String AddressPersonT, String OtherT, String City, String zipcode, String PhoneNumber, String UtilityAccountNumber, 
			String AddressT)
	{

		// Hashtable rejects null values, so every value put here must be non-null, including the
		// optional arguments. The non-empty checks below also call methods on them.
		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";
		System.out.println("REASONS TOPICS>>>>>>>>>"+topics);

		// Only FirstName, MessageBody, AddressT and, for Programs or Rebates, Term_Condition,
		// PersonNameT, AddressPersonT and OtherT go through encryptValue. The rest are sent as
		// given.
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


		// Hashtable.put replaces earlier values. For Programs or Rebates, PhoneNumber overwrites
		// the phoneno put above, and Title carries the topic text.
		if((topics.equalsIgnoreCase("Programs") || topics.equalsIgnoreCase("Rebates"))){

			params.put("Title",topics);
			params.put("Term_Condition",encryptValue(Term_Condition));
			params.put("PersonNameT",encryptValue(PersonNameT));
			params.put("AddressPersonT",encryptValue(AddressPersonT));
			params.put("SuspectEmailT",SuspectEmailT);
			params.put("OtherT",encryptValue(OtherT));
			params.put("PhoneNumber",PhoneNumber);
			params.put("City",City);
			params.put("zipcode",zipcode);
		}


		try {
			// This is the same service method as the topic load in preloginloadconnectmedata; only
			// the parameters differ.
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
				// Concatenating with "" turns a null return into the text "null".
				result = "" + WebServicesPost.resultaftersubmit(l_string,"GetSetConnectMeTopicMob");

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
	 * Searches outage locations before login. Returns the decrypted text, the raw server text if
	 * decryption fails, or "" if the reply cannot be read.
	 */
	public static String searchoutagemapdata_prelogin(String SearchString, String IsPlanned,int mode)
	{

		Hashtable<String,String> params = new Hashtable<String, String>(); 
		InputStream response = null;
		String l_string= "", result = "";
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

		// Only SearchString is URL-encoded here, so "Main St" becomes "Main+St". The one-argument
		// encode uses the platform default charset.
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

				// If Decrypt throws, result still holds the encrypted server text, and that text
				// is what gets returned.
				result = dataDecrpyt.Decrypt(result,Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "  + result);


			}catch (Throwable e) {
				e.printStackTrace();
			}
		}




		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;

	}
	/**
	 * Submits a pre-login service request. Which address and date fields are sent depends on
	 * reason.
	 */
	public static String preloginsendservicerequestdata(String accountnumber, String reason,
			String DateTime, String name, String phoneno, int pets, int lockedgates, 
			String Comments, String AttachmentName, String BusinessPhone, String sessioncode,
			String StreetNo,String StreetName,String City,String State,String ZipCode,String UnitNo,String MovingInDate,
			String MailingStreetNo,String MailingStreetName,String MailingCity,String MailingState,String MailingZipCode,String MailingUnitNo,
			String EmailAddress, String MovingOutDate,String Mod,String MailingMod)
	{

		Hashtable<String,String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result = "";

		// Commas are stripped, so "10:30, Mon" is sent as "10:30 Mon".
		String DateTimevalue = DateTime.replaceAll(",", "");

		// Concatenation turns a null account number into the text "null" rather than a null value,
		// which Hashtable would reject.
		params.put("UtilityAccountNumber", "" + accountnumber);
		params.put("Reason", encryptValue(reason));
		params.put("DateTime",DateTimevalue);
		params.put("HomePhone",phoneno);
		params.put("BusinessPhone",BusinessPhone);
		params.put("MessageBody",encryptValue(Comments));
		params.put("IsShow", "0");
		params.put("IsPreLogin", "1");
		params.put("SessionCode", sessioncode);
		params.put("FromEMail",encryptValue(EmailAddress));

		// The branches test the plain reason case-insensitively, while the Reason parameter
		// carries the encrypted form. Only the final branch sends Pets, LockedGate and
		// ContactName.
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
			params.put("Pets", "" + pets);
			params.put("LockedGate", "" + lockedgates);
			params.put("ContactName", name );
		}

		if(!AttachmentName.equalsIgnoreCase(""))
		{
			params.put("AttachmentName",AttachmentName);
		}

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
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}


	/**
	 * Posts payment amounts before login. Returns the decrypted reply, or "" on any failure.
	 */
	public static String PreloginPaybill(String AccountNumber, String logintoken, String BillingId,String PayId, String Paymenttypeid, float powerAmount,float WaterAmount,float SolidWasteAmount,float co2amount,String SessionCode)
	{

		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();
		String result = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		System.out.println("POWER AMOUNT" +powerAmount);
		params.put("AccountNumber", AccountNumber);
		params.put("Token", logintoken);
		params.put("BillingId", "1299");
		// String.valueOf(float) gives "12.5" for 12.5f and "100.0" for 100f.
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
						// result is assigned only after Decrypt succeeds, so a failed decrypt
						// returns "".
						wholeresult = dataDecrpyt.Decrypt(wholeresult,Constant.EncryptDecryptKey);
						result = wholeresult;

						System.out.println("decrypted result : "  + wholeresult);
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

}
