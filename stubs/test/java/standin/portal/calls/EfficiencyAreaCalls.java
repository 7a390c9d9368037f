package standin.portal.calls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the calls of the logged-in energy efficiency, demand response, smart
 * home, thermostat, electric vehicle and footprint screens, computed from efficiency*.json (and the
 * promotions of preloginefficiency.json). Replies of the Set calls are [{Status, Message}] unless
 * said otherwise.
 *
 * EnergyEfficiency:
 * - AddPromotionCategoryMob: the pre-login answer of PreLoginCalls (registered here after it, to add
 *   category 5, the goal and rank card, when an AccountNumber is sent).
 * - GetEnergyEfficiencyMob (AccountNumber, CategoryId): the category's promotions as SavingTipshandler
 *   reads them; AccountNumber and program_status "1" mark a tip in the account's goal or a program it
 *   joined, PromotionLike "1" one it likes.
 * - AddSavingTipsMob (AccountNumber, PromotionId "a,b", IsDeleted): IsDeleted 0 adds the tips to the
 *   annual goal, Status "1", or Status "0" when the goal would hold more than 5; IsDeleted 1 removes.
 * - LikeSavingTipMob (AccountNumber, PromotionId, IsLike 1/0): [{updatedstatus: "[{Status,Message}]",
 *   updatedcount: "[{Count}]"}], the two inner arrays as JSON text.
 * - UnregisterMob (accountnumber, PromotionId): leaves the program.
 * DRProgram:
 * - GetUserDrProramMob (AccountNumber): the programs the account joined, with their demand response
 *   dates and terms; GetDRProgramMob (PromotionId): a program's terms and contact (Connect Me).
 * - GetUserDREventMob (Accountnumber, PromotionId): [{UpcomingDREvent, PastDREvent}], split by the
 *   start date against today; SetDRProgramEventMob (PromotionEventId, EventOption 0 in / 1 out).
 * - GetUsersDREventDetailMob (PromotionEventId): the account's result of a past event.
 * - GetPromotionEventNotifyMob / SetPromotionEventNotifyMob (NotifyPhone, NotifySms, NotifyEmail,
 *   NotifyPush 1/0): how the account hears of events ("True"/"False").
 * Smart:
 * - GetAppliances (AccountNumber): the appliances added to the home, {SmartApplianceId,
 *   SmartApplianceName, IsActive true/false, URL}; AddAppliances (ApplianceIds ",1,3"): the home's
 *   appliances become these, [{STATUS "1"}]; SetSmartApplianceStatusMob (ApplianceId, Isactive).
 * - GetSmartHomeMob (ApplianceId): [{Data, Days}], the appliance's settings and weekly schedule;
 *   SetSmartHomeMob: stores what the detail screen sends (DayId "1,0,..", OnTime, OffTime Monday
 *   first), [{Updated "1"}].
 * EcobeeService (a plain thermostat per customer; temperatures in tenths of a degree Fahrenheit):
 * - CheckRefreshTokenMob (customerid): [{Status "1"}] once the customer has paired, else "0".
 * - RequestPinMob: a PIN and its authorisation code; RequestTokenMob (authorizationtoken, customerid):
 *   pairs the customer, [{access_token, refresh_token, ..}]; RefreshTokenMob (refreshtoken).
 * - GetDevicesMob (accesstoken): [{revisionList: ["id:name:.."]}]; GetThermostatMob (thermostat):
 *   [{thermostatList: [thermostat]}], with its hold as an event named "auto".
 * - SetHoldMob (cooltemp, heattemp in the display unit, fan, holdtype, hvacmode), SetPreferencesMob
 *   (thermostatname, tempdisplay "true" for Celsius, timeformat "true" for 12 hours, holdaction), SetPlugMob (plugname, status): change the
 *   thermostat, [{status: {code "1", message}}] (code "0" with a message on a bad value).
 * ElectricVehicle:
 * - GetElectricVehicleMob: the account's cars; SetElectricVehicleMob (CarId, IsOn, InteriorTemp,
 *   ScheduleChargeTime) saves one.
 * - GetGPSChargingStationsMob (latitude, longitude): the stations, nearest first, Distance in miles
 *   from that position; SearchChargingStationsMob (searchtext): those whose name or address holds it.
 * MyFootPrint:
 * - GetGPSMyFootPrintMob (latitude, longitude): [{Node1: the place types, "All" first (the app's
 *   type 0 is all types), Node2: the places nearest
 *   first with Distance}]; SearchMyFootPrintMob (searchtext): the places whose name, type or title
 *   hold it, as a plain array that spells the second line FpSubtitle (the other reply: FpSubTitle).
 */
public final class EfficiencyAreaCalls {

	static final int GOAL_LIMIT = 5;
	static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	private EfficiencyAreaCalls() {
	}

