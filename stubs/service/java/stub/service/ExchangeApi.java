// Stand-in for the app's REST service (not the real service): the exchange shop's endpoints 1040-1043
// (exchangegoodslist, exchange, exchangegamelist, exchangegamedownload), seeded from the "exchangegoods" and
// "exchangedownload" lines of data/seed.txt. An exchange spends the user's points, which InviteApi keeps.
package stub.service;

import static stub.service.Api.num;
import static stub.service.Json.o;
import static stub.service.Store.num;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.service.Store.Game;

final class ExchangeApi {
	/** A product: its kind (1 phone credit, 2 QQ coins, 3 game recharge, 4 Alipay) and its price in points. */
	static final class Goods {
		long id;
		int type, price;
		String name;
	}

	private final Api api;
	private final Store s;
	private final Map<Long, Goods> goods = new LinkedHashMap<Long, Goods>();
	/** "user:game" for each game a user downloaded through the shop. */
	private final Set<String> downloads = new HashSet<String>();
	/** The Alipay and QQ accounts users exchanged to; the first one is kept. */
	private final Map<Long, String> alipay = new HashMap<Long, String>(), qq = new HashMap<Long, String>();

	/** Loaded from the store's seed lines. */
	ExchangeApi(Api api, Store s) {
		this.api = api;
		this.s = s;
		for (String[] p : s.seed) {
			Map<String, String> v = Store.fields(p);
			if (p[0].equals("exchangegoods")) {
				Goods g = new Goods();
				g.id = num(v, "id");
				g.type = num(v, "type");
				g.price = num(v, "price");
				g.name = v.get("name");
				goods.put(g.id, g);
			} else if (p[0].equals("exchangedownload")) {
				downloads.add(num(v, "user") + ":" + num(v, "game"));
			}
		}
	}

	/** The user object with this part's fields added. */
	Map<String, Object> user(long id, Map<String, Object> user) {
		user.put("alipay_account", alipay.get(id));
		user.put("qq_account", qq.get(id));
		return user;
	}

	/** The reply's data for /api/{name} (name starts with "exchange") for the logged-in user id; null means no data (106). */
	Object call(String name, Form f, long id) {
		if (name.equals("exchangegoodslist")) {
			List<Object> list = new ArrayList<Object>();
			for (Goods g : goods.values()) {
				if (g.type == num(f, "type", 0)) {
					list.add(o("id", g.id, "name", g.name, "price", g.price));
				}
			}
			return list.isEmpty() ? null : o("list", list);
		} else if (name.equals("exchangegamelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Game g : s.games.values()) {
				list.add(game(g, downloads.contains(id + ":" + g.id)));
			}
			return list.isEmpty() ? null : o("list", list);
		} else if (name.equals("exchangegamedownload")) {
			Game g = s.games.get((long) num(f, "id", 0));
			if (g == null) {
				throw new Api.Fail(Api.MISSING, "游戏不存在");
			}
			downloads.add(id + ":" + g.id);
			return o("game", game(g, true));
		} else if (name.equals("exchange")) {
			Goods g = goods.get((long) num(f, "goods_id", 0));
			if (g == null || g.type != num(f, "type", 0)) {
				throw new Api.Fail(Api.MISSING, "商品不存在");
			}
			String account = f.get("account");
			if (g.type == 1 && !account.matches("\\d{10,11}")) {
				throw new Api.Fail(Api.BAD, "请输入正确的手机号");
			} else if (g.type == 2 && !account.matches("\\d{4,12}")) {
				throw new Api.Fail(Api.BAD, "请输入正确的QQ号");
			} else if (g.type == 4 && account.length() < 6) {
				throw new Api.Fail(Api.BAD, "请输入支付宝账号");
			} else if (g.type == 3 && (!s.games.containsKey((long) num(f, "game_id", 0)) || f.get("game_server").length() < 2
					|| f.get("game_account").length() < 6 || f.get("game_password").length() < 6 || f.get("role_name").length() < 2)) {
				throw new Api.Fail(Api.BAD, "请填写完整的游戏信息");
			}
			int left = api.invite.spend(id, g.price);
			if (g.type == 4 && !alipay.containsKey(id)) {
				alipay.put(id, account);
			} else if (g.type == 2 && !qq.containsKey(id)) {
				qq.put(id, account);
			}
			return o("user", user(id, o("id", id, "integral", left)));
		}
		throw new Api.Fail(Api.MISSING, "接口不存在");
	}

	private Map<String, Object> game(Game g, boolean downloaded) {
		return o("id", g.id, "name", g.name, "game_icon", api.icon(g),
				"download_url", downloaded ? api.apkUrl(g) : "", "version_code", g.versionCode);
	}
}
