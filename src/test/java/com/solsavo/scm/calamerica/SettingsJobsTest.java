/*
 * Robolectric tests that drive the settings screen through its views, save, and then check both
 * the portal data the test holds and a freshly reopened screen. Each test logs in, opens Settings
 * from the dashboard drawer, and taps rows, list entries, checkboxes and switches. Pressing
 * tv_editmode inside a detail view leaves it, and pressing it on the main screen sends all
 * settings and raises the SAVED alert. The helpers idle the main looper after each action so
 * posted UI work and dialogs exist before the next step, and okTo waits for the message dialog,
 * checks its text and confirms it.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solsavo.scm.calamerica.fragments.Setting_fragment;
import com.solsavo.scm.calamerica.fragments.WaterusageFragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.portal.PortalData;
import standin.portal.calls.SettingsCalls;

/** Settings (Setting_Activity, from the drawer): jobs S1-S2 and the rules they rest on. */
public class SettingsJobsTest extends AppTestCase {

	@Test
	public void S1_changedSettingsAreSavedAndComeBackOnReload() {
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		// openSettings returns only once the usage row has text, so the settings reply has
		// arrived; the plan row needs a second wait because it also depends on the meter types.
		Setting_Activity s = openSettings(dashboard);
		// The plan rows show once the account's meter types have come too.
		waitUntil("the water plan", () -> shown(s, R.id.tv_waterplandetail).length() > 0);
		// These starting values come from the portal's stored settings for account 1001; the
		// reload assertions further down prove each change against them.
		assertEquals("Residential tiered water", shown(s, R.id.tv_waterplandetail));
		assertEquals("Gross usage", shown(s, R.id.tv_usagedetail));
		assertEquals("CCF, Gallon", shown(s, R.id.tv_selectedunitdetail));
		assertEquals("50%, 90%", shown(s, R.id.tv_budgetlimitdetail));

		// Row 1 of the usage list is later stored as UsageConfig "1" and reloaded as "Net usage",
		// so the stored value is the row index.
		tapText(s, label("ML_SETTING_Lbl_UsageConfig"));
		pick(s, 1);
		tapText(s, label("ML_SETTING_Lbl_PaymentConfig"));
		// Row 0 of the payment list is stored as "0" and reloads as "Prepayment".
		pick(s, 0);
		// Water units: none at all is refused, gallons alone are taken.
		tapText(s, label("ML_SETTING_Lbl_WaterUnit"));
		// Both CCF and Gallon start checked, so tapping rows 0 and 1 clears both; leaving then
		// raises the water-unit validation alert instead of closing the detail.
		pick(s, 0);
		pick(s, 1);
		click(s, R.id.tv_editmode);
		okTo(label("ML_ValidationMsg_Settings_WaterUnit"));
		// Re-checking row 1 leaves gallons alone, which later reloads as "Gallon" and sets the
		// customer's IsShowHCF to "false".
		pick(s, 1);
		click(s, R.id.tv_editmode);
		tapText(s, label("ML_SETTING_Lbl_LandscapeGraph"));
		click(s, R.id.rel_graphview);
		click(s, R.id.tv_editmode);
		// Picking row 2 of the vehicle list brings the stored CarIds to ["2","3"], and the
		// reloaded car list has two entries.
		tapText(s, "Electric vehicles");
		pick(s, 2);
		click(s, R.id.tv_editmode);
		tapText(s, label("ML_SETTING_Lbl_Budget"));
		((CheckBox) s.findViewById(R.id.cb_fiftypercent)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cb_seventyfivepercent)).setChecked(true);
		type(s, R.id.et_others, "80");
		click(s, R.id.tv_editmode);
		tapText(s, label("ML_ConnectMe_LBL_ConnectMe"));
		((CheckBox) s.findViewById(R.id.cb_email)).setChecked(true);
		click(s, R.id.tv_editmode);
		((CompoundButton) s.findViewById(R.id.sw_papaerlessbill)).setChecked(false);
		((CompoundButton) s.findViewById(R.id.sw_quiethours)).setChecked(true);
		// The field opens a TimePickerDialog; 21:30 is stored in 12-hour form as "09:30 PM".
		click(s, R.id.et_hoursfrom);
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
		picker.updateTime(21, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This press is on the main screen, so it sends every change made above in one request.
		click(s, R.id.tv_editmode);
		okTo(SettingsCalls.SAVED);

		JsonObject stored = SettingsCalls.settingsOf(portal.data(), "1001");
		assertEquals("1", PortalData.str(stored, "UsageConfig"));
		assertEquals("0", PortalData.str(stored, "PaymentConfig"));
		assertEquals("[\"2\",\"3\"]", PortalData.str(stored, "CarIds"));
		assertEquals("false", PortalData.str(stored, "Paperless"));
		assertEquals("09:30 PM", PortalData.str(stored, "HoursFrom"));
		// IsShowHCF lives on the customer record rather than in the settings object, so it is read
		// from customerById.
		assertEquals("false", PortalData.str(portal.data().customerById("1001"), "IsShowHCF"));

		// Back finishes the activity; reopening from the same dashboard fetches the settings again
		// instead of reusing this screen's state.
		s.onBackPressed();
		assertTrue(s.isFinishing());
		Setting_Activity again = openSettings(dashboard);
		assertEquals("Net usage", shown(again, R.id.tv_usagedetail));
		assertEquals("Prepayment", shown(again, R.id.tv_paymentdetail));
		assertEquals("Gallon", shown(again, R.id.tv_selectedunitdetail));
		assertEquals(label("ML_Settings_GraphView"), shown(again, R.id.tv_landscapegraph_detail));
		assertEquals("75%, 90%, 80%", shown(again, R.id.tv_budgetlimitdetail));
		assertEquals(label("ML_MyAccount_chkbx_Email"), shown(again, R.id.tv_connectdetail));
		assertFalse(((CompoundButton) again.findViewById(R.id.sw_papaerlessbill)).isChecked());
		assertEquals("09:30 PM", shown(again, R.id.et_hoursfrom));
		ListView cars = (ListView) again.findViewById(R.id.lv_cardetails);
		assertEquals(2, cars.getAdapter().getCount());
		// getView builds row 1 from the adapter so its label can be read without laying out the
		// list.
		assertEquals("Tesla Model 3", ((TextView) cars.getAdapter().getView(1, null, cars)
				.findViewById(R.id.vehicletextview1)).getText().toString());

		// Where the app uses them elsewhere: water usage now offers gallons only and, turned to
		// landscape, shows the graph alone.
		RuntimeEnvironment.setQualifiers("+land");
		again.findViewById(R.id.iv_usage).performClick();
		Usage_Screen usage = next(again, Usage_Screen.class);
		tapText(usage, "Water");
		WaterusageFragment water = (WaterusageFragment) usage.getFragmentManager().findFragmentByTag("WaterusageFragment");
		// The HCF arrow is hidden and the gallon arrow shown because gallons is the only unit
		// saved.
		assertEquals(View.GONE, water.btn_hcf_arrow.getVisibility());
		assertEquals(View.VISIBLE, water.btn_gallon_arrow.getVisibility());
		assertEquals(View.GONE, water.getView().findViewById(R.id.rel_summarylayout).getVisibility());
	}

