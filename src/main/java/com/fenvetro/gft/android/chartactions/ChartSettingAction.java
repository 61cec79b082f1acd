/*
 * Opens the setup screen for an existing chart indicator. It builds an IndicatorSetupFragment
 * bound to the provider and the indicator's index, then leaves showing it, and the callback, to a
 * FragmentAction.
 */
package com.fenvetro.gft.android.chartactions;

import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.details.chart.setup.IndicatorSetupFragment;

/**
 * *Chart selector* action that handles opening of specific settings view for an indicator.
 */
public final class ChartSettingAction extends Action {
	private final FragmentStackProvider chartHandle;
	/**
	 * Index of the indicator to edit, given to the fragment through setSourceAndIndex.
	 */
	private final int setting;
	
	public ChartSettingAction(FragmentStackProvider chartHandle, int setting) {
		this.chartHandle = chartHandle;
		this.setting = setting;
	}

	@Override
	public final boolean execute(Runnable callback) {
		IndicatorSetupFragment settingFrag = new IndicatorSetupFragment();
		settingFrag.setSourceAndIndex(chartHandle, setting);
		FragmentAction action = new FragmentAction(chartHandle, settingFrag);
		action.execute(callback);
		// Returns true whatever the FragmentAction returns.
		return true;
	}
}
