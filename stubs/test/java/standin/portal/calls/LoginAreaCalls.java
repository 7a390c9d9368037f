package standin.portal.calls;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the calls of log-in help, registration, About my home, the settings
 * drawer (change password, pay locations, property and mailing address) and the screen-visit audit,
 * computed from customers.json and loginarea.json (section "loginarea"), written from the app's
 * callers and parsers.
 * - UserLogin/LoginHelpMob (type 1 forgot password, 2 forgot user id, 3 other problem with
 *   MessageBody; Email): [{Status, Message}]; types 1 and 2 need a customer with that email. The
 *   request is kept in LoginHelp.
 * - UserLogin/GetSetRegValidationMob: [RegistrationSettings] (Fragment_Registration_Step1).
 * - UserLogin/SetCustomerRegistrationMob: IsVerfication "1" checks UtilityAccountNumber, PostalCode
 *   and EmailId against a customer who has no log-in yet (Unregistered) and answers [{Status "1",
 *   CustomerId, CityId, FirstName, MiddleName, LastName, Address1, Address2, MobilePhone,
 *   AlternateEmail}]; IsVerfication "0" gives that customer (CustomerId) the user id and password
 *   sent, so the customer can log in. Else [{Status "0", Message}].
 * - UserLogin/GetSecurityQuestionMob [{QuestionId, Question}], GetCityMob [{CityId, CityName}],
 *   GetZipCodeMob (CityName) [{ZipCode}].
 * - UserLogin/GetCustomerPropertiesMob (CustomerId): [{oHomeTypes:[{Id, Name}], oAddressDetails:
 *   [{AccountNumber (a number), Address, UtilityAccountNumber, the home details}]}] (MyHomeHandler);
 *   SetHomeInfoMob (accountnumber and the home details) stores them in HomeInfo, marks the
 *   customer's home info as given and answers [{Status "1", Message}].
 * - UserLogin/ChangePasswordMob (customerid, oldpassword and newpassword as the SHA-256 hex the app
 *   sends): the old one must match; the new one is checked at the next log-in.
 * - AdminBilling/MobGetPaymentLocations: [[], [PayLocations]] (PayLocationHandler reads element 1).
 * - UserBilling/GetPropertiesMob (CustomerId): [{AccountNumber, Property, Addressid,
 *   CommunicationAddress, CommunicationAddress1/2, CommunicationCity, CommunicationState (code),
 *   CommunicationZipCode}] per service account; the mailing address is the default account's
 *   service address until one is saved (Mailing).
 * - UserAccount/LoadStateMob [{StateId "n|CODE", StateName}], LoadZipCodeMob [{Zipcode, CityId,
 *   CityName, State, StateID}], SaveContactAddressMob (Address1, Address2, CityName, StateId (the
 *   number), ZipCode, CustomerId): stores the mailing address, [{STATUS "1", Message}].
 * - USPSService/ValidateAndGetAddress (Address1, Address2, City, State code, Zip): answered
 *   unencrypted, as the app reads it; a zip of a known city gives the address in capitals with
 *   that city and its state, in the postal service's order (Address2 the street line, Address1 the
 *   unit), which SaveContactAddressMob's callers swap back; an unknown zip gives empty City, State
 *   and Zip.
 * - UserBehaviour/SetUserBehaviourMob: keeps the visit (Visits), [{Status "1"}].
 */
public final class LoginAreaCalls {

