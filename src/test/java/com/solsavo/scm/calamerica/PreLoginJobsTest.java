/*
 * Robolectric tests that drive the app's screens before log-in by tapping views, picking list
 * rows, typing into fields and answering started activities, and then check both what the screens
 * show and what the portal's data has recorded. Three shadows are registered for the whole class:
 * a TabHost and TabSpec pair that lets the service request's date dialog build real tabs, and a
 * geocoder that answers address lookups from the portal's customer accounts through a static field
 * filled before each test. The private helpers find fragments by tag, run the main looper, force
 * list layout so rows can be read, and read the latest alert dialog. The water-waste tests also
 * swap the AsyncTask executor for a paused one, so that background work runs only when they step
 * it between looper turns.
 */
package com.solsavo.scm.calamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.scm.calamerica.Handler.Prelogin_OutageMapParser;
import com.solsavo.scm.calamerica.fragments.Fragment_Report_water_waste;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_ContactSupport;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_ServiceRequest;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DatePickerDialog;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import standin.portal.PortalData;

/** The jobs before log-in (P2-P13), from Prelogin_Screen, against the portal stand-in. */
@Config(shadows = {PreLoginJobsTest.DialogTabHost.class, PreLoginJobsTest.DialogTabSpec.class,
		PreLoginJobsTest.DeviceGeocoder.class})
public class PreLoginJobsTest extends AppTestCase {

	/**
	 * Robolectric's own TabHost shadow looks for the TabWidget in an activity's window only and
	 * stubs the tabs; the service request's date and time dialog keeps its TabHost in a dialog. This
	 * shadow lets the platform's TabHost run as on a phone, returning the host's own TabWidget.
	 */
	@Implements(TabHost.class)
	public static class DialogTabHost extends ShadowViewGroup {
		/**
		 * Robolectric fills this with the TabHost being shadowed, so the lookup below runs on the
		 * host's own view tree.
		 */
		@RealObject
		TabHost real;

		/**
		 * Looks for the platform tab strip id among the host's own descendants rather than in an
		 * activity window. This also works when the host sits inside a dialog, and it returns null
		 * if the host has no view with that id.
		 */
		@Implementation
		protected TabWidget getTabWidget() {
			return (TabWidget) real.findViewById(android.R.id.tabs);
		}
	}

	/** With DialogTabHost: the platform's TabSpec, in place of Robolectric's stubbed one. */
	@Implements(TabHost.TabSpec.class)
	public static class DialogTabSpec {
	}

	/**
	 * The phone's geocoder (a device service; Robolectric's has no places): it finds the street
	 * addresses of the stand-in's accounts, "1200 Harbor Way, ..." at that account's position.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static PortalData places;

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			// Walks the accounts of every customer in portal order and keeps one Address for each
			// account whose Street value, ignoring case, begins the searched name. For example, a
			// search for a street followed by ", City" matches the account whose Street is that
			// street alone.
			List<Address> found = new ArrayList<>();
			for (JsonElement c : places.list("customers")) {
				for (JsonElement a : PortalData.accounts(c.getAsJsonObject())) {
					JsonObject account = a.getAsJsonObject();
					// The size check sits inside the match test, so at most maxResults addresses
					// come back, and maxResults 0 gives an empty list. The loops still visit every
					// account either way.
					if (found.size() < maxResults && name.toLowerCase(Locale.US)
							.startsWith(PortalData.str(account, "Street").toLowerCase(Locale.US))) {
						// Each hit carries the account's formatted address line and its own
						// Latitude and Longitude; the water-waste tests below expect those
						// coordinates to be stored with the report.
						Address address = new Address(Locale.US);
						address.setAddressLine(0, PortalData.addressLine(account));
						address.setLatitude(account.get("Latitude").getAsDouble());
						address.setLongitude(account.get("Longitude").getAsDouble());
						found.add(address);
					}
				}
			}
			return found;
		}
	}

	@Before
	public void devicePlacesAreTheStandInsAddresses() {
		// Runs before each test so the shared geocoder reads this test's portal data rather than
		// an earlier test's.
		DeviceGeocoder.places = portal.data();
	}

	@Test
	public void P2_outageCountShowsOnTheOutagesTile() {
		// The badge is looked up again on every poll because it can appear only after the outage
		// count has loaded. The count asserted is the text of the first visible badge in the
		// window.
		Prelogin_Screen prelogin = startApp();
		View tile = findText(prelogin.getWindow().getDecorView(), label("ML_OUTAGE_Navigation_Outage"));
		assertNotNull(tile);
		waitUntil("the outage badge", () -> badge(prelogin) != null);
		assertEquals("3", badge(prelogin).getText().toString());
	}

	@Test
	public void P3_outageMapShowsCurrentAndPlannedOutagesAndAMarkerOpensItsDetail() {
		Prelogin_Screen prelogin = startApp();
		// Three current outages give three markers and three area polygons. The planned tab
		// replaces them with two markers, and tapping the second one opens a detail whose title
		// and area text must then be somewhere on screen.
		tapText(prelogin, label("ML_OUTAGE_Navigation_Outage"));
		GoogleMap map = map(prelogin, "Prelogin_Outage_googlemap_Fragment");
		waitUntil("current outage markers", () -> map.getMarkers().size() == 3);
		assertEquals(3, map.getPolygons().size());

		tapText(prelogin, "Planned Outages");
		waitUntil("planned outage markers", () -> map.getMarkers().size() == 2);
		// The index follows the map's marker list order; idle lets the detail fragment be added
		// before the text search.
		map.tapMarker(map.getMarkers().get(1));
		idle();
		assertShows(prelogin, "Hydrant flushing - Elm Court");
		assertShows(prelogin, " 1-30 Elm Court");
	}

	/** An outage area sent without its points still leaves its outage for the map and lists. */
	@Test
	public void anOutageAreaWithoutPointsKeepsItsOutage() {
		// The area's point list arrives as null while its detail row shares the zip code. The
		// parser must still return one outage, and that outage takes its title from the detail
		// row.
		Prelogin_OutageMapParser parser = new Prelogin_OutageMapParser();
		parser.setParserObjIntoObj("[{\"LatLongData\":[{\"ZipCode\":\"95814\",\"Outageid\":\"7\",\"LatLongData\":null}],"
				+ "\"LatLongDetails\":[{\"ZipCode\":\"95814\",\"OutageLatitude\":38.58,\"OutageLongitude\":-121.49,\"Title\":\"Downtown\"}]}]");
		assertEquals(1, parser.fetchoutagedetails().size());
		assertEquals("Downtown", parser.fetchoutagedetails().get(0).getTitle());
	}

	/** On a phone without the Google Maps app the outage screen has no map; its buttons and tabs leave it be. */
	@Test
	public void P3_withoutTheMapsAppTheOutageButtonsAndTabsDoNotFail() {
		// Removing the Maps package before launch makes the outage screen start without a map.
		// After the toast, the tab switch and refresh tap that follow must leave the fragment
		// resumed.
		shadowOf(app.getPackageManager()).removePackage("com.google.android.apps.maps");
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_OUTAGE_Navigation_Outage"));
		waitUntil("the outage screen", () -> fragment(prelogin, "Prelogin_Outage_googlemap_Fragment") != null
				&& fragment(prelogin, "Prelogin_Outage_googlemap_Fragment").isResumed());
		assertEquals("Please install google map", ShadowToast.getTextOfLatestToast());
		tapText(prelogin, "Planned Outages");
		fragment(prelogin, "Prelogin_Outage_googlemap_Fragment").getView().findViewById(R.id.iv_refresh).performClick();
		idle();
		assertTrue(fragment(prelogin, "Prelogin_Outage_googlemap_Fragment").isResumed());
	}

