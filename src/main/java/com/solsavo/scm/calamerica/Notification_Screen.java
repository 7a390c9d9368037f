/*
 * Hosts the notification screens in one fragment container and moves the user through them. The
 * dashboard is added first, and each fragment's selection callback replaces the container with the
 * next level (detail, single message, reply) while pushing a back-stack entry, so back walks the
 * same path in reverse. Data passes forward only through Bundles set on each new fragment. The
 * microphone button starts system speech recognition. onActivityResult then maps the first
 * recognised phrase to a click on a view of whichever message or reply fragment is visible, or to
 * back navigation.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Notification_Dashboard_Fragment;
import com.solsavo.scm.calamerica.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm.calamerica.fragments.Notification_reply_fragment;
import com.solsavo.scm.calamerica.fragments.Notificationdetail_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_Screen extends BaseActivity implements View.OnClickListener,
		Notification_Dashboard_Fragment.notification_dashboardfragment_Listener,
		Notificationdetail_Fragment.notification_detailfragment_Listener,
		Notification_individual_email_Fragment.notification_individualmailfragment_Listener,
		Notification_reply_fragment.notification_replyfragment_Listener {

	
	/**
	 * Taken when the activity object is built; the navigation callbacks and the voice handler all
	 * look fragments up through this one manager.
	 */
	FragmentManager manager = getFragmentManager();
	/**
	 * Reassigned by each navigation callback to a fresh transaction; it only ever holds the last
	 * one begun and is not reused after commit.
	 */
	FragmentTransaction transaction;
	LinearLayout li_fragmentlayout;
	ImageView iv_notification;
	ButtonAwesome tv_back; 
	TextView tv_modulename, tv_editmode;
	ButtonAwesome iv_microphone;

	String languageCode;
	SharedprefStorage sharedpref;
	DBHelper DBNew;
	GlobalAccess globalvariables;
	/**
	 * Request code that onActivityResult matches to know a result came from promptSpeechInput.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notification_screen);
		
		
		globalvariables = (GlobalAccess) getApplicationContext();
		DBNew = DBHelper.getInstance(this);
		sharedpref = SharedprefStorage.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		
		iv_notification = (ImageView) findViewById(R.id.iv_notification);
		iv_notification.setImageResource(R.drawable.footer_notification_disabled);

		// setStatusBarColor exists from API 21. setFlags sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
		// and clears FLAG_TRANSLUCENT_STATUS, because that flag is in the mask but not the value;
		// the colour only takes effect with this combination.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		// On recreation the fragment manager restores the fragments itself, so adding the
		// dashboard again would put a second copy in the container.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		// Added without a back-stack entry and under the tag that onaddresschange_selected looks
		// up, so it is the bottom screen and back from it finishes the activity.
		transaction.add(R.id.li_fragmentlayout, new Notification_Dashboard_Fragment(), "Notification_Dashboard_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onBackPressed() {
		System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());

		// Each detail, message and reply screen pushed one entry, so a count above zero means
		// there is a fragment level to leave; at zero only the dashboard shows and the activity
		// handles back itself. Example: dashboard, then detail, then message gives a count of 2;
		// two presses return to the dashboard and a third finishes.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			Constant.keyboardhide(this);
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View view) {
	}

	/**
	 * The chosen position travels to the detail fragment under the key "submodule"; replace
	 * removes the dashboard's view, and the back-stack entry lets back restore it.
	 */
	@Override
	public void onNotification_Dashbord_selected(int position) {

		transaction = manager.beginTransaction();
		Notificationdetail_Fragment notificationdetail_fragment = new Notificationdetail_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("submodule", position);
		notificationdetail_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, notificationdetail_fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Notificationdetail_Fragment");
		transaction.commit();
	}

	/**
	 * The value received as position is stored under "messageid". The tag is set because
	 * onActivityResult finds this fragment by it when routing voice commands.
	 */
	@Override
	public void onNotification_Detail_selected(int position) {

		transaction = manager.beginTransaction();
		Notification_individual_email_Fragment notification_individual_fragment = new Notification_individual_email_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("messageid", position);
		notification_individual_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, notification_individual_fragment, "Notification_individual_email_Fragment");
		transaction.addToBackStack("Notification_individual_email_Fragment");
		transaction.commit();
	}

	/**
	 * Carries the message id, recipient and subject into the reply fragment. Voice routing finds
	 * it by the tag "Notification_reply_fragment", not by the name given to addToBackStack.
	 */
	@Override
	public void onNotification_individualmail_selected(int msgid, String sendto, String subject) {

		transaction = manager.beginTransaction();
		com.solsavo.scm.calamerica.fragments.Notification_reply_fragment notification_reply_fragment = new com.solsavo.scm.calamerica.fragments.Notification_reply_fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("messageid", msgid);
		bundle.putString("sendto", sendto);
		bundle.putString("subject", subject);
		notification_reply_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, notification_reply_fragment, "Notification_reply_fragment");
		transaction.addToBackStack("Notification_reply_Fragment");
		transaction.commit();
	}

	@Override
	public void onNotification_reply_selected(int position) {
	}
	
	/*recieveing callback from fragment*/
	@Override
	public void onaddresschange_selected(String selectedcontractnumber) {
		// As the other property pickers do, the picked property becomes the default account; the
		// folders then load its counts again.
		sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER, selectedcontractnumber);
		((Notification_Dashboard_Fragment) manager
				.findFragmentByTag("Notification_Dashboard_Fragment")).loadCounts();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled recognition returns a code other than RESULT_OK and is ignored. Only
				// the first, best-ranked phrase in EXTRA_RESULTS is used, lower-cased so the
				// keyword tests ignore case.
				if (resultCode == RESULT_OK && null != data) {

					Notification_individual_email_Fragment Notification_individual_email_Fragment = (Notification_individual_email_Fragment) manager.findFragmentByTag("Notification_individual_email_Fragment");
					Notification_reply_fragment Notification_reply_fragment = (Notification_reply_fragment) manager.findFragmentByTag("Notification_reply_fragment");


					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String resultlowercase = result.get(0).toLowerCase();

					// The reply fragment is tested before the message fragment. Keywords are
					// checked with contains in order and the first match wins, so "send
					// attachment" clicks iv_attachment rather than bt_submit.
					if (Notification_reply_fragment != null && Notification_reply_fragment.isVisible()) {
						if (resultlowercase.contains("cancel")) {
							Notification_reply_fragment.tv_cancel.performClick();
						} else if (resultlowercase.contains("camera")) {
							Notification_reply_fragment.iv_photoicon.performClick();

						} else if (resultlowercase.contains("attachment")) {
							Notification_reply_fragment.iv_attachment.performClick();
						} else if (resultlowercase.contains("send")) {
							Notification_reply_fragment.bt_submit.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else if (Notification_individual_email_Fragment != null && Notification_individual_email_Fragment.isVisible()) {
						// The next, previous, favourite and putback keywords only act when their
						// view is visible; otherwise the test falls through to later keywords.
						// Example: "putback" with iv_putback hidden fails its own test but
						// contains "back", so it triggers onBackPressed.
						if (resultlowercase.contains("next")
								&& Notification_individual_email_Fragment.iv_next.getVisibility() == RelativeLayout.VISIBLE) {
							Notification_individual_email_Fragment.iv_next.performClick();
						} else if (resultlowercase.contains("previous")
								&& Notification_individual_email_Fragment.iv_previous.getVisibility() == RelativeLayout.VISIBLE) {
							Notification_individual_email_Fragment.iv_previous.performClick();
						} else if (resultlowercase.contains("reply")) {
							// Any phrase containing "reply" clicks iv_replyall.
							Notification_individual_email_Fragment.iv_replyall.performClick();
						} else if (resultlowercase.contains("favourite")
								&& Notification_individual_email_Fragment.iv_favourite.getVisibility() == RelativeLayout.VISIBLE) {
							Notification_individual_email_Fragment.iv_favourite.performClick();
						} else if (resultlowercase.contains("putback")
								&& Notification_individual_email_Fragment.iv_putback.getVisibility() == RelativeLayout.VISIBLE) {
							Notification_individual_email_Fragment.iv_putback.performClick();
						} else if (resultlowercase.contains("delete")) {
							Notification_individual_email_Fragment.iv_trash.performClick();
						} else if (resultlowercase.contains("attachment")) {
							Notification_individual_email_Fragment.iv_detailattachment.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else {
						if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					}
				}
				break;
			}

		}
	}

	/**
	 * Opens the platform recogniser for free-form speech in the device's default locale; its
	 * result comes back through onActivityResult under REQ_CODE_SPEECH_INPUT.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag gives the hyphenated form, e.g. "en-US", and is only called from API 21;
		// older releases get Locale.toString, e.g. "en_US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
		}
	}
}
