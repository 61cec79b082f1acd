/*
 * Carries a study cloud in the chart's Candle shape: high and open hold the upper and lower plot
 * values, and close and low hold the positive and negative colors, so 0x00FF00 comes back as
 * 0x8000FF00.
 */
package com.fenvetro.gft.android.data.chart.item;

import app.chart.Candle;
import com.fenvetro.account.data.StudyCloud;

public final class BarItemAdapter implements Candle {
	private StudyCloud item;

	public BarItemAdapter(StudyCloud item) {
		this.item = item;
	}

	@Override
	public final int getHigh() {
		return item.getUpperPlot();
	}
	
	// colors are returned with the top bit set
	@Override
	public final int getClose() {
		return 0x80000000 | item.getPositiveColor();
	}
	
	@Override
	public final int getLow() {
		return 0x80000000 | item.getNegativeColor();
	}

	@Override
	public final int getOpen() {
		return item.getLowerPlot();
	}
}
