/*
 * Runs a customer contact form on Android. On creation it loads the customer's contact data and
 * topic list in a background task; lists run by the host activity return a topic or outage type;
 * and the chosen topic decides which extra field blocks are shown. Submitting checks the fields in
 * a fixed order, then sends the form directly, or first uploads a picked photo or video and chains
 * the send with the file name the server returns. Form state is kept in instance fields, in the
 * application object's IS_FILE_ATTACH flag and in the static Arrayconnectme list that other list
 * screens read. A successful send clears the form but keeps the customer's own contact data.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.ConnectMeDataset;
import com.solsavo.scm.calamerica.dataset.Connectme_Demand_response_dataset;
import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditorUtils;
import com.solsavo.scm.calamerica.imageedit.Utils;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Connect Me form, hosted by ConnectMe_Screen under the tag "Connectme_fragment". It loads the
 * customer's contact data, the topics and the outage causes (GetConnectMeMob) into Arrayconnectme,
 * which the topic and outage-type lists read; the host shows those lists and hands the choice back
 * through setUIArguments. Outage Notification, Report Water Waste/Leak, Report Water Theft and
 * Programs/Rebates show their own fields, the ones SetConnectMeMob sends for them. A photo or
 * video is uploaded first and sent by name. The arguments "topic", "Subject", "description" and
 * "redirect" preset the form.
 */
public class Connectme_Fragment extends Fragment {

	/**
	 * Filled by GetConnectMeMob; Connectme_topic_list_fragment, Common_listview_fragment and
	 * ConnectMe_Outage_Type_List_Fragment read it.
	 */
	public static ArrayList<ConnectMeDataset> Arrayconnectme = new ArrayList<ConnectMeDataset>();

	/**
	 * Host activity, cast in onAttach; every list choice and social button goes through it, so
	 * this fragment never opens those screens itself.
	 */
	Connectme_fragment_Listener mCallback;
	public ButtonAwesome iv_photoicon, iv_attachment, iv_facebook, iv_twitter, iv_youtube, iv_linkedin, iv_call;
	public Button bt_submit;
	TextView tv_topicdetail, tv_outagetypedetail, tv_attachmentstext, tv_editmode;
	ImageView iv_attachmentfile;
	LinearLayout rel_topic, rel_outagetype, ll_outage_block, ll_address_block, ll_theft_block,
			ll_program_block;
	EditText et_subject, et_comment, et_firstname, et_lastname, et_phonenumber, et_streetnumber,
			et_streetname, et_aptunit, et_city, et_zipcode, et_crossstreet, et_outagedescription,
			et_address, et_theftdescription, et_theftdate, et_theftperson, et_theftpersonaddress,
			et_theftpersonoccupation, et_otherinfo, et_reportername, et_reporteraddress,
			et_reporterphone, et_reporteremail, et_suspectrelation, et_suspectemail,
			et_programtitle, et_termcondition, et_contactname, et_contactaddress,
			et_contactemail, et_contactphone, et_contactcity, et_contactzip;

	/**
	 * topicid stays empty until a topic is chosen or matched, and validateAndSend checks that
	 * first; topicname decides which blocks show and which values are sent.
	 */
	String topicname = "", topicid = "", outagetype = "", subject = "", description = "",
			redirect = "";
	/**
	 * Position of the chosen outage type, or -1 while none is chosen; it goes to the host on each
	 * outage-type click, and clearForm resets it to -1.
	 */
	int outagetypeposition = -1;
	/**
	 * Attachment state set in onActivityResult. filePathToPost is the local file that
	 * UploadAttachmentTask posts, uploadedFileName is the name the server returns and
	 * SendConnectMeTask sends, and the two coordinates are sent with the form.
	 */
	String filePathToPost = "", uploadedFileName = "", imagelattitude = "", imagelongitude = "",
			mStrFileName = "";
	/**
	 * Shared by UploadAttachmentTask and SendConnectMeTask, so the upload's dialog stays up
	 * through the chained send.
	 */
	private ProgressDialog progressdialog;
	DBHelper DBNew;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String languageCode;

