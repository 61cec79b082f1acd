// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import static standin.Wire.cn;
import static standin.Wire.dec;
import static standin.Wire.get;
import static standin.Wire.num;
import static standin.Wire.set;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.AggregatedAccountValuesTO;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderEditorType;
import com.fenvetro.account.data.OrderState;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.DiffableIntList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading server: the dealing desk. Users and their accounts come from
 * stubs/data/users.txt; positions, orders and alarms live in memory. Market orders fill at bid
 * (sell) or ask (buy); limit, stop, OCO and contingent orders work until the price crosses them.
 */
final class Desk {
	final Market market;
	final Map<String, User> users = new LinkedHashMap<>();
	private int nextId = 100;

	static final class User {
		final String login;
		String password;
		boolean mustChange;
		final boolean hedging, netting;
		final List<Account> accounts = new ArrayList<>();
		final List<Market.Sym> subscription = new ArrayList<>();
		final List<Position> positions = new ArrayList<>();
		final List<Ord> working = new ArrayList<>(), filled = new ArrayList<>();
		final List<Alarm> alarms = new ArrayList<>();
		Object session;
		final boolean fxo;
		int positionsCode = 1, alarmsCode = 1;
		Object lastOrder;
		String lastOrderError = "";

		User(String[] c) {
			login = c[0];
			password = c[1];
			fxo = c[2].contains("fxo");
			mustChange = c[2].contains("change");
			hedging = c[2].contains("hedging");
			netting = c[2].contains("netting");
		}
	}

	static final class Account {
		final int number;
		final String label, currency;
		double cash;
		final AccountState plain;

		Account(String spec, boolean first) {
			String[] c = spec.split(":");
			number = Integer.parseInt(c[0]);
			label = c[1];
			currency = c[2];
			cash = Double.parseDouble(c[3]);
			plain = set(new AccountState(), "accountNumber", number, "label", label, "baseCurrencyCode", currency,
					"isDefault", first);
			plain.freeze();
		}
	}

	static final class Position {
		int ticket;
		Account account;
		Market.Sym sym;
		double volume, price;
		long time;
	}

	static final class Ord {
		int id, ocoId, parentId, linkedTicket, trail;
		Account account;
		Market.Sym sym;
		OrderType type;
		boolean sell, parent, contingent;
		double units, price, filledPrice;
		long time, filledTime;
		TimeInForce expire = TimeInForce.DEFAULT;
		OrderState state = OrderState.WORKING;
	}

	static final class Alarm {
		int id;
		Market.Sym sym;
		double price, activationPrice;
		boolean moreOrEquals, activated, email, sms;
		long created, activatedAt;
	}

	Desk(Path data, Market market) {
		this.market = market;
		for (String[] row : Wire.rows(data, "users.txt")) {
			User user = new User(row);
			for (String spec : row[3].split(","))
				user.accounts.add(new Account(spec, user.accounts.isEmpty()));
			defaultSubscription(user);
			users.put(user.login, user);
		}
	}

	void defaultSubscription(User user) {
		user.subscription.clear();
		for (Market.Sym s : market.syms)
			if (s.byDefault)
				user.subscription.add(s);
	}

	int nextId() {
		return ++nextId;
	}

	Account account(User user, AccountState state) {
		for (Account a : user.accounts)
			if (a.number == state.getAccountNumber())
				return a;
		return null;
	}

	// ---------------------------------------------------------------- values

	double pl(Position p) {
		double close = p.volume > 0 ? p.sym.bid : p.sym.ask();
		return market.convert((close - p.price) * p.volume, p.sym.currency, p.account.currency);
	}

	double margin(Position p) {
		return market.convert(Math.abs(p.volume) * p.sym.bid * p.sym.marginRate, p.sym.currency, p.account.currency);
	}