	@Test
	public void S2_billPayReminderDetailChangesTheLeadTime() {
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		Setting_Activity s = openSettings(dashboard);
		// "10 days" matches list row 1 being checked when the detail opens.
		assertEquals("10 days", shown(s, R.id.tv_billpayreminderdetail));

		tapText(s, label("ML_SETTING_Lbl_BillPayReminder"));
		ListView list = (ListView) s.findViewById(R.id.lv_common);
		assertEquals(1, list.getCheckedItemPosition());
		// Picking row 2 updates the detail row at once, before any save.
		pick(s, 2);
		assertEquals("14 days", shown(s, R.id.tv_billpayreminderdetail));
		click(s, R.id.tv_editmode);
		okTo(SettingsCalls.SAVED);

		JsonObject stored = SettingsCalls.settingsOf(portal.data(), "1002");
		// Each lead time has its own flag; after the change only the fourteen-day one is true.
		assertEquals("true", PortalData.str(stored, "PayFourteenNotify"));
		assertEquals("false", PortalData.str(stored, "PayTenNotify"));
		s.onBackPressed();
		assertEquals("14 days", shown(openSettings(dashboard), R.id.tv_billpayreminderdetail));
	}

	/** A channel switched off goes back with the account's own contact, as the screen shows it. */
	@Test
	public void aChannelSwitchedOffKeepsTheAccountContact() {
		Setting_Activity s = openSettings(logIn("maria.lopez", "Sunny#2024"));
		// Text starts checked and email is already on, so unchecking text and checking push leaves
		// email and push in the detail row.
		tapText(s, label("ML_OUTAGE_Navigation_Outage"));
		((CheckBox) s.findViewById(R.id.cb_text)).setChecked(false);
		((CheckBox) s.findViewById(R.id.cb_push)).setChecked(true);
		// The first press leaves the detail; the second sends the settings.
		click(s, R.id.tv_editmode);
		assertEquals(label("ML_MyAccount_chkbx_Email") + ", " + label("ML_SETTING_Lbl_Push_Notification"),
				shown(s, R.id.tv_outagedetail));
		click(s, R.id.tv_editmode);
		okTo(SettingsCalls.SAVED);

		JsonObject outage = SettingsCalls.settingsOf(portal.data(), "1001").getAsJsonObject("Notifications");
		assertEquals("false", PortalData.str(outage.getAsJsonObject("OutageText"), "IsNotify"));
		// A channel switched off still carries the account's phone number, and the email channel
		// keeps the account's address.
		assertEquals("4155550142", PortalData.str(outage.getAsJsonObject("OutageText"), "EmailORPhone"));
		assertEquals("true", PortalData.str(outage.getAsJsonObject("OutagePushNotification"), "IsNotify"));
		assertEquals("maria.lopez@example.com", PortalData.str(outage.getAsJsonObject("OutageEmail"), "EmailORPhone"));
	}

