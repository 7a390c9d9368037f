/*
 * Crash screen where the user can either dismiss it or send the stored error trace to the server.
 * Cancel finishes right away; OK uploads the trace on a background thread and finishes when the
 * upload ends, whether it worked or not. Either way onDestroy restarts the splash screen in a
 * fresh task. The upload puts the customer id and device fields in the query string and sends the
 * trace file as a multipart part.
 */
package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.solsavo.scm.calamerica.Splash_Screen;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class CrashActivity extends Activity {
	
	Button btn_cancel;
	/**
	 * Supplies the customer id put into the upload URL.
	 */
	SharedprefStorage sharedpref;
	Button ok;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_activity);
		sharedpref = SharedprefStorage.getInstance(this);
		ok = (Button) findViewById(R.id.btn);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing leads to onDestroy, which relaunches the splash screen.
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Android does not allow network calls on the main thread, so the upload runs
				// here; finish sits in finally so the screen closes even when the upload throws.
				Thread uploadThread = new Thread() {
					@Override
					public void run() {
						try {
							 uploadErrorTrace();
							System.out.println("Crash OK clicked");
						} catch (Exception e) {
							System.out.println("Crash exception faced.");
							e.printStackTrace();
						} finally {
							System.out.println("Crash finally called");
							finish();
						}
					}
				};
				uploadThread.start();
			
			}
		});
	}
	
	/**
	 * Attaches the trace file to a send intent with a fixed subject and body. The second setType
	 * replaces "plain/text" with "message/rfc822", so the chooser offers email apps.
	 */
	private void sendErrorMail(Context mContext, String filePath) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String subject = "Error Description";
		String body = "Sorry for your inconvenience .\nWe assure you that we will solve this problem as soon possible.\n\nThanks for using app.";
		sendIntent.setType("plain/text");
		// email id of recipients
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "example@gmail.com" });
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		sendIntent.setType("message/rfc822");
		mContext.
		startActivity(Intent.createChooser(sendIntent, "Complete action using"));
	}
	
	private void uploadErrorTrace(){
		 // The trace is read from SCM_BASE/.errorTrace.txt in external storage.
		 String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
		 		 +"/SCM_BASE/"+ ".errorTrace.txt";
		System.out.println("Crash service function start.");
			HttpClient httpClient ;
			MultipartEntity reqEntity ;
			try {
				StringBuffer sub = new StringBuffer();
				
				Hashtable<String, String> params = new Hashtable<String, String>();
				// These pairs follow "DeviceType=A&" in Hashtable enumeration order, giving e.g.
				// Upload.ashx?DeviceType=A&MODE=1&...&, and values are not URL-encoded.
				params.put("MODE", "1");
				params.put("CustomerId", sharedpref.loadPreferences(Constant.CUSTID));
				params.put("DeviceId", "11");
				params.put("UserIP", ""+ Constant.getLocalIpAddress());
				sub.append(Constant.BASE_URLlocal + "Upload.ashx?"+ "DeviceType=A&");
				if (params != null && !params.isEmpty()) {
					Enumeration<String> keys = params.keys(); // Retreiving all keys
					while (keys.hasMoreElements()) {

						String key = keys.nextElement();

						sub.append(key + "=");
						String val = params.get(key);
						sub.append(val + "&");
					}

				}
				// The fixed "DeviceType=A&" prefix means there is always a trailing '&' to remove
				// here.
				sub.deleteCharAt(sub.length() - 1); 
				
				Log.e("params created---", sub.toString());
				System.out.println("Crash service 1");
				
				httpClient = new DefaultHttpClient();
				reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				System.out.println("Crash service 2");
				
				// The file is only read when the request runs, so a missing file shows up as an
				// exception in the inner try.
				File tracefile = new File(filePath);
				FileBody filebody = new FileBody(tracefile,
						"application/octet-stream");
				reqEntity.addPart("attachment", filebody);
				System.out.println("Crash service 3");
				
				BufferedReader reader = null;
				try {
					System.out.println("Crash service 4");
					
					HttpPost postRequest = new HttpPost(sub.toString());
					postRequest.setEntity(reqEntity);
					HttpResponse response = httpClient.execute(postRequest);
					reader = new BufferedReader(new InputStreamReader(
							response.getEntity().getContent(), "UTF-8"));
					System.out.println("Crash service 5");
					
					String sResponse;
					StringBuilder s = new StringBuilder();
			 
					// Lines are joined without separators and the text is only printed.
					while ((sResponse = reader.readLine()) != null) {
						s = s.append(sResponse);
					}
					System.out.println("Response frm server: " + s);
					
				} catch (Exception e) {
					System.out.println("Crash service function inner catch.");
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception ignored) {
						}
					}
					// Runs in finally so connections are released whether or not the request
					// failed.
					httpClient.getConnectionManager().shutdown();
				}
				System.out.println("Crash service function end.");
			} catch (Exception e) {
				System.out.println("Crash service function catch.");
				e.printStackTrace();
			}
		}
	    @Override
		protected void onDestroy() {
	    	super.onDestroy();
	    	// Runs every time this screen is destroyed; NEW_TASK with CLEAR_TASK drops the old
	    	// task and starts the app again from the splash screen.
	    	Intent intent = new Intent(CrashActivity.this, Splash_Screen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
			startActivity(intent);
			
	    }
	}