	AccountState accountState(User user, Account a) {
		double fpl = 0, margin = 0;
		for (Position p : user.positions)
			if (p.account == a) {
				fpl += pl(p);
				margin += margin(p);
			}
		double equity = a.cash + fpl, percent = margin > 0 ? 100 * margin / equity : 0;
		AccountState s = (AccountState) a.plain.clone();
		return set(s, "cash", dec(a.cash, 2), "cashExact", cn(a.cash, 2), "totalEquity", dec(equity, 2),
				"totalEquityExact", cn(equity, 2), "avlEquity", dec(equity - margin, 2), "avlEquityExact",
				cn(equity - margin, 2), "mrgReq", dec(margin, 2), "mrgReqExact", cn(margin, 2), "upl", dec(fpl, 2),
				"fpl", dec(fpl, 2), "mrgPercent", dec(percent, 2), "mrgPercentExact", cn(percent, 2));
	}

	TradeRecord record(User user, Position p) {
		TradeRecord r = set(new TradeRecord(), "symbol", p.account.plain, "instrument", p.sym.instrument,
				"volume", (long) p.volume, "ticketId", user.netting ? 0 : p.ticket, "tradedPrice", p.sym.price(p.price),
				"tradedPriceL", p.sym.priceL(p.price), "currentPrice", p.sym.price(p.volume > 0 ? p.sym.bid : p.sym.ask()),
				"lastPrice", p.sym.price(p.sym.bid), "fpl", dec(pl(p), 2), "mrgReq", dec(margin(p), 2),
				"tradedTime", p.time * 1000, "valueDate", (p.time + 2 * 86400) * 1000, "closable", true);
		for (Ord o : user.working)
			if (o.linkedTicket == p.ticket && !o.contingent) {
				boolean limit = o.type == OrderType.LIMIT || o.type == OrderType.LMTOCO;
				set(r, limit ? "lmtOrderId" : "stopOrderId", o.id, limit ? "lmtPrice" : "stopPrice", o.sym.price(o.price));
			}
		return r;
	}

	/** The account's margin per instrument, as CloseResponse.margin carries it. */
	AggregatedAccountValuesTO margins(User user, Account a) {
		Map<Market.Sym, Double> bySym = new LinkedHashMap<>();
		for (Position p : user.positions)
			if (p.account == a)
				bySym.merge(p.sym, margin(p), Double::sum);
		List<Instrument> instruments = new ArrayList<>();
		DiffableIntList values = new DiffableIntList();
		for (Map.Entry<Market.Sym, Double> e : bySym.entrySet()) {
			instruments.add(e.getKey().instrument);
			values.add(dec(e.getValue(), 2));
		}
		return set(new AggregatedAccountValuesTO(), "accountId", a.number, "instruments", Wire.list(instruments),
				"marginValues", values);
	}

	Order order(Ord o) {
		boolean working = o.state != OrderState.FILLED && o.state != OrderState.CANCELED;
		return set(new Order(), "orderId", o.id, "account", o.account.plain, "symbol", o.sym.symbol,
				"instrument", o.sym.instrument, "volume", (long) o.units, "filledSize", working ? 0 : (int) o.units,
				"filledPrice", o.sym.price(o.filledPrice), "filledPriceL", o.sym.priceL(o.filledPrice),
				"filledTime", o.filledTime * 1000, "trailingPips", o.trail, "trailingPipsFractional",
				o.trail == 0 ? 0 : Decimal.encode(o.trail), "price", o.sym.price(o.price), "priceL", o.sym.priceL(o.price),
				"type", o.type, "isSell", o.sell, "isWorking", working, "state", o.state, "ocoId", o.ocoId,
				"parentId", o.parentId, "expireId", o.expire, "valuedate", (o.time + 2 * 86400) * 1000,
				"isModifiable", working, "tradeTime", o.time * 1000, "isParent", o.parent, "linkedTicketId", o.linkedTicket);
	}

