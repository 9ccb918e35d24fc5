// Stand-in for the app's REST service (not the real service): the exchange shop's endpoints 1040-1043
// (exchangegoodslist, exchange, exchangegamelist, exchangegamedownload), seeded from the "exchangegoods" and
// "exchangedownload" lines of data/seed.txt. An exchange spends the user's points, which InviteApi keeps.
package stub.service;

import static stub.service.Json.o;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stub.service.Store.Game;

final class ExchangeApi {
	private static final Map<Store, ExchangeApi> ALL = new WeakHashMap<Store, ExchangeApi>();

	/** A product: its kind (1 phone credit, 2 QQ coins, 3 game recharge, 4 Alipay) and its price in points. */
	static final class Goods {
		long id;
		int type, price;
		String name;
	}

	private final Store s;
	private final Map<Long, Goods> goods = new LinkedHashMap<Long, Goods>();
	/** "user:game" for each game a user downloaded through the shop. */
	private final Set<String> downloads = new HashSet<String>();
	/** The Alipay and QQ accounts users exchanged to; the first one is kept. */
	private final Map<Long, String> alipay = new HashMap<Long, String>(), qq = new HashMap<Long, String>();

	/** The part of the state that belongs to this store, loaded on first use. */
	static ExchangeApi of(Store s) {
		synchronized (ALL) {
			ExchangeApi a = ALL.get(s);
			if (a == null) {
				a = new ExchangeApi(s);
				ALL.put(s, a);
			}
			return a;
		}
	}

	private ExchangeApi(Store s) {
		this.s = s;
		try {
			for (String line : Files.readAllLines(Store.findSeed().toPath(), StandardCharsets.UTF_8)) {
				String[] p = line.trim().split("\\|");
				Map<String, String> v = Store.fields(p);
				if (p[0].equals("exchangegoods")) {
					Goods g = new Goods();
					g.id = num(v, "id");
					g.type = (int) num(v, "type");
					g.price = (int) num(v, "price");
					g.name = v.get("name");
					goods.put(g.id, g);
				} else if (p[0].equals("exchangedownload")) {
					downloads.add(num(v, "user") + ":" + num(v, "game"));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long num(Map<String, String> v, String key) {
		String n = v.get(key);
		try {
			return n == null || n.isEmpty() ? 0 : Long.parseLong(n.trim());
		} catch (NumberFormatException e) {
			throw new Api.Fail(Api.BAD, "参数错误");
		}
	}

	/** The user object with this part's fields added. */
	Map<String, Object> user(long id, Map<String, Object> user) {
		user.put("alipay_account", alipay.get(id));
		user.put("qq_account", qq.get(id));
		return user;
	}

	/** The reply's data for /api/{name} (name starts with "exchange"); null means no data (106). */
	Object call(Api api, String base, String name, Form f, String key) {
		Long user = key == null ? null : s.keys.get(key);
		if (user == null || user == 0) {
			throw new Api.Fail(Api.LOGIN, "请先登录");
		}
		long id = user;
		if (name.equals("exchangegoodslist")) {
			List<Object> list = new ArrayList<Object>();
			for (Goods g : goods.values()) {
				if (g.type == num(f.fields, "type")) {
					list.add(o("id", g.id, "name", g.name, "price", g.price));
				}
			}
			return list.isEmpty() ? null : o("list", list);
		} else if (name.equals("exchangegamelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Game g : s.games.values()) {
				list.add(game(api, base, g, downloads.contains(id + ":" + g.id)));
			}
			return list.isEmpty() ? null : o("list", list);
		} else if (name.equals("exchangegamedownload")) {
			Game g = s.games.get(num(f.fields, "id"));
			if (g == null) {
				throw new Api.Fail(Api.MISSING, "游戏不存在");
			}
			downloads.add(id + ":" + g.id);
			return o("game", game(api, base, g, true));
		} else if (name.equals("exchange")) {
			Goods g = goods.get(num(f.fields, "goods_id"));
			if (g == null || g.type != num(f.fields, "type")) {
				throw new Api.Fail(Api.MISSING, "商品不存在");
			}
			String account = f.get("account");
			if (g.type == 1 && !account.matches("\\d{10,11}")) {
				throw new Api.Fail(Api.BAD, "请输入正确的手机号");
			} else if (g.type == 2 && !account.matches("\\d{4,12}")) {
				throw new Api.Fail(Api.BAD, "请输入正确的QQ号");
			} else if (g.type == 4 && account.length() < 6) {
				throw new Api.Fail(Api.BAD, "请输入支付宝账号");
			} else if (g.type == 3 && (!s.games.containsKey(num(f.fields, "game_id")) || f.get("game_server").length() < 2
					|| f.get("game_account").length() < 6 || f.get("game_password").length() < 6 || f.get("role_name").length() < 2)) {
				throw new Api.Fail(Api.BAD, "请填写完整的游戏信息");
			}
			Map<Long, Integer> integral = InviteApi.of(s).integral;
			int left = (integral.containsKey(id) ? integral.get(id) : 0) - g.price;
			if (left < 0) {
				throw new Api.Fail(Api.STATE, "金币不足");
			}
			integral.put(id, left);
			if (g.type == 4 && !alipay.containsKey(id)) {
				alipay.put(id, account);
			} else if (g.type == 2 && !qq.containsKey(id)) {
				qq.put(id, account);
			}
			return o("user", user(id, o("id", id, "integral", left)));
		}
		throw new Api.Fail(Api.MISSING, "接口不存在");
	}

	private static Map<String, Object> game(Api api, String base, Game g, boolean downloaded) {
		return o("id", g.id, "name", g.name, "game_icon", base + "/img/" + g.colour + "_96x96.png",
				"download_url", downloaded ? api.apkUrl(g) : "", "version_code", g.versionCode);
	}
}
