/*
 * Handles clicks on the limit and stop buttons of the position details screen, opening the order
 * linked to the currently bound position; the clicked view's id decides which order.
 */
package com.fenvetro.gft.android.ui.trades.positions.details;

import android.view.View;

import com.fenvetro.gft.android.R;

final class CloseOrderListener implements android.view.View.OnClickListener
{

    final PositionDetailsView detailsView;

    CloseOrderListener(PositionDetailsView positiondetailsview)
    {
        detailsView = positiondetailsview;
    }

    @Override
    public final void onClick(View view)
    {
        // Every view other than the limit button opens the stop order; the details view attaches
        // this listener to just those two buttons.
        if(view.getId() == R.id.pos_open_limit)
        {
            PositionDetailsView.openOrder(detailsView, detailsView.position.getLmtOrderId());
        } else
        {
            PositionDetailsView.openOrder(detailsView, detailsView.position.getStopOrderId());
        }
    }
}
