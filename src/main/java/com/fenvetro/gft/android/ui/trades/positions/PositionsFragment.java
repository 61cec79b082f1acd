/*
 * Positions screen. createView finds the list, the empty-text view and the aggregate checkbox, and
 * wires the checkbox to AggregateCheckListener. While resumed, the fragment observes AccountsModel
 * and redraws the list adapter when accounts update. PositionsModel callbacks and the model's
 * up-to-date state switch the loading display. The visibility of the aggregate switch comes from a
 * stored preference, and the checkbox is forced off whenever the switch is hidden.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.PositionsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.List;

/**
 * Positions fragment
 */
public class PositionsFragment extends HeaderListFragment implements Observer {

    /**
     * Package-private so that AggregateCheckListener can reach the adapter, and null until
     * createView runs.
     */
    ListView listView;
    private View emptyView;
    private CompoundButton aggregateCheck;
    private View aggregateContainer;
    private boolean aggregateEnabled;

    @Override
    protected final int getLayoutId() {
        return R.layout.positions_fragment;
    }

    @Override
    protected final int getContentId() {
        return R.id.positionsLoadingViewId;
    }

    @Override
    protected final int getProgressId() {
        return R.id.positionsProgress;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = super.createView(inflater, container);

        listView = (ListView) v.findViewById(R.id.positionsList);

        emptyView = v.findViewById(R.id.positions_empty_text);

        aggregateContainer = v.findViewById(R.id.aggrPositionsContainer);
        aggregateCheck = (CompoundButton)aggregateContainer.findViewById(R.id.aggrPosCheck);

        aggregateCheck.setOnCheckedChangeListener(new AggregateCheckListener(this));

        return v;
    }

    @Override
    protected final List getItems() {
        return null;
    }

    @Override
    protected final int getListViewId() {
        return R.id.positionsList;
    }


    @Override
    public final void onUpdated(CacheEntry task) {
        if (task instanceof AccountsModel) {
            if (listView != null) {
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onError() {
        // Both views are null until createView runs, so earlier calls change nothing.
        if (listView != null && emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRetry() {
        if (listView != null && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreated(CacheEntry task) {}

    @Override
    public final void onChanged(CacheEntry task) {
        // onChanged hides the loading display for positions and onCompleted shows it.
        if (task instanceof PositionsModel) {
            hideLoading();
        }
    }

    @Override
    public final void onCompleted(CacheEntry task) {
        if (task instanceof PositionsModel) {
            showLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AccountsModel.obtain(getApp().getConnection()).removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountsModel.obtain(getApp().getConnection()).addObserver(this);

        final PositionsModel pdp = PositionsModel.obtain(getApp().getConnection());
        if (listView != null) {
            // A stored preference wins, and the settings value is used only when the key is
            // absent.
            aggregateEnabled = getApp().getSettings().getPrefs()
                    .getBoolean("aggregate.positions.switch.enabled", getApp().getSettings().isAggregatePositionsEnabled());
            aggregateContainer.setVisibility(aggregateEnabled ? View.VISIBLE : View.GONE);
            // setChecked(false) triggers AggregateCheckListener only when the box was checked,
            // which returns the adapter to per-record rows.
            if (!aggregateEnabled) {
                aggregateCheck.setChecked(false);
            }

            if (pdp.isUpToDate()) {
                hideLoading();
            } else {
                showLoading();
            }
        }
    }

}