	/**
	 * Implemented by the host activity, and each method hands one click to it; the int arguments
	 * carry the current topic id or outage position, or 0 for the social and call buttons.
	 */
	public interface Connectme_fragment_Listener {
		public void onconnectme_topic_selected(int position, String selectedtopic);

		public void onconnectme_outage_type_selected(int position, String selectedtopic, int id);

		public void onconnectme_facebook_selected(int position);

		public void onconnectme_twitter_selected(int position);

		public void onconnectme_linkedin_selected(int position);

		public void onconnectme_call_selected(int position);

		public void onconnectme_youtube_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast below makes a host without the listener fail at attach time, not on its first
		// click.
		super.onAttach(activity);
		try {
			mCallback = (Connectme_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_connectme_form, container, false);
		// The application object holds the shared attachment flag, network checks, alert helpers
		// and common message texts used across this class.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Language code used for every label looked up through DBNew.getLabelText.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// tv_editmode is in the host's layout, not in this fragment's view, so it is found through
		// the activity and hidden here and again in onHiddenChanged.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		tv_topicdetail = (TextView) view.findViewById(R.id.tv_topicdetail);
		tv_outagetypedetail = (TextView) view.findViewById(R.id.tv_outagetypedetail);
		tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
		iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
		rel_topic = (LinearLayout) view.findViewById(R.id.rel_topic);
		rel_outagetype = (LinearLayout) view.findViewById(R.id.rel_outagetype);
		ll_outage_block = (LinearLayout) view.findViewById(R.id.ll_outage_block);
		ll_address_block = (LinearLayout) view.findViewById(R.id.ll_address_block);
		ll_theft_block = (LinearLayout) view.findViewById(R.id.ll_theft_block);
		ll_program_block = (LinearLayout) view.findViewById(R.id.ll_program_block);
		iv_photoicon = (ButtonAwesome) view.findViewById(R.id.iv_photoicon);
		iv_attachment = (ButtonAwesome) view.findViewById(R.id.iv_attachment);
		iv_facebook = (ButtonAwesome) view.findViewById(R.id.iv_facebook);
		iv_twitter = (ButtonAwesome) view.findViewById(R.id.iv_twitter);
		iv_youtube = (ButtonAwesome) view.findViewById(R.id.iv_youtube);
		iv_linkedin = (ButtonAwesome) view.findViewById(R.id.iv_linkedin);
		iv_call = (ButtonAwesome) view.findViewById(R.id.iv_call);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);

		et_subject = (EditText) view.findViewById(R.id.et_subject);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		et_firstname = (EditText) view.findViewById(R.id.et_firstname);
		et_lastname = (EditText) view.findViewById(R.id.et_lastname);
		et_phonenumber = (EditText) view.findViewById(R.id.et_phonenumber);
		et_streetnumber = (EditText) view.findViewById(R.id.et_streetnumber);
		et_streetname = (EditText) view.findViewById(R.id.et_streetname);
		et_aptunit = (EditText) view.findViewById(R.id.et_aptunit);
		et_city = (EditText) view.findViewById(R.id.et_city);
		et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
		et_crossstreet = (EditText) view.findViewById(R.id.et_crossstreet);
		et_outagedescription = (EditText) view.findViewById(R.id.et_outagedescription);
		et_address = (EditText) view.findViewById(R.id.et_address);
		et_theftdescription = (EditText) view.findViewById(R.id.et_theftdescription);
		et_theftdate = (EditText) view.findViewById(R.id.et_theftdate);
		et_theftperson = (EditText) view.findViewById(R.id.et_theftperson);
		et_theftpersonaddress = (EditText) view.findViewById(R.id.et_theftpersonaddress);
		et_theftpersonoccupation = (EditText) view.findViewById(R.id.et_theftpersonoccupation);
		et_otherinfo = (EditText) view.findViewById(R.id.et_otherinfo);
		et_reportername = (EditText) view.findViewById(R.id.et_reportername);
		et_reporteraddress = (EditText) view.findViewById(R.id.et_reporteraddress);
		et_reporterphone = (EditText) view.findViewById(R.id.et_reporterphone);
		et_reporteremail = (EditText) view.findViewById(R.id.et_reporteremail);
		et_suspectrelation = (EditText) view.findViewById(R.id.et_suspectrelation);
		et_suspectemail = (EditText) view.findViewById(R.id.et_suspectemail);
		et_programtitle = (EditText) view.findViewById(R.id.et_programtitle);
		et_termcondition = (EditText) view.findViewById(R.id.et_termcondition);
		et_contactname = (EditText) view.findViewById(R.id.et_contactname);
		et_contactaddress = (EditText) view.findViewById(R.id.et_contactaddress);
		et_contactemail = (EditText) view.findViewById(R.id.et_contactemail);
		et_contactphone = (EditText) view.findViewById(R.id.et_contactphone);
		et_contactcity = (EditText) view.findViewById(R.id.et_contactcity);
		et_contactzip = (EditText) view.findViewById(R.id.et_contactzip);

