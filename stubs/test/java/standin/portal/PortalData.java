package standin.portal;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

/**
 * Portal stand-in (test scope): the portal's data, in memory for one run. Each section is seeded on
 * first use from the file /standin/portal/data/<section>.json on the class path (JSON, with //
 * comments at the top saying what it holds); calls change the sections in place and the changes
 * stay until the stand-in stops. Later calls add a file and read it with section(name).
 */
public final class PortalData {

	private static final String FOLDER = "/standin/portal/data/";

	private final Map<String, JsonElement> sections = new HashMap<>();
	/** Log-in tokens handed out by UserLogin/ValidateUserLoginMob: token to CustomerId. */
	public final Map<String, String> sessions = new HashMap<>();
	/** Files taken by the upload address, by the name the stand-in gave them. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** The stand-in's own address, http://127.0.0.1:<port>/, for the addresses it hands out. */
	String hostUrl = "";

	public String hostUrl() {
		return hostUrl;
	}

	/** The section's data, read from its seed file on first use. */
	public synchronized JsonElement section(String name) {
		JsonElement e = sections.get(name);
		if (e == null) {
			e = load(name);
			if (name.equals("customers")) {
				for (JsonElement c : e.getAsJsonArray()) {
					JsonObject o = c.getAsJsonObject();
					if (!o.has("PasswordHash")) {
						o.addProperty("PasswordHash", sha256Hex(str(o, "Password")));
					}
				}
			}
			sections.put(name, e);
		}
		return e;
	}

	public JsonArray list(String name) {
		return section(name).getAsJsonArray();
	}

	public JsonObject object(String name) {
		return section(name).getAsJsonObject();
	}

	private static JsonElement load(String name) {
		try (InputStream in = PortalData.class.getResourceAsStream(FOLDER + name + ".json")) {
			if (in == null) {
				throw new IllegalStateException("no seed file " + FOLDER + name + ".json");
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			JsonReader json = new JsonReader(reader);
			json.setStrictness(Strictness.LENIENT); // for the // comments at the top
			return JsonParser.parseReader(json);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- customers and their accounts ----

	public JsonObject customerById(String customerId) {
		for (JsonElement c : list("customers")) {
			if (str(c.getAsJsonObject(), "CustomerId").equals(customerId)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject customerByUserName(String userName) {
		for (JsonElement c : list("customers")) {
			if (str(c.getAsJsonObject(), "UserName").equalsIgnoreCase(userName)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject customerByAccount(String accountNumber) {
		for (JsonElement c : list("customers")) {
			if (account(c.getAsJsonObject(), accountNumber) != null) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}

	/** The customer of a log-in token, or null. */
	public JsonObject customerByToken(String token) {
		String id = sessions.get(token);
		return id == null ? null : customerById(id);
	}

	public static JsonArray accounts(JsonObject customer) {
		return customer.getAsJsonArray("Accounts");
	}

	public static JsonObject account(JsonObject customer, String accountNumber) {
		for (JsonElement a : accounts(customer)) {
			if (str(a.getAsJsonObject(), "AccountNumber").equals(accountNumber)) {
				return a.getAsJsonObject();
			}
		}
		return null;
	}

	/** The account marked Default, else the first one. */
	public static JsonObject defaultAccount(JsonObject customer) {
		JsonArray all = accounts(customer);
		for (JsonElement a : all) {
			if (a.getAsJsonObject().has("Default") && a.getAsJsonObject().get("Default").getAsBoolean()) {
				return a.getAsJsonObject();
			}
		}
		return all.get(0).getAsJsonObject();
	}

	/** "1200 Harbor Way, Bayview, CA 94101" */
	public static String addressLine(JsonObject account) {
		return str(account, "Street") + ", " + str(account, "City") + ", " + str(account, "State") + " "
				+ str(account, "ZipCode");
	}

	// ---- helpers ----

	/** The member as text, "" when missing or null. */
	public static String str(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static String sha256Hex(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
