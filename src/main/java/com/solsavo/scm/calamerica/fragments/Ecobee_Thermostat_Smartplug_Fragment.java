/*
 * Shows a thermostat's current temperature and the name of an attached smart plug, and switches
 * that plug on or off. onCreateView reads each entry of the shared getthermostatarray, keeps its
 * device list in devicelist, and sets up the switch for a device that has a non-empty name.
 * Toggling the switch posts the new state in the background through updatesmartplugtask, which
 * closes its progress dialog and shows a success or retry dialog. The header views belong to the
 * host activity, and this fragment hides the edit label and sets the module title.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.Ecobee_thermostatDevicesdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Ecobee_Thermostat_Smartplug_Fragment  extends Fragment
{
	LinearLayout li_smartpluglayout;
	TextView tv_editmode;
	TextView tv_pluginnametext,tv_modulename,tv_smartplug_name,tv_currenttemp_detail;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	/**
	 * Replaced on each pass of the thermostat loop by that thermostat's device list, so the switch
	 * listener reads whichever list was assigned last.
	 */
	ArrayList<Ecobee_thermostatDevicesdataset> devicelist=new ArrayList<Ecobee_thermostatDevicesdataset>();
	SharedprefStorage sharedpref;
	String tempunit="";
	String languageCode="";
	/**
	 * Holds "on" or "off", set from the switch state just before each request.
	 */
	String plugstatus="on";
	SwitchButton sw_plugin;
	/**
	 * Index into devicelist of the device the switch controls; the listener reads it when toggled,
	 * not when the listener is created.
	 */
	int selectedplugin=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_ecobee_thermostat_smartplug, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		li_smartpluglayout=(LinearLayout) view.findViewById(R.id.li_smartpluglayout);
		tv_editmode=(TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_pluginnametext=(TextView) view.findViewById(R.id.tv_pluginnametext);
		tv_currenttemp_detail=(TextView) view.findViewById(R.id.tv_currenttemp_detail);
		sw_plugin=(SwitchButton) view.findViewById(R.id.sw_plugin);
		
		
		// Hidden here because this screen has no edit mode, unlike the preference fragment that
		// uses the same header label.
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText(DBNew.getLabelText("ML_SmartHome_Thermostat", languageCode));
		li_smartpluglayout=(LinearLayout) view.findViewById(R.id.li_smartpluglayout);
	
		// If getthermostatarray is empty, the list stays empty and no plug name or switch listener
		// is set up.
		devicelist.clear();
		if(globalvariables.getthermostatarray.size()>0)
		{
			for (int i = 0; i < globalvariables.getthermostatarray.size(); i++)
			{
				devicelist=globalvariables.getthermostatarray.get(i).getThermostatdevices();
				
				if(  globalvariables.getthermostatarray.get(i).getThermostatSettings().getUseCelsius().equalsIgnoreCase("true"))
				{
					tempunit = "\u2103";
					
				}
				else
				{
					tempunit = "\u2109";
					
				}
				
				
				// Same conversion as in the preference fragment: a reading in tenths such as "720"
				// shows as "72.0℉", or in the Celsius branch as "22℃".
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
				System.out.println("DEVICE LIST????????????"+devicelist.size());
				
				
				for (int j = 0; j < devicelist.size(); j++) 
				{
					
					
					// Devices with empty names are skipped; each named device overwrites the label
					// and selectedplugin, so the last named device in the last thermostat's list
					// is the one controlled.
					if(!devicelist.get(j).getDevicename().equalsIgnoreCase(""))
					{
						selectedplugin=j;
						tv_pluginnametext.setText(devicelist.get(j).getDevicename());
						System.out.println("DEVICE NAme????????????"+devicelist.get(j).getDevicename());
						
						// The switch is set unchecked before the listener is attached, so this
						// initial state does not send a request.
						sw_plugin.setChecked(false);
						sw_plugin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
						{
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
							{
								if(isChecked==true)
								{
									plugstatus="on";
								}
								else
								{
									plugstatus="off";
								}
								
								if(globalvariables.haveNetworkConnection(getActivity()))
								{
									updatesmartplugtask task =new updatesmartplugtask();
									task.applicationContext=getActivity();
									// The argument order must match doInBackground: thermostat id,
									// device name, "on"/"off", access token.
									task.execute(globalvariables.THERMOSTAT_ID+"",devicelist.get(selectedplugin).getDevicename(),plugstatus,globalvariables.ACESSTOKEN);
								}
								else
								{
									// With no connection nothing is sent, and the switch stays
									// where the user left it.
									globalvariables.Networkalertmessage(getActivity());
								}
								
								
								
							}
						});
					}
					
				}

			}
		}

		globalvariables.findAlltexts((ViewGroup)view);

		return view;
	}
	
	public int valueincelcius(double farenhite)
   	{
   		 System.out.println("farenhite:"+farenhite);
   		 return (int) ((farenhite-32)*0.5555555555555556);   	   	
   	}
	
	/**
	 * Posts the plug state off the UI thread; applicationContext must be set before execute, since
	 * onPreExecute uses it for the progress dialog.
	 */
	private class updatesmartplugtask extends AsyncTask<String, Void, String> 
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
			String pluginname=params[1];
			String status=params[2];
			String accesstoken=params[3];
			
			String result=WebServicesPost.setecobee_smartplug(thermostatid,pluginname,status,accesstoken);
			return result;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try 
			{
				// The dialog is cancelled inside the try, so a failed parse still dismisses it
				// before the failure alert.
				progressdialog.cancel();
				// The reply is [{"status":{"code":..}}], as for the hold; only code "1" counts as
				// success.
				if (new JSONArray(result).optJSONObject(0).optJSONObject("status").optString("code").equalsIgnoreCase("1")) 
				{
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					 			builder.setTitle(Html.fromHtml("<font color='#000000'>"+ AlertMessages.MESSAGE+ "</font>"));
					 			
					 			
					 			builder.setMessage(DBNew.getLabelText("", languageCode))
					 					.setCancelable(false)
						       .setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() 
						       {
						           // On success the dialog's only action is to close; the switch
						           // state and the shared state are not changed here.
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
					globalvariables.showAlert(getActivity(),
							AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			} 
			catch (Exception e)
			{
				// Covers a null or malformed reply, or a missing status object, with the same
				// retry alert as a non-success code.
				globalvariables.showAlert(getActivity(),
						AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}
	}
}
