// Stand-in for the app's REST service (not the real service): users' points, invites and voucher keys
// (userinvite 1031, useractivationkey 1032), seeded from the "points", "invite" and "voucher" lines of data/seed.txt.
package stub.service;

import static stub.service.Json.o;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class InviteApi {
	static final List<String> NAMES = Arrays.asList("userinvite", "useractivationkey");
	private static final Map<Store, InviteApi> ALL = new WeakHashMap<Store, InviteApi>();

	/** A voucher key the service holds: the points it gives and the user who activated it (0 = none). */
	static final class Key {
		int integral;
		long usedBy;
	}

	private final Store s;
	/** Users' points; the exchange shop (ExchangeApi) spends them. */
	final Map<Long, Integer> integral = new HashMap<Long, Integer>();
	private final Map<Long, Integer> newbie = new HashMap<Long, Integer>();
	private final Map<Long, String> activated = new HashMap<Long, String>();
	private final Map<String, Key> keys = new HashMap<String, Key>();
	/** Invites: inviter, friend, time, reward. */
	private final List<Object[]> invites = new ArrayList<Object[]>();

	/** The part of the state that belongs to this store, loaded on first use. */
	static InviteApi of(Store s) {
		synchronized (ALL) {
			InviteApi a = ALL.get(s);
			if (a == null) {
				a = new InviteApi(s);
				ALL.put(s, a);
			}
			return a;
		}
	}

	private InviteApi(Store s) {
		this.s = s;
		try {
			for (String line : Files.readAllLines(Store.findSeed().toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.trim().split("\\|");
				Map<String, String> v = Store.fields(p);
				if (p[0].equals("points")) {
					integral.put(num(v, "user"), (int) num(v, "integral"));
					newbie.put(num(v, "user"), (int) num(v, "newbie"));
				} else if (p[0].equals("invite")) {
					invites.add(new Object[] {num(v, "user"), num(v, "friend"), s.now + num(v, "at") * Store.DAY, Double.parseDouble(v.get("reward"))});
				} else if (p[0].equals("voucher")) {
					Key k = new Key();
					k.integral = (int) num(v, "integral");
					keys.put(v.get("code"), k);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long num(Map<String, String> v, String key) {
		String n = v.get(key);
		return n == null || n.isEmpty() ? 0 : Long.parseLong(n.trim());
	}

	/** The user object with this part's fields added; a user without a "points" line is new: no points, may enter a key. */
	Map<String, Object> user(long id, Map<String, Object> user) {
		Integer points = integral.get(id), state = newbie.get(id);
		String key = activated.get(id);
		user.put("integral", points == null ? 0 : points);
		user.put("invite_code", "YQ" + Long.toString(id * 7919 + 1296, 36).toUpperCase());
		user.put("invite_number", String.valueOf(10000 + id));
		user.put("newbie_state", state == null ? 1 : state);
		user.put("activation_status", key == null ? 0 : 1);
		user.put("activation_key", key == null ? "" : key);
		return user;
	}

	Object call(String name, Form f, String token) {
		Long id = token == null ? null : s.keys.get(token);
		if (id == null || id == 0) {
			throw new Api.Fail(Api.LOGIN, "请先登录");
		}
		if (name.equals("userinvite")) {
			Calendar day = Calendar.getInstance();
			day.set(Calendar.HOUR_OF_DAY, 0);
			day.set(Calendar.MINUTE, 0);
			day.set(Calendar.SECOND, 0);
			double today = 0, total = 0;
			int count = 0;
			for (Object[] i : invites) {
				if ((Long) i[0] == (long) id) {
					count++;
					total += (Double) i[3];
					today += (Long) i[2] >= day.getTimeInMillis() ? (Double) i[3] : 0;
				}
			}
			Map<String, Object> user = user(id, o("id", id));
			user.put("today_invite_friend", today);
			user.put("total_invite_friend", total);
			user.put("total_invite_friend_num", count);
			return o("user", user);
		}
		String code = f.get("key_code").toUpperCase();
		Key k = keys.get(code);
		if (code.isEmpty()) {
			throw new Api.Fail(Api.BAD, "请输入激活码");
		} else if (activated.containsKey(id)) {
			throw new Api.Fail(Api.STATE, "您已激活过激活码");
		} else if (newbie.containsKey(id) && newbie.get(id) != 1) {
			throw new Api.Fail(Api.STATE, "激活码仅限新用户使用");
		} else if (k == null) {
			throw new Api.Fail(Api.LOGIN, "激活码无效");
		} else if (k.usedBy != 0) {
			throw new Api.Fail(Api.STATE, "激活码已被使用");
		}
		k.usedBy = id;
		activated.put(id, code);
		integral.put(id, (integral.containsKey(id) ? integral.get(id) : 0) + k.integral);
		return o("user", user(id, o("id", id)));
	}
}
