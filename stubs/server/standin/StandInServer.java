// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import com.fenvetro.account.data.NewsFeed;
import com.fenvetro.account.data.NewsItem;
import com.fenvetro.account.data.Statement;
import com.fenvetro.mobtr.api.BundleInputStream;
import com.fenvetro.mobtr.api.BundleOutputStream;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.UtfDataInputStream;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the trading server, which cannot be had here: a small working replacement on
 * 127.0.0.1 that speaks the app's protocol through the project's own classes. It serves the
 * director (key=value lines naming the gateways), the socket gateway (4-byte framed bundles) and
 * the HTTP gateway, and a plain page for the web addresses it hands out. Its data lives in
 * stubs/data (or the folder in the system property standin.data).
 * <p>
 * Start: {@code mvn -q test-compile exec:java -Dexec.mainClass=standin.StandInServer
 * -Dexec.classpathScope=test -Dexec.args="18080 18081 18082"} (director, socket and HTTP ports).
 * Tests: {@code StandInServer.start(0, 0, 0)} on free ports, then {@code stop()}.
 */
public final class StandInServer {
	final Market market;
	final Desk desk;
	final String privateKey;
	private final String publicKey;
	private final Path data;
	private final long started = System.currentTimeMillis();
	private final HttpServer director, gateway;
	private ServerSocket sockets;
	private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "standin");
		t.setDaemon(true);
		return t;
	});
	private final Map<Integer, Session> httpSessions = new HashMap<>();
	private final List<Socket> open = new ArrayList<>();
	private int nextSession;
	private String latestVersion, oldestVersion;

	private StandInServer(Path data, int directorPort, int socketPort, int httpPort) throws IOException {
		this.data = data;
		privateKey = Wire.text(data, "standin-private.pem");
		publicKey = Wire.text(data, "standin-public.pem");
		market = new Market(data);
		desk = new Desk(data, market);
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		sockets = new ServerSocket(socketPort, 50, loopback);
		director = HttpServer.create(new InetSocketAddress(loopback, directorPort), 0);
		director.createContext("/director", this::director);
		director.createContext("/", this::page);
		director.setExecutor(threads);
		gateway = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		gateway.createContext("/gw", this::gateway);
		gateway.setExecutor(threads);
		director.start();
		gateway.start();
		ServerSocket listening = sockets;
		threads.execute(() -> accept(listening));
	}

	/** Starts the stand-in on the given ports (0 = a free one) with the data in stubs/data. */
	public static StandInServer start(int directorPort, int socketPort, int httpPort) throws IOException {
		return start(Paths.get(System.getProperty("standin.data", "stubs/data")), directorPort, socketPort, httpPort);
	}

	public static StandInServer start(Path data, int directorPort, int socketPort, int httpPort) throws IOException {
		return new StandInServer(data, directorPort, socketPort, httpPort);
	}

	public static void main(String[] args) throws Exception {
		int[] ports = {18080, 18081, 18082};
		for (int i = 0; i < Math.min(3, args.length); i++)
			ports[i] = Integer.parseInt(args[i]);
		StandInServer server = start(ports[0], ports[1], ports[2]);
		System.out.println("Stand-in trading server: director " + server.getDirectorUrl() + ", socket gateway 127.0.0.1:"
				+ server.getSocketPort() + ", HTTP gateway " + server.getGatewayUrl() + " (Ctrl+C stops it)");
		Thread.currentThread().join();
	}

	public int getDirectorPort() {
		return director.getAddress().getPort();
	}

	public int getSocketPort() {
		return sockets.getLocalPort();
	}

	public int getHttpPort() {
		return gateway.getAddress().getPort();
	}

	public String getDirectorUrl() {
		return "http://127.0.0.1:" + getDirectorPort() + "/director";
	}

	public String getGatewayUrl() {
		return "http://127.0.0.1:" + getHttpPort() + "/gw";
	}

	/** The stand-in's RSA public key (PEM) for the app's server-key setting. */
	public String getPublicKey() {
		return publicKey;
	}

	public void stop() {
		director.stop(0);
		gateway.stop(0);
		try {
			sockets.close();
		} catch (IOException e) {
			// closing anyway
		}
		synchronized (this) {
			for (Socket s : open)
				try {
					s.close();
				} catch (IOException e) {
					// closing anyway
				}
		}
		threads.shutdownNow();
	}

	// ---------------------------------------------------------------- hooks for tests

	/** Sets an instrument's bid (the ask follows by its spread) and fills, moves and fires what it crosses. */
	public synchronized void setPrice(String symbol, double bid) {
		market.setBid(market.find(symbol), bid);
		desk.check();
	}

	public synchronized double getBid(String symbol) {
		return market.find(symbol).bid;
	}

	/** Whether prices move by themselves each round (they do unless a test stops them). */
	public synchronized void setMoving(boolean moving) {
		market.moving = moving;
	}

	/** Deals units (negative sells) of the instrument for the user's account at market, as a filled market order does. */
	public synchronized void deal(String login, int account, String symbol, double units) {
		Desk.User user = desk.users.get(login);
		Market.Sym s = market.find(symbol);
		for (Desk.Account a : user.accounts)
			if (a.number == account)
				desk.deal(user, a, s, units, units > 0 ? s.ask() : s.bid, 0);
	}

	/** Marks the user as logged in on some other session, so the next login needs force login. */
	public synchronized void loginElsewhere(String login) {
		desk.users.get(login).session = "elsewhere";
	}

	/** The gateway of the user's live session ("socket" or "http"), or null when the user is logged out. */
	public synchronized String loggedInBy(String login) {
		Object session = desk.users.get(login).session;
		return session instanceof Session ? ((Session) session).socket ? "socket" : "http" : (String) session;
	}

	/** The region the user's live session logged in with, or null when the user is logged out. */
	public synchronized String regionOf(String login) {
		Object session = desk.users.get(login).session;
		return session instanceof Session ? ((Session) session).region.getName() : null;
	}

	/**
	 * Closes the socket gateway and drops its connections, or opens it again on the same port; the
	 * director and the HTTP gateway stay up.
	 */
	public synchronized void setSocketGateway(boolean up) throws IOException {
		if (up != sockets.isClosed())
			return;
		if (up) {
			ServerSocket listening = sockets = new ServerSocket(getSocketPort(), 50, InetAddress.getByName("127.0.0.1"));
			threads.execute(() -> accept(listening));
			return;
		}
		sockets.close();
		for (Socket s : open)
			s.close();
	}

	/**
	 * Sets the client versions the server takes: below latest a login is offered the update page,
	 * below oldest it is refused (null: no such limit).
	 */
	public synchronized void setVersions(String latest, String oldest) {
		latestVersion = latest;
		oldestVersion = oldest;
	}

	/** The update page for a client of the given version, or "" when it is up to date. */
	synchronized String updateUrl(String version) {
		return older(version, latestVersion) ? base() + "/update" : "";
	}

	synchronized boolean supported(String version) {
		return !older(version, oldestVersion);
	}

	/** Whether dotted version a is below b (never below a null b). */
	private static boolean older(String a, String b) {
		if (b == null)
			return false;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = number(x, i), q = number(y, i);
			if (p != q)
				return p < q;
		}
		return false;
	}

	private static int number(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d{1,9}") ? Integer.parseInt(parts[i]) : 0;
	}

	// ---------------------------------------------------------------- director and pages

	private void director(HttpExchange x) throws IOException {
		send(x, 200, "text/plain", ("MobileGatewaySocketUrl=127.0.0.1:" + getSocketPort() + "\nMobileGatewayUrl="
				+ getGatewayUrl() + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private void page(HttpExchange x) throws IOException {
		String uri = x.getRequestURI().toString().replace("&", "&amp;").replace("<", "&lt;");
		send(x, 200, "text/html", ("<html><body><h3>Stand-in trading server</h3><p>" + uri + "</p></body></html>")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	private String base() {
		return "http://127.0.0.1:" + getDirectorPort();
	}

	MarshalList news() {
		List<NewsItem> items = new ArrayList<>();
		for (String[] c : Wire.rows(data, "news.txt"))
			items.add(Wire.set(new NewsItem(), "timestamp", started - Long.parseLong(c[0]) * 60000, "isHot", "y".equals(c[1]),
					"title", c[2], "url", c[3].replace("{base}", base()), "text", c[4]));
		return Wire.list(items);
	}

	void reports(UpdateResponse state, Desk.User user) {
		List<Statement> statements = new ArrayList<>();
		List<NewsFeed> feeds = new ArrayList<>();
		for (String line : Wire.lines(data, "reports.txt")) {
			String key = line.substring(0, line.indexOf('=')), value = line.substring(line.indexOf('=') + 1)
					.replace("{base}", base()).replace("{user}", user.login);
			String[] c = value.split(";");
			if (key.equals("statement"))
				statements.add(Wire.set(new Statement(), "reportId", Integer.parseInt(c[0]), "reportName", c[1],
						"localizedReportName", c[1], "reportType", Integer.parseInt(c[2])));
			else if (key.equals("feed"))
				feeds.add(Wire.set(new NewsFeed(), "serviceId", Integer.parseInt(c[0]), "name", c[1], "description", c[2]));
			else
				Wire.set(state, key.equals("token") ? "analyticsToken" : key, value);
		}
		Wire.set(state, "statements", Wire.list(statements), "analytics", Wire.list(feeds));
	}

	// ---------------------------------------------------------------- gateways

	private synchronized Session session(MarshallerParams params, boolean socket) throws IOException {
		// The stand-in keeps to the app's own settings: compression and encryption stay on.
		if (!"JZLIB".equals(params.getCompression()) || !"RSA/AES256".equals(params.getEncryptionSpec()))
			throw new IOException("The stand-in needs JZLIB compression and RSA/AES256, not " + params);
		try {
			return new Session(this, ++nextSession, socket, params);
		} catch (com.fenvetro.mobtr.api.TransferException e) {
			throw new IOException(e.toString());
		}
	}

	private void accept(ServerSocket sockets) {
		while (!sockets.isClosed())
			try {
				Socket socket = sockets.accept();
				synchronized (this) {
					open.add(socket);
				}
				threads.execute(() -> serve(socket));
			} catch (IOException e) {
				// closed
			}
	}

	/** One socket client: the plain handshake, then one reply bundle per client bundle. */
	private void serve(Socket socket) {
		Session session = null;
		try (Socket s = socket) {
			s.setTcpNoDelay(true);
			BundleInputStream in = new BundleInputStream(new BufferedInputStream(s.getInputStream()));
			BundleOutputStream out = new BundleOutputStream(new BufferedOutputStream(s.getOutputStream()));
			if (!in.readBundleHeader())
				return;
			UtfDataInputStream handshake = new UtfDataInputStream(in);
			handshake.readInt(); // 4
			MarshallerParams params = new MarshallerParams();
			params.parseSerialization(handshake.readString());
			params.parseEncryption(handshake.readString());
			params.setKey(handshake.readString());
			handshake.readInt(); // 0
			while (in.read() >= 0)
				; // anything else in the handshake bundle
			session = session(params, true);
			ObjectArrayList received = new ObjectArrayList();
			while (!session.closed && in.readBundleHeader()) {
				// An empty bundle is a poll; reading it through the zlib stream would fail.
				if (in.available() > 0)
					session.marshaller.read(received, in);
				session.marshaller.write(session.exchange(received.takeSnapshot()), out);
				out.flushBundle();
			}
		} catch (IOException | RuntimeException e) {
			if (e instanceof RuntimeException)
				e.printStackTrace();
			else if (!sockets.isClosed())
				System.err.println("Stand-in: socket session ended: " + e);
		} finally {
			synchronized (this) {
				open.remove(socket);
				if (session != null)
					session.end(true);
			}
		}
	}

	/** The HTTP gateway: a GET opens a session ("sid=N"), each POST ?s=sid=N is one round. */
	private void gateway(HttpExchange x) throws IOException {
		try {
			Map<String, String> query = new HashMap<>();
			String raw = x.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&"))
				query.put(pair.substring(0, Math.max(0, pair.indexOf('='))), pair.substring(pair.indexOf('=') + 1));
			if ("GET".equals(x.getRequestMethod())) {
				MarshallerParams params = new MarshallerParams();
				params.parseSerialization(query.get("serialization"));
				params.parseEncryption(query.get("encryption"));
				params.setKey(query.get("key"));
				Session session = session(params, false);
				synchronized (this) {
					httpSessions.values().removeIf(old -> {
						if (old.closed || System.currentTimeMillis() - old.lastUse > 120000)
							old.end(true);
						return old.closed;
					});
					httpSessions.put(session.id, session);
				}
				send(x, 200, "text/plain", ("sid=" + session.id + "\n").getBytes(StandardCharsets.UTF_8));
				return;
			}
			String s = query.getOrDefault("s", "");
			Session session;
			synchronized (this) {
				session = httpSessions.get(Integer.valueOf(s.substring(s.lastIndexOf('=') + 1)));
			}
			if (session == null || session.closed) {
				send(x, 404, "text/plain", "No such session".getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] body = x.getRequestBody().readAllBytes();
			ObjectArrayList received = new ObjectArrayList();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			synchronized (session) {
				if (body.length > 0)
					session.marshaller.read(received, new ByteArrayInputStream(body));
				session.marshaller.write(session.exchange(received), reply);
			}
			send(x, 200, "application/octet-stream", reply.toByteArray());
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
