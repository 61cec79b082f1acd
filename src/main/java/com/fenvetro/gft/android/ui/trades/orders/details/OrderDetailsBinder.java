/*
 * Fills an order details layout for one Order: an OrderItemHolder binds the shared order fields,
 * and this binder fills the id, expiry, trade time, OCO, parent, option and linked-position rows
 * it finds in the constructor. The ordersSelected flag is fixed at construction and chooses which
 * set of rows is used. bindOrder can run again on the same views when the order updates. For that
 * reason every conditional row is explicitly set to VISIBLE or GONE on each call rather than only
 * hidden.
 */
package com.fenvetro.gft.android.ui.trades.orders.details;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetro.account.data.OptionDetails;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.trades.orders.OrderItemHolder;
import com.fenvetro.mobtr.api.Decimal;

import java.util.Date;

/**
 * Fills the order details view. Rows that do not apply are hidden by setting their parent to GONE.
 * The linked-position row, and in the active view the OCO, parent and option rows, are also
 * switched back to visible here.
 */
public final class OrderDetailsBinder extends ItemBinder {

    private OrderItemHolder holder;
    private TextView orderIdView;
    private TextView expirationView;
    private TextView timeOfTradeView;
    private TextView ocoIdView;
    private TextView parentIdView;
    private TextView symbolExpirationView;
    private TextView symbolStrikeView;
    private TextView optionTypeView;
    private TextView linkedPosView;
    /**
     * True selects the active-orders layout, and false selects the filled-orders layout.
     */
    private boolean ordersSelected;

    public OrderDetailsBinder(Context context, View view, boolean ordersSelected) {
        super(context);
        this.ordersSelected = ordersSelected;
        holder = new OrderItemHolder(context, view, ordersSelected, true);
        orderIdView = (TextView)view.findViewById(R.id.order_orderId);
        expirationView = (TextView)view.findViewById(R.id.order_expiration);
        timeOfTradeView = (TextView)view.findViewById(R.id.order_timeOfTrade);
        ocoIdView = (TextView)view.findViewById(R.id.order_ocoId);
        parentIdView = (TextView)view.findViewById(R.id.order_parentId);
        symbolExpirationView = (TextView)view.findViewById(R.id.order_symbol_expiration);
        symbolStrikeView = (TextView)view.findViewById(R.id.order_symbol_strike);
        optionTypeView = (TextView)view.findViewById(R.id.order_option_type);
        linkedPosView = (TextView)view.findViewById(R.id.linked_pos_id);
    }

    public final void bindOrder(Order order) {
        holder.bindOrder(order);

        // The order counts as linked only when its linked ticket id is positive and the
        // linked-orders setting is on. A linked order shows the linked-position row and, in the
        // active view, hides the parent-id row.
        boolean linkedOrder = order.getLinkedTicketId() > 0 &&
                getApp().getSettings().isLinkedOrdersEnabled();

        TimeInForce type = order.getExpireId();
        // TimeInForce.DEFAULT displays the gtc string. Any other value appends its code directly
        // to the good_until string, and no separator is added here.
        String exp = TimeInForce.DEFAULT.equals(type) ?
                getContext().getString(R.string.gtc) :
                getContext().getString(R.string.good_until) + type.getCode();

        expirationView.setText(exp);

        orderIdView.setText(Integer.toString(order.getOrderId()));

        // This branch handles the filled-orders view: the trade time is shown and the OCO, parent
        // and option rows are always hidden.
        if (!ordersSelected) {
            long time = order.getFilledTime();
            // A non-positive filled time leaves the text untouched, so a reused view keeps
            // whatever it showed before.
            if (time > 0) {
                Date d = new Date(time);
                timeOfTradeView.setText(Formats.timeDateFormat.format(d));
            }

            ((RelativeLayout)ocoIdView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)parentIdView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)symbolExpirationView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)symbolStrikeView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)optionTypeView.getParent()).setVisibility(View.GONE);
        } else {
            ((RelativeLayout)timeOfTradeView.getParent()).setVisibility(View.GONE);

            int id = order.getOcoId();
            // An OCO id of 0 or less hides the row, so a rebind after the id drops to 0 removes a
            // row that an earlier bind had shown.
            if (id > 0) {
                ocoIdView.setText(Integer.toString(id));
                ((RelativeLayout)ocoIdView.getParent()).setVisibility(View.VISIBLE);
            } else {
                final View v = (RelativeLayout)ocoIdView.getParent();
                v.setVisibility(View.GONE);
            }

            int parentId = order.getParentId();
            // The parent row needs a positive parent id on an unlinked order. For example,
            // parentId 17 on a linked order still hides the row.
            if (!linkedOrder && parentId > 0) {
                parentIdView.setText(Integer.toString(parentId));
                ((RelativeLayout)parentIdView.getParent()).setVisibility(View.VISIBLE);
            } else {
                final View v = (RelativeLayout)parentIdView.getParent();
                v.setVisibility(View.GONE);
            }

            OptionDetails od = order.getOptionDetails();
            // Any details that differ from OptionDetails.DEFAULT make the order an option, and the
            // type, strike and expiry rows are all shown together.
            boolean isOption = !OptionDetails.DEFAULT.equals(od);

            if (isOption) {
                optionTypeView.setText(od.getType().getName());
                ((RelativeLayout)optionTypeView.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout)symbolStrikeView.getParent()).setVisibility(View.VISIBLE);
                ((RelativeLayout)symbolExpirationView.getParent()).setVisibility(View.VISIBLE);
                symbolStrikeView.setText(Decimal.format(od.getStrike()));
                // getExpires is passed to Date as epoch milliseconds and shown with the date-only
                // format.
                symbolExpirationView.setText(Formats.dateFormat.format(new Date(od.getExpires())));
            } else {
                final View v = (RelativeLayout)optionTypeView.getParent();
                v.setVisibility(View.GONE);
                ((RelativeLayout)symbolStrikeView.getParent()).setVisibility(View.GONE);
                ((RelativeLayout)symbolExpirationView.getParent()).setVisibility(View.GONE);
            }
        }

        // The parent is cast to View rather than RelativeLayout, and this row is updated in both
        // the active and filled views.
        final View v = (View)linkedPosView.getParent();
        v.setVisibility(linkedOrder ? View.VISIBLE : View.GONE);

        if (linkedOrder) {
            linkedPosView.setText(Integer.toString(order.getLinkedTicketId()));
        }
    }

    @Override
    public void bind(Object item) {
        // Entry point for generic binding, and the item must be an Order or the cast throws.
        bindOrder((Order)item);
    }

}
