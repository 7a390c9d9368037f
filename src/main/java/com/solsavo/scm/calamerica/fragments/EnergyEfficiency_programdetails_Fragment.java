/*
 * Shows one energy efficiency program taken from the static list
 * Energyefficiency_Program_Fragment.Arraysavingtipsdata, at the index passed in the "position"
 * argument. onCreateView fills the views from that entry, starts viewedcounttask to record the
 * view and show the new view count, and wires the like, share and register buttons. The like click
 * handler and liketiptask share the Postion index and the islike flag, and the task flips the flag
 * after each successful response. Share buttons hand the program's title, description and image
 * URL to the host activity through the listener interface, which onAttach requires the activity to
 * implement.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.Demand_Response_Screen;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Fragment showing the details of an energy efficiency program, with like
 * and share actions.
 */
public class EnergyEfficiency_programdetails_Fragment extends Fragment {

	// Declaration of Local variables
	Energyefficiency_programdetailsfragment_Listener mCallback;
	TextView tv_program_details, tv_added_details, tv_viewed_details,
			tv_share_detail, tv_modulename, tv_editmode;
	HtmlTextView tv_description_details;
	public ButtonAwesome iv_likeicon, iv_shareicon;
	public LinearLayout ll_share;
	LinearLayout ll_like;
	public Button bt_register;
	ImageView iv_eficon;
	ButtonAwesome iv_facebookicon, iv_twittericon, iv_mail_icon,
			iv_message_icon;
	LinearLayout li_register;
	/**
	 * Index into Arraysavingtipsdata; stays 0 when no "position" argument is given, and the share
	 * listeners still read entry 0 in that case.
	 */
	int Postion = 0;
	BadgeView like_count_badge;
	/**
	 * Like request flag: "" until the first tap, then "1" to ask for a like and "0" to ask for an
	 * unlike; liketiptask sets it to the opposite value after each success so the next tap
	 * toggles.
	 */
	String islike = "";
	GlobalAccess globalvariables;
	private ImageLoader imageloader;
	/**
	 * Query suffix appended to shared image URLs, built in onCreateView from an integer resource.
	 */
	String Width = "";
	/**
	 * Set by liketiptask to true after a successful like and false after a successful unlike.
	 */
	Boolean likeB = false;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	ScrollView scrollview;
	// End of declaration of Local variables

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails for any host activity that does not implement the listener, and the
			// exception is rethrown with the activity's description so the failure shows where the
			// fragment was attached.
			mCallback = (Energyefficiency_programdetailsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_energyefficiency_programdetails, container,
				false);
		// Initialization of Local variables
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// For example, a resource value of 200 gives "&width=200", which the share handlers append
		// after the image name.
		Width = "&width="
				+ getResources().getInteger(R.dimen.efficiency_image_size);

		tv_program_details = (TextView) v
				.findViewById(R.id.tv_program_details);
		tv_added_details = (TextView) v.findViewById(R.id.tv_added_details);
		tv_viewed_details = (TextView) v.findViewById(R.id.tv_viewed_details);
		tv_description_details = (HtmlTextView) v
				.findViewById(R.id.tv_description_details);
		tv_share_detail = (TextView) v.findViewById(R.id.tv_share_detail);
		iv_likeicon = (ButtonAwesome) v.findViewById(R.id.iv_likeicon);
		iv_shareicon = (ButtonAwesome) v.findViewById(R.id.iv_shareicon);
		iv_eficon = (ImageView) v.findViewById(R.id.iv_eficon);
		iv_facebookicon = (ButtonAwesome) v.findViewById(R.id.iv_facebookicon);
		iv_twittericon = (ButtonAwesome) v.findViewById(R.id.iv_twittericon);
		iv_mail_icon = (ButtonAwesome) v.findViewById(R.id.iv_mail_icon);
		iv_message_icon = (ButtonAwesome) v.findViewById(R.id.iv_message_icon);
		ll_share = (LinearLayout) v.findViewById(R.id.ll_share);
		li_register = (LinearLayout) v.findViewById(R.id.li_register);
		ll_like = (LinearLayout) v.findViewById(R.id.ll_like);
		// The badge is drawn on the like icon and holds the like count; it is only shown when the
		// Efficiency.Like feature flag is on.
		like_count_badge = new BadgeView(getActivity(), iv_likeicon);
		like_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		like_count_badge.setTextSize((float) 10);
		bt_register = (Button) v.findViewById(R.id.bt_register);
		scrollview = (ScrollView) v.findViewById(R.id.scrollview);

