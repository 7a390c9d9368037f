package standin.portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Portal stand-in (test scope): the plain addresses the URL-configuration calls hand out (see
 * urls.json): the upload (multipart part "attachment", answered [{"status":"uploaded","FileName":..}]),
 * the download (?imagename=..&path=.., or a name after the address; an uploaded file by that name,
 * else a generated placeholder: a small PNG per name, a one-page PDF for .pdf), the message
 * attachments (Attachments/<name>), the bill PDF (BillPdf/<account>) and the small web pages
 * (/pages/<name>, PaymentGateway/).
 */
final class PortalFiles {

	private final PortalData data;

	PortalFiles(PortalData data) {
		this.data = data;
	}

	/** Serves path, or returns false when nothing is there. */
	boolean serve(HttpExchange ex, String path, byte[] body) throws IOException {
		Map<String, String> query = query(ex.getRequestURI().getRawQuery());
		if (path.equals("/portalservice/Upload") || path.equals("/portalservice/Upload.ashx")) {
			upload(ex, body);
		} else if (path.startsWith("/portalservice/Download")) {
			String name = query.get("imagename");
			if (name == null) {
				name = path.substring("/portalservice/Download".length()).replaceFirst("^/+", "").replaceFirst("^pdf/", "");
			}
			file(ex, name, query);
		} else if (path.startsWith("/portalservice/Attachments/")) {
			file(ex, path.substring("/portalservice/Attachments/".length()), query);
		} else if (path.startsWith("/portalservice/BillPdf")) {
			billPdf(ex, path.substring("/portalservice/BillPdf".length()).replaceFirst("^/+", ""));
		} else if (path.startsWith("/portalservice/PaymentGateway")) {
			return page(ex, "payment");
		} else if (path.startsWith("/pages/")) {
			return page(ex, path.substring("/pages/".length()));
		} else {
			return false;
		}
		return true;
	}

	private void upload(HttpExchange ex, byte[] body) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String fileName = null;
		byte[] content = null;
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b >= 0) {
			String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delim, 0);
			while (at >= 0 && fileName == null) {
				int start = at + delim.length + 2; // past the CRLF after the boundary
				int next = indexOf(body, delim, start);
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (next < 0 || headEnd < 0 || headEnd > next) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				if (head.contains("name=\"attachment\"")) {
					int fn = head.indexOf("filename=\"");
					fileName = fn < 0 ? "" : head.substring(fn + 10, head.indexOf('"', fn + 10));
					int from = headEnd + 4;
					content = new byte[Math.max(0, next - 2 - from)];
					System.arraycopy(body, from, content, 0, content.length);
				}
				at = next;
			}
		}
		JsonObject row = new JsonObject();
		if (fileName == null) {
			row.addProperty("status", "failed");
			row.addProperty("FileName", "");
		} else {
			String stored = fileName.isEmpty() ? "upload" + (data.files.size() + 1) : fileName;
			if (data.files.containsKey(stored)) {
				stored = (data.files.size() + 1) + "_" + stored;
			}
			data.files.put(stored, content);
			row.addProperty("status", "uploaded");
			row.addProperty("FileName", stored);
		}
		JsonArray answer = new JsonArray();
		answer.add(row);
		PortalServer.send(ex, 200, "application/json; charset=utf-8",
				PortalServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex, String name, Map<String, String> query) throws IOException {
		byte[] stored = data.files.get(name);
		String lower = name.toLowerCase();
		if (stored != null) {
			PortalServer.send(ex, 200, lower.endsWith(".pdf") ? "application/pdf"
					: lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
					? "image/jpeg" : "application/octet-stream", stored);
		} else if (lower.endsWith(".pdf")) {
			PortalServer.send(ex, 200, "application/pdf", pdf(name));
		} else {
			int w = number(query.get("width"), lower.contains("landscape") ? 400 : 240);
			int h = number(query.get("height"), lower.contains("landscape") ? w * 3 / 5 : w);
			PortalServer.send(ex, 200, "image/png", png(w, h, 0x808080 | (name.hashCode() & 0x7f7f7f)));
		}
	}

	private void billPdf(HttpExchange ex, String accountNumber) throws IOException {
		JsonObject customer = accountNumber.isEmpty() ? null : data.customerByAccount(accountNumber);
		if (customer == null) {
			PortalServer.send(ex, 200, "application/pdf", pdf("Bill statements", "Rates and bills of the water utility"));
			return;
		}
		JsonObject account = PortalData.account(customer, accountNumber);
		List<String> lines = new ArrayList<>(List.of("Bill statement", "Account " + accountNumber,
				PortalData.str(customer, "Name"), PortalData.addressLine(account)));
		lines.addAll(standin.portal.calls.BillingCalls.billLines(data, accountNumber));
		PortalServer.send(ex, 200, "application/pdf", pdf(lines.toArray(new String[0])));
	}

	private boolean page(HttpExchange ex, String name) throws IOException {
		JsonObject pages = data.object("pages");
		if (!pages.has(name)) {
			return false;
		}
		JsonObject p = pages.getAsJsonObject(name);
		String title = esc(PortalData.str(p, "title"));
		String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
				+ esc(PortalData.str(p, "text")) + "</p></body></html>";
		PortalServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		return true;
	}

	// ---- generated placeholders ----

	/** A w x h PNG filled with rgb inside a darker frame. */
	static byte[] png(int w, int h, int rgb) {
		int frame = (rgb >> 1) & 0x7f7f7f;
		byte[] raw = new byte[h * (1 + 3 * w)];
		int i = 0;
		for (int y = 0; y < h; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				int c = x < 6 || y < 6 || x >= w - 6 || y >= h - 6 ? frame : rgb;
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
				.put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(content);
		out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
		out.writeBytes(t);
		out.writeBytes(content);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A one-page PDF showing the lines. */
	static byte[] pdf(String... lines) {
		StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 720 Td");
		for (String line : lines) {
			text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
					.append(") Tj 0 -22 Td");
		}
		text.append(" ET");
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < objects.length; i++) {
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int off : offsets) {
			pdf.append(String.format("%010d 00000 n \n", off));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- small helpers ----

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq).toLowerCase(), PortalRequest.decode(pair.substring(eq + 1)));
				}
			}
		}
		return q;
	}

	private static int number(String s, int dflt) {
		try {
			int n = Integer.parseInt(s);
			return n > 0 && n <= 2000 ? n : dflt;
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
