package standin.portal.calls;

import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the calls the app makes before log-in (Prelogin_Screen and its
 * fragments, Report_Water_Waste_Screen), computed from preloginoutages.json,
 * preloginefficiency.json, preloginpaylocations.json and preloginrequests.json.
 * - Outage/GetLatLongPreloginMob: Mode 0 [{TotalOutage, AccountNumberIsNumeric}] (the grid's badge);
 *   Mode 2 [{LatLongData:[{ZipCode, Outageid, LatLongData:[{Latitude, Longitude}]}], LatLongDetails:[..]}]
 *   for IsPlannedOutage 0 (current) or 1 (planned), as Prelogin_OutageMapParser reads it; Mode 1 the
 *   same for the outages whose title, area, city or zip code contain SearchString, or
 *   [{Status "0", Message}] when none does.
 * - EnergyEfficiency/AddPromotionCategoryMob: [{CategoryId, CategoryName, Description}];
 *   GetEnergyEfficiencyPreloginMob (CategoryId): that category's programs, rebates or tips as
 *   PreLoginSavingTipshandler reads them; ViewSavingTipMob (PromotionId): counts a view, [{Count}].
 * - UserLogin/ValidateOnetimepaymentMob (AccountNumber, MobilePhone): the account's row (the phone
 *   in the XXX-XXX-XXXX form the app's fields take) with a LoginToken when the phone is the
 *   customer's (digits compared), else [{Status "0", Message}].
 * - PaymentGateway/SetPaymentInfoMob: records the payment, lowers the account's balance,
 *   [{status, transactionid, amount, message, remainingbalance}]; status "0" for an unknown account
 *   or an amount that is not above zero.
 * - Connectme/GetSetConnectMeTopicMob: {TopicList} of the pre-login topics, or of the water-waste
 *   problems with IsReportWaterWaste; with a MessageBody it stores the message (a water-waste report
 *   when it carries a position) under its topic, found by TopicId (else by the Reason text), and
 *   answers [{Status, Message}].
 * - Service/GetSetServiceRequestPreLoginMob: the reasons [{ReasonId, ReasonName, ImageUrl}]; with a
 *   UtilityAccountNumber it stores the request and all fields sent (each reason sends its own) for
 *   a known reason and account, [{Status, Message}].
 * - AdminBilling/GetPaymentLocationPreLoginMob (ZipCode optional): [cities, locations], the
 *   locations of that zip code when one is sent, as PayLocationHandler reads it.
 */
public final class PreLoginCalls {

	private PreLoginCalls() {
	}

	public static void register(PortalServer server) {
		server.on("Outage/GetLatLongPreloginMob", PreLoginCalls::outages);
		server.on("EnergyEfficiency/AddPromotionCategoryMob", PreLoginCalls::categories);
		server.on("EnergyEfficiency/GetEnergyEfficiencyPreloginMob", PreLoginCalls::promotions);
		server.on("EnergyEfficiency/ViewSavingTipMob", PreLoginCalls::view);
		server.on("UserLogin/ValidateOnetimepaymentMob", PreLoginCalls::validatePayment);
		server.on("PaymentGateway/SetPaymentInfoMob", PreLoginCalls::pay);
		server.on("Connectme/GetSetConnectMeTopicMob", PreLoginCalls::connectMe);
		server.on("Service/GetSetServiceRequestPreLoginMob", PreLoginCalls::serviceRequest);
		server.on("AdminBilling/GetPaymentLocationPreLoginMob", PreLoginCalls::payLocations);
	}

	// ---- outages ----

	static String outages(PortalRequest r, PortalData d) {
		boolean planned = r.get("IsPlannedOutage").equals("1");
		JsonArray kind = new JsonArray();
		for (JsonElement e : d.list("preloginoutages")) {
			if (e.getAsJsonObject().get("Planned").getAsBoolean() == planned) {
				kind.add(e);
			}
		}
		if (r.get("Mode").equals("0")) {
			JsonObject count = new JsonObject();
			count.addProperty("TotalOutage", String.valueOf(kind.size()));
			count.addProperty("AccountNumberIsNumeric", "true");
			return array(count).toString();
		}
		JsonArray shown = kind;
		if (r.get("Mode").equals("1")) {
			String s = r.get("SearchString").trim().toLowerCase(Locale.US);
			shown = new JsonArray();
			for (JsonElement e : kind) {
				JsonObject o = e.getAsJsonObject();
				for (String f : new String[] {"Title", "Area", "City", "ZipCode"}) {
					if (!s.isEmpty() && PortalData.str(o, f).toLowerCase(Locale.US).contains(s)) {
						shown.add(o);
						break;
					}
				}
			}
			if (shown.size() == 0) {
				return status("Status", "0", "Message",
						"No " + (planned ? "planned" : "current") + " outages match \"" + r.get("SearchString") + "\".");
			}
		}
		JsonArray areas = new JsonArray();
		JsonArray details = new JsonArray();
		for (JsonElement e : shown) {
			JsonObject o = e.getAsJsonObject();
			JsonObject area = new JsonObject();
			area.addProperty("ZipCode", PortalData.str(o, "ZipCode"));
			area.addProperty("Outageid", PortalData.str(o, "Outageid"));
			JsonArray points = new JsonArray();
			for (JsonElement p : o.getAsJsonArray("AreaPoints")) {
				JsonObject point = new JsonObject();
				point.addProperty("Latitude", p.getAsJsonArray().get(0).getAsString());
				point.addProperty("Longitude", p.getAsJsonArray().get(1).getAsString());
				points.add(point);
			}
			area.add("LatLongData", points);
			areas.add(area);
			JsonObject detail = new JsonObject();
			for (String f : new String[] {"ZipCode", "OutageLatitude", "OutageLongitude", "Title", "Area", "Status",
					"RestorationTime", "Outagedate", "OutageReportInfo", "Circuit", "Restorationdate"}) {
				detail.add(f, o.get(f));
			}
			details.add(detail);
		}
		JsonObject answer = new JsonObject();
		answer.add("LatLongData", areas);
		answer.add("LatLongDetails", details);
		return array(answer).toString();
	}

	// ---- energy efficiency ----

	static String categories(PortalRequest r, PortalData d) {
		return d.object("preloginefficiency").getAsJsonArray("Categories").toString();
	}

	static String promotions(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : d.object("preloginefficiency").getAsJsonArray("Promotions")) {
			if (PortalData.str(e.getAsJsonObject(), "CategoryId").equals(r.get("CategoryId"))) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.addProperty("AccountNumber", "");
				row.addProperty("PromotionLike", "");
				rows.add(row);
			}
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	static String view(PortalRequest r, PortalData d) {
		for (JsonElement e : d.object("preloginefficiency").getAsJsonArray("Promotions")) {
			JsonObject o = e.getAsJsonObject();
			if (PortalData.str(o, "PromotionId").equals(r.get("PromotionId"))) {
				String views = String.valueOf(Integer.parseInt(PortalData.str(o, "Views")) + 1);
				o.addProperty("Views", views);
				JsonObject count = new JsonObject();
				count.addProperty("Count", views);
				return array(count).toString();
			}
		}
		return null;
	}

	// ---- paying a bill without logging in ----

	static String validatePayment(PortalRequest r, PortalData d) {
		String number = r.get("AccountNumber").trim();
		JsonObject c = d.customerByAccount(number);
		if (c == null || !digits(PortalData.str(c, "Phone")).equals(digits(r.get("MobilePhone")))) {
			return status("Status", "0", "Message", "The account number and phone number do not match our records.");
		}
		JsonObject a = PortalData.account(c, number);
		String token = "OTP" + Long.toHexString(Double.doubleToLongBits(Math.random()));
		d.sessions.put(token, PortalData.str(c, "CustomerId"));
		JsonObject row = new JsonObject();
		row.addProperty("AccountNumber", number);
		row.addProperty("Address", PortalData.str(a, "Street"));
		row.addProperty("Addressid", PortalData.str(a, "AddressId"));
		row.addProperty("CustomerType", "1");
		row.addProperty("CustomerTypeDesc", "Residential");
		row.addProperty("Customerid", PortalData.str(c, "CustomerId"));
		row.addProperty("Name", PortalData.str(c, "Name"));
		row.addProperty("CityName", PortalData.str(a, "City"));
		row.addProperty("StateName", PortalData.str(a, "State"));
		row.addProperty("ZipCode", PortalData.str(a, "ZipCode"));
		row.addProperty("EmailID", PortalData.str(c, "Email"));
		row.addProperty("MobilePhone", digits(PortalData.str(c, "Phone")).replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3"));
		row.addProperty("LoginToken", token);
		return array(row).toString();
	}

	static String pay(PortalRequest r, PortalData d) {
		JsonObject data = d.object("preloginrequests");
		String number = r.get("AccountNumber");
		double amount = 0;
		for (String f : new String[] {"PowerAmount", "WaterAmount", "SolidWasteAmount", "co2amount"}) {
			try {
				amount += Double.parseDouble(r.get(f));
			} catch (NumberFormatException notSent) {
				// an amount not sent adds nothing
			}
		}
		JsonObject balances = data.getAsJsonObject("Balances");
		if (d.customerByAccount(number) == null || !balances.has(number)) {
			return status("status", "0", "message", "The account " + number + " was not found.");
		}
		if (amount <= 0) {
			return status("status", "0", "message", "Please enter a payment amount greater than zero.");
		}
		double remaining = Math.round((balances.get(number).getAsDouble() - amount) * 100) / 100.0;
		balances.addProperty(number, remaining);
		JsonArray payments = data.getAsJsonArray("Payments");
		String tx = "TX" + (700001 + payments.size());
		JsonObject payment = request(r);
		payment.addProperty("TransactionId", tx);
		payment.addProperty("Amount", money(amount));
		payments.add(payment);
		JsonObject row = new JsonObject();
		row.addProperty("status", "1");
		row.addProperty("transactionid", tx);
		row.addProperty("amount", money(amount));
		row.addProperty("remainingbalance", money(remaining));
		row.addProperty("message", "Thank you. Your payment of $" + money(amount) + " has been received.");
		return array(row).toString();
	}

	// ---- messages, water-waste reports and service requests ----

	static String connectMe(PortalRequest r, PortalData d) {
		JsonObject data = d.object("preloginrequests");
		boolean waste = r.has("IsReportWaterWaste") || r.has("Latitude");
		JsonArray topics = data.getAsJsonArray(waste ? "WaterWasteProblems" : "Topics");
		if (!r.has("MessageBody")) {
			JsonObject answer = new JsonObject();
			answer.add("TopicList", withHost(topics, d));
			return answer.toString();
		}
		JsonObject topic = null;
		for (JsonElement e : topics) {
			JsonObject t = e.getAsJsonObject();
			if (r.has("TopicId") ? PortalData.str(t, "TopicId").equals(r.get("TopicId"))
					: PortalData.str(t, "TopicName").equalsIgnoreCase(r.get("Reason"))) {
				topic = t;
			}
		}
		if (topic == null) {
			return status("Status", "0", "Message", "Please choose a topic from the list.");
		}
		JsonArray stored = data.getAsJsonArray(waste ? "WaterWasteReports" : "Messages");
		JsonObject message = request(r);
		message.addProperty("Topic", PortalData.str(topic, "TopicName"));
		stored.add(message);
		return status("Status", "1", "Message", (waste ? "Thank you for reporting water waste. Reference WW-"
				: "Thank you. Your message has been sent. Reference CM-") + (1000 + stored.size()) + ".");
	}

	static String serviceRequest(PortalRequest r, PortalData d) {
		JsonObject data = d.object("preloginrequests");
		if (!r.has("UtilityAccountNumber")) {
			return withHost(data.getAsJsonArray("Reasons"), d).toString();
		}
		JsonObject reason = null;
		for (JsonElement e : data.getAsJsonArray("Reasons")) {
			if (PortalData.str(e.getAsJsonObject(), "ReasonName").equalsIgnoreCase(r.get("Reason"))) {
				reason = e.getAsJsonObject();
			}
		}
		if (reason == null) {
			return status("Status", "0", "Message", "Please select a reason for your request.");
		}
		if (d.customerByAccount(r.get("UtilityAccountNumber").trim()) == null) {
			return status("Status", "0", "Message", "The service account number " + r.get("UtilityAccountNumber")
					+ " was not found.");
		}
		JsonArray stored = data.getAsJsonArray("ServiceRequests");
		JsonObject request = request(r);
		request.addProperty("ReasonId", PortalData.str(reason, "ReasonId"));
		stored.add(request);
		return status("Status", "1", "Message", "Your service request SR-" + (2000 + stored.size()) + " ("
				+ PortalData.str(reason, "ReasonName") + ") has been received.");
	}

	// ---- payment locations ----

	static String payLocations(PortalRequest r, PortalData d) {
		JsonObject data = d.object("preloginpaylocations");
		JsonArray locations = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("Locations")) {
			JsonObject o = e.getAsJsonObject();
			if (!r.has("ZipCode") || PortalData.str(o, "ZipCode").equals(r.get("ZipCode"))) {
				JsonObject row = o.deepCopy();
				row.addProperty("PaymentLocWebsite", PortalData.str(o, "PaymentLocWebsite").replace("{host}", d.hostUrl()));
				locations.add(row);
			}
		}
		JsonArray answer = new JsonArray();
		answer.add(data.getAsJsonArray("Cities").deepCopy());
		answer.add(locations);
		return answer.toString();
	}

	// ---- helpers ----

	/** A copy of the rows with {host} in their ImageUrl made the stand-in's own address. */
	private static JsonArray withHost(JsonArray rows, PortalData d) {
		JsonArray copy = rows.deepCopy();
		for (JsonElement e : copy) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("ImageUrl", PortalData.str(o, "ImageUrl").replace("{host}", d.hostUrl()));
		}
		return copy;
	}

	/** Every value the app sent, as a JSON object (what the stand-in keeps of a request). */
	private static JsonObject request(PortalRequest r) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : r.params().entrySet()) {
			o.add(e.getKey(), new JsonPrimitive(e.getValue()));
		}
		return o;
	}

	private static String status(String statusName, String status, String messageName, String message) {
		JsonObject o = new JsonObject();
		o.addProperty(statusName, status);
		o.addProperty(messageName, message);
		return array(o).toString();
	}

	private static JsonArray array(JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}

	private static String digits(String s) {
		return s.replaceAll("[^0-9]", "");
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}
}
