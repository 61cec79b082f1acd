/*
 * Shows a single-choice dialog of the indicator names the chart returns for its current bars. An
 * IndicatorSelectListener tracks the chosen row and, on confirm, opens an indicator setup fragment
 * through the presenter, passing the callback on. The chart and presenter fields are
 * package-visible so that the listener can read them.
 */
package com.fenvetro.gft.android.chartactions;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;

/**
 * *Chart peer* action that handles adding of an indicator to chart.
 */
public final class AddIndicatorAction extends Action {
    /**
     * Changed only by setSelectedIndex and returned as the sort order. It is not the dialog's
     * selection, which the listener tracks on its own.
     */
    private int selectedIndex = 0;
    private Context context;
    FragmentStackProvider presenter;
    ChartController chart;


public AddIndicatorAction(ChartController chart, Context context, FragmentStackProvider presenter) {
	this.chart = chart;
    this.context = context;
    this.presenter = presenter;
}
	
	@Override
	public final int getTitleResId() {
		return R.string.quote_details_chart_add_indicator;
	}
	
	@Override
	public final int getSortOrder() {
		return selectedIndex;
	}

    public final void setSelectedIndex(int index) {
            selectedIndex = index;
    }

    @Override
    public final boolean execute(final Runnable callback) {

        String[] items = chart.indexStudies(chart.getBars());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        IndicatorSelectListener listener = new IndicatorSelectListener(this, items, callback);
        // Row 0 is preselected, which matches the listener's starting index of 0. The callback
        // goes to the listener rather than being run here.
        builder.setTitle(R.string.chart_select_indicator).setSingleChoiceItems(items, 0, listener)
            .setPositiveButton(R.string.chart_indicator_select_btn, listener).setNegativeButton(android.R.string.cancel, listener).show();

        return true;
    }
}
