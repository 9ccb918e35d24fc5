// Stand-in for the app's REST service (not the real service): the endpoints 1000-1030 of the app's api/ApiUrls.java.
package stub.service;

import static stub.service.Json.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stub.service.Store.Activity;
import stub.service.Store.Game;
import stub.service.Store.Msg;
import stub.service.Store.Notice;
import stub.service.Store.Record;
import stub.service.Store.User;

final class Api {
	static final int OK = 100, NO_DATA = 106, BAD = 101, LOGIN = 102, MISSING = 103, STATE = 104;
	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	/** Ends a request with an error status and its message. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	private final Store s;
	private final String base;
	final InviteApi invite;
	private final ExchangeApi exchange;
	private final GiftApi gift;

	Api(Store store, String baseUrl) {
		s = store;
		base = baseUrl;
		invite = new InviteApi(s);
		exchange = new ExchangeApi(this, s);
		gift = new GiftApi(this, s);
	}

	/** The envelope for POST /api/{name}, or null for an unknown name. */
	String handle(String name, Form f, String key) {
		synchronized (s) {
			try {
				Object data = call(name, f, key == null || key.isEmpty() ? null : key);
				if (data == UNKNOWN) {
					return null;
				}
				return Json.write(data == null ? o("status", NO_DATA, "msg", "暂无数据") : o("status", OK, "msg", "ok", "data", data));
			} catch (Fail e) {
				return Json.write(o("status", e.status, "msg", e.getMessage()));
			}
		}
	}

	private static final Object UNKNOWN = new Object();

