/*
 * Wraps one study and its per-plot value lists as a chart DataSeries. valueAt picks the plot's
 * list by index and reads the bar at line from it, while plots and clouds reach the chart through
 * the item adapters, built anew on each call.
 */
package com.fenvetro.gft.android.data.chart;

import app.chart.AxisLabel;
import app.chart.Candle;
import app.chart.DataSeries;
import com.fenvetro.account.data.Study2;
import com.fenvetro.gft.android.data.chart.item.BarItemAdapter;
import com.fenvetro.gft.android.data.chart.item.StudyItemAdapter;
import com.fenvetro.mobtr.api.DiffableIntList;

import java.util.List;

public final class ChartSeries implements DataSeries {
	private Study2 info;
	private List values;
	/**
	 * Whatever value the creator passes; getOffset returns it unchanged.
	 */
	private int offset;
	
	public ChartSeries(Study2 info, List values, int offset) {
		this.info = info;
		this.values = values;
		this.offset = offset;
	}
	
	@Override
	public final double valueAt(int index, int line) {
		return ((DiffableIntList)values.get(index)).getAsDouble(line);
	}

	@Override
	public final AxisLabel getPoint(int index) {
		return new StudyItemAdapter(info.getPlot(index));
	}

	@Override
	public final boolean isEnabled() {
		return info.isOverlaying();
	}

	@Override
	public final int getPointCount() {
		return info.getPlotCount();
	}

	@Override
	public final Candle getStyle(int index) {
		return new BarItemAdapter(info.getCloud(index));
	}

	@Override
	public final int getSeriesCount() {
		return info.getCloudCount();
	}

	@Override
	public final int getOffset() {
		return offset;
	}

	@Override
	public final int getBarCount() {
		return 2;
	}
}
