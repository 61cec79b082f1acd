/*
 * Shows the chart setup list. The first row picks the chart type as bar, candle or line, and one
 * IndicatorPreference row follows for each study in the shared ChartController. On resume it fills
 * the list at once if the studies model is up to date; otherwise it shows progress and waits for
 * onChanged. The list is rebuilt after an action runs or an indicator is removed. getItems
 * supplies an add-indicator action whose selected index shows whether another study can be added.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvetro.account.data.Study2;
import com.fenvetro.screens.StudiesModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.chartactions.AddIndicatorAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.preference_like_list.IndicatorPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.ItemRemovedListener;
import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public final class ChartSetupFragment extends PairedItemFragment implements ItemRemovedListener, Observer {

    /**
     * False until the first fill and again after onPause; it decides whether row 0 takes its
     * selection from the controller or from the current list.
     */
    private boolean initialized = false;
    SetupListAdapter adapter;
    private FragmentStackProvider chartSource;

    private StudiesModel dataSubscription;

    /**
     * Does nothing until createView has made the adapter.
     */
    private void populateList() {
        if (adapter != null) {
            ChartController controller = getApp().getChartModel();
            int chartType = controller.getChartType();
            List content1 = new ArrayList(10);
            // The first fill uses the controller's type; later fills keep the row's current
            // choice. Index 0 is bar, 1 candle and 2 line, so the controller's default type 1
            // shows candle.
            int selectedIndex = initialized? ((SingleChoicePreference)adapter.getItem(0)).getSelectedIndex(): chartType;
            SingleChoicePreference pref1 = new SingleChoicePreference(new String[] {
                    getResources().getString(R.string.chart_type_bar),
                    getResources().getString(R.string.chart_type_candle),
                    getResources().getString(R.string.chart_type_line),
            }, selectedIndex, getActivity());
            pref1.setCategory(getResources().getString(R.string.chart_type));

            content1.add(pref1);

            for (int i = 0; i < controller.getStudyCount(); i++) {
                Study2 action = controller.getStudyAt(i);
                IndicatorPreference pref2 = new IndicatorPreference(getActivity(), controller, action, i, chartSource);
                // Only the first indicator row carries the category header.
                if (i == 0) {
                    pref2.setCategory(getResources().getString(R.string.chart_indicator));
                }
                // Registering this fragment lets a removed indicator trigger onItemRemoved, which
                // rebuilds the rows.
                pref2.setOnChangedListener(this);
                content1.add(pref2);
            }

            adapter.setItems(content1);
            initialized = true;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chart_setup;
    }

    @Override
    protected final View createView (LayoutInflater inflater, ViewGroup root) {
        View ret = super.createView(inflater, root);
        // populateList waits for this adapter, so a fill requested before this point is skipped.
        adapter = new SetupListAdapter(getActivity());
        ListView list = (ListView)ret.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ChartTypeClickListener(this));
        doneCancelBar = new ItemPairView(ret.findViewById(R.id.doneCancelButtons));
        return ret;
    }

    @Override
    protected final void runAction (ActionItem op) {
        // An action can change the studies, so the rows and the options menu are refreshed
        // afterwards.
        super.runAction(op);
        populateList();
        getActivity().supportInvalidateOptionsMenu();
    }

    public final void setChartSource(FragmentStackProvider chartSource) {
        this.chartSource = chartSource;
    }

    @Override
    public final void onItemRemoved(PreferenceItem item) {
        populateList();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public final void onCreated (CacheEntry entry) {
    }

    /**
     * The wait for the model is one-shot: the observer is removed before the list is filled.
     */
    @Override
    public final void onChanged (CacheEntry entry) {
        hideLoading();
        dataSubscription.removeObserver(this);
        populateList();
    }

    @Override
    public final void onCompleted (CacheEntry entry) {
    }

    @Override
    protected final List getItems() {
        List result = new ArrayList(2);
        AddIndicatorAction ac = new AddIndicatorAction(getApp().getChartModel(), getActivity(), chartSource);
        // Count and study list are read on each call, so the action reflects the current
        // controller state.
        int count = getApp().getChartModel().getStudyCount();
        List bars = getApp().getChartModel().getBars();
        // 0xf000 when the study limit is reached or no studies are loaded
        ac.setSelectedIndex(count < 4? bars != null && bars.size() > 0? 0: 0xf000: 0xf000);
        result.add(ac);
        return result;
    }

    @Override
    public final void onUpdated (CacheEntry entry) {
    }

    private ItemPairView doneCancelBar;

    @Override
    protected final int getContentId() {
        return android.R.id.list;
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    protected final ItemPairView getComponent() {
        return doneCancelBar;
    }

    /**
     * Expects onResume to have set dataSubscription. Clearing initialized makes the next fill read
     * the chart type from the controller again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        dataSubscription.removeObserver(this);
        initialized = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The model is obtained again on every resume rather than kept across pauses.
        dataSubscription = StudiesModel.obtain(getApp().getConnection());
        if (dataSubscription.isUpToDate()) {
            populateList();
        } else {
            showLoading();
            dataSubscription.addObserver(this);
        }
    }

}
