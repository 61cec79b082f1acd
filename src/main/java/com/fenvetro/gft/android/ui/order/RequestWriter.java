package com.fenvetro.gft.android.ui.order;

import com.fenvetro.account.data.OrderEditRequest;

/**
 * Writes form state into an edit request, returning an error string id or 0.
 */
public interface RequestWriter {
    int writeToRequest(OrderEditRequest request);

    String describe(OrderEditRequest request);
}