	@Test
	public void P4_outageListsSwitchTabsSortByTitleAndOpenARowsDetail() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_OUTAGE_Navigation_Outage"));
		GoogleMap map = map(prelogin, "Prelogin_Outage_googlemap_Fragment");
		waitUntil("current outage markers", () -> map.getMarkers().size() == 3);
		// The list button is pressed only after the markers confirm that the outage data has
		// loaded, so the list fragment has rows to show.
		prelogin.findViewById(R.id.iv_listview).performClick();
		ListView list = list(prelogin, "Prelogin_Outage_list_fragment", R.id.lv_current_outage_detail);
		assertEquals(List.of("Water main break - Harbor Way", "Low pressure - Mill Creek Road",
				"Boil water notice - Orchard Lane"), titles(list));

		tapText(prelogin, "Planned");
		assertEquals(List.of("Valve replacement - Quarry Street", "Hydrant flushing - Elm Court"), titles(list));
		// Each tap on the filter icon flips the title order. The first tap gives A to Z, and the
		// second gives the reverse, which for these two planned rows is the portal's order again.
		fragment(prelogin, "Prelogin_Outage_list_fragment").getView().findViewById(R.id.iv_filter).performClick();
		assertEquals(List.of("Hydrant flushing - Elm Court", "Valve replacement - Quarry Street"), titles(list));
		fragment(prelogin, "Prelogin_Outage_list_fragment").getView().findViewById(R.id.iv_filter).performClick();
		assertEquals(List.of("Valve replacement - Quarry Street", "Hydrant flushing - Elm Court"), titles(list));

