/*
 * Lists the customer's smart-home appliances and lets each one be switched on or off. onCreateView
 * binds the cards, switches and rows, wires their listeners, then starts
 * loadsmarthomeaddedappliancedatatask, which fetches the account's appliances, makes each returned
 * card visible and sets its switch. A user toggle goes through saveapplianceid to
 * saveappliancestatetask, which posts the account number, appliance id and 1/0 state. Unless the
 * reply status is "1", the task calls revertapplianceswitch to flip the switch back. The shared
 * suppressSwitchSave flag is raised around every switch change made by code, so those changes are
 * not posted to the server.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.SmartHomeDetail_Screen;
import com.solsavo.scm.calamerica.dataset.SmartHomeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Smart_home_Fragment extends Fragment {

	/**
	 * Appliance ids sent for these switches are: dishwasher 1, light 2, central air 3, television
	 * 4, washing machine 6, jacuzzi 7, dryer 8. Ids 5 and 9 have a card and a detail row but no
	 * switch.
	 */
	SwitchButton sw_dishwasher, sw_light, sw_switchcetral_air_system,
			sw_television, sw_washingmachine, sw_jacuzi, sw_dryer;
	/**
	 * Each row opens SmartHomeDetail_Screen with "hanpageno" set from 1 to 9, the same numbers
	 * used as appliance ids in the load results.
	 */
	LinearLayout li_dishwasher, li_light, li_cas, li_tv, li_fridge,
			li_washingmachine, li_jacuzi, li_dryer, li_water_heater;
	public CardView cv_add_appliance;
	Smart_Home_Fragment_Listener mCallback;
	/**
	 * These cards are only ever made visible, in the load task's onPostExecute. Their starting
	 * visibility comes from the layout, and nothing here hides them again.
	 */
	CardView cv_dishwasher, cv_cas, cv_dryer, cv_fridge, cv_jacuzzi, cv_light,
			cv_water_heater, cv_washing_machine, cv_television;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	/**
	 * Both are read from shared preferences in onCreateView; accountnumber is posted with every
	 * load and every save.
	 */
	String accountnumber = "", custid = "";

	/**
	 * The load task's background step replaces this list with a new object rather than filling it
	 * in place, so onPostExecute reads exactly what the web service returned.
	 */
	ArrayList<SmartHomeDataset> Arraysmarthome = new ArrayList<SmartHomeDataset>();

	DBHelper DBNew = null;
	String languageCode = "";

	// While true, switch changes made by code are not sent to the server.
	boolean suppressSwitchSave = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.smart_home_fragment, container, false);

		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		DBNew = DBHelper.getInstance(getActivity());
		sharedpref = SharedprefStorage.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		sw_dishwasher = (SwitchButton) view.findViewById(R.id.sw_dishwasher);
		sw_light = (SwitchButton) view.findViewById(R.id.sw_light);
		sw_switchcetral_air_system = (SwitchButton) view
				.findViewById(R.id.sw_switchcetral_air_system);
		sw_television = (SwitchButton) view.findViewById(R.id.sw_television);
		sw_washingmachine = (SwitchButton) view
				.findViewById(R.id.sw_washingmachine);
		sw_jacuzi = (SwitchButton) view.findViewById(R.id.sw_jacuzi);
		sw_dryer = (SwitchButton) view.findViewById(R.id.sw_dryer);

		li_dishwasher = (LinearLayout) view.findViewById(R.id.li_dishwasher);
		li_light = (LinearLayout) view.findViewById(R.id.li_light);
		li_cas = (LinearLayout) view.findViewById(R.id.li_cas);
		li_tv = (LinearLayout) view.findViewById(R.id.li_tv);
		li_fridge = (LinearLayout) view.findViewById(R.id.li_fridge);
		li_washingmachine = (LinearLayout) view
				.findViewById(R.id.li_washingmachine);
		li_jacuzi = (LinearLayout) view.findViewById(R.id.li_jacuzi);
		li_dryer = (LinearLayout) view.findViewById(R.id.li_dryer);
		li_water_heater = (LinearLayout) view
				.findViewById(R.id.li_water_heater);

		cv_add_appliance = (CardView) view.findViewById(R.id.cv_add_appliance);
		cv_dishwasher = (CardView) view.findViewById(R.id.cv_dishwasher);
		cv_cas = (CardView) view.findViewById(R.id.cv_airsystem);
		cv_dryer = (CardView) view.findViewById(R.id.cv_dryer);
		cv_fridge = (CardView) view.findViewById(R.id.cv_fridge);
		cv_jacuzzi = (CardView) view.findViewById(R.id.cv_jacuzzi);
		cv_light = (CardView) view.findViewById(R.id.cv_light);
		cv_water_heater = (CardView) view.findViewById(R.id.cv_water_heater);
		cv_washing_machine = (CardView) view
				.findViewById(R.id.cv_washing_machine);
		cv_television = (CardView) view.findViewById(R.id.cv_tv);

		sharedpref = SharedprefStorage.getInstance(getActivity());
		// This must be loaded before the load task starts below, because the task reads the field
		// on its background thread.
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		custid = sharedpref.loadPreferences(Constant.CUSTID);

		// mCallback is set in onAttach, which runs before onCreateView; onAttach throws if the
		// activity does not implement the listener.
		cv_add_appliance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onSmart_Home_Add_Appliance_Selected();
			}
		});

		// Each switch listener forwards its fixed appliance id and new state. The listener also
		// fires for setChecked calls made by code, and saveapplianceid filters those out through
		// suppressSwitchSave.
		sw_dishwasher
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							saveapplianceid("1", true);
						} else {
							saveapplianceid("1", false);
						}
					}
				});

		sw_light.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					saveapplianceid("2", true);
				} else {
					saveapplianceid("2", false);
				}
			}
		});

		sw_switchcetral_air_system
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							saveapplianceid("3", true);
						} else {
							saveapplianceid("3", false);
						}
					}
				});

		sw_television
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							saveapplianceid("4", true);
						} else {
							saveapplianceid("4", false);
						}
					}
				});

		sw_washingmachine
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							saveapplianceid("6", true);
						} else {
							saveapplianceid("6", false);
						}
					}
				});

		sw_jacuzi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					saveapplianceid("7", true);
				} else {
					saveapplianceid("7", false);
				}
			}
		});

		sw_dryer.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					saveapplianceid("8", true);
				} else {
					saveapplianceid("8", false);
				}
			}
		});

		// Tapping a row only opens the detail screen with that row's page number. It is separate
		// from flipping the switch on the same card.
		li_dishwasher.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 1);
				startActivity(intent);

			}
		});

		li_light.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 2);
				startActivity(intent);

			}
		});

		li_cas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 3);
				startActivity(intent);

			}
		});

		li_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 4);
				startActivity(intent);

			}
		});

		li_fridge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 5);
				startActivity(intent);

			}
		});

		li_washingmachine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 6);
				startActivity(intent);

			}
		});

		li_jacuzi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 7);
				startActivity(intent);

			}
		});

		li_dryer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 8);
				startActivity(intent);

			}
		});

		li_water_heater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),SmartHomeDetail_Screen.class);
				intent.putExtra("hanpageno", 9);
				startActivity(intent);

			}
		});

		// The load runs only when there is a network connection. Otherwise an alert is shown, and
		// the cards and switches keep their layout defaults.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			loadsmarthomeaddedappliancedatatask task = new loadsmarthomeaddedappliancedatatask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}	

		globalvariables.findAlltexts(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Smart_Home_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Listener");
		}
	}

	public interface Smart_Home_Fragment_Listener {
		public void onSmart_Home_Add_Appliance_Selected();
	}


	/**
	 * Returns at once while suppressSwitchSave is set, so state changes made by code are not
	 * echoed back. Otherwise it maps true/false to "1"/"0" and passes account number, id and
	 * state, in that order, to a new saveappliancestatetask; turning the dryer on, for example,
	 * executes (accountnumber, "8", "1"). Without a network it only shows the alert, and the
	 * switch stays in its new position.
	 */
	public void saveapplianceid(String applianceid, boolean activeappliance) {

		if (suppressSwitchSave) {
			return;
		}

		int appactivestate;
		if (activeappliance) {
			appactivestate = 1;
		} else {
			appactivestate = 0;
		}

		if (globalvariables.haveNetworkConnection(getActivity())) {
			saveappliancestatetask task = new saveappliancestatetask();
			task.applicationContext = getActivity();
			task.execute(accountnumber + "", applianceid, appactivestate + "");
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

	}

	/**
	 * Fetches the appliances added to the account and mirrors them into the cards and switches.
	 * The progress dialog is shown on the UI thread before the fetch and cancelled in
	 * onPostExecute.
	 */
	private class loadsmarthomeaddedappliancedatatask extends
			AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);
			if (!Arraysmarthome.isEmpty()) {
				Arraysmarthome.clear();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread and only assigns the field; all view changes wait for
			// onPostExecute.
			Arraysmarthome = WebServicesPost
					.loadsmarthomeaddedappliancesdata(accountnumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();

				// The flag is raised before any setChecked call so the switch listeners see it.
				// The finally block lowers it even when an exception is swallowed, so later user
				// toggles are saved again.
				suppressSwitchSave = true;
				if (Arraysmarthome.size() > 0) {

					// Entries are matched by id string, and an id outside 1 to 9 is ignored. An
					// entry with id "6" and isActive 1 shows the washing machine card and checks
					// its switch, while ids 5 and 9 only show their card. If the same id appears
					// twice, the later entry decides the switch.
					for (int i = 0; i < Arraysmarthome.size(); i++) {
						if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("1")) {

							cv_dishwasher.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								// setChecked runs the OnCheckedChangeListener attached in
								// onCreateView whenever the state actually changes, but
								// suppressSwitchSave keeps it from sending the state back.
								sw_dishwasher.setChecked(true);
							} else {
								sw_dishwasher.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("2")) {
							cv_light.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_light.setChecked(true);
							} else {
								sw_light.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("3")) {
							cv_cas.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_switchcetral_air_system.setChecked(true);
							} else {
								sw_switchcetral_air_system.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("4")) {
							cv_television.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_television.setChecked(true);
							} else {
								sw_television.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("5")) {
							cv_fridge.setVisibility(View.VISIBLE);

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("6")) {
							cv_washing_machine.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_washingmachine.setChecked(true);
							} else {
								sw_washingmachine.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("7")) {
							cv_jacuzzi.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_jacuzi.setChecked(true);
							} else {
								sw_jacuzi.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("8")) {
							cv_dryer.setVisibility(View.VISIBLE);
							if (Arraysmarthome.get(i).getIsActive() == 1) {
								sw_dryer.setChecked(true);
							} else {
								sw_dryer.setChecked(false);
							}

						} else if (Arraysmarthome.get(i).getSmartApplianceId()
								.toString().equalsIgnoreCase("9")) {
							cv_water_heater.setVisibility(View.VISIBLE);

						}
					}

				} else {
					// An empty result shows an alert whose text is looked up in the local database
					// for the saved language code.
					globalvariables.showAlert(getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText(
									"ML_MY Account_Span_ErrMsg_No_Informtion",
									languageCode),
							1, globalvariables.OK, "");
				}
			} catch (Exception e) {
			} finally {
				suppressSwitchSave = false;
			}

		}
	}

	/**
	 * Puts a switch back after a failed save. appactivestate is the state that was sent, so the
	 * switch is set to its opposite: a failed "1" unchecks it, and any other value checks it. Ids
	 * 5, 9 or unknown ids map to no switch, so nothing changes. The flag is raised around
	 * setChecked so the reverting change is not posted again.
	 */
	private void revertapplianceswitch(String applianceid, String appactivestate) {
		SwitchButton sw = null;
		if ("1".equals(applianceid)) sw = sw_dishwasher;
		else if ("2".equals(applianceid)) sw = sw_light;
		else if ("3".equals(applianceid)) sw = sw_switchcetral_air_system;
		else if ("4".equals(applianceid)) sw = sw_television;
		else if ("6".equals(applianceid)) sw = sw_washingmachine;
		else if ("7".equals(applianceid)) sw = sw_jacuzi;
		else if ("8".equals(applianceid)) sw = sw_dryer;
		if (sw != null) {
			suppressSwitchSave = true;
			sw.setChecked(!"1".equals(appactivestate));
			suppressSwitchSave = false;
		}
	}

	/**
	 * Posts one appliance state change. Each save builds its own task, so savedApplianceId and
	 * savedState belong to that one request.
	 */
	private class saveappliancestatetask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;
		private String savedApplianceId;
		private String savedState;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		@Override
		protected String doInBackground(String... params) {
			String accountnumber = params[0];
			String applianceid = params[1];
			String appaddedstate = params[2];
			// These are kept on the task because onPostExecute only receives the reply and needs
			// them to find which switch to revert.
			savedApplianceId = applianceid;
			savedState = appaddedstate;
			String Result = "";
			Result = WebServicesPost.sendsmarthomedashboarddata(accountnumber,
					applianceid, appaddedstate);

			return Result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The reply is [{"Status", "Message"}]. On any status other than "1", or no reply,
				// the switch is put back to its previous position.
				progressdialog.cancel();

				String status = "";
				try {
					// A parse failure, an empty array or a missing Status field all leave status
					// empty, which is treated as a failure.
					status = new JSONArray(result).getJSONObject(0).optString("Status");
				} catch (Exception e) {
				}
				// A "1" status leaves the switch where the user put it.
				if ("1".equalsIgnoreCase(status)) {

				} else {
					revertapplianceswitch(savedApplianceId, savedState);
				}
			} catch (Exception e) {
			}

		}
	}

}
