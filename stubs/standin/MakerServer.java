/*
 * Stand-in for the maker's servers: the user center (phone codes, phone and e-mail
 * registration, login), the order server and the analytics endpoint. One small HTTP
 * server on loopback, all in memory. The app's URLs stay as they are: it answers as the
 * HTTP proxy that Java's http.proxyHost/http.proxyPort point at, and as the HTTPS proxy of
 * https.proxyHost/https.proxyPort, whose tunnels it ends with a throwaway certificate for
 * the maker's hosts that proxy() has this JVM trust (see proxy()). The user center answers
 * over HTTPS only: asked in the clear, it redirects to https, as an HTTPS-only site does.
 * Requests come as the app sends them: the JSON text, Base64, URL-encoded.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerServer implements HttpHandler {

	private static final long RESEND_MS = 60000;
	private static final String USER_CENTER_HOST = "passport.shop.example";
	private static final String KEY_PASS = "standin";
	private static SSLContext tls;

	private final HttpServer server;
	private final ServerSocket tunnels;
	private SSLSocketFactory savedFactory;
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
		tunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptTunnels();
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** Points Java's HTTP and HTTPS proxy settings at this server, and has HTTPS trust its certificate. */
	public MakerServer proxy() throws IOException {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
		savedFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		if (savedFactory != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(savedFactory);
			savedFactory = null;
		}
		server.stop(0);
		close(tunnels);
	}

	// a key and self-signed certificate for the maker's hosts, made once by the JDK's keytool
	private static synchronized SSLContext tls() throws IOException {
		if (tls == null) {
			File store = new File(System.getProperty("java.io.tmpdir"), "standin-maker-" + UUID.randomUUID() + ".p12");
			try {
				Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
						"-alias", "maker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=shop.example",
						"-ext", "SAN=dns:" + USER_CENTER_HOST + ",dns:business.shop.example,dns:sanalyze.shop.example",
						"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", KEY_PASS, "-keypass", KEY_PASS)
						.redirectErrorStream(true).start();
				keytool.getInputStream().readAllBytes();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
				KeyStore keys = KeyStore.getInstance("PKCS12");
				InputStream in = new FileInputStream(store);
				keys.load(in, KEY_PASS.toCharArray());
				in.close();
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagers.init(keys, KEY_PASS.toCharArray());
				TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trust.init(keys);
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
				tls = context;
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			} catch (InterruptedException e) {
				throw new IOException(e);
			} finally {
				store.delete();
			}
		}
		return tls;
	}

	private void acceptTunnels() {
		while (!tunnels.isClosed()) {
			try {
				final Socket client = tunnels.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						tunnel(client);
					}
				}).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	// an HTTPS proxy's tunnel: after CONNECT, TLS as the host asked for, and the HTTP inside to the server above
	private void tunnel(Socket client) {
		try {
			InputStream head = client.getInputStream();
			for (int end = 0; end < 4;) {
				int c = head.read();
				if (c < 0) {
					throw new IOException("no CONNECT");
				}
				end = c == "\r\n\r\n".charAt(end) ? end + 1 : c == '\r' ? 1 : 0;
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(client, null, client.getPort(), true);
			secure.setUseClientMode(false);
			Socket inner = new Socket("127.0.0.1", server.getAddress().getPort());
			pipe(secure, inner);
			pipe(inner, secure);
		} catch (IOException e) {
			close(client);
		}
	}

	private static void pipe(final Socket from, final Socket to) {
		Thread copy = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						out.flush();
					}
				} catch (IOException e) {
					// the other side closed
				}
				close(from);
				close(to);
			}
		});
		copy.setDaemon(true);
		copy.start();
	}

	private static void close(Closeable socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The code last texted to this phone: what its owner reads off the SMS. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		if (USER_CENTER_HOST.equals(uri.getHost())) {
			// asked in the clear, through the HTTP proxy
			exchange.getResponseHeaders().set("Location", "https://" + USER_CENTER_HOST + uri.getRawPath());
			exchange.sendResponseHeaders(301, -1);
			exchange.close();
			return;
		}
		String path = uri.getPath();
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