		// Row 1 is taken in the order the list has after the two filter taps. Its detail shows the
		// start as month/day/year followed by a 12-hour time.
		row(list, 1).performClick();
		idle();
		assertEquals("Hydrant flushing - Elm Court", detailText(prelogin, R.id.tv_outagetitle));
		assertEquals("Date 06/12/2025 07:00 AM", detailText(prelogin, R.id.tv_dateandtimedetails));
	}

	@Test
	public void P5_outageSearchFromTheMapAndFromTheListsOpensTheOutageFound() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_OUTAGE_Navigation_Outage"));
		GoogleMap map = map(prelogin, "Prelogin_Outage_googlemap_Fragment");
		waitUntil("current outage markers", () -> map.getMarkers().size() == 3);
		// The search icon has to reveal the search view first, because search() asserts that the
		// view is shown before it sets the query.
		prelogin.findViewById(R.id.iv_searchicon).performClick();
		search(prelogin, "Prelogin_Outage_googlemap_Fragment", "mill creek");
		// A match adds one marker to the three current ones, so the outage found is the last in
		// the list, at index 3.
		waitUntil("the marker found", () -> map.getMarkers().size() == 4);
		map.tapMarker(map.getMarkers().get(3));
		idle();
		assertEquals("Low pressure - Mill Creek Road", detailText(prelogin, R.id.tv_outagetitle));

		// Back leaves the detail for the map. The list is then searched by zip code, which narrows
		// it to a single row that opens the same kind of detail.
		prelogin.onBackPressed();
		idle();
		prelogin.findViewById(R.id.iv_listview).performClick();
		ListView list = list(prelogin, "Prelogin_Outage_list_fragment", R.id.lv_current_outage_detail);
		prelogin.findViewById(R.id.iv_searchicon).performClick();
		search(prelogin, "Prelogin_Outage_list_fragment", "95820");
		waitUntil("one outage found", () -> titles(list).size() == 1);
		assertEquals(List.of("Boil water notice - Orchard Lane"), titles(list));
		row(list, 0).performClick();
		idle();
		assertEquals("Boil water notice - Orchard Lane", detailText(prelogin, R.id.tv_outagetitle));
	}

	@Test
	public void P6_efficiencyCardsLeadToProgramsAndRebatesThatFilterSortAndCountAView() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency"));
		waitUntil("the category cards", () -> findText(prelogin.getWindow().getDecorView(), "Programs") != null);
		// The header shows the conservation label rather than the tile's own efficiency label.
		assertEquals(label("ML_COMMON_CONSERVATION"), title(prelogin));
		assertShows(prelogin, "Free surveys and programs that help you save water.");

		tapText(prelogin, "Programs");
		ListView programs = list(prelogin, "PreLogin_Energyefficiency_Program_Fragment", R.id.lv_programdetail);
		assertEquals(List.of("Turf Replacement Program", "Home Water Survey", "Smart Irrigation Program"),
				texts(programs, R.id.tv_rebates_details));
		// The filter icon sorts the programs by name, A to Z, as the two expected lists show.
		fragment(prelogin, "PreLogin_Energyefficiency_Program_Fragment").getView().findViewById(R.id.iv_filter).performClick();
		assertEquals(List.of("Home Water Survey", "Smart Irrigation Program", "Turf Replacement Program"),
				texts(programs, R.id.tv_rebates_details));
		prelogin.findViewById(R.id.iv_searchicon).performClick();
		((SearchView) fragment(prelogin, "PreLogin_Energyefficiency_Program_Fragment").getView()
				.findViewById(R.id.sv_message)).setQuery("weather-based", false);
		waitUntil("the filtered programs", () -> texts(programs, R.id.tv_rebates_details).size() == 1);
		assertEquals(List.of("Smart Irrigation Program"), texts(programs, R.id.tv_rebates_details));

		// Opening a program both shows and records a view. The detail's count and the portal's
		// stored Views for promotion 403 must agree at 89, and the count is awaited because it
		// arrives after the tap.
		row(programs, 0).performClick();
		waitUntil("the view counted", () -> "89".equals(shown(prelogin, R.id.tv_viewed_details)));
		assertEquals("Smart Irrigation Program", shown(prelogin, R.id.tv_program_details));
		assertEquals("89", promotion("403").get("Views").getAsString());

		// Two backs undo the detail and then the list, returning to the category cards; the wait
		// confirms those cards are drawn again before the next tap.
		prelogin.onBackPressed();
		prelogin.onBackPressed();
		waitUntil("the category cards", () -> findText(prelogin.getWindow().getDecorView(), "Rebates") != null);
		tapText(prelogin, "Rebates");
		ListView rebates = list(prelogin, "PreLogin_Energyefficiency_Program_Fragment", R.id.lv_programdetail);
		assertEquals(List.of("High-Efficiency Toilet Rebate", "Rain Barrel Rebate"), texts(rebates, R.id.tv_rebates_details));
	}

	@Test
	public void P7_savingAndEducationalTipsListsOpenTheirDetails() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency"));
		waitUntil("the category cards", () -> findText(prelogin.getWindow().getDecorView(), "Saving Tips") != null);
		tapText(prelogin, "Saving Tips");
		ListView tips = list(prelogin, "PreLogin_Energyefficiency_Tips_Fragment", R.id.lv_savingtipsdetail);
		assertEquals(List.of("Fix leaky faucets", "Water early in the morning", "Take shorter showers"),
				texts(tips, R.id.tv_rebates_details));
		// Row 2 is the third tip. Its view count is awaited because the detail is filled from the
		// portal after the tap.
		row(tips, 2).performClick();
		waitUntil("the view counted", () -> "261".equals(shown(prelogin, R.id.tv_viewed_details)));
		assertEquals("Take shorter showers", shown(prelogin, R.id.tv_program_details));

		prelogin.onBackPressed();
		prelogin.onBackPressed();
		waitUntil("the category cards", () -> findText(prelogin.getWindow().getDecorView(), "Educational Tips") != null);
		tapText(prelogin, "Educational Tips");
		ListView edu = list(prelogin, "PreLogin_Energyefficiency_Tips_Fragment", R.id.lv_savingtipsdetail);
		assertEquals(List.of("How to read your water meter", "Where your water comes from"),
				texts(edu, R.id.tv_rebates_details));
		// Educational tips use the same fragment tag and list id as saving tips, so the same
		// helpers read them.
		row(edu, 0).performClick();
		waitUntil("the view counted", () -> "96".equals(shown(prelogin, R.id.tv_viewed_details)));
		assertEquals("How to read your water meter", shown(prelogin, R.id.tv_program_details));
	}

	@Test
	public void P8_payABillWithoutLoggingInThroughStep1TheAgreementAndACard() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_DASHBOARD_Lbl_PayBill"));
		waitUntil("step 1", () -> shown(prelogin, R.id.et_accountnumber) != null);
		// An empty account number is refused before anything is sent, so the alert is read at
		// once. The wrong phone below goes to the portal, and its refusal has to be awaited.
		prelogin.findViewById(R.id.btn_submit).performClick();
		assertEquals(AlertMessages.MSG_INVALID_ACCOUNT_NUMBER, alert());

		type(prelogin, R.id.et_accountnumber, "100100002");
		type(prelogin, R.id.et_phonenumber, "9165550177");
		prelogin.findViewById(R.id.btn_submit).performClick();
		waitUntil("the refusal", () -> "The account number and phone number do not match our records.".equals(alert()));

		type(prelogin, R.id.et_phonenumber, "4155550142");
		// The field shows the ten typed digits in 3-3-4 groups with dashes.
		assertEquals("415-555-0142", shown(prelogin, R.id.et_phonenumber));
		prelogin.findViewById(R.id.btn_submit).performClick();
		waitUntil("the agreement", () -> fragment(prelogin, "Prelogin_Paybill_agreement") != null
				&& fragment(prelogin, "Prelogin_Paybill_agreement").isResumed());
		// This button on the agreement screen accepts it and opens step 2, which comes prefilled
		// with the matched account's name, address and zip.
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		waitUntil("step 2", () -> fragment(prelogin, "Prelogin_Paybill_step2") != null
				&& fragment(prelogin, "Prelogin_Paybill_step2").isResumed());
		assertEquals("Maria", shown(prelogin, R.id.et_firstname));
		assertEquals("Lopez", shown(prelogin, R.id.et_lastname));
		assertEquals("48 Mill Creek Road", shown(prelogin, R.id.et_account_address));
		assertEquals("94107", shown(prelogin, R.id.et_zipcode));

		type(prelogin, R.id.et_total_payment_amount, "25.50");
		type(prelogin, R.id.et_cardnumber, "4111111111111111");
		type(prelogin, R.id.et_cvv_code, "123");
		// The picker sets June 2031; it is checked at the end against the stored card as month 06
		// and two-digit year 31.
		expiry(prelogin, 2031, 6);
		((CheckBox) prelogin.findViewById(R.id.cb_store_for_next_payment)).setChecked(true);
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		waitUntil("the thank-you", () -> fragment(prelogin, "paybill_thanxdetail_fragment") != null
				&& fragment(prelogin, "paybill_thanxdetail_fragment").isResumed());
		assertEquals("TX700001", shown(prelogin, R.id.tv_transactionid_detail));
		assertEquals("$25.50", shown(prelogin, R.id.tv_amountowed_detail));
		// The request store keeps a balance for each account and a list of payments; both are read
		// after the 25.50 payment goes through.
		JsonObject data = portal.data().object("preloginrequests");
		assertEquals(38.65, data.getAsJsonObject("Balances").get("100100002").getAsDouble(), 0.001);
		assertEquals("100100002", data.getAsJsonArray("Payments").get(0).getAsJsonObject().get("AccountNumber").getAsString());
		// The card kept for the next payment (the billing area's UserBilling/SetInsertBillPayModeMob).
		JsonArray cards = portal.data().object("billingmethods").getAsJsonObject("1001").getAsJsonArray("Cards");
		// The newest card is taken from the end of entry 1001's card list, so cards stored earlier
		// do not affect the check.
		JsonObject stored = cards.get(cards.size() - 1).getAsJsonObject();
		assertEquals("4111111111111111", stored.get("CardNumber").getAsString());
		assertEquals("06/31", stored.get("ExpiryMonth").getAsString() + "/" + stored.get("ExpiryYear").getAsString());
	}

	@Test
	public void P9_contactSupportTakesATopicFromTheListAndSendsTheMessage() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_customer_support).performClick();
		// Besides the topic list being filled, this waits until no alert dialog is showing, so the
		// later alert() reads belong to this test's own submits.
		waitUntil("the topics", () -> fragment(prelogin, "Prelogin_ContactUs_ContactSupport") != null
				&& !Prelogin_ContactUs_ContactSupport.topiclist.isEmpty() && alert() == null);
		prelogin.findViewById(R.id.rel_topic).performClick();
		ListView topics = list(prelogin, "TopicList_Fragment", R.id.lv_common);
		assertEquals(5, topics.getAdapter().getCount());
		// performItemClick takes the row view, its position and an id; here the id equals the
		// position. Row 3 is then stored as TopicId 4, so topic ids are not list positions.
		topics.performItemClick(row(topics, 3), 3, 3);
		idle();
		assertEquals("Water Quality", shown(prelogin, R.id.tv_topicdetail));

		type(prelogin, R.id.et_email, "ana.ruiz@example.com");
		type(prelogin, R.id.et_phone, "4155550123");
		type(prelogin, R.id.et_subject, "Cloudy water");
		type(prelogin, R.id.et_comment, "The water from my kitchen tap has been cloudy since Monday.");
		prelogin.findViewById(R.id.bt_submit).performClick();
		// The first submit has every field but the name and must stop before sending. Dismissing
		// that alert lets the later wait see only the answer.
		assertEquals(AlertMessages.MSG_FIRST_NAME_BLANK, alert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		type(prelogin, R.id.et_name, "Ana Ruiz");
		prelogin.findViewById(R.id.bt_submit).performClick();
		waitUntil("the answer", () -> alert() != null && alert().startsWith("Thank you. Your message has been sent"));
		JsonObject message = portal.data().object("preloginrequests").getAsJsonArray("Messages").get(0).getAsJsonObject();
		assertEquals("4", message.get("TopicId").getAsString());
		assertEquals("Water Quality", message.get("Topic").getAsString());
		assertEquals("Ana Ruiz", message.get("FirstName").getAsString());
		assertEquals("The water from my kitchen tap has been cloudy since Monday.", message.get("MessageBody").getAsString());

		// OK on the thank-you alert clears the form, which the empty name field shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", shown(prelogin, R.id.et_name));
		prelogin.findViewById(R.id.iv_facebook).performClick();
		idle();
		// The social icon loads a page in a WebView fragment. Its shadow reports the last URL
		// loaded, which is built from the portal's host.
		WebView page = (WebView) fragment(prelogin, "Connectme_webview_Fragment").getView().findViewById(R.id.webviewfacebook);
		assertEquals(portal.data().hostUrl() + "pages/facebook", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void P10_serviceRequestsForALeakWithAPhotoAndForAMoveOutAreStored() throws Exception {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_service_request).performClick();
		waitUntil("the reasons", () -> fragment(prelogin, "Prelogin_ContactUs_ServiceRequest") != null
				&& !Prelogin_ContactUs_ServiceRequest.topiclist.isEmpty());
		// Reason row 3 is Leak Investigation; the reason list is opened and picked through the
		// reason() helper.
		reason(prelogin, 3);
		assertEquals("Leak Investigation", shown(prelogin, R.id.tv_reasondetail));
		type(prelogin, R.id.et_service_account, "100100001");
		type(prelogin, R.id.et_first_name_detail, "Sam");
		type(prelogin, R.id.et_last_name_detail, "Lee");
		type(prelogin, R.id.et_contact_general, "415-555-0188");
		type(prelogin, R.id.et_comment, "Water pools by the meter box.");
		// One tap turns the pets switch on, which is stored below as Pets "1".
		prelogin.findViewById(R.id.sw_pets).performClick();
		// With every field but the visit date filled in, the submit is refused for the missing
		// date.
		prelogin.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please choose a date for scheduling service", alert());

		String date = pickServiceDate(prelogin);
		prelogin.findViewById(R.id.iv_attachment).performClick();
		// The attachment dialog's neutral button is the one that leads to the photo picker
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		ShadowActivity.IntentForResult gallery = shadowOf(prelogin).getNextStartedActivityForResult();
		// Other activities may be started for a result before the picker, so the queue is read
		// until the CameraOperationActivity intent turns up.
		while (!CameraOperationActivity.class.getName().equals(gallery.intent.getComponent().getClassName())) {
			gallery = shadowOf(prelogin).getNextStartedActivityForResult();
		}
		assertEquals("gallery_photo", gallery.intent.getStringExtra("action"));
		File photo = new File(app.getCacheDir(), "leak.jpg");
		// A small file in the cache dir is handed back as the picked photo. Only its path and
		// name, plus the two location extras, reach the app through the result intent.
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		Intent picked = new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", "leak.jpg")
				.putExtra("lattitude", "37.7793").putExtra("longitude", "-122.4193");
		// The result is delivered against the intent that started the picker, as the activity's
		// result callback would receive it.
		shadowOf(prelogin).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
		idle();
		assertEquals("leak.jpg", shown(prelogin, R.id.tv_attachmentstext));
		prelogin.findViewById(R.id.bt_submit).performClick();
		waitUntil("the answer", () -> alert() != null && alert().startsWith("Your service request SR-2001"));
		JsonObject leak = serviceRequest(0);
		assertEquals("Leak Investigation", leak.get("Reason").getAsString());
		assertEquals("100100001", leak.get("UtilityAccountNumber").getAsString());
		assertEquals("Sam Lee", leak.get("ContactName").getAsString());
		assertEquals("1", leak.get("Pets").getAsString());
		assertEquals(date, leak.get("DateTime").getAsString());
		// The upload is checked by the stored attachment name being a key among the portal's
		// received files.
		assertTrue(portal.data().files.containsKey(leak.get("AttachmentName").getAsString()));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK on the answer clears the form, and the empty account field is awaited before the
		// second request is started.
		waitUntil("the form cleared", () -> "".equals(shown(prelogin, R.id.et_service_account)));
		reason(prelogin, 1);
		// Reason row 1, Move Out, shows the mailing address block that the leak request did not
		// need.
		assertEquals(View.VISIBLE, prelogin.findViewById(R.id.ll_mailingaddress_block).getVisibility());
		type(prelogin, R.id.et_service_account, "200200001");
		type(prelogin, R.id.et_first_name_detail, "Tom");
		type(prelogin, R.id.et_contact, "916-555-0177");
		type(prelogin, R.id.et_email, "tom.baker@example.com");
		type(prelogin, R.id.et_mailing_street_number, "88");
		type(prelogin, R.id.et_mailing_street_name, "Harbor Way");
		type(prelogin, R.id.et_mailing_city, "Bayview");
		type(prelogin, R.id.et_mailing_state, "CA");
		type(prelogin, R.id.et_mailing_zip_code, "94101");
		prelogin.findViewById(R.id.bt_submit).performClick();
		waitUntil("the answer", () -> alert() != null && alert().startsWith("Your service request SR-2002"));
		JsonObject moveOut = serviceRequest(1);
		assertEquals("Move Out", moveOut.get("Reason").getAsString());
		assertEquals("Harbor Way", moveOut.get("MailingStreetName").getAsString());
		assertEquals("tom.baker@example.com", moveOut.get("EmailAddress").getAsString());
		// The move-out date sent is whatever the form shows, and a move-out request carries no
		// Pets field at all.
		assertEquals(shown(prelogin, R.id.tv_when_moveout_detail), moveOut.get("MovingOutDate").getAsString());
		assertTrue(!moveOut.has("Pets"));
	}

	@Test
	public void P11_paymentLocationsListDetailAndMap() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_payment_location).performClick();
		ListView list = list(prelogin, "Prelogin_ContactUs_PaymentLocations_List", R.id.lv_paylocation_detail);
		assertEquals(List.of("Bayview Customer Center", "Mill Creek Market", "Riverton City Hall"),
				texts(list, R.id.tv_locationtitle));

		// The detail header is awaited because the detail opens after the row tap.
		row(list, 2).performClick();
		waitUntil("the detail", () -> "Riverton City Hall".equals(shown(prelogin, R.id.tv_detail_header)));
		assertEquals("Open (Tue - Sat) 9:00 AM - 4:00 PM", shown(prelogin, R.id.tv_timings));
		assertEquals("9165550150", shown(prelogin, R.id.tv_contactno));
		prelogin.findViewById(R.id.ll_call).performClick();
		// Each button starts one activity, read in order from the shadow's queue of started
		// activities: a direct call, the company page and Maps directions.
		Intent call = shadowOf(prelogin).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9165550150", call.getDataString());
		prelogin.findViewById(R.id.ll_website).performClick();
		assertEquals(portal.data().hostUrl() + "pages/company", shadowOf(prelogin).getNextStartedActivity().getDataString());
		prelogin.findViewById(R.id.ll_direction).performClick();
		Intent directions = shadowOf(prelogin).getNextStartedActivity();
		assertEquals("com.google.android.apps.maps", directions.getComponent().getPackageName());
		// The directions URL ends with the destination as the location's latitude,longitude; the
		// data string is also the failure message.
		assertTrue(directions.getDataString(), directions.getDataString().endsWith("&daddr=38.534,-121.448"));

		prelogin.onBackPressed();
		list(prelogin, "Prelogin_ContactUs_PaymentLocations_List", R.id.lv_paylocation_detail);
		// After back returns to the list, this same button id switches the screen to the map of
		// all locations.
		prelogin.findViewById(R.id.iv_listview).performClick();
		GoogleMap map = map(prelogin, "Prelogin_ContactUs_Paylocation_Map");
		waitUntil("the location markers", () -> map.getMarkers().size() == 3);
		map.tapMarker(map.getMarkers().get(1));
		idle();
		assertShows(prelogin, "Mill Creek Market");
		assertShows(prelogin, "Open (Mon - Sun) 7:00 AM - 10:00 PM");
	}

	@Test
	public void aPaymentLocationWithoutAPositionOpensItsDetailFromTheMap() {
		JsonObject kiosk = new JsonObject();
		// A fourth location whose latitude and longitude are empty strings. It is added to the
		// portal's list before the app starts, so it is loaded with the others.
		for (String[] f : new String[][] {{"PayLocationId", "504"}, {"LocationName", "Harbor Kiosk"},
				{"Address1", "2 Pier Road"}, {"Address2", "Bayview, CA 94101"}, {"ContactNo", "4155550199"},
				{"CityId", "1"}, {"Cityname", "Bayview"}, {"ZipCode", "94101"}, {"PaymentFromDay", "Monday"},
				{"PaymentToDay", "Friday"}, {"PayTimeFrom", "9:00 AM"}, {"PayTimeTo", "3:00 PM"},
				{"PaymentLatitude", ""}, {"PaymentLongitude", ""}}) {
			kiosk.addProperty(f[0], f[1]);
		}
		portal.data().object("preloginpaylocations").getAsJsonArray("Locations").add(kiosk);
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_payment_location).performClick();
		list(prelogin, "Prelogin_ContactUs_PaymentLocations_List", R.id.lv_paylocation_detail);
		prelogin.findViewById(R.id.iv_listview).performClick();
		GoogleMap map = map(prelogin, "Prelogin_ContactUs_Paylocation_Map");
		waitUntil("the location markers", () -> map.getMarkers().size() == 4);
		// The kiosk still gets a marker, the fourth. Its detail shortens the Monday and Friday in
		// its record to Mon - Fri.
		map.tapMarker(map.getMarkers().get(3));
		idle();
		assertShows(prelogin, "Harbor Kiosk");
		assertShows(prelogin, "Open (Mon - Fri) 9:00 AM - 3:00 PM");
	}

	@Test
	public void P12_reportWaterWasteWithLocationProblemCommentAndPhoto() throws Exception {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_Title_ReportWaste"));
		// Reporting waste opens its own activity, so the rest of this test looks views up on that
		// screen rather than on the pre-login one.
		Report_Water_Waste_Screen waste = next(prelogin, Report_Water_Waste_Screen.class);
		waitUntil("the problems", () -> !Fragment_Report_water_waste.ArrayProblemList.isEmpty());
		problem(waste, 1);
		assertEquals("Runoff Into The Street", ((TextView) waste.findViewById(R.id.tv_problem)).getText().toString());
		type(waste, R.id.et_comment, "Sprinklers run every night and the water flows down the gutter.");
		// The map looks up the address of where the phone is; that outside lookup fails here.
		waitUntil("the address lookup", () -> "No address found.".equals(
				((TextView) waste.findViewById(R.id.et_address)).getText().toString()));
		// Clearing the address the lookup left makes the submit fail on the empty address, with
		// the message taken from the label text.
		type(waste, R.id.et_address, "");
		waste.findViewById(R.id.bt_submit).performClick();
		idle();
		assertEquals(label("ML_Msg_EnterAdr"), alert());

		// From here the background work runs in the order the app starts it, between the looper's
		// turns, as on a phone whose main thread is busy.
		PausedExecutorService background = new PausedExecutorService();
		// Every AsyncTask the app starts after this line waits in this executor and runs only when
		// submitVerified calls runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		type(waste, R.id.et_address, "48 Mill Creek Road, Bayview");
		// The typed street matches one account in the geocoder, and that account's latitude,
		// 37.7665, is stored with the report.
		submitVerified(waste, background);
		JsonObject report = wasteReport(0);
		assertEquals("2", report.get("TopicId").getAsString());
		assertEquals("Runoff Into The Street", report.get("Topic").getAsString());
		assertEquals("48 Mill Creek Road, Bayview", report.get("AddressT").getAsString());
		assertEquals("37.7665", report.get("Latitude").getAsString());
		assertEquals("Sprinklers run every night and the water flows down the gutter.", report.get("MessageBody").getAsString());
		// OK on the thank-you clears the chosen problem, so a problem has to be picked again for
		// the second report.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", ((TextView) waste.findViewById(R.id.tv_problem)).getText().toString());

		problem(waste, 0);
		type(waste, R.id.et_comment, "A broken sprinkler head sprays the sidewalk.");
		waste.findViewById(R.id.iv_attachment).performClick();
		// Here the attachment tap opens the picker directly, without the chooser dialog the
		// service request shows.
		ShadowActivity.IntentForResult gallery = shadowOf(waste).getNextStartedActivityForResult();
		assertEquals(CameraOperationActivity.class.getName(), gallery.intent.getComponent().getClassName());
		File photo = new File(app.getCacheDir(), "sprinkler.jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
		// This result carries only the file path and name, with no location extras.
		shadowOf(waste).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent()
				.putExtra("filePath", photo.getPath()).putExtra("filename", "sprinkler.jpg"));
		idle();
		assertEquals("sprinkler.jpg", ((TextView) waste.findViewById(R.id.tv_attachmentdetails)).getText().toString());
		type(waste, R.id.et_address, "1200 Harbor Way, Bayview");
		submitVerified(waste, background);
		JsonObject withPhoto = wasteReport(1);
		assertEquals("1", withPhoto.get("TopicId").getAsString());
		assertEquals("37.7793", withPhoto.get("Latitude").getAsString());
		assertTrue(portal.data().files.containsKey(withPhoto.get("AttachmentName").getAsString()));

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		waste.findViewById(R.id.tv_back).performClick();
		// The back label ends the water-waste activity rather than replacing a fragment.
		assertTrue(waste.isFinishing());
	}

	/** On a phone without the Google Maps app a typed address is confirmed and reported at its place. */
	@Test
	public void P12_withoutTheMapsAppATypedAddressIsReportedWhereItIs() throws Exception {
		// Without the Maps app, a typed address still goes through the geocoder, as the stored
		// latitude shows.
		shadowOf(app.getPackageManager()).removePackage("com.google.android.apps.maps");
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_Title_ReportWaste"));
		Report_Water_Waste_Screen waste = next(prelogin, Report_Water_Waste_Screen.class);
		waitUntil("the problems", () -> !Fragment_Report_water_waste.ArrayProblemList.isEmpty());
		problem(waste, 1);
		type(waste, R.id.et_comment, "Sprinklers run every night and the water flows down the gutter.");
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		type(waste, R.id.et_address, "48 Mill Creek Road, Bayview");
		submitVerified(waste, background);
		assertEquals("37.7665", wasteReport(0).get("Latitude").getAsString());
	}

	@Test
	public void P13_helpAndMyAccountTilesAndVoiceCommandsOnThePreLoginScreens() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_Login_Lbl_Faq"));
		// The FAQ tile opens a view intent for the portal's FAQ page; nothing opens inside the
		// app.
		Intent faq = shadowOf(prelogin).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, faq.getAction());
		assertEquals(portal.data().hostUrl() + "pages/faq", faq.getDataString());

		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		// Each phrase is matched against the current screen: a payment-location phrase opens that
		// list, "go back" returns to Contact Us, and a service-request phrase opens that form.
		say(prelogin, "Show me the payment locations");
		list(prelogin, "Prelogin_ContactUs_PaymentLocations_List", R.id.lv_paylocation_detail);
		say(prelogin, "go back");
		waitUntil("Contact Us again", () -> fragment(prelogin, "Prelogin_ContactUs_Home").isVisible());
		say(prelogin, "open the service request");
		waitUntil("the service request", () -> fragment(prelogin, "Prelogin_ContactUs_ServiceRequest") != null
				&& fragment(prelogin, "Prelogin_ContactUs_ServiceRequest").isResumed());
		say(prelogin, "sing a song");
		// A phrase with no match gives a toast made of the no-match text followed by the words
		// heard first.
		assertEquals(AlertMessages.NO_MATCHES_FOUND + "sing a song", ShadowToast.getTextOfLatestToast());
		// Two backs close the service request and Contact Us; idle lets the pre-login tiles return
		// before the next tap.
		prelogin.onBackPressed();
		prelogin.onBackPressed();
		idle();

		tapText(prelogin, label("ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency"));
		waitUntil("the category cards", () -> findText(prelogin.getWindow().getDecorView(), "Rebates") != null);
		// On the category cards, a spoken rebates phrase opens the same list that tapping the
		// Rebates card does.
		say(prelogin, "show me the rebates");
		ListView rebates = list(prelogin, "PreLogin_Energyefficiency_Program_Fragment", R.id.lv_programdetail);
		assertEquals(List.of("High-Efficiency Toilet Rebate", "Rain Barrel Rebate"), texts(rebates, R.id.tv_rebates_details));
		prelogin.onBackPressed();
		prelogin.onBackPressed();
		idle();

		tapText(prelogin, label("ML_DASHBOARD_Lbl_MyAccount"));
		// My Account opens the login screen and finishes the pre-login screen behind it.
		next(prelogin, Login_Screen.class);
		assertTrue(prelogin.isFinishing());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void anOutageSearchWithoutAMatchShowsThePortalsMessageAndKeepsWhatIsShown() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_OUTAGE_Navigation_Outage"));
		GoogleMap map = map(prelogin, "Prelogin_Outage_googlemap_Fragment");
		waitUntil("current outage markers", () -> map.getMarkers().size() == 3);
		prelogin.findViewById(R.id.iv_searchicon).performClick();
		// The query matches no outage, so the portal's own message must appear while the three
		// current markers stay as they were.
		search(prelogin, "Prelogin_Outage_googlemap_Fragment", "Lakeside");
		waitUntil("the portal's message", () -> "No current outages match \"Lakeside\".".equals(alert()));
		assertEquals(3, map.getMarkers().size());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		prelogin.findViewById(R.id.iv_listview).performClick();
		ListView list = list(prelogin, "Prelogin_Outage_list_fragment", R.id.lv_current_outage_detail);
		tapText(prelogin, "Planned");
		prelogin.findViewById(R.id.iv_searchicon).performClick();
		search(prelogin, "Prelogin_Outage_list_fragment", "Lakeside");
		// The planned list, searched with no match, shows the planned message and keeps its two
		// rows in the same order.
		waitUntil("the portal's message", () -> "No planned outages match \"Lakeside\".".equals(alert()));
		assertEquals(List.of("Valve replacement - Quarry Street", "Hydrant flushing - Elm Court"), titles(list));
	}

	@Test
	public void aServiceVisitMustBeOnAWeekdayFromNineToFive() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_service_request).performClick();
		waitUntil("the reasons", () -> fragment(prelogin, "Prelogin_ContactUs_ServiceRequest") != null
				&& !Prelogin_ContactUs_ServiceRequest.topiclist.isEmpty());
		Calendar saturday = weekday();
		// weekday() is a Monday to Friday at least two days ahead, so walking forward from it
		// reaches the next Saturday within five days.
		while (saturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			saturday.add(Calendar.DATE, 1);
		}
		pickServiceDate(prelogin, saturday, 10, 0);
		assertEquals(Constant.MSG_DATE_SAT_SUN, alert());
		// A refused weekend day leaves the date field empty.
		assertEquals("", shown(prelogin, R.id.tv_date_detail));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		Calendar weekday = weekday();
		// 17:30 is past the band and gives the time error, and 8:45 is before it and leaves the
		// date empty. 17:00 is accepted and shown as 05:00 PM, so the band includes its 5:00 PM
		// end.
		pickServiceDate(prelogin, weekday, 17, 30);
		assertEquals(label("ML_service_request_ErrMsg_TimeBand"), alert());
		pickServiceDate(prelogin, weekday, 8, 45);
		assertEquals("", shown(prelogin, R.id.tv_date_detail));
		pickServiceDate(prelogin, weekday, 17, 0);
		assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(weekday.getTime()) + " 05:00 PM",
				shown(prelogin, R.id.tv_date_detail));
	}

	@Test
	public void aPaymentWithoutLoggingInNeedsAValidPhoneAmountCardAndCvv() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_DASHBOARD_Lbl_PayBill"));
		waitUntil("step 1", () -> shown(prelogin, R.id.et_accountnumber) != null);
		type(prelogin, R.id.et_accountnumber, "200200001");
		// Six digits are not a valid phone. The helper below then types a full ten-digit one
		// before going on to the agreement.
		type(prelogin, R.id.et_phonenumber, "916555");
		prelogin.findViewById(R.id.btn_submit).performClick();
		assertEquals(AlertMessages.MSG_VALID_PRIMARYPHONE, alert());
		payWithAVisaCard(prelogin);
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		// The amount field is still empty, so the first payment tap asks for it.
		assertEquals("Please enter payment amount", alert());

		type(prelogin, R.id.et_total_payment_amount, "40");
		// A two-digit CVV on a Visa card is refused.
		type(prelogin, R.id.et_cvv_code, "12");
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		assertEquals("Selected Card requires 3 digit CVV Number", alert());

		type(prelogin, R.id.et_cvv_code, "123");
		type(prelogin, R.id.et_cardnumber, "");
		// The card field is cleared and keyed in again one character at a time. The Visa check
		// alerts while the number is being keyed, before any submit, and again on submit.
		keyIn(prelogin, R.id.et_cardnumber, "4111111111111112");
		assertEquals("Invalid Visa card # entered! Please provide a valid card #", alert());
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		assertEquals("Invalid Visa card # entered! Please provide a valid card #", alert());
		idle();
		// After the looper runs, no payment was recorded and the account's balance is still 95.00.
		assertEquals(0, portal.data().object("preloginrequests").getAsJsonArray("Payments").size());
		assertEquals(95.00, portal.data().object("preloginrequests").getAsJsonObject("Balances").get("200200001")
				.getAsDouble(), 0.001);
	}

	/** From step 1 with the account typed: a valid phone, the agreement, then step 2 with a Visa card, expiry and CVV. */
	private void payWithAVisaCard(Prelogin_Screen prelogin) {
		type(prelogin, R.id.et_phonenumber, "9165550177");
		prelogin.findViewById(R.id.btn_submit).performClick();
		waitUntil("the agreement", () -> fragment(prelogin, "Prelogin_Paybill_agreement") != null
				&& fragment(prelogin, "Prelogin_Paybill_agreement").isResumed());
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		// Step 2 counts as ready once the account's address appears in it; that is this account's
		// prefilled address.
		waitUntil("step 2", () -> "731 Orchard Lane".equals(shown(prelogin, R.id.et_account_address)));
		// The expiry, CVV and card number are set here, but not the amount, which each calling
		// test sets or leaves empty.
		expiry(prelogin, 2030, 2);
		type(prelogin, R.id.et_cvv_code, "123");
		keyIn(prelogin, R.id.et_cardnumber, "4111111111111111");
	}

	@Test
	public void aPaymentAmountThatIsNotANumberIsAskedForAgain() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_DASHBOARD_Lbl_PayBill"));
		waitUntil("step 1", () -> shown(prelogin, R.id.et_accountnumber) != null);
		type(prelogin, R.id.et_accountnumber, "200200001");
		payWithAVisaCard(prelogin);
		// A lone dot is not a number and is treated like an empty amount, so nothing is sent.
		type(prelogin, R.id.et_total_payment_amount, ".");
		prelogin.findViewById(R.id.btn_make_payment).performClick();
		assertEquals("Please enter payment amount", alert());
		idle();
		assertEquals(0, portal.data().object("preloginrequests").getAsJsonArray("Payments").size());
	}

	@Test
	public void aMessageAboutProgramsAlsoNeedsCityZipAndTheTerms() {
		Prelogin_Screen prelogin = startApp();
		tapText(prelogin, label("ML_ConnectMe_dropdn_txt_Contact"));
		waitUntil("Contact Us", () -> fragment(prelogin, "Prelogin_ContactUs_Home") != null
				&& fragment(prelogin, "Prelogin_ContactUs_Home").isResumed());
		prelogin.findViewById(R.id.ll_customer_support).performClick();
		waitUntil("the topics", () -> fragment(prelogin, "Prelogin_ContactUs_ContactSupport") != null
				&& !Prelogin_ContactUs_ContactSupport.topiclist.isEmpty() && alert() == null);
		prelogin.findViewById(R.id.rel_topic).performClick();
		ListView topics = list(prelogin, "TopicList_Fragment", R.id.lv_common);
		topics.performItemClick(row(topics, 1), 1, 1);
		idle();
		// Topic row 1 is a programs topic and shows the extra block of city, zip and terms fields.
		assertEquals(View.VISIBLE, prelogin.findViewById(R.id.ll_program).getVisibility());
		type(prelogin, R.id.et_name, "Lena Park");
		type(prelogin, R.id.et_email, "lena.park@example.com");
		type(prelogin, R.id.et_phone, "4155550166");
		type(prelogin, R.id.et_subject, "Turf replacement");
		type(prelogin, R.id.et_comment, "I would like to join the turf program.");
		prelogin.findViewById(R.id.bt_submit).performClick();
		assertEquals(AlertMessages.MSG_CITY_NAME_BLANK, alert());
		type(prelogin, R.id.et_city, "Bayview");
		// A three-digit zip gets the same message as a blank one.
		type(prelogin, R.id.et_zipcode, "941");
		prelogin.findViewById(R.id.bt_submit).performClick();
		assertEquals(AlertMessages.MSG_ZIP_CODE_BLANK, alert());
		type(prelogin, R.id.et_zipcode, "94107");
		prelogin.findViewById(R.id.bt_submit).performClick();
		assertEquals("Please accept the terms and conditions of the program", alert());
		// No message has been stored while the terms are unaccepted, even though every field is
		// filled in.
		assertEquals(0, portal.data().object("preloginrequests").getAsJsonArray("Messages").size());

		((CheckBox) prelogin.findViewById(R.id.cb_termcondition)).setChecked(true);
		prelogin.findViewById(R.id.bt_submit).performClick();
		waitUntil("the answer", () -> alert() != null && alert().startsWith("Thank you. Your message has been sent"));
		JsonObject message = portal.data().object("preloginrequests").getAsJsonArray("Messages").get(0).getAsJsonObject();
		// For a programs topic the stored message uses these field names: the topic title, the
		// zip, the terms flag as text, and the sender's name under PersonNameT.
		assertEquals("Programs", message.get("Title").getAsString());
		assertEquals("94107", message.get("zipcode").getAsString());
		assertEquals("true", message.get("Term_Condition").getAsString());
		assertEquals("Lena Park", message.get("PersonNameT").getAsString());
	}

	// ---- helpers ----

	private static void idle() {
		// Runs the main looper's queued work, so dialogs, fragment changes and list updates
		// started by a tap happen before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment fragment(Prelogin_Screen prelogin, String tag) {
		// Returns null until a fragment with that tag has been added; callers also check isResumed
		// because a fragment that is found may not be showing yet.
		return prelogin.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static GoogleMap map(Prelogin_Screen prelogin, String tag) {
		// Waits until the fragment is resumed, so its child map fragment exists, then reads the
		// map that the map fragment holds.
		waitUntil(tag, () -> fragment(prelogin, tag) != null && fragment(prelogin, tag).isResumed());
		SupportMapFragment mapFragment = (SupportMapFragment) fragment(prelogin, tag).getChildFragmentManager()
				.findFragmentById(R.id.map);
		return mapFragment.getMap();
	}

	private static ListView list(Prelogin_Screen prelogin, String tag, int id) {
		// First waits for the fragment to resume, then for the list to have an adapter and at
		// least one row view, so callers read loaded data.
		waitUntil(tag, () -> fragment(prelogin, tag) != null && fragment(prelogin, tag).isResumed());
		ListView list = (ListView) fragment(prelogin, tag).getView().findViewById(id);
		waitUntil("the rows of " + tag, () -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	/** The rows the list shows now (laid out as the screen draws them). */
	private static View row(ListView list, int position) {
		// ListView creates row views only during layout. Idling and then forcing a 480 by 2000
		// pixel measure and layout makes the rows match the adapter's current data.
		idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// Child indexes count from the first visible row. With the list scrolled to the top,
		// position 2 is child 2, and a position whose row does not fit in the 2000 pixels gives
		// null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		// With no adapter the count is 0 and the list is empty.
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		for (int i = 0; i < n; i++) {
			View row = row(list, i);
			if (row == null) {
				break; // the list has not yet shown what its adapter now holds
			}
			// Each outage row's title comes from its title view; reading stops at the first row
			// that is not laid out.
			titles.add(((TextView) row.findViewById(R.id.tv_outagetitle)).getText().toString());
		}
		return titles;
	}

	private static void search(Prelogin_Screen prelogin, String tag, String text) {
		SearchView sv = (SearchView) fragment(prelogin, tag).getView().findViewById(R.id.sv_search);
		assertTrue(sv.isShown());
		// Passing true submits the query, which runs the screen's search just as pressing search
		// on the keyboard does.
		sv.setQuery(text, true);
		idle();
	}

	private static String detailText(Prelogin_Screen prelogin, int id) {
		// The outage detail is found by tag; the assert fails with a readable name if it has not
		// opened.
		Fragment detail = fragment(prelogin, "PreLogin_Outage_ListDetail_Fragment");
		assertNotNull("the outage detail", detail);
		return ((TextView) detail.getView().findViewById(id)).getText().toString();
	}

	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		idle();
		// Reads the text view with this id in each row, one row per adapter item. Unlike titles,
		// it has no stop for a row that is not laid out.
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		for (int i = 0; i < n; i++) {
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The text of the view with this id in the fragment the container shows now. */
	private static String shown(Prelogin_Screen prelogin, int id) {
		// Only the fragment now in the main container counts. The result is null when there is no
		// fragment, no view, or no view with that id, and EditText fields are read too because
		// they are TextViews.
		Fragment current = prelogin.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
		View v = current == null || current.getView() == null ? null : current.getView().findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static String title(Prelogin_Screen prelogin) {
		// Reads the screen's module header text.
		return ((TextView) prelogin.findViewById(R.id.tv_modulename)).getText().toString();
	}

	private JsonObject promotion(String id) {
		// A linear search of the portal's promotions for a matching PromotionId string; it returns
		// null if none has that id.
		for (JsonElement e : portal.data().object("preloginefficiency").getAsJsonArray("Promotions")) {
			if (e.getAsJsonObject().get("PromotionId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String alert() {
		// Returns null when no alert dialog exists or the latest one has been dismissed, so waits
		// can check that an old alert is gone. String.valueOf turns a missing message into the
		// text "null".
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Picks the card's expiry month in the step-2 date picker, as a user does. */
	private static void expiry(Prelogin_Screen prelogin, int year, int month) {
		// The date row opens a dialog fragment tagged datePicker; idle lets it show before its
		// dialog is read.
		prelogin.findViewById(R.id.rel_maindate).performClick();
		idle();
		DialogFragment picker = (DialogFragment) fragment(prelogin, "datePicker");
		DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
		// DatePicker months start at 0 and the day is fixed at 1, so a month of 6 becomes 5, which
		// is June.
		dialog.getDatePicker().updateDate(year, month - 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the reason list of the service request and picks the reason in that row. */
	private static void reason(Prelogin_Screen prelogin, int position) {
		// The row tap opens the reason list fragment. The pick passes the position as the id too,
		// as the contact topic test does.
		prelogin.findViewById(R.id.rel_reason).performClick();
		ListView reasons = list(prelogin, "ReasonList_Fragment", R.id.lv_common);
		reasons.performItemClick(row(reasons, position), position, position);
		idle();
	}

	/** Picks the next weekday after tomorrow, 10:30, in the service request's date dialog. */
	private static String pickServiceDate(Prelogin_Screen prelogin) {
		// Formats the same day as month/day/year followed by the fixed 10:30 AM. It asserts that
		// the form shows this text and returns it, so the test can compare it with the stored
		// DateTime.
		Calendar day = weekday();
		pickServiceDate(prelogin, day, 10, 30);
		String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime()) + " 10:30 AM";
		assertEquals(date, shown(prelogin, R.id.tv_date_detail));
		return date;
	}

	private static Calendar weekday() {
		// Starts two days from now and skips forward past weekends. From a Thursday, +2 gives a
		// Saturday, and the loop moves on to Sunday and then Monday; from a Monday it stays on
		// Wednesday.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			day.add(Calendar.DATE, 1);
		}
		return day;
	}

	/** Sets the day and time in the service request's date and time dialog and taps OK. */
	private static void pickServiceDate(Prelogin_Screen prelogin, Calendar day, int hour, int minute) {
		// The tap opens a plain dialog, which is read as the latest one after idle; the TabHost
		// shadows above let its tabs build.
		prelogin.findViewById(R.id.ll_maindate).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(minute);
		// OK hands the date and time to the form; idle lets any refusal alert or the date text
		// appear before the caller checks.
		dialog.findViewById(R.id.btn_ok).performClick();
		idle();
	}

	private JsonObject serviceRequest(int i) {
		// The i-th service request in the order the portal received them.
		return portal.data().object("preloginrequests").getAsJsonArray("ServiceRequests").get(i).getAsJsonObject();
	}

	/** Opens the water-waste problem list and picks the problem in that row. */
	private static void problem(Report_Water_Waste_Screen waste, int position) {
		// Opens the problem list fragment by tapping its row; idle lets the fragment add its list
		// before it is read by tag.
		waste.findViewById(R.id.rel_problemdetail).performClick();
		idle();
		ListView problems = (ListView) waste.getSupportFragmentManager()
				.findFragmentByTag("ReportWaterWaste_problem_list_fragment").getView().findViewById(R.id.lv_common);
		// Picks by position and passes the position as the id; the first report's row 1 is then
		// stored as TopicId 2.
		problems.performItemClick(row(problems, position), position, position);
		idle();
	}

	/** Submits the water-waste report and confirms the address the phone's geocoder is asked for. */
	private static void submitVerified(Report_Water_Waste_Screen waste, PausedExecutorService background) {
		// The first tap must ask to verify the address, with the text taken from the label store
		// in English. OK on that dialog starts the lookup and send.
		waste.findViewById(R.id.bt_submit).performClick();
		idle();
		assertEquals(DBHelper.getInstance(waste).getLabelText("ML_Msg_VerifyAdr", "EN"), alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Up to five rounds of looper, background and looper let each AsyncTask run and post its
		// result, which may start the next one. The loop stops early once the thank-you alert
		// shows.
		for (int i = 0; i < 5 && (alert() == null || !alert().startsWith("Thank you for reporting")); i++) {
			idle();
			background.runAll();
			idle();
		}
		// The alert text is the failure message, so a wrong or missing answer shows what was on
		// screen.
		assertTrue(alert(), alert().startsWith("Thank you for reporting water waste"));
	}

	private JsonObject wasteReport(int i) {
		// The i-th water-waste report in the order the portal received them.
		return portal.data().object("preloginrequests").getAsJsonArray("WaterWasteReports").get(i).getAsJsonObject();
	}

	/** Taps the microphone and hands the app what the phone's speech recognizer heard. */
	private static void say(Prelogin_Screen prelogin, String words) {
		prelogin.findViewById(R.id.iv_microphone).performClick();
		// The microphone may start other activities for a result first, so the queue is read until
		// the speech recognizer's intent turns up.
		ShadowActivity.IntentForResult asked = shadowOf(prelogin).getNextStartedActivityForResult();
		while (!RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.intent.getAction())) {
			asked = shadowOf(prelogin).getNextStartedActivityForResult();
		}
		// The recognizer's results hold the phrase first and an extra guess second, so the app
		// must use the first result.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(List.of(words, "something else")));
		shadowOf(prelogin).receiveResult(asked.intent, Activity.RESULT_OK, heard);
		idle();
	}

	/** Types the text one character at a time, as a keyboard does. */
	private static void keyIn(Prelogin_Screen prelogin, int id, String text) {
		EditText field = (EditText) prelogin.findViewById(id);
		for (char c : text.toCharArray()) {
			// Appending one char at a time fires the field's text watchers once per character,
			// which is how the Visa check runs while the number is being keyed.
			field.getText().append(c);
		}
		idle();
	}

	private static BadgeView badge(Prelogin_Screen prelogin) {
		// Walks the window's views in the order all() lists them and returns the first visible
		// badge, or null before any badge is shown.
		for (View v : all(prelogin.getWindow().getDecorView())) {
			if (v instanceof BadgeView && v.getVisibility() == View.VISIBLE) {
				return (BadgeView) v;
			}
		}
		return null;
	}

	private static List<View> all(View root) {
		List<View> views = new ArrayList<>();
		// Lists the root first, then each child's subtree in child order, so a parent always comes
		// before its descendants.
		views.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) root).getChildAt(i)));
			}
		}
		return views;
	}

	private static void assertShows(Prelogin_Screen prelogin, String text) {
		// The message names the missing text, and the text only has to be present somewhere in the
		// window.
		assertNotNull("the screen shows \"" + text + "\"", findText(prelogin.getWindow().getDecorView(), text));
	}
}
