/*
 * Robolectric tests that drive the log-in area's screens from end to end: they tap views, wait for
 * the replies, and then read back both what the screens show and what the app posted into the
 * portal data held by the shared test case. Most helpers run the main looper after a tap so that
 * the work the tap posted runs before anything is checked. next, show and nextController then
 * build the screen the app asked to start. tiles, tapTile and drag rely on the dashboard grid
 * having laid out its children, and many tests call tiles first for that reason. Several helpers
 * read started intents, which removes them from the queue, so their order in a test matters.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.calamerica.audit.AuditService;
import com.solsavo.scm.calamerica.fragments.Fragment_Settings_Help;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.FullDrawerLayout;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.gcm.GCMNotificationIntentService;
import com.solsavo.scm_crashhandler.CrashActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import standin.portal.PortalData;

/** The log-in area's jobs (L1-L9, X1-X3) and the rules they rest on. */
public class LoginJobsTest extends AppTestCase {

	// ---- helpers ----

	/** The message of the alert the app shows last. */
	static String alertMessage() {
		// The latest alert is the one created last, even if it is no longer showing; the non-null
		// check turns a missing alert into a named failure instead of a NullPointerException.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no alert shown", alert);
		return shadowOf(alert).getMessage().toString();
	}

	/** Waits until the app shows an alert whose message is `text` (whatever dialogs come after it). */
	static void waitForAlert(String text) {
		// The test polls because replies arrive asynchronously. It scans every shown dialog
		// instead of the latest one, because a progress dialog or another dialog created after the
		// alert would otherwise hide it.
		waitUntil("alert \"" + text + "\"", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// An alert that has been dismissed does not count even if its text matches,
				// because isShowing must also hold; contentEquals compares the CharSequence
				// message without converting it.
				if (d instanceof AlertDialog && d.isShowing() && text.contentEquals(shadowOf((AlertDialog) d).getMessage())) {
					return true;
				}
			}
			return false;
		});
	}

	static GridView grid(Dashboard_Screen d) {
		// The dashboard grid is taken as child 0 of the middle layout, and every tile helper goes
		// through this lookup.
		return (GridView) ((LinearLayout) d.findViewById(R.id.li_middlelayout)).getChildAt(0);
	}

	/** A dashboard tile's caption: the label as Constant.Labeluppercase shows it. */
	String tile(String key) {
		// The grid items carry the uppercase form of a label, so keys must go through this
		// conversion before they are compared with tiles().
		return Constant.Labeluppercase(label(key));
	}

	/** The dashboard tiles' labels, in the order shown, once the grid is built. */
	static List<String> tiles(Dashboard_Screen d) {
		// getCount alone can pass before any child views exist, and tapTile and drag need those
		// children, so both counts are awaited; frames lets the layout passes run between checks.
		waitUntil("dashboard tiles", () -> {
			frames();
			return grid(d).getCount() > 0 && grid(d).getChildCount() > 0;
		});
		List<String> labels = new ArrayList<>();
		// Labels are read by adapter position rather than from the child views, so tiles that are
		// off screen are still listed.
		for (int i = 0; i < grid(d).getCount(); i++) {
			labels.add(((DynGridViewItemData) grid(d).getItemAtPosition(i)).getLabel());
		}
		return labels;
	}

	/** Taps the dashboard tile showing the label. */
	void tapTile(Dashboard_Screen d, String key) {
		int at = tiles(d).indexOf(tile(key));
		// indexOf gives -1 for a missing label, and the key is passed as the assertion message to
		// say which tile was absent.
		assertTrue(key, at >= 0);
		// getChildAt takes an index among the visible children, so the adapter position is offset
		// by the first visible one; for example, position 5 with first visible position 3 is child
		// 2.
		grid(d).performItemClick(grid(d).getChildAt(at - grid(d).getFirstVisiblePosition()), at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As AppTestCase.next, keeping the screen's controller (to pause and resume it). */
	<T extends Activity> ActivityController<T> nextController(Activity from, Class<T> screen) {
		// A one-element array lets the lambda record the intent, because locals that a lambda
		// captures must be effectively final.
		Intent[] started = new Intent[1];
		waitUntil(screen.getSimpleName(), () -> {
			// The activity's own started intents are checked first, then the application's, so a
			// screen started from either context is found. Each poll takes an intent off its
			// queue, so intents for other screens are dropped while waiting.
			Intent i = shadowOf(from).getNextStartedActivity();
			if (i == null) {
				i = shadowOf(app).getNextStartedActivity();
			}
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
				started[0] = i;
			}
			return started[0] != null;
		});
		// setup takes the screen through create, start and resume. The controller is returned, not
		// just the activity, so tests can pause and resume the screen later.
		ActivityController<T> c = Robolectric.buildActivity(screen, started[0]).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** As AppTestCase.logIn(user, password), keeping the dashboard's controller. */
	ActivityController<Dashboard_Screen> dashboard(String user, String password) {
		// With the already-logged-in flag set beforehand, a log-in goes to the dashboard rather
		// than to the first-login tutorial that L1 expects.
		SharedprefStorage.getInstance(app).savePreferences(((GlobalAccess) app).ISALREADYLOGGED, true);
		Login_Screen login = loginScreen();
		type(login, R.id.et_userid, user);
		type(login, R.id.et_userpassword, password);
		login.findViewById(R.id.rel_login).performClick();
		return nextController(login, Dashboard_Screen.class);
	}

	// ---- L1 ----

	@Test
	public void L1_logInShowsTheServersMessageOnAWrongPasswordThenOpensTheTutorialAndRemembersTheUser() {
		Login_Screen login = loginScreen();
		type(login, R.id.et_userid, "maria.lopez");
		type(login, R.id.et_userpassword, "Sunny#2025");
		login.findViewById(R.id.rel_login).performClick();
		// The first attempt uses a wrong password, and the alert must show the server's own
		// wording.
		waitForAlert("The user ID or password you entered is not correct.");
		// A failed attempt clears the password field but leaves the user ID.
		assertEquals("", ((TextView) login.findViewById(R.id.et_userpassword)).getText().toString());

		type(login, R.id.et_userpassword, "Sunny#2024");
		// Ticking Remember me on the second attempt is what makes the later log-in screen come up
		// filled in.
		login.findViewById(R.id.cb_rememberme).performClick();
		login.findViewById(R.id.rel_login).performClick();
		// First log-in on this phone: the tutorial.
		next(login, Activity_Tutorial.class);

		// A fresh log-in screen proves the user ID and password were saved on the phone, not just
		// left in the old screen's fields.
		Login_Screen again = show(Login_Screen.class, new Intent(app, Login_Screen.class));
		assertEquals("maria.lopez", ((TextView) again.findViewById(R.id.et_userid)).getText().toString());
		assertEquals("Sunny#2024", ((TextView) again.findViewById(R.id.et_userpassword)).getText().toString());
	}

	@Test
	public void aLogInWithoutRememberMeKeepsNoPasswordOnThePhone() {
		logIn("maria.lopez", "Sunny#2024");
		// After a log-in without Remember me, the stored password preference reads as an empty
		// string.
		assertEquals("", SharedprefStorage.getInstance(app).loadPreferences("password"));
	}

	@Test
	public void aNetworkLostDuringTheLogInShowsItsAlertWithoutLeavingTheWaitDialogUp() {
		Login_Screen login = loginScreen();
		type(login, R.id.et_userid, "maria.lopez");
		type(login, R.id.et_userpassword, "Sunny#2024");
		login.findViewById(R.id.rel_login).performClick();
		// The networks go down after the tap, so the connection drops while the log-in request is
		// under way.
		goOffline();
		waitForAlert(label("ML_Msg_InternetConnection"));
		// No progress dialog may still be showing once the no-connection alert is up.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	/** From the pre-login screen: My Account, to the log-in screen. */
	Login_Screen loginScreen() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_DASHBOARD_Lbl_MyAccount"));
		return next(prelogin, Login_Screen.class);
	}

	/** Taps the alert's OK button. */
	static void okAlert() {
		// Takes the last showing alert in the order dialogs were shown. ProgressDialog is skipped
		// because it extends AlertDialog. Callers must have an alert showing, or the lookup stays
		// null.
		AlertDialog alert = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				alert = (AlertDialog) d;
			}
		}
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the OK button posted, such as finishing the screen, before the caller checks
		// the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly on the view found under root. Passing the decor view reaches form
	 * fields that a tap added after the screen was built.
	 */
	static void typeIn(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	// ---- L2 ----

	@Test
	public void L2_loginHelpSendsForgotPasswordAndOtherProblemRequests() {
		Login_Screen login = loginScreen();
		login.findViewById(R.id.tv_loginhelp).performClick();
		LoginSupport_Activity help = next(login, LoginSupport_Activity.class);

		help.findViewById(R.id.rel_forgotpassowrd).performClick();
		// Running the looper lets the forgotten-password form appear before its fields are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		typeIn(help.getWindow().getDecorView(), R.id.et_userid, "maria.lopez@example.com");
		help.findViewById(R.id.btn_submit).performClick();
		waitForAlert("A link to reset your password has been sent to maria.lopez@example.com.");
		// After a successful request, OK closes the help screen, which the next assertion checks.
		okAlert();
		assertTrue(help.isFinishing());

		help = show(LoginSupport_Activity.class, new Intent(app, LoginSupport_Activity.class));
		help.findViewById(R.id.rel_otherloginproblem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		typeIn(help.getWindow().getDecorView(), R.id.et_userid, "tom.baker@example.com");
		typeIn(help.getWindow().getDecorView(), R.id.et_comment, "My account is locked.");
		help.findViewById(R.id.btn_submit).performClick();
		waitForAlert("Your message has been sent to customer support. We will contact you at tom.baker@example.com.");

		// The portal records each help request in order: the forgotten-password request first,
		// with type "1", then the other-problem request carrying the typed comment.
		JsonArray sent = portal.data().object("loginarea").getAsJsonArray("LoginHelp");
		assertEquals(2, sent.size());
		assertEquals("1", PortalData.str(sent.get(0).getAsJsonObject(), "type"));
		assertEquals("My account is locked.", PortalData.str(sent.get(1).getAsJsonObject(), "MessageBody"));
	}

	// ---- L3 ----

	@Test
	public void L3_registerAnAccountInTwoStepsThenLogInWithIt() {
		Login_Screen login = loginScreen();
		login.findViewById(R.id.tv_registeraccount).performClick();
		Registration_Screen register = next(login, Registration_Screen.class);
		// The registration form is built only after its settings arrive; the SSN row existing is
		// taken as the sign that step 1 is ready.
		waitUntil("registration settings", () -> register.findViewById(R.id.ll_ssn) != null);
		View root = register.getWindow().getDecorView();
		typeIn(root, R.id.et_accountnumber, "400400001");
		typeIn(root, R.id.et_zipcode, "94107");
		typeIn(root, R.id.et_email, "lena.park@example.com");
		register.findViewById(R.id.bt_next).performClick();
		// Step 2 counts as loaded only when its fields exist and the zip spinner has moved off
		// position 0, which happens once the account's details have been applied.
		waitUntil("step 2", () -> register.findViewById(R.id.et_firstname) != null
				&& ((Spinner) register.findViewById(R.id.sp_zipcode)).getSelectedItemPosition() > 0);
		// Name, address, city and zip come from the account found in step 1, not from anything
		// typed.
		assertEquals("Lena", ((TextView) register.findViewById(R.id.et_firstname)).getText().toString());
		assertEquals("310 Cedar Street", ((TextView) register.findViewById(R.id.et_address1)).getText().toString());
		assertEquals("Bayview", ((Spinner) register.findViewById(R.id.sp_city)).getSelectedItem());
		assertEquals("94107", ((Spinner) register.findViewById(R.id.sp_zipcode)).getSelectedItem());

		typeIn(root, R.id.et_userid, "lena.park");
		typeIn(root, R.id.et_password, "Cedar#310");
		typeIn(root, R.id.et_confirmpassword, "Cedar#310");
		((Spinner) register.findViewById(R.id.sp_securityquestion1)).setSelection(1);
		((Spinner) register.findViewById(R.id.sp_securityquestion2)).setSelection(2);
		typeIn(root, R.id.et_securityanswer1, "Rex");
		typeIn(root, R.id.et_securityanswer2, "Bayview");
		((CheckBox) register.findViewById(R.id.cb_termcondition)).setChecked(true);
		((CheckBox) register.findViewById(R.id.cb_privacypolicy)).setChecked(true);
		// Sign-up is tapped with all mandatory fields filled and both agreement boxes ticked.
		register.findViewById(R.id.btn_signup).performClick();
		waitForAlert("Your registration is complete. You can now log in with your user ID.");
		okAlert();
		// OK on the success alert closes the registration screen.
		assertTrue(register.isFinishing());

		// Logging in with the new user ID and password reaching the dashboard proves the account
		// was created on the portal.
		Dashboard_Screen dashboard = logIn("lena.park", "Cedar#310");
		assertTrue(tiles(dashboard).contains(tile("ML_DASHBOARD_Lbl_Billing")));
	}

	// ---- L4 ----

	@Test
	public void L4_theTutorialShowsItsPagesAfterTheFirstLogInAndSkipOpensTheDashboard() {
		// This customer's first log-in on the phone lands on the tutorial.
		Activity_Tutorial tutorial = logIn("tom.baker", "River#88", Activity_Tutorial.class);
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
		// The pager has four pages, and the first page's image must have loaded.
		assertEquals(4, pager.getAdapter().getCount());
		ImageView page = (ImageView) pager.getChildAt(0).findViewById(R.id.ll_tutorialimage);
		assertNotNull(page.getDrawable());
		// Skip is tapped on the first page, so skipping works without paging through.
		pager.getChildAt(0).findViewById(R.id.btn_skip).performClick();
		next(tutorial, Dashboard_Screen.class);
	}

	// ---- L5 ----

	@Test
	public void L5_aboutMyHomeSavesTheHomeDetailsAndLoadsThemBackFromMyAccount() {
		// A phone that has logged in before: after the home details, the dashboard.
		SharedprefStorage.getInstance(app)
				.savePreferences(((GlobalAccess) app).ISALREADYLOGGED, true);
		Myhome_Screen home = logIn("new.owner", "Maple#7", Myhome_Screen.class);
		Spinner types = (Spinner) home.findViewById(R.id.sp_hometpye);
		// The home types come from the server, so the test waits until more than one entry exists
		// before selecting position 3.
		waitUntil("home types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
		// Position 3 is saved as HomeType "3" and is shown again as Townhouse.
		types.setSelection(3);
		typeIn(home.getWindow().getDecorView(), R.id.et_noofresidence, "3");
		typeIn(home.getWindow().getDecorView(), R.id.et_homesize, "1850");
		typeIn(home.getWindow().getDecorView(), R.id.et_floor, "2");
		typeIn(home.getWindow().getDecorView(), R.id.et_year_built, "2004");
		// Ticking the electric-vehicle box is saved as the string "True".
		home.findViewById(R.id.cb_electric_vehicle).performClick();
		home.findViewById(R.id.bt_submit).performClick();
		waitForAlert(label("ML_AblouMyHome_SuccessMsg"));
		// The home details are stored under the account number. The customer's HomeInfoStatus
		// turning "true" is what lets later log-ins skip this screen.
		JsonObject saved = portal.data().object("loginarea").getAsJsonObject("HomeInfo").getAsJsonObject("300300001");
		assertEquals("3", PortalData.str(saved, "HomeType"));
		assertEquals("3", PortalData.str(saved, "NoOfResidents"));
		assertEquals("2004", PortalData.str(saved, "Yearbuilt"));
		assertEquals("1850", PortalData.str(saved, "AreaDefined"));
		assertEquals("True", PortalData.str(saved, "ElectricVehicle"));
		assertEquals("true", PortalData.str(portal.data().customerById("1003"), "HomeInfoStatus"));
		okAlert();
		Dashboard_Screen dashboard = next(home, Dashboard_Screen.class);

		tapTile(dashboard, "ML_DASHBOARD_Lbl_MyAccount");
		Myaccount_Screen account = next(dashboard, Myaccount_Screen.class);
		account.findViewById(R.id.cv_aboutmyhome).performClick();
		Myhome_Screen again = next(account, Myhome_Screen.class);
		// The saved details load asynchronously, so the test waits for the residents field before
		// reading the others.
		waitUntil("saved details", () -> "3".contentEquals(((TextView) again.findViewById(R.id.et_noofresidence)).getText()));
		assertEquals("2004", ((TextView) again.findViewById(R.id.et_year_built)).getText().toString());
		assertEquals("Townhouse", ((Spinner) again.findViewById(R.id.sp_hometpye)).getSelectedItem());
		assertTrue(((CompoundButton) again.findViewById(R.id.cb_electric_vehicle)).isChecked());
	}

	// ---- L6 ----

	/** The screen the activity started last (without building it). */
	static Class<?> started(Activity from) {
		// Takes the next started intent off the queue and loads its class by name without building
		// the screen. It returns null when nothing was started, so an assertion on it then fails
		// with the expected class shown.
		Intent i = shadowOf(from).getNextStartedActivity();
		return i == null ? null : ReflectionHelpers.loadClass(
				LoginJobsTest.class.getClassLoader(), i.getComponent().getClassName());
	}

	/** Runs the screen's pending frames (layout passes). */
	static void frames() {
		// Advances the main looper's clock by 100 ms, which runs delayed tasks such as layout
		// passes that fall due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void touch(View v, int action, float x, float y) {
		// The down time and the event time are the same instant; the event is sent to the view
		// given and then handed back to the pool.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Long-presses the tile at `from` and drops it on the tile at `to`, as a finger does. */
	static void drag(GridView grid, int from, int to) {
		frames();
		// Both indexes must name laid-out children; for example, a drag from 0 to 2 needs at least
		// 3 children.
		waitUntil("tiles laid out", () -> grid.getChildCount() > Math.max(from, to));
		View a = grid.getChildAt(from);
		View b = grid.getChildAt(to);
		// Positions are the centres of the children in the grid's coordinates; a child at left 0
		// and width 200 gives x = 100.
		float ax = a.getLeft() + a.getWidth() / 2f, ay = a.getTop() + a.getHeight() / 2f;
		float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, ax, ay);
		// One second of looper time between down and move lets the long press fire, which starts
		// the drag before the finger moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(grid, MotionEvent.ACTION_MOVE, bx, by);
		// Up at the target drops the tile; the test's expected orders show that a drop swaps the
		// two tiles.
		touch(grid, MotionEvent.ACTION_UP, bx, by);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void L6_dashboardShowsTheStoredTilesAndWeatherOpensEachModuleAndKeepsDragsAndHiddenTiles() {
		ActivityController<Dashboard_Screen> dashboard = dashboard("maria.lopez", "Sunny#2024");
		Dashboard_Screen d = dashboard.get();
		List<String> shown = tiles(d);
		// keys and screens are parallel arrays in the stored tile order: tile i shows keys[i] and
		// opens screens[i].
		String[] keys = {"ML_DASHBOARD_Lbl_MyAccount", "ML_DASHBOARD_Lbl_Billing", "ML_DASHBOARD_Lbl_Usage",
				"ML_DASHBOARD_Lbl_ConnectMe", "ML_OUTAGE_Navigation_Outage", "ML_DASHBOARD_Lbl_Notifications",
				"ML_DASHBOARD_Lbl_Service", "ML_DASHBOARD_Lbl_CompareSpending", "ML_DASHBOARD_Lbl_SmartHome",
				"ML_DASHBOARD_Lbl_ElectricVehicle", "ML_DASHBOARD_Lbl_EnergyEfficiency", "ML_DASHBOARD_Lbl_GreenFootprint"};
		Class<?>[] screens = {Myaccount_Screen.class, Billing_Screen.class, Usage_Screen.class, ConnectMe_Screen.class,
				OutagesMap_Screen.class, Notification_Screen.class, Service_Screen.class, CompareSpending_Screen.class,
				Smart_home_Screen.class, Electricvehicle_Screen.class, EnergyEfficiency_Screen.class, Footprint_Screen.class};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(tile(keys[i]), shown.get(i));
			// The position i decides which module opens, even though child 0 is passed as the
			// view.
			grid(d).performItemClick(grid(d).getChildAt(0), i, i);
			// started takes the intent off the queue, so each round sees only the screen its own
			// click started.
			assertEquals(keys[i], screens[i], started(d));
		}
		assertEquals("BAYVIEW", ((TextView) d.findViewById(R.id.tv_location)).getText().toString());
		assertEquals("65", ((TextView) d.findViewById(R.id.tv_temprature)).getText().toString());
		assertEquals("Sunny", ((TextView) d.findViewById(R.id.tv_weathertype)).getText().toString());
		// Two unread messages in the inbox: the count on the Notifications tile.
		assertNotNull(findText(grid(d).getChildAt(5), "2"));

		// Dropping tile 0 on tile 1 swaps them, so Billing comes first and My Account second.
		drag(grid(d), 0, 1);
		assertEquals(tile(keys[1]), tiles(d).get(0));

		// Hide Usage in the show/hide dialog, then drag My Account onto Connect Me.
		d.findViewById(R.id.iv_addhidemodule).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView modules = (GridView) dialog.findViewById(R.id.gv_hideshow);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 2 of the show/hide grid is Usage.
		View usage = modules.getChildAt(2);
		assertEquals(tile(keys[2]), ((TextView) usage.findViewById(R.id.tv_gridmoduletext)).getText().toString());
		usage.findViewById(R.id.ll_griditemcontainer).performClick();
		// Dismissing the dialog is what applies the hidden state to the dashboard.
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tiles(d).contains(tile(keys[2])));
		// After the hide, the order is Billing, My Account, Connect Me and so on; dragging 1 onto
		// 2 swaps My Account and Connect Me, which is what expected records.
		drag(grid(d), 1, 2);
		List<String> expected = tiles(d);
		assertEquals(tile(keys[3]), expected.get(1));
		assertEquals(tile(keys[0]), expected.get(2));

		// Leaving the dashboard and coming back keeps the order.
		ListAdapter before = grid(d).getAdapter();
		dashboard.pause().stop();
		dashboard.start().resume();
		waitUntil("dashboard reloaded", () -> grid(d).getAdapter() != before);
		waitUntil("tiles again", () -> tiles(d).equals(expected));
	}

	// ---- L7 ----

	/** Opens the settings drawer with the header's settings button, as a finger does. */
	static void openDrawer(Activity screen) {
		// The tap starts the drawer's slide, and the slide only advances as computeScroll is
		// called and frames pass, so the wait loops until the drawer reports itself open.
		screen.findViewById(R.id.iv_setting).performClick();
		FullDrawerLayout drawer =
				(FullDrawerLayout) screen.findViewById(R.id.drawer_layout);
		View nav = screen.findViewById(R.id.fl_navdrawer);
		waitUntil("drawer open", () -> {
			drawer.computeScroll();
			frames();
			return drawer.isDrawerOpen(nav);
		});
	}

	/** Opens the drawer and taps its row; returns the settings screen the row opens. */
	Settings_Drawer_Activity drawerRow(Activity screen, int row) {
		openDrawer(screen);
		screen.findViewById(row).performClick();
		return next(screen, Settings_Drawer_Activity.class);
	}

	@Test
	public void L7_drawerChangesThePasswordShowsPayLocationsHelpThemesAndUsageRatesAndSetsTheDefaultProperty() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		// Waiting for the tiles makes sure the dashboard is fully built before the drawer is used.
		tiles(d);

		Settings_Drawer_Activity password = drawerRow(d, R.id.rel_change_password);
		typeIn(password.getWindow().getDecorView(), R.id.et_oldpassword, "Sunny#2024");
		typeIn(password.getWindow().getDecorView(), R.id.et_newpassword, "Sunny#2025");
		typeIn(password.getWindow().getDecorView(), R.id.et_confirmpassword, "Sunny#2025");
		password.findViewById(R.id.btn_submit).performClick();
		// The server accepts the change here; the final log-in at the end of the test uses the new
		// password.
		waitForAlert("Your password has been changed.");

		Settings_Drawer_Activity pay = drawerRow(d, R.id.rel_pay_locations);
		ListView list = (ListView) pay.findViewById(R.id.lv_paylocation_detail);
		// Three pay locations are expected, and frames then lays out their rows so that child 1
		// exists.
		waitUntil("pay locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		frames();
		list.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the second row opens its detail view, which has that location's title.
		assertEquals("Harbor Market Pay Station", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
		pay.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back returns to the list, and this button then switches it to the map fragment.
		pay.findViewById(R.id.iv_listview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Object map = pay.getSupportFragmentManager().findFragmentByTag("Fragment_Setting_PaylocationGoogleMap");
		// The map is read from the fragment's googleMap field by reflection, and its markers are
		// counted: one for each location.
		GoogleMap google = ReflectionHelpers.getField(map, "googleMap");
		assertEquals(3, google.getMarkers().size());

		Settings_Drawer_Activity help = drawerRow(d, R.id.rel_help);
		// The help page loads the portal host with pages/faq through the web view held in a static
		// field.
		assertEquals(portal.data().hostUrl() + "pages/faq", shadowOf(
				Fragment_Settings_Help.viewhelpwebview).getLastLoadedUrl());

		Settings_Drawer_Activity theme = drawerRow(d, R.id.rel_change_theme);
		assertNotNull(findText(theme.getWindow().getDecorView(), "Blue Theme"));

		openDrawer(d);
		d.findViewById(R.id.rel_usagerate).performClick();
		// Usage rates opens its own screen rather than a settings page.
		assertEquals(UsageRate_Screen.class, started(d));

		Settings_Drawer_Activity property = drawerRow(d, R.id.rel_property_address);
		ListView properties = (ListView) property.findViewById(R.id.lv_properties_detail);
		waitUntil("properties", () -> properties.getAdapter() != null && properties.getAdapter().getCount() == 2);
		frames();
		// Choosing the second property's radio button makes it the default account and returns to
		// the dashboard.
		properties.getChildAt(1).findViewById(R.id.rb_properties).performClick();
		next(property, Dashboard_Screen.class);
		assertEquals("100100002", SharedprefStorage.getInstance(app)
				.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));

		// The new password is the one the next log-in takes.
		logIn("maria.lopez", "Sunny#2025");
	}

	@Test
	public void payLocationsMapShowsALocationThatHasNoCoordinates() {
		// The third location's coordinates are blanked in the portal data before the log-in, so
		// the app fetches the changed list.
		JsonObject riverton = portal.data().object("loginarea").getAsJsonArray("PayLocations").get(2).getAsJsonObject();
		riverton.addProperty("PaymentLatitude", "");
		riverton.addProperty("PaymentLongitude", "");
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		tiles(d);
		Settings_Drawer_Activity pay = drawerRow(d, R.id.rel_pay_locations);
		ListView list = (ListView) pay.findViewById(R.id.lv_paylocation_detail);
		waitUntil("pay locations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		pay.findViewById(R.id.iv_listview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GoogleMap google = ReflectionHelpers.getField(pay.getSupportFragmentManager()
				.findFragmentByTag("Fragment_Setting_PaylocationGoogleMap"), "googleMap");
		// The third marker still exists without coordinates, and tapping it shows that location's
		// name.
		google.tapMarker(google.getMarkers().get(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(findText(pay.getWindow().getDecorView(), "Riverton City Hall"));
	}

	// ---- L8 ----

	@Test
	public void L8_logOutSavesTheTileOrderAndAnIdleSessionTimesOutToTheLoginScreen() {
		ActivityController<Dashboard_Screen> dashboard = dashboard("maria.lopez", "Sunny#2024");
		Dashboard_Screen d = dashboard.get();
		tiles(d);
		// Dropping tile 0 on tile 2 swaps My Account (Module1) and Usage (Module3), which is the
		// Module3,Module2,Module1 order expected below.
		drag(grid(d), 0, 2);
		openDrawer(d);
		d.findViewById(R.id.logoffbutton).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(label("ML_SideMenu_Logout_Message"), ((TextView) confirm.findViewById(R.id.tv_are_you_sure)).getText().toString());
		// Confirming the log-out saves the tile order to the portal and returns to the log-in
		// screen.
		confirm.findViewById(R.id.tv_yes).performClick();
		next(d, Login_Screen.class);
		// The order reaches the portal asynchronously, so the test waits for the whole string.
		waitUntil("order saved", () -> PortalData.str(portal.data().customerById("1001"), "DashboardOrder")
				.equals("Module3,Module2,Module1,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12"));

		// Another customer on the same phone: his own tiles in his own order.
		ActivityController<Dashboard_Screen> again = dashboard("tom.baker", "River#88");
		assertEquals(Arrays.asList(tile("ML_DASHBOARD_Lbl_MyAccount"), tile("ML_DASHBOARD_Lbl_Billing"),
				tile("ML_DASHBOARD_Lbl_Usage"), tile("ML_DASHBOARD_Lbl_ConnectMe"), tile("ML_OUTAGE_Navigation_Outage"),
				tile("ML_DASHBOARD_Lbl_Notifications"), tile("ML_DASHBOARD_Lbl_Service"),
				tile("ML_DASHBOARD_Lbl_CompareSpending"), tile("ML_DASHBOARD_Lbl_EnergyEfficiency")), tiles(again.get()));
		// Ten idle minutes away from the app end the session.
		again.pause();
		// The test zeroes the application's timerCheck field while the screen is paused and then
		// waits for Sessiontimecomplete to turn true.
		ReflectionHelpers.setField(app, "timerCheck", 0);
		waitUntil("session over", () -> ((GlobalAccess) app).Sessiontimecomplete);
		// Resuming after the session ends sends the user to the log-in screen with the
		// session-expired alert.
		again.resume();
		Login_Screen login = next(again.get(), Login_Screen.class);
		assertEquals(label("ML_Msg_SessionExpired"), alertMessage());
	}

	// ---- L9 ----

	/** Answers the screen's speech prompt with the phrase, as the recognizer does. */
	static void say(Activity screen, String phrase) {
		// The microphone tap must start a speech-recognition request for a result.
		screen.findViewById(R.id.iv_microphone).performClick();
		ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, prompt.intent.getAction());
		Intent result = new Intent();
		// The phrase is given as the only candidate in the result list.
		result.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList(phrase)));
		// The result goes back to the screen as if the recognizer had returned it, and the looper
		// then runs whatever the screen does with it.
		shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void L9_voiceCommandsOpenModulesDrawerPagesAndPressTheScreensButtons() {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		tiles(d);
		say(d, "Open billing");
		assertEquals(Billing_Screen.class, started(d));

		openDrawer(d);
		// With the drawer open, the phrase matches a drawer row instead of a module.
		say(d, "Usage rates");
		assertEquals(UsageRate_Screen.class, started(d));

		openDrawer(d);
		say(d, "Change password");
		Settings_Drawer_Activity password = next(d, Settings_Drawer_Activity.class);
		// Saying Submit on the empty password form presses the submit button, which rejects the
		// mandatory fields.
		say(password, "Submit");
		assertEquals(label("ML_Registration_Span_ErrMsg_Mandatory"), alertMessage());
		// Saying Cancel presses cancel, which finishes the settings screen.
		say(password, "Cancel");
		assertTrue(password.isFinishing());
	}

	// ---- X1 ----

	@Test
	public void X1_aCrashOpensTheCrashReportWhichUploadsTheTraceAndRelaunchesTheApp() throws Exception {
		Dashboard_Screen d = logIn("maria.lopez", "Sunny#2024");
		tiles(d);
		// Calls the installed default handler directly, as if an exception had escaped on this
		// thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("tile broke"));
		// The handler kills the app's process before the crash screen starts.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		ActivityController<CrashActivity> crash =
				nextController(d, CrashActivity.class);
		// The crash screen's button uploads the trace and then finishes, which is what the wait
		// watches for.
		crash.get().findViewById(R.id.btn).performClick();
		waitUntil("trace uploaded", () -> crash.get().isFinishing());
		// The uploaded file .errorTrace.txt must hold the exception's class and message.
		String trace = new String(portal.data().files.get(".errorTrace.txt"), StandardCharsets.UTF_8);
		assertTrue(trace.contains("IllegalStateException: tile broke"));
		// Destroying the crash screen starts the splash screen, which relaunches the app.
		crash.destroy();
		assertEquals(Splash_Screen.class, started(crash.get()));
	}

	// ---- X2 ----

	@Test
	public void X2_aPushMessagePostsANotificationThatOpensTheApp() {
		// A push is simulated by broadcasting the receive action with the app's package as its
		// category.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.addCategory(app.getPackageName());
		push.putExtra("message", "Your bill of $82.40 is ready.");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver starts the notification service, and the test then runs its intent by hand.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GCMNotificationIntentService.class, started)
				.create().handleIntent();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		// The push's message becomes the notification's text, and the single notification opens
		// the splash screen.
		assertEquals("Your bill of $82.40 is ready.", shadowOf(posted.get(0)).getContentText().toString());
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Splash_Screen.class.getName(), opens.getComponent().getClassName());
	}

	// ---- X3 ----

	/** Runs the audit service the screen started, as Android does. */
	void runAudits() {
		// Drains every started service. Only AuditService intents are run; the rest are dropped
		// from the queue.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(AuditService.class.getName())) {
				Robolectric.buildIntentService(AuditService.class, i)
						.create().handleIntent();
			}
		}
	}

	@Test
	public void X3_eachScreenVisitIsPostedToTheAudit() {
		ActivityController<Dashboard_Screen> dashboard = dashboard("maria.lopez", "Sunny#2024");
		tiles(dashboard.get());
		// The first drain posts the dashboard visit, so the Billing visit is the only one left for
		// the second drain.
		runAudits();
		tapTile(dashboard.get(), "ML_DASHBOARD_Lbl_Billing");
		// The dashboard is paused before Billing is built, as Android pauses the old screen when a
		// new one opens.
		dashboard.pause();
		nextController(dashboard.get(), Billing_Screen.class);
		runAudits();

		JsonArray visits = portal.data().object("loginarea").getAsJsonArray("Visits");
		// Each visit records its source and destination screens, a screen number, and the customer
		// or account it belongs to.
		assertEquals(2, visits.size());
		JsonObject first = visits.get(0).getAsJsonObject();
		assertEquals("Dashboard", PortalData.str(first, "DestinationURL"));
		assertEquals("1", PortalData.str(first, "ScreenName"));
		assertEquals("1001", PortalData.str(first, "CustomerId"));
		JsonObject second = visits.get(1).getAsJsonObject();
		assertEquals("Dashboard", PortalData.str(second, "SourceURL"));
		assertEquals("Billing", PortalData.str(second, "DestinationURL"));
		assertEquals("5", PortalData.str(second, "ScreenName"));
		assertEquals("100100001", PortalData.str(second, "AccountNumber"));
	}

	// ---- rules the jobs rest on ----

	@Test
	public void changePasswordChecksTheCurrentPasswordAndTheNewOneOnThePhoneFirst() {
		logIn("maria.lopez", "Sunny#2024");
		// Tab 2 of the settings screen is the change-password form.
		Intent tab = new Intent(app, Settings_Drawer_Activity.class).putExtra("settingtab", 2);
		Settings_Drawer_Activity screen = show(Settings_Drawer_Activity.class, tab);
		View root = screen.getWindow().getDecorView();
		// Each try is current, new and confirm, plus the label key of the error expected: wrong
		// current password, new password same as the current one, confirm not matching, and a new
		// password that fails the format rule.
		String[][] tries = {{"Sunny#2023", "Sunny#2025", "Sunny#2025", "ML_Msg_ChangeUserPasswordinvalid"},
				{"Sunny#2024", "Sunny#2024", "Sunny#2024", "ML_LoginSupport_lbl_PwdCannotBeSame"},
				{"Sunny#2024", "Sunny#2025", "Sunny#2026", "ML_LoginSupport_lbl_PwdDoNotMatch"},
				{"Sunny#2024", "sunny2025", "sunny2025", "ML_Registration_Span_ErrMsg_Valid-Password"}};
		for (String[] t : tries) {
			typeIn(root, R.id.et_oldpassword, t[0]);
			typeIn(root, R.id.et_newpassword, t[1]);
			typeIn(root, R.id.et_confirmpassword, t[2]);
			screen.findViewById(R.id.btn_submit).performClick();
			assertEquals(label(t[3]), alertMessage());
		}
		// The stored password hash is unchanged after all four tries.
		assertEquals(PortalData.sha256Hex("Sunny#2024"), PortalData.str(portal.data().customerById("1001"), "PasswordHash"));
	}

	@Test
	public void registrationStaysOnStepOneWhenTheDetailsDoNotMatchOrTheAccountHasALogIn() {
		Registration_Screen register = show(Registration_Screen.class, new Intent(app, Registration_Screen.class));
		View root = register.getWindow().getDecorView();
		// The first try's zip does not match the account, and the second account already has a
		// log-in.
		String[][] tries = {{"400400001", "94101", "lena.park@example.com", "The details you entered do not match our records."},
				{"100100001", "94101", "maria.lopez@example.com", "This account is already registered. Please log in."}};
		for (String[] t : tries) {
			typeIn(root, R.id.et_accountnumber, t[0]);
			typeIn(root, R.id.et_zipcode, t[1]);
			typeIn(root, R.id.et_email, t[2]);
			register.findViewById(R.id.bt_next).performClick();
			waitForAlert(t[3]);
			// Step 2's fields never appear.
			assertEquals(null, register.findViewById(R.id.et_firstname));
		}
		// The customer count stays at 3, so neither try created a customer.
		assertEquals(3, portal.data().list("customers").size());
	}

	@Test
	public void loginHelpShowsTheServersMessageForAnUnknownEmailAndStaysOpen() {
		LoginSupport_Activity help = show(LoginSupport_Activity.class, new Intent(app, LoginSupport_Activity.class));
		// The forgotten-user-ID option is recorded with type "2".
		help.findViewById(R.id.rel_forgotuserid).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		typeIn(help.getWindow().getDecorView(), R.id.et_userid, "nobody@example.com");
		help.findViewById(R.id.btn_submit).performClick();
		waitForAlert("No account is registered with this email address.");
		okAlert();
		// After the server's error, OK leaves the help screen open so the email can be corrected.
		assertFalse(help.isFinishing());
		assertEquals("2", PortalData.str(portal.data().object("loginarea").getAsJsonArray("LoginHelp").get(0).getAsJsonObject(), "type"));
	}

	@Test
	public void theLastTwoShownTilesCanNeitherBeHiddenNorDragged() {
		// Storing a two-tile order before the log-in leaves exactly two tiles shown.
		portal.data().customerById("1002").addProperty("DashboardOrder", "Module2,Module1");
		Dashboard_Screen d = logIn("tom.baker", "River#88");
		assertEquals(Arrays.asList(tile("ML_DASHBOARD_Lbl_Billing"), tile("ML_DASHBOARD_Lbl_MyAccount")), tiles(d));
		// With two tiles left, drag is turned off on the grid.
		assertFalse(((DynGridView) grid(d)).getDragController().isDragEnabled());
		d.findViewById(R.id.iv_addhidemodule).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		frames();
		((GridView) dialog.findViewById(R.id.gv_hideshow)).getChildAt(0).findViewById(R.id.ll_griditemcontainer).performClick();
		assertEquals(label("ML_Msg_HideShow_Modules"), alertMessage());
		assertEquals(2, tiles(d).size());
	}

	/** Takes the phone's Wi-Fi and mobile networks down. */
	void goOffline() {
		// Replaces the network info for both Wi-Fi and mobile with a disconnected state.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED);
			// The type name is set by reflection so that code reading getTypeName sees WIFI or
			// MOBILE.
			ReflectionHelpers.setField(off, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, off);
		}
	}

	@Test
	public void offlineTheShowHideDialogStillHidesATile() {
		logIn("maria.lopez", "Sunny#2024");
		goOffline();
		// A fresh dashboard is built while offline.
		Dashboard_Screen d = Robolectric.buildActivity(Dashboard_Screen.class).setup().get();
		d.findViewById(R.id.iv_addhidemodule).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView modules = dialog.findViewById(R.id.gv_hideshow);
		// The show/hide grid needs at least 3 laid-out children before child 2, Usage, can be
		// tapped.
		waitUntil("tiles laid out", () -> { frames(); return modules.getChildCount() > 2; });
		modules.getChildAt(2).findViewById(R.id.ll_griditemcontainer).performClick();
		dialog.dismiss();
		// Hiding Usage offline removes it and leaves My Account first.
		assertEquals(tile("ML_DASHBOARD_Lbl_MyAccount"), tiles(d).get(0));
		assertFalse(tiles(d).contains(tile("ML_DASHBOARD_Lbl_Usage")));
	}

	@Test
	public void aScreenPausedAndResumedIsNotAuditedAgain() {
		ActivityController<Dashboard_Screen> dashboard = dashboard("maria.lopez", "Sunny#2024");
		tiles(dashboard.get());
		runAudits();
		// Pausing and resuming the same screen must not post a second visit: only one is recorded.
		dashboard.pause().resume();
		runAudits();
		assertEquals(1, portal.data().object("loginarea").getAsJsonArray("Visits").size());
	}
}
