/*
 * Positions list view that creates one PositionsAdapter on first use and returns that same
 * instance from later createAdapter calls. When the header is selected, it runs a
 * PositionListAction for the selected TradeRecord with that adapter and the hosting activity,
 * which must be a DealBookActivity.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.trade.PositionListAction;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.gft.android.ui.generic.list.GenericListView;

public class PositionsListView extends GenericListView {

    private PositionsAdapter adapter;

    public PositionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final String getHeaderName() {
        return "positions_header";
    }

    @Override
    protected final GenericListAdapter createAdapter() {
        PositionsAdapter result;
        // Reusing the adapter keeps its aggregate flag across createAdapter calls.
        if (adapter == null) {
            adapter = new PositionsAdapter(getContext());
            result = adapter;
        } else {
            result = adapter;
        }
        return result;
    }

    @Override
    protected final void setHeader(Object selected) {
        // The adapter field is set only in createAdapter, and the selected item must be a
        // TradeRecord.
        new PositionListAction((TradeRecord)selected, adapter, (DealBookActivity)getContext()).execute(null);
    }

}
