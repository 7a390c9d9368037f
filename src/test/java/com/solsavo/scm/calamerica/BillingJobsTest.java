/*
 * Drives the billing screens end to end from a real log-in against the test portal, then checks
 * both what the screens show and what the portal's records hold afterwards. Each test logs in
 * through the inherited helpers, moves through screens by clicks, list item clicks, dialogs and
 * date pickers, and waits with waitUntil wherever the app loads or posts on background threads.
 * Assertions read the portal's account record through account() and its payment methods through
 * methods(). These are looked up again on every call, so a wait can watch them change. Several
 * tests edit the portal data before logging in, so the app loads the edited values.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.scm.calamerica.Handler.Billingparser;
import com.solsavo.scm.calamerica.fragments.Add_Payment_Method_Fragment;
import com.solsavo.scm.calamerica.fragments.Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm.calamerica.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm.calamerica.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm.calamerica.fragments.Billing_Payment_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm.calamerica.fragments.Card_Type_Fragment;
import com.solsavo.scm.calamerica.fragments.Paybill_payments_credits_Fragment;
import com.solsavo.scm.calamerica.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm.calamerica.fragments.PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm.calamerica.fragments.Payment_creditandcard_details_Fragment;
import com.solsavo.scm.calamerica.fragments.RecurringBill;
import com.solsavo.scm.calamerica.fragments.UtilityBillFragment;
import com.solsavo.scm.calamerica.fragments.UtilityBillScheduleFragment1;
import com.solsavo.scm.calamerica.fragments.UtilityBillScheduleFragment2;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.CreditCardValidation;
import com.solsavo.scm.calamerica.utilities.DataEncryptDecrypt;
import com.solsavo.scm.calamerica.utilities.DatePickerDialog;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.portal.calls.BillingCalls;
import standin.portal.calls.EfficiencyAreaCalls;

/**
 * The billing jobs B1-B10 (Billing_Screen from the Dashboard's Billing tile, payment methods from
 * My Account), each from a real log-in, against the portal stand-in.
 */
public class BillingJobsTest extends AppTestCase {

	/**
	 * Account number that account() and the like check look up in the portal data; the PDF test
	 * also expects it printed on the bill.
	 */
	private static final String MARIA_ACCOUNT = "100100001";

	/**
	 * Compares the due date on the billing home with the account's stored BillDueDate, reformatted
	 * to the long form the screen uses.
	 */
	@Test
	public void B1_billingHomeShowsTheNextDueDateAndTheCardsOfTheFeatures() throws Exception {
		Billing_Screen billing = openBilling();
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		// The due date is filled only after the bill arrives from the portal, so the test waits
		// for any text before comparing.
		waitUntil("due date", () -> due.getText().length() > 0);
		String stored = str(account(), "BillDueDate");
		// Rebuilds the displayed form from the stored MM/dd/yyyy value: the month name comes from
		// the default locale, the day is parsed as an int so a leading zero drops ("07" becomes
		// "7"), and the year is everything from index 6.
		String expected = new SimpleDateFormat("MMMM", Locale.getDefault()).format(new SimpleDateFormat("MM/dd/yyyy").parse(stored))
				+ " " + Integer.parseInt(stored.substring(3, 5)) + ", " + stored.substring(6);
		assertEquals(expected, due.getText().toString());
		// The four cards that lead to the utility bill, the payment history, the budget and the
		// recurring payment must all be shown.
		for (int id : new int[] {R.id.cv_utility, R.id.cv_payment, R.id.cv_budget, R.id.cv_recurring_bill}) {
			assertEquals(View.VISIBLE, billing.findViewById(id).getVisibility());
		}
	}

	@Test
	public void B2_utilityBillShowsChargesPerUtilityTotalsAndTheRatePopUp() {
		Billing_Screen billing = openBilling();
		UtilityBillFragment bill = openUtilityBill(billing);
		View v = bill.getView();
		JsonObject a = account();
		// The summary fields are the stored strings with a "$" in front, so any change in the
		// app's amount formatting shows up here.
		assertEquals("$" + str(a, "CurrentCharges"), text(v, R.id.tv_current_charges_detail));
		assertEquals("$0.00", text(v, R.id.tv_unpaid_charges_detail));
		assertEquals(str(a, "BillDueDate"), text(v, R.id.tv_duedate_detail));
		assertEquals("$" + str(a, "Balance"), text(v, R.id.tv_total_amount_due_detail));
		ListView rows = v.findViewById(R.id.lv_powerbill);
		// The water tab is the one shown first. Each row reads title=value, and the total row is
		// the sum of the two charge rows: 38.60 + 7.50 = 46.10.
		assertEquals(Arrays.asList("Total usage=14 HCF", "Water Charge=38.60", "Sewer Charge=7.50", "Total charges=$46.10"),
				rowTexts(rows, R.id.tv_title, R.id.tv_value));

		// Switching to the power tab refills the same ListView, so the rows are read again from
		// its adapter.
		v.findViewById(R.id.li_power_tab).performClick();
		List<String> power = rowTexts(rows, R.id.tv_title, R.id.tv_value);
		assertEquals("Total Power Charges=$84.20", power.get(power.size() - 1));
		assertEquals("$84.20", text(v, R.id.tv_total_amount));

		// The total row is built fresh from the adapter, because the list is never laid out in
		// this test; tapping its icon is what opens the rate pop-up.
		View totalRow = rows.getAdapter().getView(power.size() - 1, null, rows);
		totalRow.findViewById(R.id.iv_totalchargesicon).performClick();
		idle();
		// The pop-up is a support fragment added under the tag "popup_dialog", so it is found
		// through the fragment manager and not as a Dialog.
		Fragment popup = billing.getSupportFragmentManager().findFragmentByTag("popup_dialog");
		assertNotNull("the rate pop-up is open", popup);
		ListView rates = popup.getView().findViewById(R.id.lv_ratelist);
		List<String> tiers = new ArrayList<>();
		// Positions whose item is null make no tier row. Each tier is read as "tier range rate"
		// from a row view built on demand.
		for (int i = 0; i < rates.getAdapter().getCount(); i++) {
			Object item = rates.getAdapter().getItem(i);
			if (item != null) {
				View row = rates.getAdapter().getView(i, null, rates);
				tiers.add(text(row, R.id.tv_tier_value) + " " + text(row, R.id.tv_range_value) + " " + text(row, R.id.tv_rate_value));
			}
		}
		assertEquals(Arrays.asList("Tier 1 0-500 $0.13", "Tier 2 501-1000 $0.16"), tiers);
	}

