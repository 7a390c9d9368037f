package standin.portal.calls;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the Multilingual service.
 * GetApplicationLabelsMob answers the label rows DBHelper.AddOrUpdateLabelTable stores (ControlGuId,
 * ControlId, ControlPlaceHolder, ControlText, ErrorMessage, ControlTitle, LanguageCode, ModuleGuId,
 * LastUpdated), one per entry of labels.json in English ("EN", the language Splash_Screen sets) and one
 * per entry of labels-es.json in Spanish ("ES", the other language the settings offer).
 */
public final class MultilingualCalls {

	static final String LABELS_UPDATED = "01/01/2024 12:00:00";

	private MultilingualCalls() {
	}

	public static void register(PortalServer server) {
		server.on("Multilingual/GetApplicationLabelsMob", MultilingualCalls::labels);
	}

	static String labels(PortalRequest r, PortalData d) {
		JsonArray rows = new JsonArray();
		int n = 0;
		for (String[] language : new String[][] {{"EN", "labels"}, {"ES", "labels-es"}}) {
			for (Map.Entry<String, JsonElement> e : d.object(language[1]).entrySet()) {
				JsonElement v = e.getValue();
				JsonObject row = new JsonObject();
				row.addProperty("ControlGuId", String.format("LBL-%04d", ++n));
				row.addProperty("ControlId", e.getKey());
				row.addProperty("ControlPlaceHolder", "");
				row.addProperty("ControlText", v.isJsonObject() ? PortalData.str(v.getAsJsonObject(), "text") : v.getAsString());
				row.addProperty("ErrorMessage", v.isJsonObject() ? PortalData.str(v.getAsJsonObject(), "error") : "");
				row.addProperty("ControlTitle", "");
				row.addProperty("LanguageCode", language[0]);
				row.addProperty("ModuleGuId", "");
				row.addProperty("LastUpdated", LABELS_UPDATED);
				rows.add(row);
			}
		}
		return rows.toString();
	}
}
