/*
 * End-to-end Robolectric tests drive the energy-efficiency area of the app through its real
 * screens and then check two things: what the views show, and what the portal data recorded, read
 * back through EfficiencyAreaCalls on portal.data(). Each journey logs in, opens a Dashboard tile
 * with openTile and then moves on with clicks, waits and alert taps. The later tests check single
 * rules directly: the tip limit, search, voice, thermostat hold parsing, station sorting and
 * station search parsing. The helpers keep a strict order. The main looper is pumped (idle or
 * settle) before results are read, a ListView is laid out (row or laidOut) before its children are
 * searched, and an alert must be showing before okOnAlert taps it.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.calamerica.Handler.Eobee_thermostathandler;
import com.solsavo.scm.calamerica.Handler.searchevchargingstationhandler;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import com.solsavo.scm.calamerica.utilities.DataFiltering;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.portal.calls.EfficiencyAreaCalls;

/**
 * Jobs E1-E6 (energy efficiency after log-in, demand response, smart home, the thermostat, the
 * electric vehicle, the footprint), each reached from the Dashboard of the all-modules customer
 * through the screens the app offers, against the portal stand-in; then the rules they rest on.
 */
public class EfficiencyJobsTest extends AppTestCase {

	/**
	 * Login credentials and the account the portal data is keyed by; every EfficiencyAreaCalls
	 * lookup below passes ACCOUNT, so it must match the account the logged-in user sees.
	 */
	static final String USER = "maria.lopez", PASSWORD = "Sunny#2024", ACCOUNT = "100100001";

	/** The ticked appliances are kept in a static that outlives the screen; each run starts afresh. */
	@Test
	public void E1_cardsThenTwoSavingTipsToTheGoalALikeAndTheGoalCard() {
		// openEfficiency returns only once the category cards are drawn, so tapText can find the
		// Saving Tips card.
		EnergyEfficiency_Screen ee = openEfficiency();
		tapText(ee, "Saving Tips");
		ListView tips = ee.findViewById(R.id.lv_savingtipsdetail);
		// The adapter is set asynchronously after the tips load; waiting for exactly three rows
		// also proves that no stale list from an earlier run is showing.
		waitUntil("the saving tips", () -> tips.getAdapter() != null && tips.getAdapter().getCount() == 3);
		TextView edit = ee.findViewById(R.id.tv_editmode);
		assertEquals(View.VISIBLE, edit.getVisibility());
		// Entering edit mode is what makes the row checkboxes tickable; idle lets the adapter
		// redraw before row() searches it.
		edit.performClick();
		idle();
		row(tips, "Fix leaky faucets").findViewById(R.id.cb_savingtips).performClick();
		row(tips, "Water early in the morning").findViewById(R.id.cb_savingtips).performClick();
		ee.findViewById(R.id.bt_addtips).performClick();
		okOnAlert("Savings Tips Added Successfully");
		// The goal already held "103"; ticking the faucet tip and then the watering tip appends
		// "101" and "102" in that order, which gives the three-element array.
		assertEquals("[\"103\",\"101\",\"102\"]", goal().toString());

		// Adding tips reloads the list, so the wait is for the fresh adapter before edit is tapped
		// again to leave edit mode.
		waitUntil("the tips again", () -> tips.getAdapter() != null && tips.getAdapter().getCount() == 3);
		edit.performClick(); // Done
		idle();
		// Outside edit mode a row click opens the detail fragment rather than ticking the tip;
		// settle runs the fragment transaction so findFragmentByTag can return it.
		row(tips, "Fix leaky faucets").performClick();
		settle();
		Fragment detail = ee.getSupportFragmentManager().findFragmentByTag("Energyefficiency_SavingTips_detail_Fragment");
		// The badge is a private field of the fragment, read by reflection because the test has no
		// id to find it by.
		TextView likes = ReflectionHelpers.getField(detail, "like_count_badge");
		assertEquals("12", likes.getText().toString());
		detail.getView().findViewById(R.id.iv_likeicon).performClick();
		waitUntil("the new like count", () -> likes.getText().toString().equals("13"));
		// Liking the faucet tip records its id "101" in the account's Likes list, matching the id
		// it got in the goal above.
		assertTrue(EfficiencyAreaCalls.accountList(portal.data(), ACCOUNT, "Likes").contains(new JsonPrimitive("101")));

		// Two backs leave the detail and then the tip list; settle lets both transactions finish
		// before the cards are looked for.
		ee.onBackPressed();
		ee.onBackPressed();
		settle();
		waitUntil("the cards again", () -> findText(ee.getWindow().getDecorView(), "Goal and Rank") != null);
		tapText(ee, "Goal and Rank");
		// The pager builds its pages only when laid out, so it is forced through measure and
		// layout at screen size first.
		View goal = laidOut(ee.findViewById(R.id.vp_efficiencygoal));
		waitUntil("the annual goal's tips", () -> goal.findViewById(R.id.lv_annuallydetail) != null
				&& listOf(goal.findViewById(R.id.lv_annuallydetail), 3));
		ListView goalTips = goal.findViewById(R.id.lv_annuallydetail);
		// row() throws if no row shows the text, so these three calls assert that each goal tip is
		// listed.
		row(goalTips, "Take shorter showers");
		row(goalTips, "Fix leaky faucets");
		row(goalTips, "Water early in the morning");
	}