	/** An e-mail channel switched on needs a valid address; nothing goes back until it has one. */
	@Test
	public void aChannelSwitchedOnNeedsAValidContact() {
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		tapText(s, label("ML_Setting_Lbl_Billing"));
		((CheckBox) s.findViewById(R.id.cb_email)).setChecked(true);
		// Checking email fills the field with the account's address.
		assertEquals("tom.baker@example.com", shown(s, R.id.et_email));
		// An address with no dot after the @ is refused with the blank-or-invalid alert, and the
		// detail stays open, as the still-visible checkbox shows.
		type(s, R.id.et_email, "tom.baker@example");
		click(s, R.id.tv_editmode);
		okTo(com.solsavo.scm.calamerica.utilities.AlertMessages.MSG_EMAIL_ID_BLANK_INVALID);
		assertTrue(s.findViewById(R.id.cb_email).isShown());
		type(s, R.id.et_email, "tom@baker.example.com");
		click(s, R.id.tv_editmode);
		// Once the address is accepted, the billing row lists SMS/Text and email.
		assertEquals("SMS/Text, " + label("ML_MyAccount_chkbx_Email"), shown(s, R.id.tv_billingdetail));
	}

	/** A new language is sent at once; once the portal has it the app starts again at the log-in. */
	@Test
	public void aNewLanguageIsSavedAtOnceAndTheAppStartsAgainAtTheLogIn() {
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		assertEquals("English", shown(s, R.id.tv_languauedetail));
		tapText(s, label("ML_SETTING_Lbl_Language"));
		// Choosing row 1 opens a confirmation dialog instead of changing the row straight away.
		pick(s, 1);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(label("ML_Msg_Setting_LangChange"), shadowOf(confirm).getMessage().toString());
		// Confirming sends the language at once, without a tv_editmode press.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		okTo(SettingsCalls.SAVED);

		assertEquals("ES", PortalData.str(portal.data().customerById("1002"), "LanguageCode"));
		// The code is kept in shared preferences as well, so the restarted app reads it.
		assertEquals("ES", SharedprefStorage.getInstance(app).loadPreferences(Constant.LANGUAGE_CODE));
		assertTrue(s.isFinishing());
		Intent restart = shadowOf(s).getNextStartedActivity();
		// The next started activity is the log-in screen, so the app starts over after the change.
		assertEquals(Login_Screen.class.getName(), restart.getComponent().getClassName());
		// Tapping log-in with empty fields shows the Spanish prompt, which proves the new language
		// took effect.
		show(Login_Screen.class, restart).findViewById(R.id.rel_login).performClick();
		okTo("Introduzca su ID de usuario y su contraseña.");
	}

