/*
 * Stand-in for the maker's servers: the user center (phone codes, phone and e-mail
 * registration, login), the order server and the analytics endpoint. One small HTTP
 * server on loopback, all in memory. The app's URLs stay as they are: it answers as the
 * HTTP proxy that Java's http.proxyHost/http.proxyPort point at (see proxy()).
 * Requests come as the app sends them: the JSON text, Base64, URL-encoded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerServer implements HttpHandler {

	private static final long RESEND_MS = 60000;

	private final HttpServer server;
	private final long codeLifetimeMs;
	private final Random random = new Random();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> openids = new HashMap<String, String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Long> codeTimes = new HashMap<String, Long>();
	public final List<JSONObject> reports = new ArrayList<JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();

	public MakerServer(long codeLifetimeMs) throws IOException {
		this.codeLifetimeMs = codeLifetimeMs;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Points Java's HTTP proxy setting at this server. */
	public MakerServer proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** The code last texted to this phone: what its owner reads off the SMS. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject answer;
		try {
			answer = answer(path, decode(exchange.getRequestBody()));
		} catch (JSONException e) {
			answer = null;
		} catch (IllegalArgumentException e) {
			answer = null;
		}
		byte[] body = (answer == null ? "bad request" : answer.toString()).getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject decode(InputStream in) throws IOException, JSONException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		String base64 = URLDecoder.decode(bytes.toString("UTF-8"), "UTF-8");
		return new JSONObject(new String(Base64.getMimeDecoder().decode(base64), "UTF-8"));
	}

	private static JSONObject result(int result, String msg) throws JSONException {
		return new JSONObject().put("result", result).put("msg", msg);
	}

	private synchronized JSONObject answer(String path, JSONObject req) throws JSONException {
		long now = System.currentTimeMillis();
		if (path.equals("/report")) {
			reports.add(req);
			return result(0, "recorded");
		}
		if (path.equals("/gen_order_id")) {
			orders.add(req);
			return result(0, "ok").put("order_id", req.optString("app_id") + "-" + orders.size());
		}
		if (path.equals("/phone/vcode")) {
			String phone = req.getString("phone");
			if (!phone.matches("\\+?\\d{8,15}")) {
				return result(60902, "phone number format wrong");
			}
			Long sent = codeTimes.get(phone);
			if (sent != null && now - sent < RESEND_MS) {
				return result(60903, "code sent too often");
			}
			codes.put(phone, String.format("%06d", random.nextInt(1000000)));
			codeTimes.put(phone, now);
			return result(0, "code sent");
		}
		if (path.equals("/phone/register")) {
			String phone = req.getString("phone");
			if (!phone.matches("\\+?\\d{8,15}")) {
				return result(60502, "phone number format wrong");
			}
			if (passwords.containsKey(phone)) {
				return result(60503, "phone number already registered");
			}
			String code = codes.get(phone);
			if (code == null || !code.equals(req.getString("vcode"))) {
				return result(60505, "code wrong");
			}
			if (now - codeTimes.get(phone) > codeLifetimeMs) {
				return result(60504, "code expired");
			}
			codes.remove(phone);
			return register(phone, req.getString("pwd"));
		}
		if (path.equals("/email/register")) {
			String email = req.getString("email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return result(60402, "email format wrong");
			}
			if (passwords.containsKey(email)) {
				return result(60403, "email already used");
			}
			return register(email, req.getString("pwd"));
		}
		if (path.equals("/login")) {
			String identify = req.getString("identify");
			if (identify.isEmpty()) {
				return result(60102, "account format wrong");
			}
			String pwd = passwords.get(identify);
			if (pwd == null) {
				return result(60111, "account does not exist");
			}
			if (!pwd.equals(req.getString("pwd"))) {
				return result(60109, "password wrong");
			}
			return result(0, "login ok").put("state", 1).put("openid", openids.get(identify))
					.put("accessToken", UUID.randomUUID().toString()).put("username", identify);
		}
		return null;
	}

	private JSONObject register(String identify, String pwd) throws JSONException {
		passwords.put(identify, pwd);
		openids.put(identify, UUID.nameUUIDFromBytes(identify.getBytes()).toString().replace("-", ""));
		return result(0, "registered");
	}
}