	private Object call(String name, Form f, String key) {
		long now = System.currentTimeMillis();
		if (InviteApi.NAMES.contains(name)) return invite.call(name, f, user(key).id);
		if (name.equals("version")) {
			return o("version", o("id", s.versionId, "version_code", s.versionCode, "version", s.versionName,
					"download", base + "/apk/update.apk", "is_force", s.versionForce, "desc", s.versionDesc));
		} else if (name.equals("authkeyapply")) {
			String k = s.token(16);
			s.keys.put(k, 0L);
			return o("key", k);
		} else if (name.equals("userregistersmscode")) {
			if (s.userByMobile(mobile(f)) != null) {
				throw new Fail(STATE, "该手机号已注册");
			}
			return sms("register", mobile(f));
		} else if (name.equals("usergetbackpasswordsmscode")) {
			if (s.userByMobile(mobile(f)) == null) {
				throw new Fail(MISSING, "该手机号未注册");
			}
			return sms("reset", mobile(f));
		} else if (name.equals("userlogin")) {
			requireKey(key);
			User u = s.userByMobile(f.get("mobile"));
			if (u == null || !u.password.equals(f.get("password"))) {
				throw new Fail(BAD, "手机号或密码错误");
			}
			u.token = f.get("token");
			return bind(key, u);
		} else if (name.equals("userregister")) {
			requireKey(key);
			String mobile = mobile(f), password = password(f, "password");
			checkCode("register", mobile, f.get("code"));
			if (s.userByMobile(mobile) != null) {
				throw new Fail(STATE, "该手机号已注册");
			}
			User u = new User();
			u.id = s.nextUser++;
			u.mobile = mobile;
			u.password = password;
			u.salt = s.token(3);
			u.created = now;
			u.system = num(f, "system", 2);
			u.mac = f.get("mac");
			u.imei = f.get("imei");
			u.token = f.get("token");
			s.users.put(u.id, u);
			s.smsCodes.remove("register:" + mobile);
			s.message(u.id, 1, 0, 0, "欢迎注册！首充活动、充值返利一手掌握！");
			return bind(key, u);
		} else if (name.equals("userpasswordeditbysmscode")) {
			requireKey(key);
			String mobile = mobile(f), password = password(f, "new_password");
			checkCode("reset", mobile, f.get("code"));
			User u = s.userByMobile(mobile);
			if (u == null) {
				throw new Fail(MISSING, "该手机号未注册");
			}
			u.password = password;
			s.smsCodes.remove("reset:" + mobile);
			s.message(u.id, 1, 0, 0, "您已通过短信验证码重置登录密码。");
			return bind(key, u);
		} else if (name.equals("userpasswordeditbyoldpassword")) {
			User u = user(key);
			if (!u.password.equals(f.get("old_password"))) {
				throw new Fail(BAD, "原密码错误");
			}
			u.password = password(f, "new_password");
			s.message(u.id, 1, 0, 0, "您的登录密码已修改。");
			return o("user", user(u));
		} else if (name.equals("useredit")) {
			User u = user(key);
			String nick = f.get("nick");
			int gender = num(f, "gender", 0);
			if (nick.length() < 2 || nick.length() > 6) {
				throw new Fail(BAD, "昵称须为2-6个字");
			}
			if (gender != 1 && gender != 2) {
				throw new Fail(BAD, "请选择性别");
			}
			u.nick = nick;
			u.gender = gender;
			return o("user", user(u));
		} else if (name.equals("totalamount")) {
			long sum = s.baseAmount;
			for (Record r : s.records) {
				sum += r.status == 3 ? r.amount : 0;
			}
			return o("amount", String.valueOf(sum));
		} else if (name.equals("activitytrailerrechargelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Activity a : sorted(s.recharges.values(), true)) {
				if (a.begin > now) {
					list.add(o("id", a.id, "name", a.name, "game_source", a.game.source, "game_id", a.game.id,
							"begin_time", Store.format(a.begin, TIME), "recharge", o("banner", banner(a)), "close_time_str", until(a.begin - now)));
				}
			}
			return o("list", list);
		} else if (name.equals("activityunderwayrechargelist") || name.equals("activityoverduerechargelist")) {
			boolean running = name.startsWith("activityunderway");
			List<Object> list = new ArrayList<Object>();
			for (Activity a : sorted(s.recharges.values(), false)) {
				if (running ? a.begin <= now && now < a.end : a.end <= now) {
					long days = (Math.abs(a.end - now) + Store.DAY - 1) / Store.DAY;
					list.add(o("id", a.id, "name", a.name, "game_source", a.game.source, "game_id", a.game.id,
							"begin_time", Store.format(a.begin, TIME), "end_time", Store.format(a.end, TIME),
							"last_time_str", running ? String.valueOf(days) : "-" + days, "is_underway", running ? "1" : "0",
							"apply_num", applied(a), "recharge", o("reward_num", a.rewardNum, "release_num", paid(a).size(),
							"reward_amount", a.rewardAmount, "banner", banner(a))));
				}
			}
			return page(list, f, 2, running);
		} else if (name.equals("overallrankinglist")) {
			List<Object> list = new ArrayList<Object>();
			for (User u : ranking()) {
				long total = s.total(u.id);
				if (total > 0 && list.size() < 20) {
					list.add(o("user_id", u.id, "total", total, "user", o("id", u.id, "mobile", u.mobile, "nick", u.nick,
							"avatar", avatar(u), "system", u.system, "frozen", String.valueOf(u.frozen), "create_time", Store.format(u.created, TIME))));
				}
			}
			return o("list", list);
		} else if (name.equals("userranking")) {
			User u = user(key);
			return o("user", user(u), "ranking", o("amount", String.valueOf(s.total(u.id)), "count", String.valueOf(ranking().indexOf(u) + 1)));
		} else if (name.equals("useractivityrecordlist")) {
			User u = user(key);
			List<Object> list = new ArrayList<Object>();
			for (Record r : records(u.id, 0, 0, false)) {
				Activity a = s.activity(r.kind, r.activityId);
				list.add(o("name", r.kind == 1 ? a.name : a.name + "充值返利", "game_icon", icon(a.game), "status", r.status,
						"word", r.status == 3 ? "已发放￥" + r.amount : "申请于 " + Store.format(r.created, "yyyy-MM-dd HH:mm")));
			}
			return page(list, f, Math.max(1, Math.min(50, num(f, "pagesize", 10))), false);
		} else if (name.equals("activitycompleterechargelist") || name.equals("activitycompleterebatelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Record r : records(0, name.contains("recharge") ? 1 : 2, 0, true)) {
				list.add(reward(r));
			}
			return page(list, f, 10, false);
		} else if (name.equals("activityrebatelist")) {
			List<Object> list = new ArrayList<Object>();
			for (Activity a : sorted(s.rebates.values(), false)) {
				if (a.begin <= now && now < a.end) {
					list.add(o("id", a.id, "type", a.type, "game_name", a.name, "game_icon", icon(a.game), "game_type", a.game.type,
							"game_size", String.valueOf(a.game.apk.length), "game_id", a.game.id, "game_source", a.game.source,
							"game_size_str", size(a.game), "begin_time", Store.format(a.begin, TIME), "end_time", Store.format(a.end, TIME),
							"rebate", o("game_scale", String.valueOf(a.gameScale), "game_word", a.word), "game", o("package_name", a.game.pkg)));
				}
			}
			return page(list, f, 10, false);
		} else if (name.equals("activityrecharge") || name.equals("activityrebate")) {
			return detail(name.equals("activityrecharge") ? 1 : 2, f, key, now);
		} else if (name.equals("usercourse")) {
			User u = user(key);
			List<Object> list = new ArrayList<Object>();
			for (Record r : records(u.id, 0, 0, true)) {
				Activity a = s.activity(r.kind, r.activityId);
				list.add(o("game_icon", icon(a.game), "release_time", Store.format(r.released, TIME),
						"word", (r.kind == 1 ? a.name : a.name + "充值返利") + " 获得￥" + r.amount));
			}
			return list.isEmpty() ? null : o("amount", String.valueOf(s.total(u.id)), "list", list);
		} else if (name.equals("activityrechargeapplyv2") || name.equals("activityrebateapply")) {
			return apply(name.equals("activityrechargeapplyv2") ? 1 : 2, f, key, now);
		} else if (name.equals("config")) {
			String[] c = s.configs.get(f.get("mark"));
			if (c == null) {
				throw new Fail(MISSING, "配置不存在");
			}
			return o("config", o("mark", f.get("mark"), "content", c[0], "description", c[1]));
		} else if (name.equals("usermessagelist")) {
			User u = user(key);
			int type = num(f, "type", 0);
			List<Object> list = new ArrayList<Object>();
			for (int i = s.messages.size() - 1; i >= 0; i--) {
				Msg m = s.messages.get(i);
				if (m.userId == u.id && m.type == type) {
					list.add(o("id", m.id, "type", m.type, "user_id", m.userId, "message_id", 0, "activity_id", m.activityId,
							"activity_record_id", m.recordId, "content", m.content, "open", m.open, "create_time", Store.format(m.created, TIME)));
				}
			}
			return page(list, f, 10, false);
		} else if (name.equals("usermessagedelete")) {
			User u = user(key);
			List<Long> ids = new ArrayList<Long>();
			for (String id : f.get("id_str").split(",")) {
				try {
					ids.add(Long.parseLong(id.trim()));
				} catch (NumberFormatException e) {
					throw new Fail(BAD, "参数错误");
				}
			}
			int deleted = 0;
			for (Iterator<Msg> it = s.messages.iterator(); it.hasNext();) {
				Msg m = it.next();
				if (m.userId == u.id && ids.contains(m.id)) {
					it.remove();
					deleted++;
				}
			}
			if (deleted == 0) {
				throw new Fail(MISSING, "消息不存在");
			}
			return o();
		} else if (name.equals("usermessageopen")) {
			User u = user(key);
			long id = num(f, "id", 0);
			for (Msg m : s.messages) {
				if (m.userId == u.id && m.id == id) {
					m.open = 1;
					return o();
				}
			}
			throw new Fail(MISSING, "消息不存在");
		} else if (name.equals("power")) {
			int[] p = s.powers.get(num(f, "id", 0));
			return p == null ? null : o("power", o("id", num(f, "id", 0), "channel_id", p[0], "is_open", p[1]));
		} else if (name.equals("notice")) {
			if (s.notices.isEmpty()) {
				return null;
			}
			Notice n = s.notices.get(0);
			Activity a = (n.activityType == 1 ? s.recharges : s.rebates).get(n.activityId);
			return o("notice", o("id", n.id, "type", n.type, "activity_type", n.activityType, "activity_id", n.activityId,
					"activity_name", n.activityType == 1 ? a.name : a.game.name,
					"link", n.link, "content", n.content, "jump_word", n.jumpWord, "is_hidden", n.hidden));
		} else if (name.equals("noticepointadd")) {
			for (Notice n : s.notices) {
				if (n.id == num(f, "id", 0)) {
					n.clicks++;
					return o();
				}
			}
			throw new Fail(MISSING, "公告不存在");
		}
		if (name.startsWith("exchange")) return exchange.call(name, f, user(key).id);
		if (name.startsWith("gift")) return gift.call(name, f, key);
		return UNKNOWN;
	}

