/*
 * Answers the portal's billing and payment calls by reading and changing, in place, the
 * billingaccounts, billingmethods and billingbanks JSON data held in PortalData, so it charges no
 * card and contacts no bank or card network, unlike a real payment gateway. A payment dated today
 * is accepted and posted as soon as the account, amount, saved method and date pass the checks in
 * pay().
 */
package standin.portal.calls;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the billing calls, computed from billingaccounts.json (the bills,
 * payments, rates, budget, goal, rank and recurring payment of each account), billingmethods.json
 * (each customer's saved cards and bank accounts and the default one) and billingbanks.json (the
 * routing numbers known), as the app's parsers read them:
 * - UserBilling/GetBillMob (AccountNumber): [bill] for Billingparser; the four Description fields
 *   are JSON texts of [{Key, Value}] with the total rows UtilityBillFragment looks for ("Total
 *   Power Charges", "Total Water Charges", "Total Gas Charges"); ElectricCharges, WaterCharges,
 *   BillGasAmountThisPeriod and OtherCharges are what is still owed per utility,
 *   TotalRemainingAmount the balance.
 * - Usage/GetUsageRatePlanMob: [{Power, Water, Gas}] rate rows (BillingRatepopupparser).
 * - UserBilling/SetRequestPaymentMob (IsExtDueDate 1): stores the payment extension request.
 * - UserBilling/GetTransactionDetailsMob (AccountNumber, billingid): the payments on that bill.
 * - PaymentGateway/SetPaymentMob: answers as a gateway would, [{status, message, transactionid,
 *   amount, remainingbalance}]: for today status 1, the payment is posted and lowers the balance
 *   and what is owed per utility (co2amount carries the gas amount); for a later date within the
 *   Payment Deferred Days status 2, stored as scheduled, no transaction id yet; else status 0.
 * - UserBilling/GetPaymentsDetailsMob (CustomerId): [{cardlist, banklist}], numbers masked.
 * - UserBilling/SetInsertBillPayModeMob: Mode 3 adds, 1 updates (PayTypeId is the method's id),
 *   2 deletes a card (IsBankAccount 0) or bank account (1): [{Updated, Message}]; a card number
 *   that fails the Luhn check, an expired card or an unknown routing number is refused.
 * - UserBilling/GetBankRoutingMob (RoutingNumber): [{RoutingNumber, BankName}], or [null].
 * - UserBilling/GetHistoryMob: [{BillTransactions, PaymentTransactions}] (posted payments).
 * - UserAccount/GetAccountRecurringPaymentMob: [] or [{PaymentTypeID "CD" card / "BA" bank, ...}];
 *   SetAccountRecurringPaymentMob enrolls (PayTypeId 1/2, PayId, RecPaymentDate) or, with
 *   IsDeleted 1 and Id, unenrolls: [{STATUS}].
 * - UserBilling/GetMyBudgetBillMob [{Node1, Node2}], SetMyBudgetBillMob (Amount, Notify),
 *   GetMyYearlyGoalMob [{Addedtips, Saving}] (the tips of the account's goal as the efficiency calls
 *   keep it, and what was saved so far, or in each month of the goal period when the goal keeps it
 *   month by month), GetEfficiencyRankMob [{RankComparision, NeighbourRank}].
 * - The account calls' UserAccount/GetMyAccountProfileMob and SetMyAccountProfileMob take the
 *   payment part (default method, PaymentTypeInfoList) from paymentProfile and saveDefaultPayment.
 * billLines gives the bill's lines for the bill PDF.
 */
public final class BillingCalls {

	static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
	private static final String[] UTILITIES = {"Power", "Water", "Gas", "SolidWaste"};
	private static final String[] TOTAL_ROWS = {"Total Power Charges", "Total Water Charges", "Total Gas Charges", null};
	private static final String[] DESCRIPTIONS = {"ElectricDescription", "WaterDescription", "GasDescription", "OtherDescription"};
	private static final String[] DUE_FIELDS = {"ElectricCharges", "WaterCharges", "BillGasAmountThisPeriod", "OtherCharges"};

	private BillingCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserBilling/GetBillMob", BillingCalls::bill);
		server.on("Usage/GetUsageRatePlanMob", BillingCalls::rates);
		server.on("UserBilling/SetRequestPaymentMob", BillingCalls::extension);
		server.on("UserBilling/GetTransactionDetailsMob", BillingCalls::transactions);
		server.on("PaymentGateway/SetPaymentMob", BillingCalls::pay);
		server.on("UserBilling/GetPaymentsDetailsMob", BillingCalls::methods);
		server.on("UserBilling/SetInsertBillPayModeMob", BillingCalls::saveMethod);
		server.on("UserBilling/GetBankRoutingMob", BillingCalls::routing);
		server.on("UserBilling/GetHistoryMob", BillingCalls::history);
		server.on("UserAccount/GetAccountRecurringPaymentMob", BillingCalls::recurring);
		server.on("UserAccount/SetAccountRecurringPaymentMob", BillingCalls::setRecurring);
		server.on("UserBilling/GetMyBudgetBillMob", BillingCalls::budget);
		server.on("UserBilling/SetMyBudgetBillMob", BillingCalls::setBudget);
		server.on("UserBilling/GetMyYearlyGoalMob", BillingCalls::goal);
		server.on("UserBilling/GetEfficiencyRankMob", BillingCalls::rank);
	}

	// ---- the account's bill, opened on first use ----

	/** The billing state of an account (null when it has none), its dates and sums set on first use. */
	public static JsonObject account(PortalData d, String number) {
		JsonObject all = d.object("billingaccounts");
		JsonObject a = all.has(number) ? all.getAsJsonObject(number) : null;
		if (a != null && !a.has("BillingId")) {
			open(d, number, a);
		}
		return a;
	}

	private static void open(PortalData d, String number, JsonObject a) {
		LocalDate billDate = LocalDate.now().withDayOfMonth(1);
		a.addProperty("BillingId", billingId(number, billDate));
		a.addProperty("BillDate", billDate.format(MDY));
		a.addProperty("BillingPeriod", billDate.minusMonths(1).format(MDY) + " - " + billDate.minusDays(1).format(MDY));
		a.addProperty("BillDueDate", billDate.plusDays(a.get("DueDays").getAsInt()).format(MDY));
		BigDecimal current = BigDecimal.ZERO;
		JsonObject due = new JsonObject();
		for (String u : UTILITIES) {
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement e : a.getAsJsonObject("Charges").getAsJsonArray(u)) {
				if (e.getAsJsonObject().has("Charge")) {
					total = total.add(money(PortalData.str(e.getAsJsonObject(), "Value")));
				}
			}
			a.addProperty("Total" + u, text(total));
			due.addProperty(u, text(total));
			current = current.add(total);
		}
		a.add("Due", due);
		a.addProperty("CurrentCharges", text(current));
		BigDecimal payable = money(PortalData.str(a, "PreviousBalance")).add(current).add(money(PortalData.str(a, "LatePayment")));
		a.addProperty("TotalPayable", text(payable));
		a.addProperty("Balance", text(payable));
		JsonObject methods = methodsOf(d, customerId(d, number));
		JsonArray bills = new JsonArray();
		JsonArray payments = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("History")) {
			JsonObject h = e.getAsJsonObject();
			LocalDate date = billDate.minusMonths(h.get("MonthsAgo").getAsInt());
			bills.add(billRow(billingId(number, date), date, PortalData.str(h, "Amount")));
			JsonObject p = payment(a, billingId(number, date), date.plusDays(a.get("PaidDaysAfter").getAsInt()),
					money(PortalData.str(h, "Amount")), PortalData.str(methods, "DefaultPayType"), PortalData.str(methods, "DefaultPayId"));
			p.addProperty("TransactionId", "TX" + number + date.format(DateTimeFormatter.ofPattern("yyyyMM")));
			payments.add(p);
		}
		bills.add(billRow(PortalData.str(a, "BillingId"), billDate, text(current.add(money(PortalData.str(a, "LatePayment"))))));
		if (a.has("CurrentPayments")) {
			for (JsonElement e : a.getAsJsonArray("CurrentPayments")) {
				BigDecimal total = BigDecimal.ZERO;
				for (String u : UTILITIES) {
					BigDecimal part = money(PortalData.str(e.getAsJsonObject(), u));
					due.addProperty(u, text(money(PortalData.str(due, u)).subtract(part)));
					total = total.add(part);
				}
				JsonObject p = payment(a, PortalData.str(a, "BillingId"), billDate, total, PortalData.str(methods, "DefaultPayType"),
						PortalData.str(methods, "DefaultPayId"));
				p.addProperty("TransactionId", "TX" + number + String.format("%04d", payments.size() + 1));
				payments.add(p);
				a.addProperty("Balance", text(money(PortalData.str(a, "Balance")).subtract(total)));
			}
		}
		a.add("Bills", bills);
		a.add("Payments", payments);
		a.add("ExtensionRequests", new JsonArray());
	}

	private static String billingId(String number, LocalDate billDate) {
		return "B" + number + billDate.format(DateTimeFormatter.ofPattern("yyyyMM"));
	}

	private static JsonObject billRow(String id, LocalDate date, String amount) {
		JsonObject b = new JsonObject();
		b.addProperty("BillingId", id);
		b.addProperty("Date", date.format(MDY));
		b.addProperty("Amount", amount);
		return b;
	}

	private static JsonObject payment(JsonObject a, String billingId, LocalDate date, BigDecimal amount, String payType, String payId) {
		JsonObject p = new JsonObject();
		p.addProperty("BillingId", billingId);
		p.addProperty("Date", date.format(MDY));
		p.addProperty("Amount", text(amount));
		p.addProperty("PayType", payType);
		p.addProperty("PayId", payId);
		p.addProperty("Status", "Posted");
		p.addProperty("TransactionId", "");
		return p;
	}

	private static String customerId(PortalData d, String account) {
		JsonObject c = d.customerByAccount(account);
		return c == null ? "" : PortalData.str(c, "CustomerId");
	}

	/** The current bill's posted payments. */
	private static List<JsonObject> billPayments(JsonObject a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : a.getAsJsonArray("Payments")) {
			JsonObject p = e.getAsJsonObject();
			if (PortalData.str(p, "BillingId").equals(PortalData.str(a, "BillingId")) && PortalData.str(p, "Status").equals("Posted")) {
				list.add(p);
			}
		}
		return list;
	}

	static String bill(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return null;
		}
		JsonObject customer = d.customerByAccount(number);
		JsonObject methods = methodsOf(d, PortalData.str(customer, "CustomerId"));
		BigDecimal paid = BigDecimal.ZERO;
		JsonArray paymentRows = new JsonArray();
		for (JsonObject p : billPayments(a)) {
			paid = paid.add(money(PortalData.str(p, "Amount")));
			paymentRows.add(transactionRow(p));
		}
		JsonObject row = new JsonObject();
		row.addProperty("BillingId", PortalData.str(a, "BillingId"));
		row.addProperty("Address", PortalData.addressLine(PortalData.account(customer, number)));
		row.addProperty("CompleteAddress", PortalData.addressLine(PortalData.account(customer, number)));
		row.addProperty("BillAmountThisPeriod", PortalData.str(a, "CurrentCharges"));
		for (int i = 0; i < UTILITIES.length; i++) {
			row.addProperty(DUE_FIELDS[i], PortalData.str(a.getAsJsonObject("Due"), UTILITIES[i]));
			row.addProperty(DESCRIPTIONS[i], description(a, i).toString());
		}
		row.addProperty("BillDueDate", PortalData.str(a, "BillDueDate"));
		row.addProperty("BillingPeriod", PortalData.str(a, "BillingPeriod"));
		row.addProperty("paymentid", PortalData.str(methods, "DefaultPayId"));
		row.addProperty("PaymentTypeid", PortalData.str(methods, "DefaultPayType"));
		row.addProperty("TotalPayable", PortalData.str(a, "TotalPayable"));
		row.addProperty("CurrentBillPaid", text(paid));
		row.addProperty("LatePayment", PortalData.str(a, "LatePayment"));
		row.addProperty("PaymentDetails", paymentRows.toString());
		row.addProperty("Pdfpath", "BillPdf/" + number);
		row.addProperty("PerviousBalanceAmount", PortalData.str(a, "PreviousBalance"));
		row.addProperty("TotalRemainingAmount", PortalData.str(a, "Balance"));
		row.addProperty("TotalTransations", String.valueOf(paymentRows.size()));
		return array(row);
	}

	/** The utility's bill lines as {Key, Value} rows, with its total row. */
	private static JsonArray description(JsonObject a, int utility) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : a.getAsJsonObject("Charges").getAsJsonArray(UTILITIES[utility])) {
			rows.add(keyValue(PortalData.str(e.getAsJsonObject(), "Key"), PortalData.str(e.getAsJsonObject(), "Value")));
		}
		if (TOTAL_ROWS[utility] != null && rows.size() > 0) {
			rows.add(keyValue(TOTAL_ROWS[utility], PortalData.str(a, "Total" + UTILITIES[utility])));
		}
		return rows;
	}

	private static JsonObject keyValue(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("Key", key);
		o.addProperty("Value", value);
		return o;
	}

	private static JsonObject transactionRow(JsonObject p) {
		JsonObject o = new JsonObject();
		o.addProperty("TransactionDate", PortalData.str(p, "Date"));
		o.addProperty("TransactionAmount", PortalData.str(p, "Amount"));
		return o;
	}

	/** The lines of the account's bill statement (for the bill PDF); none for an account without bills. */
	public static List<String> billLines(PortalData d, String number) {
		List<String> lines = new ArrayList<>();
		JsonObject a = account(d, number);
		if (a != null) {
			lines.add("Billing period " + PortalData.str(a, "BillingPeriod") + ", bill " + PortalData.str(a, "BillingId"));
			lines.add("Previous balance $" + PortalData.str(a, "PreviousBalance"));
			String[] names = {"Power", "Water", "Gas", "Solid waste"};
			for (int i = 0; i < UTILITIES.length; i++) {
				if (money(PortalData.str(a, "Total" + UTILITIES[i])).signum() != 0) {
					lines.add(names[i] + " charges $" + PortalData.str(a, "Total" + UTILITIES[i]));
				}
			}
			lines.add("Late payment $" + PortalData.str(a, "LatePayment"));
			lines.add("Total amount due $" + PortalData.str(a, "Balance") + " by " + PortalData.str(a, "BillDueDate"));
		}
		return lines;
	}

	static String rates(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		if (a == null) {
			return null;
		}
		JsonObject rates = a.getAsJsonObject("Rates").deepCopy();
		return array(rates);
	}

	static String extension(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		if (a == null || !r.get("IsExtDueDate").equals("1")) {
			return null;
		}
		JsonObject request = new JsonObject();
		request.addProperty("BillingId", PortalData.str(a, "BillingId"));
		request.addProperty("RequestedOn", LocalDate.now().format(MDY));
		request.addProperty("Balance", PortalData.str(a, "Balance"));
		a.getAsJsonArray("ExtensionRequests").add(request);
		return array(status("Status", "1", "Your request has been submitted."));
	}

	static String transactions(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		if (a == null) {
			return null;
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("Payments")) {
			JsonObject p = e.getAsJsonObject();
			if (PortalData.str(p, "BillingId").equals(r.get("billingid")) && PortalData.str(p, "Status").equals("Posted")) {
				rows.add(transactionRow(p));
			}
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	// ---- the payment gateway ----

	static String pay(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return gateway("0", "The account was not found.", "", BigDecimal.ZERO, "");
		}
		BigDecimal[] parts = {amount(r.get("PowerAmount")), amount(r.get("WaterAmount")), amount(r.get("co2amount")),
				amount(r.get("SolidWasteAmount"))};
		BigDecimal total = BigDecimal.ZERO;
		for (BigDecimal p : parts) {
			total = total.add(p);
		}
		if (total.signum() <= 0) {
			return gateway("0", "The amount must be more than $0.00.", "", total, PortalData.str(a, "Balance"));
		}
		if (method(d, customerId(d, number), r.get("PaymentTypeId"), r.get("PayID")) == null) {
			return gateway("0", "The payment method was not found.", "", total, PortalData.str(a, "Balance"));
		}
		LocalDate today = LocalDate.now();
		LocalDate date;
		try {
			date = LocalDate.parse(r.get("ScheduleDate"), MDY);
		} catch (DateTimeParseException e) {
			date = null;
		}
		int deferred = (int) Float.parseFloat(paymentValue(d, "Payment Deferred Days", "0"));
		if (date == null || date.isBefore(today) || date.isAfter(today.plusDays(deferred))) {
			return gateway("0", "Payments can be made from today up to " + deferred + " days ahead.", "", total,
					PortalData.str(a, "Balance"));
		}
		JsonObject p = payment(a, r.get("BillingId"), date, total, r.get("PaymentTypeId"), r.get("PayID"));
		for (int i = 0; i < UTILITIES.length; i++) {
			p.addProperty(UTILITIES[i], text(parts[i]));
		}
		a.getAsJsonArray("Payments").add(p);
		if (date.isAfter(today)) {
			p.addProperty("Status", "Scheduled");
			return gateway("2", "Your payment of $" + text(total) + " is scheduled for " + date.format(MDY) + ".", "", total,
					PortalData.str(a, "Balance"));
		}
		// The transaction id is made up from the account number and the count of stored payments,
		// and the balance drops right away, with no authorization step between accepting the
		// payment and posting it, as a real gateway would have.
		String transactionId = "TX" + number + String.format("%04d", a.getAsJsonArray("Payments").size());
		p.addProperty("TransactionId", transactionId);
		a.addProperty("Balance", text(money(PortalData.str(a, "Balance")).subtract(total)));
		JsonObject due = a.getAsJsonObject("Due");
		for (int i = 0; i < UTILITIES.length; i++) {
			due.addProperty(UTILITIES[i], text(money(PortalData.str(due, UTILITIES[i])).subtract(parts[i]).max(BigDecimal.ZERO)));
		}
		return gateway("1", "Thank you for your payment.", transactionId, total, PortalData.str(a, "Balance"));
	}

	private static String gateway(String status, String message, String transactionId, BigDecimal amount, String remaining) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("message", message);
		o.addProperty("transactionid", transactionId);
		o.addProperty("amount", text(amount));
		o.addProperty("remainingbalance", remaining);
		return array(o);
	}

	/** A value of MobConfigureBilling's PaymentValues (billingconfig.json). */
	static String paymentValue(PortalData d, String type, String dflt) {
		for (JsonElement e : d.object("billingconfig").getAsJsonArray("PaymentValues")) {
			if (PortalData.str(e.getAsJsonObject(), "ConfigType").equalsIgnoreCase(type)) {
				return PortalData.str(e.getAsJsonObject(), "ConfigValue");
			}
		}
		return dflt;
	}

	// ---- saved payment methods ----

	/** The saved methods and default of a customer (an empty set for one without). */
	public static JsonObject methodsOf(PortalData d, String customerId) {
		JsonObject all = d.object("billingmethods");
		if (!all.has(customerId)) {
			JsonObject m = new JsonObject();
			m.addProperty("DefaultPayType", "");
			m.addProperty("DefaultPayId", "");
			m.add("Cards", new JsonArray());
			m.add("Banks", new JsonArray());
			all.add(customerId, m);
		}
		return all.getAsJsonObject(customerId);
	}

	/** The card (pay type 1) or bank account (2) with that id, or null. */
	static JsonObject method(PortalData d, String customerId, String payType, String id) {
		JsonObject m = methodsOf(d, customerId);
		String list = payType.equals("1") ? "Cards" : payType.equals("2") ? "Banks" : null;
		if (list == null) {
			return null;
		}
		for (JsonElement e : m.getAsJsonArray(list)) {
			if (PortalData.str(e.getAsJsonObject(), payType.equals("1") ? "CreditCardId" : "BankAccountID").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String methods(PortalRequest r, PortalData d) {
		String customerId = r.get("CustomerId");
		if (d.customerById(customerId) == null) {
			return null;
		}
		JsonObject m = methodsOf(d, customerId);
		JsonArray cards = new JsonArray();
		for (JsonElement e : m.getAsJsonArray("Cards")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("CreditCardId", PortalData.str(c, "CreditCardId"));
			row.addProperty("NameOfCard", PortalData.str(c, "NameOfCard"));
			row.addProperty("CardType", PortalData.str(c, "CardType"));
			row.addProperty("CardNumber", mask(PortalData.str(c, "CardNumber")));
			row.addProperty("ExpiryDate", PortalData.str(c, "ExpiryMonth") + "/" + PortalData.str(c, "ExpiryYear"));
			row.addProperty("IsVerified", PortalData.str(c, "IsVerified"));
			row.addProperty("Makeprimary", isDefault(m, "1", PortalData.str(c, "CreditCardId")) ? "1" : "0");
			row.addProperty("PaytypeId", "1");
			cards.add(row);
		}
		JsonArray banks = new JsonArray();
		for (JsonElement e : m.getAsJsonArray("Banks")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("BankAccountID", PortalData.str(b, "BankAccountID"));
			row.addProperty("AccountHolderName", PortalData.str(b, "AccountHolderName"));
			row.addProperty("BankName", PortalData.str(b, "BankName"));
			row.addProperty("BankRoutingNumber", PortalData.str(b, "BankRoutingNumber"));
			row.addProperty("BankAccount", mask(PortalData.str(b, "BankAccount")));
			row.addProperty("IsVerified", PortalData.str(b, "IsVerified"));
			row.addProperty("Makeprimary", isDefault(m, "2", PortalData.str(b, "BankAccountID")) ? "1" : "0");
			row.addProperty("PaytypeId", "2");
			banks.add(row);
		}
		JsonObject o = new JsonObject();
		o.add("cardlist", cards);
		o.add("banklist", banks);
		return array(o);
	}

	private static boolean isDefault(JsonObject m, String payType, String id) {
		return PortalData.str(m, "DefaultPayType").equals(payType) && PortalData.str(m, "DefaultPayId").equals(id);
	}

	static String saveMethod(PortalRequest r, PortalData d) {
		String customerId = r.get("CustId");
		if (d.customerById(customerId) == null) {
			return updated("0", "The customer was not found.");
		}
		JsonObject m = methodsOf(d, customerId);
		boolean bank = r.get("IsBankAccount").equals("1");
		String mode = r.get("Mode");
		if (mode.equals("3")) {
			JsonObject added = new JsonObject();
			String problem = bank ? setBank(d, added, r, true) : setCard(added, r, true);
			if (problem != null) {
				return updated("0", problem);
			}
			String id = nextId(d, bank);
			added.addProperty(bank ? "BankAccountID" : "CreditCardId", id);
			added.addProperty("IsVerified", "True");
			m.getAsJsonArray(bank ? "Banks" : "Cards").add(added);
			if (PortalData.str(m, "DefaultPayId").isEmpty()) {
				setDefault(m, bank ? "2" : "1", id);
			}
			return updated("1", "Your payment information has been added.");
		}
		JsonObject existing = method(d, customerId, bank ? "2" : "1", r.get("PayTypeId"));
		if (existing == null) {
			return updated("0", "The payment method was not found.");
		}
		if (mode.equals("2")) {
			m.getAsJsonArray(bank ? "Banks" : "Cards").remove(existing);
			if (isDefault(m, bank ? "2" : "1", r.get("PayTypeId"))) {
				setDefault(m, "", "");
			}
			return updated("1", bank ? "Your bank account has been deleted." : "Your card has been deleted.");
		}
		if (!mode.equals("1")) {
			return updated("0", "Unknown mode.");
		}
		JsonObject changed = existing.deepCopy();
		String problem = bank ? setBank(d, changed, r, false) : setCard(changed, r, false);
		if (problem != null) {
			return updated("0", problem);
		}
		for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
			existing.add(e.getKey(), e.getValue());
		}
		if (r.get("MakePrimary").equals("1")) {
			setDefault(m, bank ? "2" : "1", r.get("PayTypeId"));
		}
		return updated("1", "Your payment information has been updated.");
	}

	/** Takes the card fields sent; a masked number or an empty type keeps the stored one. */
	private static String setCard(JsonObject card, PortalRequest r, boolean adding) {
		String number = r.get("CardNumber").trim();
		if (adding || !number.contains("*")) {
			if (!luhn(number)) {
				return "The card number is not valid.";
			}
			card.addProperty("CardNumber", number);
		}
		if (!r.get("CardType").isEmpty() || adding) {
			card.addProperty("CardType", r.get("CardType").isEmpty() ? cardType(number) : r.get("CardType"));
		}
		String month = r.get("ExpiryMonth");
		String year = r.get("ExpiryYear");
		try {
			LocalDate expiry = LocalDate.of(2000 + Integer.parseInt(year) % 100, Integer.parseInt(month), 1).plusMonths(1);
			if (!expiry.isAfter(LocalDate.now())) {
				return "The card has expired.";
			}
		} catch (RuntimeException e) {
			return "The expiry date is not valid.";
		}
		card.addProperty("ExpiryMonth", month);
		card.addProperty("ExpiryYear", year);
		card.addProperty("NameOfCard", r.get("CardName"));
		return null;
	}

	/** Takes the bank fields sent; an empty bank name comes from the routing number. */
	private static String setBank(PortalData d, JsonObject bank, PortalRequest r, boolean adding) {
		String routing = r.get("BankRouting");
		if (!d.object("billingbanks").has(routing)) {
			return "The routing number is not valid.";
		}
		String account = r.get("BankAccount").trim();
		if (adding || !account.contains("*")) {
			bank.addProperty("BankAccount", account);
		}
		bank.addProperty("BankRoutingNumber", routing);
		bank.addProperty("BankName", r.get("BankName").isEmpty() ? d.object("billingbanks").get(routing).getAsString()
				: r.get("BankName"));
		bank.addProperty("AccountHolderName", r.get("AccountHolderName"));
		return null;
	}

	/** A new id, above every card (7xxx) or bank account (8xxx) id any customer has. */
	private static String nextId(PortalData d, boolean bank) {
		int next = bank ? 8000 : 7000;
		for (Map.Entry<String, JsonElement> c : d.object("billingmethods").entrySet()) {
			for (JsonElement e : c.getValue().getAsJsonObject().getAsJsonArray(bank ? "Banks" : "Cards")) {
				next = Math.max(next, Integer.parseInt(PortalData.str(e.getAsJsonObject(), bank ? "BankAccountID" : "CreditCardId")));
			}
		}
		return String.valueOf(next + 1);
	}

	private static void setDefault(JsonObject m, String payType, String id) {
		m.addProperty("DefaultPayType", payType);
		m.addProperty("DefaultPayId", id);
	}

	private static String updated(String status, String message) {
		return array(status("Updated", status, message));
	}

	static String routing(PortalRequest r, PortalData d) {
		String number = r.get("RoutingNumber");
		JsonArray rows = new JsonArray();
		if (d.object("billingbanks").has(number)) {
			JsonObject o = new JsonObject();
			o.addProperty("RoutingNumber", number);
			o.addProperty("BankName", d.object("billingbanks").get(number).getAsString());
			rows.add(o);
		} else {
			rows.add(JsonNull.INSTANCE);
		}
		return rows.toString();
	}

	static String history(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return null;
		}
		JsonArray bills = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("Bills")) {
			bills.add(historyRow(number, PortalData.str(e.getAsJsonObject(), "Date"), PortalData.str(e.getAsJsonObject(), "Amount")));
		}
		JsonArray payments = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("Payments")) {
			JsonObject p = e.getAsJsonObject();
			if (PortalData.str(p, "Status").equals("Posted")) {
				payments.add(historyRow(number, PortalData.str(p, "Date"), PortalData.str(p, "Amount")));
			}
		}
		JsonObject o = new JsonObject();
		o.add("BillTransactions", bills);
		o.add("PaymentTransactions", payments);
		return array(o);
	}

	private static JsonObject historyRow(String number, String date, String amount) {
		JsonObject o = new JsonObject();
		o.addProperty("AccountNumber", number);
		o.addProperty("TransactionDate", date);
		o.addProperty("TransactionAmount", amount);
		return o;
	}

	// ---- recurring payment ----

	static String recurring(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return null;
		}
		JsonArray rows = new JsonArray();
		JsonElement rec = a.get("Recurring");
		if (rec != null && rec.isJsonObject()) {
			JsonObject o = rec.getAsJsonObject();
			boolean card = PortalData.str(o, "PayType").equals("1");
			JsonObject m = method(d, customerId(d, number), PortalData.str(o, "PayType"), PortalData.str(o, "PayId"));
			JsonObject row = new JsonObject();
			row.addProperty("RecurringId", "R" + number);
			row.addProperty("PaymentTypeID", card ? "CD" : "BA");
			row.addProperty("CardId", PortalData.str(o, "PayId"));
			row.addProperty("CardType", PortalData.str(m, card ? "CardType" : "BankName"));
			row.addProperty("NameOnCard", PortalData.str(m, card ? "NameOfCard" : "AccountHolderName"));
			row.addProperty("CardNumber", mask(PortalData.str(m, card ? "CardNumber" : "BankAccount")));
			row.addProperty("RecPaymentDate", PortalData.str(o, "Day"));
			rows.add(row);
		}
		return rows.toString();
	}

	static String setRecurring(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return array(status("STATUS", "0", "The account was not found."));
		}
		if (r.get("IsDeleted").equals("1")) {
			if (!a.get("Recurring").isJsonObject() || !r.get("Id").equals("R" + number)) {
				return array(status("STATUS", "0", "No recurring payment to delete."));
			}
			a.add("Recurring", JsonNull.INSTANCE);
			return array(status("STATUS", "1", "Your recurring payment has been deleted."));
		}
		int day;
		try {
			day = Integer.parseInt(r.get("RecPaymentDate"));
		} catch (NumberFormatException e) {
			day = 0;
		}
		if (day < 1 || day > 28 || method(d, customerId(d, number), r.get("PayTypeId"), r.get("PayId")) == null) {
			return array(status("STATUS", "0", "The recurring payment could not be saved."));
		}
		JsonObject rec = new JsonObject();
		rec.addProperty("PayType", r.get("PayTypeId"));
		rec.addProperty("PayId", r.get("PayId"));
		rec.addProperty("Day", String.valueOf(day));
		a.add("Recurring", rec);
		return array(status("STATUS", "1", "You have enrolled in recurring payments."));
	}

	// ---- budget my bill ----

	static String budget(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		if (a == null) {
			return null;
		}
		JsonObject b = a.getAsJsonObject("Budget");
		JsonObject setting = new JsonObject();
		setting.addProperty("Monthlybudget", PortalData.str(b, "Monthlybudget"));
		setting.addProperty("Notify", PortalData.str(b, "Notify"));
		setting.addProperty("NotifyText", PortalData.str(b, "NotifyText"));
		JsonArray node1 = new JsonArray();
		node1.add(setting);
		JsonArray node2 = new JsonArray();
		LocalDate billDate = LocalDate.parse(PortalData.str(a, "BillDate"), MDY);
		for (JsonElement e : b.getAsJsonArray("Months")) {
			JsonObject month = e.getAsJsonObject();
			LocalDate date = billDate.minusMonths(month.get("MonthsAgo").getAsInt() + 1);
			JsonObject row = new JsonObject();
			row.addProperty("MOD", date.format(DateTimeFormatter.ofPattern("MMM", Locale.US)));
			row.addProperty("YOD", String.valueOf(date.getYear()));
			row.addProperty("Monthlybudget", PortalData.str(b, "Monthlybudget"));
			row.addProperty("ZipConsumed", PortalData.str(month, "Zip"));
			row.addProperty("CurrentConsumed", PortalData.str(month, "Current"));
			node2.add(row);
		}
		JsonObject o = new JsonObject();
		o.add("Node1", node1);
		o.add("Node2", node2);
		return array(o);
	}

	static String setBudget(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		BigDecimal amount;
		try {
			amount = money(r.get("Amount"));
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		if (a == null || amount.signum() <= 0) {
			return array(status("Status", "0", "The budget could not be saved."));
		}
		JsonObject b = a.getAsJsonObject("Budget");
		b.addProperty("Monthlybudget", text(amount));
		b.addProperty("Notify", r.get("Notify").equals("1") ? "1" : "0");
		return array(status("Status", "1", "Your monthly budget of $" + text(amount) + " has been saved."));
	}

	/**
	 * The saving tips in the account's goal are the ones the efficiency calls keep (its Goal list
	 * of promotions); what it saved so far is here.
	 */
	static String goal(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber");
		JsonObject a = account(d, number);
		if (a == null) {
			return null;
		}
		JsonArray likes = EfficiencyAreaCalls.accountList(d, number, "Likes");
		JsonArray tips = new JsonArray();
		for (JsonElement id : EfficiencyAreaCalls.accountList(d, number, "Goal")) {
			for (JsonElement e : EfficiencyAreaCalls.promotions(d)) {
				JsonObject p = e.getAsJsonObject();
				if (!PortalData.str(p, "PromotionId").equals(id.getAsString())) {
					continue;
				}
				JsonObject tip = new JsonObject();
				tip.addProperty("CategoryName", EfficiencyAreaCalls.categoryName(d, PortalData.str(p, "CategoryId")));
				for (String f : new String[] {"PromotionId", "Title", "Description", "ImageUrl", "AddedCount", "SavingValue",
						"LikeCount", "ShareCount", "Views"}) {
					tip.addProperty(f, PortalData.str(p, f));
				}
				tip.addProperty("AccountNumber", number);
				tip.addProperty("PromotionLike", likes.contains(id) ? "1" : "");
				tips.add(tip);
			}
		}
		// Saving is what was saved so far, or a list of what was saved in each month of the goal
		// period from its first month: one entry per month.
		JsonElement saved = a.getAsJsonObject("Goal").get("Saving");
		JsonArray months = saved.isJsonArray() ? saved.getAsJsonArray() : new JsonArray();
		if (!saved.isJsonArray()) {
			months.add(saved);
		}
		LocalDate start = LocalDate.parse(PortalData.str(a, "BillDate"), MDY).minusMonths(11);
		JsonArray savings = new JsonArray();
		for (int i = 0; i < months.size(); i++) {
			JsonObject saving = new JsonObject();
			saving.addProperty("Saving", months.get(i).getAsString());
			saving.addProperty("SavingPeriod", start.plusMonths(i).format(MDY) + " 12:00:00 AM");
			savings.add(saving);
		}
		JsonObject o = new JsonObject();
		o.add("Addedtips", tips);
		o.add("Saving", savings);
		return array(o);
	}

	static String rank(PortalRequest r, PortalData d) {
		JsonObject a = account(d, r.get("AccountNumber"));
		if (a == null || !a.getAsJsonObject("Rank").has("TotalHomes")) {
			return null;
		}
		JsonObject rank = a.getAsJsonObject("Rank");
		LocalDate billDate = LocalDate.parse(PortalData.str(a, "BillDate"), MDY);
		JsonObject month = new JsonObject();
		month.addProperty("MonthYear", billDate.minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)));
		for (String f : new String[] {"AreaDefined", "TotalHomes", "AboveMeHomes", "BelowMeHomes", "AboveMe", "BelowMe", "MyDifference"}) {
			month.addProperty(f, PortalData.str(rank, f));
		}
		JsonArray comparison = new JsonArray();
		comparison.add(month);
		JsonArray ranks = new JsonArray();
		String previous = null;
		for (JsonElement e : rank.getAsJsonArray("Ranks")) {
			JsonObject m = e.getAsJsonObject();
			LocalDate date = billDate.minusMonths(m.get("MonthsAgo").getAsInt() + 1);
			JsonObject row = new JsonObject();
			row.addProperty("RankNo", PortalData.str(m, "RankNo"));
			row.addProperty("Difference", previous == null ? "0"
					: String.valueOf(Integer.parseInt(previous) - Integer.parseInt(PortalData.str(m, "RankNo"))));
			row.addProperty("Month", date.format(DateTimeFormatter.ofPattern("MMM", Locale.US)));
			row.addProperty("Year", String.valueOf(date.getYear()));
			ranks.add(row);
			previous = PortalData.str(m, "RankNo");
		}
		JsonObject o = new JsonObject();
		o.add("RankComparision", comparison);
		o.add("NeighbourRank", ranks);
		return array(o);
	}

	// ---- the payment part of the account profile (UserAccount calls) ----

	/** Adds DefaultPayId, DefaultPayType and PaymentTypeInfoList (numbers masked) to a profile row. */
	public static void paymentProfile(PortalData d, String customerId, JsonObject row) {
		JsonObject m = methodsOf(d, customerId);
		row.addProperty("DefaultPayId", PortalData.str(m, "DefaultPayId"));
		row.addProperty("DefaultPayType", PortalData.str(m, "DefaultPayType"));
		JsonArray list = new JsonArray();
		for (JsonElement e : m.getAsJsonArray("Cards")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("PaymentTypeID", "1");
			o.addProperty("CreditCardId", PortalData.str(c, "CreditCardId"));
			o.addProperty("CardType", PortalData.str(c, "CardType"));
			o.addProperty("Cardnumber", mask(PortalData.str(c, "CardNumber")));
			o.addProperty("ExpiryDate", PortalData.str(c, "ExpiryMonth") + "/" + PortalData.str(c, "ExpiryYear"));
			o.addProperty("IsVerified", PortalData.str(c, "IsVerified"));
			o.addProperty("NameOnCard", PortalData.str(c, "NameOfCard"));
			list.add(o);
		}
		for (JsonElement e : m.getAsJsonArray("Banks")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("PaymentTypeID", "2");
			o.addProperty("BankAccountID", PortalData.str(b, "BankAccountID"));
			o.addProperty("BankName", PortalData.str(b, "BankName"));
			o.addProperty("BankAccount", mask(PortalData.str(b, "BankAccount")));
			o.addProperty("BankRoutingNumber", PortalData.str(b, "BankRoutingNumber"));
			o.addProperty("AccountHolderName", PortalData.str(b, "AccountHolderName"));
			o.addProperty("IsVerified", PortalData.str(b, "IsVerified"));
			list.add(o);
		}
		row.add("PaymentTypeInfoList", list);
	}

	/** Makes the saved method (pay type "1" card / "2" bank, id) the default; false when unknown. */
	public static boolean saveDefaultPayment(PortalData d, String customerId, String payType, String payId) {
		if (method(d, customerId, payType, payId) == null) {
			return false;
		}
		setDefault(methodsOf(d, customerId), payType, payId);
		return true;
	}

	// ---- helpers ----

	/** All but the last four digits as '*'. */
	static String mask(String number) {
		if (number.length() <= 4) {
			return number;
		}
		return "*".repeat(number.length() - 4) + number.substring(number.length() - 4);
	}

	static boolean luhn(String number) {
		if (!number.matches("[0-9]{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	private static String cardType(String number) {
		return number.startsWith("4") ? "Visa" : number.matches("5[1-5].*") ? "MasterCard"
				: number.matches("3[47].*") ? "American Express" : number.matches("(6011|65).*") ? "Discover" : "";
	}

	static BigDecimal money(String s) {
		return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
	}

	/** An amount as the app sends it (String.valueOf of a float, e.g. "12.5" or "1.0E7"). */
	private static BigDecimal amount(String s) {
		try {
			return s.isEmpty() ? BigDecimal.ZERO : BigDecimal.valueOf(Double.parseDouble(s)).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String text(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static JsonObject status(String key, String status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty(key, status);
		o.addProperty("Message", message);
		return o;
	}

	private static String array(JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		return a.toString();
	}
}
