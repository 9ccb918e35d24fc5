// Stand-in for the app's REST service (not the real service): the gift-package endpoints 1035-1038
// (giftlist, giftinfo, giftexchange, giftmylist), seeded from the "gift" and "gifttaken" lines of data/seed.txt.
// An exchange spends the gift's price from the user's points (金币), which InviteApi keeps.
package stub.service;

import static stub.service.Api.num;
import static stub.service.Json.o;
import static stub.service.Store.num;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.service.Store.Game;

final class GiftApi {
	static final class Gift {
		long id, end;
		int remaining, price, exchangeFlag;
		Game game;
		String title, content, direction, exchangeText = "";
	}

	/** A gift a user has taken, with the code handed out for it. */
	static final class Taken {
		long userId, giftId;
		String code;
	}

	private final Api api;
	private final Store s;
	private final Map<Long, Gift> gifts = new LinkedHashMap<Long, Gift>();
	private final List<Taken> taken = new ArrayList<Taken>();

	/** The gift state of one service, loaded from its store's seed lines. */
	GiftApi(Api api, Store store) {
		this.api = api;
		s = store;
		for (String[] parts : s.seed) {
			load(parts);
		}
	}

	private void load(String[] parts) {
		Map<String, String> v = Store.fields(parts);
		if (parts[0].equals("gift")) {
			Gift g = new Gift();
			g.id = num(v, "id");
			g.game = s.games.get((long) num(v, "game"));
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
			return Api.page(list, f, 10, false);
		} else if (name.equals("giftinfo")) {
			return o("gift", gift(find(f), userId));
		} else if (name.equals("giftexchange")) {
			Gift g = find(f);
			api.user(key);
			if (code(g, userId) != null) {
				throw new Api.Fail(Api.STATE, "您已领取过该礼包");
			}
			if (g.exchangeFlag == 1) {
				throw new Api.Fail(Api.STATE, g.exchangeText);
			}
			if (g.remaining <= 0) {
				throw new Api.Fail(Api.STATE, "礼包已领完");
			}
			api.invite.spend(userId, g.price);
			give(userId, g);
			return o("gift", gift(g, userId));
		} else if (name.equals("giftmylist")) {
			api.user(key);
			List<Object> list = new ArrayList<Object>();
			for (int i = taken.size() - 1; i >= 0; i--) {
				if (taken.get(i).userId == userId) {
					list.add(gift(gifts.get(taken.get(i).giftId), userId));
				}
			}
			return Api.page(list, f, 10, false);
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
		Gift g = gifts.get((long) num(f, "id", 0));
		if (g == null) {
			throw new Api.Fail(Api.MISSING, "礼包不存在");
		}
		return g;
	}

	/** A gift as the app reads it; status 1 and code when the user has taken it. */
	private Map<String, Object> gift(Gift g, long userId) {
		String code = userId == 0 ? null : code(g, userId);
		return o("id", g.id, "title", g.title, "image", api.icon(g.game), "remaining", g.remaining,
				"validity", Store.format(s.now, "yyyy-MM-dd") + "至" + Store.format(g.end, "yyyy-MM-dd"),
				"content", g.content, "direction", g.direction, "status", code == null ? 0 : 1, "code", code == null ? "" : code,
				"exchange_flag", g.exchangeFlag, "exchange_text", g.exchangeText, "price", g.price);
	}
}