	/** 1017 (kind 1) and 1018 (kind 2): one activity, the user's application status and its paid records. */
	private Object detail(int kind, Form f, String key, long now) {
		Activity a = s.activity(kind, num(f, "id", 0));
		if (a == null) {
			throw new Fail(MISSING, "活动不存在");
		}
		Game g = a.game;
		Map<String, Object> act = o("id", a.id, "type", a.type, "game_name", g.name, "game_icon", icon(g),
				"game_type", g.type, "game_size", String.valueOf(g.apk.length), "game_id", g.id, "game_size_str", size(g),
				"begin_time", Store.format(a.begin, TIME), "end_time", Store.format(a.end, TIME));
		if (kind == 1) {
			act.put("end_time_str", a.end <= now ? "已结束" : Store.format(a.end, "yyyy-MM-dd HH:mm"));
		}
		act.put("apply_num", applied(a));
		act.put("example_picture", image(g.colour, 340, 604));
		act.put("example_picture_type", "1");
		act.put("is_need_game_password", a.needPassword);
		if (kind == 1) {
			act.put("recharge", o("reward_picture", image(a.colour, 600, 300), "reward", a.reward, "scope", a.scope,
					"reward_num", String.valueOf(a.rewardNum), "release_num", String.valueOf(paid(a).size()),
					"rule", a.rule, "detail", a.detail, "attention", a.attention));
		} else {
			act.put("rebate", o("game_scale", String.valueOf(a.gameScale), "alipay_scale", String.valueOf(a.alipayScale),
					"quota_amount", String.valueOf(a.quota), "term", a.term, "way", a.way, "detail", a.detail,
					"quota", a.quotaText, "attention", a.attention));
		}
		act.put("game", o("package_name", g.pkg, "download_url", apkUrl(g), "version_code", g.versionCode));
		Long userId = key == null ? null : s.keys.get(key);
		List<Record> mine = userId == null || userId == 0 ? new ArrayList<Record>() : records(userId, kind, a.id, false);
		List<Object> list = new ArrayList<Object>();
		for (Record r : paid(a)) {
			if (list.size() < 10) {
				list.add(reward(r));
			}
		}
		Map<String, Object> data = o("activity", act);
		if (kind == 1) {
			data.put("is_rebate", a.rebateId != 0 ? 1 : 0);
			data.put("activity_rebate_id", a.rebateId);
		}
		data.put("record_status", mine.isEmpty() ? 0 : mine.get(0).status);
		data.put("record_list", list);
		return data;
	}

