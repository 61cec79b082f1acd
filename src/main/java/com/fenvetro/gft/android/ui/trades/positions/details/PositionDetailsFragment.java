/*
 * Shows one position in full and builds the list of actions for it. setPosition must run before
 * the view is created, because createView binds the stored record at once. onResume subscribes to
 * the positions model and the order manager and refreshes the record through the positions
 * adapter, and onPause unsubscribes. Each positions update rebinds the view; after a close action
 * it also either shows the returned error or navigates back. Every rebind invalidates the options
 * menu, and getItems builds the actions from closability, ticket id and settings.
 */
package com.fenvetro.gft.android.ui.trades.positions.details;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.screens.PositionsModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.action.trade.position.CloseByPositionAction;
import com.fenvetro.gft.android.action.trade.position.ClosePositionAction;
import com.fenvetro.gft.android.action.trade.position.ProtectPositionAction;
import com.fenvetro.gft.android.action.trade.position.ReversePositionAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.gft.android.ui.trades.orders.OrdersDataManager;
import com.fenvetro.gft.android.ui.trades.positions.PositionQuantityIndex;
import com.fenvetro.gft.android.ui.trades.positions.PositionsAdapter;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public class PositionDetailsFragment extends GenericFragment
    implements Observer
{

    private OrdersDataManager dataSource;
    private PositionsModel positionData;
    private PositionsAdapter positionSource;
    /**
     * Set when a close action runs, and cleared by the next positions update, which then reports
     * that close's outcome.
     */
    private boolean closePending;
    private PositionDetailsView detailsView;
    private TradeRecord position;
    /**
     * Quantity index shared with the details view's margin formatter and refreshed from each
     * positions snapshot.
     */
    private PositionQuantityIndex summaryState;
    /**
     * True when the ticket id is zero or positive; protect, close-by and reverse are offered only
     * then.
     */
    private boolean isLong;

    public PositionDetailsFragment()
    {
        closePending = false;
        summaryState = new PositionQuantityIndex();
    }

    /**
     * Needs detailsView, so it is only usable once createView has run. Invalidating the menu makes
     * the actions follow the new record.
     */
    private void applyPosition(TradeRecord tradeRecord)
    {
        position = tradeRecord;
        isLong = tradeRecord.getTicketId() >= 0;
        detailsView.bindPosition(tradeRecord);
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    protected final int getContentId()
    {
        return 0;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.position_details_fragment;
    }

    @Override
    protected final int getProgressId()
    {
        return 0;
    }

    @Override
    protected final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        View baseView = super.createView(layoutinflater, viewgroup);
        detailsView = new PositionDetailsView((DealBookActivity)getActivity(), baseView, getApp().getCache(), summaryState);
        // Binds the record given to setPosition; a null record would throw here when its ticket id
        // is read.
        applyPosition(position);
        return baseView;
    }

    public final void setPosition(TradeRecord tradeRecord, PositionsAdapter positionsadapter)
    {
        position = tradeRecord;
        // Leaves detailsView alone, so this can run before the view exists.
        isLong = tradeRecord.getTicketId() >= 0;
        positionSource = positionsadapter;
    }

    @Override
    protected final void runAction(ActionItem action2)
    {
        // Only the close action is tracked; other actions leave closePending unchanged.
        if(action2 instanceof ClosePositionAction)
            closePending = true;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        dataSource = getApp().getOrderManager();
    }

    @Override
    public final void onCreated(CacheEntry cacheentry)
    {
    }

    @Override
    public final void onChanged(CacheEntry cacheentry)
    {
        // Changed order data re-enables the order buttons, while onCompleted disables them.
        if(cacheentry instanceof OrdersModel)
            detailsView.setButtonsEnabled(true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removes exactly the two registrations made in onResume.
        positionData.removeObserver(this);
        dataSource.removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The model is obtained again on each resume from the current connection, so the observer
        // is registered on the current instance.
        positionData = PositionsModel.obtain(getApp().getConnection());
        positionData.addObserver(this);
        dataSource.addListener(this);
        // Without an adapter or up-to-date data, the record from setPosition stays bound as is.
        if(positionSource != null && positionData.isUpToDate())
        {
            TradeRecord tradeRecord = positionSource.findPosition(position);
            summaryState.updateFromSnapshot(positionData.notifyChange());
            // A null result from findPosition leaves the previous binding in place.
            if(tradeRecord != null)
                applyPosition(tradeRecord);
        }
    }

    @Override
    protected final List getItems()
    {
        // At most three actions are ever added, because close-by needs a ticket id above 0 and
        // reverse needs exactly 0.
        ArrayList arraylist = new ArrayList(4);
        ClosePositionAction closeAction = new ClosePositionAction(((DealBookActivity)getActivity()).getFragmentStack(), getApp(), position);
        // Protect is built only for isLong positions missing a limit or a stop order (id 0). With
        // both present it is null and never added.
        ProtectPositionAction protectAction = isLong && (position.getLmtOrderId() == 0 || position.getStopOrderId() == 0) ? new ProtectPositionAction((DealBookActivity)getActivity(), getApp(), position) : null;
        // Non-closable positions and instruments that Formats.isFuture accepts get no actions, so
        // the list can be empty.
        if(position.isClosable() && !Formats.isFuture(position.getInstrument()))
        {
            arraylist.add(closeAction);
            if(protectAction != null)
                arraylist.add(protectAction);
            // Close-by needs !isSbCfdOption, a ticket id above 0, modify permission and at least
            // one opposite position. It reads positionSource, which setPosition must have
            // supplied.
            if(!position.isSbCfdOption() && isLong && position.getTicketId() > 0 && getApp().getSettings().isModifyAllowed() && positionSource.findOpposite(position).size() > 0)
                arraylist.add(new CloseByPositionAction((DealBookActivity)getActivity(), getApp(), position, positionSource));
            // Reverse is offered only when the ticket id is exactly 0.
            if(isLong && position.getTicketId() == 0)
                arraylist.add(new ReversePositionAction((DealBookActivity)getActivity(), getApp(), position));
        }
        return arraylist;
    }

    @Override
    public final void onCompleted(CacheEntry cacheentry)
    {
        if(cacheentry instanceof OrdersModel)
            detailsView.setButtonsEnabled(false);
    }

    @Override
    public final void onUpdated(CacheEntry cacheentry)
    {
        if(cacheentry instanceof PositionsModel)
        {
            if(closePending)
            {
                closePending = false;
                // An empty error string counts as success and navigates back. Otherwise the error
                // is logged and shown in a dialog that can only be closed with OK.
                String error = positionData.notifyChange().getError();
                if(error.length() > 0)
                {
                    Log.i("GFT-DATA", (new StringBuilder()).append("Can't close position: ").append(error).toString());
                    (new AlertDialog.Builder(getActivity())).setTitle(R.string.error).setMessage(error).setPositiveButton(android.R.string.ok, null).setCancelable(false).show();
                } else
                {
                    ((DealBookActivity)getActivity()).getFragmentStack().navigateBack();
                }
            }
            // After the close outcome is handled, the record is still looked up and rebound; a
            // null lookup leaves the view as it was.
            TradeRecord tradeRecord = positionSource == null ? null : positionSource.findPosition(position);
            summaryState.updateFromSnapshot(positionData.notifyChange());
            if(tradeRecord != null)
            {
                applyPosition(tradeRecord);
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }
}
