// Stand-in for the app's REST service (not the real service): reads url-encoded and multipart request fields.
package stub.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Form {
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	final Map<String, String> fields = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Parses the query and the body (form or multipart, by Content-Type). */
	Form(String query, String contentType, InputStream body) throws IOException {
		urlEncoded(query);
		byte[] data = readAll(body);
		Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
		if (m != null && contentType.toLowerCase().startsWith("multipart/") && m.find()) {
			multipart(data, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
		} else {
			urlEncoded(new String(data, StandardCharsets.ISO_8859_1));
		}
	}

	/** A field's trimmed value, "" when absent. */
	String get(String name) {
		String v = fields.get(name);
		return v == null ? "" : v.trim();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void urlEncoded(String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			if (!name.isEmpty()) {
				fields.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private void multipart(byte[] body, byte[] boundary) {
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length + 2;
			int next = indexOf(body, boundary, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			String name = param(head, "name");
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			if (name != null) {
				if (param(head, "filename") != null) {
					files.put(name, content);
				} else {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String param(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
