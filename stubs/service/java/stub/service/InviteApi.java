// Stand-in for the app's REST service (not the real service): users' points, invites and voucher keys
// (userinvite 1031, useractivationkey 1032), seeded from the "points", "invite" and "voucher" lines of data/seed.txt.
package stub.service;

import static stub.service.Json.o;
import static stub.service.Store.num;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InviteApi {
	static final List<String> NAMES = Arrays.asList("userinvite", "useractivationkey");

	/** A voucher key the service holds: the points it gives and the user who activated it (0 = none). */
	static final class Key {
		int integral;
		long usedBy;
	}

	/** Users' points; the exchange shop (ExchangeApi) and gift packages (GiftApi) spend them. */
	private final Map<Long, Integer> integral = new HashMap<Long, Integer>();
	private final Map<Long, Integer> newbie = new HashMap<Long, Integer>();
	private final Map<Long, String> activated = new HashMap<Long, String>();
	private final Map<String, Key> keys = new HashMap<String, Key>();
	/** Invites: inviter, friend, time, reward. */
	private final List<Object[]> invites = new ArrayList<Object[]>();

	/** Loaded from the store's seed lines. */
	InviteApi(Store s) {
		for (String[] p : s.seed) {
			Map<String, String> v = Store.fields(p);
			if (p[0].equals("points")) {
				integral.put((long) num(v, "user"), num(v, "integral"));
				newbie.put((long) num(v, "user"), num(v, "newbie"));
			} else if (p[0].equals("invite")) {
				invites.add(new Object[] {(long) num(v, "user"), num(v, "friend"), s.now + num(v, "at") * Store.DAY, Double.parseDouble(v.get("reward"))});
			} else if (p[0].equals("voucher")) {
				Key k = new Key();
				k.integral = num(v, "integral");
				keys.put(v.get("code"), k);
			}
		}
	}

	/** Spends a price from a user's points (104 when they fall short); returns the points left. */
	int spend(long id, int price) {
		int left = (integral.containsKey(id) ? integral.get(id) : 0) - price;
		if (left < 0) {
			throw new Api.Fail(Api.STATE, "金币不足");
		}
		integral.put(id, left);
		return left;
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

	Object call(String name, Form f, long id) {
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
