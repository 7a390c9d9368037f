/*
 * Shows the details of one rebate entry, picked by the "position" argument from the static list
 * Energyefficiency_rebates_Fragment.Arraysavingtipsdata. onCreateView binds the views, fills them
 * from that entry, starts a viewed-count request, loads the image and wires the share, like and
 * register buttons. Share buttons pass the entry's title, description and image URL to the host
 * activity through the listener interface. Like taps post the like flag through liketiptask, whose
 * result updates the badge and flips the shared islike field. Both tasks are inner classes that
 * read and write this fragment's fields from onPostExecute, and both show a progress dialog on the
 * activity while the request runs.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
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
 * Depends on onAttach running before the share buttons are tapped, and on the rebates list already
 * holding an entry at Position.
 */
public class Energyefficiency_Rebatesdetails_Fragment extends Fragment {

	Energyefficiency_Rebatesdetails_Fragment_Listener mCallback;
	ImageView iv_eficon;
	private ImageLoader imageloader;
	TextView tv_program_details, tv_added_details, tv_viewed_details,
			tv_share_detail,tv_incentiverate,tv_incentiverate_details;
	HtmlTextView tv_description_details;
	public ButtonAwesome iv_likeicon, iv_shareicon, iv_mail_icon, iv_message_icon;
	ButtonAwesome iv_facebookicon, iv_twittericon;
	public LinearLayout ll_share, ll_like,li_register;
	GlobalAccess globalvariables;
	/**
	 * Index into Energyefficiency_rebates_Fragment.Arraysavingtipsdata that every handler reads;
	 * stays 0 unless the "position" argument is present.
	 */
	int Position = 0;
	SharedprefStorage sharedpref;
	BadgeView like_count_badge;
	/**
	 * Width is a query suffix of the form "&width=N", appended to share image URLs. islike is ""
	 * until the first like tap; after that it holds "1" (like) or "0" (unlike), the flag sent to
	 * the server.
	 */
	String languageCode, Width = "", islike = "";
	Boolean likeB = false;
	DBHelper DBNew = null;
	public Button bt_register;
	 CardView cv_btn_register;
	FragmentManager manager = getFragmentManager();
	FragmentTransaction transaction;
	TextView tv_editmode,tv_modulename;

	
	/* Default Constructor */
	public Energyefficiency_Rebatesdetails_Fragment() {

	}

