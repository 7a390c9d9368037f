package standin.portal.calls;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the UserAccount service.
 * GetUserAddressMob (CustId): the customer's service accounts as PropertyDetailhandler reads them,
 * [{Custid, AddressId, AddressDetails, DefaultAddressId, AccountNumber, DefaultAccountNumber,
 * MeterType, ZipCode, Latitude, Longitude}]; DefaultAddressId is set on the default account only
 * (the app picks the row whose DefaultAddressId is not empty); null for an unknown customer.
 */
public final class UserAccountCalls {

	private UserAccountCalls() {
	}

	public static void register(PortalServer server) {
		server.on("UserAccount/GetUserAddressMob", UserAccountCalls::addresses);
	}

	static String addresses(PortalRequest r, PortalData d) {
		JsonObject c = d.customerById(r.get("CustId"));
		if (c == null) {
			return null;
		}
		JsonObject def = PortalData.defaultAccount(c);
		JsonArray rows = new JsonArray();
		for (JsonElement e : PortalData.accounts(c)) {
			JsonObject a = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("Custid", PortalData.str(c, "CustomerId"));
			row.addProperty("AddressId", PortalData.str(a, "AddressId"));
			row.addProperty("AddressDetails", PortalData.addressLine(a));
			row.addProperty("DefaultAddressId", a == def ? PortalData.str(a, "AddressId") : "");
			row.addProperty("AccountNumber", PortalData.str(a, "AccountNumber"));
			row.addProperty("DefaultAccountNumber", PortalData.str(def, "AccountNumber"));
			row.addProperty("MeterType", PortalData.str(a, "MeterType"));
			row.addProperty("ZipCode", PortalData.str(a, "ZipCode"));
			row.add("Latitude", a.get("Latitude"));
			row.add("Longitude", a.get("Longitude"));
			rows.add(row);
		}
		return rows.toString();
	}
}
