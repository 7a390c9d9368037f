/*
 * Shows and saves the settings of a thermostat read from the shared GlobalAccess state:
 * temperature unit, clock format, hold action, name and current temperature. onCreateView copies
 * each entry of getthermostatarray into the labels and into the shared TEMPTYPEDISPLAY,
 * TIMETYPEDISPLAY and HOLDACTIONPOSITION flags. Each row click opens the details screen with a
 * TYPE extra, and onResume rebuilds the labels from those flags. The host's Done label turns the
 * flags and the typed name into strings and posts them in the background with
 * updatepreferencestask, which then reports success or failure in a dialog.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Ecobee_thermostat_Preference_details_Screen;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;

import org.json.JSONArray;
import com.solsavo.scm.database.DBHelper;

public class Ecobee_Thermostat_Preference_Fragment extends Fragment 
{
	LinearLayout ll_tempdisplay,ll_tmformat,ll_holdaction; 
	EditText et_thermostat_detail;
	public TextView tv_editmode;
	TextView tv_modulename,tv_tempdisplay_detail,tv_tmformat_detail,tv_holdacction_detail,tv_currenttemp_detail;
	/**
	 * The host activity is cast to this type in onAttach; the callback takes a position.
	 */
	public  interface Ecobee_preference_Listener 
	{
	 public void onecobee_preference_tempdispaly_selected(int position);

	}
	Ecobee_preference_Listener mCallback;		
	int temptypevalues,holdactionposition=0;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * tempunit is set to the Unicode degree Celsius or degree Fahrenheit sign for each thermostat;
	 * holdaction keeps the raw hold action string from the settings.
	 */
	String holdaction="",tempunit="";
	DBHelper DBNew = null;
	String languageCode;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try 
		{
	         // If the activity does not implement the listener, the ClassCastException is
	         // swallowed and mCallback stays null.
	         mCallback = (Ecobee_preference_Listener) activity;
	   } 
		catch (ClassCastException e) 
		{
	    }
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_ecobee_thermostat_preference, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_tempdisplay_detail=(TextView) view.findViewById(R.id.tv_tempdisplay_detail);
		tv_tmformat_detail=(TextView) view.findViewById(R.id.tv_tmformat_detail);
		tv_holdacction_detail=(TextView) view.findViewById(R.id.tv_holdacction_detail);
		ll_tempdisplay=(LinearLayout) view.findViewById(R.id.ll_tempdisplay);		
		ll_tmformat=(LinearLayout) view.findViewById(R.id.ll_tmformat);
		ll_holdaction=(LinearLayout) view.findViewById(R.id.ll_holdaction);
		et_thermostat_detail=(EditText) view.findViewById(R.id.et_thermostat_detail);
		// These two views are looked up in the activity's layout, not the inflated fragment view,
		// so they are the host's header; here the edit label becomes a visible Done button.
		tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_currenttemp_detail=(TextView) view.findViewById(R.id.tv_currenttemp_detail);
		
		
		tv_editmode.setVisibility(View.VISIBLE);
		tv_modulename.setText("Thermostat");
		tv_editmode.setText("Done");
		
		
		// Positions 0 to 3 map to the hold action strings sent on save; HOLDACTIONPOSITION is used
		// as the key, so it must stay within 0 to 3.
		globalvariables.preferenceholdactionmap.put(0, "useEndTime2hour");
		globalvariables.preferenceholdactionmap.put(1, "useEndTime");
		globalvariables.preferenceholdactionmap.put(2, "nextPeriod");
		globalvariables.preferenceholdactionmap.put(3, "indefinite");
		
		if(globalvariables.getthermostatarray.size()>0)
		{
			// Every pass overwrites the same labels and global flags, so with several thermostats
			// the last one's values are what remain shown.
			for (int i = 0; i < globalvariables.getthermostatarray.size(); i++) 
			{
				
				System.out.println("TEMP TYPE::::"+ globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius());
				
				if( globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true"))
				{
					tempunit = "\u2103";
					
				}
				else
				{
					tempunit = "\u2109";
					
				}
				
				
				// The raw reading is in tenths of a degree: "720" becomes 72.0, which shows as
				// "72.0℉", or in the Celsius branch valueincelcius gives 22 and the label reads
				// "22℃". An empty reading leaves the label as it was.
				if(tempunit.equalsIgnoreCase("\u2103"))
				{
					if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase(""))
						tv_currenttemp_detail.setText( valueincelcius((Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim())/10))+tempunit);
						
				}
				else
				{
					if(!globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim().equalsIgnoreCase(""))
						tv_currenttemp_detail.setText( (Double.parseDouble(globalvariables.getthermostatarray.get(i).getThermostatRuntime().getActualTemperature().trim())/10)+tempunit);
				}
				
				if(globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true"))
				{
		
					// The flags use 1 for Celsius and 12-hour time and 0 for Fahrenheit and
					// 24-hour time; onResume and the Done handler read them back.
					globalvariables.TEMPTYPEDISPLAY=1;
					tv_tempdisplay_detail.setText("Celcius");
				}
				else
				{
					globalvariables.TEMPTYPEDISPLAY=0;
					tv_tempdisplay_detail.setText("Fahrenheit");
				}
				
				if(globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseTimeFormat12().equalsIgnoreCase("true"))
				
				{
					globalvariables.TIMETYPEDISPLAY=1;
					tv_tmformat_detail.setText("12 Hours");
					
				}
				else
				{
					globalvariables.TIMETYPEDISPLAY=0;
					tv_tmformat_detail.setText("24 Hours");
				}
				
				holdaction=globalvariables.getthermostatarray.get(i).getThermostatSettings().getHoldAction();
				System.out.println("holdaction in prefenreces is : "+holdaction);
				// onResume runs after this and replaces the raw string with a readable label when
				// the position is 0 to 3.
				tv_holdacction_detail.setText(holdaction);
				
			// A hold action that matches none of the four strings leaves HOLDACTIONPOSITION at
			// whatever value it already had.
			if(holdaction.equalsIgnoreCase("useEndTime2hour"))
			{
				globalvariables.HOLDACTIONPOSITION=0;
			}
			else if(holdaction.equalsIgnoreCase("useEndTime"))
			{
				globalvariables.HOLDACTIONPOSITION=1;
			}
			else if(holdaction.equalsIgnoreCase("nextPeriod"))
			{
				globalvariables.HOLDACTIONPOSITION=2;
			}
			else if(holdaction.equalsIgnoreCase("indefinite"))
			{
				globalvariables.HOLDACTIONPOSITION=3;
			}
				et_thermostat_detail.setText(globalvariables.THERMOSTAT_NAME);		
			}
		}
		
		
		ll_tempdisplay.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// TYPE is "0" for temperature unit, "1" for time format and "2" for hold action.
				Intent i=new Intent(getActivity(), Ecobee_thermostat_Preference_details_Screen.class);
				i.putExtra("TYPE", "0");
				startActivity(i);
			}
		});
		
		ll_tmformat.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				Intent i=new Intent(getActivity(), Ecobee_thermostat_Preference_details_Screen.class);
				i.putExtra("TYPE", "1");
				startActivity(i);
			}
		});
		
		
		ll_holdaction.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				Intent i=new Intent(getActivity(), Ecobee_thermostat_Preference_details_Screen.class);
				i.putExtra("TYPE", "2");
				startActivity(i);
			}
		});
		
		tv_editmode.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// A name that is empty after trimming shows the mandatory-field alert and sends
				// nothing.
				if(!( et_thermostat_detail.getText().toString().trim().equalsIgnoreCase("")))
				{
						boolean is12hourformat;
						if(globalvariables.TIMETYPEDISPLAY==1)
						{
							is12hourformat=true;
						}
						else
						{
							is12hourformat=false;
						}
							boolean iscelciusformat;
						if(globalvariables.TEMPTYPEDISPLAY==1)
						{
							iscelciusformat=true;
							
						}
						else
						{
							iscelciusformat=false;
						}
						if(globalvariables.haveNetworkConnection(getActivity()))
						{	
							
							// applicationContext must be set before execute, because onPreExecute
							// uses it to show the progress dialog.
							updatepreferencestask task =new updatepreferencestask();
							task.applicationContext=getActivity();
							// The argument order must match the indexes read in doInBackground:
							// id, name, "true"/"false" for Celsius, "true"/"false" for 12-hour,
							// hold action string, access token.
							task.execute(globalvariables.THERMOSTAT_ID,et_thermostat_detail.getText().toString(),iscelciusformat+"",is12hourformat+"",globalvariables.preferenceholdactionmap.get(globalvariables.HOLDACTIONPOSITION),globalvariables.ACESSTOKEN);
						}
						else 
						{
							globalvariables.Networkalertmessage(getActivity());
			            }
				}				
				else
				{
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
							AlertMessages.MSG_MANDATORY, 1,AlertMessages.OK, "");
				}
			}
		});
		
		
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}
	
	@Override
	public void onResume() 
	{
		// Reading the shared flags on every resume brings the labels up to date after returning
		// from the details screen; values other than 0 or 1 leave a label unchanged.
		if (globalvariables.TIMETYPEDISPLAY == 0) {
			tv_tmformat_detail.setText("24 Hours");
		} else if (globalvariables.TIMETYPEDISPLAY == 1) {
			tv_tmformat_detail.setText("12 Hours");
		}
if (globalvariables.TEMPTYPEDISPLAY == 0) {
			
			tv_tempdisplay_detail.setText("Fahrenheit");
			
		} else if (globalvariables.TEMPTYPEDISPLAY == 1) {
			tv_tempdisplay_detail.setText("Celcius");
		}
		
				if (globalvariables.TIMETYPEDISPLAY == 0) {
					tv_tmformat_detail.setText("24 Hours");
				} else if (globalvariables.TIMETYPEDISPLAY == 1) {
					tv_tmformat_detail.setText("12 Hours");
				}
				
				// Maps the position to display text: 0 gives "Hold 2 Hours", 1 "Hold 4 Hours", 2
				// "Until Next Transition", 3 "Indefinite".
				if(globalvariables.HOLDACTIONPOSITION==0)
				{
					
					tv_holdacction_detail.setText("Hold 2 Hours");
				}
				else if(globalvariables.HOLDACTIONPOSITION==1)
				{
					
					tv_holdacction_detail.setText("Hold 4 Hours");
				}
				else if(globalvariables.HOLDACTIONPOSITION==2)
				{
					tv_holdacction_detail.setText("Until Next Transition");
				}
				else if(globalvariables.HOLDACTIONPOSITION==3)
				{
					tv_holdacction_detail.setText("Indefinite");
				}
				
				super.onResume();
	}
	
	

	/**
	 * Subtracts 32 and multiplies by 5/9, then casts to int, which truncates toward zero: 72.0
	 * gives 22.22 and then 22, and 30.0 gives -1.11 and then -1.
	 */
	public int valueincelcius(double farenhite)
   	{
   		 System.out.println("farenhite:"+farenhite);
   		 return (int) ((farenhite-32)*0.5555555555555556);
   	   	
   	}
	
	
	/**
	 * Sends the preference update off the UI thread and shows a blocking progress dialog while it
	 * runs.
	 */
	private class updatepreferencestask extends AsyncTask<String, Void, String> 
	{
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() 
		{
			progressdialog = ProgressDialog.show(applicationContext,	AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}
		
		
		@Override
		protected String doInBackground(String... params)
		{
			String thermostatid=params[0];
			String thermostatname=params[1];
			String tempformat=params[2];
			String timeformat=params[3];
			String holdaction=params[4];
			String accesstoken=params[5];
			
			// The blocking call runs on the background thread; its raw reply string is handed to
			// onPostExecute.
			String result=WebServicesPost.setecobee_preferences(thermostatid,thermostatname,tempformat,timeformat,holdaction,accesstoken);
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try 
			{
				// Any exception, such as a null or malformed reply or a missing status object,
				// falls through to the same failure alert as a non-success code.
				progressdialog.cancel();
				// The reply is [{"status":{"code":..}}], as for the hold; only code "1" counts as
				// success, anything else shows the retry alert.
				if (new JSONArray(result).optJSONObject(0).optJSONObject("status").optString("code").equalsIgnoreCase("1")) 
				{
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					 			builder.setTitle(Html.fromHtml("<font color='#000000'>"+ AlertMessages.SUCCESS+ "</font>"));
					 			
					 			
					 			builder.setMessage("Your thermostat preferences have been updated successfully")
					 					.setCancelable(false)
						       .setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() 
						       {
						           public void onClick(DialogInterface dialog, int id) 
						           {
						        	  
						        	   // The confirmed name is taken from the first entry of
						        	   // revisionList and written back to both the global state
						        	   // and the text field.
						        	   globalvariables.THERMOSTAT_NAME=globalvariables.revisionList.get(0).getAttributeValue();
						        	   dialog.dismiss();
						        	   System.out.println("THERMOSTAT NAME>>>>>"+globalvariables.THERMOSTAT_NAME);
						        	   et_thermostat_detail.setText(globalvariables.THERMOSTAT_NAME);
						        	   
						           }
						       });							
						 AlertDialog alert = builder.create();
						 alert.show();						
				}
				else
				{
					globalvariables.showAlert(getActivity(),
							AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			} 
			catch (Exception e)
			{
				globalvariables.showAlert(getActivity(),
						AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}
}
