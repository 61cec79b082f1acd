// Part of the stand-in trading server (stubs/): a small working replacement for the app's trading server.
package standin;

import static standin.Wire.dec;
import static standin.Wire.get;
import static standin.Wire.set;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Study;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyCloud;
import com.fenvetro.account.data.StudyParameter;
import com.fenvetro.account.data.StudyParameterValue;
import com.fenvetro.account.data.StudyPlot;
import com.fenvetro.account.data.StudySettings;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the trading server: charts. Bars for the asked period come from the market's own
 * price history; the studies of its catalogue (moving averages, Bollinger bands, RSI) are computed
 * from those bars, and the foresight is the trend line of the last bars carried forward.
 */
final class Charts {
	private Charts() {
	}

	/** name, full name, overlaying, parameters (name:default:from:till:step:value type), plots (name:colour). */
	private static final String[][] STUDIES = {
		{"SMA", "Simple Moving Average", "y", "Period:14:2:200:1:1", "SMA:0000FF"},
		{"EMA", "Exponential Moving Average", "y", "Period:14:2:200:1:1", "EMA:FF8000"},
		{"BB", "Bollinger Bands", "y", "Period:20:2:200:1:1,Deviation:2:0.5:5:0.5:2", "Upper:808080,Middle:0000FF,Lower:808080"},
		{"RSI", "Relative Strength Index", "n", "Period:14:2:100:1:1", "RSI:A000A0"},
	};

	static MarshalList catalogue() {
		List<Study> studies = new ArrayList<>();
		for (String[] d : STUDIES) {
			List<StudyParameter> ranges = new ArrayList<>();
			for (String spec : d[3].split(",")) {
				String[] p = spec.split(":");
				StudyParameterValue value = set(new StudyParameterValue(), "name", p[0], "localizedName", p[0],
						"type", Integer.parseInt(p[5]), "value", p[1]);
				ranges.add(set(new StudyParameter(), "name", p[0], "localizedName", p[0], "type", 1, "value", value,
						"from", p[2], "till", p[3], "step", p[4]));
			}
			studies.add(set(new Study(), "name", d[0], "fullName", d[1], "localizedName", d[0],
					"localizedFullName", d[1], "parameterRanges", Wire.list(ranges)));
		}
		return Wire.list(studies);
	}

	private static String[] definition(String name) {
		for (String[] d : STUDIES)
			if (d[0].equals(name))
				return d;
		return null;
	}

	/** The parameter's value as the app sent it (by name, else by place), else its default. */
	private static double parameter(Study2 asked, String[] d, int index) {
		String[] spec = d[3].split(",")[index].split(":");
		MarshalList sent = get(asked, "parameters");
		for (int i = 0; i < sent.size(); i++) {
			StudyParameterValue v = (StudyParameterValue) sent.get(i);
			if (spec[0].equals(v.getName()) || v.getName().isEmpty() && i == index)
				try {
					return Double.parseDouble(v.getValue());
				} catch (RuntimeException e) {
					break;
				}
		}
		return Double.parseDouble(spec[1]);
	}

