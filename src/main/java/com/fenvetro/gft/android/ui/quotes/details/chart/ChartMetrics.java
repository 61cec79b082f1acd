/*
 * Reads the chart colours plus the no-chart and loading texts from the app's resources once, at
 * construction. It serves them through the chart library's metrics interface and through extra
 * background and frame getters. The getters return only the cached values, so later resource
 * changes are not seen.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.content.Context;

import com.fenvetro.gft.android.R;

public final class ChartMetrics implements app.chart.ChartMetrics
{
	private int greenColor;
	private int redColor;
	private int backgroundColor;
	private int defaultBgColor;
	private int axisColor;
	private int axisFontColor;
	private int frameColor;
	private int noChartColor;
	private String noChartText;
	private String loadingText;

	/**
	 * Each referenced colour and string ID must exist in the resources; otherwise the lookup
	 * throws Resources.NotFoundException and no metrics object is created.
	 */
	public ChartMetrics(Context context)
	{
		this.redColor = context.getResources().getColor(R.color.chart_metrics_red);
		this.greenColor = context.getResources().getColor(R.color.chart_metrics_green);
		this.backgroundColor = context.getResources().getColor(R.color.chart_metrics_background);
		this.defaultBgColor = context.getResources().getColor(R.color.default_bg);
		this.axisColor = context.getResources().getColor(R.color.chart_metrics_axis);
		this.axisFontColor = context.getResources().getColor(R.color.chart_metrics_axis_font);
		this.frameColor = context.getResources().getColor(R.color.chart_metrics_frame);
		this.noChartColor = context.getResources().getColor(R.color.chart_metrics_no_chart);
		this.noChartText = context.getResources().getString(R.string.no_chart);
		this.loadingText = context.getResources().getString(R.string.loading_chart);
	}

	/**
	 * Rising is the green colour, falling the red, grid the axis colour, axis text the axis font
	 * colour and label background the default background.
	 */
	@Override
	public int getRisingColor()
	{
		return greenColor;
	}

	@Override
	public int getFallingColor()
	{
		return redColor;
	}

	@Override
	public int getGridColor()
	{
		return axisColor;
	}

	@Override
	public int getAxisTextColor()
	{
		return axisFontColor;
	}

	@Override
	public int getLabelBackgroundColor()
	{
		return defaultBgColor;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public int getFrameColor()
	{
		return frameColor;
	}
}