	/** A customer the portal holds no settings for is told so, and the screen keeps its rows. */
	@Test
	public void noStoredSettingsShowTheNoInformationMessage() {
		// The customer's settings are removed before log-in so the portal has nothing to return.
		portal.data().object("settings").getAsJsonObject("Customers").remove("1002");
		Dashboard_Screen dashboard = logIn("tom.baker", "River#88");
		// The drawer is opened by hand because openSettings would wait for usage text that never
		// arrives here.
		dashboard.findViewById(R.id.iv_setting).performClick();
		dashboard.findViewById(R.id.rel_settings).performClick();
		Setting_Activity s = next(dashboard, Setting_Activity.class);
		okTo(label("ML_MY Account_Span_ErrMsg_No_Informtion"));
		// shown returns "" for an empty or hidden row alike, while the bill-pay reminder row stays
		// visible.
		assertEquals("", shown(s, R.id.tv_usagedetail));
		assertTrue(s.findViewById(R.id.ll_billpayreminder).isShown());
	}

	/** A portal that sends null for the car lists (no cars offered, none chosen) still fills the screen. */
	@Test
	public void nullCarListsStillShowTheSettings() {
		JsonObject settings = portal.data().object("settings");
		// JSON nulls stand for both the offered cars and the chosen ones; the screen must still
		// fill the other rows.
		settings.add("CarDetailsList", JsonNull.INSTANCE);
		settings.getAsJsonObject("Customers").getAsJsonObject("1002").add("CarIds", JsonNull.INSTANCE);
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		assertEquals("10 days", shown(s, R.id.tv_billpayreminderdetail));
		assertEquals(0, ((ListView) s.findViewById(R.id.lv_cardetails)).getAdapter().getCount());
	}

	/** A quiet-hours time picker left open while the phone turns still sets the time that is saved. */
	@Test
	public void aQuietHoursTimePickedAsThePhoneTurnsIsSaved() {
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		click(s, R.id.et_hoursto);
		// recreate rebuilds the activity as a rotation would, and idling lets the new instance
		// finish starting.
		s.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
		// The picker's owner activity is taken as the new instance, so later clicks go to the
		// screen the user would see.
		Activity again = picker.getOwnerActivity();
		waitUntil("the settings", () -> shown(again, R.id.tv_usagedetail).length() > 0);
		// Exactly one Setting_fragment after recreation means the fragment was not added again on
		// top of the restored one.
		assertEquals(1, ((FragmentActivity) again).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Setting_fragment).count());
		picker.updateTime(6, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(again, R.id.tv_editmode);
		okTo(SettingsCalls.SAVED);
		// 6:15 is stored in 12-hour form as "06:15 AM".
		assertEquals("06:15 AM", PortalData.str(SettingsCalls.settingsOf(portal.data(), "1002"), "HoursTo"));
	}

