// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import static standin.Wire.dec;
import static standin.Wire.set;

import com.fenvetro.account.data.Exchange;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Quote;
import com.fenvetro.mobtr.api.Decimal;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the trading server: the market. Instruments come from stubs/data/instruments.txt.
 * Each tick (one per client round) moves every price by a seeded, mean-reverting random step; a
 * made-up price history (hourly for three years, then by minute for a week) lies behind the start
 * price, and live prices are added to it minute by minute.
 */
final class Market {
	static final long HOUR = 3600, MINUTE = 60;

	/** One instrument with its price and history (times in seconds). */
	static final class Sym {
		final int id, digits, pip, lot, minLots, maxLots, step;
		final String symbol, path, currency;
		final double spread, marginRate, start;
		final boolean byDefault;
		final Instrument instrument = new Instrument();
		final Random random;
		double bid, prevBid, open, close, high, low, yearHigh, yearLow;
		int direction;
		long[] t = new long[1024];
		double[] p = new double[1024];
		int n;

		Sym(String[] c) {
			id = Integer.parseInt(c[0]);
			symbol = c[1];
			path = c[3];
			digits = Integer.parseInt(c[4]);
			pip = Integer.parseInt(c[5]);
			lot = Integer.parseInt(c[6]);
			minLots = Integer.parseInt(c[7]);
			maxLots = Integer.parseInt(c[8]);
			step = c.length > 15 ? Integer.parseInt(c[15]) : 1;
			currency = c[10];
			start = Double.parseDouble(c[11]);
			spread = Double.parseDouble(c[12]) * Math.pow(10, -pip);
			marginRate = Double.parseDouble(c[13]) / 100;
			byDefault = "y".equals(c[14]);
			random = new Random(7919L * id);
			String[] exchange = c[9].split(":");
			Exchange ex = set(new Exchange(), "code", exchange[0], "name", exchange[1], "priority", 1);
			set(instrument, "symbol", symbol, "name", c[2], "description", c[2], "currency", currency, "isin", path,
					"exchange", ex, "tradable", true, "visible", byDefault, "precision", id, "decimals", pip, "sequence", id);
			instrument.freeze();
		}

		double ask() {
			return round(bid + spread);
		}

		double round(double price) {
			double scale = Math.pow(10, digits);
			return Math.round(price * scale) / scale;
		}

		int price(double value) {
			return dec(value, digits);
		}

		long priceL(double value) {
			return Wire.cn(value, digits);
		}

		void add(long time, double price) {
			if (n == t.length) {
				t = java.util.Arrays.copyOf(t, n * 2);
				p = java.util.Arrays.copyOf(p, n * 2);
			}
			t[n] = time;
			p[n++] = price;
		}
	}

	final List<Sym> syms = new ArrayList<>();
	private final Map<Integer, Sym> byId = new LinkedHashMap<>();
	boolean moving = true;

