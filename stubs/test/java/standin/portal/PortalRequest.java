package standin.portal;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Portal stand-in (test scope): one call as the app posts it to Service.svc/Method. The body is
 * {"EncType"|"encType":"A","EncQuery":E}; E is the app's cipher of "k1=v1&k2=v2..." (each value
 * URL-encoded once by the app's getUrl), sent in plain text by a few calls and empty by others.
 * The values are URL-decoded once here; names are looked up ignoring case.
 */
public final class PortalRequest {

	public final String service;
	public final String method;
	/** "EncType" or "encType", as the app spelled it; "" when the body had neither. */
	public final String encTypeKey;
	/** The query text after decryption ("" when none was sent). */
	public final String query;
	/** Whether EncQuery was cipher text (false: sent in plain text or empty). */
	public final boolean encrypted;
	private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	private PortalRequest(String service, String method, String encTypeKey, String query, boolean encrypted) {
		this.service = service;
		this.method = method;
		this.encTypeKey = encTypeKey;
		this.query = query;
		this.encrypted = encrypted;
		if (!query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(name, decode(value));
			}
		}
	}

	static PortalRequest parse(String service, String method, String body, PortalCrypt crypt) {
		String encTypeKey = "";
		String encQuery = "";
		if (body != null && !body.trim().isEmpty()) {
			JsonElement parsed = JsonParser.parseString(body);
			if (parsed.isJsonObject()) {
				JsonObject o = parsed.getAsJsonObject();
				encTypeKey = o.has("EncType") ? "EncType" : o.has("encType") ? "encType" : "";
				JsonElement q = o.get("EncQuery");
				encQuery = q == null || q.isJsonNull() ? "" : q.getAsString();
			}
		}
		String query = encQuery;
		boolean encrypted = false;
		if (!encQuery.isEmpty()) {
			try {
				query = crypt.decrypt(encQuery);
				encrypted = true;
			} catch (Exception notCipherText) {
				query = encQuery;
			}
		}
		return new PortalRequest(service, method, encTypeKey, query, encrypted);
	}

	/** URL-decodes once, as the app's getUrl encoded once; a value that isn't URL-encoded stays. */
	public static String decode(String value) {
		try {
			return URLDecoder.decode(value, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException notEncoded) {
			return value;
		}
	}

	/** The value sent for name, or "" when it was not sent. */
	public String get(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	@Override
	public String toString() {
		return service + "/" + method + " " + params;
	}
}