	@Test
	public void E2_joinedProgramOpensItsEventsOptOutPastResultNotifyMeAndDetails() {
		// Program rows come from the portal; three are expected for this account.
		EnergyEfficiency_Screen ee = openEfficiency();
		tapText(ee, "Programs");
		ListView programs = ee.findViewById(R.id.lv_programdetail);
		waitUntil("the programs", () -> programs.getAdapter() != null && programs.getAdapter().getCount() == 3);
		row(programs, "Turf Replacement Program").performClick();
		settle();
		// Registering on a joined program moves to the demand-response screen, which next()
		// returns once it is started.
		ee.findViewById(R.id.bt_register).performClick();
		Demand_Response_Screen dr = next(ee, Demand_Response_Screen.class);
		// Only one program is joined, so its list should hold one row.
		waitUntil("the joined programs", () -> listOf(dr, R.id.lv_drprogramdetail, 1));
		row(dr.findViewById(R.id.lv_drprogramdetail), "Turf Replacement Program").performClick();
		settle();
		// Both lists fill from the same load; the wait needs both so neither is read half-filled.
		waitUntil("the events", () -> listOf(dr, R.id.lv_upcoming_events_detail, 2) && listOf(dr, R.id.lv_past_events_detail, 1));
		ListView upcoming = dr.findViewById(R.id.lv_upcoming_events_detail);
		// The radio button lives inside the upcoming event's row; clicking it submits the choice
		// and shows the success alert.
		row(upcoming, "07/14/2099 02:00 PM").findViewById(R.id.rb_optout).performClick();
		okOnAlert(((GlobalAccess) app).MSG_REQUEST_SUBMIT_SUCCESS);
		// The opt-out is stored per event id in the account's EventOptions map, here under "9001"
		// for the clicked event.
		assertEquals("Opt Out", EfficiencyAreaCalls.accountMap(portal.data(), ACCOUNT, "EventOptions").get("9001").getAsString());
		// The row is fetched again inside the wait because the list is rebuilt after submitting,
		// which replaces the old row views.
		waitUntil("the events again", () -> ((RadioButton) row(upcoming, "07/14/2099 02:00 PM").findViewById(R.id.rb_optout)).isChecked());

		// A past event opens its result view, whose earned amount comes from the portal's saved
		// result.
		row(dr.findViewById(R.id.lv_past_events_detail), "08/08/2024 02:00 PM").performClick();
		settle();
		TextView earned = dr.findViewById(R.id.tv_youearned_details);
		waitUntil("the past event's saving", () -> earned.getText().toString().equals("$6.80"));
		dr.onBackPressed();
		settle();

		// Notify me opens the preferences with the saved choices; the email box being ticked shows
		// they have loaded.
		dr.findViewById(R.id.tv_notifyme).performClick();
		settle();
		waitUntil("the notify choices", () -> ((CheckBox) dr.findViewById(R.id.cb_notify_email)).isChecked());
		((CheckBox) dr.findViewById(R.id.cb_notify_phone)).setChecked(true);
		// Done submits the preferences; the portal stores the phone choice as the string "True".
		dr.findViewById(R.id.tv_editmode).performClick(); // Done
		okOnAlert(((GlobalAccess) app).MSG_REQUEST_SUBMIT_SUCCESS);
		assertEquals("True", EfficiencyAreaCalls.accountMap(portal.data(), ACCOUNT, "Notify").get("NotifyPhone").getAsString());

		// Two backs return from the preferences to the joined-program list.
		dr.onBackPressed();
		dr.onBackPressed();
		settle();
		waitUntil("the joined programs again", () -> listOf(dr, R.id.lv_drprogramdetail, 1));
		// The icon in the row, not the row itself, opens the program's details.
		row(dr.findViewById(R.id.lv_drprogramdetail), "Turf Replacement Program").findViewById(R.id.iv_eficon).performClick();
		settle();
		assertEquals("Turf Replacement Program", ((TextView) dr.findViewById(R.id.tv_program_details)).getText().toString());
	}