	/** 1020 (kind 1) and 1021 (kind 2): a new application with status 1 (checking). */
	private Object apply(int kind, Form f, String key, long now) {
		User u = user(key);
		Activity a = s.activity(kind, num(f, "id", 0));
		if (a == null) {
			throw new Fail(MISSING, "活动不存在");
		}
		if (now < a.begin || a.end <= now) {
			throw new Fail(STATE, now < a.begin ? "活动尚未开始" : "活动已结束");
		}
		Record r = new Record();
		r.kind = kind;
		r.account = text(f, "game_account", 6, "游戏账号至少6位");
		r.rebateType = kind == 2 ? num(f, "rebate_type", 0) : 0;
		if (kind == 2 && r.rebateType != 1 && r.rebateType != 2) {
			throw new Fail(BAD, "请选择返利方式");
		}
		boolean needPassword = a.needPassword == 1 && r.rebateType != 2;
		r.password = needPassword ? text(f, "game_password", 6, "游戏密码至少6位") : f.get("game_password");
		r.role = text(f, "role_name", 2, "角色名至少2个字");
		if (kind == 2) {
			r.scope = text(f, "scope", 2, "请填写游戏区服");
			r.recharge = num(f, "rebate_amount", 0);
			if (r.recharge < a.quota) {
				throw new Fail(BAD, "充值金额不能低于" + a.quota + "元");
			}
			r.alipay = r.rebateType == 2 ? text(f, "alipay_account", 4, "请填写支付宝账号") : f.get("alipay_account");
		}
		r.picture = f.files.get("game_picture");
		if (r.picture == null || r.picture.length == 0) {
			throw new Fail(BAD, "请上传充值截图");
		}
		for (Record old : records(u.id, kind, a.id, false)) {
			if (kind == 1 ? old.status != 4 : old.status == 1 || old.status == 2) {
				throw new Fail(STATE, kind == 1 ? "您已申请过该活动" : "您的申请正在审核中");
			}
		}
		if (kind == 1 && applied(a) >= a.rewardNum) {
			throw new Fail(STATE, "名额已满");
		}
		r.id = s.nextRecord++;
		r.userId = u.id;
		r.activityId = a.id;
		r.created = now;
		r.status = 1;
		s.records.add(r);
		s.message(u.id, 2, a.id, r.id, "您申请的" + (kind == 1 ? a.name : a.name + "充值返利") + "已提交，正在审核。");
		return o();
	}

