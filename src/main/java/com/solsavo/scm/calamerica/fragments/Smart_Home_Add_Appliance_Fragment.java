/*
 * Lets the user tick which of nine appliance types are in the home and sends the chosen set to the
 * server. Each checkbox listener calls saveapplianceid with a fixed id from 1 to 9, and that
 * method edits the static comma-separated applianceids string. When the view is built with a
 * network connection, a background task fetches the account's appliances and ticks the matching
 * boxes, which fills applianceids through the same listeners. The add button then runs a second
 * background task that posts applianceids and, on success, pops this fragment off the back stack.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Smart_Home_Add_Appliance_Fragment extends Fragment {
	TextView tv_editmode;
	public static final String TAG = Smart_Home_Add_Appliance_Fragment.class
			.getName();
	GlobalAccess globalvariables;

	public Button btn_add_appliance;

	CheckBox cb_dishwasher;
	CheckBox cb_light;
	CheckBox cb_centralairsystem;
	CheckBox cb_tv;
	CheckBox cb_dryer;
	CheckBox cb_waterheater;
	CheckBox cb_fridge;
	CheckBox cb_washingmachine;
	CheckBox cb_jacuzzi;
	/**
	 * Comma-separated ids of the ticked appliances. It is static, so it is shared by every
	 * instance and outlives the fragment, which is why onCreateView clears it.
	 */
	public static String applianceids = new String("");

	SharedprefStorage sharedpref;
	/**
	 * Filled from the default account number preference only when the view is created with a
	 * network connection; it stays empty otherwise.
	 */
	String accountnumber = "";
	String custid = "";
	DBHelper DBNew = null;
	String languageCode;

	/**
	 * Appliances returned by the load task; doInBackground replaces the whole list and
	 * onPostExecute reads it on the UI thread.
	 */
	ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to GlobalAccess, so the app must run with that
		// Application class or this cast throws.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		DBNew = DBHelper.getInstance(getActivity());
		sharedpref = SharedprefStorage.getInstance(getActivity());
		languageCode = sharedpref
				.loadPreferences(Constant.LANGUAGE_CODE);
		custid = sharedpref
				.loadPreferences(Constant.CUSTID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.smart_home_add_appliance,
				container, false);
		// Cleared for each new view so ticks from an earlier visit do not carry into the next
		// save; the load task's ticks rebuild it.
		applianceids = "";

		// Looked up in the host activity's layout, not in this fragment's inflated view.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		btn_add_appliance = (Button) view.findViewById(R.id.btn_add_appliance);
		cb_dishwasher = (CheckBox) view.findViewById(R.id.cb_dishwasher);
		cb_centralairsystem = (CheckBox) view
				.findViewById(R.id.cb_centralairsystem);
		cb_dryer = (CheckBox) view.findViewById(R.id.cb_dryer);
		cb_fridge = (CheckBox) view.findViewById(R.id.cb_fridge);
		cb_jacuzzi = (CheckBox) view.findViewById(R.id.cb_jacuzzi);
		cb_light = (CheckBox) view.findViewById(R.id.cb_light);
		cb_tv = (CheckBox) view.findViewById(R.id.cb_tv);
		cb_washingmachine = (CheckBox) view
				.findViewById(R.id.cb_washingmachine);
		cb_waterheater = (CheckBox) view.findViewById(R.id.cb_waterheater);

		// Each box maps to a fixed id: fridge is 5, dryer 8 and water heater 9. The load task's
		// onPostExecute uses the same mapping, so both places must change together.
		cb_dishwasher
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {

							saveapplianceid("1", true);

						} else {
							saveapplianceid("1", false);

						}
					}
				});

		cb_light.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked == true) {

					saveapplianceid("2", true);

				} else {
					saveapplianceid("2", false);

				}
			}
		});

		cb_centralairsystem
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {

							saveapplianceid("3", true);

						} else {
							saveapplianceid("3", false);

						}
					}
				});

		cb_tv.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked == true) {

					saveapplianceid("4", true);

				} else {
					saveapplianceid("4", false);

				
				}
			}
		});

		cb_washingmachine
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {

							saveapplianceid("6", true);

						} else {
							saveapplianceid("6", false);

						}
					}
				});

		cb_jacuzzi
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {
							saveapplianceid("7", true);

						} else {

							saveapplianceid("7", false);

						}
					}
				});

		cb_dryer.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked == true) {

					saveapplianceid("8", true);

				} else {

					saveapplianceid("8", false);

				}
			}
		});

		cb_waterheater
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {

							saveapplianceid("9", true);

						} else {

							saveapplianceid("9", false);

						}
					}
				});

		cb_fridge
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked == true) {

							saveapplianceid("5", true);

						} else {

							saveapplianceid("5", false);

						}
					}
				});

		// To save the appliance information
		btn_add_appliance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts whatever applianceids holds at click time, including an empty string when
				// nothing is ticked; the task ignores the first argument.
				if (globalvariables.haveNetworkConnection(getActivity())) {
					saveapplianceaddedstatetask applianceaddedstate = new saveapplianceaddedstatetask();
					applianceaddedstate.applicationContext = getActivity();
					applianceaddedstate.execute(accountnumber + "",
							applianceids);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		});

		if (globalvariables.haveNetworkConnection(getActivity())) {
			
			// Load the already added appliances when the screen is first opened
			System.out.println("first time loading data");
			// Read before the task starts because doInBackground sends this field with the
			// request.
			accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			loadsmarthomeaddedappliancedatatask addedappliancetask = new loadsmarthomeaddedappliancedatatask();
			addedappliancetask.applicationContext = getActivity();
			addedappliancetask.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Adding appends ",id", so from the empty start, checking 1 then 2 gives ",1,2". Removing
	 * first cuts a trailing ",id" when the string ends with that id, then deletes every remaining
	 * "id,". Unchecking 1 in ",1,2" gives ",2", and unchecking 2 then gives "". replaceAll takes a
	 * regex, but digits and a comma match literally, and since ids are single digits "1," never
	 * matches inside another id.
	 */
	public void saveapplianceid(String applianceid, boolean addedappliance) {
		if (addedappliance) {
			if (applianceids == null) {
				applianceids = applianceid + "";
			} else {
				applianceids = applianceids + "," + applianceid;
				System.out.println("###################CHECKED "
						+ applianceids);
			}
		} else {
			if (applianceids.endsWith(applianceid)) {
				applianceids = applianceids.substring(0,
						applianceids.length() - (applianceid.length() + 1));
			}
			applianceid = applianceid + ",";

			applianceids = applianceids.replaceAll(applianceid, "");
			System.out.println("###################UNCHECKED " + applianceids);
		}
	}

	/**
	 * Fetches the account's saved appliances off the UI thread behind a non-cancelable progress
	 * dialog, then ticks the matching boxes on the UI thread.
	 */
	private class loadsmarthomeaddedappliancedatatask extends
			AsyncTask<Void, Void, Integer> {
		/**
		 * Must be set by the caller before execute, because onPreExecute shows the dialog with it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// accountnumber must already be set when this runs.
			Arraysmarthome = WebServicesPost
					.loadsmarthomeaddedappliancesdata(accountnumber);

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Any exception, including a null list from the service, is caught and dropped after
			// the dialog is cancelled, so the boxes then stay unticked.
			try {
				
				progressdialog.cancel();

				// Ticking a box here fires its listener, so each active appliance is appended to
				// applianceids. setChecked(false) on an unticked box fires nothing, because the
				// state does not change. Every appliance listed is in the home, switched on or off
				// (both screens ask with Mode 2), so each is ticked; ids outside 1–9 are ignored.
				if (Arraysmarthome.size() > 0) {
					for (int i = 0; i < Arraysmarthome.size(); i++) {
						// Forcing the flag to 1 means none of the else branches below that untick
						// a box is ever taken.
						Arraysmarthome.get(i).setIsActive(1);
						if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("1")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_dishwasher.setChecked(true);
							} else {
								cb_dishwasher.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("2")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_light.setChecked(true);
							} else {
								cb_light.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("3")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_centralairsystem.setChecked(true);
							} else {
								cb_centralairsystem.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("4")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_tv.setChecked(true);
							} else {
								cb_tv.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("5")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_fridge.setChecked(true);
							} else {
								cb_fridge.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("6")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_washingmachine.setChecked(true);
							} else {
								cb_washingmachine.setChecked(false);
							}
						}

						else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("7")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_jacuzzi.setChecked(true);
							} else {
								cb_jacuzzi.setChecked(false);
							}
						}

						else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("8")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_dryer.setChecked(true);
							} else {
								cb_dryer.setChecked(false);
							}
						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("9")) {
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								cb_waterheater.setChecked(true);
							} else {
								cb_waterheater.setChecked(false);
							}
						}
					}
				} else {
					// An empty list shows the localized no-information alert and leaves every box
					// unticked.
					globalvariables.showAlert(getActivity(),globalvariables.SORRY,  DBNew
							.getLabelText("Account_Span_ErrMsg_No_Informtion",
									languageCode), 1,
									globalvariables.OK, "");
				}

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Posts the ticked ids for the default account and reports the outcome. A server reply of "1"
	 * means saved and "0" means not saved.
	 */
	private class saveapplianceaddedstatetask extends
			AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		@Override
		protected String doInBackground(String... params) {

			String s = params[0];
			String Applianceids = params[1];
			// The account number is re-read from preferences rather than taken from params[0], so
			// the value passed to execute has no effect.
			String Result = WebServicesPost
					.sendsmarthomeaddappliancedata(
							sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
							Applianceids);

			return Result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				progressdialog.cancel();
				String msg = "Your appliances have been saved successfully!";
				// Any other reply only closes the progress dialog. A null reply throws here and is
				// caught below.
				if (result.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("Message");
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(globalvariables.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.dismiss();
									
											// Pops every back stack state down to and including
											// the entry added under this name. If no entry carries
											// that name, nothing is popped and the screen stays.
											getActivity()
											.getFragmentManager()
											.popBackStack(
													"Smart_Home_Add_Appliance_Fragment",
													FragmentManager.POP_BACK_STACK_INCLUSIVE);
										}
									});
					AlertDialog alert = builder.create();
					alert.show();

				} else if (result.equalsIgnoreCase("0")) {
					progressdialog.cancel();

					// Title and message come from DBNew's label table for languageCode.
					globalvariables.showAlert(getActivity(),DBNew
							.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Appliances_Msg_NotSave",
							languageCode), 1,globalvariables.OK, "");
				}

			} catch (Exception e) {

			}
		}

	}
}