	private LoginAreaCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserLogin/LoginHelpMob", LoginAreaCalls::loginHelp);
		server.on("UserLogin/GetSetRegValidationMob", (r, d) -> array(area(d).get("RegistrationSettings").deepCopy()));
		server.on("UserLogin/SetCustomerRegistrationMob", LoginAreaCalls::registration);
		server.on("UserLogin/GetSecurityQuestionMob", (r, d) -> area(d).get("SecurityQuestions").toString());
		server.on("UserLogin/GetCityMob", LoginAreaCalls::cities);
		server.on("UserLogin/GetZipCodeMob", LoginAreaCalls::zipCodes);
		server.on("UserLogin/GetCustomerPropertiesMob", LoginAreaCalls::homeDetails);
		server.on("UserLogin/SetHomeInfoMob", LoginAreaCalls::saveHomeDetails);
		server.on("UserLogin/ChangePasswordMob", LoginAreaCalls::changePassword);
		server.on("AdminBilling/MobGetPaymentLocations", LoginAreaCalls::payLocations);
		server.on("UserBilling/GetPropertiesMob", LoginAreaCalls::properties);
		server.on("UserAccount/LoadStateMob", (r, d) -> area(d).get("States").toString());
		server.on("UserAccount/LoadZipCodeMob", LoginAreaCalls::allZipCodes);
		server.on("UserAccount/SaveContactAddressMob", LoginAreaCalls::saveMailingAddress);
		server.onRaw("USPSService/ValidateAndGetAddress", LoginAreaCalls::validateAddress);
		server.on("UserBehaviour/SetUserBehaviourMob", LoginAreaCalls::visit);
	}

	static JsonObject area(PortalData d) {
		return d.object("loginarea");
	}

	static String loginHelp(PortalRequest r, PortalData d) {
		String type = r.get("type");
		JsonObject customer = null;
		for (JsonElement c : d.list("customers")) {
			if (PortalData.str(c.getAsJsonObject(), "Email").equalsIgnoreCase(r.get("Email"))) {
				customer = c.getAsJsonObject();
			}
		}
		JsonObject kept = new JsonObject();
		kept.addProperty("type", type);
		kept.addProperty("Email", r.get("Email"));
		kept.addProperty("MessageBody", r.get("MessageBody"));
		area(d).getAsJsonArray("LoginHelp").add(kept);
		if (type.equals("3")) {
			return status("1", "Your message has been sent to customer support. We will contact you at "
					+ r.get("Email") + ".");
		}
		if (customer == null || !(type.equals("1") || type.equals("2"))) {
			return status("0", "No account is registered with this email address.");
		}
		return status("1", type.equals("1")
				? "A link to reset your password has been sent to " + r.get("Email") + "."
				: "Your user ID has been sent to " + r.get("Email") + ".");
	}

	static String registration(PortalRequest r, PortalData d) {
		JsonArray unregistered = area(d).getAsJsonArray("Unregistered");
		if (r.get("IsVerfication").equals("1")) {
			if (d.customerByAccount(r.get("UtilityAccountNumber")) != null) {
				return status("0", "This account is already registered. Please log in.");
			}
			for (JsonElement e : unregistered) {
				JsonObject c = e.getAsJsonObject();
				JsonObject account = PortalData.account(c, r.get("UtilityAccountNumber"));
				if (account == null || !r.get("PostalCode").isEmpty()
						&& !r.get("PostalCode").equals(PortalData.str(account, "ZipCode"))
						|| !r.get("EmailId").isEmpty() && !r.get("EmailId").equalsIgnoreCase(PortalData.str(c, "Email"))) {
					continue;
				}
				JsonObject answer = new JsonObject();
				answer.addProperty("Status", "1");
				answer.addProperty("Message", "");
				answer.addProperty("CustomerId", PortalData.str(c, "CustomerId"));
				answer.addProperty("CityId", PortalData.str(city(d, PortalData.str(account, "City")), "CityId"));
				for (String f : new String[] {"FirstName", "MiddleName", "LastName"}) {
					answer.addProperty(f, PortalData.str(c, f));
				}
				answer.addProperty("Address1", PortalData.str(account, "Street"));
				answer.addProperty("Address2", "");
				answer.addProperty("MobilePhone", PortalData.str(c, "Phone"));
				answer.addProperty("AlternateEmail", "");
				return array(answer);
			}
			return status("0", "The details you entered do not match our records.");
		}
		if (r.get("Userid").isEmpty() || r.get("Password").isEmpty()) {
			return status("0", "Please enter a user ID and password.");
		}
		if (d.customerByUserName(r.get("Userid")) != null) {
			return status("0", "This user ID is already taken. Please choose another one.");
		}
		for (int i = 0; i < unregistered.size(); i++) {
			JsonObject c = unregistered.get(i).getAsJsonObject();
			if (PortalData.str(c, "CustomerId").equals(r.get("CustomerId"))) {
				unregistered.remove(i);
				c.addProperty("UserName", r.get("Userid"));
				c.addProperty("PasswordHash", PortalData.sha256Hex(r.get("Password")));
				c.addProperty("Name", (r.get("FirstName") + " " + r.get("LastName")).trim());
				c.addProperty("Email", r.get("EmailId"));
				c.addProperty("SecurityQuestionId", r.get("SecurityQuestionId"));
				c.addProperty("SecurityQuestionId2", r.get("SecurityQuestionId2"));
				d.list("customers").add(c);
				return status("1", "Your registration is complete. You can now log in with your user ID.");
			}
		}
		return status("0", "Please verify your account first.");
	}

	static JsonObject city(PortalData d, String name) {
		for (JsonElement e : area(d).getAsJsonArray("Cities")) {
			if (PortalData.str(e.getAsJsonObject(), "CityName").equalsIgnoreCase(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String cities(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : area(d).getAsJsonArray("Cities")) {
			JsonObject row = new JsonObject();
			row.addProperty("CityId", PortalData.str(e.getAsJsonObject(), "CityId"));
			row.addProperty("CityName", PortalData.str(e.getAsJsonObject(), "CityName"));
			rows.add(row);
		}
		return rows.toString();
	}

	static String zipCodes(PortalRequest r, PortalData d) {
		JsonObject c = city(d, r.get("CityName"));
		if (c == null) {
			return null;
		}
		JsonArray rows = new JsonArray();
		for (JsonElement z : c.getAsJsonArray("ZipCodes")) {
			JsonObject row = new JsonObject();
			row.addProperty("ZipCode", z.getAsString());
			rows.add(row);
		}
		return rows.toString();
	}

	static String allZipCodes(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : area(d).getAsJsonArray("Cities")) {
			JsonObject c = e.getAsJsonObject();
			JsonObject state = state(d, PortalData.str(c, "State"));
			for (JsonElement z : c.getAsJsonArray("ZipCodes")) {
				JsonObject row = new JsonObject();
				row.addProperty("Zipcode", z.getAsString());
				row.addProperty("CityId", PortalData.str(c, "CityId"));
				row.addProperty("CityName", PortalData.str(c, "CityName"));
				row.addProperty("State", PortalData.str(state, "StateName"));
				row.addProperty("StateID", PortalData.str(state, "StateId").split("\\|")[0]);
				rows.add(row);
			}
		}
		return rows.toString();
	}

	/** The state whose "n|CODE" id has that code or number. */
	static JsonObject state(PortalData d, String codeOrNumber) {
		for (JsonElement e : area(d).getAsJsonArray("States")) {
			String[] id = PortalData.str(e.getAsJsonObject(), "StateId").split("\\|");
			if (id[0].equals(codeOrNumber) || id[1].equalsIgnoreCase(codeOrNumber)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String homeDetails(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustomerId"));
		if (c == null) {
			return null;
		}
		JsonArray addresses = new JsonArray();
		for (JsonElement e : PortalData.accounts(c)) {
			JsonObject a = e.getAsJsonObject();
			String number = PortalData.str(a, "AccountNumber");
			JsonObject info = area(d).getAsJsonObject("HomeInfo").getAsJsonObject(number);
			JsonObject row = new JsonObject();
			row.addProperty("AccountNumber", Long.parseLong(number));
			row.addProperty("Address", PortalData.addressLine(a));
			row.addProperty("UtilityAccountNumber", number);
			for (String f : new String[] {"HomeType", "NoOfResidents", "AreaDefined", "SolarPanels", "Floors",
					"Yearbuilt", "Numberofbathrooms", "Numberofhighefficiencyappliances", "LotSize", "LandscapeArea",
					"SpecialLandscapeArea", "ElectricVehicle", "Pool", "IsAwareness", "IsReplaceTurf"}) {
				String empty = f.equals("SolarPanels") || f.equals("HomeType") ? "0"
						: f.equals("ElectricVehicle") || f.equals("Pool") ? "False" : "";
				row.addProperty(f, info == null || !info.has(f) ? empty : PortalData.str(info, f));
			}
			addresses.add(row);
		}
		JsonObject answer = new JsonObject();
		answer.add("oHomeTypes", area(d).get("HomeTypes").deepCopy());
		answer.add("oAddressDetails", addresses);
		return array(answer);
	}

	static String saveHomeDetails(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustomerId"));
		if (c == null || PortalData.account(c, r.get("accountnumber")) == null) {
			return status("0", "The home details could not be saved.");
		}
		JsonObject info = new JsonObject();
		for (String f : new String[] {"HomeType", "NoOfResidents", "AreaDefined", "SolarPanels", "Floors",
				"Yearbuilt", "Numberofbathrooms", "Numberofhighefficiencyappliances", "LotSize", "LandscapeArea",
				"SpecialLandscapeArea", "isAwareness", "isReplaceTurf"}) {
			if (r.has(f)) {
				info.addProperty(Character.toUpperCase(f.charAt(0)) + f.substring(1), r.get(f));
			}
		}
		info.addProperty("ElectricVehicle", r.get("ElectricVehicle").equals("1") ? "True" : "False");
		info.addProperty("Pool", r.get("Pool").equals("1") ? "True" : "False");
		area(d).getAsJsonObject("HomeInfo").add(r.get("accountnumber"), info);
		c.addProperty("HomeInfoStatus", "true");
		return status("1", "Your home details have been saved.");
	}

	static String changePassword(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("customerid"));
		if (c == null || d.customerByToken(r.get("Token")) != c) {
			return status("0", "Your session has expired. Please log in again.");
		}
		if (!PortalData.str(c, "PasswordHash").equalsIgnoreCase(r.get("oldpassword"))) {
			return status("0", "The current password you entered is not correct.");
		}
		c.addProperty("PasswordHash", r.get("newpassword"));
		c.remove("Password");
		return status("1", "Your password has been changed.");
	}

	static String payLocations(PortalRequest r, PortalData d) {
		if (d.customerById(r.get("CustomerId")) == null) {
			return null;
		}
		JsonArray locations = new JsonArray();
		for (JsonElement e : area(d).getAsJsonArray("PayLocations")) {
			JsonObject row = new JsonObject();
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				row.addProperty(f.getKey(), f.getValue().getAsString().replace("{host}", d.hostUrl()));
			}
			locations.add(row);
		}
		JsonArray answer = new JsonArray();
		answer.add(new JsonArray());
		answer.add(locations);
		return answer.toString();
	}

	/** The customer's mailing address: the one saved, else the default account's service address. */
	static JsonObject mailing(PortalData d, JsonObject c) {
		JsonObject saved = area(d).getAsJsonObject("Mailing").getAsJsonObject(PortalData.str(c, "CustomerId"));
		if (saved != null) {
			return saved;
		}
		JsonObject a = PortalData.defaultAccount(c);
		JsonObject m = new JsonObject();
		m.addProperty("Address1", PortalData.str(a, "Street"));
		m.addProperty("Address2", "");
		m.addProperty("City", PortalData.str(a, "City"));
		m.addProperty("State", PortalData.str(a, "State"));
		m.addProperty("Zip", PortalData.str(a, "ZipCode"));
		return m;
	}

	static String properties(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustomerId"));
		if (c == null) {
			return null;
		}
		JsonObject m = mailing(d, c);
		String line = (PortalData.str(m, "Address1") + " " + PortalData.str(m, "Address2")).trim() + ", "
				+ PortalData.str(m, "City") + ", " + PortalData.str(m, "State") + " " + PortalData.str(m, "Zip");
		JsonArray rows = new JsonArray();
		for (JsonElement e : PortalData.accounts(c)) {
			JsonObject a = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("AccountNumber", PortalData.str(a, "AccountNumber"));
			row.addProperty("Property", PortalData.addressLine(a));
			row.addProperty("ServicePlanID", "1");
			row.addProperty("ServicePlanName", "Residential");
			row.addProperty("Addressid", PortalData.str(a, "AddressId"));
			row.addProperty("CommunicationAddress", line);
			row.addProperty("CommunicationAddress1", PortalData.str(m, "Address1"));
			row.addProperty("CommunicationAddress2", PortalData.str(m, "Address2"));
			row.addProperty("CommunicationZipCode", PortalData.str(m, "Zip"));
			row.addProperty("CommunicationCity", PortalData.str(m, "City"));
			row.addProperty("CommunicationState", PortalData.str(m, "State"));
			rows.add(row);
		}
		return rows.toString();
	}

	static String saveMailingAddress(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustomerId"));
		JsonObject state = state(d, r.get("StateId"));
		if (c == null || state == null || r.get("Address1").isEmpty()) {
			JsonObject row = new JsonObject();
			row.addProperty("STATUS", "0");
			row.addProperty("Message", "The mailing address could not be saved.");
			return array(row);
		}
		JsonObject m = new JsonObject();
		m.addProperty("Address1", r.get("Address1"));
		m.addProperty("Address2", r.get("Address2"));
		m.addProperty("City", r.get("CityName"));
		m.addProperty("State", PortalData.str(state, "StateId").split("\\|")[1]);
		m.addProperty("Zip", r.get("ZipCode"));
		area(d).getAsJsonObject("Mailing").add(PortalData.str(c, "CustomerId"), m);
		JsonObject row = new JsonObject();
		row.addProperty("STATUS", "1");
		row.addProperty("Message", "Your mailing address has been updated.");
		return array(row);
	}

	static String validateAddress(PortalRequest r, PortalData d) {
		JsonObject city = null;
		for (JsonElement e : area(d).getAsJsonArray("Cities")) {
			for (JsonElement z : e.getAsJsonObject().getAsJsonArray("ZipCodes")) {
				if (z.getAsString().equals(r.get("Zip").trim())) {
					city = e.getAsJsonObject();
				}
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("Address1", r.get("Address2").trim().toUpperCase());
		row.addProperty("Address2", r.get("Address1").trim().replaceAll("\\s+", " ").toUpperCase());
		row.addProperty("City", city == null ? "" : PortalData.str(city, "CityName").toUpperCase());
		row.addProperty("State", city == null ? "" : PortalData.str(city, "State"));
		row.addProperty("Zip", city == null ? "" : r.get("Zip").trim());
		JsonObject envelope = new JsonObject();
		envelope.add("ValidateAndGetAddressResult", new JsonPrimitive(array(row)));
		return envelope.toString();
	}

	static String visit(PortalRequest r, PortalData d) {
		JsonObject v = new JsonObject();
		for (Map.Entry<String, String> p : r.params().entrySet()) {
			v.addProperty(p.getKey(), p.getValue());
		}
		area(d).getAsJsonArray("Visits").add(v);
		JsonObject row = new JsonObject();
		row.addProperty("Status", "1");
		return array(row);
	}

	static String status(String status, String message) {
		JsonObject row = new JsonObject();
		row.addProperty("Status", status);
		row.addProperty("Message", message);
		return array(row);
	}

	static String array(JsonElement row) {
		JsonArray rows = new JsonArray();
		rows.add(row);
		return rows.toString();
	}
}
