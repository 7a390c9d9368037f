package standin.portal.calls;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.portal.PortalData;
import standin.portal.PortalRequest;
import standin.portal.PortalServer;

/**
 * Portal stand-in (test scope): the Notifications service.
 * GetNotificationCountMob (AccountNumber): the unread counts of the account's messages
 * (messages.json), [{NName, UnreadStatus}] with NName "Inbox" (unread, not in trash), one row per
 * folder (PlaceHolderName), "Saved", "Trash" and "Total" (all unread); Dashboard_Screen reads the
 * "Inbox" and "Total" rows.
 */
public final class NotificationsCalls {

	private NotificationsCalls() {
	}

	public static void register(PortalServer server) {
		server.on("Notifications/GetNotificationCountMob", NotificationsCalls::count);
	}

	static String count(PortalRequest r, PortalData d) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		counts.put("Inbox", 0);
		int saved = 0, trash = 0, total = 0;
		for (JsonElement e : d.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (!PortalData.str(m, "AccountNumber").equals(r.get("AccountNumber"))) {
				continue;
			}
			String folder = PortalData.str(m, "PlaceHolderName");
			counts.putIfAbsent(folder, 0);
			if (PortalData.str(m, "IsRead").equalsIgnoreCase("true")) {
				continue;
			}
			total++;
			if (PortalData.str(m, "IsTrashed").equalsIgnoreCase("true")) {
				trash++;
				continue;
			}
			counts.merge("Inbox", 1, Integer::sum);
			counts.merge(folder, 1, Integer::sum);
			if (PortalData.str(m, "IsSaved").equalsIgnoreCase("true")) {
				saved++;
			}
		}
		counts.put("Saved", saved);
		counts.put("Trash", trash);
		counts.put("Total", total);
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, Integer> c : counts.entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("NName", c.getKey());
			row.addProperty("UnreadStatus", String.valueOf(c.getValue()));
			rows.add(row);
		}
		return rows.toString();
	}
}
