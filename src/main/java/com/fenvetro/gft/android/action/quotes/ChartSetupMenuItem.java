/*
 * Menu entry that opens the chart setup screen through the FragmentAction base, with the settings
 * icon and the same flag value as the other quotes menu items.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.details.chart.setup.ChartSetupFragment;

public final class ChartSetupMenuItem extends FragmentAction {

    /**
     * A static helper is used because the super call must come first in the constructor. It lets
     * the provider be attached as the chart source before the fragment reaches FragmentAction.
     */
    private static ChartSetupFragment createSetupFragment(FragmentStackProvider provider) {
        ChartSetupFragment fragment = new ChartSetupFragment();
        fragment.setChartSource(provider);
        return fragment;
    }

    public ChartSetupMenuItem(FragmentStackProvider provider) {
        super(provider, createSetupFragment(provider));
    }

    @Override
    public final int getTitleResId() {
        return R.string.quote_details_chart_setup;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_settings;
    }

    @Override
    public final int getFlags() {
        return 241;
    }
}
