// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import static standin.Wire.get;
import static standin.Wire.set;

import com.fenvetro.account.data.*;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferException;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.crypto.CipherFactory;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.fenvetro.mobtr.collect.ObjectSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the trading server: one client session (one socket, or one HTTP gateway session).
 * Each round takes the client's requests, moves the market one tick, and answers with the diffs
 * of every entry whose state changed or whose request is new: a reply echoes the request (same id
 * and version) and is the new state minus the state last sent for that entry.
 */
final class Session {
	/** The reply class for each request class the app sends. */
	private static final Map<Class<?>, Class<?>> REPLIES = new LinkedHashMap<>();

	static {
		Class<?>[] pairs = {LoginRequest.class, LoginResponse.class, LogoutRequest.class, LogoutResponse.class,
			ChangePasswordRequest.class, ChangePasswordResponse.class, AccountsRequest.class, AccountSubscriptions.class,
			SubscriptionUpdate.class, InstrumentSubscriptions.class, QuotesRequest.class, QuotesSubscription.class,
			InstrumentTreeRequest.class, InstrumentTreeResponse.class, OrderFilter.class, InstrumentsUpdate.class,
			GridOrderRequest.class, OrderParams.class, OrderMessage.class, OrderOutcome.class,
			OrdersRequest.class, OrderSummary.class, CloseRequest.class, CloseResponse.class,
			AlarmsRequest.class, AlarmsResponse.class, NewsRequest.class, NewsRequestEnvelope.class,
			StudiesRequest.class, StudiesResponse.class, StudySettings.class, StudyValues.class,
			UsRepRequest.class, UsRepResponseTO.class};
		for (int i = 0; i < pairs.length; i += 2)
			REPLIES.put(pairs[i], pairs[i + 1]);
	}

	/** What the session keeps per entry id. */
	private static final class Entry {
		ChangeRequest request;
		UpdateResponse sent;
		byte[] sentBytes;
		boolean answer;
		UpdateResponse fixed;
		String error = "";
		int reserved;
	}

	final int id;
	final boolean socket;
	final Marshaller marshaller;
	private final StandInServer server;
	private final Map<String, Entry> entries = new LinkedHashMap<>();
	Desk.User user;
	/** The region the user logged in with. */
	SubscriptionRegion region;
	volatile boolean closed;
	volatile long lastUse = System.currentTimeMillis();

	Session(StandInServer server, int id, boolean socket, MarshallerParams params) throws TransferException {
		this.server = server;
		this.id = id;
		this.socket = socket;
		// The app, when run in the same JVM, may clear and reload keys: load ours and make the
		// marshaller under CipherFactory's own lock.
		synchronized (CipherFactory.class) {
			CipherFactory.loadKey(server.privateKey);
			marshaller = MarshallerFactory.getFactory().createMarshaller(params);
		}
	}

	/** One round: the client's objects in, the reply out (never empty: "nothing new" is one null). */
	ObjectSequence exchange(ObjectSequence in) {
		synchronized (server) {
			lastUse = System.currentTimeMillis();
			server.market.tick();
			server.desk.check();
			List<ChangeRequest> requests = new ArrayList<>();
			for (int i = 0; i < in.size(); i++)
				if (in.getAt(i) instanceof ChangeRequest)
					requests.add((ChangeRequest) in.getAt(i));
			requests.sort((a, b) -> Boolean.compare(!(a instanceof LoginRequest), !(b instanceof LoginRequest)));
			for (ChangeRequest request : requests)
				receive(request);
			ObjectArrayList out = new ObjectArrayList();
			for (Entry e : entries.values())
				if (out.size() < 255)
					reply(e, out);
			if (out.size() == 0)
				out.add(null);
			return out;
		}
	}

	private void receive(ChangeRequest request) {
		Wire.complete(request);
		Entry e = entries.get(request.getId());
		// A request that is not newer than the last one means the app started the entry over, so
		// the next reply is against the empty state again.
		if (e == null || e.request.getClass() != request.getClass()
				|| request.getRequestVersion() <= e.request.getRequestVersion())
			entries.put(request.getId(), e = new Entry());
		e.request = request;
		e.answer = REPLIES.containsKey(request.getClass());
		e.fixed = null;
		e.error = "";
		act(e, request);
	}

