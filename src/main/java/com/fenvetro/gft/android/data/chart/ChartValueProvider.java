package com.fenvetro.gft.android.data.chart;

import app.chart.ChartData;
import app.chart.DataSeries;
import com.fenvetro.gft.android.data.DrawingHost;

/**
 * Chart source over the foresight series. Open, high, low, close and volume all read the same
 * foresight value at an index, so every point has equal prices. It has no overlays and no series.
 */
public final class ChartValueProvider implements ChartData {
	private DrawingHost source;

	public ChartValueProvider(DrawingHost source) {
		this.source = source;
	}
	
	@Override
	public final double getOpen(int index) {
		return source.getData().getForesightValue().getAsDouble(index);
	}

	@Override
	public final int getCount() {
		// The count follows the foresight timestamp list, so any index below it must also be valid
		// for the foresight value list.
		return source.getData().getForesightTimestamp().size();
	}

	@Override
	public final double getHigh(int index) {
		return source.getData().getForesightValue().getAsDouble(index);
	}

	@Override
	public final DataSeries getOverlay() {
		return null;
	}

	@Override
	public final double getLow(int index) {
		return source.getData().getForesightValue().getAsDouble(index);
	}

	@Override
	public final synchronized int getOverlayCount() {
		return 0;
	}

	@Override
	public final double getClose(int index) {
		return source.getData().getForesightValue().getAsDouble(index);
	}

	@Override
	public final synchronized int getSeriesCount() {
		return 0;
	}

	@Override
	public final double getVolume(int index) {
		return source.getData().getForesightValue().getAsDouble(index);
	}

	@Override
	public final int getTime(int index) {
		return source.getData().getForesightTimestamp().get(index);
	}

	@Override
	public final synchronized DataSeries getOverlayAt(int index) {
		return null;
	}

	@Override
	public final synchronized DataSeries getSeriesAt(int index) {
		return null;
	}
}
