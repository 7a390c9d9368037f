package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PhoneNumberWatcher;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Contact form before login: a topic from the Connect Me topic list, the sender's name, email and
 * phone, an optional account number and address, a subject and the message. The Programs and
 * Rebates topics, reached from a program's register button, also ask for city, zip code and the
 * program's terms. The social links open in the host's web view over this form.
 */
public class Prelogin_ContactUs_ContactSupport extends Fragment {

	/**
	 * Written by every topic load and shared by all instances. Prelogin_Connectme_topic_list_fragment
	 * lists it.
	 */
	public static ArrayList<Connectme_topiclist_dataset> topiclist = new ArrayList<Connectme_topiclist_dataset>();

	Prelogin_ContactUs_ContactSupport_Listener mCallback;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew;
	String languageCode;
	public TextView tv_editmode;
	TextView tv_topicdetail, iv_facebook, iv_twitter, iv_youtube;
	LinearLayout rel_topic, ll_program;
	EditText et_name, et_email, et_phone, et_accountnumber, et_address,
			et_subject, et_comment, et_city, et_zipcode;
	CheckBox cb_termcondition;
	public Button bt_submit;
	/**
	 * Topic chosen so far. The id is 0 and the name empty until one is picked or handed in.
	 */
	int selectedtopicid = 0;
	String selectedtopic = "";
	/**
	 * Set when the form is opened from a program's register button.
	 */
	String PromotionId = "";
	/**
	 * The topic row's text from the layout, shown again when the form is cleared.
	 */
	String topicplaceholder = "";

	public interface Prelogin_ContactUs_ContactSupport_Listener {
		public void onconnectme_topic_selected(int position, String topic);

		public void onconnectme_facebook_selected(int position);

		public void onconnectme_twitter_selected(int position);

		public void onconnectme_youtube_selected(int position);
	}

	/**
	 * The host activity must implement Prelogin_ContactUs_ContactSupport_Listener; otherwise
	 * attaching fails with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Prelogin_ContactUs_ContactSupport_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prelogin_contactus_contactsupport,
				container, false);

		// tv_editmode belongs to the host activity. It is hidden here, in onResume, and whenever
		// the form is shown again.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		rel_topic = (LinearLayout) view.findViewById(R.id.rel_topic);
		ll_program = (LinearLayout) view.findViewById(R.id.ll_program);
		tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_address = (EditText) view.findViewById(R.id.et_address);
		et_subject = (EditText) view.findViewById(R.id.et_subject);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		et_city = (EditText) view.findViewById(R.id.et_city);
		et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
		cb_termcondition = (CheckBox) view.findViewById(R.id.cb_termcondition);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		iv_facebook = (TextView) view.findViewById(R.id.iv_facebook);
		iv_twitter = (TextView) view.findViewById(R.id.iv_twitter);
		iv_youtube = (TextView) view.findViewById(R.id.iv_youtube);

		topicplaceholder = tv_topicdetail.getText().toString();
		et_phone.addTextChangedListener(new PhoneNumberWatcher());

		// The social links follow the same feature switches as on Connect Me.
		if (!DBNew.getFeatureShowStatus("ConnectMe.Facebook"))
			iv_facebook.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("ConnectMe.Twitter"))
			iv_twitter.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("ConnectMe.YouTube"))
			iv_youtube.setVisibility(View.GONE);

		// A program's register button hands in the topic, the program title as "Subject" and the
		// promotion id as "Description". The topic id is looked up once the topics have loaded.
		Bundle extras = getArguments();
		if (extras != null) {
			if (extras.getString("topic") != null) {
				selectedtopic = extras.getString("topic");
				tv_topicdetail.setText(selectedtopic);
				showTopicFields();
			}
			if (extras.getString("Subject") != null) {
				et_subject.setText(extras.getString("Subject"));
			}
			if (extras.getString("Description") != null) {
				PromotionId = extras.getString("Description");
			}
		}

		rel_topic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				mCallback.onconnectme_topic_selected(selectedtopicid, selectedtopic);
			}
		});

		iv_facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_facebook_selected(0);
			}
		});

		iv_twitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_twitter_selected(1);
			}
		});

		iv_youtube.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_youtube_selected(2);
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				if (validateForm()) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendconnectmedatatask task = new sendconnectmedatatask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadtopicstask task = new loadtopicstask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Programs and Rebates (singular or plural) also ask for city, zip code and the terms.
	 */
	private boolean isProgramTopic() {
		return selectedtopic.equalsIgnoreCase("Programs")
				|| selectedtopic.equalsIgnoreCase("Rebates")
				|| selectedtopic.equalsIgnoreCase("Program")
				|| selectedtopic.equalsIgnoreCase("Rebate");
	}