	private void reply(Entry e, ObjectArrayList out) {
		UpdateResponse state = build(e);
		if (state == null || state == e.sent)
			return;
		Wire.echo(state, e.request);
		state.freeze();
		byte[] bytes = Wire.bytes(state);
		if (!e.answer && Arrays.equals(bytes, e.sentBytes))
			return;
		out.add(state.merge(e.sent != null ? e.sent : state.newEmpty()));
		e.sent = state;
		e.sentBytes = bytes;
		e.answer = false;
	}

	// ---------------------------------------------------------------- actions

	private void act(Entry e, ChangeRequest r) {
		Desk desk = server.desk;
		if (r instanceof LoginRequest)
			e.fixed = login((LoginRequest) r);
		else if (r instanceof LogoutRequest && !r.isValid())
			end(false);
		else if (user == null)
			return;
		else if (r instanceof ChangePasswordRequest && !r.isValid()) {
			// The wire carries the new password first and the old one second; the tree's field
			// names (oldPassword, newPassword) follow that order.
			String newPassword = get(r, "oldPassword"), oldPassword = get(r, "newPassword");
			String error = !user.password.equals(oldPassword) ? "The old password is wrong"
					: newPassword == null || newPassword.length() < 4 ? "The new password must have at least 4 characters" : "";
			if (error.isEmpty()) {
				user.password = newPassword;
				user.mustChange = false;
			}
			e.fixed = set(new ChangePasswordResponse(), "error", error, "isSuccessful", error.isEmpty());
		} else if (r instanceof SubscriptionUpdate && !r.isValid()) {
			MarshalList added = get(r, "added"), removed = get(r, "removed");
			if ((boolean) get(r, "subscriptionResetNeeded")) {
				user.subscription.clear();
				if (added.isEmpty())
					desk.defaultSubscription(user);
			}
			for (Object i : removed)
				user.subscription.remove(server.market.find((Instrument) i));
			for (Object i : added) {
				Market.Sym s = server.market.find((Instrument) i);
				if (s != null && !user.subscription.contains(s) && user.subscription.size() < 30)
					user.subscription.add(s);
			}
		} else if (r instanceof OrderMessage && !r.isValid()) {
			// The app toggles the dummy on every new order message: the same message again (a
			// resend after a reconnect) is not carried out twice.
			if (!r.equals(user.lastOrder)) {
				user.lastOrder = r;
				user.lastOrderError = desk.order(user, get(r, "label"), get(r, "order"));
			}
			e.fixed = set(new OrderOutcome(), "error", user.lastOrderError, "successful", user.lastOrderError.isEmpty(),
					"order", get(r, "order"));
		} else if (r instanceof CloseRequest && "close".equals(get(r, "label"))) {
			// An action runs only with the submission code of the last reply; the code then moves on.
			if (String.valueOf(user.positionsCode).equals(get(r, "submissionCode"))) {
				user.positionsCode++;
				e.error = desk.close(user, get(r, "positionToClose"), get(r, "closeByTicketId"));
			}
		} else if (r instanceof AlarmsRequest && !((String) get(r, "action")).isEmpty()) {
			// A client that has had no alarms reply yet has no code to echo: it sends none.
			String code = get(r, "submissionCode");
			if (String.valueOf(user.alarmsCode).equals(code) || code.isEmpty() && e.sent == null) {
				user.alarmsCode++;
				e.error = desk.alarm(user, get(r, "action"), get(r, "newAlarm"));
			}
		} else if (r instanceof GridOrderRequest)
			e.reserved = desk.nextId();
	}

	/** The risk notice a user trading FX options gets at each login (info code 1). */
	static final String FXO_NOTICE = "FX options carry a high level of risk: you can lose more than the premium paid.";

