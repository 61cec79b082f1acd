/*
 * Shows the chart section for one quote. execute sets the quote as the profile on the
 * application's shared chart model and asks the activity to show the chart section. It then runs
 * the follow-up task if one was given, and it always returns true.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.account.data.Quote;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;

public final class ShowChartAction extends Action {

    private Quote chart;
    private DealBookActivity activity;

    public ShowChartAction(Quote chart, DealBookActivity owner) {
        this.chart = chart;
        activity = owner;
    }

    @Override
    public final boolean execute(Runnable aTaskAfterExecution) {
        DealBookApplication app = (DealBookApplication) activity.getApplication();
        app.getChartModel().setProfile(chart);
        activity.showSection(R.string.chart_title, true, true);
        if (aTaskAfterExecution != null) {
            aTaskAfterExecution.run();
        }
        return true;
    }
}