	private void showTopicFields() {
		if (isProgramTopic()) {
			ll_program.setVisibility(View.VISIBLE);
		} else {
			ll_program.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by the host after a topic is picked in the topic list. "Subject" holds the topic id as
	 * an int and "topic" its name.
	 */
	public void setUIArguments(final Bundle bd) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tv_editmode.setVisibility(View.GONE);
				if (bd != null) {
					selectedtopicid = bd.getInt("Subject");
					selectedtopic = bd.getString("topic");
					tv_topicdetail.setText(selectedtopic);
					showTopicFields();
				}
			}
		});
	}

	/**
	 * Shows the first alert that applies and returns false, or returns true when the form can be
	 * sent. Account number and address may stay empty.
	 */
	private boolean validateForm() {
		String message = "";
		if (selectedtopic.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CONNECTME_TOPIC_BLANK;
		} else if (et_name.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_FIRST_NAME_BLANK;
			et_name.requestFocus();
		} else if (!validateEmail(et_email.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_email.requestFocus();
		} else if (!Constant.IsMobileValid(et_phone.getText().toString())) {
			message = AlertMessages.MSG_VALID_PRIMARYPHONE;
			et_phone.requestFocus();
		} else if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CONNECTME_SUBJECT_BLANK;
			et_subject.requestFocus();
		} else if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CONNECTME_COMMENT_BLANK;
			et_comment.requestFocus();
		} else if (isProgramTopic()
				&& et_city.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CITY_NAME_BLANK;
			et_city.requestFocus();
		} else if (isProgramTopic()
				&& et_zipcode.getText().toString().trim().length() != 5) {
			message = AlertMessages.MSG_ZIP_CODE_BLANK;
			et_zipcode.requestFocus();
		} else if (isProgramTopic() && !cb_termcondition.isChecked()) {
			message = "Please accept the terms and conditions of the program";
		}
		if (!message.equalsIgnoreCase("")) {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					message, 1, globalvariables.OK, "");
			return false;
		}
		return true;
	}

	public boolean validateEmail(String email) {
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Empties the form after a message was taken, leaving the topic list loaded.
	 */
	private void clearForm() {
		selectedtopicid = 0;
		selectedtopic = "";
		PromotionId = "";
		tv_topicdetail.setText(topicplaceholder);
		et_name.setText("");
		et_email.setText("");
		et_phone.setText("");
		et_accountnumber.setText("");
		et_address.setText("");
		et_subject.setText("");
		et_comment.setText("");
		et_city.setText("");
		et_zipcode.setText("");
		cb_termcondition.setChecked(false);
		ll_program.setVisibility(View.GONE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			tv_editmode.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		tv_editmode.setVisibility(View.GONE);
	}

	/**
	 * Loads the pre-login topics into the shared topiclist. A topic handed in by name gets its id
	 * from that list.
	 */
	private class loadtopicstask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			topiclist = WebServicesPost.preloginloadconnectmedata();
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				for (int i = 0; i < topiclist.size(); i++) {
					if (topiclist.get(i).getTopicName().equalsIgnoreCase(selectedtopic)) {
						selectedtopicid = Integer.parseInt(topiclist.get(i).getTopicId());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the form. For Programs and Rebates the contact fields double as the program
	 * registration's person, address, email and phone, and the message as its other information.
	 */
	private class sendconnectmedatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String name = et_name.getText().toString().trim();
			String email = et_email.getText().toString().trim();
			String phone = et_phone.getText().toString().trim();
			String address = et_address.getText().toString().trim();
			String subject = et_subject.getText().toString().trim();
			String comment = et_comment.getText().toString().trim();
			return WebServicesPost.preloginsendconnectmedata(name, phone,
					selectedtopic, PromotionId, subject, comment, "",
					selectedtopicid == 0 ? "" : String.valueOf(selectedtopicid),
					sharedpref.loadPreferences("sessioncode"), email, subject,
					String.valueOf(cb_termcondition.isChecked()), name, email,
					address, comment, et_city.getText().toString().trim(),
					et_zipcode.getText().toString().trim(), phone,
					et_accountnumber.getText().toString().trim(), address);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The reply is a JSON array whose first object carries Status and Message. Status
				// "1" means the message was taken; the form is cleared when OK is tapped.
				JSONArray jarray = new JSONArray(result);
				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				if (Success.equalsIgnoreCase("1")) {
					if (msg.equalsIgnoreCase("")) {
						msg = AlertMessages.MSG__Connect_Me_RECEIVED_SUCCESS;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											clearForm();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					if (msg.equalsIgnoreCase("")) {
						msg = globalvariables.MSG_TRY_AGAIN;
					}
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							msg, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}
}