	/* Interface for forwarding share button selections to the host activity */
	public interface Energyefficiency_Rebatesdetails_Fragment_Listener {
		public void onEnergyefficiency_sharebutton_selected(int moduleId,
				String title, String desc, String imageurl, String shareVia);

	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// When the host activity does not implement the listener, the exception is ignored and
			// mCallback stays null.
			mCallback = (Energyefficiency_Rebatesdetails_Fragment_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* Inflating the layout */
		View view = inflater.inflate(
				R.layout.fragment_energyefficiency_rebatesdetails, container,
				false);

		/* globalvariables used for maintaining the global functions */
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		/* Sharedpref is used for storing the key-value pair permanently */
		sharedpref = SharedprefStorage.getInstance(getActivity());
		/* DBNew used to retrieve the values from database */
		DBNew = DBHelper.getInstance(getActivity());
		/* languageCode variable holds the current applied language code */
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		/* image width */
		Width = "&width=" + getResources().getInteger(R.dimen.efficiency_image_size);

		/* FindViewByid used for accessing the created layout views */
		tv_program_details = (TextView) view
				.findViewById(R.id.tv_program_details);
		// Each view cast must match its type in the inflated layout, or findViewById's result
		// throws ClassCastException here.
		tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
		tv_viewed_details = (TextView) view
				.findViewById(R.id.tv_viewed_details);
		tv_description_details = (HtmlTextView) view
				.findViewById(R.id.tv_description_details);
		tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
		tv_incentiverate = (TextView) view.findViewById(R.id.tv_incentiverate);
		tv_incentiverate_details = (TextView) view.findViewById(R.id.tv_incentiverate_details);
		iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
		iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
		iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
		iv_facebookicon = (ButtonAwesome) view
				.findViewById(R.id.iv_facebookicon);
		iv_twittericon = (ButtonAwesome) view
				.findViewById(R.id.iv_twittericon);
		iv_mail_icon = (ButtonAwesome) view.findViewById(R.id.iv_mail_icon);
		iv_message_icon = (ButtonAwesome) view
				.findViewById(R.id.iv_message_icon);

		ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
		ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
		li_register=(LinearLayout)view.findViewById(R.id.li_register);
		// The badge draws the like count over the like icon. It is only shown when the like
		// feature flag is on.
		like_count_badge = new BadgeView(getActivity(), iv_likeicon);
		like_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		like_count_badge.setTextSize(10);

		bt_register=(Button)view.findViewById(R.id.bt_register);
		
		// tv_editmode and tv_modulename are looked up in the activity's layout, not this
		// fragment's view, so they are the host's header views.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);

		// Feature flags read from the database decide whether the like and register sections are
		// made visible.
		if (DBNew.getFeatureShowStatus("Efficiency.Like")) {
			ll_like.setVisibility(View.VISIBLE);
			like_count_badge.show();
		}
		
		if(DBNew.getFeatureShowStatus("Efficiency.Register")){
			li_register.setVisibility(View.VISIBLE);
		}
		tv_editmode.setVisibility(View.GONE);

		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		// Puts the localized module title into the activity header.
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_Rebates", languageCode));
		/* initialize the imageloader for url connection */
		imageloader = new ImageLoader(getActivity());
		// The share icon only reveals the share bar. Each network button below hides it again and
		// forwards the entry to the host.
		iv_shareicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.VISIBLE);
			}
		});

		// Passes module id 2 and the network name "facebook". The image URL is Image_download_URL
		// + ImageName + the trimmed image name + Width, with no encoding. For example, image "a
		// b.png" and width 200 give "...a b.png&width=200".
		iv_facebookicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback.onEnergyefficiency_sharebutton_selected(2,
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getTitle(),
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getDescription(),
						Constant.Image_download_URL+globalvariables.ImageName+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim()+Width, "facebook");
			}
		});

		// Same payload as the facebook button, tagged "twitter".
		iv_twittericon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback.onEnergyefficiency_sharebutton_selected(2,
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getTitle(),
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getDescription(),Constant.Image_download_URL+globalvariables.ImageName+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim()+Width, "twitter");
			}
		});

		// Same payload as the facebook button, tagged "mail".
		iv_mail_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback.onEnergyefficiency_sharebutton_selected(2,
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getTitle(),
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getDescription(),Constant.Image_download_URL+globalvariables.ImageName+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim()+Width, "mail");
			}
		});

		// Unlike the other three buttons, this one replaces spaces with "%20" and drops the Width
		// suffix. "a b.png" becomes "...a%20b.png".
		iv_message_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_share.setVisibility(View.GONE);
				mCallback.onEnergyefficiency_sharebutton_selected(2,
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getTitle(),
						Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getDescription(),Constant.Image_download_URL+globalvariables.ImageName+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getImageUrl().toString().trim().replaceAll(" ", "%20"), "message");
			}
		});

		
		// Opens Constant.ConservationLink in whatever app handles ACTION_VIEW.
		bt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any failure to start the activity, such as no app to handle the link, is
				// swallowed, and the tap does nothing.
				try {

					// URL Link
					String url = Constant.ConservationLink;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {

				}
			}
		});


		/* getArguments() used for retrieve the value while adding fragment */
		Bundle args = getArguments();
		// With no arguments, or no "position" key, no content is filled and the like listener is
		// never set, so the view keeps its layout defaults.
		if (args != null) {
			// Any exception in this block, for example an index past the list's end, is swallowed.
			// The view is left filled only up to the failing step.
			try {
				if (args.containsKey("position")) {

					Position = args.getInt("position");
				
					// The description is rendered as HTML, with images resolved through the local
					// image getter.
					tv_description_details.setHtmlFromString(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getDescription(), new HtmlTextView.LocalImageGetter());
					tv_program_details.setText(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getTitle());
					// The added count gets a trailing space appended.
					tv_added_details.setText(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getAddedCount()+" ");
					tv_viewed_details.setText(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getViews());
					like_count_badge.setText(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getLikeCount());
					tv_incentiverate.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_IncentiveRate", languageCode)+":");
					System.out.println("Saving value: "+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getSavingValue());
					System.out.println("Desc value"+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getRebateProgramDesc());
					// Shows the saving value as a dollar amount. A saving value of "50" becomes
					// "$50 ".
					tv_incentiverate_details.setText("$"+Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
							.getSavingValue()+" ");
					/* haveNetworkConnection method is used for checking the Internet connectivity */
					if (globalvariables.haveNetworkConnection(getActivity())) {
						// The activity is passed as the task's context because the progress dialog
						// it shows needs a window. The promotion id is the only parameter.
						viewedcounttask viewedcountTask = new viewedcounttask();
						viewedcountTask.applicationContext = getActivity();
						viewedcountTask.execute(Energyefficiency_rebates_Fragment.Arraysavingtipsdata
								.get(Position).getPromotionId());
					} else {
						/* Alert message for network connectivity */
						globalvariables
						.Networkalertmessage(getActivity());
					}
					/* Loading the Image */
					if (!Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getImageUrl()
							.toString().equalsIgnoreCase("")) {
						// The image name is trimmed and URL-encoded, so spaces become "+". "a
						// b.png" is requested as Image_download_URL + "/" + ImageName + "a+b.png".
						String imageurl = globalvariables.ImageName
								+ URLEncoder
								.encode(Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
										.getImageUrl().toString().trim());
						imageloader.DisplayImage(Constant.Image_download_URL
								+ "/" + imageurl, iv_eficon);
					} else {
						// With an empty image name, only the base URL followed by "/" is
						// requested.
						imageloader.DisplayImage(
								Constant.Image_download_URL + "/", iv_eficon);
					}
					/* Initial Like Value */
					if (!Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position).getPromotionLike()
							.equalsIgnoreCase("")) {
						// A non-empty promotion-like value means the entry is already liked. The
						// icon starts white on the like circle; otherwise it uses the theme colour
						// on the theme circle.
						iv_likeicon.setTextColor(getResources().getColor(R.color.white));
						iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
					} else {
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
						iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
					}
					
					bt_register.setBackgroundResource(R.color.submit_button_color);
		
					// The register button is relabelled "more information" from the localized
					// label table.
					bt_register.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_MoreInformation", languageCode));
					
					tv_incentiverate.setVisibility(View.VISIBLE);
					tv_incentiverate_details.setVisibility(View.VISIBLE);
					
					/* Like Click */
					iv_likeicon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// islike is only derived on the first tap. Not liked gives "1" and the
							// icon is highlighted at once; already liked gives "0". Later taps
							// reuse islike as liketiptask left it.
							if (islike.equalsIgnoreCase("")) {
								if (Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
										.getPromotionLike()
										.equalsIgnoreCase("")) {
									iv_likeicon.setTextColor(getResources()
											.getColor(R.color.white));
									iv_likeicon
											.setBackgroundResource(R.drawable.like_color_circle);
									// Example: on an unliked entry the first tap sends "1". A
									// successful response sets islike to "0", so the next tap
									// sends an unlike.
									islike = "1";
								} else {
									iv_likeicon
											.setTextColor(getResources()
													.getColor(
															R.color.apptheme_color));
									iv_likeicon
											.setBackgroundResource(R.drawable.theme_color_circle);
									islike = "0";
								}
							}
							/* haveNetworkConnection method is used for checking the Internet connectivity */
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								// The account number comes from preferences. It is concatenated
								// with "", so a missing value is sent as the text "null".
								String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

								// Parameters go in the order the task expects: account number,
								// promotion id, like flag.
								liketiptask likeTask = new liketiptask();
								likeTask.applicationContext = getActivity();
								likeTask.execute(accountnumber + "",
										Energyefficiency_rebates_Fragment.Arraysavingtipsdata.get(Position)
												.getPromotionId()
												+ "", islike);
							} else {
								/* Alert message for network connectivity */
								globalvariables
										.Networkalertmessage(getActivity());
							}
						}
					});
				}
			} catch (Exception e) {
			}
		}
		
		/* findAlltexts method used for change the textTransform */
		globalvariables.findAlltexts((ViewGroup) view);
		
		// findAlltexts runs on the whole view whether or not the arguments were present.
		return view;
	}

	/* AsyncTask for implementing viewed count webservice */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		/**
		 * Created in onPreExecute and cancelled in onPostExecute, so both run on the UI thread
		 * around the request.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		/**
		 * The dialog is indeterminate and opened with the context set by the caller before
		 * execute.
		 */
		@Override
		protected void onPreExecute() {
			/* Progress dialogue initializer */
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			String tipsID = params[0];
			// Runs off the UI thread. A null result is treated below as a failed request.
			String result = WebServicesPost.viewedservice(tipsID);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Expects a JSON array whose first object carries "Count", which replaces the viewed
			// text. A null result shows the retry alert. A parse error is only logged, after the
			// dialog has already been cancelled.
			try {
				/* Progress dialog cancel */
				progressdialog.cancel();
				/* Check the result when it can doesn't contain any value */
				if (result != null) {
					/* Json array initialization for result */
					final JSONArray jarray = new JSONArray(result);
					tv_viewed_details.setText(jarray.optJSONObject(0)
							.optString("Count").toString());

				} else {
					/* Alert message for a failed request */
					globalvariables.showAlert(getActivity(),
							AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				// Nothing is shown to the user here, and the viewed text keeps the list value.
				Log.e("catch", e.toString());
			}
		}

	}

	/* AsyncTask for implementing like_webservice */
	private class liketiptask extends AsyncTask<String, Void, String> {
		/**
		 * Lifecycle is the same as the viewed task's dialog: shown before the request and
		 * cancelled when it returns.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			/* Progress dialogue initializer */
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			// The login token is read from preferences at request time, in addition to the three
			// execute parameters.
			String accountnumber = params[0];
			String tipsID = params[1];
			String islike = params[2];

			String result = WebServicesPost.likesavingtips(accountnumber,
					tipsID, islike, sharedpref
							.loadPreferences("logintoken"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled before parsing, so it closes even when the response cannot
			// be read.
			try {
				/* Progress dialog cancel */
				progressdialog.cancel();
				/* Check the result when it can doesn't contain any value */
				if (result != null) {
					/* Json array initialization for result */
					final JSONArray jarray = new JSONArray(result);
					// The response is an array whose first object holds "updatedstatus" and
					// "updatedcount". Each holds a nested array, read as text and parsed again.
					final JSONArray updatedstatus_array = new JSONArray(
							jarray.optJSONObject(0)
									.optString("updatedstatus")
									.toString());
					String Success = updatedstatus_array.optJSONObject(0)
							.optString("Status");
					updatedstatus_array.optJSONObject(0)
							.optString("Message");
					final JSONArray updatedcount_array = new JSONArray(
							jarray.optJSONObject(0)
									.optString("updatedcount")
									.toString());
					String Count = updatedcount_array.optJSONObject(0)
							.optString("Count");
					// A status of "1" with islike "1" means the like was stored. The badge takes
					// the server count, the icon is highlighted, and islike flips to "0" so the
					// next tap unlikes.
					if (Success.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("1")) {
						like_count_badge.setText(Count);
						iv_likeicon.setTextColor(getResources().getColor(R.color.white));
						iv_likeicon.setBackgroundResource(R.drawable.like_color_circle);
						islike = "0";
						likeB = true;
					} else if (Success.equalsIgnoreCase("1")
							&& islike.equalsIgnoreCase("0")) {
						like_count_badge.setText(Count);
						iv_likeicon.setTextColor(getResources().getColor(
								R.color.fontawesome_image_color));
						// Any status other than "1" leaves the badge, icon and islike unchanged.
						iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
						islike = "1";
						likeB = false;
					}
				} else {
					/* Alert message for a failed request */
					globalvariables.showAlert(getActivity(),
							AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}
			} catch (Exception e) {
				// Unlike the viewed task, a parse failure here also shows the retry alert.
				Log.e("catch", e.toString());
				/* Alert message for a failed request */
				globalvariables.showAlert(getActivity(),
						AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}
		}

	}

}