	/**
	 * Logs the user in. Another live session of the same user gets the force-login answer (valid,
	 * not successful) unless the request forces the login, which ends that session. A socket
	 * session whose client has just gone is given a moment to close; an idle HTTP session counts
	 * as gone.
	 */
	private LoginResponse login(LoginRequest r) {
		LoginResponse response = new LoginResponse();
		String version = get(r, "version");
		if (!server.supported(version))
			return set(response, "error", "This version of the app is no longer supported", "autoUpdateInfo",
					set(new AutoupdateInfo(), "currentVersionSupported", false, "updateURL", server.updateUrl(version)));
		Desk.User u = server.desk.users.get(r.getLogin());
		if (u == null || !u.password.equals(r.getPassword()))
			return set(response, "error", "Invalid user name or password");
		long until = System.currentTimeMillis() + 500;
		while (u.session instanceof Session && u.session != this && ((Session) u.session).socket
				&& System.currentTimeMillis() < until)
			try {
				server.wait(50);
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
				break;
			}
		if (u.session instanceof Session && !((Session) u.session).socket
				&& System.currentTimeMillis() - ((Session) u.session).lastUse > 1000)
			((Session) u.session).end(true);
		if (u.session != null && u.session != this && !(boolean) get(r, "forceLogin"))
			return set(response, "valid", true, "error", "The user is logged in on another session");
		if (u.session instanceof Session && u.session != this)
			((Session) u.session).end(true);
		if (user != null && user != u)
			end(false);
		u.session = this;
		user = u;
		region = get(r, "region");
		return set(response, "valid", true, "successful", true, "sessionId", id, "needChangePassword", u.mustChange,
				"autoUpdateInfo", set(new AutoupdateInfo(), "currentVersionSupported", true, "updateURL",
						server.updateUrl(version)), "infoCode", u.fxo ? 1 : 0, "info", u.fxo ? FXO_NOTICE : "",
				"userProperties", set(new UserPropertiesTO(), "hasHedgingPermissions", u.hedging,
						"hasLinkedOrdersPermissions", true, "hasFxoPermissions", u.fxo));
	}

	/** Logs the user out; with close, the session ends too (its connection is dropped). */
	void end(boolean close) {
		if (user != null && user.session == this)
			user.session = null;
		user = null;
		closed |= close;
		server.notifyAll();
	}

	// ---------------------------------------------------------------- states

