package standin.portal.calls;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the UserLogin service, the calls before and at log-in.
 * - GetSetFeatureMob: [{FeatureId, FeatureName, Status "True"/"False", LastUpdated}] from
 *   features.json (DBHelper.AddShowStatusTable / updateStatusTable).
 * - GetAllURLInfoMob, GetAppConfigurationURLInfoMob: [{UploadURL, DownloadURL, PaymentGetwayURL,
 *   PdfBillUrl, FAQ, HelpUrl, FacebookUrl, TwitterUrl, YoutubeUrl, CompanyUrl, CustomerServiceNumber,
 *   ConservationLink}] from urls.json, on the stand-in itself (WebServicesPost.getdynamicurls,
 *   prelogingetdynamicurls).
 * - ValidateUserLoginMob: userid and password (the SHA-256 hex the app sends) checked against
 *   customers.json; [{"Login":{..}, "Moduledetails":[..]}] as LoginAysnc_Fragment and CacheHandler
 *   read it, or [{"Status":"0","Message":..}] on a wrong user or password.
 * - CustomerDashBoardorderDetailMob: [{order, High_fahrenheit, Low_fahrenheit, Avg_fahrenheit, Icon,
 *   CityName, Icon_url}] (CustomerDashBoardorderDetail_Handler): the customer's stored tile order and
 *   the weather of the zip code; IsUpdated "1" stores the ModuleCode order sent.
 */
public final class UserLoginCalls {

	private static final SecureRandom RANDOM = new SecureRandom();

	private UserLoginCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserLogin/GetSetFeatureMob", UserLoginCalls::features);
		server.on("UserLogin/GetAllURLInfoMob", UserLoginCalls::urls);
		server.on("UserLogin/GetAppConfigurationURLInfoMob", UserLoginCalls::urls);
		server.on("UserLogin/ValidateUserLoginMob", UserLoginCalls::login);
		server.on("UserLogin/CustomerDashBoardorderDetailMob", UserLoginCalls::dashboard);
	}

	static String features(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		int id = 0;
		for (Map.Entry<String, JsonElement> e : d.object("features").entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("FeatureId", String.valueOf(++id));
			row.addProperty("FeatureName", e.getKey());
			row.addProperty("Status", e.getValue().getAsString());
			row.addProperty("LastUpdated", MultilingualCalls.LABELS_UPDATED);
			rows.add(row);
		}
		return rows.toString();
	}

	static String urls(PortalRequest r, PortalData d) {
		JsonObject row = new JsonObject();
		for (Map.Entry<String, JsonElement> e : d.object("urls").entrySet()) {
			row.addProperty(e.getKey(), e.getValue().getAsString().replace("{host}", d.hostUrl()));
		}
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows.toString();
	}

	static String login(PortalRequest r, PortalData d) {
		JsonObject c = d.customerByUserName(r.get("userid"));
		JsonObject answer = new JsonObject();
		if (c == null || !PortalData.str(c, "PasswordHash").equalsIgnoreCase(r.get("password"))) {
			answer.addProperty("Status", "0");
			answer.addProperty("Message", "The user ID or password you entered is not correct.");
		} else {
			String token = token();
			d.sessions.put(token, PortalData.str(c, "CustomerId"));
			JsonObject account = PortalData.defaultAccount(c);
			JsonObject login = new JsonObject();
			login.addProperty("CustomerId", PortalData.str(c, "CustomerId"));
			login.addProperty("Name", PortalData.str(c, "Name"));
			login.addProperty("AddressID", PortalData.str(account, "AddressId"));
			login.addProperty("Address", PortalData.addressLine(account));
			login.addProperty("UtilityPackages", PortalData.str(c, "UtilityPackages"));
			login.addProperty("SwipScreen", PortalData.str(c, "SwipScreen"));
			login.addProperty("AccountNumber", PortalData.str(account, "AccountNumber"));
			login.addProperty("UtilityAccountNumber", PortalData.str(account, "AccountNumber"));
			login.addProperty("TokenValue", token);
			login.addProperty("LoginToken", token);
			login.addProperty("MeterType", PortalData.str(account, "MeterType"));
			login.addProperty("HomeInfoStatus", PortalData.str(c, "HomeInfoStatus"));
			login.addProperty("IsEnableHideShow", PortalData.str(c, "IsEnableHideShow"));
			login.addProperty("IsShowGallon", PortalData.str(c, "IsShowGallon"));
			login.addProperty("IsShowHCF", PortalData.str(c, "IsShowHCF"));
			login.addProperty("LanguageCode", PortalData.str(c, "LanguageCode"));
			answer.add("Login", login);
			// Cache times for GlobalAccess.Isdataupdated, in its "MM/dd/yyyy hh:mm:ss a" UTC form:
			// last = next = now, so every later check asks for fresh data.
			SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
			utc.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			String now = utc.format(new Date());
			JsonArray modules = new JsonArray();
			int n = 0;
			for (JsonElement m : d.list("cachemodules")) {
				JsonObject row = new JsonObject();
				row.addProperty("ModuleGuId", String.format("MOD-%04d", ++n));
				row.addProperty("ModuleCode", PortalData.str(m.getAsJsonObject(), "ModuleCode"));
				row.addProperty("ModuleName", PortalData.str(m.getAsJsonObject(), "ModuleName"));
				row.addProperty("IsActiveCache", "true");
				row.addProperty("LastUpdatedTime", now);
				row.addProperty("NextUpdatedTime", now);
				modules.add(row);
			}
			answer.add("Moduledetails", modules);
		}
		JsonArray rows = new JsonArray();
		rows.add(answer);
		return rows.toString();
	}

	static String dashboard(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustomerID"));
		if (c == null) {
			return null;
		}
		if (r.get("IsUpdated").equals("1") && !r.get("ModuleCode").isEmpty()) {
			c.addProperty("DashboardOrder", r.get("ModuleCode"));
		}
		String zip = r.get("zipcode");
		if (zip.isEmpty()) {
			zip = PortalData.str(PortalData.defaultAccount(c), "ZipCode");
		}
		JsonObject weather = d.object("weather").getAsJsonObject(zip);
		JsonObject row = new JsonObject();
		row.addProperty("order", PortalData.str(c, "DashboardOrder"));
		for (String f : new String[] {"High_fahrenheit", "Low_fahrenheit", "Avg_fahrenheit", "Icon", "CityName"}) {
			row.addProperty(f, PortalData.str(weather, f));
		}
		String icon = PortalData.str(weather, "Icon");
		row.addProperty("Icon_url", icon.isEmpty() ? ""
				: d.hostUrl() + "portalservice/Download/?imagename=" + icon.replace(" ", "%20") + ".png&path=Weather");
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows.toString();
	}

	private static String token() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