	/** A bill with no gas lines (a null gas description) still lists the other utilities' lines. */
	@Test
	public void aBillWithoutGasLinesStillListsThePowerLines() throws Exception {
		// Builds the encrypted envelope that the parser reads. Each description is a JSON string
		// nested inside the JSON array, which is why its quotes are escaped twice.
		JSONObject envelope = new JSONObject();
		envelope.put("GetBillMobResult", new DataEncryptDecrypt().Encrypt("[{\"BillingId\":\"1\","
				+ "\"ElectricDescription\":\"[{\\\"Key\\\":\\\"Energy\\\",\\\"Value\\\":\\\"84.20\\\"}]\",\"WaterDescription\":\"[]\","
				+ "\"OtherDescription\":\"[]\",\"GasDescription\":null,\"PaymentDetails\":\"[]\"}]", Constant.EncryptDecryptKey));
		Billingparser parser = new Billingparser();
		// GasDescription is a JSON null, not an empty list, so the parser has to get past it and
		// still fill the other utilities' lists.
		parser.setParserObjIntoObj(envelope.toString());
		assertEquals(1, parser.fetchJobsList().size());
		assertEquals("Energy", parser.fetchJobsList().get(0).getPowerList().get(0).getKey());
	}

	@Test
	public void B3_paymentsAndCreditsListTheBillsPayments() {
		Billing_Screen billing = openBilling();
		UtilityBillFragment bill = openUtilityBill(billing);
		// The bill's payment count is expected to read 1, matching the single payment the list
		// below should show.
		assertEquals("1", text(bill.getView(), R.id.tv_paymentscount));
		bill.rel_payments.performClick();
		idle();
		Paybill_payments_credits_Fragment payments = fragment(billing, Paybill_payments_credits_Fragment.class);
		ListView list = payments.getView().findViewById(R.id.lv_payments_credit_detail);
		// The list gets its adapter only once the payments load, so the test waits on the adapter
		// rather than on the fragment.
		waitUntil("the payments", () -> list.getAdapter() != null);
		// Each row reads date=amount; the one payment carries the account's BillDate.
		assertEquals(Arrays.asList(str(account(), "BillDate") + "=$40.00"),
				rowTexts(list, R.id.tv_payments_date, R.id.tv_payments_value));
	}

	@Test
	public void B4_billPdfOpensInAViewerThroughTheAppsProvider() throws Exception {
		Billing_Screen billing = openBilling();
		UtilityBillFragment bill = openUtilityBill(billing);
		bill.rel_pdfview.performClick();
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the polled value is saved
		// inside the condition instead of being fetched again afterwards.
		waitUntil("the viewer chooser", () -> (started[0] = shadowOf(billing).getNextStartedActivity()) != null);
		// The app starts a chooser, and the viewer intent it wraps sits in EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
		Intent view = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", view.getType());
		// The PDF is handed out as a content URI under the app's provider authority, which is what
		// lets the content resolver open it below.
		assertEquals("com.solsavo.scm.calamerica.utilities", view.getData().getAuthority());
		String pdf;
		try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
			// ISO_8859_1 maps every byte to exactly one char, so the binary PDF reads without
			// decoding errors and its text can still be searched.
			pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		assertTrue(pdf.startsWith("%PDF-"));
		// PDF text operands are written in parentheses, so these checks match whole literal
		// strings that were drawn on the page.
		assertTrue(pdf.contains("(Account " + MARIA_ACCOUNT + ")"));
		assertTrue(pdf.contains("(Total amount due $" + str(account(), "Balance") + " by " + str(account(), "BillDueDate") + ")"));
	}