	/** The chart the StudySettings asks for (the caller puts the settings in as the echo). */
	static StudyValues values(Market market, StudySettings settings) {
		StudyValues result = new StudyValues();
		Market.Sym sym = market.find((com.fenvetro.account.data.Instrument) get(settings, "instrument"));
		if (sym == null)
			return set(result, "error", "Unknown instrument");
		AggregationPeriod period = AggregationPeriod.fromName(settings.getAggregationPeriod().getName());
		int seconds = get(period, "seconds");
		int count = get(settings, "candlesNumber");
		List<double[]> bars = market.bars(sym, seconds, count > 0 ? count : 1000);
		int n = bars.size();
		DiffableIntList[] columns = new DiffableIntList[6];
		double[] close = new double[n];
		for (int c = 0; c < 6; c++)
			columns[c] = new DiffableIntList();
		for (int i = 0; i < n; i++) {
			double[] bar = bars.get(i);
			columns[0].add((int) bar[0]);
			for (int c = 1; c < 5; c++)
				columns[c].add(sym.price(bar[c]));
			columns[5].add(Market.volume(bar[5]));
			close[i] = bar[4];
		}
		List<Study2> studies = new ArrayList<>();
		List<DiffableIntList> values = new ArrayList<>();
		MarshalList asked = get(settings, "studies");
		for (int s = 0; s < asked.size(); s++) {
			Study2 want = (Study2) asked.get(s);
			String[] d = definition(want.getName());
			if (d == null)
				continue;
			double[][] lines = compute(d[0], close, parameter(want, d, 0), d[3].contains(",") ? parameter(want, d, 1) : 0);
			List<StudyPlot> plots = new ArrayList<>();
			String[] plotSpecs = d[4].split(",");
			for (int p = 0; p < plotSpecs.length; p++) {
				String[] spec = plotSpecs[p].split(":");
				plots.add(set(new StudyPlot(), "name", spec[0], "localizedName", spec[0], "color", Integer.parseInt(spec[1], 16)));
				DiffableIntList line = new DiffableIntList();
				for (double v : lines[p])
					line.add(Double.isNaN(v) ? 0 : "RSI".equals(d[0]) ? dec(v, 2) : sym.price(v));
				values.add(line);
			}
			List<StudyCloud> clouds = new ArrayList<>();
			if (plotSpecs.length == 3)
				clouds.add(set(new StudyCloud(), "upperPlot", 0, "lowerPlot", 2, "positiveColor", 0x400000FF, "negativeColor", 0x40FF0000));
			studies.add(set(new Study2(), "name", d[0], "fullName", d[1], "localizedName", d[0], "localizedFullName", d[1],
					"overlaying", "y".equals(d[2]), "parameters", get(want, "parameters"), "plots", Wire.list(plots),
					"clouds", Wire.list(clouds)));
		}
		DiffableIntList foresightTime = new DiffableIntList(), foresightValue = new DiffableIntList();
		if ((boolean) get(settings, "requestForesight") && n > 1) {
			int k = Math.min(n, 30);
			double sx = 0, sy = 0, sxx = 0, sxy = 0;
			for (int i = n - k; i < n; i++) {
				sx += i;
				sy += close[i];
				sxx += (double) i * i;
				sxy += i * close[i];
			}
			double slope = (k * sxy - sx * sy) / (k * sxx - sx * sx), base = (sy - slope * sx) / k;
			for (int i = 1; i <= 10; i++) {
				foresightTime.add((int) bars.get(n - 1)[0] + i * seconds);
				foresightValue.add(sym.price(base + slope * (n - 1 + i)));
			}
		}
		return set(result, "instrument", sym.instrument, "studies", Wire.list(studies), "timestamp", columns[0],
				"open", columns[1], "high", columns[2], "low", columns[3], "close", columns[4], "volume", columns[5],
				"studyValues", Wire.list(values), "foresightTimestamp", foresightTime, "foresightValue", foresightValue);
	}

	/** The study's plot lines over the closes; NaN where there is no value yet. */
	private static double[][] compute(String name, double[] close, double period, double deviation) {
		int n = close.length, p = Math.max(1, (int) period);
		double[][] out = new double[name.equals("BB") ? 3 : 1][n];
		for (double[] line : out)
			java.util.Arrays.fill(line, Double.NaN);
		double ema = Double.NaN, gain = 0, loss = 0;
		for (int i = 0; i < n; i++) {
			if (name.equals("EMA")) {
				ema = i == 0 ? close[0] : ema + (close[i] - ema) * 2 / (p + 1);
				if (i >= p - 1)
					out[0][i] = ema;
			} else if (name.equals("RSI")) {
				if (i == 0)
					continue;
				double up = Math.max(0, close[i] - close[i - 1]), down = Math.max(0, close[i - 1] - close[i]);
				gain = i <= p ? gain + up / p : (gain * (p - 1) + up) / p;
				loss = i <= p ? loss + down / p : (loss * (p - 1) + down) / p;
				if (i >= p)
					out[0][i] = loss == 0 ? 100 : 100 - 100 / (1 + gain / loss);
			} else if (i >= p - 1) {
				double sum = 0, squares = 0;
				for (int j = i - p + 1; j <= i; j++) {
					sum += close[j];
					squares += close[j] * close[j];
				}
				double mean = sum / p, sd = Math.sqrt(Math.max(0, squares / p - mean * mean));
				if (name.equals("SMA"))
					out[0][i] = mean;
				else {
					out[0][i] = mean + deviation * sd;
					out[1][i] = mean;
					out[2][i] = mean - deviation * sd;
				}
			}
		}
		return out;
	}
}
