package com.solsavo.scm.calamerica.webservices;

import android.util.Log;

import com.solsavo.scm.calamerica.Handler.DemandResponse_NotifyMe_Handler;
import com.solsavo.scm.calamerica.Handler.Demand_Response_Event_Chartdata_Handler;
import com.solsavo.scm.calamerica.Handler.Demand_Response_Program_Handler;
import com.solsavo.scm.calamerica.dataset.DemandResponse_NotifyMe_Dataset;
import com.solsavo.scm.calamerica.dataset.Demand_Response_Chartdetail_Dataset;
import com.solsavo.scm.calamerica.dataset.Demand_Response_Program_dataset;
import com.solsavo.scm.calamerica.dataset.GetCity_dataset;
import com.solsavo.scm.calamerica.dataset.Securityquestion_dataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_dataset;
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
 * Static helpers for the app's web service calls. Each call posts to Constant.BASE_URLlocal with a
 * service name and a method name, reads the reply as text and parses it. Every failure is printed
 * and swallowed, so each method returns its default value instead of throwing.
 */
public class WebServicesPost
{	

	/**
	 * Method for calling Demand Response Program.
	 * @return
	 */
	public static ArrayList<Demand_Response_Program_dataset> loaddemandresponseprogram(String accountnumber, int CategoryId)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		// The "" prefix turns a null argument into the text "null", because Hashtable throws on a
		// null value. Every parameter below follows the same pattern.
		params.put("AccountNumber", "" + accountnumber);
		params.put("CategoryId", "" + CategoryId);
		
		/* now parse the returned data */
		ArrayList<Demand_Response_Program_dataset> result = new ArrayList<Demand_Response_Program_dataset>();
		Demand_Response_Program_Handler jobsParser = new Demand_Response_Program_Handler();

