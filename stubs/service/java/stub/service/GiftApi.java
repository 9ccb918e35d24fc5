// Stand-in for the app's REST service (not the real service): the gift-package endpoints 1035-1038
// (giftlist, giftinfo, giftexchange, giftmylist), seeded from the "gift" and "gifttaken" lines of data/seed.txt.
// An exchange spends the gift's price from the user's points (金币), which InviteApi keeps.
package stub.service;

import static stub.service.Json.o;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class GiftApi {
	private static final Map<Store, GiftApi> ALL = new WeakHashMap<Store, GiftApi>();

	static final class Gift {
		long id, end;
		int remaining, price, exchangeFlag;
		String title, colour, content, direction, exchangeText = "";
	}

	/** A gift a user has taken, with the code handed out for it. */
	static final class Taken {
		long userId, giftId;
		String code;
	}

	private final Store s;
	private final String base;
	private final Map<Long, Gift> gifts = new LinkedHashMap<Long, Gift>();
	private final List<Taken> taken = new ArrayList<Taken>();

	/** The gift state of one service (one Store). */
	static GiftApi of(Store store, String baseUrl) {
		synchronized (ALL) {
			GiftApi api = ALL.get(store);
			if (api == null) {
				api = new GiftApi(store, baseUrl);
				ALL.put(store, api);
			}
			return api;
		}
	}

	private GiftApi(Store store, String baseUrl) {
		s = store;
		base = baseUrl;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(Store.findSeed()), StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null;) {
					load(line.trim());
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void load(String line) {
		String[] parts = line.split("\\|");
		Map<String, String> v = Store.fields(parts);
		if (parts[0].equals("gift")) {
			Gift g = new Gift();
			g.id = num(v, "id");
			g.colour = s.games.get((long) num(v, "game")).colour;
			g.title = v.get("title");
			g.remaining = num(v, "remaining");
			g.price = num(v, "price");
			g.end = s.now + num(v, "days") * Store.DAY;
			g.content = v.get("content");
			g.direction = v.get("direction");
			g.exchangeFlag = num(v, "exchange_flag");
			if (v.containsKey("exchange_text")) {
				g.exchangeText = v.get("exchange_text");
			}
			gifts.put(g.id, g);
		} else if (parts[0].equals("gifttaken")) {
			for (String id : v.get("gifts").split(",")) {
				give(num(v, "user"), gifts.get(Long.parseLong(id.trim())));
			}
		}
	}

	/** The reply's data for /api/{name} (name starts with "gift"); null means no data (106). */
	Object call(String name, Form f, String key) {
		Long user = key == null ? null : s.keys.get(key);
		long userId = user == null ? 0 : user;
		if (name.equals("giftlist")) {
			String keyword = f.get("keyword");
			List<Object> list = new ArrayList<Object>();
			for (Gift g : gifts.values()) {
				if (g.title.contains(keyword)) {
					list.add(gift(g, userId));
				}
			}
			return page(list, f);
		} else if (name.equals("giftinfo")) {
			return o("gift", gift(find(f), userId));
		} else if (name.equals("giftexchange")) {
			Gift g = find(f);
			if (userId == 0) {
				throw new Api.Fail(Api.LOGIN, "请先登录");
			}
			if (code(g, userId) != null) {
				throw new Api.Fail(Api.STATE, "您已领取过该礼包");
			}
			if (g.exchangeFlag == 1) {
				throw new Api.Fail(Api.STATE, g.exchangeText);
			}
			if (g.remaining <= 0) {
				throw new Api.Fail(Api.STATE, "礼包已领完");
			}
			Map<Long, Integer> points = InviteApi.of(s).integral;
			int left = (points.containsKey(userId) ? points.get(userId) : 0) - g.price;
			if (left < 0) {
				throw new Api.Fail(Api.STATE, "金币不足");
			}
			points.put(userId, left);
			give(userId, g);
			return o("gift", gift(g, userId));
		} else if (name.equals("giftmylist")) {
			if (userId == 0) {
				throw new Api.Fail(Api.LOGIN, "请先登录");
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = taken.size() - 1; i >= 0; i--) {
				if (taken.get(i).userId == userId) {
					list.add(gift(gifts.get(taken.get(i).giftId), userId));
				}
			}
			return page(list, f);
		}
		throw new Api.Fail(Api.MISSING, "接口不存在");
	}

	/** Hands a gift's next code to a user. */
	private void give(long userId, Gift g) {
		Taken t = new Taken();
		t.userId = userId;
		t.giftId = g.id;
		t.code = s.token(5).toUpperCase();
		taken.add(t);
		g.remaining--;
	}

	private String code(Gift g, long userId) {
		for (Taken t : taken) {
			if (t.giftId == g.id && t.userId == userId) {
				return t.code;
			}
		}
		return null;
	}

	private Gift find(Form f) {
		Gift g = gifts.get((long) num(f, "id"));
		if (g == null) {
			throw new Api.Fail(Api.MISSING, "礼包不存在");
		}
		return g;
	}

	/** A gift as the app reads it; status 1 and code when the user has taken it. */
	private Map<String, Object> gift(Gift g, long userId) {
		String code = userId == 0 ? null : code(g, userId);
		return o("id", g.id, "title", g.title, "image", base + "/img/" + g.colour + "_96x96.png", "remaining", g.remaining,
				"validity", Store.format(s.now, "yyyy-MM-dd") + "至" + Store.format(g.end, "yyyy-MM-dd"),
				"content", g.content, "direction", g.direction, "status", code == null ? 0 : 1, "code", code == null ? "" : code,
				"exchange_flag", g.exchangeFlag, "exchange_text", g.exchangeText, "price", g.price);
	}

	/** Pages of 10; null (106) when the page is empty. */
	private static Map<String, Object> page(List<Object> list, Form f) {
		int page = Math.max(1, num(f, "page")), total = list.size();
		int from = (int) Math.min(total, (page - 1L) * 10), to = Math.min(total, from + 10);
		if (from == to) {
			return null;
		}
		return o("page_data", o("page", page, "page_total", (total + 9) / 10, "data_total", total),
				"list", new ArrayList<Object>(list.subList(from, to)));
	}

	private static int num(Map<String, String> v, String key) {
		String n = v.get(key);
		return n == null || n.isEmpty() ? 0 : Integer.parseInt(n.trim());
	}

	private static int num(Form f, String name) {
		try {
			return f.get(name).isEmpty() ? 0 : Integer.parseInt(f.get(name));
		} catch (NumberFormatException e) {
			throw new Api.Fail(Api.BAD, "参数错误");
		}
	}
}
