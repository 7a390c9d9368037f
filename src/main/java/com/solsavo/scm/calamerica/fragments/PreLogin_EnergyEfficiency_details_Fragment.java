/*
 * Shows the details of one energy-efficiency program, read from the static list in
 * PreLogin_Energyefficiency_Program_Fragment at the index passed as the "position" argument.
 * onCreateView binds the views and fills them from that entry, then applies a feature flag, a
 * network check and click listeners. It also starts a background task that records a view and
 * shows the returned viewed count. The AsyncTask inner classes show a modal progress dialog while
 * they post to WebServicesPost, then update the fragment's views or the shared like state (islike)
 * on the UI thread. The promotion id is kept in the static Constant.PROMOTIONID, which
 * sendunregistereddatatask reads when it builds its request.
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
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class PreLogin_EnergyEfficiency_details_Fragment extends Fragment {
	TextView tv_editmode;
	TextView tv_program_details,tv_added_details,tv_viewed_details,tv_incentiverate_details,tv_share_detail,tv_incentiverate;
	HtmlTextView tv_description_details;
	ButtonAwesome tv_back,iv_likeicon,iv_shareicon;
	private ImageLoader imageloader;
	ImageView iv_eficon;
	Button bt_register;
	/**
	 * Postion indexes the static program list and must be a valid index into it when the arguments
	 * are read. When statedvalue is 2, the incentive-rate row is hidden.
	 */
	int Postion = 0,statedvalue;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	String languageCode,likestatus = "";
	/**
	 * islike stays "" until the first like tap, then holds the flag sent to the server ("1" or
	 * "0"). liketiptask flips it after each successful call, so repeated taps alternate between
	 * like and unlike.
	 */
	String islike = "";
	Boolean likeB = false;
	PreLogin_EnergyEfficiency_details_Fragment_Listener mCallback;
	CardView cv_like_share;
	DBHelper DBNew=null;
	LinearLayout li_register;
	RelativeLayout rel_incentive_rate;
	/**
	 * The host activity implements this callback, and onAttach stores it in mCallback.
	 */
	public interface PreLogin_EnergyEfficiency_details_Fragment_Listener
	{
		public void on_Prelogin_Efficiency_Register_Clicked(String strCatntValue,String strCatntTitle,String strPromotionId);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
		try
		{
			// If the activity does not implement the listener, the ClassCastException is caught
			// without action and mCallback stays null.
			mCallback = (PreLogin_EnergyEfficiency_details_Fragment_Listener) activity;
		}
		catch (ClassCastException e)
		{

		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 																						
	{
		View view = inflater.inflate(R.layout.fragment_energyefficiency_programdetails,container, 
				false);
		// The cast requires the application object to be a GlobalAccess. Every screen shares it
		// for its network checks, alerts and message strings.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// tv_back and tv_editmode belong to the activity's layout rather than this fragment's, so
		// they are looked up through getActivity().
		tv_back = (ButtonAwesome)getActivity().findViewById(R.id.tv_back);
		tv_program_details = (TextView)view.findViewById(R.id.tv_program_details);
		tv_added_details= (TextView)view.findViewById(R.id.tv_added_details);
		tv_viewed_details= (TextView)view.findViewById(R.id.tv_viewed_details);
		tv_incentiverate_details= (TextView)view.findViewById(R.id.tv_incentiverate_details);
		tv_incentiverate= (TextView)view.findViewById(R.id.tv_incentiverate);
		
		tv_description_details = (HtmlTextView)view.findViewById(R.id.tv_description_details);
		tv_share_detail= (TextView) view.findViewById(R.id.tv_share_detail);
		cv_like_share= (CardView)view.findViewById(R.id.cv_like_share);
		
		// On this pre-login screen the like/share card and its icons start hidden, whatever the
		// data says.
		cv_like_share.setVisibility(View.GONE);
		iv_likeicon= (ButtonAwesome) view.findViewById(R.id.iv_likeicon);
		iv_shareicon= (ButtonAwesome) view.findViewById(R.id.iv_shareicon);
		iv_eficon= (ImageView) view.findViewById(R.id.iv_eficon);
		li_register= (LinearLayout) view.findViewById(R.id.li_register);
		rel_incentive_rate=(RelativeLayout) view.findViewById(R.id.rel_incentive_rate);
		iv_shareicon.setVisibility(View.GONE);
		tv_share_detail.setVisibility(View.GONE);
		iv_likeicon.setVisibility(View.GONE);
		bt_register= (Button) view.findViewById(R.id.bt_register);
		// A feature flag in the local database decides whether the register row is shown at all.
		if(DBNew.getFeatureShowStatus("Efficiency.Register"))
		{
			bt_register.setVisibility(View.VISIBLE);
			li_register.setVisibility(View.VISIBLE);
		}
		else
		{
			li_register.setVisibility(View.GONE);
		}
		tv_editmode =(TextView)getActivity().findViewById(R.id.tv_editmode);	
		tv_editmode.setVisibility(View.GONE);
		imageloader = new ImageLoader(getActivity());

		// Without arguments or a "position" key, the program fields stay empty, no view count is
		// sent, and the like icon gets no listener. The share and register listeners below are
		// still attached.
		Bundle getBundle = this.getArguments();
		if (getBundle != null) 
		{
			if (getBundle.containsKey("position"))
			{
				Postion = getBundle.getInt("position");
				statedvalue = getBundle.getInt("statedvalue");
				// This stores the id in a static field, so the value persists after this fragment
				// is gone and other code can read it.
				Constant.PROMOTIONID=PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId();
				tv_description_details.setHtmlFromString(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getDescription(),new HtmlTextView.LocalImageGetter());
				tv_program_details.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getTitle());
				tv_added_details.setText(""+PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getAddedCount());
				tv_viewed_details.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getViews());
				tv_share_detail.setText(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getShareCount());
				if (statedvalue==2)
				{
					rel_incentive_rate.setVisibility(View.GONE);
				}
				tv_incentiverate.setText(DBNew.getLabelText("ML_EnergyEfficiency_Lbl_IncentiveRate",languageCode)+":");
				// The saving value is prefixed with a dollar sign, so a value of "50" displays as
				// "$50".
				tv_incentiverate_details.setText("$"+PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getSavingValue());
				// A non-empty image name is trimmed and form-encoded (a space becomes "+"),
				// prefixed with globalvariables.ImageName, and appended to the download URL after
				// a "/". An empty name requests only the base URL plus "/".
				if(!PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getImageUrl().toString().equalsIgnoreCase(""))
				{

					String imageurl = globalvariables.ImageName+ URLEncoder.encode(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getImageUrl().toString().trim());
					imageloader.DisplayImage(Constant.Image_download_URL + "/"+ imageurl, iv_eficon);
				}
				else
				{
					imageloader.DisplayImage(Constant.Image_download_URL+ "/", iv_eficon);
				}
				// A non-empty like value gets the fontawesome colour and an empty one gets the
				// theme colour. Both branches use the same circle background.
				if(!PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase(""))
				{
					iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
					iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);			
				}
				else
				{
					iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
					iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);			
				}
				
				if(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status().equalsIgnoreCase("1"))
				{
					bt_register.setVisibility(View.VISIBLE);
					System.out.println("  "+PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status());
				}
					else 
					{
						bt_register.setVisibility(View.VISIBLE);
						System.out.println("  "+PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getProgram_status());
					}
				
				if(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getAccountNumber().equalsIgnoreCase(""))
				{
					bt_register.setVisibility(View.VISIBLE);
				}


				// The view-count request is sent only when a connection is available. Otherwise a
				// network alert is shown and the count set above stays as it is.
				if (globalvariables.haveNetworkConnection(getActivity()))
				{
					viewedcounttask serv = new viewedcounttask();
					serv.applicationContext = getActivity();
					serv.execute(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId());
				} else {
					globalvariables.Networkalertmessage(getActivity()); 
				}
				
				iv_likeicon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) 
					{
						// First tap: derive the like state from the promotion's current like value
						if(islike.equalsIgnoreCase(""))
						{
							// The promotion's current like value is read only on the first tap. If
							// it is empty, the icon is restyled and "1" (like) is sent; otherwise
							// "0" (unlike) is sent.
							if(PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getPromotionLike().equalsIgnoreCase(""))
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
							// The account number comes from shared preferences. Prefixing it with
							// "" turns a null value into the text "null" rather than passing null
							// to the task.
							String	accountnumber =sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
							liketiptask serv = new liketiptask();
							serv.applicationContext = getActivity();
							serv.execute(""+accountnumber,""+PreLogin_Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(Postion).getPromotionId(),islike);
						} 
						else
						{
							globalvariables.Networkalertmessage(getActivity()); 
						}
					}
				});
			}
		}	
		
		iv_shareicon.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				
			}
		});
		bt_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {			

					// Register opens Constant.ConservationLink in an external viewer. Any
					// exception, such as having no activity that can handle the intent, is printed
					// and not shown to the user.
					String url = Constant.ConservationLink;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// This runs over the fully populated view tree, after every text and visibility setting
		// above.
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}
	/**
	 * The task posts the promotion id and expects a JSON array whose first object carries the
	 * updated "Count".
	 */
	private class viewedcounttask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		/**
		 * applicationContext must be set before execute(), because onPreExecute uses it to show
		 * the dialog.
		 */
		protected Context applicationContext;

		@Override
		protected void onPreExecute()
		{
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA,AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String tipsID=params[0];
			String result =WebServicesPost.viewedservice(tipsID);
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{

			super.onPostExecute(result);
			try
			{
				// The dialog is cancelled before the response is parsed, so it closes even when
				// parsing throws.
				progressdialog.cancel();
				if (result!=null)
				{
					JSONArray jarray=new JSONArray(result);
					
					// A response of [{"Count":"12"}] shows "12". A missing first element makes
					// optJSONObject return null; the resulting exception is caught and only
					// logged.
					tv_viewed_details.setText(jarray.optJSONObject(0).optString("Count").toString());			

				}
				else
				{

					
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
				}

			}
			catch(Exception e)
			{
				Log.e("catch", e.toString());
			}
		}
	}	
	/**
	 * The task posts the saved default account number together with Constant.PROMOTIONID. A result
	 * of exactly "1" (any case) shows the submitted message, and any other non-null result shows
	 * the try-again alert.
	 */
	private class sendunregistereddatatask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		String result="";
		@Override
		protected void onPreExecute() 
		{
			progressdialog = ProgressDialog.show(applicationContext,globalvariables.UPDATING_DATA,globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			result = WebServicesPost.sendunregisteredprogram(""+accountnumber, Constant.PROMOTIONID);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();
				// A null result throws inside the try block and is caught by the empty handler
				// below, so no alert appears.
				if(result.equalsIgnoreCase("1"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// The title is wrapped in a black font tag and rendered with Html.fromHtml so
					// it shows in black.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message", languageCode)+ "</font>"));
					builder.setMessage(DBNew.getLabelText("ML_Msg_CreateInboxConnectMenSubmitted", languageCode))
							.setCancelable(false)
							.setPositiveButton(globalvariables.OK,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int id) 
										{
											dialog.dismiss();
										} 
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					
					
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",languageCode), globalvariables.MSG_TRY_AGAIN,
							1, globalvariables.OK, "");
				}

			}
			catch (Exception e) {
			}
		}
	}	

	/* liketiptask */
	private class liketiptask extends AsyncTask<String, Void, String>
	{
		/**
		 * The parameters arrive in a fixed order: account number, promotion id, then like flag.
		 * The request also carries the "logintoken" value from shared preferences.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute()
		{
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA,globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String accountnumber=params[0];
			String tipsID=params[1];
			String islike=params[2];
			
			String result =WebServicesPost.likesavingtips(accountnumber, tipsID, islike,sharedpref.loadPreferences("logintoken"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{

			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();
				if (result!=null)
				{
					// The response is an array whose first object holds "updatedstatus" and
					// "updatedcount". Each is a string containing its own JSON array, which is why
					// it is parsed a second time.
					JSONArray jarray=new JSONArray(result);
					JSONArray updatedstatus_array = new JSONArray(jarray.optJSONObject(0).optString("updatedstatus").toString());
					String Success=updatedstatus_array.optJSONObject(0).optString("Status");
					String Message=updatedstatus_array.optJSONObject(0).optString("Message");

					JSONArray updatedcount_array = new JSONArray(jarray.optJSONObject(0).optString("updatedcount").toString());
				
					String Count=updatedcount_array.optJSONObject(0).optString("Count");

					// Here islike is the fragment field, not the local variable in doInBackground.
					// After a successful like ("1"), the icon loses its background and the flag
					// becomes "0", so the next tap unlikes; a successful unlike does the reverse.
					// Any status other than "1" leaves the icon and flag unchanged.
					if(Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("1"))
					{
						iv_likeicon.setTextColor(getResources().getColor(R.color.apptheme_color));
						iv_likeicon.setBackgroundResource(0);			
						islike = "0";
						likeB = true;
					}
					else
						if(Success.equalsIgnoreCase("1") && islike.equalsIgnoreCase("0"))
						{

							iv_likeicon.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
							iv_likeicon.setBackgroundResource(R.drawable.theme_color_circle);	
							islike = "1";
							likeB = false;
						}


				}
				else
				{

					
					// A null result means the request failed, so the flag is not flipped and the
					// next tap resends the same value.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message",languageCode), globalvariables.MSG_TRY_AGAIN,
							1, globalvariables.OK, "");
				}
			}
			catch(Exception e)
			{
				Log.e("catch", e.toString());
			}
		}
	}

}
