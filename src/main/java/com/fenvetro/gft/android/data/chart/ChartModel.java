/*
 * Presents a DrawingHost's price data and study results to the chart as ChartData. Price getters
 * read through source.getData() on every call and take no lock, while the overlay and series lists
 * are filled by rebuild and guarded by this object's lock. The counts and series reported stay
 * those of the last rebuild, and are empty before the first, so rebuild must run after the studies
 * change.
 */
package com.fenvetro.gft.android.data.chart;

import app.chart.AggregationPeriod;
import app.chart.ChartData;
import app.chart.DataSeries;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.data.DrawingHost;
import com.fenvetro.mobtr.api.Decimal;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart data model
 *
 */
public final class ChartModel implements ChartData {
	/**
	 * Studies drawn over the prices, reported as overlays.
	 */
	private List primary = new ArrayList(0);
	/**
	 * Studies drawn apart from the prices, reported as series.
	 */
	private List secondary = new ArrayList(0);
	private DrawingHost source;

	public ChartModel(DrawingHost source) {
		this.source = source;
	}
	
	@Override
	public final double getOpen(int index) {
		return source.getData().getOpen().getAsDouble(index);
	}

	@Override
	public final int getCount() {
		return source.getData().getSize();
	}

	@Override
	public final double getHigh(int index) {
		return source.getData().getHigh().getAsDouble(index);
	}
	
	@Override
	public final DataSeries getOverlay() {
		return null;
	}

	@Override
	public final double getLow(int index) {
		return source.getData().getLow().getAsDouble(index);
	}

	@Override
	public final synchronized int getOverlayCount() {
		return primary.size();
	}

	@Override
	public final double getClose(int index) {
		return source.getData().getClose().getAsDouble(index);
	}

	@Override
	public final synchronized int getSeriesCount() {
		return secondary.size();
	}

	@Override
	public final double getVolume(int index) {
		return source.getData().getVolume().getAsDouble(index);
	}

	@Override
	public final int getTime(int index) {
		return source.getData().getTimestamp().get(index);
	}

	@Override
	public final synchronized DataSeries getOverlayAt(int index) {
		return (DataSeries)primary.get(index);
	}

	@Override
	public final synchronized DataSeries getSeriesAt(int index) {
		return (DataSeries)secondary.get(index);
	}

	/**
	 * Splits the studies into overlaying and separate series, each with its own slice of study values.
	 */
	public final synchronized void rebuild() {
		primary.clear();
		secondary.clear();
		// iValue keeps counting across studies because the study values form one flat list: a
		// study with 2 plots takes lists 0 and 1, and the next one, with 3 plots, takes lists 2 to
		// 4.
		for (int iSeries = 0, iValue = 0; iSeries < source.getData().getStudies().size(); ++iSeries) {
			int valueCount;
			Study2 info = (Study2)source.getData().getStudies().get(iSeries);
			List values = new ArrayList(valueCount = info.getPlotCount());
			for (int iField = 0; iField < valueCount; ++iField)
				values.add(source.getData().getStudyValues(iValue++));
			source.getData();
			ChartSeries store = new ChartSeries(info, values, StudyValues.getFormatVersion());
			if (info.isOverlaying())
				primary.add(store);
			else
				secondary.add(store);
		}
	}
	
	public final AggregationPeriod getPeriod() {
		return AggregationPeriod.fromName(source.getPeriod().getName());
	}
	
	public final int getScale() {
		return source.getData().getInstrument().getDecimals();
	}
	
	/**
	 * Returns 0 when there are no bars; otherwise the exponent of the last close.
	 */
	public final int getPrecision() {
		// Digits of the prices: the instrument's precision holds its id.
		int count = getCount();
		return count == 0 ? 0 : Decimal.getExponent(source.getData().getClose().get(count - 1));
	}

	public final List getStudies() {
		return source.getData().getStudies();
	}
}