		// These two text views belong to the host activity's layout, not the fragment's, so they
		// are found through getActivity() and the activity layout must contain them.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Anchor_Programs", languageCode));

		// Like and register sections are made visible only when their feature flags in the local
		// database say so.
		if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
			ll_like.setVisibility(View.VISIBLE);
			like_count_badge.show();
		}
		if (DBNew.getFeatureShowStatus("Efficiency.Register")) {
			li_register.setVisibility(View.VISIBLE);
		}

		imageloader = new ImageLoader(getActivity()); // Image Loader Class
														// Object
		// End of Initialization of Local variables

		// Get the arguments which is passed from to the current fragment
		// Extract the data to show in the details page
		Bundle args = getArguments();
		// All detail filling, the view count request and the like listener depend on a "position"
		// argument; without it the views keep their layout content and the like icon gets no
		// listener.
		if (args != null) {
			if (args.containsKey("position")) {
				Postion = args.getInt("position");

				// Stored globally so sendunregistereddatatask can read the current promotion id
				// later.
				Constant.PROMOTIONID = Energyefficiency_Program_Fragment.Arraysavingtipsdata
						.get(Postion).getPromotionId();
				tv_description_details
						.setHtmlFromString(
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getDescription(),
								new HtmlTextView.LocalImageGetter());
				tv_program_details
						.setText(Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getTitle());
				tv_added_details
						.setText(Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getAddedCount() + " ");
				tv_viewed_details
						.setText(Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getViews());
				like_count_badge
						.setText(Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getLikeCount());

				// A non-empty image name is trimmed and URL-encoded before joining, so "solar
				// panel.png" becomes "solar+panel.png" after ImageName; an empty name loads just
				// the base URL followed by "/".
				if (!Energyefficiency_Program_Fragment.Arraysavingtipsdata
						.get(Postion).getImageUrl().toString()
						.equalsIgnoreCase("")) {
					String imageurl = globalvariables.ImageName
							+ URLEncoder
									.encode(Energyefficiency_Program_Fragment.Arraysavingtipsdata
											.get(Postion).getImageUrl()
											.toString().trim());
					imageloader.DisplayImage(Constant.Image_download_URL + "/"
							+ imageurl, iv_eficon);

				} else {
					imageloader.DisplayImage(Constant.Image_download_URL + "/",
							iv_eficon);
				}

				// A non-empty stored like value means the program is already liked, so the icon
				// starts in the liked colors.
				if (!Energyefficiency_Program_Fragment.Arraysavingtipsdata
						.get(Postion).getPromotionLike().equalsIgnoreCase("")) {
					iv_likeicon.setTextColor(getResources().getColor(
							R.color.white));
					iv_likeicon
							.setBackgroundResource(R.drawable.like_color_circle);
				} else {
					iv_likeicon.setTextColor(getResources().getColor(
							R.color.apptheme_color));
					iv_likeicon
							.setBackgroundResource(R.drawable.theme_color_circle);
				}
				bt_register.setBackgroundResource(R.color.submit_button_color);
				bt_register
						.setText(DBNew
								.getLabelText(
										"ML_ENERGY_EFFICIENCY_Btn_MoreInformation",
										languageCode));

				// The layout params are changed in place before the view is returned, so the
				// scroll view fills its parent once attached.
				scrollview.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				if (Energyefficiency_Program_Fragment.Arraysavingtipsdata
						.get(Postion).getAccountNumber()
						.equalsIgnoreCase("")) {
				}
				// The view is only recorded when a network is available; offline, an alert is
				// shown and the viewed text keeps the value from the list.
				if (globalvariables
						.haveNetworkConnection(getActivity())) {
					viewedcounttask asyncobj = new viewedcounttask();
					asyncobj.applicationContext = getActivity();
					asyncobj.execute(Energyefficiency_Program_Fragment.Arraysavingtipsdata
							.get(Postion).getPromotionId());
				} else {
					globalvariables
							.Networkalertmessage(getActivity());

				}

				iv_likeicon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Only the first tap reads the stored like state; it recolors the icon at
						// once, before the request, and picks "1" or "0". Later taps reuse the
						// flag that liketiptask left behind.
						if (islike.equalsIgnoreCase("")) {
							if (Energyefficiency_Program_Fragment.Arraysavingtipsdata
									.get(Postion).getPromotionLike()
									.equalsIgnoreCase("")) {
								iv_likeicon.setTextColor(getResources()
										.getColor(R.color.white));
								iv_likeicon
										.setBackgroundResource(R.drawable.like_color_circle);
								islike = "1";
							} else {
								iv_likeicon.setTextColor(getResources()
										.getColor(R.color.apptheme_color));
								iv_likeicon
										.setBackgroundResource(R.drawable.theme_color_circle);

								islike = "0";

							}
						}
						if (globalvariables
								.haveNetworkConnection(getActivity())) {
							// Concatenating with "" turns a missing preference (null) into the
							// text "null".
							String accountnumber = sharedpref
									.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
							liketiptask asyncobj = new liketiptask();
							asyncobj.applicationContext = getActivity();
							// Argument order is account number, promotion id, flag, matching the
							// indices read in liketiptask.doInBackground.
							asyncobj.execute(accountnumber + "",
									Energyefficiency_Program_Fragment.Arraysavingtipsdata
											.get(Postion).getPromotionId()
											+ "", islike);
						} else {
							globalvariables
									.Networkalertmessage(getActivity());

						}

					}
				});
			}
		}
		// The share icon only reveals the panel of media buttons; each media button hides the
		// panel again before calling the listener.
		iv_shareicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.VISIBLE);
				Log.v("image url",
						Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getImageUrl());
			}
		});
		iv_facebookicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ll_share.setVisibility(View.GONE);
				Log.v("image url",
						Energyefficiency_Program_Fragment.Arraysavingtipsdata
								.get(Postion).getImageUrl());
				// The shared image URL is the download URL, ImageName and the trimmed raw image
				// name joined without a separator or encoding, followed by the width suffix; the
				// attachment value passed is 1 and the last argument names the medium.
				mCallback
						.onEnergyefficiency_sharebutton_selected(
								1,
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getTitle(),
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ Energyefficiency_Program_Fragment.Arraysavingtipsdata
												.get(Postion).getImageUrl()
												.toString().trim() + Width,
										"facebook");

			}
		});
		// Same hand-off as the Facebook button, tagged "twitter".
		iv_twittericon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback
						.onEnergyefficiency_sharebutton_selected(
								1,
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getTitle(),
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ Energyefficiency_Program_Fragment.Arraysavingtipsdata
												.get(Postion).getImageUrl()
												.toString().trim() + Width,
										"twitter");

			}
		});
		// Same hand-off, tagged "mail".
		iv_mail_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback
						.onEnergyefficiency_sharebutton_selected(
								1,
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getTitle(),
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ Energyefficiency_Program_Fragment.Arraysavingtipsdata
												.get(Postion).getImageUrl()
												.toString().trim() + Width,
										"mail");

			}
		});
		// Same hand-off, tagged "message".
		iv_message_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ll_share.setVisibility(View.GONE);
				mCallback
						.onEnergyefficiency_sharebutton_selected(
								1,
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getTitle(),
								Energyefficiency_Program_Fragment.Arraysavingtipsdata
										.get(Postion).getDescription(),
								Constant.Image_download_URL
										+ globalvariables.ImageName
										+ Energyefficiency_Program_Fragment.Arraysavingtipsdata
												.get(Postion).getImageUrl()
												.toString().trim() + Width,
										"message");

			}
		});
		bt_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A program the account has joined opens its demand response events.
				if (!Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getAccountNumber().equalsIgnoreCase("")) {
					startActivity(new Intent(getActivity(), Demand_Response_Screen.class));
					return;
				}
				// Otherwise the conservation link opens in whatever app handles ACTION_VIEW; any
				// exception, such as no app being able to open it, is swallowed and the tap does
				// nothing.
				try {
					String url = Constant.ConservationLink;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (Exception ex) {

				}
			}
		});
		globalvariables.findAlltexts((ViewGroup) v);
		return v;

	}

	/**
	 * Posts the promotion id to the viewed service and shows the returned count.
	 * applicationContext must be set before execute, because onPreExecute uses it to show the
	 * progress dialog.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog
					.show(applicationContext, AlertMessages.UPDATING_DATA,
							AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {
			String tipsID = params[0];

			String result = WebServicesPost.viewedservice(tipsID);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// The dialog is cancelled before parsing so it closes even when parsing throws;
				// parse errors are only logged, while a null result shows the try-again alert.
				progressdialog.cancel();
				if (result != null) {

					JSONArray jarray = new JSONArray(result);

					// Expects an array whose first object has "Count", e.g. [{"Count":"12"}] shows
					// "12"; an empty array makes optJSONObject return null and the resulting
					// exception is caught and logged.
					tv_viewed_details.setText(jarray.optJSONObject(0)
							.optString("Count").toString());
				} else {

					globalvariables.showAlert(
							getActivity(),
							AlertMessages.MESSAGE,
							AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}
	}

	/**
	 * Sends a like or unlike for the program, with the login token read from preferences on the
	 * background thread, then updates the badge and icon from the server's answer.
	 */
	private class liketiptask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog
					.show(applicationContext, AlertMessages.UPDATING_DATA,
							AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {
			String accountnumber = params[0];
			String tipsID = params[1];
			String islike = params[2];
			String result = WebServicesPost.likesavingtips(accountnumber, tipsID, islike, sharedpref.loadPreferences("logintoken"));

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				if (result != null) {

					JSONArray jarray = new JSONArray(result);
					// The first object holds "updatedstatus" and "updatedcount", each an array,
					// either nested or as JSON text, e.g.
					// {"updatedstatus":[{"Status":"1"}],"updatedcount":[{"Count":"5"}]} gives
					// Success "1" and Count "5".
					JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
					String Success = updatedstatus_array.optJSONObject(0).optString("Status");
					String Status_Message = updatedstatus_array.optJSONObject(
							0).optString("Message");
					JSONArray updatedcount_array = new JSONArray(jarray.optJSONObject(0).optString("updatedcount").toString());
					String Count = updatedcount_array.optJSONObject(0).optString("Count");
					// Only a Status of "1" changes anything; the branch follows the flag that was
					// sent, and the flag is then set to its opposite for the next tap. Any other
					// status leaves the badge, icon and flag as they were.
					if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1")) {
						like_count_badge.setText(Count);
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.white));
						iv_likeicon
								.setBackgroundResource(R.drawable.like_color_circle);
						islike = "0";
						likeB = true;
					} else if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0")) {
						like_count_badge.setText(Count);
						iv_likeicon
								.setTextColor(getResources()
										.getColor(
												R.color.fontawesome_image_color));
						iv_likeicon
								.setBackgroundResource(R.drawable.theme_color_circle);
						islike = "1";
						likeB = false;
					}
				} else {

					globalvariables.showAlert(
							getActivity(),
							AlertMessages.MESSAGE,
							AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				Log.e("catch", e.toString());
			}
		}
	}

	// creating a interface
	public interface Energyefficiency_programdetailsfragment_Listener {
		public void onEnergyefficiencyprogram_registerbutton_selected(
				int positon);

		public void onEnergyefficiency_sharebutton_selected(int attachmentvalue,
				String programs, String description, String resourceid,
				String media);
	}

	/**
	 * Posts the default account number and the global Constant.PROMOTIONID set in onCreateView,
	 * then shows a confirmation dialog when the service returns "1" and the try-again alert
	 * otherwise.
	 */
	private class sendunregistereddatatask extends
			AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		String result = "";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog
					.show(applicationContext, AlertMessages.UPDATING_DATA,
							AlertMessages.PLEASE_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			result = WebServicesPost.sendunregisteredprogram(accountnumber + "",
					Constant.PROMOTIONID);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();
				// A null result throws here, and the empty catch means no alert of any kind is
				// shown in that case.
				if (result.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// The title is wrapped in a font tag and passed through Html.fromHtml so it
					// renders in black.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ AlertMessages.MESSAGE + "</font>"));
					builder.setMessage(AlertMessages.MSG_RECEIVED_SUCCESS)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();

				} else {
					globalvariables.showAlert(
							getActivity(),
							AlertMessages.MESSAGE,
							AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
			}
		}
	}
}
