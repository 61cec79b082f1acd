/*
 * Shows one order's details with edit and cancel actions, and keeps the display current while the
 * fragment is resumed. setOrderParams must be called before the view is created, because
 * createView and getItems read the order, the mode flag and the target class. On resume the
 * fragment obtains the orders and order-editor models and observes both, and it rebinds at once if
 * the orders model is already up to date; on pause it stops observing both. An orders-model update
 * re-finds the order by id and rebinds it. An editor-model update that follows a cancel action
 * either navigates back or shows an error dialog.
 */
package com.fenvetro.gft.android.ui.trades.orders.details;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.account.data.Order;
import com.fenvetro.screens.OrderEditorModel;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.action.trade.order.CancelOrderAction;
import com.fenvetro.gft.android.action.trade.order.EditOrderAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public final class OrderDetailsFragment extends GenericFragment implements Observer {

    private boolean ordersSelected = false;
    private Order order;
    private OrdersModel ordersModel;
    private OrderEditorModel editorModel;
    private CancelOrderAction cancelAction;
    private EditOrderAction editAction;
    private boolean cancelRequested = false;
    private OrderDetailsBinder detailsBinder;
    private Class targetClass;

    /**
     * Searches the list that matches the mode (getOrders for active, getFilled otherwise) for
     * this.order's id. A null result means the order is gone, and callers then keep the last
     * binding.
     */
    private Order findCurrentOrder() {
        Order current, order = null;
        final MarshalList list = ordersSelected ? ordersModel.notifyChange().getOrders() : ordersModel.notifyChange().getFilled();
        for (Object o : list) {
            current = (Order)o;
            if (current.getOrderId() == this.order.getOrderId()) {
                order = current;
                break;
            }
        }
        return order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_details_fragment;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View v = super.createView(inflater, container);
        // onResume and onUpdated both call detailsBinder, so they depend on this method having run
        // first.
        detailsBinder = new OrderDetailsBinder(getActivity(), v, ordersSelected);
        detailsBinder.bindOrder(order);
        return v;
    }

    @Override
    protected int getContentId() {
        return 0;
    }

    @Override
    protected int getProgressId() {
        return 0;
    }

    public final void setOrderParams(Order order, boolean ordersSelected, Class targetClass) {
        this.order = order;
        this.ordersSelected = ordersSelected;
        this.targetClass = targetClass;
    }

    @Override
    protected final void runAction(ActionItem action) {
        // This method only sets the flag, so that the next editor-model update is read as the
        // outcome of the cancel.
        if (action instanceof CancelOrderAction) {
            cancelRequested = true;
        }
    }

    @Override
    protected final List getItems() {
        List l = new ArrayList(3);

        // Both actions are built on every call even when they are not listed, so editAction always
        // receives targetClass.
        editAction = new EditOrderAction(((DealBookActivity) getActivity()), getApp(), order);
        cancelAction = new CancelOrderAction(((DealBookActivity)getActivity()).getFragmentStack(), getApp(), order);

        // Edit and cancel are offered together, and only for modifiable orders whose instrument
        // Formats.isFuture rejects. Any other order gets an empty action list.
        if (order.isModifiable() && !Formats.isFuture(order.getInstrument())) {
            l.add(editAction);
            l.add(cancelAction);
        }

        editAction.setTargetClass(targetClass);

        return l;
    }

    @Override
    public final void onUpdated(CacheEntry task) {
        if (task instanceof OrdersModel) {
            Order o = findCurrentOrder();
            if (o != null) {
                detailsBinder.bindOrder(o);
                // Rebuilds the options menu so that the action items match the refreshed order.
                getActivity().supportInvalidateOptionsMenu();
            }
        } else if (task instanceof OrderEditorModel) {
            // Editor updates that arrive without a pending cancel are ignored. The flag is cleared
            // first so that a single response is handled once.
            if (cancelRequested) {
                cancelRequested = false;
                final OrderEditorModel oem = editorModel;
                if (oem.notifyChange().isSuccessful()) {
                    ((DealBookActivity)getActivity()).getFragmentStack().navigateBack();
                } else {
                    String msg = oem.notifyChange().getError();
                    Log.i("APP-DATA", "Can't cancel order: " + msg);
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.error)
                            .setMessage(msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }

    @Override
    public final void onCreated(CacheEntry task) {
    }

    @Override
    public final void onChanged(CacheEntry task) {
    }

    @Override
    public final void onCompleted(CacheEntry task) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both registrations are removed, and onResume obtains the models again and re-adds this
        // fragment.
        ordersModel.removeObserver(this);
        editorModel.removeObserver(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ordersModel = OrdersModel.obtain(getApp().getConnection());
        ordersModel.addObserver(this);
        editorModel = OrderEditorModel.obtain(getApp().getConnection());
        editorModel.addObserver(this);
        // When the model is not yet up to date, the display is left as it is until a later
        // onUpdated rebinds it.
        if (ordersModel.isUpToDate()) {
            Order o = findCurrentOrder();
            if (o != null) {
                detailsBinder.bindOrder(o);
            }
        }
    }

}