	@Test
	public void B5_payPartOfTheBillNowThenScheduleASecondPayment() {
		Billing_Screen billing = openBilling();
		// BigDecimal keeps the subtraction exact, so the expected remainder matches the portal's
		// two-decimal string.
		BigDecimal before = new BigDecimal(str(account(), "Balance"));
		UtilityBillScheduleFragment2 step2 = payToStep2(billing, "20");
		// The authorized amount is expected in the one-decimal form "$20.0", unlike the
		// two-decimal amounts elsewhere.
		assertEquals("$20.0", text(step2.getView(), R.id.tv_amount_authorized_value));
		// The security code has to be filled before Next posts the payment.
		type(step2.getView(), R.id.et_security_code_value, "123");
		step2.getView().findViewById(R.id.btn_next).performClick();
		Paybill_thanksdetail_Fragment thanks = waitForFragment(billing, "paybill_thanxdetail_fragment");
		// The remainder is the old balance minus the payment, e.g. 100.00 − 20.00 gives "80.00".
		// toPlainString keeps it out of exponent form.
		String remaining = before.subtract(new BigDecimal("20.00")).toPlainString();
		assertEquals("$" + remaining, text(thanks.getView(), R.id.tv_remainingbalance_detail));
		// The portal's own balance must drop by the same amount the thanks screen reports.
		assertEquals(remaining, str(account(), "Balance"));
		JsonObject paid = lastPayment();
		assertEquals("20.00", str(paid, "Water"));
		// The transaction id on the thanks screen must be the one the portal stored with the
		// payment.
		assertEquals(text(thanks.getView(), R.id.tv_transactionid_detail), str(paid, "TransactionId"));

		thanks.getView().findViewById(R.id.btn_ok).performClick();
		// OK on the thanks screen starts a new Billing_Screen; the variable is switched to that
		// instance so the second payment runs on it.
		billing = next(billing, Billing_Screen.class);
		step2 = payToStep2(billing, "10");
		// The schedule icon opens the app's own DatePickerDialog inside a DialogFragment tagged
		// "datePicker".
		step2.getView().findViewById(R.id.iv_schedule_date).performClick();
		idle();
		// Three days ahead makes the chosen date lie in the future.
		LocalDate later = LocalDate.now().plusDays(3);
		DatePickerDialog picker = (DatePickerDialog) ((android.support.v4.app.DialogFragment) billing.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// DatePicker months are zero-based, hence the minus one.
		picker.getDatePicker().updateDate(later.getYear(), later.getMonthValue() - 1, later.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		String date = later.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		// The chosen date appears on step 2 in MM/dd/yyyy, the same form the portal stores.
		assertEquals(date, text(step2.getView(), R.id.tv_payment_schedule_date_value));
		type(step2.getView(), R.id.et_security_code_value, "123");
		step2.getView().findViewById(R.id.btn_next).performClick();
		thanks = waitForFragment(billing, "paybill_thanxdetail_fragment");
		// For a scheduled payment the thanks screen's remaining-balance line ends with the
		// scheduled date.
		assertTrue(text(thanks.getView(), R.id.tv_remainingbalance_detail).endsWith(date));
		JsonObject scheduled = lastPayment();
		assertEquals("Scheduled", str(scheduled, "Status"));
		assertEquals(date, str(scheduled, "Date"));
		assertEquals("10.00", str(scheduled, "Amount"));
		// A scheduled payment is recorded with Status "Scheduled" but does not lower the balance,
		// which stays at what the first payment left.
		assertEquals(remaining, str(account(), "Balance"));
	}

	@Test
	public void B5_aPaymentThatEndsAfterTheScreenIsRotatedIsPostedWithoutACrash() {
		Billing_Screen billing = openBilling();
		UtilityBillScheduleFragment2 step2 = payToStep2(billing, "20");
		type(step2.getView(), R.id.et_security_code_value, "123");
		step2.getView().findViewById(R.id.btn_next).performClick();
		// Rebuilds the activity while the payment call is still in flight, so its result comes
		// back to a screen that has been replaced.
		billing.recreate();
		// Lets the in-flight payment finish and deliver its result after the rebuild; any
		// exception raised while delivering it would surface here.
		finishBackgroundWork();
		// The payment still reaches the portal with its water amount.
		assertEquals("20.00", str(lastPayment(), "Water"));
	}

	@Test
	public void B6_paymentExtensionRequestReachesThePortal() {
		Billing_Screen billing = openBilling();
		UtilityBillFragment bill = openUtilityBill(billing);
		bill.getView().findViewById(R.id.tv_requestquery).performClick();
		idle();
		AlertDialog confirm = alert();
		// The confirmation message is the localized label from the app's database, looked up
		// through label().
		assertEquals(label("ML_Billing_Alert_PaymentExtensionForSelectedBills"), message(confirm));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The request is posted in the background, so the test waits for exactly one entry in the
		// portal's ExtensionRequests.
		waitUntil("the extension request", () -> account().getAsJsonArray("ExtensionRequests").size() == 1);
		JsonObject request = account().getAsJsonArray("ExtensionRequests").get(0).getAsJsonObject();
		// The request must carry the billing id of the current bill.
		assertEquals(str(account(), "BillingId"), str(request, "BillingId"));
	}

	@Test
	public void B7_paymentMethodsListSetDefaultAddCardAndBankUpdateAndDelete() {
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		tapTile(dashboard, label("ML_DASHBOARD_Lbl_MyAccount"));
		Myaccount_Screen account = next(dashboard, Myaccount_Screen.class);
		ListView list = openPaymentMethods(account);
		// Cards are listed before bank accounts, each with a masked number, so row 1 is the bank
		// account.
		assertEquals(Arrays.asList("Visa=************1111", "Bayview Community Bank=********0551"),
				rowTexts(list, R.id.tv_cardname_details, R.id.tv_cardnumber_detail));

		// set default: tap the bank account
		list.performItemClick(null, 1, 1);
		// Tapping the bank row saves it as the default in the background; 8001 is the bank's id in
		// the portal data.
		waitUntil("the default saved", () -> str(methods(), "DefaultPayId").equals("8001"));
		// Pay type "2" marks a bank account; B9 shows "1" stored for a card.
		assertEquals("2", str(methods(), "DefaultPayType"));

		// add a card, choosing its type on the card-type screen
		list = openPaymentMethods(account);
		Addnewpaymentmethod_creditcard_Fragment add = openAddMethod(account, list, R.id.ll_credit);
		View form = add.getView();
		type(form, R.id.et_cardname, "Maria Lopez");
		// Typed one digit at a time so the field's per-keystroke handling runs, as it does for a
		// real user.
		typeDigits(form.findViewById(R.id.et_cardnumber), "5555555555554444");
		form.findViewById(R.id.ll_card_type).performClick();
		idle();
		fragment(account, Card_Type_Fragment.class).getView().findViewById(R.id.ll_mastercard).performClick();
		idle();
		// The type chosen on the card-type screen is written back into the add form, which is
		// still open underneath.
		assertEquals("Master Card", text(form, R.id.tv_card_type));
		// Picks March 2031; the portal then holds the month as "03" and the year as its last two
		// digits, "31".
		pickExpiry(account, form, 2031, 3);
		type(form, R.id.et_securitycode, "321");
		form.findViewById(R.id.btn_add_card).performClick();
		// The new card is appended, so it becomes index 1 of the portal's Cards.
		waitUntil("the card added", () -> methods().getAsJsonArray("Cards").size() == 2);
		JsonObject card = methods().getAsJsonArray("Cards").get(1).getAsJsonObject();
		assertEquals("5555555555554444", str(card, "CardNumber"));
		assertEquals("03", str(card, "ExpiryMonth"));
		assertEquals("31", str(card, "ExpiryYear"));
		// Closes the success message so the next alert() call does not find it.
		okLatestAlert();

		// add a bank account: an unknown routing number is refused, a known one names the bank
		list = waitForList(account);
		// The payment-methods list has to be shown again before the add option can be reached.
		add = openAddMethod(account, list, R.id.ll_bank_account);
		form = add.getView();
		type(form, R.id.et_routingnumber, "123456789");
		form.findViewById(R.id.iv_validate).performClick();
		// An unknown routing number is refused with the app's invalid-routing message, and no bank
		// name is filled in.
		assertEquals(AlertMessages.MSG_ROUTING_NUMBER_INVALID, message(alert()));
		okLatestAlert();
		type(form, R.id.et_routingnumber, "555123458");
		form.findViewById(R.id.iv_validate).performClick();
		// A copy of form is needed because the lambda may only use effectively final locals and
		// form is reassigned in this method.
		View bankForm = form;
		// A known routing number makes the app fill the bank name after a lookup, so the test
		// waits for it.
		waitUntil("the bank name", () -> text(bankForm, R.id.et_bankname).length() > 0);
		assertEquals("Harbor Savings and Loan", text(form, R.id.et_bankname));
		type(form, R.id.et_actholdername, "Maria Lopez");
		type(form, R.id.et_bankactnumber, "88001234");
		form.findViewById(R.id.btn_add_bank).performClick();
		// The new bank account is appended to the portal's Banks.
		waitUntil("the bank account added", () -> methods().getAsJsonArray("Banks").size() == 2);
		okLatestAlert();

		// update the new card's name (long press, Update)
		list = waitForList(account);
		// Row 1 is the card added above. In the choice dialog the positive button is Update.
		longPress(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		PaymentInfo_Update_CardorBank_Fragment update = waitForFragment(account, "paymentinfo_update_fragment");
		type(update.getView(), R.id.et_cardname, "Maria T Lopez");
		type(update.getView(), R.id.et_securitycode, "321");
		// The header's edit-mode text acts as the save button for the update form.
		account.findViewById(R.id.tv_editmode).performClick();
		waitUntil("the card updated", () -> str(methods().getAsJsonArray("Cards").get(1).getAsJsonObject(), "NameOfCard")
				.equals("Maria T Lopez"));
		// Updating the name leaves the stored card number untouched.
		assertEquals("5555555555554444", str(methods().getAsJsonArray("Cards").get(1).getAsJsonObject(), "CardNumber"));
		okLatestAlert();

		// delete the first card (long press, Delete, Yes)
		list = openPaymentMethods(account);
		// The negative button of the same choice is Delete, which leads to a yes/no confirmation.
		longPress(list, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the card deleted", () -> methods().getAsJsonArray("Cards").size() == 1);
		// The first card is removed and the added card, id 7002, becomes the only one left.
		assertEquals("7002", str(methods().getAsJsonArray("Cards").get(0).getAsJsonObject(), "CreditCardId"));
		okLatestAlert();
		// A copy of list is needed because the lambda may only use effectively final locals.
		ListView after = list;
		// After the delete the list reloads with 3 rows: one card and two bank accounts.
		waitUntil("the list reloaded", () -> after.getAdapter().getCount() == 3);
	}

	@Test
	public void B7_updatingADiscoverCardShowsItsType() {
		// A deep copy, so changing the id, type and number does not touch the first card. It is
		// added before log-in so the app loads it.
		JsonObject discover = methods().getAsJsonArray("Cards").get(0).getAsJsonObject().deepCopy();
		discover.addProperty("CreditCardId", "7009");
		discover.addProperty("CardType", "Discover");
		discover.addProperty("CardNumber", "6011111111111117");
		methods().getAsJsonArray("Cards").add(discover);
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		tapTile(dashboard, label("ML_DASHBOARD_Lbl_MyAccount"));
		Myaccount_Screen account = next(dashboard, Myaccount_Screen.class);
		ListView list = openPaymentMethods(account);
		// The copied card sits at index 1 of the cards, and cards come first in the list, so row 1
		// is the Discover card.
		longPress(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		PaymentInfo_Update_CardorBank_Fragment update = waitForFragment(account, "paymentinfo_update_fragment");
		assertEquals("Discover", text(update.getView(), R.id.tv_card_type));
	}

	@Test
	public void B8_historyListsBillsAndPaymentsAndFiltersByDates() {
		Billing_Screen billing = openBilling();
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_payment).performClick();
		idle();
		BillingHistory_All_Fragment history = waitForFragment(billing, "billingHistory_All_Fragment");
		ListView list = history.getView().findViewById(R.id.lv_histroiesResult);
		// With no filter the history shows bills and payments together, 16 rows, which the tabs
		// below split into 8 and 8.
		waitUntil("all rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		// Two layout passes: the first binds the rows, the second rebinds recycled ones, so any
		// error in reusing a row shows up before the tabs are switched.
		layOut(list);
		layOut(list);
		// The tab fields are read straight from the fragment, and each tap replaces the adapter's
		// contents with that tab's rows.
		history.ll_billing.performClick();
		waitUntil("the bills", () -> list.getAdapter().getCount() == 8);
		history.ll_payment.performClick();
		waitUntil("the payments", () -> list.getAdapter().getCount() == 8);
		history.ll_all.performClick();
		waitUntil("all rows again", () -> list.getAdapter().getCount() == 16);

		// filter From - To: the bills of 4 and 2 months ago and what lies between
		JsonArray bills = account().getAsJsonArray("Bills");
		String from = str(bills.get(3).getAsJsonObject(), "Date");
		String to = str(bills.get(1).getAsJsonObject(), "Date");
		// Position 3 of the period list is From - To, the only choice that shows the two date
		// fields.
		BillingHistory_Filter_Fragment filter = openFilter(billing, 3);
		pickDate(billing, filter.getView().findViewById(R.id.tv_fromdate), from);
		pickDate(billing, filter.getView().findViewById(R.id.tv_todate), to);
		// With the filter form open, the header's edit-mode text applies the filter.
		billing.findViewById(R.id.tv_editmode).performClick();
		idle();
		// Applying the filter replaces the history fragment under the same tag, so the wait asks
		// for an instance other than the old one.
		BillingHistory_All_Fragment filtered = waitForFragment(billing, "billingHistory_All_Fragment", history);
		TextView range = filtered.getView().findViewById(R.id.tv_billperiod_value);
		// The range label starts with a space before the from date.
		waitUntil("the range", () -> range.getText().toString().equals(" " + from + " to " + to));
		ListView rows = filtered.getView().findViewById(R.id.lv_histroiesResult);
		// The inclusive range from the older bill to the newer one keeps 5 rows.
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("From/To", filtered.getArguments().getString("PAYMENT_STATUS_STRING"));

		// "Last 1 year" (all but the bill and payment of 18 months ago), then "Last 3 years" (all
		// rows): each filter starts from the tab's whole list, not from what the last one kept
		BillingHistory_All_Fragment shown = filtered;
		// Each pair is {period position, rows expected}: position 0 is the last year (14 rows),
		// position 2 the last three years (16 rows).
		for (int[] period : new int[][] {{0, 14}, {2, 16}}) {
			openFilter(billing, period[0]);
			billing.findViewById(R.id.tv_editmode).performClick();
			idle();
			// shown moves on each round, so the next wait needs a fragment newer than the one just
			// checked.
			shown = waitForFragment(billing, "billingHistory_All_Fragment", shown);
			ListView periodRows = shown.getView().findViewById(R.id.lv_histroiesResult);
			waitUntil("the period's rows", () -> periodRows.getAdapter() != null && periodRows.getAdapter().getCount() == period[1]);
		}
	}

	@Test
	public void B9_recurringPaymentEnrollWithACardThenUnenroll() {
		Billing_Screen billing = openBilling();
		RecurringBill recurring = openRecurring(billing);
		recurring.getView().findViewById(R.id.li_selectcardbank).performClick();
		idle();
		Billing_Payment_details_Fragment cards = waitForFragment(billing, "Billing_Payment_details_Fragment");
		ListView list = cards.getView().findViewById(R.id.lv_payment_detail);
		// Only cards are offered here, and the account has one.
		waitUntil("the cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Choosing a card goes back to a new RecurringBill fragment, which is why the wait below
		// excludes the old one.
		list.performItemClick(null, 0, 0);
		idle();
		RecurringBill chosen = waitForFragment(billing, "RecurringBill", recurring);
		assertEquals("************1111", text(chosen.getView(), R.id.tv_selectedcardbank));
		// The day can be chosen only once a card or bank is selected.
		assertTrue("the date can be chosen", chosen.getView().findViewById(R.id.iv_selectdate).isShown());
		chosen.getView().findViewById(R.id.iv_selectdate).performClick();
		idle();
		// The day picker is a plain Dialog, not an AlertDialog, so it is taken as the latest
		// dialog shown.
		Dialog days = ShadowDialog.getLatestDialog();
		((NumberPicker) days.findViewById(R.id.np_recurring_days)).setValue(15);
		days.findViewById(R.id.bt_setdate).performClick();
		((CheckBox) chosen.getView().findViewById(R.id.rb_authorize)).setChecked(true);
		chosen.bt_saveall.performClick();
		// Recurring in the portal becomes a JSON object once enrolled and is something else
		// otherwise.
		waitUntil("enrolled", () -> account().get("Recurring").isJsonObject());
		JsonObject stored = account().getAsJsonObject("Recurring");
		// Pay type 1 is a card, and 7001 is the card chosen in the list.
		assertEquals("1", str(stored, "PayType"));
		assertEquals("7001", str(stored, "PayId"));
		assertEquals("15", str(stored, "Day"));
		RecurringBill enrolled = waitForFragment(billing, "RecurringBill", chosen);
		// Once enrolled, the save button's text changes to the existing-enrolment label.
		waitUntil("the enrolment shown", () -> enrolled.bt_saveall.getText().toString()
				.equals(label("ML_Billing_Recurring_Msg_Existing")));
		assertEquals(label("ML_Billing_RecurringDate") + " 15", text(enrolled.getView(), R.id.tv_selectedrecurringdate));

		// A long press on the selected card opens a choice whose negative button unenrolls.
		enrolled.getView().findViewById(R.id.ll_cardbankselectedlayout).performLongClick();
		idle();
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil("unenrolled", () -> !account().get("Recurring").isJsonObject());
		RecurringBill after = waitForFragment(billing, "RecurringBill", enrolled);
		// After unenrolling the button returns to its Save label, ready for a new enrolment.
		waitUntil("the form again", () -> after.bt_saveall.getText().toString().equals(label("ML_MyAccount_btn_Save")));
	}

	/** The recurring payment form from the billing screen, once it shows no card or bank. */
	private RecurringBill openRecurring(Billing_Screen billing) {
		// The billing cards act only once the bill has loaded, so every entry point waits for the
		// due date first.
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_recurring_bill).performClick();
		idle();
		RecurringBill recurring = waitForFragment(billing, "RecurringBill");
		// While no card or bank is chosen, the field shows the credit-number header label.
		waitUntil("the recurring payment", () -> text(recurring.getView(), R.id.tv_selectedcardbank)
				.equals(label("ML_BILLING_Header_CreditNumber")));
		return recurring;
	}

	/** B9: saving before a card or bank is chosen asks for one and sends nothing. */
	@Test
	public void B9_recurringPaymentWithoutACardAsksForOne() {
		Billing_Screen billing = openBilling();
		RecurringBill recurring = openRecurring(billing);
		recurring.getView().findViewById(R.id.iv_selectdate).performClick();
		idle();
		Dialog days = ShadowDialog.getLatestDialog();
		((NumberPicker) days.findViewById(R.id.np_recurring_days)).setValue(15);
		days.findViewById(R.id.bt_setdate).performClick();
		((CheckBox) recurring.getView().findViewById(R.id.rb_authorize)).setChecked(true);
		recurring.bt_saveall.performClick();
		// The refusal is an alert, and nothing is posted: Recurring stays a non-object.
		assertEquals("Please select a Card/Bank.", message(alert()));
		assertTrue(!account().get("Recurring").isJsonObject());
	}

	@Test
	public void B10_budgetMyBillSetsTheBudgetAndShowsTheAnnualGoalItsChartAndTheRank() {
		Billing_Screen billing = openBilling();
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_budget).performClick();
		idle();
		Budgetmybill_MonthlyGoalFragment monthly = waitForFragment(billing, "budgetmybill_monthly_fragment");
		View m = monthly.getView();
		// The budget field is filled from the portal's stored monthly budget, 180.00.
		waitUntil("the budget", () -> text(m, R.id.et_totalsavinggoalvalue).equals("180.00"));
		assertEquals("$175.15", text(m, R.id.tv_usage_value));
		assertEquals("$180.00", text(m, R.id.tv_budget_value));
		assertEquals("$169.50", text(m, R.id.tv_zip_average_value));
		List<String> months = ((CombinedChart) m.findViewById(R.id.chart1)).getData().getXVals();
		// The chart is expected to carry 24 x labels.
		assertEquals(6 * 4, months.size());
		// The third label from the end is last month's short name in US English.
		assertEquals(LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM", Locale.US)), months.get(months.size() - 3));
		type(m, R.id.et_totalsavinggoalvalue, "150");
		billing.findViewById(R.id.tv_editmode).performClick();
		// Saving 150 shows the amount in two-decimal form, is stored as "150.00", and turns Notify
		// on with "1".
		assertEquals("Your monthly budget of $150.00 has been saved.", message(alert()));
		JsonObject budget = account().getAsJsonObject("Budget");
		assertEquals("150.00", str(budget, "Monthlybudget"));
		assertEquals("1", str(budget, "Notify"));
		okLatestAlert();

		m.findViewById(R.id.li_annual).performClick();
		idle();
		Budgetmybill_AnnualGoalFragment annual = waitForFragment(billing, "budgetmybill_annual_fragment");
		View a = annual.getView();
		// The annual goal is $10.00 and the current saving $6.40, both read from the portal data.
		waitUntil("the goal", () -> text(a, R.id.tv_totalsavinggoalvalue).equals("$10.00"));
		assertEquals("$6.40", text(a, R.id.tv_currentmonthlysavingvalue));
		ListView tips = a.findViewById(R.id.lv_annuallydetail);
		assertEquals(1, tips.getAdapter().getCount());
		assertEquals("Take shorter showers", text(tips.getAdapter().getView(0, null, tips), R.id.tv_rebates_details));
		// Tapping the goal opens a separate chart activity that is started from the billing
		// screen.
		a.findViewById(R.id.ll_goal).performClick();
		Billing_Budgetmybill_Annualchart_Screen chart = next(billing, Billing_Budgetmybill_Annualchart_Screen.class);
		waitUntil("the goal chart", () -> ((TextView) chart.findViewById(R.id.tv_totalsavinggoalvalue)).getText().toString()
				.equals("$10.00"));

		a.findViewById(R.id.li_rank).performClick();
		idle();
		Budgetmybill_RankFragment rank = waitForFragment(billing, "budgetmybill_rankfragment");
		// The rank tab shows last month's rank with a "#" in front, and the count of similar homes
		// followed by its label.
		waitUntil("the rank", () -> text(rank.getView(), R.id.tv_ranklastmonth).equals("#35"));
		assertEquals("120 " + label("ML_Budget_My_Lbl_Similar_home_in_Zip"), text(rank.getView(), R.id.tv_similarhomes));
	}

	@Test
	public void B10_anAnnualGoalSavedMonthByMonthShowsAllThatWasSavedAndTheWholePeriod() {
		// The goal's savings are set per month before log-in: 2.40 + 4.00 = 6.40, which the screen
		// must show as the total saved.
		JsonArray months = new JsonArray();
		months.add("2.40");
		months.add("4.00");
		account().getAsJsonObject("Goal").add("Saving", months);
		Billing_Screen billing = openBilling();
		View a = openAnnualGoal(billing).getView();
		waitUntil("the goal", () -> text(a, R.id.tv_totalsavinggoalvalue).equals("$10.00"));
		assertEquals("$6.40", text(a, R.id.tv_currentmonthlysavingvalue));
		a.findViewById(R.id.ll_goal).performClick();
		Billing_Budgetmybill_Annualchart_Screen chart = next(billing, Billing_Budgetmybill_Annualchart_Screen.class);
		// The goal period runs over twelve months: from eleven months before the bill date through
		// the bill date's month.
		LocalDate billDate = LocalDate.parse(str(account(), "BillDate"), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
		DateTimeFormatter month = DateTimeFormatter.ofPattern("MMM yyyy", Locale.US);
		waitUntil("the goal period", () -> ((TextView) chart.findViewById(R.id.tv_periodvalue)).getText().toString()
				.equals(billDate.minusMonths(11).format(month) + " - " + billDate.format(month)));
	}

	@Test
	public void B10_aLikedGoalTipShowsAsLikedAndAnUnlikedOneAsUnliked() {
		Billing_Screen billing = openBilling();
		ListView tips = openAnnualGoal(billing).getView().findViewById(R.id.lv_annuallydetail);
		waitUntil("the goal's tip", () -> tips.getAdapter() != null && tips.getAdapter().getCount() == 1);
		// The row is built from the adapter and clicked directly, which runs the row's own click
		// handling.
		tips.getAdapter().getView(0, null, tips).performClick();
		idle();
		View like = waitForFragment(billing, "Budgetmybill_annuallydetails_Fragment").getView().findViewById(R.id.iv_likeicon);
		like.performClick();
		// Liking is shown by giving the icon a background, and unliking clears it back to null.
		waitUntil("the liked tip", () -> like.getBackground() != null);
		// The like must reach the portal's Likes list for the account.
		assertTrue(EfficiencyAreaCalls.accountList(portal.data(), MARIA_ACCOUNT, "Likes").contains(new JsonPrimitive("103")));
		like.performClick();
		waitUntil("the unliked tip", () -> like.getBackground() == null);
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void payAmountsAreCappedByWhatIsOwedAndByTheMaximumPaymentAmount() {
		// Lowers the portal's maximum payment to 30 before log-in so the app loads that limit.
		for (JsonElement e : portal.data().object("billingconfig").getAsJsonArray("PaymentValues")) {
			if (str(e.getAsJsonObject(), "ConfigType").equals("Maximum Payment Amount")) {
				e.getAsJsonObject().addProperty("ConfigValue", "30");
			}
		}
		Billing_Screen billing = openBilling();
		UtilityBillFragment bill = openUtilityBill(billing);
		// The app keeps the loaded limit in GlobalAccess.validmaxamount; paying before it arrives
		// would test the old limit.
		waitUntil("the payment limits", () -> ((GlobalAccess) app).validmaxamount == 30f);
		bill.bt_paybill.performClick();
		idle();
		Dialog amounts = ShadowDialog.getLatestDialog();
		EditText water = amounts.findViewById(R.id.et_water_payment);
		// The water field starts prefilled with 36.10.
		assertEquals("36.10", water.getText().toString());
		for (int id : new int[] {R.id.et_power_payment, R.id.et_water_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment}) {
			((EditText) amounts.findViewById(id)).setText("");
		}
		// With every amount field empty, Done refuses with the valid-amount message.
		amounts.findViewById(R.id.bt_done).performClick();
		assertEquals(label("ML_Msg_ValidAmount"), message(alert()));
		okLatestAlert();

		water.setText("36.11");
		// One cent above the prefilled 36.10 is rejected as it is typed, leaving the field empty.
		assertEquals("more than is owed for water is not taken", "", water.getText().toString());
		water.setText("30");
		amounts.findViewById(R.id.bt_done).performClick();
		// An amount equal to the maximum is refused as well; the message asks for less than $30.0.
		assertEquals("Please pay amount less than $30.0", message(alert()));
		okLatestAlert();
		water.setText("29.99");
		amounts.findViewById(R.id.bt_done).performClick();
		idle();
		UtilityBillScheduleFragment1 step1 = waitForFragment(billing, "UtilityBillScheduleFragment1");
		// One cent under the limit is taken, and step 1 shows it as the requested amount.
		assertEquals("$29.99", text(step1.getView(), R.id.tv_amount_requested_value));
	}

	@Test
	public void cardNumbersAreCheckedByTypeAndLuhnAndABadOneIsNotSaved() {
		assertTrue(CreditCardValidation.validCCNumber("4111111111111111"));
		// Changing only the last digit breaks the check digit, and a number with spaces is refused
		// too.
		assertFalse(CreditCardValidation.validCCNumber("4111111111111112"));
		assertFalse(CreditCardValidation.validCCNumber("4111 1111 1111 1111"));
		assertEquals("Visa", CreditCardValidation.getCardName(CreditCardValidation.getCardID("4111111111111111")));
		assertEquals("MasterCard", CreditCardValidation.getCardName(CreditCardValidation.getCardID("5555555555554444")));
		assertEquals("American Express", CreditCardValidation.getCardName(CreditCardValidation.getCardID("378282246310005")));
		assertEquals("Discover", CreditCardValidation.getCardName(CreditCardValidation.getCardID("6011111111111117")));
		// A number whose leading digits match no known type gives UNKNOWN, and an empty string
		// gives NOT_A_NUMBER.
		assertEquals(CreditCardValidation.UNKNOWN, CreditCardValidation.getCardID("9111111111111111"));
		assertEquals(CreditCardValidation.NOT_A_NUMBER, CreditCardValidation.getCardID(""));

		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		tapTile(dashboard, label("ML_DASHBOARD_Lbl_MyAccount"));
		Myaccount_Screen account = next(dashboard, Myaccount_Screen.class);
		View form = openAddMethod(account, openPaymentMethods(account), R.id.ll_credit).getView();
		type(form, R.id.et_cardname, "Maria Lopez");
		typeDigits(form.findViewById(R.id.et_cardnumber), "4111111111111112");
		// The invalid-number message appears while the number is typed, once its last digit goes
		// in.
		assertEquals("the last digit shows the check", AlertMessages.MSG_INVALID_CREDITCARD_NUMBER, message(alert()));
		okLatestAlert();
		pickExpiry(account, form, 2030, 5);
		type(form, R.id.et_securitycode, "123");
		form.findViewById(R.id.btn_add_card).performClick();
		// Add card still refuses the number, and the portal keeps its one card.
		assertEquals(AlertMessages.MSG_INVALID_CREDITCARD_NUMBER, message(alert()));
		assertEquals(1, methods().getAsJsonArray("Cards").size());
	}

	@Test
	public void historyFilterKeepsTheListWhenNothingIsInRangeAndNamesTheYearPeriods() {
		Billing_Screen billing = openBilling();
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_payment).performClick();
		idle();
		BillingHistory_All_Fragment history = waitForFragment(billing, "billingHistory_All_Fragment");
		ListView list = history.getView().findViewById(R.id.lv_histroiesResult);
		waitUntil("all rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		// The day after the first bill's date, used as both ends of the range so that nothing
		// falls inside it.
		String day = LocalDate.parse(str(account().getAsJsonArray("Bills").get(0).getAsJsonObject(), "Date"),
				DateTimeFormatter.ofPattern("MM/dd/yyyy")).plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));

		BillingHistory_Filter_Fragment filter = openFilter(billing, 3);
		pickDate(billing, filter.getView().findViewById(R.id.tv_fromdate), day);
		pickDate(billing, filter.getView().findViewById(R.id.tv_todate), day);
		billing.findViewById(R.id.tv_editmode).performClick();
		// An empty result shows the no-data message.
		assertEquals(AlertMessages.NODATATODISPLAY, message(alert()));
		okLatestAlert();
		BillingHistory_All_Fragment none = waitForFragment(billing, "billingHistory_All_Fragment", history);
		ListView kept = none.getView().findViewById(R.id.lv_histroiesResult);
		// After that message the list is rebuilt with all 16 rows rather than left empty.
		waitUntil("the rows kept", () -> kept.getAdapter() != null && kept.getAdapter().getCount() == 16);

		openFilter(billing, 0);
		billing.findViewById(R.id.tv_editmode).performClick();
		idle();
		BillingHistory_All_Fragment year = waitForFragment(billing, "billingHistory_All_Fragment", none);
		assertEquals("Last 1 Year", year.getArguments().getString("PAYMENT_STATUS_STRING"));
		// "Last 1 Year" starts exactly one year before today, in MM/dd/yyyy.
		assertEquals(LocalDate.now().minusYears(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
				year.getArguments().getString("PAYMENT_MODE_LOW_DUE_DATE"));
		ListView all = year.getView().findViewById(R.id.lv_histroiesResult);
		waitUntil("the year's rows", () -> all.getAdapter() != null && all.getAdapter().getCount() == 14);
	}

	@Test
	public void monthlyBudgetTakesOneToTwoHundredDollars() {
		Billing_Screen billing = openBilling();
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_budget).performClick();
		idle();
		View m = waitForFragment(billing, "budgetmybill_monthly_fragment").getView();
		waitUntil("the budget", () -> text(m, R.id.et_totalsavinggoalvalue).equals("180.00"));
		JsonObject budget = account().getAsJsonObject("Budget");
		// Both values are refused with the same limit message, and the stored budget stays 180.00
		// after each.
		for (String refused : new String[] {"0.5", "250"}) {
			type(m, R.id.et_totalsavinggoalvalue, refused);
			billing.findViewById(R.id.tv_editmode).performClick();
			assertEquals(refused, AlertMessages.MSG_MONTHLY_BUDGET_LIMIT_MINIMUM, message(alert()));
			okLatestAlert();
			assertEquals("180.00", str(budget, "Monthlybudget"));
		}
		for (String taken : new String[] {"200", "1"}) {
			type(m, R.id.et_totalsavinggoalvalue, taken);
			billing.findViewById(R.id.tv_editmode).performClick();
			alert();
			// An accepted value is stored with two decimals: "200" as "200.00", "1" as "1.00".
			assertEquals(new BigDecimal(taken).setScale(2).toPlainString(), str(budget, "Monthlybudget"));
			okLatestAlert();
		}
		// "done" said to the microphone saves as the Done button does
		type(m, R.id.et_totalsavinggoalvalue, "120");
		// The microphone starts a speech-recognizer activity for a result.
		billing.findViewById(R.id.iv_microphone).performClick();
		Intent said = new Intent();
		said.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("done")));
		// Hands the recognizer's request back to the screen with the spoken word "done", which
		// saves the typed 120 as Done would.
		shadowOf(billing).receiveResult(shadowOf(billing).getNextStartedActivityForResult().intent, Activity.RESULT_OK, said);
		alert();
		assertEquals("120.00", str(budget, "Monthlybudget"));
	}

	// ---- helpers ----

	private JsonObject account() {
		// Reads the test user's account record from the portal data on every call, so waits that
		// call it see the app's writes.
		return BillingCalls.account(portal.data(), MARIA_ACCOUNT);
	}

	/** From the billing screen: Budget my bill, then its annual goal. */
	private static Budgetmybill_AnnualGoalFragment openAnnualGoal(Billing_Screen billing) {
		// Used by tests that start at the annual goal; it goes through the monthly budget because
		// the annual tab is reached from there.
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_budget).performClick();
		idle();
		Budgetmybill_MonthlyGoalFragment monthly = waitForFragment(billing, "budgetmybill_monthly_fragment");
		monthly.getView().findViewById(R.id.li_annual).performClick();
		idle();
		return waitForFragment(billing, "budgetmybill_annual_fragment");
	}

	/** Logs in as maria.lopez and taps the Dashboard's Billing tile; waits for the bill. */
	private Billing_Screen openBilling() {
		// logIn(user, password) marks the phone as already logged in, so the log-in lands on the
		// Dashboard and skips the tutorial.
		Dashboard_Screen dashboard = logIn("maria.lopez", "Sunny#2024");
		tapTile(dashboard, label("ML_DASHBOARD_Lbl_Billing"));
		return next(dashboard, Billing_Screen.class);
	}

	/** Taps the Dashboard tile whose label is `text` (the tiles show it in capitals), as the grid does. */
	private static void tapTile(Dashboard_Screen dashboard, String text) {
		// The grid fills its adapter after the Dashboard loads, so the tiles are awaited before
		// searching them.
		waitUntil("the dashboard tiles", () -> dashboard.m_gridviewAdapter != null && dashboard.m_gridviewAdapter.getCount() > 0);
		for (int i = 0; i < dashboard.m_gridviewAdapter.getCount(); i++) {
			if (((DynGridViewItemData) dashboard.m_gridviewAdapter.getItem(i)).getLabel().equalsIgnoreCase(text)) {
				// Clicks through the grid's item listener with position and id both i, as a tap on
				// that tile would.
				dashboard.gv.performItemClick(null, i, i);
				return;
			}
		}
		// Fails with the label searched for when no tile matches.
		throw new AssertionError("no tile " + text);
	}

	private JsonObject lastPayment() {
		// Payments are appended, so the last element is the newest one.
		JsonArray payments = account().getAsJsonArray("Payments");
		return payments.get(payments.size() - 1).getAsJsonObject();
	}

	/** From the utility bill: Pay bill, only `water` in the amounts, Next; then step 1's Next. */
	private UtilityBillScheduleFragment2 payToStep2(Billing_Screen billing, String water) {
		UtilityBillFragment bill = openUtilityBill(billing);
		bill.bt_paybill.performClick();
		idle();
		Dialog amounts = ShadowDialog.getLatestDialog();
		// The other amount fields are cleared so that only water is paid.
		for (int id : new int[] {R.id.et_power_payment, R.id.et_gas_payment, R.id.et_solidwaste_payment}) {
			((EditText) amounts.findViewById(id)).setText("");
		}
		((EditText) amounts.findViewById(R.id.et_water_payment)).setText(water);
		amounts.findViewById(R.id.bt_done).performClick();
		idle();
		UtilityBillScheduleFragment1 step1 = waitForFragment(billing, "UtilityBillScheduleFragment1");
		waitUntil("the default card", () -> text(step1.getView(), R.id.tv_cardandbanknumber_details).length() > 0);
		// Step 1 preselects the default card, which must be the card ending 1111 for the payments
		// above to use it.
		assertEquals("************1111", text(step1.getView(), R.id.tv_cardandbanknumber_details));
		step1.getView().findViewById(R.id.btn_next).performClick();
		idle();
		return waitForFragment(billing, "UtilityBillScheduleFragment2");
	}

	private static <T extends Fragment> T waitForFragment(FragmentActivity activity, String tag) {
		return waitForFragment(activity, tag, null);
	}

	/** The fragment shown under tag, once it is another than `before`. */
	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T waitForFragment(FragmentActivity activity, String tag, Fragment before) {
		// A one-element array lets the lambda hand the fragment back out.
		Fragment[] found = new Fragment[1];
		waitUntil(tag, () -> {
			found[0] = activity.getSupportFragmentManager().findFragmentByTag(tag);
			// isVisible rules out a fragment still attached but hidden, and the identity check
			// rules out the instance that was under the tag before.
			return found[0] != null && found[0] != before && found[0].isVisible();
		});
		return (T) found[0];
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private JsonObject methods() {
		// Payment methods the portal keeps under the id 1001, the set shown for the test user.
		return BillingCalls.methodsOf(portal.data(), "1001");
	}

	/** My Account's Payment methods card, the password, and the list. */
	private ListView openPaymentMethods(Myaccount_Screen account) {
		// The Payment methods card may not exist or be shown until My Account loads, hence the
		// null and visibility check.
		waitUntil("the payment methods card", () -> account.findViewById(R.id.cv_payment_mode) != null
				&& account.findViewById(R.id.cv_payment_mode).getVisibility() == View.VISIBLE);
		account.findViewById(R.id.cv_payment_mode).performClick();
		idle();
		// The card asks for the account password in a dialog before the list opens.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_password)).setText("Sunny#2024");
		password.findViewById(R.id.bt_submit).performClick();
		return waitForList(account);
	}

	private static ListView waitForList(FragmentActivity activity) {
		ListView[] list = new ListView[1];
		waitUntil("the payment methods", () -> {
			// Goes over every fragment and keeps the last visible payment-methods list, so an
			// older list left in the back stack is not used.
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (f instanceof Payment_creditandcard_details_Fragment && f.isVisible() && f.getView() != null) {
					list[0] = f.getView().findViewById(R.id.lv_payment_detail);
				}
			}
			// The list counts as ready only once it has an adapter.
			return list[0] != null && list[0].getAdapter() != null;
		});
		return list[0];
	}

	private static Addnewpaymentmethod_creditcard_Fragment openAddMethod(FragmentActivity activity, ListView list, int option) {
		((View) list.getParent()).findViewById(R.id.ll_paymentmethod).performClick();
		idle();
		// option selects the credit-card or bank-account entry on the add-method screen; both open
		// the same form fragment.
		fragment(activity, Add_Payment_Method_Fragment.class).getView().findViewById(option).performClick();
		idle();
		return waitForFragment(activity, "Addnewpaymentmethod_creditcard_Fragment");
	}

	/** Types a number one digit at a time, as the keyboard does. */
	private static void typeDigits(EditText field, String digits) {
		for (char c : digits.toCharArray()) {
			// Appending to the Editable raises the text watchers once per character.
			field.getText().append(c);
		}
		idle();
	}

	/** Opens the expiry picker and picks month (1-12) of year. */
	private static void pickExpiry(FragmentActivity activity, View form, int year, int month) {
		form.findViewById(R.id.rel_maindate).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// The day is fixed at 1; the month is made zero-based for DatePicker.
		picker.getDatePicker().updateDate(year, month - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Long-presses a row of the list; returns the Update/Delete choice it opens. */
	private static AlertDialog longPress(ListView list, int position) {
		// Calls the long-click listener directly with a null view; that is enough for the listener
		// to open its dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		idle();
		return alert();
	}

	/** Waits for a message (an AlertDialog that is no progress or date dialog) to show; returns it. */
	private static AlertDialog alert() {
		AlertDialog[] shown = new AlertDialog[1];
		waitUntil("a message", () -> {
			// Reset on each poll, so a dialog that closed since the last poll is not returned.
			shown[0] = null;
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// ProgressDialog and the date dialogs are also AlertDialogs, so they are skipped;
				// among the remaining shown ones the last wins.
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && !(d instanceof DatePickerDialog) && d.isShowing()) {
					shown[0] = (AlertDialog) d;
				}
			}
			return shown[0] != null;
		});
		return shown[0];
	}

	private static String message(AlertDialog alert) {
		// Robolectric's shadow records the message the dialog was given.
		return shadowOf(alert).getMessage().toString();
	}

	private static void okLatestAlert() {
		// Also used to wait for a message before closing it, since alert() waits until one shows.
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The history's Filter, with the period at `position` of its list (3 is From - To). */
	private static BillingHistory_Filter_Fragment openFilter(Billing_Screen billing, int position) {
		// On the history screen the header's edit-mode text opens the filter form; once the form
		// is filled, the same text applies it.
		billing.findViewById(R.id.tv_editmode).performClick();
		idle();
		BillingHistory_Filter_Fragment filter = waitForFragment(billing, "billingHistory_Filter_Fragment");
		filter.getView().findViewById(R.id.tv_tofromdate).performClick();
		idle();
		((ListView) alert().findViewById(R.id.lv_period)).performItemClick(null, position, position);
		idle();
		return filter;
	}

	/** Taps the date field, picks the MM/dd/yyyy date in the framework date picker it opens. */
	private static void pickDate(FragmentActivity activity, View field, String date) {
		field.performClick();
		idle();
		// This picker is the framework DatePickerDialog, unlike the app's own DatePickerDialog
		// used for the schedule and expiry dates.
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((android.support.v4.app.DialogFragment) activity
				.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
		// Splits MM/dd/yyyy by position: the year from index 6, the month from 0-2 made
		// zero-based, the day from 3-5.
		picker.updateDate(Integer.parseInt(date.substring(6)), Integer.parseInt(date.substring(0, 2)) - 1,
				Integer.parseInt(date.substring(3, 5)));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, without sleeping for background
		// threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the Utility bill card and waits for the bill and its rates. */
	private UtilityBillFragment openUtilityBill(Billing_Screen billing) {
		TextView due = billing.findViewById(R.id.tv_due_date_value);
		waitUntil("the bill", () -> due.getText().length() > 0);
		billing.findViewById(R.id.cv_utility).performClick();
		idle();
		// The bill fragment is added under the tag "Utility_Fragment"; assertNotNull fails here if
		// the tap opened nothing.
		UtilityBillFragment bill = (UtilityBillFragment) billing.getSupportFragmentManager().findFragmentByTag("Utility_Fragment");
		assertNotNull(bill);
		ListView rows = bill.getView().findViewById(R.id.lv_powerbill);
		// The charge rows come from a second load after the bill, so the test waits for a
		// non-empty adapter.
		waitUntil("the charges", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return bill;
	}

	/** The shown fragment of that class. */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Returns the first visible fragment of the class and fails if there is none.
			if (type.isInstance(f) && f.isVisible()) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Measures and lays out the list as the screen does; a second pass reuses its rows. */
	private static void layOut(ListView list) {
		// Fixed 320×480 exact specs stand in for the screen, so measure and layout run without an
		// attached window.
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, 480);
	}

	/** "title=value" of each row the list's adapter makes. */
	private static List<String> rowTexts(ListView list, int titleId, int valueId) {
		// Builds every row with a null convertView, so the texts come from the adapter alone, with
		// or without a layout.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(text(row, titleId) + "=" + text(row, valueId));
		}
		return texts;
	}

	private static String text(View root, int id) {
		// Throws ClassCastException or NullPointerException if id is not a TextView inside root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String str(JsonObject o, String name) {
		// Reads a named member of a portal JSON object as a string, the form the assertions
		// compare against.
		return standin.portal.PortalData.str(o, name);
	}
}
