/*
 * A list row for one indicator on a chart. Its title is the indicator's localized name and its
 * value is the comma-joined parameter values. Tapping it runs a ChartSettingAction for its index.
 * The row's remove button goes through RemoveIndicatorClickListener, which deletes the study at
 * that index from the chart.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyParameterValue;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.chartactions.ChartSettingAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

public final class IndicatorPreference extends PreferenceItem {

	ChartController chart;
	private Study2 indicatorSet;
	/**
	 * Position of this indicator among the chart's studies; both the remove flow and the settings
	 * action rely on it.
	 */
	int index;
	private FragmentStackProvider indicator;

	public IndicatorPreference(Context context, ChartController chart, Study2 set,
			int index, FragmentStackProvider indicator) {
		super(R.layout.chart_setup_indicator_item, context);
		this.chart = chart;
		this.indicatorSet = set;
		this.index = index;
		this.indicator = indicator;
	}

	@Override
	protected final void bindValue(View view) {
		super.bindValue(view);
		ImageView removeView = (ImageView) view.findViewById(R.id.removeButton);
		removeView.setOnClickListener(new RemoveIndicatorClickListener(this));
	}

	@Override
	public final void performAction(Runnable runnable) {
		new ChartSettingAction(this.indicator, this.index).perform(null);
	}

	@Override
	public final String getTitle() {
		return this.indicatorSet.getLocalizedName();
	}

	@Override
	public final String getValue() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < this.indicatorSet.getParameterCount(); i++) {
			StudyParameterValue param = this.indicatorSet.getParameter(i);
			// A separator goes before every value except the first, so values 14 and 3 give "14,
			// 3".
			if (builder.length() != 0) {
				builder.append(", ");
			}
			builder.append(param.getValue());
		}
		return builder.toString();
	}
}
