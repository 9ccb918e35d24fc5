// Stand-in for the app's REST service (not the real service): a tiny JSON writer for its replies.
package stub.service;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

final class Json {
	private Json() {
	}

	/** An object from key, value pairs, in order. */
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** JSON text, all ASCII (other characters as \\uXXXX); null is written as "" (the app reads null as "null"). */
	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		append(sb, value);
		return sb.toString();
	}

	private static void append(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			sb.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				append(sb, e.getValue());
				sep = ",";
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			String sep = "";
			for (Object o : (Collection<?>) v) {
				sb.append(sep);
				append(sb, o);
				sep = ",";
			}
			sb.append(']');
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			string(sb, v == null ? "" : v.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}
}