	PriceAlarmTO alarm(Alarm a) {
		return set(new PriceAlarmTO(), "alarmId", a.id, "instrument", a.sym.instrument, "price", a.sym.price(a.price),
				"priceL", a.sym.priceL(a.price), "moreOrEquals", a.moreOrEquals, "activated", a.activated,
				"activationDateTimestamp", a.activatedAt * 1000, "activationPrice", a.sym.price(a.activationPrice),
				"activationPriceL", a.sym.priceL(a.activationPrice), "sendSms", a.sms, "sendEmail", a.email,
				"createDateTimestamp", a.created * 1000);
	}

	// ---------------------------------------------------------------- dealing

	/** Moves trailing stops, fills orders the price has crossed and sets off alarms. */
	void check() {
		for (User user : users.values()) {
			for (Ord o : new ArrayList<>(user.working)) {
				if (o.contingent || !user.working.contains(o))
					continue;
				Market.Sym s = o.sym;
				boolean limit = o.type == OrderType.LIMIT || o.type == OrderType.LMTOCO;
				double pip = Math.pow(10, -s.pip);
				if (!limit && o.trail > 0)
					o.price = o.sell ? Math.max(o.price, s.round(s.bid - o.trail * pip))
							: Math.min(o.price, s.round(s.ask() + o.trail * pip));
				double market = o.sell ? s.bid : s.ask();
				if (limit ? (o.sell ? market >= o.price : market <= o.price) : (o.sell ? market <= o.price : market >= o.price))
					fill(user, o, market);
			}
			for (Alarm a : user.alarms)
				if (!a.activated && (a.moreOrEquals ? a.sym.bid >= a.price : a.sym.bid <= a.price)) {
					a.activated = true;
					a.activationPrice = a.sym.bid;
					a.activatedAt = Market.now();
				}
		}
	}

	void fill(User user, Ord o, double price) {
		user.working.remove(o);
		o.state = OrderState.FILLED;
		o.filledPrice = price;
		o.filledTime = Market.now();
		user.filled.add(0, o);
		if (user.filled.size() > 50)
			user.filled.remove(50);
		int ticket = deal(user, o.account, o.sym, o.sell ? -o.units : o.units, price, o.linkedTicket);
		for (Ord other : new ArrayList<>(user.working))
			if (other.parentId == o.id) {
				other.contingent = false;
				other.linkedTicket = ticket;
			} else if (o.ocoId != 0 && other.ocoId == o.ocoId)
				cancel(user, other);
	}

	void cancel(User user, Ord o) {
		user.working.remove(o);
		o.state = OrderState.CANCELED;
		for (Ord child : new ArrayList<>(user.working))
			if (child.parentId == o.id && child.contingent)
				cancel(user, child);
	}

	/**
	 * Buys (volume > 0) or sells: first against the protected ticket, then (without hedging)
	 * against opposite positions oldest first; what is left opens a new ticket (with netting, adds
	 * to the instrument's position), whose number is returned (0 when none is left).
	 */
	int deal(User user, Account account, Market.Sym sym, double volume, double price, int protect) {
		List<Position> opposite = new ArrayList<>();
		for (Position p : user.positions)
			if (p.account == account && p.sym == sym && p.volume * volume < 0
					&& (p.ticket == protect || protect == 0 && !user.hedging))
				opposite.add(p);
		for (Position p : opposite) {
			double part = Math.min(Math.abs(volume), Math.abs(p.volume)) * Math.signum(p.volume);
			reduce(user, p, part, price);
			volume += part;
			if (volume == 0)
				return 0;
		}
		for (Position p : user.positions)
			if (user.netting && p.account == account && p.sym == sym) {
				p.price = (p.price * p.volume + price * volume) / (p.volume + volume);
				p.volume += volume;
				return p.ticket;
			}
		Position p = new Position();
		p.ticket = nextId();
		p.account = account;
		p.sym = sym;
		p.volume = volume;
		p.price = price;
		p.time = Market.now();
		user.positions.add(p);
		return p.ticket;
	}