	@Test
	public void E3_switchAnApplianceAddOneAndSaveAScheduleDay() {
		// The Smart Home tile is opened straight from the Dashboard that logIn returns.
		Smart_home_Screen home = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		home.findViewById(R.id.cv_appliance).performClick();
		settle();
		View light = home.findViewById(R.id.cv_light);
		// Appliance cards are hidden until the account's added appliances load; the light card
		// turning visible marks the end of that load.
		waitUntil("the home's appliances", () -> light.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.cv_washing_machine).getVisibility());
		// The television is not yet among the added appliances, so its card stays GONE.
		assertEquals(View.GONE, home.findViewById(R.id.cv_tv).getVisibility());
		CompoundButton lightSwitch = home.findViewById(R.id.sw_light);
		assertTrue(!lightSwitch.isChecked());
		lightSwitch.setChecked(true);
		// Each switch change is sent to the portal at once; in the added-appliances map the
		// light's key "2" becomes 1 when it is on.
		waitUntil("the light switched on", () -> EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).get("2").getAsInt() == 1);
		((CompoundButton) home.findViewById(R.id.sw_dishwasher)).setChecked(false);
		// Switching the dishwasher off keeps its key "1" in the map with value 0 rather than
		// removing it.
		waitUntil("the dishwasher switched off", () -> EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).get("1").getAsInt() == 0);

		home.findViewById(R.id.cv_add_appliance).performClick();
		settle();
		CheckBox dish = home.findViewById(R.id.cb_dishwasher);
		// The dishwasher's box is ticked even though it is switched off, because it is still in
		// the added map.
		waitUntil("the added appliances ticked", () -> dish.isChecked());
		((CheckBox) home.findViewById(R.id.cb_tv)).setChecked(true);
		home.findViewById(R.id.btn_add_appliance).performClick();
		okOnAlert("Your appliances have been saved successfully!");
		settle();
		// After saving, the map keeps the off dishwasher at 0 and the light at 1, and holds the
		// newly ticked appliances at 1.
		assertEquals("{\"1\":0,\"2\":1,\"6\":1,\"4\":1}", EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).toString());
		// Once saved, the television's card is shown on the appliance screen.
		waitUntil("the television's card", () -> home.findViewById(R.id.cv_tv).getVisibility() == View.VISIBLE);

		home.findViewById(R.id.li_light).performClick();
		SmartHomeDetail_Screen detail = next(home, SmartHomeDetail_Screen.class);
		// The detail view loads its schedule asynchronously, so the wait is for Monday's saved on
		// time to appear.
		waitUntil("the light's schedule", () -> detail.findViewById(R.id.et_on_monday) != null
				&& ((TextView) detail.findViewById(R.id.et_on_monday)).getText().toString().equals("06:30 PM"));
		((CheckBox) detail.findViewById(R.id.cb_tuesday)).setChecked(true);
		((TextView) detail.findViewById(R.id.et_on_tuesday)).setText("07:15 PM");
		// Ticking Tuesday and setting its time change only the views; nothing reaches the portal
		// until save is clicked.
		detail.findViewById(R.id.btn_saveappliancedetail).performClick();
		okOnAlert("Your Appliance Settings have been saved.");
		// Days is ordered Monday first, so index 1 is Tuesday in the light's (key "2") saved
		// settings.
		JsonObject tuesday = portal.data().object("efficiencyhome").getAsJsonObject("Accounts").getAsJsonObject(ACCOUNT)
				.getAsJsonObject("Settings").getAsJsonObject("2").getAsJsonArray("Days").get(1).getAsJsonObject();
		// The saved day records IsOn as 1 for the ticked box and keeps an empty SleepTime when
		// none was entered.
		assertEquals("{\"DayName\":\"Tuesday\",\"IsOn\":1,\"OnTime\":\"07:15 PM\",\"SleepTime\":\"\"}", tuesday.toString());
	}

	/** E3: a switch the stand-in saved stays put; one it refuses goes back. */
	@Test
	public void E3_aSwitchTheStandInRefusesGoesBack() {
		// Same entry as the switch journey, so the light starts off here too.
		Smart_home_Screen home = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		home.findViewById(R.id.cv_appliance).performClick();
		settle();
		View light = home.findViewById(R.id.cv_light);
		waitUntil("the home's appliances", () -> light.getVisibility() == View.VISIBLE);
		CompoundButton lightSwitch = home.findViewById(R.id.sw_light);
		lightSwitch.setChecked(true);
		waitUntil("the light switched on", () -> EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).get("2").getAsInt() == 1);
		// After the save the progress dialog closes; the switch is checked only then, so a late
		// reset cannot slip past the assertion.
		waitUntil("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue("saved, so still on", lightSwitch.isChecked());
		// Removing the light from the portal's added appliances is what makes the next switch
		// change fail.
		EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).remove("2");
		lightSwitch.setChecked(false);
		// A refused change puts the switch back, so it ends checked again even though false was
		// set.
		waitUntil("the refused switch back on", () -> lightSwitch.isChecked());
	}

	/** Smart home: a saved jacuzzi temperature puts its slider (50 ℉ at 0, 80 ℉ at 30) where it belongs. */
	@Test
	public void jacuzziSliderShowsTheSavedTemperature() {
		// The jacuzzi, key "7", is added and given settings before login, so the screen loads them
		// on its first fetch.
		EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).addProperty("7", 1);
		JsonObject data = EfficiencyAreaCalls.applianceSettingsOf(portal.data(), ACCOUNT, "7").getAsJsonObject("Data");
		data.addProperty("Temperature", "65");
		data.addProperty("JacuzziAuto", "0");
		data.addProperty("JacuzziLight", "1");
		// IsActive marks the saved settings as in use, so the detail screen shows them rather than
		// defaults.
		data.addProperty("IsActive", 1);

		Smart_home_Screen home = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		home.findViewById(R.id.cv_appliance).performClick();
		settle();
		waitUntil("the jacuzzi's card", () -> home.findViewById(R.id.cv_jacuzzi).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.li_jacuzi).performClick();
		SmartHomeDetail_Screen detail = next(home, SmartHomeDetail_Screen.class);
		waitUntil("the jacuzzi's temperature", () -> detail.findViewById(R.id.et_jacuzzi_settemp) != null
				&& ((TextView) detail.findViewById(R.id.et_jacuzzi_settemp)).getText().toString().equals("65\u2109"));
		// With 50 ℉ at 0 and 80 ℉ at 30 the slider moves one step per degree, so 65 ℉ gives 65 −
		// 50 = 15.
		assertEquals(15, ((SeekBar) detail.findViewById(R.id.seekbar_jacuzi)).getProgress());
	}

	@Test
	public void E4_pairTheThermostatThenModeSetPointPreferencesAndPlug() {
		Smart_home_Screen home = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		home.findViewById(R.id.cv_thermostat).performClick();
		// Opening the thermostat first pairs it; the app shows the pairing PIN in an alert.
		Ecobee_thermostat_Screen t = next(home, Ecobee_thermostat_Screen.class);
		waitUntil("the PIN", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("PIN"));
		String pin = String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Only the known prefix of the PIN is checked.
		assertTrue(pin, pin.contains("PIN: PX40"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Done
		// Tapping Done on the PIN alert lets the app fetch the thermostat; the current temperature
		// showing means the fetch has ended.
		waitUntil("the thermostat", () -> t.findViewById(R.id.tv_currenttmp_detail) != null
				&& ((TextView) t.findViewById(R.id.tv_currenttmp_detail)).getText().toString().equals("70.2\u2109"));
		assertEquals("Hallway", ((TextView) t.findViewById(R.id.tv_thermostatname)).getText().toString());

		// Choosing cool mode shows the cool set-point picker, loaded with the saved value 76.
		t.findViewById(R.id.btn_cool).performClick();
		NumberPicker cool = t.findViewById(R.id.np_cool_temperature);
		assertEquals(76, cool.getValue());
		cool.setValue(74);
		// NumberPicker.setValue does not fire the change listener, so the listener is called by
		// hand with the old and new values.
		shadowOf(cool).getOnValueChangeListener().onValueChange(cool, 76, 74);
		t.findViewById(R.id.tv_editmode).performClick(); // Done
		okOnAlert("Your thermostat settings have been processed successfully");
		JsonObject thermostat = EfficiencyAreaCalls.thermostat(portal.data(), "1001");
		assertEquals("cool", thermostat.getAsJsonObject("settings").get("hvacMode").getAsString());
		// The portal stores the set point as ten times the chosen degrees: 74 is saved as "740".
		assertEquals("740", thermostat.getAsJsonObject("runtime").get("desiredCool").getAsString());

		// The thermostat header opens the picker screen that lists the paired thermostats by name.
		t.findViewById(R.id.rel_thermostat).performClick(); // the thermostat picker
		Ecobee_thermostat_system_details_Screen picker = next(t, Ecobee_thermostat_system_details_Screen.class);
		assertNotNull(findText(laidOut(picker.getWindow().getDecorView()), "Hallway"));
		// Finishing the picker returns to the thermostat screen without choosing.
		picker.finish();

		t.findViewById(R.id.tv_preference).performClick();
		settle();
		TextView name = t.findViewById(R.id.et_thermostat_detail);
		assertEquals("Hallway", name.getText().toString());
		name.setText("Upstairs");
		t.findViewById(R.id.tv_editmode).performClick(); // Done
		okOnAlert("Your thermostat preferences have been updated successfully");
		// The assertion reads the same JsonObject fetched earlier, so it relies on the portal
		// changing that object in place.
		assertEquals("Upstairs", thermostat.get("name").getAsString());

		t.findViewById(R.id.tv_smartplugs).performClick();
		settle();
		assertEquals("Porch plug", ((TextView) t.findViewById(R.id.tv_pluginnametext)).getText().toString());
		((CompoundButton) t.findViewById(R.id.sw_plugin)).setChecked(true);
		// The plug switch sends its change right away; the alert that follows is expected to carry
		// an empty message.
		okOnAlert("");
		// Plug states are kept by plug name under "plugs".
		assertEquals("on", thermostat.getAsJsonObject("plugs").get("Porch plug").getAsString());
	}

	@Test
	public void E5_saveTheCarsChargeTimeAndTemperatureThenFindStationsNearTheirListSearchAndDetail() {
		// The location is set before the screen opens so the station search has a current position
		// to measure from.
		phoneAt(37.7793, -122.4193);
		Electricvehicle_Screen ev = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_ElectricVehicle", Electricvehicle_Screen.class);
		TextView carName = ev.findViewById(R.id.tv_carname);
		// The car's name showing marks the end of the car load; the pickers below need it.
		waitUntil("the car", () -> carName.getText().toString().equals("Leaf"));
		ev.findViewById(R.id.ll_schedule_charge_time).performClick();
		idle();
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime sets the clock to 23:30, which the screen shows as 11:30 PM.
		clock.updateTime(23, 30);
		clock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("11:30 PM", ((TextView) ev.findViewById(R.id.tv_schedulechargetime_detail)).getText().toString());
		ev.findViewById(R.id.ll_set_interior_temperature).performClick();
		idle();
		AlertDialog tempDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker temp = tempDialog.findViewById(R.id.numberpicker);
		temp.setValue(66);
		// As with the cool picker, the listener is fired by hand because setValue does not call
		// it; 52 is passed as the old value.
		shadowOf(temp).getOnValueChangeListener().onValueChange(temp, 52, 66);
		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Set
		idle();
		ev.findViewById(R.id.tv_editmode).performClick(); // Save
		okOnAlert("Your car settings were saved.");
		// The first car in the account's cars holds the saved schedule and temperature.
		JsonObject car = EfficiencyAreaCalls.cars(portal.data(), ACCOUNT).get(0).getAsJsonObject();
		assertEquals("11:30 PM", car.get("ScheduleChargeTime").getAsString());
		// InteriorTemprature is the field's name as the portal stores it.
		assertEquals("66", car.get("InteriorTemprature").getAsString());

		ev.findViewById(R.id.li_chargingstation).performClick();
		settle();
		GoogleMap map = stationMap(ev);
		// Five markers are all the stations the portal returns for this account.
		waitUntil("the stations", () -> map.getMarkers().size() == 5);
		// Markers are added nearest first, so index 0 is the closest station to the set location.
		map.tapMarker(map.getMarkers().get(0)); // the nearest
		idle();
		assertNotNull(findText(ev.getWindow().getDecorView(), "Harbor Garage"));

		ev.findViewById(R.id.iv_searchicon).performClick();
		SearchView search = ev.findViewById(R.id.sv_search_cityZip);
		// The search field must be the activity's focus before a query is submitted.
		typeInto(ev, search);
		// Submitting "Library" narrows the map to the one matching station.
		search.setQuery("Library", true);
		waitUntil("the station found", () -> map.getMarkers().size() == 1);
		ev.findViewById(R.id.iv_listview).performClick(); // the list
		settle();
		// The list shows the searched results, so it holds one row.
		waitUntil("the list", () -> listOf(ev, R.id.lv_chargingstationdetail, 1));
		row(ev.findViewById(R.id.lv_chargingstationdetail), "Mission Bay Library").performClick();
		settle();
		assertEquals("960 4th St", ((TextView) ev.findViewById(R.id.tv_address1)).getText().toString());
		ev.onBackPressed();
		settle();
		// Toggling back to the map redraws it from the list's stations, so the one search result
		// stays the only marker.
		ev.findViewById(R.id.iv_listview).performClick(); // back to the map, with the list's stations
		settle();
		// The map is fetched again because returning from the list may give the fragment a new
		// GoogleMap.
		GoogleMap again = stationMap(ev);
		waitUntil("the map again", () -> again.getMarkers().size() > 0);
		assertEquals(1, again.getMarkers().size());
	}

	/** Electric vehicle: a noon charge time saves as PM, and a cancelled temperature keeps the car's own. */
	@Test
	public void carSavesNoonAsPmAndKeepsItsTemperatureWhenThePickerIsCancelled() {
		Electricvehicle_Screen ev = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_ElectricVehicle", Electricvehicle_Screen.class);
		TextView carName = ev.findViewById(R.id.tv_carname);
		waitUntil("the car", () -> carName.getText().toString().equals("Leaf"));
		ev.findViewById(R.id.ll_set_interior_temperature).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		ev.findViewById(R.id.ll_schedule_charge_time).performClick();
		idle();
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hour 12 is noon, so 12:15 is stored as 12:15 PM, not AM.
		clock.updateTime(12, 15);
		clock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ev.findViewById(R.id.tv_editmode).performClick(); // Save
		okOnAlert("Your car settings were saved.");
		JsonObject car = EfficiencyAreaCalls.cars(portal.data(), ACCOUNT).get(0).getAsJsonObject();
		assertEquals("12:15 PM", car.get("ScheduleChargeTime").getAsString());
		// 70 is the temperature the car already had in the portal, kept because the picker was
		// cancelled.
		assertEquals("70", car.get("InteriorTemprature").getAsString());
	}

	@Test
	public void E6_greenPlacesNearOnTheMapThenListTypeFilterSearchAndDetail() {
		// The same location as the car test, so distances are measured from a known point.
		phoneAt(37.7793, -122.4193);
		Footprint_Screen fp = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_GreenFootprint", Footprint_Screen.class);
		Fragment mapFragment = fp.getSupportFragmentManager().findFragmentByTag("Footprint_googlemap_Fragment");
		// The map is a private field of the map fragment, read by reflection.
		GoogleMap map = ReflectionHelpers.getField(mapFragment, "googleMap");
		waitUntil("the green places", () -> map.getMarkers().size() == 5);
		fp.findViewById(R.id.iv_listview).performClick(); // the list
		settle();
		ListView places = fp.findViewById(R.id.lv_footprint_dropdown_details);
		waitUntil("the list", () -> places.getAdapter() != null && places.getAdapter().getCount() == 5);
		// The list is laid out so getChildAt(0) exists; the first row is the nearest place.
		laidOut(places);
		View nearest = places.getChildAt(0);
		assertNotNull(findText(nearest, "Harbor Farmers Market"));
		String away = ((TextView) nearest.findViewById(R.id.tv_footprint_distance)).getText().toString();
		// The distance is computed from the location, so either rounding, 0.10 or 0.11 miles, is
		// accepted.
		assertTrue(away, away.matches("0\\.1[01] miles away"));

		fp.findViewById(R.id.iv_filter).performClick();
		settle();
		Fragment filter = fp.getSupportFragmentManager().findFragmentByTag("Footprint_dropdown_details_Fragment");
		ListView types = filter.getView().findViewById(R.id.lv_footprint_dropdown_details);
		// The filter list holds one "All" row and one row per place type.
		assertEquals(4, types.getAdapter().getCount()); // All and the three types
		((CompoundButton) row(types, "Farmers Market").findViewById(R.id.sw_footprint)).setChecked(true);
		fp.findViewById(R.id.tv_editmode).performClick(); // Done
		settle();
		// With only Farmers Market on, the list keeps the two markets.
		waitUntil("the markets", () -> places.getAdapter().getCount() == 2);
		fp.findViewById(R.id.iv_listview).performClick(); // the map
		settle();
		// The map follows the same filter, so it also shows two markers.
		assertEquals(2, map.getMarkers().size());

		fp.findViewById(R.id.iv_searchicon).performClick();
		SearchView search = fp.findViewById(R.id.sv_search_cityZip);
		typeInto(fp, search);
		// Searching "Compost" within the filtered places leaves one marker.
		search.setQuery("Compost", true);
		waitUntil("the place found", () -> map.getMarkers().size() == 1);
		map.tapMarker(map.getMarkers().get(0));
		settle();
		// The detail reuses the address views: address1 shows the place type and address2 its
		// description.
		assertEquals("Mission Bay Compost Hub", ((TextView) fp.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("Compost drop-off", ((TextView) fp.findViewById(R.id.tv_address1)).getText().toString());
		assertEquals("Food scraps and yard waste", ((TextView) fp.findViewById(R.id.tv_address2)).getText().toString());
	}

	// ---- the rules the jobs rest on ----

	/** Saving tips: the goal holds five; the app refuses more before asking, and after reloading. */
	@Test
	public void savingTipsGoalTakesAtMostFiveTips() {
		// Three more tips, copied from the first promotion and given category "1", enlarge the
		// saving-tips list from three to six.
		for (String id : new String[] {"104", "105", "106"}) {
			// deepCopy keeps the first promotion itself unchanged when the copy's fields are
			// overwritten.
			JsonObject tip = EfficiencyAreaCalls.promotions(portal.data()).get(0).getAsJsonObject().deepCopy();
			tip.addProperty("PromotionId", id);
			tip.addProperty("CategoryId", "1");
			tip.addProperty("Title", "Tip " + id);
			EfficiencyAreaCalls.promotions(portal.data()).add(tip);
		}
		// The goal is the live array in the portal data, so goal.size() reflects what the app
		// saved.
		JsonArray goal = goal(); // holds 103
		goal.add("101");
		goal.add("104");
		goal.add("105");
		EnergyEfficiency_Screen ee = openEfficiency();
		tapText(ee, "Saving Tips");
		ListView list = ee.findViewById(R.id.lv_savingtipsdetail);
		waitUntil("the saving tips", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		TextView edit = ee.findViewById(R.id.tv_editmode);
		edit.performClick();
		idle();
		// A tip already in the goal (104) has its checkbox hidden, so it cannot be ticked twice.
		assertEquals(View.INVISIBLE, row(list, "Tip 104").findViewById(R.id.cb_savingtips).getVisibility());
		row(list, "Water early in the morning").findViewById(R.id.cb_savingtips).performClick();
		row(list, "Tip 106").findViewById(R.id.cb_savingtips).performClick();
		// Four in the goal plus two ticked makes six, more than five, so the app refuses before
		// asking the portal.
		ee.findViewById(R.id.bt_addtips).performClick(); // 4 + 2
		okOnAlert("You can only add a maximum of five saving tips to your annual goal.Please review your goal and update accordingly");
		// The refused add leaves the goal at four.
		assertEquals(4, goal.size());

		// Going back to the cards drops the list; reopening it loads the tips afresh, which clears
		// the ticks.
		ee.onBackPressed(); // the cards; the tips load afresh
		waitUntil("the category cards", () -> findText(ee.getWindow().getDecorView(), "Goal and Rank") != null);
		tapText(ee, "Saving Tips");
		ListView again = ee.findViewById(R.id.lv_savingtipsdetail);
		waitUntil("the saving tips again", () -> again.getAdapter() != null && again.getAdapter().getCount() == 6);
		edit.performClick();
		idle();
		// Four in the goal plus one ticked makes five, which is allowed.
		row(again, "Water early in the morning").findViewById(R.id.cb_savingtips).performClick(); // 4 + 1
		ee.findViewById(R.id.bt_addtips).performClick();
		okOnAlert("Savings Tips Added Successfully");
		assertEquals(5, goal.size());
		// The list reloads after a successful add; the next tick must go to the new rows.
		waitUntil("the list reloaded", () -> again.getAdapter() != null && again.getAdapter().getCount() == 6);
		row(again, "Tip 106").findViewById(R.id.cb_savingtips).performClick(); // 5 + 1
		ee.findViewById(R.id.bt_addtips).performClick();
		// Five in the goal plus one ticked is six; this refusal shows the label text for the
		// maximum, read by key.
		okOnAlert(label("ML_Energy Efficiency_Saving Tips_Span_ErrMsg_SavingTip_MaxLimit"));
		// The second refusal also leaves the goal unchanged at five.
		assertEquals(5, goal.size());
	}

	/** Saving tips: the tip ticked in a searched list is the one that goes to the goal. */
	@Test
	public void savingTipTickedInTheSearchedListIsTheOneAddedToTheGoal() {
		EnergyEfficiency_Screen ee = openEfficiency();
		tapText(ee, "Saving Tips");
		ListView tips = ee.findViewById(R.id.lv_savingtipsdetail);
		waitUntil("the saving tips", () -> tips.getAdapter() != null && tips.getAdapter().getCount() == 3);
		ee.findViewById(R.id.tv_editmode).performClick();
		idle();
		((SearchView) ee.findViewById(R.id.sv_message)).setQuery("early", false);
		waitUntil("the searched tip", () -> tips.getAdapter().getCount() == 1);
		row(tips, "Water early in the morning").findViewById(R.id.cb_savingtips).performClick();
		ee.findViewById(R.id.bt_addtips).performClick();
		okOnAlert("Savings Tips Added Successfully");
		// The ticked row maps back to "102", the watering tip, and not to the tip at the same
		// position in the full list.
		assertEquals("[\"103\",\"102\"]", goal().toString());
	}

	/** Smart home: "manage appliances" said on the add-appliance screen saves it. */
	@Test
	public void voiceManageAppliancesSavesTheAddedAppliances() {
		Smart_home_Screen home = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_SmartHome", Smart_home_Screen.class);
		home.findViewById(R.id.cv_appliance).performClick();
		settle();
		home.findViewById(R.id.cv_add_appliance).performClick();
		settle();
		CheckBox dish = home.findViewById(R.id.cb_dishwasher);
		waitUntil("the added appliances ticked", () -> dish.isChecked());
		((CheckBox) home.findViewById(R.id.cb_jacuzzi)).setChecked(true);
		// say() answers the microphone's speech prompt; the phrase saves the ticked appliances
		// just as the save button does.
		say(home, "manage appliances");
		okOnAlert("Your appliances have been saved successfully!");
		// The jacuzzi ticked before speaking is saved under key "7".
		assertTrue(EfficiencyAreaCalls.addedAppliances(portal.data(), ACCOUNT).has("7"));
	}

	/**
	 * Thermostat: the hold the system details show comes from the hold event's length: none is a
	 * 2-hour default, an end at midnight exactly is indefinite, otherwise its hours.
	 */
	@Test
	public void thermostatHoldLengthComesFromTheHoldEvent() throws Exception {
		JsonObject t = EfficiencyAreaCalls.thermostat(portal.data(), "1001");
		// No hold event gives the default of two hours.
		assertEquals("2", holdOf(t, null));
		// An end exactly at midnight is read as indefinite, reported as "0".
		assertEquals("0", holdOf(t, hold("2024-07-14", "10:00:00", "2035-01-01", "00:00:00")));
		// A hold from 22:00 to 02:00 the next day crosses midnight and gives 4 hours.
		assertEquals("4", holdOf(t, hold("2024-07-14", "22:00:00", "2024-07-15", "02:00:00")));
		// The fan value is taken from the hold event; hold() always sets it to "on".
		assertEquals("on", fanOf(t, hold("2024-07-14", "10:00:00", "2024-07-14", "12:00:00")));
	}

	/** Charging stations and their list sort nearest (or cheapest) first, by number, not by text. */
	@Test
	public void stationsSortByDistanceAndRateAsNumbers() {
		ArrayList<PevChargeStationdataset> stations = new ArrayList<>();
		// Each row is name, distance and rate as strings; D has an unparseable rate "x".
		for (String[] s : new String[][] {{"A", "10.50", "0.30"}, {"B", "9.20", "2.00"}, {"C", "0.75", "0.25"}, {"D", "2", "x"}}) {
			PevChargeStationdataset d = new PevChargeStationdataset();
			d.setLocationName(s[0]);
			d.setDistance(s[1]);
			d.setRate(s[2]);
			stations.add(d);
		}
		// As numbers the distances order 0.75, 2, 9.20, 10.50; as text "10.50" would come before
		// "2".
		assertEquals("[C, D, B, A]", names(new DataFiltering("distance").mergesort(stations, 0, stations.size())));
		// By rate the test expects D's unparseable "x" first, then 0.25, 0.30 and 2.00.
		assertEquals("[D, C, A, B]", names(new DataFiltering("rate").mergesort(stations, 0, stations.size())));
	}

	/** A station found by search whose distance is not known yet is still listed. */
	@Test
	public void aSearchedStationWithoutADistanceIsStillListed() throws Exception {
		JSONObject envelope = new JSONObject();
		// The station list is encrypted with the app's key and wrapped in the same result envelope
		// the parser reads from the portal.
		envelope.put("SearchChargingStationsMobResult", new DataEncryptDecrypt().Encrypt("[{\"LocationName\":\"Harbor Garage\","
				+ "\"Address1\":\"1 Main St\",\"Address2\":\"\",\"Longitude\":\"-122.41\",\"Latitude\":\"37.77\",\"Rate\":\"0.30\","
				+ "\"UOM\":\"kWh\",\"Distance\":\"\"}]", Constant.EncryptDecryptKey));
		searchevchargingstationhandler parser = new searchevchargingstationhandler();
		// The parser decrypts the envelope's result and fills its station list from it.
		parser.setParserObjIntoObj(envelope.toString());
		// An empty Distance still yields a listed station.
		assertEquals("[Harbor Garage]", names(parser.fetchJobsList()));
	}

	// ---- helpers ----

	JsonArray goal() {
		// The account's goal as a live JsonArray of tip ids; changes to it change the portal data.
		return EfficiencyAreaCalls.accountList(portal.data(), ACCOUNT, "Goal");
	}

	/**
	 * Opens the Energy Efficiency tile and waits for its category cards, which every tip and
	 * program test starts from.
	 */
	EnergyEfficiency_Screen openEfficiency() {
		EnergyEfficiency_Screen ee = openTile(logIn(USER, PASSWORD), "ML_DASHBOARD_Lbl_EnergyEfficiency",
				EnergyEfficiency_Screen.class);
		waitUntil("the category cards", () -> findText(ee.getWindow().getDecorView(), "Goal and Rank") != null);
		return ee;
	}

	/** Taps the Dashboard tile with the label of key and returns the screen it opens. */
	<T extends Activity> T openTile(Dashboard_Screen dash, String key, Class<T> screen) {
		// The tile grid is a private field of the Dashboard, read by reflection.
		DynGridView gv = ReflectionHelpers.getField(dash, "gv");
		waitUntil("the dashboard tiles", () -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			// Tiles are matched by their shown label, ignoring case, against the text label(key)
			// returns.
			if (((DynGridViewItemData) gv.getAdapter().getItem(i)).getLabel().equalsIgnoreCase(label(key))) {
				// The child at i is passed as the clicked view, so the tile must be among the
				// grid's laid-out children.
				gv.performItemClick(gv.getChildAt(i), i, i);
				// next() gives the screen of the requested class that the click started.
				return next(dash, screen);
			}
		}
		// No matching tile means the Dashboard does not offer that module.
		throw new AssertionError("no tile " + label(key));
	}

	/** Runs the main looper 1 s ahead (fragment transitions, delayed posts). */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Runs only the main-looper tasks already due, without moving the clock on.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the screen's list has an adapter with count rows. */
	static boolean listOf(Activity screen, int id, int count) {
		return listOf(screen.findViewById(id), count);
	}

	/**
	 * A null view or a missing adapter counts as not ready, so waits can poll before the list
	 * exists.
	 */
	static boolean listOf(View list, int count) {
		ListView l = (ListView) list;
		return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
	}

	/** The view measured and laid out at the screen's size (lists and pagers make their rows then). */
	static View laidOut(View v) {
		// Marking the whole tree as needing layout makes the measure and layout below actually
		// rerun.
		forceLayout(v);
		DisplayMetrics dm = v.getResources().getDisplayMetrics();
		// EXACTLY at the display size makes every view take the full screen, so pagers and lists
		// build their pages and rows.
		v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, dm.widthPixels, dm.heightPixels);
		return v;
	}

	/**
	 * Walks the tree depth first, marking each view and then its children.
	 */
	static void forceLayout(View v) {
		v.forceLayout();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				forceLayout(((android.view.ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** The list's row that shows text (the list laid out tall enough for all its rows). */
	static View row(ListView list, String text) {
		// Width fixed at 480 px; height up to 4000 px, so the list measures as tall as its rows
		// need within that bound.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		// At least 800 px tall; a ListView only creates child views for rows that fit, so rows
		// past the laid-out height would not be found.
		list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 800));
		for (int i = 0; i < list.getChildCount(); i++) {
			// findText searches the row's whole subtree, so the text may sit in any nested view.
			if (findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Waits for the alert that says message and taps its OK (positive) button. */
	static void okOnAlert(String message) {
		// The wait polls until the latest dialog is a showing AlertDialog whose message equals the
		// expected text exactly.
		waitUntil("the alert \"" + message + "\"", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && d.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the tasks the button posts, such as a reload or a screen change after the alert
		// closes.
		idle();
	}

	/** Taps the screen's microphone and answers the speech prompt with words. */
	static void say(Activity screen, String words) {
		screen.findViewById(R.id.iv_microphone).performClick();
		// Taking the next started-for-result intent consumes the speech request the microphone
		// sent.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull("no speech prompt", asked);
		Intent answer = new Intent();
		// EXTRA_RESULTS holds the recognised phrases; one phrase is given.
		answer.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
		// The result goes back against the same intent, so the screen handles it in its result
		// callback with RESULT_OK.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		idle();
	}

	/** Puts the focus in the search field, as typing into it does (Robolectric keeps the activity's own). */
	static void typeInto(Activity screen, SearchView search) {
		search.requestFocus();
		// findFocus returns the inner view that took the focus, which is what the activity reports
		// as focused.
		shadowOf(screen).setCurrentFocus(search.findFocus());
	}

	/** Gives the phone a position fix (GPS and network). */
	void phoneAt(double lat, double lon) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled and given the same location, so the app gets a position
		// whichever provider it asks.
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			shadowOf(lm).setProviderEnabled(provider, true);
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lon);
			// The current time makes the location look fresh rather than stale.
			l.setTime(System.currentTimeMillis());
			shadowOf(lm).simulateLocation(l);
		}
	}

	static GoogleMap stationMap(Electricvehicle_Screen ev) {
		// The map fragment is found by its tag and its private GoogleMap read by reflection.
		Fragment f = ev.getSupportFragmentManager().findFragmentByTag("ChargingStation_googleMap_Fragment");
		return ReflectionHelpers.getField(f, "googleMap");
	}

	/**
	 * Builds a hold event with name "auto" and fan "on" between the given dates and times, in the
	 * fields the parser reads.
	 */
	static JsonObject hold(String startDate, String startTime, String endDate, String endTime) {
		JsonObject e = new JsonObject();
		e.addProperty("name", "auto");
		e.addProperty("fan", "on");
		e.addProperty("startDate", startDate);
		e.addProperty("startTime", startTime);
		e.addProperty("endDate", endDate);
		e.addProperty("endTime", endTime);
		return e;
	}

	/** The thermostat's GetThermostatMob answer with the hold event, as the app parses it. */
	static com.solsavo.scm.calamerica.dataset.Ecobee_thermostatdataset parsed(JsonObject t, JsonObject hold) throws Exception {
		// The copy keeps the portal's thermostat unchanged when events are added.
		JsonObject shown = t.deepCopy();
		JsonArray events = new JsonArray();
		if (hold != null) {
			events.add(hold);
		}
		// Only the given hold is sent; no hold gives an empty events array.
		shown.add("events", events);
		JsonArray list = new JsonArray();
		list.add(shown);
		JsonObject answer = new JsonObject();
		answer.add("thermostatList", list);
		JsonArray rows = new JsonArray();
		rows.add(answer);
		JSONObject envelope = new JSONObject();
		// The answer is a one-row array, encrypted and wrapped under GetThermostatMobResult, the
		// same shape the parser decodes.
		envelope.put("GetThermostatMobResult", new DataEncryptDecrypt().Encrypt(rows.toString(), Constant.EncryptDecryptKey));
		Eobee_thermostathandler parser = new Eobee_thermostathandler();
		parser.setParserObjIntoObj(envelope.toString());
		// Exactly one thermostat is expected back, and that one is returned.
		assertEquals(1, parser.fetchJobsList().size());
		return parser.fetchJobsList().get(0);
	}

	/**
	 * The hold length the parser derived, as the string the system details show.
	 */
	static String holdOf(JsonObject t, JsonObject hold) throws Exception {
		return parsed(t, hold).getEvent_timediff();
	}

	static String fanOf(JsonObject t, JsonObject hold) throws Exception {
		return parsed(t, hold).getEvent_fan();
	}

	/**
	 * Location names in list order, as "[A, B]", so a sort's result can be compared in one
	 * assertion.
	 */
	static String names(ArrayList<PevChargeStationdataset> stations) {
		ArrayList<String> n = new ArrayList<>();
		for (PevChargeStationdataset s : stations) {
			n.add(s.getLocationName());
		}
		return n.toString();
	}
}