	/**
	 * The entry's whole state now (without the echo), or null for requests the stand-in ignores
	 * and for the user's entries in a session with no user.
	 */
	private UpdateResponse build(Entry e) {
		ChangeRequest r = e.request;
		Class<?> type = REPLIES.get(r.getClass());
		if (type == null)
			return null;
		if (e.fixed != null)
			return e.fixed;
		UpdateResponse state;
		try {
			state = (UpdateResponse) type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
		Market market = server.market;
		Desk desk = server.desk;
		Desk.User u = user;
		// A session with no user (before login, after logout) answers the logout only.
		if (r instanceof LogoutRequest)
			return state;
		if (u == null)
			return null;
		if (r instanceof AccountsRequest) {
			List<AccountState> accounts = new ArrayList<>();
			for (Desk.Account a : u.accounts)
				accounts.add(desk.accountState(u, a));
			set(state, "accounts", Wire.list(accounts));
		} else if (r instanceof SubscriptionUpdate) {
			set(state, "subscribedInstruments", Wire.list(instruments(u.subscription)));
		} else if (r instanceof QuotesRequest) {
			Instrument asked = get(r, "instrument");
			List<Quote> quotes = new ArrayList<>();
			if (asked.getId() == 0 && asked.getSymbol().isEmpty())
				for (Market.Sym s : u.subscription)
					quotes.add(market.quote(s));
			else if (market.find(asked) != null)
				quotes.add(market.quote(market.find(asked)));
			set(state, "instrument", Wire.list(quotes));
		} else if (r instanceof InstrumentTreeRequest) {
			String path = get(r, "path");
			Set<String> children = new LinkedHashSet<>();
			List<Market.Sym> here = new ArrayList<>();
			for (Market.Sym s : market.syms)
				if (s.path.equals(path))
					here.add(s);
				else if (path.isEmpty() || s.path.startsWith(path + "|")) {
					String rest = path.isEmpty() ? s.path : s.path.substring(path.length() + 1);
					children.add((path.isEmpty() ? "" : path + "|") + rest.split("\\|")[0]);
				}
			List<InstrumentTreeNode> subNodes = new ArrayList<>();
			for (String child : children)
				subNodes.add(set(new InstrumentTreeNode(), "path", child, "instruments", MarshalList.EMPTY_LIST2, "leaf", false));
			set(state, "node", set(new InstrumentTreeNode(), "path", path, "instruments", Wire.list(instruments(here)),
					"leaf", children.isEmpty()), "subNodes", Wire.list(subNodes));
		} else if (r instanceof OrderFilter) {
			String pattern = ((String) get(r, "pattern")).toLowerCase();
			String exchange = ((Exchange) get(r, "type")).getCode();
			int max = get(r, "maxCount");
			List<Market.Sym> found = new ArrayList<>();
			for (Market.Sym s : market.syms)
				if ((s.symbol.toLowerCase().contains(pattern) || s.instrument.getName().toLowerCase().contains(pattern))
						&& (exchange.isEmpty() || exchange.equals(s.instrument.getExchange().getCode()))
						&& ((boolean) get(r, "includeAdded") || !u.subscription.contains(s)) && (max <= 0 || found.size() < max))
					found.add(s);
			set(state, "instruments", Wire.list(instruments(found)));
		} else if (r instanceof GridOrderRequest) {
			Market.Sym s = market.find((Instrument) get(r, "key"));
			List<InstrumentLimits> limits = new ArrayList<>();
			for (Desk.Account a : s == null ? new ArrayList<Desk.Account>() : u.accounts)
				limits.add(set(new InstrumentLimits(), "instrument", s.instrument, "account", a.plain, "quantityLabel", "Lots",
						"sizeLabel", "Units", "quantityStep", s.step, "size", s.lot, "minDealSizeInQuantity", s.minLots,
						"maxDealSizeInQuantity", s.maxLots));
			OrderEditRequest template = set(new OrderEditRequest(), "orderId", e.reserved, "type", OrderEditorType.SINGLE,
					"parentType", OrderType.MARKET);
			if (s != null)
				set(template, "instrument", s.instrument, "account", u.accounts.get(0).plain);
			// Day orders are taken on forex only; other orders are good till cancelled (no choice).
			boolean fx = s != null && "FX".equals(s.instrument.getExchange().getCode());
			set(state, "paramsList", Wire.list(limits), "template", template, "expirationTimesList", Wire.list(fx
					? Arrays.asList(set(new TimeInForce(), "code", "DAY", "value", 1), TimeInForce.DEFAULT) : Arrays.asList()));
		} else if (r instanceof OrdersRequest) {
			List<Order> working = new ArrayList<>(), filled = new ArrayList<>();
			for (Desk.Ord o : u.working)
				working.add(desk.order(o));
			for (Desk.Ord o : u.filled)
				filled.add(desk.order(o));
			set(state, "orders", Wire.list(working), "filled", Wire.list(filled));
		} else if (r instanceof CloseRequest) {
			List<TradeRecord> positions = new ArrayList<>();
			for (Desk.Position p : u.positions)
				positions.add(desk.record(u, p));
			List<AggregatedAccountValuesTO> margins = new ArrayList<>();
			for (Desk.Account a : u.accounts)
				margins.add(desk.margins(u, a));
			set(state, "positions", Wire.list(positions), "margin", Wire.list(margins), "error", e.error,
					"submissionCode", String.valueOf(u.positionsCode));
		} else if (r instanceof AlarmsRequest) {
			List<PriceAlarmTO> alarms = new ArrayList<>();
			for (Desk.Alarm a : u.alarms)
				alarms.add(desk.alarm(a));
			set(state, "alarms", Wire.list(alarms), "error", e.error, "submissionCode", String.valueOf(u.alarmsCode));
		} else if (r instanceof NewsRequest) {
			set(state, "data", server.news());
		} else if (r instanceof StudiesRequest) {
			set(state, "studies", Charts.catalogue());
		} else if (r instanceof StudySettings) {
			state = Charts.values(market, (StudySettings) r);
		} else if (r instanceof UsRepRequest) {
			server.reports(state, u);
		}
		return state;
	}

	private static List<Instrument> instruments(List<Market.Sym> syms) {
		List<Instrument> list = new ArrayList<>();
		for (Market.Sym s : syms)
			list.add(s.instrument);
		return list;
	}
}
