/*
 * Submits the order form. execute fills a fresh OrderEditRequest from the RequestWriter, hides the
 * keyboard, and then either sends at once or first shows a confirmation dialog whose listener
 * calls sendOrder. sendOrder builds a message on the OrderEditorModel obtained for the app
 * connection. It labels the message as an issue when the shared dialog state holds no order
 * details, and as a modify of that order otherwise. Unlike the parent classes, this execute does
 * not navigate back itself.
 */
package com.fenvetro.gft.android.action.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderEditorType;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.screens.OrderEditorModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.ui.order.RequestWriter;

public final class SubmitOrderAction extends DoneEditAction {

    private RequestWriter orderForm;
    private DealBookApplication app;

    public SubmitOrderAction(FragmentStack host, RequestWriter orderForm, DealBookApplication app) {
        super(host);
        this.orderForm = orderForm;
        this.app = app;
    }

    @Override
    public final int getTitleResId() {
        return R.string.order_editor_submit;
    }

    /**
     * Executes this action by executing {@link RequestWriter#writeToRequest} and sending the filled request to server.
     *
     * @param aTaskAfterExecution tasks to run after execution
     * @return <code>true</code> on success, <code>false</code> on order request failure.
     * @throws NullPointerException if {@link com.fenvetro.gft.android.DealBookApplication#getDialogState() dialogState} is null.
     */
    @Override
    public final boolean execute(final Runnable aTaskAfterExecution) {
        OrderEditRequest order = new OrderEditRequest();
        try {
            int errorResult = orderForm.writeToRequest(order);
            // Any nonzero result, or any exception while filling the request, aborts before the
            // keyboard is hidden or anything is sent.
            if (errorResult != 0) {
                return false;
            }
        } catch (Exception e) {
            Log.i("GFT-DATA", "Error filling order request", e);
            return false;
        }

        hideKeyboard();

        // Only SINGLE orders whose parent type is MARKET need confirmation. execute returns true
        // as soon as the dialog is shown, before the user answers; choosing cancel drops the
        // request.
        if (order.getType().equals(OrderEditorType.SINGLE)
                && order.getParentType().equals(OrderType.MARKET)) {
            DialogInterface.OnClickListener confirmClickListener
                    = new ConfirmClickListener(this, order, aTaskAfterExecution);
            String description = orderForm.describe(order);
            new AlertDialog.Builder(host.getCurrent().getActivity())
                    .setTitle(R.string.order_editor_confirmation)
                    .setMessage(description)
                    .setPositiveButton(R.string.order_editor_submit, confirmClickListener)
                    .setNegativeButton(R.string.quotes_edit_cancel, confirmClickListener)
                    .show();
        } else {
            sendOrder(order, aTaskAfterExecution);
        }

        return true;
    }

    final void sendOrder(final OrderEditRequest order, final Runnable aTaskAfterExecution) {
        OrderEditorModel model = OrderEditorModel.obtain(app.getConnection());
        OrderMessage message = model.needsNotify();
        // Null details mean no existing order is being edited. In that case the request takes its
        // protect ticket id from the dialog state's quantity; otherwise it carries the existing
        // order's id.
        Order modifiedOrder = app.getDialogState().getDetails();
        if (modifiedOrder == null) {
            message.setLabel("issue");
            order.setProtectTicketId(app.getDialogState().getQuantity());
        } else {
            message.setLabel("modify");
            order.setOrderId(modifiedOrder.getOrderId());
        }
        message.setOrder(order);
        // Alternate the dummy value between "a" and "b" on every send
        message.setDummy(message.getDummy().equals("a") ? "b" : "a");
        // The follow-up task runs right after the message is handed to the model, without waiting
        // for any reply.
        model.applyResponse(message);
        Log.i("GFT-DATA", "Sending order: " + message.toString());
        if (aTaskAfterExecution != null) {
            aTaskAfterExecution.run();
        }
    }
}