		// Placeholder label shown until a topic is chosen; clearForm puts it back.
		tv_topicdetail.setText(DBNew.getLabelText("ML_CONNECTME_Place_Select", languageCode));
		// The thumbnail shows only after onActivityResult accepts a file.
		iv_attachmentfile.setVisibility(View.GONE);

		Bundle args = getArguments();
		// Each missing key becomes an empty string, so the later equalsIgnoreCase checks never
		// meet null; topicname here is only a hint that LoadConnectMeTask matches against the
		// loaded topics.
		if (args != null) {
			topicname = args.getString("topic") == null ? "" : args.getString("topic");
			subject = args.getString("Subject") == null ? "" : args.getString("Subject");
			description = args.getString("description") == null ? "" : args.getString("description");
			redirect = args.getString("redirect") == null ? "" : args.getString("redirect");
			et_subject.setText(subject);
			et_comment.setText(description);
		}

		// The social channels and the call appear only when their feature is on.
		iv_facebook.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Facebook") ? View.VISIBLE : View.GONE);
		iv_twitter.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Twitter") ? View.VISIBLE : View.GONE);
		iv_youtube.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.YouTube") ? View.VISIBLE : View.GONE);
		iv_call.setVisibility(DBNew.getFeatureShowStatus("ConnectMe.Call") ? View.VISIBLE : View.GONE);