	private void requireKey(String key) {
		if (key == null || !s.keys.containsKey(key)) {
			throw new Fail(LOGIN, "授权已失效，请重新打开应用");
		}
	}

	private Map<String, Object> bind(String key, User u) {
		s.keys.put(key, u.id);
		return o("user", user(u));
	}

	/** The user logged in with a key; fails with 102 when there is none. */
	User user(String key) {
		Long id = key == null ? null : s.keys.get(key);
		if (id == null || id == 0) {
			throw new Fail(LOGIN, "请先登录");
		}
		return s.users.get(id);
	}

	private Map<String, Object> user(User u) {
		return exchange.user(u.id, invite.user(u.id, o("id", u.id, "mobile", u.mobile, "salt", u.salt, "nick", u.nick, "gender", u.gender, "avatar", avatar(u),
				"total_amount", s.total(u.id), "frozen", u.frozen, "create_time", Store.format(u.created, TIME),
				"system", u.system, "mac", u.mac, "imei", u.imei)));
	}

	private Object sms(String purpose, String mobile) {
		String code = String.valueOf(100000 + s.random.nextInt(900000));
		s.smsCodes.put(purpose + ":" + mobile, code);
		s.lastSms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + purpose + " code " + code);
		return o();
	}

	private void checkCode(String purpose, String mobile, String code) {
		if (code.isEmpty() || !code.equals(s.smsCodes.get(purpose + ":" + mobile))) {
			throw new Fail(BAD, "验证码错误");
		}
	}

	private static String mobile(Form f) {
		String m = f.get("mobile");
		if (!m.matches("\\d{10,11}")) {
			throw new Fail(BAD, "请输入正确的手机号");
		}
		return m;
	}

	private static String password(Form f, String name) {
		return text(f, name, 6, "密码至少6位");
	}

	private static String text(Form f, String name, int min, String msg) {
		if (f.get(name).length() < min) {
			throw new Fail(BAD, msg);
		}
		return f.get(name);
	}

	static int num(Form f, String name, int dflt) {
		String v = f.get(name);
		try {
			return v.isEmpty() ? dflt : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw new Fail(BAD, "参数错误");
		}
	}

	/** One page of list; null (status 106) when the page is empty, unless keepEmpty. page_total is at least 1. */
	static Map<String, Object> page(List<Object> list, Form f, int size, boolean keepEmpty) {
		int page = Math.max(1, num(f, "page", 1)), total = list.size();
		int from = (int) Math.min(total, (page - 1L) * size), to = Math.min(total, from + size);
		if (from == to && !keepEmpty) {
			return null;
		}
		return o("page_data", o("page", page, "page_total", Math.max(1, (total + size - 1) / size), "data_total", total),
				"list", new ArrayList<Object>(list.subList(from, to)));
	}

	/** Applications, newest first, filtered by user, kind and activity (0 = any); paidOnly = status 3 by release time. */
	private List<Record> records(long userId, int kind, long activityId, final boolean paidOnly) {
		List<Record> list = new ArrayList<Record>();
		for (Record r : s.records) {
			if ((userId == 0 || r.userId == userId) && (kind == 0 || r.kind == kind)
					&& (activityId == 0 || r.activityId == activityId) && (!paidOnly || r.status == 3)) {
				list.add(r);
			}
		}
		Collections.sort(list, new Comparator<Record>() {
			public int compare(Record a, Record b) {
				long x = paidOnly ? b.released - a.released : b.created - a.created;
				return x != 0 ? Long.signum(x) : Long.signum(b.id - a.id);
			}
		});
		return list;
	}

	private List<Record> paid(Activity a) {
		return records(0, a.kind, a.id, true);
	}

	/** Applications taking a place (all but rejected ones). */
	private int applied(Activity a) {
		int n = 0;
		for (Record r : records(0, a.kind, a.id, false)) {
			n += r.status != 4 ? 1 : 0;
		}
		return n;
	}

	/** Users by paid total, best first. */
	private List<User> ranking() {
		List<User> list = new ArrayList<User>(s.users.values());
		Collections.sort(list, new Comparator<User>() {
			public int compare(User a, User b) {
				return Long.signum(s.total(b.id) - s.total(a.id));
			}
		});
		return list;
	}

	/** Activities by begin time, soonest first (ascending) or latest first. */
	private static List<Activity> sorted(java.util.Collection<Activity> all, final boolean ascending) {
		List<Activity> list = new ArrayList<Activity>(all);
		Collections.sort(list, new Comparator<Activity>() {
			public int compare(Activity a, Activity b) {
				return Long.signum(ascending ? a.begin - b.begin : b.begin - a.begin);
			}
		});
		return list;
	}

	private Map<String, Object> reward(Record r) {
		Activity a = s.activity(r.kind, r.activityId);
		User u = s.users.get(r.userId);
		return o("user_id", r.userId, "amount", r.amount, "game_name", a.game.name, "game_icon", icon(a.game),
				"release_time", Store.format(r.released, TIME), "past_time_str", ago(System.currentTimeMillis() - r.released),
				"user", o("nick", u.nick, "mobile", u.mobile));
	}

	/** "<N> <unit>", as 1009's close_time_str is. */
	private static String until(long ms) {
		long n = ms / Store.DAY;
		String unit = "天";
		if (n < 1) {
			n = ms / Store.HOUR;
			unit = "小时";
			if (n < 1) {
				n = Math.max(1, ms / 60000);
				unit = "分钟";
			}
		}
		return n + " " + unit;
	}

	private static String ago(long ms) {
		if (ms >= Store.DAY) {
			return ms / Store.DAY + "天前";
		}
		return ms >= Store.HOUR ? ms / Store.HOUR + "小时前" : ms >= 60000 ? ms / 60000 + "分钟前" : "刚刚";
	}

	private static String size(Game g) {
		int n = g.apk.length;
		return n < 1024 * 1024 ? (n + 1023) / 1024 + "KB" : String.format("%.1fMB", n / 1048576.0);
	}

	private String image(String colour, int w, int h) {
		return base + "/img/" + colour + "_" + w + "x" + h + ".png";
	}

	String icon(Game g) {
		return image(g.colour, 96, 96);
	}

	private String banner(Activity a) {
		return image(a.colour, 640, 260);
	}

	private String avatar(User u) {
		return image(u.gender == 2 ? "e91e63" : u.gender == 1 ? "3f51b5" : "9e9e9e", 96, 96);
	}

	String apkUrl(Game g) {
		return base + "/apk/" + g.pkg + "_" + g.versionCode + ".apk";
	}
}
