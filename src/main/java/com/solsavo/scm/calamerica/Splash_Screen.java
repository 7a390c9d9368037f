/*
 * Launch screen that prepares shared state and then chooses between two start-up paths. If the
 * activity is not the root of its task, it closes at once. Otherwise it sets up preferences, the
 * database and alert messages. When online, it starts a feature-status sync and stores a fresh
 * random session code. If the build-installed flag is set, a background thread waits about one
 * second and opens Prelogin_Screen. If not, and the device is online, it downloads labels and then
 * hands off to ImageDownload. Both AsyncTasks use createProgressDialog and write through the
 * shared sharedpref and DBNew.
 */
package com.solsavo.scm.calamerica;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.ImageDownload;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Splash_Screen extends Activity {

	protected boolean active = true;
	/**
	 * The wait loop adds 100 per sleep, so 1000 gives ten 100 ms steps; clearing active ends the
	 * wait early.
	 */
	protected int splashTime = 1000;
	private Context context;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;
	private static final String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";

	String json = null;
	GlobalAccess globalvariables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch on top of existing activities in the task closes here, so the screen the user
		// already has stays in front.
		if (!isTaskRoot()) {
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.activity_splash_screen);
			context = this;
			globalvariables = (GlobalAccess) getApplicationContext();

			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(Splash_Screen.this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			AlertMessages alertMessages=new AlertMessages();
			alertMessages.initiate(globalvariables, sharedpref, DBNew);

			// This sync runs alongside whichever branch below is taken; neither branch waits for
			// it.
			if (globalvariables.haveNetworkConnection(this)) {
				GetDynamicHideShowTask task = new GetDynamicHideShowTask();
				task.applicationContext = this;
				task.execute();
			} else {

				globalvariables.Networkalertmessage(this);

			}
			// Overwritten on every launch, so each start gets a new 10-character code.
			String sessioncode = getAlphaNumeric(10);
			sharedpref.savePreferences("sessioncode", sessioncode);

			boolean isbuildinstalled = sharedpref
					.loadPreferencesBoolean(globalvariables.ISBUILDINSTALLED);
			System.out.println("isbuildinstalled : " + isbuildinstalled);

			// The same flag decides in GetDynamicHideShowTask whether status rows are updated or
			// added.
			if (isbuildinstalled == true) {

				Thread splashThread = new Thread() {
					@Override
					public void run() {
						int waited = 0;
						try {
							while (active && (waited < splashTime)) {
								sleep(100);
								if (active) {
									waited += 100;
								}
							}
						} catch (InterruptedException e) {
							// do nothing
						} finally {
							// Inside finally, so navigation to Prelogin_Screen also happens when
							// the sleep is interrupted.
							Intent intent = new Intent();
							intent.setClass(Splash_Screen.this,
									Prelogin_Screen.class);
							startActivity(intent);
							finish();
						}
					}
				};
				splashThread.start();

			} else if (globalvariables.haveNetworkConnection(this)) {
				DynamicLabeltask task = new DynamicLabeltask();
				task.applicationContext = this;
				task.execute();

			} else {
				globalvariables
						.showAlert(
								this,
								"Message",
								"Can not connect to internet. Please Check your network connection and try again.",
								1, "OK", "");
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash__screen, menu);
		return true;
	}

	/**
	 * The dialog is shown before its layout is set; a BadTokenException from show is ignored and
	 * the dialog is still returned.
	 */
	public ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(this);
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {

		}
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.progressdialog);
		return dialog;
	}

	/**
	 * Reads the whole UIKeys.json asset into a buffer sized from available(), keeps the text in
	 * the json field too, and returns null on an IOException.
	 */
	public String loadJSONFromAsset() {

		try {
			InputStream is = getAssets().open("UIKeys.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	private class DynamicLabeltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog newprogressdialog;
		/**
		 * Set when the task object is built, so the logged time also covers onPreExecute.
		 */
		long startTime = System.currentTimeMillis();

		@Override
		protected void onPreExecute() {
			if (newprogressdialog == null) {
				newprogressdialog = createProgressDialog();
				newprogressdialog.show();
			} else {
				newprogressdialog.show();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String result = WebServicesPost.GetDynamicLabels();
			
			// Called whatever the label result is, before that result is checked.
			WebServicesPost.getdynamicurls();

			// Only a non-empty label response resets the language code to EN and stores the
			// labels; an empty one returns 0 and leads to the retry alert.
			if (!result.equalsIgnoreCase("")) {

				sharedpref.savePreferences(Constant.LANGUAGE_CODE, "EN");
				DBNew.AddOrUpdateLabelTable(result);
				return 1;

			} else {
				return 0;
			}

		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			newprogressdialog.dismiss();
			Log.e("Execution Time", Long.toString(System.currentTimeMillis()-startTime));
			
			Date date = new Date();
		    System.out.println("date is>>>>>>>"+date);
		    // The pattern gives two-digit month and day, a four-digit year and 24-hour time; it is
		    // saved whether or not the download succeeded.
		    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		    String updateddate = formatter.format(date);
				System.out.println("updated date is>>>>>>>"+updateddate);
				sharedpref.savePreferences(Constant.DATE, updateddate);
			 
			if (result == 1) {
				System.out.println("URL service on Splash Screen...........");
				// The same dialog object is handed on to ImageDownload.
				ImageDownload imagedownload = new ImageDownload(context,
						newprogressdialog);
				imagedownload.execute();

			} else {
				globalvariables
						.showAlert(
								Splash_Screen.this,
								"Message",
								"Sorry required download is incomplete, please try again later",
								1, "OK", "");

			}

		}

	}

	/**
	 * Each of the len characters comes from a SecureRandom index between 0 and ALPHA_NUM.length()
	 * - 1; a len of 0 returns an empty string.
	 */
	public String getAlphaNumeric(int len) {
		StringBuffer sb = new StringBuffer(len);
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < len; i++) {
			int ndx = random.nextInt(ALPHA_NUM.length());
			sb.append(ALPHA_NUM.charAt(ndx));
		}
		return sb.toString();
	}

	private class GetDynamicHideShowTask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog newprogressdialog;

		@Override
		protected void onPreExecute() {
			if (newprogressdialog == null) {
				newprogressdialog = createProgressDialog();
				newprogressdialog.show();
			} else {
				newprogressdialog.show();
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			String result = WebServicesPost.GetDynamicHideShowStatus();
			WebServicesPost.getdynamicurls();
			// The returned 1 or 0 is not read by onPostExecute, which only dismisses the dialog.
			if (!result.equalsIgnoreCase("")) {
				System.out.println("///////////////GETFEATURESTATUS:"+ result);
				boolean isbuildinstalled = sharedpref.loadPreferencesBoolean(globalvariables.ISBUILDINSTALLED);
				// Existing status rows are updated once the build-installed flag is set; otherwise
				// they are added.
				if (isbuildinstalled)
				{
					DBNew.updateStatusTable(result);
				}
				else {
					DBNew.AddShowStatusTable(result);
				}
				return 1;
			} else {
				return 0;
			}

		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// A finishing splash takes the dialog down with its window; dismissing after that throws.
			if (!isFinishing()) {
				newprogressdialog.dismiss();
			}

		}

	}

}