		// On any failure the method returns the empty list created above. An empty result can
		// therefore mean no programs or a failed call.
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
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String l_string="";
		String result="";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		// The key is "Accountnumber", with different casing from the other DRProgram calls. Keep
		// it as written.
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
			// The payload sits in a field named after the method with "Result" appended. For this
			// call it is encrypted text.
			result = data_obj.getString("GetUserDREventMobResult");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// org.json reads a JSON null through getString as the text "null". In that case decryption
		// is skipped and the caller receives "null" rather than an empty string. The comparison
		// ignores case, so "NULL" matches too.
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + response);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}
	
	/**
	 * Method for calling Demand Response Program Notify Detail.
	 * @param accountnumber
	 * @return
	 */
	public static ArrayList<DemandResponse_NotifyMe_Dataset> loaddemandresponseeventnotifyme(String accountnumber)
	{
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		
		/* now parse the returned data */
		ArrayList<DemandResponse_NotifyMe_Dataset> result = new ArrayList<DemandResponse_NotifyMe_Dataset>();
		// On any failure the method returns the empty list created above. The caller cannot tell a
		// failed call from an empty answer.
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
				// Concatenating with "" turns the submit outcome into text, so a null outcome
				// becomes "null". If reading or parsing fails, the method returns "".
				result ="" + resultaftersubmit(l_string, "SetPromotionEventNotifyMob");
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
	 * Method for sending data to server whether user is optin or not.
	 * @param accountnumber
	 * @param promotioneventid
	 * @param eventoption
	 * @return
	 */
	public static String sendoptinoutdata(String accountnumber,String promotioneventid,int eventoption)
	{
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
				// The outcome is returned as text. The method returns "" if the call or parsing
				// fails.
				result ="" + resultaftersubmit(l_string, "SetDRProgramEventMob");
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
	 * Method for Demand Response OPTIN/OPTOUT Chart Data.
	 * @param accountnumber
	 * @param promotioneventid
	 * @return
	 */
	public static ArrayList<Demand_Response_Chartdetail_Dataset> loaddemandresponseeventchartdata(String accountnumber,String promotioneventid)
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		params.put("AccountNumber", "" + accountnumber);
		params.put("PromotionEventId", "" + promotioneventid);
		
		/* now parse the returned data */
		ArrayList<Demand_Response_Chartdetail_Dataset> result = new ArrayList<Demand_Response_Chartdetail_Dataset>();
		// On any failure the method returns the empty list created above. An empty chart list can
		// therefore mean no data or a failed call.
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
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;
		String result="";
		// The key is spelled in lower case here, unlike "AccountNumber" in the other calls. Keep
		// each key's spelling exactly as written.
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
				// The outcome is returned as text. The method returns "" if the call or parsing
				// fails.
				result ="" + resultaftersubmit(l_string, "UnregisterMob");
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
	 * Method for getting status for hide and show.
	 * @return
	 */
	public static String GetDynamicHideShowStatus() 
	{
		Hashtable<String, String> params = new Hashtable<String, String>();
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		InputStream response = null;
		String result="";
		try 
		{
			// No parameters are put into the table for this call. The method returns the decrypted
			// feature status, or "" on any failure.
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
		
		// Returns nothing. The results live only in the static Constant fields, which keep their
		// earlier values when the call, the decryption or the parsing fails.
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
		
		if (!result.equalsIgnoreCase("null")) {
			try {
				result = dataDecrpyt.Decrypt(result,
						Constant.EncryptDecryptKey);
				System.out.println("decrypted result : " + result);
				
				// Only the first object of the decrypted array is read. On an empty array,
				// optJSONObject(0) returns null and the next call throws. The Throwable catch then
				// leaves every Constant field as it was, and a failure partway through keeps the
				// fields already assigned.
				JSONArray dataarray = new JSONArray(result);
				// optString gives "" for an absent key. A reply that lacks a key therefore
				// overwrites the matching Constant field with an empty string rather than leaving
				// it unchanged.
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
					// This must run after FAQ_URL is assigned above. An empty value, or the text
					// "null", falls back to the built-in FAQ page. No other field read here has a
					// fallback.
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

		InputStream response = null;
		String result = "";
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		try
		{
			params.put("customerid", "" + userID);
			params.put("newpassword", "" + changepassword);
			params.put("oldpassword", "" + CurrentPassword);
			// sessioncode and loginToken go in without the "" prefix. Hashtable throws on a null
			// value, so a null here is caught and printed below. The request then goes out without
			// the entries that were not yet added.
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
		// The reply is parsed only when it is not empty. Otherwise, and on any later failure, the
		// method returns "".
		if (!l_string.equalsIgnoreCase("") && l_string!=null) 
		{
			
			try {
				// The decrypted value replaces result only when decryption succeeds. A null field
				// or a failed decryption leaves result as "".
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

		String result = "";
		InputStream response = null;
		
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		try
		{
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
				// The method returns the decrypted value, or "" when the field is null, decryption
				// fails or the reply cannot be parsed.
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
		ArrayList<Securityquestion_dataset> result = new ArrayList<Securityquestion_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		try {
			// The method passes "" directly in place of getUrl(params), because this call sends no
			// parameters.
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
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					// If decryption threw, wholeresult still holds the encrypted text. Parsing
					// that as an array throws JSONException, and the list comes back empty.
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						// Each element must be a JSON object. Anything else throws JSONException,
						// which ends the loop, and the method returns the questions added so far.
						// Missing fields become "".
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
		ArrayList<GetCity_dataset> result = new ArrayList<GetCity_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		try {
			// The method passes "" directly in place of getUrl(params), because this call sends no
			// parameters.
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
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						// Each element must be a JSON object. Anything else ends the loop through
						// the JSONException catch, leaving only the cities added so far.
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
		ArrayList<ZipCode_dataset> result = new ArrayList<ZipCode_dataset>();
		InputStream response = null;
		DataEncryptDecrypt dataDecrpyt=new DataEncryptDecrypt();
		
		/**Setting Paramters**/
		Hashtable<String, String> params = new Hashtable<String, String>();
		try
		{
			// The city name is the only parameter. A null city is sent as the text "null".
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
				// getString throws JSONException when the key is absent. That skips straight to
				// the catch and returns an empty list.
				String wholeresult=wholedata.getString("GetZipCodeMobResult");
				
				
					
					try {
						System.out.println("wholeresult : " + wholeresult);
						wholeresult = dataDecrpyt
								.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result : " + wholeresult);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					if (!wholeresult.equalsIgnoreCase("null")) 
					{
						JSONArray Jarray = new JSONArray(wholeresult);
						// Each element must be a JSON object. Anything else ends the loop through
						// the JSONException catch, leaving only the zip codes added so far.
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

}
