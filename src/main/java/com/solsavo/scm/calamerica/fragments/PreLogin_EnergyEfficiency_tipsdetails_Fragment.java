/*
 * Shows the details of one energy-saving tip, picked from the shared static tip list by the
 * "position" argument. It fills in the title, HTML description, counts, incentive rate and image,
 * and hides several controls. When online, opening it posts a view for the tip and replaces the
 * viewed count with the server's count. The like icon sends a like flag to the server, and each
 * successful response flips the icon style and the flag, so the next tap sends the opposite value.
 * The tasks share fields set in onCreateView (globalvariables, sharedpref, DBNew, languageCode)
 * and the static Constant.PROMOTIONID, which is written here and read by the unregistered-program
 * task.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.Login_Screen;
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

import static com.solsavo.scm.calamerica.fragments.PreLogin_Energyefficiency_Tips_Fragment.Arraysavingtipsdata;

public class PreLogin_EnergyEfficiency_tipsdetails_Fragment extends Fragment
{

	GlobalAccess globalvariables;
	TextView tv_added, tv_program_details, tv_added_details, tv_viewed_details, tv_incentiverate, tv_share_detail, tv_incentiverate_details, tv_editmode;
	ButtonAwesome tv_back;
	/**
	 * Index into Arraysavingtipsdata. It stays 0 when no "position" argument is given, in which
	 * case only the register button's handler reads it.
	 */
	int Postion = 0;
	SharedprefStorage sharedpref;
	ButtonAwesome iv_shareicon;
	ButtonAwesome iv_likeicon;
	ImageView iv_eficon;
	String likestatus = "";
	/**
	 * Stays "" until the first like tap, then holds "1" or "0". This is the flag sent to the
	 * server, and liketiptask flips it after each successful response.
	 */
	String islike = "";
	/**
	 * Becomes true after a successful "1" like request and false after a successful "0" request.
	 */
	Boolean likeB = false;
	CardView cv_like_share;
	DBHelper DBNew = null;
	private ImageLoader imageloader;
	HtmlTextView tv_description_details;
	Button bt_register;
	RelativeLayout rel_incentive_rate;
	
	String languageCode;

	/**
	 * A value of 1 hides the incentive rate row. Bundle.getInt returns 0 when the key is absent,
	 * so the row then stays visible.
	 */
	int statedvalue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_energyefficiency_programdetails, container, false);
		// The cast succeeds only if the app's Application class is GlobalAccess; otherwise it
		// throws ClassCastException.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		
		// This language code keys every DBNew.getLabelText lookup in the fragment and its tasks.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_added = (TextView) view.findViewById(R.id.tv_added);
		tv_program_details = (TextView) view.findViewById(R.id.tv_program_details);
		tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
		tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
		tv_incentiverate = (TextView) view.findViewById(R.id.tv_incentiverate);
		tv_description_details = (HtmlTextView) view.findViewById(R.id.tv_description_details);
		tv_share_detail = (TextView) view.findViewById(R.id.tv_share_detail);
		
		cv_like_share = (CardView) view.findViewById(R.id.cv_like_share);
		cv_like_share.setVisibility(View.GONE);

		rel_incentive_rate = (RelativeLayout) view.findViewById(R.id.rel_incentive_rate);
		tv_incentiverate_details = (TextView) view.findViewById(R.id.tv_incentiverate_details);

		// Looked up in the activity's layout, not the fragment's view, so hiding tv_editmode below
		// changes a view owned by the host activity.
		tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);

		iv_likeicon = (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
		iv_shareicon = (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
		iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);

		iv_shareicon.setVisibility(View.GONE);
		iv_likeicon.setVisibility(View.GONE);
		tv_share_detail.setVisibility(View.GONE);

		bt_register = (Button) view.findViewById(R.id.bt_register);
		bt_register.setVisibility(View.GONE);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		tv_added.setVisibility(View.GONE);
		tv_added_details.setVisibility(View.GONE);
		imageloader = new ImageLoader(getActivity());

		Bundle args = getArguments();
		// Everything that depends on a tip, including the like listener, is set up only inside
		// this block. Without a position, the view keeps its layout defaults and the like icon has
		// no handler.
		if (args != null && args.containsKey("position"))
		{
			Postion = args.getInt("position");
			statedvalue = args.getInt("statedvalue");
			// Static and shared: the register handler and sendunregistereddatatask both read this
			// id.
			Constant.PROMOTIONID = Arraysavingtipsdata.get(Postion).getPromotionId();

			// The description is rendered as HTML markup rather than as plain text.
			tv_description_details.setHtmlFromString(Arraysavingtipsdata.get(Postion).getDescription(), new HtmlTextView.LocalImageGetter());

			tv_program_details.setText(Arraysavingtipsdata.get(Postion).getTitle());
			// Appending "" turns the added count into a String before setText.
			tv_added_details.setText(Arraysavingtipsdata.get(Postion).getAddedCount() + "");
			tv_viewed_details.setText(Arraysavingtipsdata.get(Postion).getViews());
			tv_share_detail.setText(Arraysavingtipsdata.get(Postion).getShareCount());
			
			if(statedvalue==1)
			{
				rel_incentive_rate.setVisibility(View.GONE);
			}
			// The label is looked up by key and language code, and a colon is appended to whatever
			// text comes back.
			tv_incentiverate.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_IncentiveRate", languageCode)+":");
			// Prefixes a dollar sign, so a saving value of "25" shows as "$25".
			tv_incentiverate_details.setText("$" + Arraysavingtipsdata.get(Postion).getSavingValue());

			// An empty image name takes the else branch, which requests the bare download URL
			// ending in "/".
			if (!Arraysavingtipsdata.get(Postion).getImageUrl().toString().equalsIgnoreCase(""))
			{
				// The name is trimmed, then form-encoded with the platform default charset, so
				// "tip 1.png" becomes "tip+1.png". The ImageName prefix is prepended without
				// encoding.
				String imageurl = globalvariables.ImageName + URLEncoder.encode(Arraysavingtipsdata.get(Postion).getImageUrl().toString().trim());

				imageloader.DisplayImage(Constant.Image_download_URL + "/" + imageurl, iv_eficon);
			}
			else
			{
				imageloader.DisplayImage(Constant.Image_download_URL + "/", iv_eficon);
			}
			// Sets the initial icon style. A non-empty promotionLike gets the fontawesome colour,
			// otherwise the app theme colour; both use the circle background.
			if (!Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase(""))
			{
				iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
				iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
			}
			else
			{
				iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
				iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
			}

			if (Arraysavingtipsdata.get(Postion).getProgram_status().equalsIgnoreCase("1"))
			{
				bt_register.setVisibility(View.GONE);
				System.out.println("  " + Arraysavingtipsdata.get(Postion).getProgram_status());
			}
			else
			{
				bt_register.setVisibility(View.GONE);
				System.out.println("  " + Arraysavingtipsdata.get(Postion).getProgram_status());
			}

			if (Arraysavingtipsdata.get(Postion).getAccountNumber().equalsIgnoreCase(""))
			{
			}

			// The view is posted only when a connection exists. Otherwise a network alert is shown
			// and the viewed count keeps its value from the list.
			if (globalvariables.haveNetworkConnection(getActivity()))
			{
				viewedcounttask viewscounttask = new viewedcounttask();
				viewscounttask.applicationContext = getActivity();
				viewscounttask.execute(Arraysavingtipsdata.get(Postion).getPromotionId());
			}
			else
			{
				globalvariables.Networkalertmessage(getActivity());
			}

			iv_likeicon.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					// The first tap seeds islike from promotionLike: an empty value gives "1",
					// anything else gives "0". Later taps skip this step and send the value that
					// liketiptask last flipped.
					if (islike.equalsIgnoreCase(""))
					{
						if (Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase(""))
						{
							iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
							islike = "1";
						}
						else
						{
							iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
							iv_likeicon.setBackgroundResource(0);
							islike = "0";
						}
					}

					if (globalvariables.haveNetworkConnection(getActivity()))
					{
						String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

						liketiptask lieksservice = new liketiptask();
						lieksservice.applicationContext = getActivity();
						// The argument order (account, promotion id, flag) must match how
						// liketiptask.doInBackground reads params[0], [1] and [2].
						lieksservice.execute(accountnumber + "", Arraysavingtipsdata.get(Postion).getPromotionId() + "", islike);
					}
					else
					{
						globalvariables.Networkalertmessage(getActivity());
					}

				}
			});
		}

		iv_shareicon.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		bt_register.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Sets the shared id to this tip again right before Login_Screen is started.
				Constant.PROMOTIONID = Arraysavingtipsdata.get(Postion).getPromotionId();
				Arraysavingtipsdata.get(Postion).getTitle();
				
				Intent i=new Intent(getActivity(), Login_Screen.class);
				startActivity(i);

			}
		});

		// Called last, so it receives the view tree after every text above has been set.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Posts the default account number with Constant.PROMOTIONID. The execute parameters are not
	 * read, so the static id must already be set.
	 */
	private class sendunregistereddatatask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String result = "";

		@Override
		protected void onPreExecute()
		{
			// applicationContext must be assigned before execute(), because onPreExecute runs
			// right away and builds the dialog with it.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params)
		{

			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			result = WebServicesPost.sendunregisteredprogram(accountnumber + "", Constant.PROMOTIONID);
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{

			super.onPostExecute(result);
			// Any exception thrown in this block is caught and dropped without logging or an
			// alert.
			try
			{
				progressdialog.cancel();
				// Only the exact string "1" (case-insensitive) counts as success and shows the
				// submitted message. Any other response shows the try-again alert.
				if (result.equalsIgnoreCase("1"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					// The dialog cannot be cancelled; only the OK button dismisses it.
					builder.setMessage(DBNew.getLabelText("ML_Msg_CreateInboxConnectMenSubmitted", languageCode)).setCancelable(false).setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();

					alert.show();
				}
				else
				{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			}
			catch (Exception e)
			{
			}

		}

	}

	/**
	 * Sends the like flag for one tip and, when the server reports success, toggles the icon style
	 * and the fragment's islike field.
	 */
	private class liketiptask extends AsyncTask<String, Void, String>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String accountnumber = params[0];
			String tipsID = params[1];
			// This local copy hides the field only inside doInBackground; onPostExecute reads and
			// changes the fragment's islike field.
			String islike = params[2];

			// The login token is read from preferences under the key "logintoken".
			String result = WebServicesPost.likesavingtips(accountnumber, tipsID, islike, sharedpref.loadPreferences("logintoken"));

			return result;

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();

				if (result != null)
				{					
					JSONArray jarray = new JSONArray(result);
					// Expected response: an array whose first object holds "updatedstatus" and
					// "updatedcount", each a string that itself parses as a JSON array. Status and
					// Message come from the first entry of updatedstatus, and Count from the first
					// entry of updatedcount.
					JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
					String Success = updatedstatus_array.optJSONObject(0).optString("Status");
					String Message = updatedstatus_array.optJSONObject(0).optString("Message");
					String updatedcount = jarray.optJSONObject(0).optString("updatedcount").toString();
					JSONArray counts_array = new JSONArray(updatedcount);
					String Count = counts_array.optJSONObject(0).optString("Count");

					// A success sent with "1" switches the icon to the theme colour with no
					// background and sets the flag to "0". A success sent with "0" restores the
					// circle style and sets "1". Any status other than "1" leaves both unchanged,
					// so the next tap resends the same flag.
					if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1"))
					{
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
						iv_likeicon.setBackgroundResource(0);
						islike = "0";
						likeB = true;
					}
					else if (Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0"))
					{
						iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
						iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);
						islike = "1";
						likeB = false;
					}
				}
				else
				{
					// A null result shows the try-again alert. JSON parsing errors skip this and
					// are only logged by the catch below.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			}
			catch (Exception e)
			{
				Log.e("catch", e.toString());
			}

		}

	}

	/**
	 * Posts one view for a tip and shows the server's returned view count.
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String>
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String tipsID = params[0];

			// params[0] is the promotion id passed from onCreateView.
			String result = WebServicesPost.viewedservice(tipsID);

			return result;

		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();

				if (result != null)
				{

					JSONArray jarray = new JSONArray(result);
					// The "Count" from the first object in the response replaces the count taken
					// from the list.
					tv_viewed_details.setText(jarray.optJSONObject(0).optString("Count").toString());

				}
				else
				{
					// Unlike the other tasks, this alert uses fixed AlertMessages strings instead
					// of DB labels looked up by language code.
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			}
			catch (Exception e)
			{
				Log.e("catch", e.toString());
			}

		}

	}

}