	/** In Spanish, the budget notification channels chosen are the ones saved. */
	@Test
	public void budgetNotificationsChosenInSpanishAreSaved() {
		// Setting the language before log-in makes the screen use Spanish labels, so the budget
		// row is found by its Spanish text from DBHelper.
		portal.data().customerById("1002").addProperty("LanguageCode", "ES");
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		tapText(s, DBHelper.getInstance(app).getLabelText("ML_BILLING_Lbl_Budget", "ES"));
		((CheckBox) s.findViewById(R.id.cb_email)).setChecked(true);
		click(s, R.id.tv_editmode);
		click(s, R.id.tv_editmode);
		okTo(SettingsCalls.SAVED);

		JsonObject budget = SettingsCalls.settingsOf(portal.data(), "1002").getAsJsonObject("Notifications");
		assertEquals("true", PortalData.str(budget.getAsJsonObject("BudgetEmail"), "IsNotify"));
	}

	/** The budget limit row lists a stored custom limit such as 80.0, and none once it is cleared. */
	@Test
	public void theBudgetLimitRowShowsTheCustomLimitOnlyWhenThereIsOne() {
		// A stored custom limit of "80.0" is shown as given, with a percent sign added after 75%.
		SettingsCalls.settingsOf(portal.data(), "1002").addProperty("BudgetOtherNotify", "80.0");
		Setting_Activity s = openSettings(logIn("tom.baker", "River#88"));
		assertEquals("75%, 80.0%", shown(s, R.id.tv_budgetlimitdetail));
		tapText(s, label("ML_SETTING_Lbl_Budget"));
		// Clearing the field removes the custom limit from the row after leaving the detail.
		type(s, R.id.et_others, "");
		click(s, R.id.tv_editmode);
		assertEquals("75%", shown(s, R.id.tv_budgetlimitdetail));
	}

	// ---- helpers ----

	/** From a logged-in screen: the header's settings button opens the drawer, then Settings. */
	private Setting_Activity openSettings(Activity from) {
		// Settings shows the plan rows of the meters of the properties the dashboard loads.
		waitUntil("the account's properties", () -> !((GlobalAccess) app).arrayuserproperty.isEmpty());
		// The header's settings button opens the drawer; rel_settings is the drawer's Settings
		// row.
		from.findViewById(R.id.iv_setting).performClick();
		from.findViewById(R.id.rel_settings).performClick();
		Setting_Activity s = next(from, Setting_Activity.class);
		// Waiting for usage text ensures the settings reply has filled the screen before any test
		// taps it.
		waitUntil("the settings", () -> shown(s, R.id.tv_usagedetail).length() > 0);
		return s;
	}

	/** The text of a view the user can see ("" when it is hidden). */
	private static String shown(Activity a, int id) {
		View v = a.findViewById(id);
		// isShown is false when the view or any ancestor is hidden, so a hidden row reads as ""
		// rather than its stale text.
		return v.isShown() ? ((TextView) v).getText().toString() : "";
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the tasks the click posted, such as opening dialogs or detail views, before
		// the test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row `position` of the list the shown detail screen offers. */
	private static void pick(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.lv_common);
		// A fresh row view is built from the adapter and the position is passed as the id too, so
		// listeners get the same index either way.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app's message dialog (not its progress dialog), checks it and taps OK. */
	private static void okTo(String message) {
		// A one-element array lets the lambda hand the found dialog back to this method.
		AlertDialog[] shown = new AlertDialog[1];
		waitUntil("the message " + message, () -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so it is excluded to keep the loading
			// spinner from being taken for the message.
			shown[0] = d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
			return shown[0] != null;
		});
		assertEquals(message, shadowOf(shown[0]).getMessage().toString());
		// Confirming dismisses the dialog; idling then runs whatever the app does on OK.
		shown[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
