/*
 * Holds what the order dialog was opened with: an existing order to edit, or a template trade with
 * its type, quantity and stop-market flag, plus an instrument and a lock flag. setDetails and
 * setState reset first, so the two sources exclude each other. OrderEditor reads this state to set
 * defaults, lock fields and pick the account.
 */
package com.fenvetro.gft.android.ui.order;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TradeRecord;

public final class OrderEditorState {
    private TradeRecord trade;
    private Instrument instrument;
    private Order details;
    private OrderType type;
    private int quantity;
    private boolean locked;
    private boolean stopMarket;

    public final TradeRecord getTemplate() {
        return trade;
    }

    /**
     * Resetting first clears any template trade, type and flags left from an earlier setState.
     */
    public final void setDetails(Order details) {
        reset();
        this.details = details;
    }

    /**
     * Resetting first clears any order details left from an earlier setDetails.
     */
    public final void setState(TradeRecord trade, OrderType type, int quantity, boolean stopMarket) {
        reset();
        this.trade = trade;
        this.type = type;
        this.quantity = quantity;
        this.stopMarket = stopMarket;
    }

    public final void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    /**
     * Both setDetails and setState clear the lock, so call this after them.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final OrderType getType() {
        return this.type;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final boolean isStopMarket() {
        return this.stopMarket;
    }

    public final Order getDetails() {
        return details;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * The instrument survives a reset, and the type falls back to TYPE_MKT.
     */
    public final void reset() {
        this.trade = null;
        this.details = null;
        this.type = OrderType.TYPE_MKT;
        this.quantity = 0;
        this.stopMarket = false;
        this.locked = false;
    }

    /**
     * Priority order: the edited order's instrument, then the template trade's, then the one set
     * directly.
     */
    public final Instrument getTemplateList() {
        if (details != null) {
            return details.getInstrument();
        }
        if (trade != null) {
            return trade.getInstrument();
        }
        return instrument;
    }

    /**
     * Returns the account number from the edited order or the template trade, or 0 when neither
     * exists. OrderEditor locks the account selector only for values above 0.
     */
    public final int getExpirationId() {
        if (details != null) {
            return details.getAccount().getAccountNumber();
        }
        if (trade != null) {
            return trade.getSymbol().getAccountNumber();
        }
        return 0;
    }
}
