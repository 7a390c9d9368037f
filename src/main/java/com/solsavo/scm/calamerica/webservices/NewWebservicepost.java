/*
 * Sends encrypted queries to a JSON web service and turns the reply back into plain text.
 * getMeterType puts the customer id into a table, getUrl joins the table into key=value pairs and
 * encrypts the result, and executeMultipartPost wraps that ciphertext in a JSON body and POSTs it,
 * returning the reply buffered as a stream. convertStreamToString reads the stream back, and
 * getMeterType parses the JSON and decrypts its result field. Each step logs its failures and
 * falls back to empty values, so callers of getMeterType get an empty string instead of an
 * exception.
 */
package com.solsavo.scm.calamerica.webservices;

import android.util.Log;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.CryptLib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWebservicepost {
	
	

	/**
	 * The URL is baseurl + mainmethodname + ".svc/" + submethodname, so "UserAccount" and
	 * "GetUserAddressMob" give baseurl + "UserAccount.svc/GetUserAddressMob"; an empty name drops
	 * its segment.
	 */
	public static  InputStream executeMultipartPost(String baseurl, String mainmethodname,String submethodname,String q) throws Exception {
		 // Stays empty and becomes the body of the stream returned when the request fails.
		 String result = "";
		
		InputStream content;
		HttpClient client = null;
		try {
			StringBuffer sb = new StringBuffer(baseurl);
			// A null name throws here inside the try, so the caller gets an empty stream instead.
			if (!mainmethodname.equalsIgnoreCase("")) {
				sb.append(mainmethodname+".svc/");
			}
			if (!submethodname.equalsIgnoreCase("")) 
				sb.append(submethodname);
			System.out.println("url to post data: "+sb.toString());
			System.out.println("<<<<<<<<<<<<<<<<<<<<ENCRYPTED VELUE>>>>>>>>>>>>>>>>>>>>"+q);
			 
			JSONObject json = new JSONObject();
			
			// Every request sends EncType "A" with the ciphertext from getUrl under EncQuery.
			json.put("EncType", "A");
			json.put("EncQuery", q);
			System.out.println("json onject : "+json.toString());
			
			HttpPost request = new HttpPost(sb.toString());
            byte[] utf8JsonString = json.toString().getBytes("UTF8");
            request.setHeader("Accept", "application/json");
            request.setHeader("Content-type", "application/json"); 
            request.setEntity(new ByteArrayEntity(utf8JsonString));
            client = new DefaultHttpClient();
            final HttpResponse response = client.execute(request);
            
            System.out.println("response from mail :"+response);
            HttpEntity temp = response.getEntity();
			// The whole body is copied into memory here because the finally block shuts down the
			// connection manager, which would close a live entity stream before the caller reads
			// it.
			content = new ByteArrayInputStream(EntityUtils.toByteArray(temp));
		}
		// Some exception occurred!
		catch (Exception ex) {
			// On any failure the caller still gets a stream, just an empty one.
			Log.e(ex.getClass().getName(), ex.getMessage());
			content = new ByteArrayInputStream(result.getBytes());
		}
		finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}

		return content;
	}

	/**
	 * Reads one byte at a time and casts it straight to a char, so each byte becomes one char: the
	 * UTF-8 bytes C3 A9 come back as two chars, not one. A null stream gives "", and a read error
	 * returns whatever was read before it.
	 */
	public static String convertStreamToString(InputStream is) throws IOException
	{
		StringBuffer writer = new StringBuffer();
		if (is != null) {

			int iChar;
			try 
			{
				do
				{
					iChar = is.read();
					if (iChar != -1) 
						writer.append((char)iChar);

				}while(iChar != -1);				

			} 
			catch (Exception e) {
			}
		}

		return writer.toString();
	}
	/**
	 * Joins the table as key=value pairs with '&', so {CustId=42} gives "CustId=42" before
	 * encryption; pair order follows Hashtable enumeration, and values are not URL-encoded. A null
	 * or empty table encrypts the empty string.
	 */
	private static String getUrl(Hashtable<String, String> params)
	{
		CryptLib _crypt = null;
		 try 
		 {
			_crypt = new CryptLib();
		} 
		 catch (NoSuchAlgorithmException e) 
		 {
			 e.printStackTrace();
		} 
		 catch (NoSuchPaddingException e) 
		 {
			 e.printStackTrace();
		}
		StringBuffer sub=new StringBuffer(); 
		String Encrypteddata = "";
		if(params!=null&&!params.isEmpty()) 
		{
			Enumeration<String> keys=params.keys(); // Retreiving all keys
			while (keys.hasMoreElements()) 
			{
				String key=keys.nextElement(); 
				sub.append(key + "=");
				String val=params.get(key);
				sub.append(val + "&");
			}
			// The table is non-empty in this branch, so at least one '&' was appended.
			sub.deleteCharAt(sub.length()-1);  // Removes the trailing &
			//<---------------------ENCRYPT DATA FOR SERVER----------------------->	
			Encrypteddata = sub.toString();
			System.out.println("data before encryption length : "+Encrypteddata.length());
			try 
			{
				// If encryption throws, the joined plain string is returned as it is.
				Encrypteddata = _crypt.encrypt(Encrypteddata);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			System.out.println("encrpted data : "+Encrypteddata);
		}
		else
		{
			try 
			{
				Encrypteddata = _crypt.encrypt(Encrypteddata);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			System.out.println("encrpted data : "+Encrypteddata);
		}
			
		return Encrypteddata;
	}
	
	
	/**
	 * Posts the customer id to UserAccount/GetUserAddressMob and returns the decrypted
	 * GetUserAddressMobResult field, or "" when the request, parsing or decryption fails.
	 */
	public static String getMeterType(String customerID) 
	{
		String result = "";
		InputStream response = null;
		CryptLib _crypt = null;
		try 
		{
			_crypt = new CryptLib();
		} 
		catch (NoSuchAlgorithmException e1) 
		{
			e1.printStackTrace();
		} 
		catch (NoSuchPaddingException e1) 
		{
			e1.printStackTrace();
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		try 
		{
			// Concatenating with "" turns a null id into the text "null", so Hashtable.put never
			// gets a null value.
			params.put("CustId",""+ customerID);
		} 
		catch (Exception e2) 
		{
			e2.printStackTrace();
		}
		
		try 
		{
			response =  executeMultipartPost(Constant.BASE_URLlocal, "UserAccount","GetUserAddressMob", NewWebservicepost.getUrl(params)) ;
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		} 
		String l_string="";
		try 
		{
			// response is still null if the post threw, and convertStreamToString returns "" for
			// null.
			l_string =  convertStreamToString(response);
			System.out.println("result from server :"+l_string);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
        // An empty body skips parsing and leaves result as "".
        if (!l_string.equalsIgnoreCase("") && l_string != null) 
        {
			 try {
				JSONObject json = new JSONObject(l_string);
				String wholeresult = json.getString("GetUserAddressMobResult");
				// The text "null" in the field means there is nothing to decrypt.
				if(!wholeresult.equalsIgnoreCase("null"))
				{
					try
					{
						System.out.println("wholeresult : "+wholeresult);
						// This catches Throwable, so any decryption error leaves result as "".
						wholeresult = _crypt.decrypt(wholeresult);
						System.out.println("decrypted result length : "+wholeresult.length());
						
						result = wholeresult;
					}
					catch (Throwable e) 
					{
						e.printStackTrace();
					}
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}

		}

		Log.e("-------WebServices-------", "Apply Result length :: " + result.length());
		return result;
	}
}
