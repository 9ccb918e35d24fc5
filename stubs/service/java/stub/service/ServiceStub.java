// Stand-in for the app's REST service (not the real service): a JDK HttpServer on 127.0.0.1 for the api, images and APKs.
package stub.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.service.Store.Activity;
import stub.service.Store.Game;
import stub.service.Store.Notice;
import stub.service.Store.Record;

public final class ServiceStub {
	private static final Pattern IMAGE = Pattern.compile("([0-9a-fA-F]{6})_(\\d{1,4})x(\\d{1,4})\\.png");
	private final HttpServer server;
	private final ExecutorService pool;
	private final Store store;
	private final Api api;
	private final String baseUrl;

	/** Starts the service on 127.0.0.1:port (0 = any free port), seeded from stubs/service/data/seed.txt. */
	public static ServiceStub start(int port) throws IOException {
		return start(port, Store.findSeed());
	}

	public static ServiceStub start(int port, File seed) throws IOException {
		return new ServiceStub(port, new Store(seed));
	}

	private ServiceStub(int port, Store store) throws IOException {
		this.store = store;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		api = new Api(store, baseUrl);
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "service-stub");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (RuntimeException e) {
					send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	/** "http://127.0.0.1:PORT"; the app's service address (service.url) is set to it. */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code sent to a mobile (register 1002 or reset 1007), or null. */
	public String lastSmsCode(String mobile) {
		synchronized (store) {
			return store.lastSms.get(mobile);
		}
	}

	/** The version 1000 answers (seeded with version_code 0, so no update prompt shows). */
	public void setVersion(int versionCode, String version, int isForce, String desc) {
		synchronized (store) {
			store.versionCode = versionCode;
			store.versionName = version;
			store.versionForce = isForce;
			store.versionDesc = desc;
		}
	}

	/** The file served as the app update (1000's download); by default an unsigned zip. */
	public void setUpdateApk(byte[] apk) {
		synchronized (store) {
			store.updateApk = apk;
		}
	}

	/** The is_open value of power switch 1 (1028). */
	public void setPowerOpen(int isOpen) {
		synchronized (store) {
			store.powers.get(1)[1] = isOpen;
		}
	}

	/** The operator's review of a user's newest application: status 2 wait, 3 passing (paid), 4 unpassing. Returns its id. */
	public long review(String mobile, int status) {
		synchronized (store) {
			long userId = store.userByMobile(mobile).id;
			Record latest = null;
			for (Record r : store.records) {
				if (r.userId == userId && (latest == null || r.id > latest.id)) {
					latest = r;
				}
			}
			store.setStatus(latest, status, System.currentTimeMillis());
			Activity a = store.activity(latest.kind, latest.activityId);
			String[] result = {"", "", "审核通过，等待发放奖励。", "奖励已发放：￥" + latest.amount, "审核未通过，请核对信息后重新申请。"};
			store.message(userId, 2, a.id, latest.id, "您申请的" + (a.kind == 1 ? a.name : a.name + "充值返利") + result[status]);
			return latest.id;
		}
	}

	/** How often the notice's link was clicked (1030). */
	public int noticeClicks(long noticeId) {
		synchronized (store) {
			for (Notice n : store.notices) {
				if (n.id == noticeId) {
					return n.clicks;
				}
			}
			return 0;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/api/") && ex.getRequestMethod().equals("POST")) {
			Form form = new Form(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
			String body = api.handle(path.substring(5), form, ex.getRequestHeaders().getFirst("KEY"));
			if (body != null) {
				send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
				return;
			}
		} else if (path.startsWith("/img/")) {
			Matcher m = IMAGE.matcher(path.substring(5));
			if (m.matches() && Integer.parseInt(m.group(2)) <= 2000 && Integer.parseInt(m.group(3)) <= 2000) {
				file(ex, Assets.png(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))), "image/png");
				return;
			}
		} else if (path.startsWith("/apk/")) {
			byte[] apk = apk(path.substring(5));
			if (apk != null) {
				file(ex, apk, "application/vnd.android.package-archive");
				return;
			}
		}
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private byte[] apk(String name) {
		synchronized (store) {
			if (name.equals("update.apk")) {
				return store.updateApk;
			}
			for (Game g : store.games.values()) {
				if (api.apkUrl(g).endsWith("/apk/" + name)) {
					return g.apk;
				}
			}
			return null;
		}
	}

	/** Sends a file with Content-Length, honouring "Range: bytes=N-[M]" with 206 and Content-Range. */
	private static void file(HttpExchange ex, byte[] data, String type) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = data.length - 1;
		boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
		if (partial) {
			String[] r = range.substring(6).split("-", -1);
			from = Integer.parseInt(r[0]);
			if (!r[1].isEmpty()) {
				to = (int) Math.min(to, Long.parseLong(r[1]));
			}
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
		ex.getResponseBody().write(data, from, to - from + 1);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}

	/** Starts the service on the port given (default 8080) and prints its base URL. */
	public static void main(String[] args) throws IOException {
		ServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(stub.getBaseUrl());
	}
}
