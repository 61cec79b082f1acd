/*
 * Copies each spinner selection into OrderTypeController by decoding the position with the
 * controller's current mapper. It then passes the new type to the controller's listener if one is
 * set.
 */
package com.fenvetro.gft.android.ui.order;

import android.view.View;
import android.widget.AdapterView;

final class TypeSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final OrderTypeController controller;

    TypeSpinnerSelectionListener(OrderTypeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // Example: position 2 gives TYPE_STP in extended mode but TYPE_OCO in protect mode.
        controller.orderType = controller.currentMapper.fromCode(pos);
        if (controller.listener != null) {
            controller.listener.onOrderTypeChanged(controller.orderType);
        }
    }

    /**
     * Losing the selection leaves the last orderType in place.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
