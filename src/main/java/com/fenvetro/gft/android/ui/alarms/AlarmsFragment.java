/*
 * Hosts two alarm lists in tabs. createView finds the tab buttons and frames, and marks one list
 * as active and the other as triggered. It attaches a loading callback with each frame's empty
 * view to each list's adapter, and wires the tab buttons to listeners that swap frames and update
 * currentTab. onCreate primes the connection's AlarmsModel with its request, and onResume
 * reapplies the tab stored in currentTab.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetro.account.data.AlarmsRequest;
import com.fenvetro.screens.AlarmsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlarmsFragment extends GenericFragment {
    /**
     * These frames are package-private because the tab click listeners check their visibility
     * before switching.
     */
    View activeFrame;
    View triggeredFrame;
    private Button activeTab;
    private Button triggeredTab;

    /**
     * Kept only in the fragment instance, not in the saved state Bundle; it defaults to the active
     * tab.
     */
    AlarmsTab currentTab = AlarmsTab.ACTIVE;

    /**
     * Each tab method shows one frame, hides the other and moves the selected state to match, so
     * exactly one tab is visible.
     */
    final void showTriggeredTab() {
        triggeredFrame.setVisibility(View.VISIBLE);
        triggeredTab.setSelected(true);
        activeFrame.setVisibility(View.GONE);
        activeTab.setSelected(false);
    }

    final void showActiveTab() {
        activeFrame.setVisibility(View.VISIBLE);
        activeTab.setSelected(true);
        triggeredFrame.setVisibility(View.GONE);
        triggeredTab.setSelected(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.alarms_fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup root) {

        View view = super.createView(inflater, root);

        activeTab = (Button) view.findViewById(R.id.alarmsTabActive);
        triggeredTab = (Button) view.findViewById(R.id.alarmsTabTriggered);
        activeFrame = view.findViewById(R.id.alarmsActiveFrame);
        triggeredFrame = view.findViewById(R.id.alarmsTriggeredFrame);

        AlarmListView activeList = (AlarmListView) activeFrame.findViewById(R.id.alarmsListActive);
        activeList.setTriggered(false);
        AlarmListView triggeredList = (AlarmListView) view.findViewById(R.id.alarmsListTriggered);
        triggeredList.setTriggered(true);

        // Both frames use the same id for their empty view, so each one is searched within its own
        // frame.
        View emptyActive = activeFrame.findViewById(R.id.alarmsEmpty);
        View emptyTriggered = triggeredFrame.findViewById(R.id.alarmsEmpty);

        GenericListAdapter activeAdapter = (GenericListAdapter) activeList.getAdapter();
        activeAdapter.setListener(new ActiveAlarmsCallback(this, activeList, emptyActive));

        GenericListAdapter triggeredAdapter = (GenericListAdapter) triggeredList.getAdapter();
        triggeredAdapter.setListener(new TriggeredAlarmsCallback(this, triggeredList, emptyTriggered));

        activeTab.setOnClickListener(new ActiveTabClickListener(this));

        triggeredTab.setOnClickListener(new TriggeredTabClickListener(this));

        return view;
    }

    @Override
    protected final List getItems() {
        return new ArrayList(0);
    }

    @Override
    protected final int getContentId() {
        return R.id.alarmsListFrame;
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AlarmsModel task = AlarmsModel.obtain(getApp().getConnection());
        // The request view gets its dummy field set to "a" and is applied to the model; nothing
        // else from the task is kept here.
        AlarmsRequest view = task.getView();
        view.setDummy("a");
        task.applyResponse(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // activeFrame stays null until createView has run, so tab restoration is skipped while
        // there is no view.
        if (activeFrame != null) {
            if (currentTab.equals(AlarmsTab.ACTIVE)) {
                showActiveTab();
            } else {
                showTriggeredTab();
            }
        }
    }
}
