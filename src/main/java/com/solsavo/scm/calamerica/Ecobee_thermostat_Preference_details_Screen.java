/*
 * Shows a single-choice list of display preferences, picked by the "TYPE" intent extra: "0" for
 * temperature unit, "1" for time format and "2" for hold action. Each branch fills the shared
 * ListView from a fixed string array and checks the row whose index is currently stored in the
 * application-wide GlobalAccess object. A tap writes the tapped row index back into that same
 * field and closes the screen. The stored value is a plain array index, so the order of each array
 * defines what the stored numbers mean to other code that reads those fields.
 */
package com.solsavo.scm.calamerica;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm_crashhandler.ExceptionHandler;

public class Ecobee_thermostat_Preference_details_Screen extends Activity implements
		OnClickListener {
	ListView lv_common;
	TextView tv_modulename, tv_headerdetail;
	ButtonAwesome tv_back;
	FragmentTransaction transaction;
	FragmentManager manager = getFragmentManager();
	/**
	 * Stays empty when no extras arrive, so none of the branches below match, the list gets no
	 * adapter and only the back button does anything.
	 */
	String TYPE = "";
	private String[] temp_array;
	private String[] time_array;
	private String[] holdaction_array;
	GlobalAccess globalvariables;
	SharedPreferences sharedpreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ecobee_thermostat_tempdisplay);

		// The cast requires the application object to be a GlobalAccess. This local, not the field
		// of the same name, is the one the click listeners capture and write to.
		final GlobalAccess globalvariables = (GlobalAccess) getApplicationContext();
		lv_common = (ListView) findViewById(R.id.lv_common);
		tv_headerdetail = (TextView) findViewById(R.id.tv_headerdetail);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);

		// Replaces the uncaught exception handler for every thread in the process, not just this
		// screen, and does so again each time the activity is created.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
				Ecobee_thermostat_Preference_details_Screen.this));

		sharedpreferences = getSharedPreferences("sharedpreferences",
				Context.MODE_PRIVATE);

		tv_modulename.setText("Thermostat");
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			TYPE = extras.getString("TYPE");

		}

		// Index 0 means Fahrenheit and 1 means Celcius, so a stored TEMPTYPEDISPLAY of 1
		// pre-checks the "Celcius" row.
		if (TYPE.equalsIgnoreCase("0")) {
			tv_headerdetail.setText("Temperature");
			temp_array = new String[2];
			temp_array[0] = "Fahrenheit";
			temp_array[1] = "Celcius";

			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					temp_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(
					globalvariables.TEMPTYPEDISPLAY,
					true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					// The position is saved unchanged as the new preference, and finishing right
					// away makes one tap both choose and return.
					globalvariables.TEMPTYPEDISPLAY = position;

					Ecobee_thermostat_Preference_details_Screen.this.finish();
				}
			};

			lv_common.setOnItemClickListener(itemClickListener);

		} else if (TYPE.equalsIgnoreCase("1")) {
			// Here 0 stands for 24 hours and 1 for 12 hours, matching the row order below.
			tv_headerdetail.setText("Time Format");
			time_array = new String[2];
			time_array[0] = "24 Hours";
			time_array[1] = "12 Hours";

			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					time_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(
					globalvariables.TIMETYPEDISPLAY,
					true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					globalvariables.TIMETYPEDISPLAY = position;

					Ecobee_thermostat_Preference_details_Screen.this.finish();
				}
			};

			lv_common.setOnItemClickListener(itemClickListener);

		} else if (TYPE.equalsIgnoreCase("2")) {
			// Indexes 0 to 3 are stored in HOLDACTIONPOSITION, which is separate from the
			// SYSTEM_DETAILSHOLDACTIONPOSITION used by the system details screen, so each screen
			// keeps its own hold action.
			tv_headerdetail.setText("Hold Action");
			holdaction_array = new String[4];
			holdaction_array[0] = "Hold 2 Hours";
			holdaction_array[1] = "Hold 4 Hours";
			holdaction_array[2] = "Until Next Transition";
			holdaction_array[3] = "Indefinite";

			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_single_choice,
					holdaction_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(
					globalvariables.HOLDACTIONPOSITION,
					true);
			topicListAdapter.notifyDataSetChanged();
			OnItemClickListener itemClickListener = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					globalvariables.HOLDACTIONPOSITION = position;

					Ecobee_thermostat_Preference_details_Screen.this.finish();
				}
			};

			lv_common.setOnItemClickListener(itemClickListener);

		}
		// Leaving through back stores nothing, so the previous choice stays in effect.
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Ecobee_thermostat_Preference_details_Screen.this.finish();

			}
		});

	}

	@Override
	public void onClick(View v) {
	}

}