	public static void register(PortalServer server) {
		server.on("EnergyEfficiency/AddPromotionCategoryMob", EfficiencyAreaCalls::categories);
		server.on("EnergyEfficiency/GetEnergyEfficiencyMob", EfficiencyAreaCalls::promotions);
		server.on("EnergyEfficiency/AddSavingTipsMob", EfficiencyAreaCalls::goal);
		server.on("EnergyEfficiency/LikeSavingTipMob", EfficiencyAreaCalls::like);
		server.on("EnergyEfficiency/UnregisterMob", EfficiencyAreaCalls::unregister);
		server.on("DRProgram/GetUserDrProramMob", EfficiencyAreaCalls::drPrograms);
		server.on("DRProgram/GetDRProgramMob", EfficiencyAreaCalls::drProgram);
		server.on("DRProgram/GetUserDREventMob", EfficiencyAreaCalls::drEvents);
		server.on("DRProgram/SetDRProgramEventMob", EfficiencyAreaCalls::drOptInOut);
		server.on("DRProgram/GetUsersDREventDetailMob", EfficiencyAreaCalls::drEventDetail);
		server.on("DRProgram/GetPromotionEventNotifyMob", EfficiencyAreaCalls::notify);
		server.on("DRProgram/SetPromotionEventNotifyMob", EfficiencyAreaCalls::notify);
		server.on("Smart/GetAppliances", EfficiencyAreaCalls::appliances);
		server.on("Smart/AddAppliances", EfficiencyAreaCalls::addAppliances);
		server.on("Smart/SetSmartApplianceStatusMob", EfficiencyAreaCalls::switchAppliance);
		server.on("Smart/GetSmartHomeMob", EfficiencyAreaCalls::applianceSettings);
		server.on("Smart/SetSmartHomeMob", EfficiencyAreaCalls::saveApplianceSettings);
		server.on("EcobeeService/CheckRefreshTokenMob", EfficiencyAreaCalls::checkPairing);
		server.on("EcobeeService/RequestPinMob", EfficiencyAreaCalls::requestPin);
		server.on("EcobeeService/RequestTokenMob", EfficiencyAreaCalls::requestToken);
		server.on("EcobeeService/RefreshTokenMob", EfficiencyAreaCalls::refreshToken);
		server.on("EcobeeService/GetDevicesMob", EfficiencyAreaCalls::devices);
		server.on("EcobeeService/GetThermostatMob", EfficiencyAreaCalls::thermostatList);
		server.on("EcobeeService/SetHoldMob", EfficiencyAreaCalls::setHold);
		server.on("EcobeeService/SetPreferencesMob", EfficiencyAreaCalls::setPreferences);
		server.on("EcobeeService/SetPlugMob", EfficiencyAreaCalls::setPlug);
		server.on("ElectricVehicle/GetElectricVehicleMob", EfficiencyAreaCalls::cars);
		server.on("ElectricVehicle/SetElectricVehicleMob", EfficiencyAreaCalls::saveCar);
		server.on("ElectricVehicle/GetGPSChargingStationsMob", EfficiencyAreaCalls::stationsNear);
		server.on("ElectricVehicle/SearchChargingStationsMob", EfficiencyAreaCalls::searchStations);
		server.on("MyFootPrint/GetGPSMyFootPrintMob", EfficiencyAreaCalls::placesNear);
		server.on("MyFootPrint/SearchMyFootPrintMob", EfficiencyAreaCalls::searchPlaces);
	}

	// ---- energy efficiency ----

	/** The account's record in efficiency.json (made empty on first use). */
	public static JsonObject account(PortalData d, String account) {
		JsonObject accounts = d.object("efficiency").getAsJsonObject("Accounts");
		if (!accounts.has(account)) {
			accounts.add(account, new JsonObject());
		}
		return accounts.getAsJsonObject(account);
	}

	/** One of the account's lists (Goal, Likes). */
	public static JsonArray accountList(PortalData d, String account, String list) {
		JsonObject a = account(d, account);
		if (!a.has(list)) {
			a.add(list, new JsonArray());
		}
		return a.getAsJsonArray(list);
	}

	/** One of the account's maps (Registered, EventOptions, Savings, Notify). */
	public static JsonObject accountMap(PortalData d, String account, String map) {
		JsonObject a = account(d, account);
		if (!a.has(map)) {
			a.add(map, new JsonObject());
		}
		return a.getAsJsonObject(map);
	}

	/** The promotions the pre-login calls also show (preloginefficiency.json). */
	public static JsonArray promotions(PortalData d) {
		return d.object("preloginefficiency").getAsJsonArray("Promotions");
	}

