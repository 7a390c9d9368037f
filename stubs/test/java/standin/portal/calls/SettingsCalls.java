package standin.portal.calls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the account settings calls of the UserAccount service, computed
 * from settings.json (the customer's stored settings) and customers.json (name, e-mail, phone,
 * language, water units).
 * - GetMyAccountSettingMob (AccountNumber, CustId): [{every scalar SettingInfoParser reads,
 *   CarDetailsList [{CarId, CarName}], CustomerCarDetailsList [{CustomerCarId, CustomerCarName}]
 *   (either null where the data holds the catalogue or the customer's CarIds as null),
 *   LanguageList [{LanguageCode, LanguageName}], AccountNotification [{AccountNotificationType,
 *   AccountNotificationTypeID, AccountNumber, IsNotify "true"/"false", EmailORPhone}]}]; flags as
 *   "true"/"false"; null for an unknown customer.
 * - SetAddressProfileMob (CustId, AccountNumber, UsageConfig, PaymentConfig, Paperless,
 *   BudgetFifty/SeventyFive/NinetyNotify, BudgetOtherNotify, LanguageCode, HoursFrom, HoursTo,
 *   IsQuietHours, IsShowHCF, IsShowGallon, PaySevenNotify, PayTenNotify, PayFourteenNotify (flags
 *   "1"/"0"), CarId "2,3", xml
 *   <NotificationDetail><NotificationType id="n"><IsNotify>1</IsNotify><EmailORPhone>..
 *   </EmailORPhone></NotificationType>..</NotificationDetail>, DashboardOption, GraphMode): stores
 *   every value sent (language and water units on the customer, where the log-in answer reads
 *   them) and answers [{Status "1", Message}], or Status "0" for an unknown customer.
 */
public final class SettingsCalls {

	public static final String SAVED = "Your settings have been saved.";
	private static final Pattern NOTIFICATION = Pattern.compile(
			"<NotificationType id=\"(\\d+)\">(?:<IsNotify>(\\d)</IsNotify>)?<EmailORPhone>(.*?)</EmailORPhone></NotificationType>");
	private static final String[] SCALARS = {"PowerPlan", "WaterPlanId", "WaterPlanName", "GasPlanId",
			"GasPlanName", "ElectricVehiclePlan", "UsageConfig", "PaymentConfig", "Paperless", "IsQuietHours",
			"HoursFrom", "HoursTo", "BudgetFiftyNotify", "BudgetSeventyFiveNotify", "BudgetNinetyNotify",
			"BudgetOtherNotify", "UOM", "NoOfPowerConsumed", "PowerDueAmount", "RecurringPayAmount",
			"RecurringPayStatus", "PaySevenNotify", "PayTenNotify", "PayFourteenNotify", "DashboardOption",
			"GraphMode"};

	private SettingsCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserAccount/GetMyAccountSettingMob", SettingsCalls::load);
		server.on("UserAccount/SetAddressProfileMob", SettingsCalls::save);
	}

	/** The stored settings of a customer, or null. */
	public static JsonObject settingsOf(PortalData d, String customerId) {
		return d.object("settings").getAsJsonObject("Customers").getAsJsonObject(customerId);
	}

	static String load(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustId"));
		JsonObject s = c == null ? null : settingsOf(d, r.get("CustId"));
		if (s == null) {
			return null;
		}
		JsonObject all = d.object("settings");
		JsonObject row = new JsonObject();
		row.addProperty("FullName", PortalData.str(c, "Name"));
		row.addProperty("EmailID", PortalData.str(c, "Email"));
		row.addProperty("HomePhone", PortalData.str(c, "Phone"));
		row.addProperty("LanguageCode", PortalData.str(c, "LanguageCode"));
		row.addProperty("IsShowHCF", PortalData.str(c, "IsShowHCF"));
		row.addProperty("IsShowGallon", PortalData.str(c, "IsShowGallon"));
		for (String f : SCALARS) {
			row.addProperty(f, PortalData.str(s, f));
		}
		JsonArray mine = new JsonArray();
		if (s.get("CarIds").isJsonArray()) {
			for (JsonElement id : s.getAsJsonArray("CarIds")) {
				for (JsonElement car : all.getAsJsonArray("CarDetailsList")) {
					if (PortalData.str(car.getAsJsonObject(), "CarId").equals(id.getAsString())) {
						JsonObject o = new JsonObject();
						o.addProperty("CustomerCarId", id.getAsString());
						o.addProperty("CustomerCarName", PortalData.str(car.getAsJsonObject(), "CarName"));
						mine.add(o);
					}
				}
			}
		}
		// A car list the data holds as null (no cars offered, none chosen) goes out as null.
		row.add("CarDetailsList", all.get("CarDetailsList").deepCopy());
		row.add("CustomerCarDetailsList", s.get("CarIds").isJsonNull() ? JsonNull.INSTANCE : mine);
		row.add("LanguageList", all.getAsJsonArray("LanguageList").deepCopy());
		// The notification types, and the older per-channel flags the parser also reads.
		JsonObject stored = s.getAsJsonObject("Notifications");
		JsonArray types = new JsonArray();
		boolean anyText = false, anyEmail = false, otherEmail = false;
		int id = 0;
		for (JsonElement g : all.getAsJsonArray("NotificationGroups")) {
			for (JsonElement ch : all.getAsJsonArray("NotificationChannels")) {
				String type = g.getAsString() + ch.getAsString();
				JsonObject on = stored.getAsJsonObject(type);
				boolean notify = on != null && PortalData.str(on, "IsNotify").equals("true");
				JsonObject t = new JsonObject();
				t.addProperty("AccountNotificationType", type);
				t.addProperty("AccountNotificationTypeID", String.valueOf(++id));
				t.addProperty("AccountNumber", r.get("AccountNumber"));
				t.addProperty("IsNotify", String.valueOf(notify));
				t.addProperty("EmailORPhone", PortalData.str(on, "EmailORPhone"));
				types.add(t);
				anyText |= notify && ch.getAsString().equals("Text");
				anyEmail |= notify && ch.getAsString().equals("Email");
				otherEmail |= notify && ch.getAsString().equals("Email")
						&& !g.getAsString().equals("Outage") && !g.getAsString().equals("Billing");
				String flag = ch.getAsString().equals("PushNotification") ? "Push"
						: ch.getAsString().equals("IVR") ? "Ivr" : ch.getAsString();
				if (g.getAsString().equals("LeakAlert")) {
					row.addProperty(type, String.valueOf(notify));
				} else if (!g.getAsString().equals("ConnectMe") && !g.getAsString().equals("Service")) {
					row.addProperty(g.getAsString() + flag + "Notify", String.valueOf(notify));
				}
			}
		}
		row.add("AccountNotification", types);
		row.addProperty("IsTextMsg", String.valueOf(anyText));
		row.addProperty("EmailNotify", String.valueOf(anyEmail));
		row.addProperty("EmailOutageNotify", PortalData.str(row, "OutageEmailNotify"));
		row.addProperty("EmailBillingNotify", PortalData.str(row, "BillingEmailNotify"));
		row.addProperty("EmailOtherNotify", String.valueOf(otherEmail));
		row.addProperty("BudgetNotify", String.valueOf(PortalData.str(s, "BudgetFiftyNotify").equals("true")
				|| PortalData.str(s, "BudgetSeventyFiveNotify").equals("true")
				|| PortalData.str(s, "BudgetNinetyNotify").equals("true")));
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows.toString();
	}

	static String save(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustId"));
		JsonObject s = c == null ? null : settingsOf(d, r.get("CustId"));
		JsonObject answer = new JsonObject();
		if (s == null) {
			answer.addProperty("Status", "0");
			answer.addProperty("Message", "Your settings could not be saved.");
		} else {
			for (String f : new String[] {"UsageConfig", "PaymentConfig", "HoursFrom", "HoursTo",
					"BudgetOtherNotify", "DashboardOption", "GraphMode"}) {
				s.addProperty(f, r.get(f));
			}
			for (String f : new String[] {"Paperless", "IsQuietHours", "BudgetFiftyNotify",
					"BudgetSeventyFiveNotify", "BudgetNinetyNotify", "PaySevenNotify", "PayTenNotify",
					"PayFourteenNotify"}) {
				s.addProperty(f, String.valueOf(r.get(f).equals("1")));
			}
			c.addProperty("LanguageCode", r.get("LanguageCode"));
			c.addProperty("IsShowHCF", String.valueOf(r.get("IsShowHCF").equals("1")));
			c.addProperty("IsShowGallon", String.valueOf(r.get("IsShowGallon").equals("1")));
			JsonArray cars = new JsonArray();
			for (String id : r.get("CarId").split(",")) {
				if (!id.trim().isEmpty()) {
					cars.add(id.trim());
				}
			}
			s.add("CarIds", cars);
			JsonObject all = d.object("settings");
			int groups = all.getAsJsonArray("NotificationGroups").size();
			int channels = all.getAsJsonArray("NotificationChannels").size();
			Matcher m = NOTIFICATION.matcher(r.get("xml"));
			while (m.find()) {
				int n = Integer.parseInt(m.group(1)) - 1;
				if (n < 0 || n >= groups * channels) {
					continue;
				}
				String type = all.getAsJsonArray("NotificationGroups").get(n / channels).getAsString()
						+ all.getAsJsonArray("NotificationChannels").get(n % channels).getAsString();
				JsonObject t = new JsonObject();
				t.addProperty("IsNotify", String.valueOf("1".equals(m.group(2))));
				// The app sends an empty contact as two double quotes.
				t.addProperty("EmailORPhone", m.group(3).equals("\"\"") ? "" : m.group(3));
				s.getAsJsonObject("Notifications").add(type, t);
			}
			answer.addProperty("Status", "1");
			answer.addProperty("Message", SAVED);
		}
		JsonArray rows = new JsonArray();
		rows.add(answer);
		return rows.toString();
	}
}
