// Stand-in for the app's REST service (not the real service): its in-memory state, seeded from data/seed.txt.
package stub.service;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
	static final long HOUR = 3600000L, DAY = 24 * HOUR;

	static final class User {
		long id, created;
		String mobile, password, nick = "", salt, token = "", mac = "", imei = "";
		int gender, system = 2, frozen;
	}

	static final class Game {
		long id;
		String name, pkg, type, source, colour;
		int versionCode;
		byte[] apk;
	}

	/** A recharge (first-charge) or a rebate activity; the fields of the other kind stay unset. */
	static final class Activity {
		long id, begin, end, rebateId;
		int kind, type, needPassword, rewardNum, rewardAmount, gameScale, alipayScale, quota;
		Game game;
		String name, colour, reward, scope, rule, detail, attention, word, term, way, quotaText;
	}

	/** An application (1020/1021); status 1 checking, 2 wait, 3 passing (paid), 4 unpassing. */
	static final class Record {
		long id, userId, activityId, created, released, amount, recharge;
		int kind, status, rebateType;
		String account, password, role, alipay = "", scope = "";
		byte[] picture;
	}

	static final class Msg {
		long id, userId, activityId, recordId, created;
		int type, open;
		String content;
	}

	static final class Notice {
		long id, activityId;
		int type, activityType, hidden, clicks;
		String link, content, jumpWord;
	}

	final long now = System.currentTimeMillis();
	final SecureRandom random = new SecureRandom();
	final Map<Long, User> users = new LinkedHashMap<Long, User>();
	final Map<Long, Game> games = new LinkedHashMap<Long, Game>();
	final Map<Long, Activity> recharges = new LinkedHashMap<Long, Activity>();
	final Map<Long, Activity> rebates = new LinkedHashMap<Long, Activity>();
	final List<Record> records = new ArrayList<Record>();
	final List<Msg> messages = new ArrayList<Msg>();
	final Map<String, String[]> configs = new HashMap<String, String[]>();
	final Map<Integer, int[]> powers = new HashMap<Integer, int[]>();
	/** Issued keys (1001) and the user each is bound to (0 = none). */
	final Map<String, Long> keys = new HashMap<String, Long>();
	/** SMS codes by purpose ("register:" / "reset:") and mobile; lastSms by mobile. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> lastSms = new HashMap<String, String>();
	final List<Notice> notices = new ArrayList<Notice>();
	int versionId, versionCode, versionForce;
	String versionName = "", versionDesc = "";
	byte[] updateApk;
	long baseAmount, nextUser = 1, nextRecord = 1, nextMsg = 1;
	/** The seed's lines split at '|', comments left out: InviteApi, ExchangeApi and GiftApi load their kinds from them. */
	final List<String[]> seed = new ArrayList<String[]>();

	/** Finds the seed: system property stub.service.seed, else stubs/service/data/seed.txt in the working dir or a parent. */
	static File findSeed() {
		String p = System.getProperty("stub.service.seed");
		if (p != null) {
			return new File(p);
		}
		for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			File f = new File(dir, "stubs/service/data/seed.txt");
			if (f.isFile()) {
				return f;
			}
		}
		throw new IllegalStateException("stubs/service/data/seed.txt not found");
	}

	Store(File seed) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8));
		try {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#")) {
					load(line);
				}
			}
		} finally {
			in.close();
		}
		updateApk = Assets.apk("com.brivafen.android.thefirstpunchtreasure", versionCode, "update", 8);
	}

	/** The key=value fields of a seed line split at '|', after its kind; '\\n' in a value is a new line. */
	static Map<String, String> fields(String[] parts) {
		Map<String, String> v = new HashMap<String, String>();
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0) {
				v.put(parts[i].substring(0, eq), parts[i].substring(eq + 1).replace("\\n", "\n"));
			}
		}
		return v;
	}

	private void load(String line) {
		String[] parts = line.split("\\|");
		seed.add(parts);
		Map<String, String> v = fields(parts);
		String kind = parts[0];
		if (kind.equals("version")) {
			versionId = num(v, "id");
			versionCode = num(v, "version_code");
			versionForce = num(v, "is_force");
			versionName = v.get("version");
			versionDesc = v.get("desc");
		} else if (kind.equals("power")) {
			powers.put(num(v, "id"), new int[] {num(v, "channel_id"), num(v, "is_open")});
		} else if (kind.equals("amount")) {
			baseAmount = num(v, "base");
		} else if (kind.equals("config")) {
			configs.put(v.get("mark"), new String[] {v.get("content"), v.get("description")});
		} else if (kind.equals("notice")) {
			Notice n = new Notice();
			n.id = num(v, "id");
			n.type = num(v, "type");
			n.activityType = num(v, "activity_type");
			n.activityId = num(v, "activity_id");
			n.hidden = num(v, "is_hidden");
			n.link = v.get("link");
			n.content = v.get("content");
			n.jumpWord = v.get("jump_word");
			notices.add(n);
		} else if (kind.equals("game")) {
			Game g = new Game();
			g.id = num(v, "id");
			g.name = v.get("name");
			g.pkg = v.get("package");
			g.versionCode = num(v, "version_code");
			g.type = v.get("type");
			g.source = v.get("source");
			g.colour = v.get("colour");
			g.apk = Assets.apk(g.pkg, g.versionCode, g.name, num(v, "kb"));
			games.put(g.id, g);
		} else if (kind.equals("recharge") || kind.equals("rebate")) {
			Activity a = new Activity();
			a.kind = kind.equals("recharge") ? 1 : 2;
			a.id = num(v, "id");
			a.game = games.get((long) num(v, "game"));
			a.type = num(v, "type");
			a.name = a.kind == 1 ? v.get("name") : a.game.name;
			a.begin = time(v.get("begin"));
			a.end = time(v.get("end"));
			a.needPassword = num(v, "need_password");
			a.colour = v.containsKey("colour") ? v.get("colour") : a.game.colour;
			a.detail = v.get("detail");
			a.attention = v.get("attention");
			if (a.kind == 1) {
				a.rewardNum = num(v, "reward_num");
				a.rewardAmount = num(v, "reward_amount");
				a.rebateId = num(v, "rebate");
				a.reward = v.get("reward");
				a.scope = v.get("scope");
				a.rule = v.get("rule");
				recharges.put(a.id, a);
			} else {
				a.gameScale = num(v, "game_scale");
				a.alipayScale = num(v, "alipay_scale");
				a.quota = num(v, "quota_amount");
				a.word = v.get("word");
				a.term = v.get("term");
				a.way = v.get("way");
				a.quotaText = v.get("quota");
				rebates.put(a.id, a);
			}
		} else if (kind.equals("user")) {
			User u = new User();
			u.id = num(v, "id");
			nextUser = Math.max(nextUser, u.id + 1);
			u.mobile = v.get("mobile");
			u.password = v.get("password");
			u.nick = v.get("nick");
			u.gender = num(v, "gender");
			u.created = time(v.get("at"));
			u.salt = token(6);
			users.put(u.id, u);
		} else if (kind.equals("record")) {
			Record r = new Record();
			r.id = nextRecord++;
			r.userId = num(v, "user");
			r.kind = num(v, "kind");
			r.activityId = num(v, "activity");
			r.created = time(v.get("at"));
			r.account = v.get("account");
			r.password = "";
			r.role = v.get("role");
			r.rebateType = num(v, "rebate_type");
			r.recharge = num(v, "recharge");
			if (v.containsKey("scope")) {
				r.scope = v.get("scope");
			}
			if (v.containsKey("alipay")) {
				r.alipay = v.get("alipay");
			}
			records.add(r);
			setStatus(r, num(v, "status"), r.created + HOUR);
		} else if (kind.equals("message")) {
			Msg m = message(num(v, "user"), num(v, "type"), num(v, "activity"), num(v, "record"), v.get("content"));
			m.created = time(v.get("at"));
		}
	}

	static int num(Map<String, String> v, String key) {
		String s = v.get(key);
		return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
	}

	/** "-3" = 3 days before start, "5h" = 5 hours after, absent = start. */
	private long time(String offset) {
		if (offset == null || offset.isEmpty()) {
			return now;
		}
		if (offset.endsWith("h")) {
			return now + Long.parseLong(offset.substring(0, offset.length() - 1)) * HOUR;
		}
		return now + Long.parseLong(offset) * DAY;
	}

	String token(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** Sets an application's status; status 3 pays it (amount computed from its activity). */
	void setStatus(Record r, int status, long when) {
		r.status = status;
		if (status == 3) {
			Activity a = activity(r.kind, r.activityId);
			r.amount = r.kind == 1 ? a.rewardAmount
					: r.recharge * (r.rebateType == 2 ? a.alipayScale : a.gameScale) / 100;
			r.released = when;
		}
	}

	Activity activity(int kind, long id) {
		return (kind == 1 ? recharges : rebates).get(id);
	}

	Msg message(long userId, int type, long activityId, long recordId, String content) {
		Msg m = new Msg();
		m.id = nextMsg++;
		m.userId = userId;
		m.type = type;
		m.activityId = activityId;
		m.recordId = recordId;
		m.content = content;
		m.created = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	User userByMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	/** Sum of a user's paid applications. */
	long total(long userId) {
		long sum = 0;
		for (Record r : records) {
			if (r.userId == userId && r.status == 3) {
				sum += r.amount;
			}
		}
		return sum;
	}
}
