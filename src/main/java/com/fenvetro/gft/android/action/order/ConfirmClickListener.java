/*
 * Handles the confirmation dialog for a market order. Only the positive button sends the stored
 * request, through SubmitOrderAction.sendOrder together with the follow-up task. Any other button
 * just closes the dialog, so neither the send nor the task happens.
 */
package com.fenvetro.gft.android.action.order;

import android.content.DialogInterface;

import com.fenvetro.account.data.OrderEditRequest;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SubmitOrderAction owner;
    final OrderEditRequest order;
    final Runnable callback;

    ConfirmClickListener(SubmitOrderAction owner, OrderEditRequest order, Runnable callback) {
        this.owner = owner;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.sendOrder(order, callback);
                break;
        }
    }
}
