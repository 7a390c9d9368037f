/*
 * Runs the green footprint screen as one activity whose body is a fragment container. Once Google
 * Play services reports success, a map fragment is added under the tag
 * "Footprint_googlemap_Fragment". When that fragment reports a selection through the listener
 * callbacks, a dropdown-details fragment or a list-detail fragment is layered over it, and the
 * dropdown-details fragment hands its selection back to the map. Every path looks up the map
 * fragment by that same tag, so back handling, speech commands and the callbacks all act on one
 * instance. Spoken phrases are matched by keyword and turned into clicks on the map fragment's own
 * controls.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.PendingIntent.CanceledException;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.fragments.Footprint_dropdown_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Footprint_dropdown_details_Fragment.Footprint_dropdown_detail_fragment_Listener;
import com.solsavo.scm.calamerica.fragments.Footprint_googlemap_Fragment;
import com.solsavo.scm.calamerica.fragments.Footprint_googlemap_Fragment.Footprint_fragment_Listener;
import com.solsavo.scm.calamerica.fragments.Footprint_listdetail_googlemap_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Footprint_Screen extends BaseActivity implements
		OnClickListener,
		Footprint_fragment_Listener,
		Footprint_dropdown_detail_fragment_Listener {

	ButtonAwesome tv_back;
	TextView tv_modulename, tv_editmode;
	SharedprefStorage sharedpref;
	DBHelper DBNew;
	LinearLayout li_fragmentlayout;
	int status;
	/**
	 * The most recent update prompt built, so that onResume can see whether one is already on
	 * screen.
	 */
	private AlertDialog updateDialog;
	GlobalAccess globalvariables;
	String languageCode;
	/**
	 * Fetched when the activity object is constructed and used by every transaction below,
	 * alongside direct getSupportFragmentManager calls.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Each method that starts a transaction reassigns this and commits it before returning, so no
	 * method reads a transaction left over from another.
	 */
	FragmentTransaction transaction;
	ImageView iv_microphone;
	/**
	 * Links the recognizer result in onActivityResult back to promptSpeechInput; any other request
	 * code falls through the switch without effect.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_footprint_screen);
		// The cast holds only while the application object is a GlobalAccess; otherwise a
		// ClassCastException is thrown here.
		globalvariables = (GlobalAccess) getApplicationContext();
		DBNew = DBHelper.getInstance(this);
		sharedpref = SharedprefStorage.getInstance(this);
		// This one stored code is used for every label lookup on the screen.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

		// The title is set before the services check, so it shows even when the map cannot load.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_GREEN_FOOT_PRINT_Navigation_GreenFootprint", languageCode));
		tv_editmode.setVisibility(View.GONE);

		iv_microphone = (ImageView) findViewById(R.id.iv_microphone);
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			// setFlags(flags, mask) sets each mask bit to its value in flags, so system bar
			// background drawing is turned on and FLAG_TRANSLUCENT_STATUS, which is in the mask
			// but not in the flags, is turned off; setStatusBarColor needs exactly that
			// combination to take effect.
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		iv_microphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// Kept in a field because onResume and the Update button both read it later. onResume
		// reads it again, so it reflects an update made while the screen was away.
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			tv_modulename.setText(DBNew.getLabelText(
					"ML_GREEN_FOOT_PRINT_Navigation_GreenFootprint",
					languageCode));
			tv_editmode.setVisibility(View.GONE);
			// On recreation the fragment manager restores the map fragment itself, so adding it
			// again would put two fragments under the same tag.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout,
					new Footprint_googlemap_Fragment(),
					"Footprint_googlemap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}
		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder
					.setMessage(
							"SCM won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Opens the dashboard without calling finish, so this screen
									// stays on the task's back stack beneath it.
									Intent OutagesMap_Screen = new Intent(
											Footprint_Screen.this,
											Dashboard_Screen.class);
									startActivity(OutagesMap_Screen);
								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										// The pending intent carries the resolution Play services
										// offers for the current status; if it was cancelled, the
										// exception is only logged and the dialog still closes.
										GooglePlayServicesUtil
												.getErrorPendingIntent(status,
														Footprint_Screen.this,
														0).send();
									} catch (CanceledException e) {
										e.printStackTrace();
									}
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show google play service update dialog
			updateDialog = alertDialog;
			alertDialog.show();
		}

		View v = findViewById(android.R.id.content);
		// Called last, so every view set up above is already in the tree passed in.
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);

		// Re-reads the status, loads the map once services are available, and repeats the update
		// prompt while an update is still required and no prompt is already showing.
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// The tag check keeps a second map fragment from being added when onCreate or an earlier
		// resume already added one. It also loads the map once an update made while the screen was
		// away has made services available.
		if (status == ConnectionResult.SUCCESS
				&& manager.findFragmentByTag("Footprint_googlemap_Fragment") == null) {
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout,
					new Footprint_googlemap_Fragment(),
					"Footprint_googlemap_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}
		if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				&& (updateDialog == null || !updateDialog.isShowing())) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder
					.setMessage(
							"SCM won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent dashboardIntent = new Intent(
											Footprint_Screen.this,
											Dashboard_Screen.class);
									startActivity(dashboardIntent);
								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										GooglePlayServicesUtil
												.getErrorPendingIntent(status,
														Footprint_Screen.this,
														0).send();
									} catch (CanceledException e) {
										e.printStackTrace();
									}
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show google play service update dialog
			updateDialog = alertDialog;
			alertDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		int cnt = getSupportFragmentManager().getBackStackEntryCount();
		System.out.println("back fragment count :" + cnt);
		Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
		// The map fragment is hidden, not removed, while a detail fragment is on top, so isVisible
		// tells these two cases apart.
		if ((footprintGooglemapFragment != null) && footprintGooglemapFragment.isVisible()) {
			// Inside the map fragment, the flipper's list page sits after the map page: back from
			// the list flips to the previous page and clears the flag, while back from the map
			// closes the activity.
			if (footprintGooglemapFragment.Islistview) {
				footprintGooglemapFragment.Islistview = false;
				footprintGooglemapFragment.footprint_flipper.showPrevious();
			} else {
				finish();
			}
		} else {
			// Popping reverses the whole recorded transaction, removing the detail fragment and
			// showing the hidden map again.
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onClick(View v) {
		// Applies the same back rule as onBackPressed, but only for tv_back.
		if (v == tv_back) {
			Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
			if ((footprintGooglemapFragment != null) && footprintGooglemapFragment.isVisible()) {
				if (footprintGooglemapFragment.Islistview) {
					footprintGooglemapFragment.Islistview = false;
					footprintGooglemapFragment.footprint_flipper.showPrevious();
				} else {
					finish();
				}
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void onfootprint_footprint_dropdown_detail_selected(
			ArrayList<String> arrayNameList, int position,
			ArrayList<String> selectedNameArrayList) {
		// The map is hidden rather than replaced so its state survives, and the back stack entry
		// lets the back rule undo this step. The map fragment must exist, because hide throws on a
		// null fragment.
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
		Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = new Footprint_dropdown_details_Fragment();
		Bundle args = new Bundle();
		args.putStringArrayList("arrayListName", arrayNameList);
		args.putStringArrayList("selectedNameArrayList", selectedNameArrayList);
		footprint_dropdown_details_Fragment.setArguments(args);
		transaction.hide(footprintGooglemapFragment);
		transaction.add(R.id.li_fragmentlayout,
				footprint_dropdown_details_Fragment,
				"Footprint_dropdown_details_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Footprint_dropdown_details_Fragment");
		transaction.commit();
	}

	@Override
	public void onlistview_selected(ArrayList<String> selectedarrayName) {
		// Sends the chosen names back to the map, removes the dropdown fragment and shows the map
		// again.
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
		Bundle args = new Bundle();
		args.putStringArrayList("selectedarrayListName", selectedarrayName);
		// Passed through setUIArguments because the map fragment is already added, and the support
		// library rejects setArguments on an active fragment.
		footprintGooglemapFragment.setUIArguments(args);
		Footprint_dropdown_details_Fragment footprint_dropdown_details_Fragment = (Footprint_dropdown_details_Fragment) manager.findFragmentByTag("Footprint_dropdown_details_Fragment");
		transaction.remove(footprint_dropdown_details_Fragment);
		transaction.show(footprintGooglemapFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onFootprint_listview_selected(
			Footprintdataset footprintdataset, int position) {
		transaction = manager.beginTransaction();
		Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager.findFragmentByTag("Footprint_googlemap_Fragment");
		// Only the position reaches the detail fragment. It is added without a tag, so it can be
		// removed only by popping its back stack entry.
		Footprint_listdetail_googlemap_Fragment footprint_listdetail_googlemap_Fragment = new Footprint_listdetail_googlemap_Fragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		footprint_listdetail_googlemap_Fragment.setArguments(args);
		transaction.hide(footprintGooglemapFragment);
		transaction.add(R.id.li_fragmentlayout,footprint_listdetail_googlemap_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Footprint_listdetail_googlemap_fragment");
		transaction.commit();
	}

	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag exists from API 21 and gives a BCP 47 tag such as "en-US"; older devices
		// get toString's "en_US" form instead.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// Devices with no speech recognition activity throw ActivityNotFoundException, which is
		// turned into a short toast.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// A cancelled recognition, or one that returned no intent, is ignored.
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the top-ranked match is used, and it is lowercased, so "Show Map Type"
				// becomes "show map type" and matches "map type".
				String resultlowercase = result.get(0).toLowerCase();
				Footprint_googlemap_Fragment footprintGooglemapFragment = (Footprint_googlemap_Fragment) manager
						.findFragmentByTag("Footprint_googlemap_Fragment");
				if ((footprintGooglemapFragment != null)
						&& footprintGooglemapFragment.isVisible()) {
					// The first matching keyword wins. In the map view, "go back to list" contains
					// "list" before "back" is tested, so it opens the list view instead of going
					// back.
					if (footprintGooglemapFragment.Islistview) {
						if (resultlowercase.contains("map type")) {
							footprintGooglemapFragment.iv_map_type
									.performClick();
						} else if (resultlowercase.contains("search")) {
							footprintGooglemapFragment.ll_search
									.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else {
						// Refresh and list are offered only while the map page is showing; in the
						// list page, map type takes their place.
						if (resultlowercase.contains("refresh")) {
							footprintGooglemapFragment.iv_refresh
									.performClick();
						} else if (resultlowercase.contains("list")) {
							footprintGooglemapFragment.iv_listview
									.performClick();
						} else if (resultlowercase.contains("search")) {
							footprintGooglemapFragment.ll_search
									.setVisibility(View.VISIBLE);
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					}
				} else {
					// With a detail fragment covering the map, only "back" is acted on here, and
					// it runs the same back rule, which pops that fragment.
					if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}
			}
			// Keeps the case from falling through to any later case added to the switch.
			break;
		}
		}
	}
}