	static JsonObject promotion(PortalData d, String id) {
		for (JsonElement e : promotions(d)) {
			if (PortalData.str(e.getAsJsonObject(), "PromotionId").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static void count(JsonObject promotion, String field, int by) {
		String now = PortalData.str(promotion, field);
		promotion.addProperty(field, String.valueOf((now.isEmpty() ? 0 : Integer.parseInt(now)) + by));
	}

	/**
	 * The pre-login answer (PreLoginCalls.categories); sent with an AccountNumber (after log-in) it
	 * also holds category 5, the goal and rank card.
	 */
	static String categories(PortalRequest r, PortalData d) {
		JsonArray rows = JsonParser.parseString(PreLoginCalls.categories(r, d)).getAsJsonArray();
		if (!r.get("AccountNumber").isEmpty()) {
			JsonObject goal = new JsonObject();
			goal.addProperty("CategoryId", "5");
			goal.addProperty("CategoryName", "Goal and Rank");
			goal.addProperty("Description", "Your annual saving goal and how you rank among your neighbours.");
			rows.add(goal);
		}
		return rows.toString();
	}

	static String promotions(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		JsonArray goal = accountList(d, account, "Goal");
		JsonObject registered = accountMap(d, account, "Registered");
		JsonArray likes = accountList(d, account, "Likes");
		JsonArray rows = new JsonArray();
		for (JsonElement e : promotions(d)) {
			JsonObject p = e.getAsJsonObject();
			if (!PortalData.str(p, "CategoryId").equals(r.get("CategoryId"))) {
				continue;
			}
			String id = PortalData.str(p, "PromotionId");
			boolean mine = goal.contains(new JsonPrimitive(id)) || registered.has(id);
			JsonObject row = new JsonObject();
			row.addProperty("CategoryName", categoryName(d, PortalData.str(p, "CategoryId")));
			for (String f : new String[] {"PromotionId", "Title", "Description", "ImageUrl", "AddedCount", "SavingValue",
					"ColorHEX", "LikeCount", "Views", "RebateProgramDesc", "ShareCount"}) {
				row.addProperty(f, PortalData.str(p, f));
			}
			row.addProperty("AccountNumber", mine ? account : "");
			row.addProperty("program_status", mine ? "1" : "0");
			row.addProperty("PromotionLike", likes.contains(new JsonPrimitive(id)) ? "1" : "");
			rows.add(row);
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	static String categoryName(PortalData d, String id) {
		for (JsonElement e : d.object("preloginefficiency").getAsJsonArray("Categories")) {
			if (PortalData.str(e.getAsJsonObject(), "CategoryId").equals(id)) {
				return PortalData.str(e.getAsJsonObject(), "CategoryName");
			}
		}
		return "";
	}

	static String goal(PortalRequest r, PortalData d) {
		JsonArray goal = accountList(d, r.get("AccountNumber"), "Goal");
		List<String> ids = new ArrayList<>(Arrays.asList(r.get("PromotionId").split(",")));
		ids.removeIf(String::isEmpty);
		if (r.get("IsDeleted").equals("1")) {
			for (String id : ids) {
				if (goal.remove(new JsonPrimitive(id)) && promotion(d, id) != null) {
					count(promotion(d, id), "AddedCount", -1);
				}
			}
			return status("1", "The saving tip was removed from your goal.");
		}
		ids.removeIf(id -> goal.contains(new JsonPrimitive(id)) || promotion(d, id) == null);
		if (goal.size() + ids.size() > GOAL_LIMIT) {
			return status("0", "Your goal can hold at most " + GOAL_LIMIT + " saving tips.");
		}
		for (String id : ids) {
			goal.add(id);
			count(promotion(d, id), "AddedCount", 1);
		}
		return status("1", "The saving tips were added to your goal.");
	}

	static String like(PortalRequest r, PortalData d) {
		JsonObject p = promotion(d, r.get("PromotionId"));
		if (p == null) {
			return null;
		}
		JsonArray likes = accountList(d, r.get("AccountNumber"), "Likes");
		JsonPrimitive id = new JsonPrimitive(r.get("PromotionId"));
		if (r.get("IsLike").equals("1") && !likes.contains(id)) {
			likes.add(id);
			count(p, "LikeCount", 1);
		} else if (r.get("IsLike").equals("0") && likes.remove(id)) {
			count(p, "LikeCount", -1);
		}
		JsonObject c = new JsonObject();
		c.addProperty("Count", PortalData.str(p, "LikeCount"));
		JsonObject row = new JsonObject();
		row.addProperty("updatedstatus", status("1", "Updated"));
		row.addProperty("updatedcount", array(c).toString());
		return array(row).toString();
	}

	static String unregister(PortalRequest r, PortalData d) {
		if (accountMap(d, r.get("accountnumber"), "Registered").remove(r.get("PromotionId")) == null) {
			return status("0", "The account has not joined this program.");
		}
		return status("1", "You have left the program.");
	}

	// ---- demand response ----

	static JsonObject drProgramTerms(PortalData d, String promotionId) {
		return d.object("efficiency").getAsJsonObject("DRPrograms").getAsJsonObject(promotionId);
	}

	static String drPrograms(PortalRequest r, PortalData d) {
		String account = r.get("AccountNumber");
		JsonArray likes = accountList(d, account, "Likes");
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, JsonElement> joined : accountMap(d, account, "Registered").entrySet()) {
			JsonObject p = promotion(d, joined.getKey());
			JsonObject terms = drProgramTerms(d, joined.getKey());
			if (p == null || terms == null) {
				continue;
			}
			JsonObject row = new JsonObject();
			for (String f : new String[] {"PromotionId", "Title", "Description", "ImageUrl", "AddedCount", "SavingValue",
					"ColorHEX", "LikeCount", "Views", "RebateProgramDesc", "ShareCount"}) {
				row.addProperty(f, PortalData.str(p, f));
			}
			row.addProperty("CategoryName", categoryName(d, PortalData.str(p, "CategoryId")));
			row.addProperty("ColorRGB", "");
			row.addProperty("AccountNumber", account);
			row.addProperty("PromotionLike", likes.contains(new JsonPrimitive(joined.getKey())) ? "1" : "");
			for (String f : new String[] {"PromotionStartDate", "PromotionEndDate", "PromotionDisclaimer", "UnregisterDescription"}) {
				row.addProperty(f, PortalData.str(terms, f));
			}
			row.addProperty("PromotionPdfUrl", PortalData.str(terms, "PromotionPdfUrl").replace("{host}", d.hostUrl()));
			row.addProperty("PromotionEnrollDate", joined.getValue().getAsString());
			row.addProperty("UserUnregisterDate", "");
			row.addProperty("UserPromotionStatus", "1");
			rows.add(row);
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	static String drProgram(PortalRequest r, PortalData d) {
		JsonObject p = promotion(d, r.get("PromotionId"));
		JsonObject terms = drProgramTerms(d, r.get("PromotionId"));
		if (p == null || terms == null) {
			return null;
		}
		JsonObject row = new JsonObject();
		row.addProperty("Title", PortalData.str(p, "Title"));
		row.addProperty("Description", PortalData.str(p, "Description"));
		for (String f : new String[] {"PromotionDisclaimer", "ContactName", "EmailId", "Phone", "MailingAddress", "City", "State", "Zip"}) {
			row.addProperty(f, PortalData.str(terms, f));
		}
		return array(row).toString();
	}

	static Date eventStart(JsonObject event) {
		try {
			return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(PortalData.str(event, "PromotionEventStartDate"));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	static JsonObject drEvent(PortalData d, String eventId) {
		for (JsonElement e : d.object("efficiency").getAsJsonArray("DREvents")) {
			if (PortalData.str(e.getAsJsonObject(), "PromotionEventId").equals(eventId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String drEvents(PortalRequest r, PortalData d) {
		String account = r.get("Accountnumber");
		JsonObject options = accountMap(d, account, "EventOptions");
		JsonObject savings = accountMap(d, account, "Savings");
		JsonArray upcoming = new JsonArray();
		JsonArray past = new JsonArray();
		for (JsonElement e : d.object("efficiency").getAsJsonArray("DREvents")) {
			JsonObject ev = e.getAsJsonObject();
			if (!PortalData.str(ev, "PromotionId").equals(r.get("PromotionId"))) {
				continue;
			}
			String id = PortalData.str(ev, "PromotionEventId");
			JsonObject row = new JsonObject();
			row.addProperty("PromotionEventId", id);
			row.addProperty("PromotionEventStartDate", PortalData.str(ev, "PromotionEventStartDate"));
			row.addProperty("Duration", PortalData.str(ev, "Duration"));
			row.addProperty("EventOption", PortalData.str(options, id));
			if (eventStart(ev).after(new Date())) {
				row.addProperty("EventDesc", PortalData.str(ev, "EventDesc"));
				row.addProperty("SavingAmount", PortalData.str(ev, "SavingAmount"));
				upcoming.add(row);
			} else {
				row.addProperty("PromotionEventUserId", account + "-" + id);
				row.addProperty("AccountNumber", account);
				row.addProperty("Saving", PortalData.str(savings.getAsJsonObject(id), "Saving"));
				row.addProperty("CreatedDate", PortalData.str(ev, "PromotionEventStartDate"));
				past.add(row);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("UpcomingDREvent", upcoming);
		answer.add("PastDREvent", past);
		return array(answer).toString();
	}

	static String drOptInOut(PortalRequest r, PortalData d) {
		JsonObject ev = drEvent(d, r.get("PromotionEventId"));
		if (ev == null || !eventStart(ev).after(new Date())) {
			return status("0", "This event can no longer be changed.");
		}
		String option = r.get("EventOption").equals("0") ? "Opt In" : r.get("EventOption").equals("1") ? "Opt Out" : null;
		if (option == null) {
			return status("0", "Unknown option.");
		}
		accountMap(d, r.get("AccountNumber"), "EventOptions").addProperty(r.get("PromotionEventId"), option);
		return status("1", "Your answer was saved.");
	}

	static String drEventDetail(PortalRequest r, PortalData d) {
		JsonObject ev = drEvent(d, r.get("PromotionEventId"));
		JsonObject saved = accountMap(d, r.get("AccountNumber"), "Savings").getAsJsonObject(r.get("PromotionEventId"));
		if (ev == null || saved == null) {
			return null;
		}
		JsonObject row = saved.deepCopy();
		row.addProperty("AccountNumber", r.get("AccountNumber"));
		row.addProperty("PromotionEventId", r.get("PromotionEventId"));
		row.addProperty("PromotionEventUserId", r.get("AccountNumber") + "-" + r.get("PromotionEventId"));
		row.addProperty("PromotionEventStartDate", PortalData.str(ev, "PromotionEventStartDate"));
		row.addProperty("CreatedDate", PortalData.str(ev, "PromotionEventStartDate"));
		row.addProperty("Duration", PortalData.str(ev, "Duration"));
		row.addProperty("TimeDuration", PortalData.str(ev, "Duration"));
		row.addProperty("EventOption", PortalData.str(accountMap(d, r.get("AccountNumber"), "EventOptions"), r.get("PromotionEventId")));
		return array(row).toString();
	}

	/** Get: [{NotifyPhone, NotifySms, NotifyEmail, NotifyPush}]; Set (the four sent as 1/0): stores them. */
	static String notify(PortalRequest r, PortalData d) {
		JsonObject notify = accountMap(d, r.get("AccountNumber"), "Notify");
		String[] ways = {"NotifyPhone", "NotifySms", "NotifyEmail", "NotifyPush"};
		if (r.method.startsWith("Set")) {
			for (String w : ways) {
				notify.addProperty(w, r.get(w).equals("1") ? "True" : "False");
			}
			return status("1", "Your notification choices were saved.");
		}
		JsonObject row = new JsonObject();
		for (String w : ways) {
			row.addProperty(w, PortalData.str(notify, w).isEmpty() ? "False" : PortalData.str(notify, w));
		}
		return array(row).toString();
	}

	// ---- smart home ----

	/** The account's appliances (id to IsActive 1/0), in efficiencyhome.json. */
	public static JsonObject addedAppliances(PortalData d, String account) {
		JsonObject accounts = d.object("efficiencyhome").getAsJsonObject("Accounts");
		if (!accounts.has(account)) {
			JsonObject a = new JsonObject();
			a.add("Added", new JsonObject());
			a.add("Settings", new JsonObject());
			accounts.add(account, a);
		}
		return accounts.getAsJsonObject(account).getAsJsonObject("Added");
	}

	public static JsonObject applianceSettingsOf(PortalData d, String account, String applianceId) {
		addedAppliances(d, account);
		JsonObject settings = d.object("efficiencyhome").getAsJsonObject("Accounts").getAsJsonObject(account)
				.getAsJsonObject("Settings");
		if (!settings.has(applianceId)) {
			JsonObject data = new JsonObject();
			data.addProperty("ApplianceAcountId", "5" + applianceId + "0" + applianceId);
			data.addProperty("ApplianceId", applianceId);
			data.addProperty("ApplianceName", applianceName(d, applianceId));
			data.addProperty("ModelNumber", "SH-" + applianceId + "00");
			data.addProperty("IsActive", 0);
			JsonArray days = new JsonArray();
			for (String day : DAYS) {
				JsonObject o = new JsonObject();
				o.addProperty("DayName", day);
				o.addProperty("IsOn", 0);
				o.addProperty("OnTime", "");
				o.addProperty("SleepTime", "");
				days.add(o);
			}
			JsonObject s = new JsonObject();
			s.add("Data", data);
			s.add("Days", days);
			settings.add(applianceId, s);
		}
		return settings.getAsJsonObject(applianceId);
	}

	static String applianceName(PortalData d, String id) {
		for (JsonElement e : d.object("efficiencyhome").getAsJsonArray("Appliances")) {
			if (PortalData.str(e.getAsJsonObject(), "SmartApplianceId").equals(id)) {
				return PortalData.str(e.getAsJsonObject(), "SmartApplianceName");
			}
		}
		return null;
	}

	static String appliances(PortalRequest r, PortalData d) {
		JsonObject added = addedAppliances(d, r.get("AccountNumber"));
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, JsonElement> a : added.entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("SmartApplianceId", a.getKey());
			row.addProperty("SmartApplianceName", applianceName(d, a.getKey()));
			row.addProperty("IsActive", a.getValue().getAsInt() == 1);
			row.addProperty("URL", "");
			rows.add(row);
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	static String addAppliances(PortalRequest r, PortalData d) {
		JsonObject added = addedAppliances(d, r.get("AccountNumber"));
		JsonObject now = new JsonObject();
		for (String id : r.get("ApplianceIds").split(",")) {
			if (applianceName(d, id.trim()) != null) {
				now.add(id.trim(), added.has(id.trim()) ? added.get(id.trim()) : new JsonPrimitive(1));
			}
		}
		for (String id : new ArrayList<>(added.keySet())) {
			added.remove(id);
		}
		for (Map.Entry<String, JsonElement> e : now.entrySet()) {
			added.add(e.getKey(), e.getValue());
		}
		JsonObject row = new JsonObject();
		row.addProperty("STATUS", "1");
		return array(row).toString();
	}

	static String switchAppliance(PortalRequest r, PortalData d) {
		JsonObject added = addedAppliances(d, r.get("AccountNumber"));
		if (!added.has(r.get("ApplianceId"))) {
			return status("0", "The appliance is not in your home.");
		}
		added.addProperty(r.get("ApplianceId"), r.get("Isactive").equals("1") ? 1 : 0);
		applianceSettingsOf(d, r.get("AccountNumber"), r.get("ApplianceId")).getAsJsonObject("Data")
				.addProperty("IsActive", r.get("Isactive").equals("1") ? 1 : 0);
		return status("1", "Updated");
	}

	static String applianceSettings(PortalRequest r, PortalData d) {
		if (applianceName(d, r.get("ApplianceId")) == null) {
			return null;
		}
		return array(applianceSettingsOf(d, r.get("AccountNumber"), r.get("ApplianceId"))).toString();
	}

	/** What the detail screen sends for each appliance type, to the names GetSmartHomeMob answers. */
	static final String[][] SENT_TO_DATA = {
			{"TypeOfWash", "TypeOfWash"}, {"Brightness", "Brightness"}, {"RoomTemperature", "RoomTemprature"},
			{"Mode", "Mode"}, {"FridgeTemp", "FridgeTemp"}, {"FreezerTemp", "FreezerTemp"},
			{"RefrigeratorLight", "RefrigeratorLight"}, {"WaterFilterStatus", "WaterFilterStatus"},
			{"LoadType", "LoadType"}, {"JacuzziAuto", "JacuzziAuto"}, {"JacuzziLight", "JacuzziLight"},
			{"ModelNumber", "ModelNumber"}};

	static String saveApplianceSettings(PortalRequest r, PortalData d) {
		String id = r.get("ApplianceId");
		if (applianceName(d, id) == null) {
			return null;
		}
		JsonObject s = applianceSettingsOf(d, r.get("AccountNumber"), id);
		JsonObject data = s.getAsJsonObject("Data");
		for (String[] m : SENT_TO_DATA) {
			if (r.has(m[0])) {
				data.addProperty(m[1], r.get(m[0]));
			}
		}
		if (id.equals("3")) {
			data.addProperty("SetTemprature", r.get("Temperature"));
			data.addProperty("AutoOrFan", r.get("TemperatureMode"));
		} else if (id.equals("7")) {
			data.addProperty("Temperature", r.get("Temperature"));
		} else if (id.equals("9")) { // the water heater sends its temperature as TemperatureMode, its mode as LoadType
			data.addProperty("Temperature", r.get("TemperatureMode"));
			data.addProperty("Mode", r.get("LoadType"));
		} else if (r.has("TemperatureMode")) {
			data.addProperty("TemperatureMode", r.get("TemperatureMode"));
		}
		if (r.has("IsActive") && !id.equals("5") && !id.equals("9")) {
			data.addProperty("IsActive", r.get("IsActive").equals("1") ? 1 : 0);
			JsonObject added = addedAppliances(d, r.get("AccountNumber"));
			if (added.has(id)) {
				added.addProperty(id, r.get("IsActive").equals("1") ? 1 : 0);
			}
		}
		if (r.has("DayId")) {
			String[] on = r.get("DayId").split(",", -1);
			String[] onTime = r.get("OnTime").split(",", -1);
			String[] offTime = r.get("OffTime").split(",", -1);
			JsonArray days = new JsonArray();
			for (int i = 0; i < DAYS.length; i++) {
				JsonObject o = new JsonObject();
				o.addProperty("DayName", DAYS[i]);
				o.addProperty("IsOn", i < on.length && on[i].equals("1") ? 1 : 0);
				o.addProperty("OnTime", i < onTime.length ? onTime[i] : "");
				o.addProperty("SleepTime", i < offTime.length ? offTime[i] : "");
				days.add(o);
			}
			s.add("Days", days);
		}
		JsonObject row = new JsonObject();
		row.addProperty("Updated", "1");
		return array(row).toString();
	}

	// ---- the thermostat ----

	/** The customer's thermostat (efficiencyhome.json Thermostats). */
	public static JsonObject thermostat(PortalData d, String customerId) {
		return d.object("efficiencyhome").getAsJsonObject("Thermostats").getAsJsonObject(customerId);
	}

	static JsonObject thermostatByToken(PortalData d, String accessToken) {
		for (Map.Entry<String, JsonElement> t : d.object("efficiencyhome").getAsJsonObject("Thermostats").entrySet()) {
			if (!accessToken.isEmpty() && PortalData.str(t.getValue().getAsJsonObject(), "accessToken").equals(accessToken)) {
				return t.getValue().getAsJsonObject();
			}
		}
		return null;
	}

	static String checkPairing(PortalRequest r, PortalData d) {
		JsonObject t = thermostat(d, r.get("customerid"));
		JsonObject row = new JsonObject();
		row.addProperty("Status", t != null && t.has("refreshToken") ? "1" : "0");
		return array(row).toString();
	}

	static String requestPin(PortalRequest r, PortalData d) {
		JsonObject pending = pending(d);
		String code = "code-" + (pending.size() + 1);
		String pin = "PX" + (40 + pending.size());
		pending.addProperty(code, pin);
		JsonObject row = new JsonObject();
		row.addProperty("ecobeePin", pin);
		row.addProperty("code", code);
		row.addProperty("scope", "smartWrite");
		row.addProperty("expires_in", "9");
		row.addProperty("interval", "5");
		return array(row).toString();
	}

	static JsonObject pending(PortalData d) {
		JsonObject home = d.object("efficiencyhome");
		if (!home.has("PendingCodes")) {
			home.add("PendingCodes", new JsonObject());
		}
		return home.getAsJsonObject("PendingCodes");
	}

	static String requestToken(PortalRequest r, PortalData d) {
		JsonObject t = thermostat(d, r.get("customerid"));
		if (t == null || pending(d).remove(r.get("authorizationtoken")) == null) {
			return null;
		}
		return tokens(t, r.get("customerid"));
	}

	static String refreshToken(PortalRequest r, PortalData d) {
		JsonObject t = thermostat(d, r.get("customerid"));
		if (t == null || !PortalData.str(t, "refreshToken").equals(r.get("refreshtoken"))) {
			return null;
		}
		return tokens(t, r.get("customerid"));
	}

	static String tokens(JsonObject t, String customerId) {
		int n = t.has("tokenCount") ? t.get("tokenCount").getAsInt() + 1 : 1;
		t.addProperty("tokenCount", n);
		t.addProperty("accessToken", "access-" + customerId + "-" + n);
		t.addProperty("refreshToken", "refresh-" + customerId + "-" + n);
		JsonObject row = new JsonObject();
		row.addProperty("access_token", PortalData.str(t, "accessToken"));
		row.addProperty("expires_in", "3599");
		row.addProperty("refresh_token", PortalData.str(t, "refreshToken"));
		row.addProperty("scope", "smartWrite");
		row.addProperty("token_type", "Bearer");
		return array(row).toString();
	}

	static String devices(PortalRequest r, PortalData d) {
		JsonObject t = thermostatByToken(d, r.get("accesstoken"));
		if (t == null) {
			return null;
		}
		JsonArray revisions = new JsonArray();
		revisions.add(PortalData.str(t, "identifier") + ":" + PortalData.str(t, "name") + ":true:240714120000:240714120000:240714120000:240714120000");
		JsonObject row = new JsonObject();
		row.add("revisionList", revisions);
		return array(row).toString();
	}

	static String thermostatList(PortalRequest r, PortalData d) {
		JsonObject t = thermostatByToken(d, r.get("accesstoken"));
		if (t == null || !PortalData.str(t, "identifier").equals(r.get("thermostat"))) {
			return null;
		}
		JsonObject shown = new JsonObject();
		for (String f : new String[] {"identifier", "name", "settings", "runtime", "weather", "devices", "location", "program"}) {
			shown.add(f, t.get(f));
		}
		shown.add("events", t.has("hold") ? array(t.get("hold")) : new JsonArray());
		JsonObject row = new JsonObject();
		row.add("thermostatList", array(shown));
		return array(row).toString();
	}

	/** The thermostat a Set call names (thermostatid) with a valid access token, or null. */
	static JsonObject thermostatToSet(PortalRequest r, PortalData d) {
		JsonObject t = thermostatByToken(d, r.get("accesstoken"));
		return t != null && PortalData.str(t, "identifier").equals(r.get("thermostatid")) ? t : null;
	}

	/** A temperature sent in the thermostat's display unit, in tenths of a degree Fahrenheit. */
	static long tenthsF(JsonObject t, String degrees) {
		double v = Double.parseDouble(degrees);
		boolean celsius = PortalData.str(t.getAsJsonObject("settings"), "useCelsius").equals("true");
		return Math.round((celsius ? v * 9 / 5 + 32 : v) * 10);
	}

	static String setHold(PortalRequest r, PortalData d) {
		JsonObject t = thermostatToSet(r, d);
		if (t == null) {
			return ecobeeStatus("0", "The thermostat could not be reached.");
		}
		List<String> modes = Arrays.asList("off", "heat", "cool", "auto");
		List<String> holds = Arrays.asList("hold2Hours", "hold4Hours", "nextTransition", "Indefinite");
		if (!modes.contains(r.get("hvacmode")) || !holds.contains(r.get("holdtype"))
				|| !Arrays.asList("on", "auto").contains(r.get("fan"))) {
			return ecobeeStatus("0", "Unknown mode, fan or hold.");
		}
		long cool = tenthsF(t, r.get("cooltemp"));
		long heat = tenthsF(t, r.get("heattemp"));
		JsonObject s = t.getAsJsonObject("settings");
		if (cool < Long.parseLong(PortalData.str(s, "coolRangeLow")) || cool > Long.parseLong(PortalData.str(s, "coolRangeHigh"))
				|| heat < Long.parseLong(PortalData.str(s, "heatRangeLow")) || heat > Long.parseLong(PortalData.str(s, "heatRangeHigh"))) {
			return ecobeeStatus("0", "The set point is outside the thermostat's range.");
		}
		s.addProperty("hvacMode", r.get("hvacmode"));
		t.getAsJsonObject("runtime").addProperty("desiredCool", String.valueOf(cool));
		t.getAsJsonObject("runtime").addProperty("desiredHeat", String.valueOf(heat));
		Calendar start = Calendar.getInstance();
		Calendar end = (Calendar) start.clone();
		int hours = r.get("holdtype").equals("hold2Hours") ? 2 : r.get("holdtype").equals("hold4Hours") ? 4 : 3;
		end.add(Calendar.HOUR_OF_DAY, hours);
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
		JsonObject hold = new JsonObject();
		hold.addProperty("type", "hold");
		hold.addProperty("name", "auto");
		hold.addProperty("fan", r.get("fan"));
		hold.addProperty("holdType", r.get("holdtype"));
		hold.addProperty("coolHoldTemp", cool);
		hold.addProperty("heatHoldTemp", heat);
		hold.addProperty("startDate", date.format(start.getTime()));
		hold.addProperty("startTime", time.format(start.getTime()));
		hold.addProperty("endDate", r.get("holdtype").equals("Indefinite") ? "2035-01-01" : date.format(end.getTime()));
		hold.addProperty("endTime", r.get("holdtype").equals("Indefinite") ? "00:00:00" : time.format(end.getTime()));
		t.add("hold", hold);
		return ecobeeStatus("1", "The hold was set.");
	}

	static String setPreferences(PortalRequest r, PortalData d) {
		JsonObject t = thermostatToSet(r, d);
		if (t == null) {
			return ecobeeStatus("0", "The thermostat could not be reached.");
		}
		JsonObject s = t.getAsJsonObject("settings");
		if (!r.get("thermostatname").isEmpty()) {
			t.addProperty("name", r.get("thermostatname"));
		}
		if (!Arrays.asList("true", "false").contains(r.get("tempdisplay")) || !Arrays.asList("true", "false").contains(r.get("timeformat"))
				|| !Arrays.asList("useEndTime2hour", "useEndTime", "nextPeriod", "indefinite").contains(r.get("holdaction"))) {
			return ecobeeStatus("0", "Unknown preference.");
		}
		s.addProperty("useCelsius", r.get("tempdisplay"));
		s.addProperty("useTimeFormat12", r.get("timeformat"));
		s.addProperty("holdAction", r.get("holdaction"));
		return ecobeeStatus("1", "The preferences were saved.");
	}

	static String setPlug(PortalRequest r, PortalData d) {
		JsonObject t = thermostatToSet(r, d);
		if (t == null || !t.getAsJsonObject("plugs").has(r.get("plugname"))) {
			return ecobeeStatus("0", "No such plug.");
		}
		t.getAsJsonObject("plugs").addProperty(r.get("plugname"), r.get("status"));
		return ecobeeStatus("1", "The plug was switched.");
	}

	/** [{"status": {"code": code, "message": message}}], as the thermostat service answers. */
	static String ecobeeStatus(String code, String message) {
		JsonObject status = new JsonObject();
		status.addProperty("code", code);
		status.addProperty("message", message);
		JsonObject row = new JsonObject();
		row.add("status", status);
		return array(row).toString();
	}

	// ---- electric vehicle ----

	public static JsonArray cars(PortalData d, String account) {
		JsonObject cars = d.object("efficiencyev").getAsJsonObject("Cars");
		return cars.has(account) ? cars.getAsJsonArray(account) : new JsonArray();
	}

	static String cars(PortalRequest r, PortalData d) {
		JsonArray cars = cars(d, r.get("AccountNumber"));
		return cars.size() == 0 ? null : cars.toString();
	}

	static String saveCar(PortalRequest r, PortalData d) {
		for (JsonElement e : cars(d, r.get("AccountNumber"))) {
			JsonObject car = e.getAsJsonObject();
			if (PortalData.str(car, "CarID").equals(r.get("CarId"))) {
				car.addProperty("ChargeOn", r.get("IsOn").equals("1") ? "True" : "False");
				car.addProperty("InteriorTemprature", r.get("InteriorTemp"));
				car.addProperty("ScheduleChargeTime", r.get("ScheduleChargeTime"));
				return status("1", "Your car settings were saved.");
			}
		}
		return status("0", "No such car.");
	}

	/** Miles between two positions (great circle). */
	public static double miles(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 3958.8 * 2 * Math.asin(Math.sqrt(a));
	}

	/** Copies of rows with Distance (miles from lat/lon, "" when no position was sent), nearest first. */
	static List<JsonObject> withDistance(JsonArray rows, String lat, String lon) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : rows) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			double dist = lat.isEmpty() || lon.isEmpty() ? 0
					: miles(Double.parseDouble(lat), Double.parseDouble(lon),
							Double.parseDouble(PortalData.str(o, "Latitude")), Double.parseDouble(PortalData.str(o, "Longitude")));
			o.addProperty("Distance", String.format(Locale.US, "%.3f", dist));
			out.add(o);
		}
		out.sort(Comparator.comparingDouble(o -> Double.parseDouble(PortalData.str(o, "Distance"))));
		return out;
	}

	static boolean holds(JsonObject o, String text, String... fields) {
		for (String f : fields) {
			if (PortalData.str(o, f).toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) {
				return true;
			}
		}
		return false;
	}

	static String stationsNear(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		withDistance(d.object("efficiencyev").getAsJsonArray("Stations"), r.get("latitude"), r.get("longitude")).forEach(rows::add);
		return rows.toString();
	}

	static String searchStations(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("accountnumber"));
		JsonObject a = c == null ? null : PortalData.account(c, r.get("accountnumber"));
		JsonArray rows = new JsonArray();
		for (JsonObject o : withDistance(d.object("efficiencyev").getAsJsonArray("Stations"),
				a == null ? "" : PortalData.str(a, "Latitude"), a == null ? "" : PortalData.str(a, "Longitude"))) {
			if (!r.get("searchtext").trim().isEmpty() && holds(o, r.get("searchtext").trim(), "LocationName", "Address1", "Address2")) {
				rows.add(o);
			}
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	// ---- footprint ----

	static String placesNear(PortalRequest r, PortalData d) {
		JsonArray places = d.object("efficiencyfootprint").getAsJsonArray("Places");
		JsonArray types = new JsonArray();
		List<String> seen = new ArrayList<>();
		seen.add("All");
		JsonObject all = new JsonObject();
		all.addProperty("Locationtype", "All");
		types.add(all);
		for (JsonElement e : places) {
			String type = PortalData.str(e.getAsJsonObject(), "Locationtype");
			if (!seen.contains(type)) {
				seen.add(type);
				JsonObject t = new JsonObject();
				t.addProperty("Locationtype", type);
				types.add(t);
			}
		}
		JsonArray near = new JsonArray();
		withDistance(places, r.get("latitude"), r.get("longitude")).forEach(near::add);
		JsonObject answer = new JsonObject();
		answer.add("Node1", types);
		answer.add("Node2", near);
		return array(answer).toString();
	}

	static String searchPlaces(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByAccount(r.get("AccountNumber"));
		JsonObject a = c == null ? null : PortalData.account(c, r.get("AccountNumber"));
		JsonArray rows = new JsonArray();
		for (JsonObject o : withDistance(d.object("efficiencyfootprint").getAsJsonArray("Places"),
				a == null ? "" : PortalData.str(a, "Latitude"), a == null ? "" : PortalData.str(a, "Longitude"))) {
			if (!r.get("searchtext").trim().isEmpty() && holds(o, r.get("searchtext").trim(), "Name", "Locationtype", "FpTitle")) {
				o.add("FpSubtitle", o.remove("FpSubTitle"));
				rows.add(o);
			}
		}
		return rows.size() == 0 ? null : rows.toString();
	}

	// ---- helpers ----

	static JsonArray array(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	/** [{"Status": status, "Message": message}] */
	static String status(String status, String message) {
		JsonObject row = new JsonObject();
		row.addProperty("Status", status);
		row.addProperty("Message", message);
		return array(row).toString();
	}
}