	/** Takes part (same sign as the position) off it at the price, booking the profit. */
	void reduce(User user, Position p, double part, double price) {
		p.account.cash += market.convert((price - p.price) * part, p.sym.currency, p.account.currency);
		p.volume -= part;
		if (p.volume == 0) {
			user.positions.remove(p);
			for (Ord o : new ArrayList<>(user.working))
				if (o.linkedTicket == p.ticket)
					cancel(user, o);
		}
	}

	Position position(User user, int ticket) {
		for (Position p : user.positions)
			if (p.ticket == ticket)
				return p;
		return null;
	}

	/** Closes a position (or, for ticket 0 and below, the account's whole instrument), or closes one by another. */
	String close(User user, TradeRecord record, int closeBy) {
		Position p = position(user, record.getTicketId());
		if (closeBy > 0) {
			Position q = position(user, closeBy);
			if (p == null || q == null || p.account != q.account || p.sym != q.sym || p.volume * q.volume >= 0)
				return "Cannot close by that position";
			double part = Math.min(Math.abs(p.volume), Math.abs(q.volume));
			double qPrice = q.price;
			reduce(user, q, part * Math.signum(q.volume), p.price);
			reduce(user, p, part * Math.signum(p.volume), qPrice);
			return "";
		}
		List<Position> targets = new ArrayList<>();
		if (p != null)
			targets.add(p);
		else if (record.getTicketId() <= 0)
			for (Position each : user.positions)
				if (each.account.number == record.getSymbol().getAccountNumber()
						&& each.sym == market.find(record.getInstrument()))
					targets.add(each);
		if (targets.isEmpty())
			return "Unknown position";
		for (Position each : targets)
			reduce(user, each, each.volume, each.volume > 0 ? each.sym.bid : each.sym.ask());
		return "";
	}

	/** Carries out an OrderMessage ("issue", "modify" or "cancel"); returns the error text, "" when done. */
	String order(User user, String label, OrderEditRequest r) {
		int id = get(r, "orderId");
		Ord existing = null;
		// a new order may come with the id of a working one (the ticket's template id): it is
		// given a new id below, and leaves that order as it is
		for (Ord o : user.working)
			if (o.id == id && !"issue".equals(label))
				existing = o;
		if ("cancel".equals(label) || "modify".equals(label)) {
			if (existing == null)
				return "Unknown order " + id;
			if ("cancel".equals(label)) {
				cancel(user, existing);
				return "";
			}
		} else if (!"issue".equals(label))
			return "Unknown order action " + label;
		Market.Sym sym = existing != null ? existing.sym : market.find(r.getInstrument());
		Account account = existing != null ? existing.account : account(user, (AccountState) get(r, "account"));
		if (sym == null)
			return "Unknown instrument";
		if (account == null)
			return "Unknown account";
		int lots = get(r, "quantity");
		if (lots <= 0 && existing == null)
			return "Quantity must be above zero";
		if (lots != 0 && (lots < sym.minLots || lots > sym.maxLots))
			return "Quantity must be between " + sym.minLots + " and " + sym.maxLots + " lots";
		if (lots % sym.step != 0)
			return "Quantity must be a multiple of " + sym.step + " lots";
		int trail = get(r, "trailingPips");
		if (existing != null) {
			long priceL = r.getParentPriceL();
			if (priceL == 0)
				priceL = get(r, existing.type == OrderType.LMTOCO ? "limitPriceL" : "stopPriceL");
			double price = num(priceL);
			if (price > 0)
				existing.price = price;
			if (lots > 0)
				existing.units = lots * (double) sym.lot;
			existing.trail = trail;
			existing.expire = get(r, "expireId");
			return "";
		}
		int protect = r.getProtectTicketId();
		if (protect != 0 && position(user, protect) == null)
			return "Unknown position " + protect;
		OrderEditorType type = r.getType();
		double units = lots * (double) sym.lot;
		boolean oco = get(r, "contingentOco");
		int ocoId = OrderEditorType.OCO.equals(type) || oco ? nextId() : 0;
		List<Ord> made = new ArrayList<>();
		Ord parent = null;
		if (!OrderEditorType.OCO.equals(type)) {
			parent = ord(user, made, id, account, sym, r.getParentType(), r.getParentDirectionSell(), units,
					num(r.getParentPriceL()), 0, protect, OrderEditorType.SINGLE.equals(type) ? trail : 0);
			if (parent.type == null)
				return "Unknown order type " + r.getParentType();
			parent.parent = OrderEditorType.PNC.equals(type);
		}
		if (!OrderEditorType.SINGLE.equals(type) && !OrderEditorType.UNDEFINED.equals(type)) {
			int contTrail = (int) Decimal.toDouble(get(r, "contStopTrailingPipsFractional"));
			for (int leg = 0; leg < 2; leg++) {
				long price = get(r, leg == 0 ? "stopPriceL" : "limitPriceL");
				if (price == 0)
					continue;
				OrderType legType = leg == 0 ? (ocoId != 0 ? OrderType.STPOCO : OrderType.STOP)
						: (ocoId != 0 ? OrderType.LMTOCO : OrderType.LIMIT);
				Ord o = ord(user, made, 0, account, sym, legType, get(r, leg == 0 ? "stopDirectionSell" : "limitDirectionSell"),
						units, num(price), ocoId, protect, leg == 0 ? (parent == null ? trail : contTrail) : 0);
				if (parent != null) {
					o.parentId = parent.id;
					o.contingent = true;
					o.state = OrderState.CONTINGENT;
				}
			}
			if (made.isEmpty())
				return "The order has no legs";
		}
		for (Ord o : made)
			if (o.price <= 0 && o.type != OrderType.MARKET)
				return "Price is missing";
		TimeInForce expire = get(r, "expireId");
		for (Ord o : made) {
			o.expire = expire;
			user.working.add(o);
		}
		if (parent != null && parent.type == OrderType.MARKET)
			fill(user, parent, parent.sell ? sym.bid : sym.ask());
		return "";
	}