		rel_topic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				// An empty topicid is sent as 0; otherwise the stored string is parsed back, so a
				// topicid of "7" goes to the host as 7.
				int id = topicid.equalsIgnoreCase("") ? 0 : Integer.parseInt(topicid);
				mCallback.onconnectme_topic_selected(id, topicname);
			}
		});

		rel_outagetype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				// The outage position is passed both as position and as id; before any choice both
				// are -1.
				mCallback.onconnectme_outage_type_selected(outagetypeposition, outagetype, outagetypeposition);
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
				mCallback.onconnectme_twitter_selected(0);
			}
		});
		iv_youtube.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_youtube_selected(0);
			}
		});
		iv_linkedin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_linkedin_selected(0);
			}
		});
		iv_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onconnectme_call_selected(0);
			}
		});

		iv_photoicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCameraOptions();
			}
		});
		iv_attachment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new pick starts from a clean attachment; if the pick is cancelled,
				// onActivityResult's else branch leaves the flag false.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});
		iv_attachmentfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previews the local file full screen, image or video, from the path kept in
				// filePathToPost.
				Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout, filePathToPost);
			}
		});
		iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showRemoveAttachementDialog();
				return false;
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				// Validation stops at the first failing rule; a network task starts only when
				// every rule passes.
				validateAndSend();
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			LoadConnectMeTask task = new LoadConnectMeTask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Called by the host with the choice from a list: "TOPICLIST" with the topic id and name under
	 * CONNECT_ME_LISTVIEW_SELECTEDITEM_ID / _VALUE, or "OUTAGE" with "SelectedOutageType" and its
	 * list position under "id".
	 */
	public void setUIArguments(final Bundle bd) {
		// Posted to the UI thread, so the host may call this from any thread while fields and
		// views are touched only on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bd == null) {
					return;
				}
				// Only the presence of TOPICLIST is tested and its value is never read; if both
				// keys are set, TOPICLIST wins.
				if (bd.getString("TOPICLIST") != null) {
					// The int id is stored as text, so 7 becomes "7"; validateAndSend can then
					// test for the empty string, and the topic click parses it back.
					topicid = "" + bd.getInt(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_ID);
					topicname = bd.getString(globalvariables.CONNECT_ME_LISTVIEW_SELECTEDITEM_VALUE);
					// showTopic also resets which blocks are visible, so changing the topic hides
					// the blocks of the old one.
					showTopic();
				} else if (bd.getString("OUTAGE") != null) {
					outagetype = bd.getString("SelectedOutageType");
					// The position arrives under the key id and goes back to the host on the next
					// outage-type click.
					outagetypeposition = bd.getInt("id");
					tv_outagetypedetail.setText(outagetype);
				}
			}
		});
	}

	/**
	 * Shows the chosen topic and the fields that SetConnectMeMob sends for it.
	 */
	private void showTopic() {
		// Blocks follow the topic name, not its id: Report Water Theft shows both the address and
		// the theft block, while Report Water Waste or Leak shows only the address block.
		tv_topicdetail.setText(topicname);
		ll_outage_block.setVisibility(isOutage() ? View.VISIBLE : View.GONE);
		ll_address_block.setVisibility(isWaste() || isTheft() ? View.VISIBLE : View.GONE);
		ll_theft_block.setVisibility(isTheft() ? View.VISIBLE : View.GONE);
		ll_program_block.setVisibility(isProgram() ? View.VISIBLE : View.GONE);
		// Program details load only when Constant.PROMOTIONID was set before and a connection
		// exists; otherwise the program fields keep whatever they hold.
		if (isProgram() && !Constant.PROMOTIONID.equalsIgnoreCase("")
				&& globalvariables.haveNetworkConnection(getActivity())) {
			LoadProgramTask task = new LoadProgramTask();
			task.applicationContext = getActivity();
			task.execute();
		}
	}

	boolean isOutage() {
		// Names are compared ignoring case, so "outage notification" matches too; any other
		// spelling shows none of the extra blocks.
		return topicname.equalsIgnoreCase("Outage Notification");
	}

	boolean isWaste() {
		// Either name selects the address block, and validateAndSend then requires the address.
		return topicname.equalsIgnoreCase("Report Water Waste") || topicname.equalsIgnoreCase("Report Water Leak");
	}

	boolean isTheft() {
		return topicname.equalsIgnoreCase("Report Water Theft");
	}

	boolean isProgram() {
		// Singular and plural names both count. isProgram also makes SendConnectMeTask take the
		// contact block's fields in place of the theft and outage ones.
		return topicname.equalsIgnoreCase("Programs") || topicname.equalsIgnoreCase("Rebates")
				|| topicname.equalsIgnoreCase("Program") || topicname.equalsIgnoreCase("Rebate");
	}

	/**
	 * Topic, subject and message are needed for every topic; the outage form also needs the
	 * outage type and a valid phone number.
	 */
	private void validateAndSend() {
		// Order of checks, each shown on its own: topic, subject, message, outage fields, outage
		// phone, address for waste, leak or theft, then network.
		if (topicid.equalsIgnoreCase("")) {
			alertmessage(AlertMessages.MSG_CONNECTME_TOPIC_BLANK);
		} else if (et_subject.getText().toString().trim().equalsIgnoreCase("")) {
			et_subject.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_SUBJECT_BLANK);
		} else if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
			et_comment.requestFocus();
			alertmessage(AlertMessages.MSG_CONNECTME_COMMENT_BLANK);
		} else if (isOutage() && (outagetype.equalsIgnoreCase("")
				|| et_firstname.getText().toString().trim().equalsIgnoreCase("")
				|| et_streetname.getText().toString().trim().equalsIgnoreCase(""))) {
			// Outage reports need the outage type, first name and street name; this alert names no
			// field and moves focus nowhere.
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (isOutage() && !Constant.IsMobileValid(et_phonenumber.getText().toString().trim())) {
			// Phone validity is checked only for outage reports, after the blank checks, using
			// Constant.IsMobileValid on the trimmed text.
			et_phonenumber.requestFocus();
			alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));
		} else if ((isWaste() || isTheft()) && et_address.getText().toString().trim().equalsIgnoreCase("")) {
			// showTopic makes this address field visible for exactly these three topics.
			et_address.requestFocus();
			alertmessage(AlertMessages.MSG_MANDATORY);
		} else if (!globalvariables.haveNetworkConnection(getActivity())) {
			// The network is checked last, so field errors still show while offline.
			globalvariables.Networkalertmessage(getActivity());
		} else if (globalvariables.IS_FILE_ATTACH) {
			// The file goes first; its task starts the send with the name the server gave it.
			UploadAttachmentTask task = new UploadAttachmentTask();
			task.applicationContext = getActivity();
			task.execute();
			// The flag is cleared once the upload starts; UploadAttachmentTask sets it true again
			// on failure, so the next submit retries the upload.
			globalvariables.IS_FILE_ATTACH = false;
		} else {
			// With no attachment, any name left from an earlier upload is dropped so that it is
			// not sent again.
			uploadedFileName = "";
			SendConnectMeTask task = new SendConnectMeTask();
			task.applicationContext = getActivity();
			task.execute();
		}
	}

	/**
	 * Shows msg in a dialog that cannot be cancelled, with a localized title and OK label; "" +
	 * msg turns a null message into the text "null".
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>"
				+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		builder.setMessage("" + msg).setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Loads the customer's contact data, the topics and the outage causes, and presets the topic
	 * passed in the arguments: an exact name first, else the first topic whose name contains it.
	 */
	private class LoadConnectMeTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Set by the caller before execute and used only as the progress dialog's context.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate dialog covering the whole load; it is cancelled first thing in
			// onPostExecute.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Replaces the shared static list, so list screens opened afterwards read the new
			// data.
			Arrayconnectme = WebServicesPost.loadconnectmedata(
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					sharedpref.loadPreferences("logintoken"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Only the first entry is read; it carries the names, phone, email and topic list.
				if (Arrayconnectme.size() > 0) {
					ConnectMeDataset connectme = Arrayconnectme.get(0);
					et_firstname.setText(connectme.getFirstName());
					et_lastname.setText(connectme.getLastName());
					et_phonenumber.setText(connectme.getHomePhone());
					// First and last name are joined by a space and trimmed, so an empty last name
					// leaves no trailing space.
					et_reportername.setText((connectme.getFirstName() + " " + connectme.getLastName()).trim());
					et_reporterphone.setText(connectme.getHomePhone());
					et_reporteremail.setText(connectme.getEmailID());

					// A topic preset by the arguments is matched here; with no preset the user
					// must pick a topic.
					if (!topicname.equalsIgnoreCase("")) {
						ArrayList<Connectme_topiclist_dataset> topics = connectme.getTopicList();
						Connectme_topiclist_dataset found = null;
						// The first pass looks for an exact name, ignoring case, and stops at the
						// first hit.
						for (int i = 0; i < topics.size() && found == null; i++) {
							if (topics.get(i).getTopicName().equalsIgnoreCase(topicname)) {
								found = topics.get(i);
							}
						}
						// Runs only when no exact match was found: a preset "leak" takes the first
						// topic whose lowercased name contains "leak", such as "Report Water
						// Leak".
						for (int i = 0; i < topics.size() && found == null; i++) {
							if (topics.get(i).getTopicName().toLowerCase().contains(topicname.toLowerCase())) {
								found = topics.get(i);
							}
						}
						if (found != null) {
							// The server's id and spelling replace the preset, so the topic tests
							// in showTopic see the exact name.
							topicid = found.getTopicId();
							topicname = found.getTopicName();
							showTopic();
						} else {
							// An unmatched preset is dropped, which leaves topicid empty, so
							// validateAndSend asks for a topic.
							topicname = "";
						}
					}
				} else {
					// An empty list gives a try-again alert; the contact fields stay as they were.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				// Errors while filling the form are only printed, so the form stays filled as far
				// as it got.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Presets the program or rebate form from the promotion opened in Energy Efficiency
	 * (Constant.PROMOTIONID).
	 */
	private class LoadProgramTask extends AsyncTask<Void, Void, ArrayList<Connectme_Demand_response_dataset>> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected ArrayList<Connectme_Demand_response_dataset> doInBackground(Void... params) {
			// Asks for the promotion in Constant.PROMOTIONID, using the default account number and
			// the login token.
			return WebServicesPost.LoadProgramDetails(Constant.PROMOTIONID,
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					sharedpref.loadPreferences("logintoken"));
		}

		@Override
		protected void onPostExecute(ArrayList<Connectme_Demand_response_dataset> result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Only the first program is used; a null or empty result leaves the program fields
				// unchanged.
				if (result != null && result.size() > 0) {
					Connectme_Demand_response_dataset program = result.get(0);
					et_programtitle.setText(program.getTitle());
					et_termcondition.setText(program.getPromotionDisclaimer());
					et_contactname.setText(program.getContactName());
					et_contactemail.setText(program.getEmailId());
					et_contactphone.setText(program.getPhone());
					et_contactaddress.setText(program.getMailingAddress());
					et_contactcity.setText(program.getCity());
					et_contactzip.setText(program.getZip());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the file as the multipart part "attachment"; the server's FileName comes back when
	 * the first object of the reply has status "uploaded".
	 */
	public String executeMultipartPost(String _url, String _imagePath) throws Exception {
		// Returns the uploaded file name, or "" on any failure: network and I/O errors are logged
		// and JSON errors printed. The same value is also left in the uploadedFileName field.
		String response = "";
		uploadedFileName = "";
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost postRequest = new HttpPost(_url);
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file goes as the single part named attachment, with a generic binary type
			// whatever it holds.
			reqEntity.addPart("attachment", new FileBody(new File(_imagePath), "application/octet-stream"));
			postRequest.setEntity(reqEntity);
			HttpResponse sResponse = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					sResponse.getEntity().getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			// Lines are joined with no separator before parsing; JSON does not depend on line
			// breaks between its values.
			while ((response = reader.readLine()) != null) {
				s = s.append(response);
			}
			reader.close();
			try {
				JSONArray resultArray = new JSONArray(s.toString());
				// For the reply [{"status":"Uploaded","FileName":"a.jpg"}] this returns "a.jpg"; a
				// status of "failed" returns "".
				if (resultArray.getJSONObject(0).getString("status").equalsIgnoreCase("uploaded")) {
					uploadedFileName = resultArray.getJSONObject(0).getString("FileName");
				} else {
					uploadedFileName = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e(e.getClass().getName(), "" + e.getMessage());
		} finally {
			// The client is shut down on every path, so each upload uses a new connection manager.
			httpClient.getConnectionManager().shutdown();
		}
		return uploadedFileName;
	}

	/**
	 * Uploads the picked file as the first step of a send. When the server returns a name it
	 * starts SendConnectMeTask, which reuses the open dialog; on failure it closes the dialog and
	 * sets the attachment flag again.
	 */
	private class UploadAttachmentTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Stored in the fragment's field, not in a task field, so SendConnectMeTask can find
			// the dialog and close it.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String s = "";
			try {
				s = executeMultipartPost(Constant.upload_URLlocal, filePathToPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			// Empty means the upload or parsing failed; the text "null", which getString gives for
			// a JSON null, is refused as well.
			if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
				uploadedFileName = result;
				SendConnectMeTask task = new SendConnectMeTask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				progressdialog.cancel();
				// Set again so that the next submit retries the upload with the same file.
				globalvariables.IS_FILE_ATTACH = true;
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}

	/**
	 * Sends the form for the default account; fields of other topics go as empty text.
	 */
	private class SendConnectMeTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// After an upload, the upload task's dialog is still showing and is reused; a direct
			// send opens its own.
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA,
						globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String customername = "", emailid = "";
			// Customer name and email come from the loaded contact data, not from the form, and
			// are empty if the load returned nothing.
			if (Arrayconnectme.size() > 0) {
				customername = (Arrayconnectme.get(0).getFirstName() + " " + Arrayconnectme.get(0).getLastName()).trim();
				emailid = Arrayconnectme.get(0).getEmailID();
			}
			// Program topics send the promotion id and isdr "1"; every other topic sends "" and
			// "0".
			String promotionid = isProgram() ? Constant.PROMOTIONID : "";
			String isdr = isProgram() ? "1" : "0";
			// These six values share parameters: a program topic fills them from the contact
			// block, any other topic from the theft or outage fields, so phonenumber is
			// et_contactphone for Rebates and et_phonenumber for Outage Notification.
			String personname = isProgram() ? text(et_contactname) : text(et_theftperson);
			String personaddress = isProgram() ? text(et_contactaddress) : text(et_theftpersonaddress);
			String suspectemail = isProgram() ? text(et_contactemail) : text(et_suspectemail);
			String phonenumber = isProgram() ? text(et_contactphone) : text(et_phonenumber);
			String city = isProgram() ? text(et_contactcity) : text(et_city);
			String zipcode = isProgram() ? text(et_contactzip) : text(et_zipcode);

			// Arguments are matched by position, so their order must follow
			// WebServicesPost.sendconnectmedata; et_outagedescription and the account number each
			// go in two positions.
			return WebServicesPost.sendconnectmedata(accountnumber, customername, topicname,
					promotionid, text(et_subject), text(et_comment), uploadedFileName,
					imagelattitude, imagelongitude, topicid, sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"), isdr, text(et_address),
					text(et_theftdescription), text(et_theftdate), personname, personaddress,
					text(et_theftpersonoccupation), text(et_otherinfo), text(et_reportername),
					text(et_reporteraddress), text(et_reporterphone), text(et_reporteremail),
					text(et_suspectrelation), suspectemail, text(et_firstname), text(et_lastname),
					phonenumber, outagetype, text(et_outagedescription), text(et_streetnumber),
					text(et_streetname), text(et_aptunit), city, zipcode, text(et_crossstreet),
					text(et_outagedescription), text(et_programtitle), text(et_termcondition),
					accountnumber, emailid);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Closes the dialog first, whether the upload task opened it or this one did.
				progressdialog.cancel();
				// The reply is a JSON array whose first object has "Status" ("1" received) and
				// "Message".
				JSONArray jarray = new JSONArray(result);
				String status = jarray.optJSONObject(0).optString("Status");
				String message = jarray.optJSONObject(0).optString("Message");
				// "1" shows the success alert and clears the form; otherwise the server's Message
				// is shown when it is not empty, and the generic try-again text when it is.
				if (status.equalsIgnoreCase("1")) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG__Connect_Me_RECEIVED_SUCCESS, 1, globalvariables.OK, "");
					clearForm();
				} else if (!message.equalsIgnoreCase("")) {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode), message, 1,
							globalvariables.OK, "");
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}

	/**
	 * Trimmed text of a field, like the checks in validateAndSend, so input of only spaces is sent
	 * as empty.
	 */
	String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * After a message was received the topic, texts and attachment start again; the customer's
	 * own contact data stays.
	 */
	private void clearForm() {
		// The loaded contact fields are left out of the list below: first and last name, phone,
		// and the reporter's name, phone and email.
		topicid = "";
		topicname = "";
		outagetype = "";
		outagetypeposition = -1;
		tv_topicdetail.setText(DBNew.getLabelText("ML_CONNECTME_Place_Select", languageCode));
		tv_outagetypedetail.setText("");
		EditText[] fields = { et_subject, et_comment, et_streetnumber, et_streetname, et_aptunit,
				et_city, et_zipcode, et_crossstreet, et_outagedescription, et_address,
				et_theftdescription, et_theftdate, et_theftperson, et_theftpersonaddress,
				et_theftpersonoccupation, et_otherinfo, et_reporteraddress, et_suspectrelation,
				et_suspectemail, et_programtitle, et_termcondition, et_contactname,
				et_contactaddress, et_contactemail, et_contactphone, et_contactcity, et_contactzip };
		for (EditText field : fields) {
			field.setText("");
		}
		ll_outage_block.setVisibility(View.GONE);
		ll_address_block.setVisibility(View.GONE);
		ll_theft_block.setVisibility(View.GONE);
		ll_program_block.setVisibility(View.GONE);
		// Attachment state is reset as in the remove dialog, so the next submit sends no file.
		globalvariables.IS_FILE_ATTACH = false;
		filePathToPost = "";
		uploadedFileName = "";
		imagelattitude = "";
		imagelongitude = "";
		tv_attachmentstext.setText("");
		iv_attachmentfile.setVisibility(View.GONE);
	}

	public void keyboardhide() {
		// Uses the decor view's window token, so the keyboard hides whichever field has focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the host's edit-mode label is hidden, as on
		// creation.
		if (!hidden) {
			tv_editmode.setVisibility(View.GONE);
		}
	}

	/**
	 * Request codes: 11 camera photo, 22 camera video, 33 gallery photo, 44 gallery video.
	 * Files over 5 MB are refused.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			File file = new File("" + bundle.getString("filePath"));
			// 5 * 1024 * 1024 is 5,242,880 bytes; a larger file is refused before any field
			// changes, so an earlier attachment stays as it was.
			if (file.length() > 5 * 1024 * 1024) {
				alertmessage(AlertMessages.MSG_CONNECTME_FILE_SIZE);
				return;
			}
			// An accepted file sets the flag for the next submit and keeps its name and
			// coordinates for the send.
			globalvariables.IS_FILE_ATTACH = true;
			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			// The thumbnail source depends on the request code: a camera video returns a bitmap, a
			// gallery video a thumbnail file path, and both photo codes show the file itself
			// through Picasso.
			if (requestCode == ImageEditorUtils.CAMERA_VIDEO_ACTION) {
				iv_attachmentfile.setImageBitmap((Bitmap) bundle.getParcelable("video_thumb_bm"));
			} else if (requestCode == ImageEditorUtils.GALLERY_VIDEO_ACTION) {
				Picasso.with(getActivity()).load(Uri.fromFile(new File(bundle.getString("video_thumb_path"))))
						.into(iv_attachmentfile);
			} else {
				Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
			}
		} else {
			// A cancelled pick or a missing intent clears any attachment, including one chosen
			// earlier.
			globalvariables.IS_FILE_ATTACH = false;
			filePathToPost = "";
			uploadedFileName = "";
			tv_attachmentstext.setText("");
			iv_attachmentfile.setVisibility(View.GONE);
			// The placeholder image is set again while the thumbnail is hidden, so a later pick
			// starts from it.
			iv_attachmentfile.setImageResource(R.drawable.attachments);
		}
	}

	public void showGalleryOptions() {
		// Cleared before the choice; onActivityResult sets it again only for an accepted file.
		globalvariables.IS_FILE_ATTACH = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.GALLERY);
		// Image is the neutral button and video the positive one; a touch outside closes the
		// dialog with no pick and no result.
		builder.setMessage(AlertMessages.WHAT_TO_CHOOSE).setCancelable(true)
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("gallery_photo", "imagename", ImageEditorUtils.GALLERY_IMAGE_ACTION);
					}
				})
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("gallery_video", "videoname", ImageEditorUtils.GALLERY_VIDEO_ACTION);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public void showCameraOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.CAPTURE);
		// Same layout as the gallery dialog, with video as the positive button and photo as the
		// neutral one.
		builder.setMessage(AlertMessages.WHAT_TO_CAPTURE).setCancelable(true)
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("video", "videoname", ImageEditorUtils.CAMERA_VIDEO_ACTION);
					}
				})
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("camera", "imagename", ImageEditorUtils.CAMERA_IMAGE_ACTION);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * Opens CameraOperationActivity with the action, the selected storage and an empty value under
	 * namekey. The result comes back to onActivityResult with requestCode, which chooses the
	 * thumbnail source from it.
	 */
	private void startCameraOperation(String action, String namekey, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("storage", Constant.selectedStorage);
		bundle.putString(namekey, "");
		Intent i = new Intent();
		i.setClass(getActivity(), CameraOperationActivity.class);
		i.putExtras(bundle);
		startActivityForResult(i, requestCode);
	}

	private void showRemoveAttachementDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));
		// Shown on a long press of the thumbnail. Yes clears the attachment as clearForm does and
		// leaves topic and texts untouched; No only closes the dialog.
		alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode))
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageYes", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								globalvariables.IS_FILE_ATTACH = false;
								filePathToPost = "";
								uploadedFileName = "";
								imagelattitude = "";
								imagelongitude = "";
								tv_attachmentstext.setText("");
								iv_attachmentfile.setVisibility(View.GONE);
							}
						})
				.setNegativeButton(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		alertDialogBuilder.create().show();
	}
}
