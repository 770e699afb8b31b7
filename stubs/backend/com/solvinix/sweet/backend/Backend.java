// Stand-in for the app's HTTP backend, which cannot be had: a small server on localhost that
// answers the app's POST calls from state held in memory (loaded from stubs/backend/seed.json).
package com.solvinix.sweet.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The server: routes POST "/Module/action" (the values of the endpoint keys in strings.xml) to
 * handlers, serves kept files (uploaded pictures) by GET, and holds the state they read and change.
 * Tests call {@link #start()} once per JVM.
 */
public class Backend {

	/** The port of http_url_head in src/main/res/values/strings.xml. */
	public static final int DEFAULT_PORT = 18765;
	/** The seed file, relative to the project root (the working directory of Maven and the start). */
	public static final String SEED = System.getProperty("sweet.backend.seed", "stubs/backend/seed.json");
	/**
	 * The name of a thread that stops the running server when interrupted, so that a start from
	 * another class loader (another Robolectric sandbox) takes the port over.
	 */
	private static final String KEEPER = "sweet-backend";

	/** One endpoint: takes the parsed request, returns the answer (a JSON object, array, or text). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	private static Backend running;

	private final HttpServer server;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Random random = new Random();

	/** The whole state: the seed's lists by name ("users", "other_logins", …), changed by the handlers. */
	public JSONObject data;
	/** oauth_token → {"secret", "uid"}. */
	final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	/** phone → the last SMS code sent to it and not yet used. */
	final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose register code was checked (Oauth_chechRegCode) and that may now register. */
	final Set<String> verifiedPhones = new HashSet<String>();

	/** Starts the server at the default port once per JVM and returns it; later calls return the same one. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				for (Thread keeper : Thread.getAllStackTraces().keySet()) {
					if (KEEPER.equals(keeper.getName())) {
						keeper.interrupt();
						keeper.join();
					}
				}
				running = new Backend(DEFAULT_PORT);
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("backend: cannot start on port " + DEFAULT_PORT, e);
			}
		}
		return running;
	}

	public static void main(String[] args) {
		start();
		System.out.println("[backend] listening on http://localhost:" + DEFAULT_PORT + "/");
	}

	private Backend(int port) throws IOException {
		reset();
		// each group of endpoints adds its routes here
		Account.register(this);
		Hotels.register(this);
		Social.register(this);
		Store.register(this);
		Professionals.register(this);
		Profile.register(this);
		Weibo.register(this);
		Home.register(this);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::serve);
		server.start();
		Thread keeper = new Thread(() -> {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				server.stop(0);
			}
		}, KEEPER);
		keeper.setDaemon(true);
		keeper.start();
	}

	/** Adds an endpoint; path is the strings.xml value, e.g. "Oauth/authorize". */
	public void route(String path, Handler handler) {
		routes.put("/" + path, handler);
	}

	/** Reloads the seed and forgets tokens and SMS codes. */
	public synchronized void reset() {
		try {
			data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new IllegalStateException("backend: cannot read seed " + Paths.get(SEED).toAbsolutePath(), e);
		}
		tokens.clear();
		codes.clear();
		verifiedPhones.clear();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		Object answer;
		Request request = null;
		try {
			request = new Request(this, exchange);
			Handler handler = routes.get(path);
			Body file = handler == null ? file(path.substring(1)) : null;
			if (file != null) {
				answer = file;
			} else if (handler == null) {
				code = 404;
				answer = fail("no such endpoint: " + path);
			} else {
				synchronized (this) {
					answer = handler.handle(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			answer = fail(String.valueOf(e));
		}
		String text = answer instanceof Body ? ((Body) answer).type + ", " + ((Body) answer).bytes.length + " bytes"
				: answer instanceof String ? (String) answer
				: JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
		log(exchange.getRequestMethod() + " " + path + " " + (request == null ? "" : request.params)
				+ " -> " + code + " " + (text.length() > 500 ? text.substring(0, 500) + "…" : text));
		byte[] out = answer instanceof Body ? ((Body) answer).bytes : text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer instanceof Body ? ((Body) answer).type : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, out.length);
		OutputStream body = exchange.getResponseBody();
		body.write(out);
		body.close();
	}

	/** The kept file at that path (see keepFile), or a seed picture or page under "uploads/", or null. */
	private synchronized Body file(String key) throws IOException {
		JSONObject kept = find("files", "path", key);
		if (kept != null) {
			return new Body(kept.getString("type"), (byte[]) kept.get("data"));
		}
		if (!key.startsWith("uploads/") || key.contains("..")) {
			return null;
		}
		java.nio.file.Path seed = Paths.get(SEED).resolveSibling(key);
		String type = key.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
		return Files.isRegularFile(seed) ? new Body(type, Files.readAllBytes(seed)) : null;
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	// ---- answers

	/** An answer that is not JSON (a page, a kept file): its content type and bytes. */
	public static final class Body {
		final String type;
		final byte[] bytes;

		public Body(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	/** {"status":"1","msg":msg} */
	public static JSONObject ok(Object msg) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", "1");
		answer.put("msg", msg);
		return answer;
	}

	/** {"status":"0","msg":msg} */
	public static JSONObject fail(String msg) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", "0");
		answer.put("msg", msg);
		return answer;
	}

	/** {"status":"1","list":items} */
	public static JSONObject list(List<?> items) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", "1");
		answer.put("list", items);
		return answer;
	}

	// ---- state

	/** The seed list of that name; an empty one is added when the seed has none. */
	public synchronized JSONArray table(String name) {
		JSONArray table = data.getJSONArray(name);
		if (table == null) {
			table = new JSONArray();
			data.put(name, table);
		}
		return table;
	}

	/** The first row of the list whose key holds value (compared as text), or null. */
	public synchronized JSONObject find(String table, String key, Object value) {
		List<JSONObject> found = rows(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Every row of the list whose key holds value (compared as text). */
	public synchronized List<JSONObject> rows(String table, String key, Object value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object row : table(table)) {
			JSONObject object = (JSONObject) row;
			if (value != null && String.valueOf(value).equals(object.getString(key))) {
				found.add(object);
			}
		}
		return found;
	}

	/**
	 * Keeps an uploaded file in the state list "files" (path, type, data) and returns the URL
	 * under which GET serves it back.
	 */
	public synchronized String keepFile(String folder, Request.Upload upload) {
		String name = upload.fileName == null ? "" : upload.fileName;
		String path = folder + "/" + UUID.randomUUID().toString().replace("-", "")
				+ (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
		JSONObject file = new JSONObject(true);
		file.put("path", path);
		file.put("type", upload.contentType == null ? "application/octet-stream" : upload.contentType);
		file.put("data", upload.data);
		table("files").add(file);
		return "http://localhost:" + DEFAULT_PORT + "/" + path;
	}

	/** The user (the live state object) with that uid, or null. */
	public JSONObject userByUid(String uid) {
		return find("users", "uid", uid);
	}

	/** The user (the live state object) with that phone, or null. */
	public JSONObject user(String phone) {
		return phone == null || phone.isEmpty() ? null : find("users", "phone", phone);
	}

	/** The user an oauth_token/oauth_token_secret pair was issued to, or null. */
	public synchronized JSONObject userForToken(String token, String secret) {
		JSONObject entry = tokens.get(token);
		return entry == null || !entry.getString("secret").equals(secret) ? null : userByUid(entry.getString("uid"));
	}

	/** Issues a token pair to the user and answers as Oauth_authorize does (LoginResponseVO). */
	public synchronized JSONObject login(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		String secret = UUID.randomUUID().toString().replace("-", "");
		JSONObject entry = new JSONObject();
		entry.put("secret", secret);
		entry.put("uid", user.getString("uid"));
		tokens.put(token, entry);
		JSONObject answer = new JSONObject(true);
		answer.put("oauth_token", token);
		answer.put("oauth_token_secret", secret);
		answer.put("uid", user.getString("uid"));
		answer.put("uname", user.getString("uname"));
		answer.put("face", user.getString("face"));
		answer.put("store_status", user.getString("store_status"));
		return answer;
	}

	/** Ends every token pair of that user. */
	synchronized void logoutEverywhere(String uid) {
		tokens.values().removeIf(entry -> uid.equals(entry.getString("uid")));
	}

	/** A new uid, one above the highest in "users". */
	synchronized String nextUid() {
		long max = 10000;
		for (Object row : table("users")) {
			max = Math.max(max, ((JSONObject) row).getLongValue("uid"));
		}
		return String.valueOf(max + 1);
	}

	// ---- SMS codes

	/** "Sends" a new 6-digit code to the phone: writes it to the log and keeps it for the check. */
	synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		log("SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	/** The last code sent to that phone and not yet used, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** Whether code is the one sent to the phone; a right code is used up. */
	synchronized boolean useCode(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(codes.get(phone))) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	// ---- passwords

	/** Whether the given password (plain, or MD5 as Oauth_authorize sends it) is the user's. */
	static boolean passwordMatches(JSONObject user, String given) {
		String password = user.getString("password");
		return password != null && !password.isEmpty()
				&& (password.equals(given) || md5(password).equalsIgnoreCase(given));
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
