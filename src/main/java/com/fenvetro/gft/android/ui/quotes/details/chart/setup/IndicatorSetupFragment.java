/*
 * Edits one indicator. Row 0 picks a study by localized name from ChartController.getBars, and the
 * rows after it are text fields for that study's parameters. setSourceAndIndex targets an existing
 * study slot, while setSourceAndIndicator presets a study with slot -1. On resume it fills at once
 * if the studies model is up to date, else it waits for onChanged. Picking another name in row 0
 * rebuilds the rows through IndicatorUpdater, and getItems hands the adapter and slot to
 * ChartSetupDoneAction.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvetro.account.data.Study;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyParameter;
import com.fenvetro.screens.StudiesModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.chartactions.ChartSetupDoneAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.TextPreference;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorSetupFragment extends PairedItemFragment implements Observer {



    private Study indicator;
    /**
     * Study slot being edited, or -1 when a study was preset through setSourceAndIndicator.
     */
    private int selectedIndex;
    private boolean initialized = false;
    private FragmentStackProvider chartSource;
    SetupListAdapter adapter;
    private ItemPairView doneCancelBar;

    private StudiesModel dataSubscription;

    /**
     * Needs the study list to have arrived, because indexStudies reads its size, and needs the
     * adapter from createView. Each call rebuilds the controller's name map.
     */
    final void populateList() {
        String currentChange;
        Study2 selectedStudy = null;
        ChartController model = getApp().getChartModel();
        List bars = model.getBars();
        getActivity();
        String[] items = model.indexStudies(bars);

        // After the first fill, the name chosen in row 0 wins. On the first fill for an existing
        // slot, the study at selectedIndex is used. Otherwise the preset indicator stays.
        if (initialized) {
            if (adapter != null && adapter.getCount() > 0) {
                currentChange = ((SingleChoicePreference)adapter.getItem(0)).getValueText();
            } else {
                currentChange = null;
            }
        } else if (selectedIndex >= 0) {
            Study2 chartAction = model.getStudyAt(selectedIndex);
            currentChange = chartAction == null? null: chartAction.getLocalizedName();
        } else {
            currentChange = null;
        }

        // A name missing from the map sets indicator to null, and the method then returns with the
        // rows unchanged.
        if (currentChange != null) {
            indicator = model.getStudyByName(currentChange);
        }

        if (indicator == null) {
            return;
        }

        List items1 = new ArrayList(10);

        // If the indicator's name is not in the list, row 0 shows the first entry. For example,
        // with names A, B and C and indicator B, the choice is index 1.
        int id = 0;
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            if (indicator.getLocalizedName().equals(item)) {
                id = i;
                break;
            }
        }

        SingleChoicePreference pref1 = new SingleChoicePreference(items, id, getActivity());
        pref1.setCategory(getResources().getString(R.string.chart_indicator));
        items1.add(pref1);

        // Saved values are loaded only on the first fill for an existing slot. After the user
        // picks another study, the fields are not prefilled.
        if (!initialized && selectedIndex >= 0) {
            selectedStudy = model.getStudyAt(selectedIndex);
        }

        for (int i = 0; i < indicator.getParameterCount(); i++) {
            StudyParameter study = indicator.getParameter(i);
            // parameters of type 2 are not editable here
            if (study.getType() != 2) {
                TextPreference pref2 = new TextPreference(getActivity(), study);
                // Saved values are matched by parameter position i in the full list, including
                // skipped type-2 parameters, so the positions line up.
                if (selectedStudy != null && selectedStudy.getParameterCount() > i) {
                    pref2.setText(selectedStudy.getParameter(i).getValue());
                }
                items1.add(pref2);
            }
        }

        adapter.setItems(items1);
        initialized = true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.chart_setup;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createView(inflater, container);
        adapter = new SetupListAdapter(getActivity());
        ListView list = (ListView)view.findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new IndicatorClickListener(this));
        doneCancelBar = new ItemPairView(view.findViewById(R.id.doneCancelButtons));
        return view;
    }

    /**
     * Both setters must be called before onResume and getItems, which read the source and slot.
     */
    public final void setSourceAndIndex(FragmentStackProvider source, int index) {
        this.chartSource = source;
        this.selectedIndex = index;
    }

    public final void setSourceAndIndicator (FragmentStackProvider source, Study action) {
        this.chartSource = source;
        this.indicator = action;
        this.selectedIndex = -1;
    }

    @Override
    public final void onCreated(CacheEntry entry) {
    }

    /**
     * The wait for the model is one-shot: the observer is removed before the rows are filled.
     */
    @Override
    public final void onChanged(CacheEntry entry) {
        hideLoading();
        dataSubscription.removeObserver(this);
        populateList();
    }

    @Override
    protected final List getItems() {
        List help = new ArrayList(2);
        // The done action receives the live adapter, so it sees the rows as the user left them,
        // and the slot, which is -1 for a preset study.
        help.add(new ChartSetupDoneAction(chartSource.getFragmentStack(), adapter, getApp().getChartModel(), selectedIndex));
        help.add(new BaseEditAction(chartSource.getFragmentStack()));
        return help;
    }

    @Override
    public final void onCompleted(CacheEntry entry) {
    }

    @Override
    public final void onUpdated(CacheEntry entry) {
    }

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
     * Expects onResume to have set dataSubscription. Clearing initialized makes the next fill load
     * the study from the slot again.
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
        dataSubscription = StudiesModel.obtain(getApp().getConnection());
        if (dataSubscription.isUpToDate()) {
            populateList();
        } else {
            showLoading();
            dataSubscription.addObserver(this);
        }
    }
}
