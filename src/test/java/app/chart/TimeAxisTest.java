package app.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Vector;

public class TimeAxisTest {
	private static int at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.DECEMBER, day, hour, minute);
		return (int) (c.getTimeInMillis() / 1000);
	}

	/** The label between the two bars: the coarsest boundary crossed, not the finest. */
	private static AxisTick2 between(int first, int second) {
		PlotArea style = new PlotArea();
		style.setSpacing(10);
		Vector labels = TimeAxis.createLabels(new int[] {first, second}).selectLabels(0, 1, 300, style);
		assertEquals(1, labels.size());
		return (AxisTick2) labels.get(0);
	}

	@Test
	public void aGapIsLabelledWithTheCoarsestBoundaryItCrosses() {
		// 14:50 to 16:55 crosses the 15:00 three-hour mark (and minute 55)
		AxisTick2 hours = between(at(16, 14, 50), at(16, 16, 55));
		assertEquals("15:00", hours.getText());
		assertEquals(3 * 3600, hours.getLevel());
		// placed back from the later bar's centre (15) toward 14:50's by 115 of the 125 minutes
		assertEquals(6, hours.getPosition());
		// 23:50 to 0:55 the next day crosses the day
		assertEquals("Thu 17", between(at(16, 23, 50), at(17, 0, 55)).getText());
	}
}
