/*
 * Drives the order-type spinner, holding the selected type, the mapper that turns spinner
 * positions into types, and an optional listener. The constructor starts in extended mode.
 * setOrderState then rebuilds the adapter for extended or protect mode from the dialog state and
 * selects the position of the derived type. TypeSpinnerSelectionListener writes orderType through
 * currentMapper and notifies the listener, so the adapter and currentMapper must be switched
 * together.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.R;

public final class OrderTypeController {

    private Spinner typeSpinner;

    private final CodeMapper extMapper;

    private final CodeMapper protectMapper;

    OrderTypeListener listener;

    /**
     * orderType and currentMapper are read and written directly by TypeSpinnerSelectionListener.
     */
    OrderType orderType = OrderType.TYPE_MKT;

    CodeMapper currentMapper;

    private static ArrayAdapter createTypeAdapter(Context context, boolean stopLoss) {
        // Protect mode lists the order_types_protect labels and extended mode the order_types_ext
        // labels; the mapper in use must match the list shown.
        final ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(context, stopLoss ? R.array.order_types_protect : R.array.order_types_ext,
                        android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private CodeMapper selectMapper(boolean stopLoss) {
        return stopLoss ? protectMapper : extMapper;
    }

    public OrderTypeController(View panel) {

        final Context context = panel.getContext();

        protectMapper = new ProtectOrderTypeMapper(context);
        extMapper = new ExtOrderTypeMapper(context);
        currentMapper = selectMapper(false);

        typeSpinner = (Spinner) panel.findViewById(R.id.typeSpinner);
        typeSpinner.setAdapter(createTypeAdapter(context, false));
        typeSpinner.setOnItemSelectedListener(new TypeSpinnerSelectionListener(this));
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderState(OrderEditorState q) {
        orderType = OrderType.TYPE_MKT;
        boolean enable = true;

        TradeRecord template = q.getTemplate();

        if (template != null) {
            orderType = q.getType();
            // a stop-market template without linked orders keeps the type selectable
            if (q.isStopMarket() && template.getLmtOrderId() == 0 && template.getStopOrderId() == 0) {
                enable = false;
            }
        } else {

            // Without a template, existing order details become limit when their type is LIMIT or
            // LMTOCO and stop for any other type; with neither a template nor details, the type
            // stays market.
            Order details = q.getDetails();

            if (details != null) {
                orderType =
                        com.fenvetro.account.data.OrderType.LIMIT == details.getType() || com.fenvetro.account.data.OrderType.LMTOCO == details.getType() ? OrderType.TYPE_LMT : OrderType.TYPE_STP;
            } else {
                enable = false;
            }
        }

        currentMapper = selectMapper(q.isStopMarket());

        // The adapter is replaced before selecting, so the position is looked up in the new mode's
        // list; TYPE_OCO, for example, selects 2 in protect mode but 3 in extended mode.
        typeSpinner.setAdapter(createTypeAdapter(typeSpinner.getContext(), q.isStopMarket()));

        typeSpinner.setSelection(currentMapper.toCode(orderType));
        if (enable) {
            typeSpinner.setEnabled(false);
        }
    }

    public void setListener(OrderTypeListener d) {
        listener = d;
    }
}
