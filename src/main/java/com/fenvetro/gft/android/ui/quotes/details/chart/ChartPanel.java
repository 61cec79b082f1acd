/*
 * Drives the chart screen's period buttons and its loading, no-data and chart states from the
 * chart model kept on the application. A period click or reload calls loadData, which shows
 * LOADING and schedules a 10 s timeout. bind hands StudyValues to onDataLoaded, which shows the
 * chart when data arrived. A time frame whose load timed out is kept in noDataKeys, so later
 * requests for it go straight to NODATA until onDataLoaded removes it.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A bindable view for an StudyValues item
 */
public class ChartPanel extends ItemBinder {
	protected ChartView chartView;
	private ProgressBar progressBar;
	private TextView noDataView;
	/**
	 * Time frames whose load timed out; LoadTimeoutTask adds to it and loadData reads it.
	 */
	Set noDataKeys = new HashSet();
	/**
	 * Each loadData increments this, so an older timeout task can see that a newer request has
	 * started.
	 */
	AtomicInteger requestCounter = new AtomicInteger();
	private Handler handler = new Handler();
	private Button[] periodButtons = new Button[8];

	/**
	 * Every button ID must exist, or setText on a null button throws; all eight buttons share one
	 * PeriodClickListener.
	 */
	protected void bindViews(Context context, View v) {
		periodButtons[0] = (Button) v.findViewById(R.id.period1Button);
		periodButtons[1] = (Button) v.findViewById(R.id.period2Button);
		periodButtons[2] = (Button) v.findViewById(R.id.period3Button);
		periodButtons[3] = (Button) v.findViewById(R.id.period4Button);
		periodButtons[4] = (Button) v.findViewById(R.id.period5Button);
		periodButtons[5] = (Button) v.findViewById(R.id.period6Button);
		periodButtons[6] = (Button) v.findViewById(R.id.period7Button);
		periodButtons[7] = (Button) v.findViewById(R.id.period8Button);

		periodButtons[0].setText(context.getResources().getString(R.string.chart_period_min1));
		periodButtons[0].setTag(AggregationPeriod.MIN1);
		periodButtons[1].setText(context.getResources().getString(R.string.chart_period_min2));
		periodButtons[1].setTag(AggregationPeriod.MIN2);
		periodButtons[2].setText(context.getResources().getString(R.string.chart_period_min5));
		periodButtons[2].setTag(AggregationPeriod.MIN5);
		periodButtons[3].setText(context.getResources().getString(R.string.chart_period_min15));
		periodButtons[3].setTag(AggregationPeriod.MIN15);
		periodButtons[4].setText(context.getResources().getString(R.string.chart_period_min30));
		periodButtons[4].setTag(AggregationPeriod.MIN30);
		periodButtons[5].setText(context.getResources().getString(R.string.chart_period_hour));
		periodButtons[5].setTag(AggregationPeriod.HOUR1);
		periodButtons[6].setText(context.getResources().getString(R.string.chart_period_day));
		periodButtons[6].setTag(AggregationPeriod.DAY);
		periodButtons[7].setText(context.getResources().getString(R.string.chart_period_week));
		periodButtons[7].setTag(AggregationPeriod.WEEK);

		View.OnClickListener clickListener = new PeriodClickListener(this);
		for (Button b : periodButtons) {
			b.setOnClickListener(clickListener);
			b.setBackgroundResource(R.drawable.btn_chart);
		}
	}

	protected void updatePeriodButtons() {
		for (Button b : periodButtons) {
			Resources resources = getContext().getResources();
			// A button is highlighted when its tag equals the model's time frame, which must be
			// non-null because equals is called on it.
			if (getModel().getTimeFrame().equals(b.getTag())) {
				b.setBackgroundResource(R.drawable.btn_default1_selected);
				b.setTextColor(resources.getColor(android.R.color.white));
			} else {
				b.setBackgroundResource(R.drawable.btn_chart);
				b.setTextColor(resources.getColor(android.R.color.black));
			}
		}
	}

	@Override
	public void bind(Object data) {
		StudyValues studyValues = (StudyValues) data;
		onDataLoaded(studyValues);
	}

	/**
	 * The three views must be found before loadData calls showState. Passing this instead of
	 * chartView makes refreshChart also call redraw(false).
	 */
	public ChartPanel(Context context, View v) {
		super(context);
		this.chartView = (ChartView) v.findViewById(R.id.chartView);
		this.progressBar = (ProgressBar) v.findViewById(R.id.chartProgress);
		this.noDataView = (TextView) v.findViewById(R.id.chartNoData);
		bindViews(context, v);
		loadData();
		refreshChart(this);
	}

	/**
	 * Shows exactly one of the progress bar, the no-data text and the chart. It then records the
	 * state in the model, where LoadTimeoutTask checks for LOADING.
	 */
	void showState(ChartLoadState state) {
		switch (state) {
			case LOADING :
				progressBar.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				chartView.setVisibility(View.GONE);
				break;
			case NODATA :
				noDataView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				chartView.setVisibility(View.GONE);
				break;
			case UPTODATE :
				chartView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				break;
		}
		getModel().setLoadState(state);
	}

	/**
	 * Called when chart data is loaded.
	 */
	public final void onDataLoaded(StudyValues studyValues) {
		// An empty result keeps the current state, so a LOADING panel stays loading until its
		// timeout marks the time frame as no data.
		if (studyValues.getSize() > 0) {
			showState(ChartLoadState.UPTODATE);
			noDataKeys.remove(getApp().getChartModel().getTimeFrame());
		}
		refreshChart(chartView);
		chartView.redraw(true);
	}

	/**
	 * Refreshes the button highlight and sets the bar width from the model's visible count. It
	 * redraws with false only when the argument is not the chart view; onDataLoaded passes
	 * chartView because it redraws with true itself.
	 */
	private void refreshChart(Object view) {
		updatePeriodButtons();
		chartView.setBarWidth(getModel().getVisibleCount());

		if (chartView != view)
			chartView.redraw(false);

	}

	final ChartController getModel() {
		return ((DealBookApplication) getContext().getApplicationContext()).getChartModel();
	}

	final void loadData() {
		if (noDataKeys.contains(getModel().getTimeFrame())) {
			showState(ChartLoadState.NODATA);
		} else {
			showState(ChartLoadState.LOADING);
			// The task holds the new counter value, so if another load starts within 10000 ms, the
			// counter moves on and this task does nothing.
			handler.postDelayed(new LoadTimeoutTask(this,
					requestCounter.incrementAndGet()), 10000L);
		}
	}

	public final void reload() {
		loadData();
	}

	public final void scrollToEnd() {
		chartView.scrollToEnd();
	}
}
