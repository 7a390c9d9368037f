package com.solsavo.scm.calamerica.webservices;

import android.util.Log;

import com.solsavo.scm.calamerica.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm.calamerica.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm.calamerica.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers for service calls. Each one posts a parameter table to a service and method
 * under Constant.BASE_URLlocal, reads the reply as text and maps it. Failures are printed, not
 * thrown, and the method returns an empty, "" or null result.
 */
public class WebServicesPost {

	/**
	 * Returns the long_name of every postal_code component in the first result, then that result's
	 * formatted_address as the last entry. For example, one postal_code component gives a list of
	 * two. The list is empty unless status is "OK".
	 */
	public static  ArrayList<String> GetZipCodeFromLatLong(String LatLongUrl) {
		String  l_string = null;
		ArrayList<String> result =new ArrayList<String>();
		InputStream response = null;

		JSONObject object =new JSONObject();
		 try {
				
		        // The body is always the empty object "{}", so Content-Length is 2.
		        byte[] postData = object.toString().getBytes("UTF-8");
		        int    postDataLength = postData.length;

		        HttpURLConnection conn= (HttpURLConnection) new URL(LatLongUrl).openConnection();
		        conn.setDoOutput( true );
		        // Redirects are not followed, so a 3xx reply is read below as an ordinary body.
		        conn.setInstanceFollowRedirects( false );
		        conn.setRequestMethod( "POST" );
		        conn.setRequestProperty( "Content-Type", "application/json");
		        conn.setRequestProperty("charset", "utf-8");
		        conn.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
		        conn.setUseCaches( false );
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				
				wr.write( postData );
				// This completes the request, so the body must be written before this call.
				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();

		        // For codes of 400 and above the body is on the error stream; getInputStream would
		        // throw instead.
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
		 
		 // An empty or missing reply returns an empty list.
		 if(l_string!=null && !l_string.equalsIgnoreCase(""))
		 {
			 try {
				 JSONObject wholedata =new JSONObject(l_string);
				 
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
									 // Each matching component adds one entry, so several codes
									 // can come before the address.
									 if(types.get(j).toString().equalsIgnoreCase("postal_code"))
									 {
										 result.add(address_components.optJSONObject(i).getString("long_name").toString());
										 System.out.println("postal code value from service :"+address_components.optJSONObject(i).getString("long_name").toString());
									 }
								 }
							 }
						 }
					 }
					 
					 
					 // optString gives "" when the field is absent. An "OK" reply therefore always
					 // adds this last entry.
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
	 * With an empty zipcode the ZipCode parameter is left out. Returns the decrypted
	 * GetPaymentLocationPreLoginMobResult. It returns "" when the reply is empty, the result is
	 * the text "null", or decryption throws.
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
						// result is assigned only after Decrypt returns, so a failure here keeps
						// "".
						wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
						System.out.println("decrypted result : "+wholeresult);
						result 	= wholeresult;
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}	

	/**
	 * Builds one dataset per element of the decrypted array; a missing field becomes "". An
	 * exception partway through keeps the entries already added.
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
				try {
					System.out.println("wholeresult : "+wholeresult);
					// If Decrypt throws, the still-encrypted text goes on to the "null" check and
					// the array parse below.
					wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "+wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}
				// Here the "null" check runs on the decrypted text, not on the raw field.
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
	 * Returns the decrypted SaveContactAddressMobResult parsed as an array. It returns null when
	 * the reply is empty, the result is "null", or the text is not a JSON array. result is only
	 * logged.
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
					// If Decrypt throws, wholeresult keeps the raw field text for the checks
					// below.
					wholeresult  = dataDecrpyt.Decrypt(wholeresult, Constant.EncryptDecryptKey);
					System.out.println("decrypted result : "+wholeresult);
				} catch (Throwable e) {
					e.printStackTrace();
				}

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
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return statusresult;
	}
	/**
	 * Address, city and state are URL-encoded through encryptValue; Zip is sent as given. The
	 * reply field is parsed without decryption. Returns null on an empty reply, a "null" result or
	 * non-array text.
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
	 * ""+accountnumber turns a null argument into the text "null". Parsing is left to
	 * SmartHomeDashboardHandler, which gets the reply with no emptiness check.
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
	 * Returns the STATUS of the last array element whose STATUS is not empty. For example,
	 * [{STATUS:"A"},{STATUS:""},{STATUS:"B"}] gives "B". Returns "" when no element qualifies or
	 * the reply is empty or "null".
	 */
	public static String sendsmarthomeaddappliancedata(String accountnumber,String applianceids) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		InputStream response = null;		
		String  result ="";
		params.put("AccountNumber", ""+accountnumber);
		params.put("ApplianceIds", applianceids);
		// ModelNumber is sent as the four-character text "null", not left out.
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
							System.out.println("decrypted result : "+wholeresult);
						} catch (Throwable e) {
							e.printStackTrace();
						}

						if(!wholeresult.equalsIgnoreCase("null"))
						{
							try {
								JSONArray statusresult = new JSONArray(wholeresult);
								if(statusresult!=null && statusresult.length()>0)
								{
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
		Log.e("-------WebServices-------", "Apply Result :: " + result);
		return result;
	}	
	/**
	 * Same flow as GetZipCodePropertyAddress, mapping StateId and StateName. The result is not
	 * logged.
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
					System.out.println("decrypted result : "+wholeresult);

				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!wholeresult.equalsIgnoreCase("null"))
				{


					JSONArray Jarray = new JSONArray(wholeresult);
					for (int i = 0; i <Jarray.length(); i++) {

						JSONObject dataobject = Jarray.getJSONObject(i);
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
	 * Returns the raw reply text with no JSON parsing or decryption. IsAboutMyHome is "1" when
	 * MyAccount is true, otherwise "0".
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
	 * Returns the decrypted GetSetRegValidationMobResult, or "" when the reply is empty, the
	 * result is "null", or decryption fails.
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
						System.out.println("decrypted result : "+wholeresult);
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
	 * The reply is parsed with no emptiness check. A parse failure leaves result as "".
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
				// If Decrypt throws, the value returned is the undecrypted field text.
				result  = dataDecrpyt.Decrypt(result, Constant.EncryptDecryptKey);
				System.out.println("decrypted result : "+response);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
		Log.e("-------WebServices-------", "Apply Result :: " + result);

		return result;
	}
	/**
	 * Returns value URL-encoded with the platform default charset. If encoding throws, value is
	 * returned unchanged.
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
	 * Each value is prefixed with "", so a null argument is sent as the text "null". The reply
	 * goes to Connectme_Demandresponse_handler with no emptiness check.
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