	Market(Path data) {
		long now = now();
		for (String[] row : Wire.rows(data, "instruments.txt")) {
			Sym s = new Sym(row);
			syms.add(s);
			byId.put(s.id, s);
			history(s, now);
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** Made-up history ending at the start price, then the day's statistics from it. */
	private static void history(Sym s, long now) {
		long minutes = 7 * 24 * 60, hours = 3 * 365 * 24;
		long firstMinute = (now / MINUTE - minutes) * MINUTE;
		double x = 0;
		for (long i = hours; i > 0; i--) {
			x = x * 0.999 + 0.002 * s.random.nextGaussian();
			s.add(firstMinute - i * HOUR, x);
		}
		for (long i = 0; i <= minutes; i++) {
			x = x * 0.9995 + 0.0003 * s.random.nextGaussian();
			s.add(firstMinute + i * MINUTE, x);
		}
		double last = x;
		for (int i = 0; i < s.n; i++)
			s.p[i] = s.round(s.start * Math.exp(s.p[i] - last));
		s.bid = s.prevBid = s.p[s.n - 1];
		long today = now / 86400 * 86400;
		s.yearHigh = s.yearLow = s.bid;
		s.high = s.low = s.open = s.close = Double.NaN;
		for (int i = 0; i < s.n; i++) {
			if (s.t[i] >= now - 365 * 86400) {
				s.yearHigh = Math.max(s.yearHigh, s.p[i]);
				s.yearLow = Math.min(s.yearLow, s.p[i]);
			}
			if (s.t[i] < today)
				s.close = s.p[i];
			else if (Double.isNaN(s.open))
				s.open = s.high = s.low = s.p[i];
			else {
				s.high = Math.max(s.high, s.p[i]);
				s.low = Math.min(s.low, s.p[i]);
			}
		}
	}

	/** One step of every price; called once per client round. */
	void tick() {
		if (moving)
			for (Sym s : syms) {
				double step = s.bid * 0.00025 * s.random.nextGaussian() + (s.start - s.bid) * 0.01;
				setBid(s, s.bid + step);
			}
	}

	void setBid(Sym s, double bid) {
		bid = s.round(Math.max(bid, s.spread));
		s.prevBid = s.bid;
		s.direction = bid > s.bid ? 1 : bid < s.bid ? 2 : s.direction;
		s.bid = bid;
		s.high = Math.max(s.high, bid);
		s.low = Math.min(s.low, bid);
		s.yearHigh = Math.max(s.yearHigh, bid);
		s.yearLow = Math.min(s.yearLow, bid);
		long now = now();
		if (s.t[s.n - 1] / MINUTE == now / MINUTE)
			s.p[s.n - 1] = bid;
		else
			s.add(now, bid);
	}

	Sym get(int id) {
		return byId.get(id);
	}

	/** The market's instrument for one the app sent (it keys instruments by 'precision'). */
	Sym find(Instrument instrument) {
		Sym s = byId.get(instrument.getId());
		if (s == null)
			for (Sym each : syms)
				if (each.symbol.equals(instrument.getSymbol()))
					return each;
		return s;
	}

	Sym find(String symbol) {
		for (Sym s : syms)
			if (s.symbol.equalsIgnoreCase(symbol))
				return s;
		throw new IllegalArgumentException("No instrument " + symbol);
	}

	Quote quote(Sym s) {
		double change = s.bid - s.close;
		return set(new Quote(), "instrument", s.instrument, "bid", s.price(s.bid), "ask", s.price(s.ask()),
				"last", s.price(s.bid), "directions", s.direction << 4 | s.direction << 2, "time", now() * 1000,
				"netChange", s.price(change), "netChangePercent", dec(100 * change / s.close, 2),
				"exchange", s.instrument.getExchange().getCode(), "open", s.price(s.open), "close", s.price(s.close),
				"dailyHigh", s.price(s.high), "dailyLow", s.price(s.low), "yearHigh", s.price(s.yearHigh),
				"yearLow", s.price(s.yearLow));
	}

	/** Worth of one unit of the currency in US dollars, from the market's own prices. */
	double usd(String currency) {
		for (Sym s : syms) {
			if (s.symbol.equals(currency + "/USD"))
				return (s.bid + s.ask()) / 2;
			if (s.symbol.equals("USD/" + currency))
				return 2 / (s.bid + s.ask());
		}
		return 1;
	}

	double convert(double amount, String from, String to) {
		return from.equals(to) ? amount : amount * usd(from) / usd(to);
	}

	/** Bars of the given length (seconds), at most count, as {time, open, high, low, close, ticks}. */
	List<double[]> bars(Sym s, long period, int count) {
		long from = (now() / period - count + 1) * period;
		int lo = 0, hi = s.n;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (s.t[mid] < from)
				lo = mid + 1;
			else
				hi = mid;
		}
		List<double[]> bars = new ArrayList<>();
		double[] bar = null;
		for (int i = lo; i < s.n; i++) {
			long time = s.t[i] / period * period;
			double price = s.p[i];
			if (bar == null || bar[0] != time)
				bars.add(bar = new double[] {time, price, price, price, price, 0});
			bar[2] = Math.max(bar[2], price);
			bar[3] = Math.min(bar[3], price);
			bar[4] = price;
			bar[5]++;
		}
		return bars;
	}

	static int volume(double ticks) {
		return Decimal.encode(ticks);
	}
}