	private Ord ord(User user, List<Ord> made, int id, Account account, Market.Sym sym, OrderType type, boolean sell,
			double units, double price, int ocoId, int protect, int trail) {
		Ord o = new Ord();
		boolean taken = id <= 0;
		for (Ord each : user.working)
			taken |= each.id == id;
		for (Ord each : user.filled)
			taken |= each.id == id;
		o.id = taken ? nextId() : id;
		o.account = account;
		o.sym = sym;
		o.type = named(type);
		o.sell = sell;
		o.units = units;
		o.price = price;
		o.ocoId = ocoId;
		o.linkedTicket = protect;
		o.trail = trail;
		o.time = Market.now();
		made.add(o);
		return o;
	}

	private static OrderType named(OrderType type) {
		for (OrderType t : new OrderType[] {OrderType.MARKET, OrderType.LIMIT, OrderType.STOP, OrderType.LMTOCO, OrderType.STPOCO})
			if (t.equals(type))
				return t;
		return null;
	}

	/** Creates ("create") or removes ("remove") an alarm; returns the error text. */
	String alarm(User user, String action, PriceAlarmTO a) {
		if ("remove".equals(action)) {
			int id = get(a, "alarmId");
			for (Iterator<Alarm> it = user.alarms.iterator(); it.hasNext();)
				if (it.next().id == id) {
					it.remove();
					return "";
				}
			return "Unknown alarm " + id;
		}
		if (!"create".equals(action))
			return "Unknown alarm action " + action;
		Market.Sym sym = market.find(a.getInstrument());
		if (sym == null)
			return "Unknown instrument";
		if (a.getPriceL() == 0 || num(a.getPriceL()) <= 0)
			return "Price is missing";
		Alarm alarm = new Alarm();
		alarm.id = nextId();
		alarm.sym = sym;
		alarm.price = num(a.getPriceL());
		alarm.moreOrEquals = a.isMoreOrEquals();
		alarm.email = a.isSendEmail();
		alarm.sms = a.isSendSms();
		alarm.created = Market.now();
		user.alarms.add(alarm);
		return "";
	}
}
