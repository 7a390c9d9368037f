package standin.portal.calls;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the AdminBilling service.
 * MobConfigureBilling (ModuleID): {"ConfigureBillingList":[{ModuleID, SubModule, Section, Label,
 * IsActive}], "PaymentValues":[{ConfigType, ConfigValue}]} as HideShowparser reads it: the rows of
 * billingconfig.json for the module asked, and the payment values.
 */
public final class AdminBillingCalls {

	private AdminBillingCalls() {
	}

	public static void register(PortalServer server) {
		server.on("AdminBilling/MobConfigureBilling", AdminBillingCalls::configure);
	}

	static String configure(PortalRequest r, PortalData d) {
		JsonObject config = d.object("billingconfig");
		JsonArray rows = new JsonArray();
		for (JsonElement e : config.getAsJsonArray("ConfigureBillingList")) {
			if (PortalData.str(e.getAsJsonObject(), "ModuleID").equals(r.get("ModuleID"))) {
				rows.add(e.deepCopy());
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("ConfigureBillingList", rows);
		answer.add("PaymentValues", config.getAsJsonArray("PaymentValues").deepCopy());
		return answer.toString();
	}
}
