/*
 * Binds one leg of an order form (parent, stop or limit) to its views: a price field, a direction
 * spinner and, for contingent legs, an enabling checkbox. Quotes arrive through bind or setOrder,
 * and refreshPrice fills the price from the subclass's computePrice until the price locks.
 * Direction changes from the spinner or onToggled go through updateDirection, which resets offset
 * and lock, recomputes and notifies the listener. writeToRequest later copies direction and typed
 * price into the request fields chosen by the leg type.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.CompactNumber;

public abstract class LegEditor extends ItemBinder implements ToggleListener, RequestWriter {
    protected EditText priceField;
    protected Spinner directionSpinner;
    protected CheckBox typeCheckBox;
    protected View legView;
    protected LegType legType;
    /**
     * True for a contingent leg with an enabling checkbox; it also decides labels and when the
     * price locks.
     */
    protected boolean checkable;
    private ToggleListener listener;
    protected OrderEditorState legModel;
    protected Quote order = null;
    /**
     * True means sell; it selects the Sell setters in writeToRequest and spinner position 1.
     */
    protected boolean direction = false;
    /**
     * Once true, refreshPrice stops overwriting the price field, so a typed or loaded price
     * survives later quotes.
     */
    protected boolean priceLocked = false;
    protected long offset;

    public LegEditor(Context context, View legView, LegType legType, boolean checkable, OrderEditorState legModel) {
        super(context);
        this.legView = legView;
        this.legType = legType;
        this.checkable = checkable;
        this.legModel = legModel;

        TextView labelView = (TextView) this.legView.findViewById(R.id.legLabel);
        TextView typeView = null;
        if (checkable) {
            typeCheckBox = (CheckBox) this.legView.findViewById(R.id.legTypeCheck);
            typeCheckBox.setEnabled(true);
            typeView = typeCheckBox;
        } else {
            typeView = (TextView) this.legView.findViewById(R.id.legTypeText);
        }
        int labelText = 0;
        // Parent legs always get a label; contingent ones get one only when checkable, otherwise
        // the label is blanked.
        switch (legType) {
            case PARENT:
                labelText = R.string.order_editor_parent_order;
                break;
            case CONT1:
                if (checkable)
                    labelText = R.string.order_editor_cont1;
                break;
            case CONT2:
                if (checkable)
                    labelText = R.string.order_editor_cont2;
                break;
        }
        if (labelView != null)
            if (labelText != 0) {
                labelView.setText(labelText);
            } else {
                labelView.setText("");
            }
        int typeText = getTypeLabelId();
        if (typeView != null)
            if (typeText != 0) {
                typeView.setText(typeText);
                typeView.setVisibility(View.VISIBLE);
            }

        // Subclass setupFields runs here, before setupControls and before the subclass constructor
        // body.
        setupFields();
        setupControls();
    }

    protected abstract int getTypeLabelId();

    private void applyOrder(Quote order2) {
        order = order2;
        refreshPrice();
    }

    protected final int scalePrice(int price) {
        // Multiplies by 10 once per digit the bid's scale exceeds the instrument's decimals, e.g.
        // scale 5 and 4 decimals turn 25 into 250; if k is zero or negative the price is
        // unchanged.
        int k = CompactNumber.scaleOf(order.getBid()) - order.getInstrument().getDecimals();
        for (int i = 0; i < k; i++) {
            price *= 10;
        }
        return price;
    }

    @Override
    public int writeToRequest(OrderEditRequest request) {
        int errorResId = 0;
        // A shown but unchecked leg writes nothing and reports no error.
        if (typeCheckBox != null && typeCheckBox.isShown() && !typeCheckBox.isChecked())
            return errorResId;

        if (priceField != null)
            try {
                boolean sell = direction;
                // readPrice throws NumberFormatException on unparsable text, which becomes an
                // error string id below; 0 means success.
                long price = readPrice();
                switch (legType) {
                    case PARENT:
                        request.setParentDirectionSell(sell);
                        request.setParentPriceL(price);
                        break;
                    case CONT1:
                        request.setStopDirectionSell(sell);
                        request.setStopPriceL(price);
                        break;
                    case CONT2:
                        request.setLimitDirectionSell(sell);
                        request.setLimitPriceL(price);
                        break;
                }
            } catch (NumberFormatException e) {
                errorResId = R.string.order_editor_wrong_price_format;
            }
        return errorResId;
    }

    public final void setOffset(long offset2) {
        offset = offset2;
        refreshPrice();
    }

    public final void setOrder(Quote order) {
        applyOrder(order);
    }

    public final void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void bind(Object data) {
        applyOrder((Quote) data);
    }

    protected abstract long computePrice();

    @Override
    public final void onToggled(boolean checked) {
        updateDirection(!checked, true);
    }

    protected final void updateDirection(boolean sell, boolean spinner) {
        // Runs when the direction changes or when forced by the spinner flag; the listener
        // callback fired by setSelection then finds the direction unchanged and stops.
        if (sell != direction || spinner) {
            direction = sell;
            legModel.setLocked(sell);
            // Unlocks the price and clears the offset so the recomputed price follows the new
            // side.
            priceLocked = false;
            offset = 0;
            if (order != null)
                applyOrder(order);
            if (spinner)
                directionSpinner.setSelection(sell ? 1 : 0);
            if (listener != null)
                listener.onToggled(sell);
        }
    }

    protected void setupFields() {
    }

    @Override
    public final String describe(OrderEditRequest request) {
        return null;
    }

    public final void setupControls() {
        priceField = (EditText) legView.findViewById(R.id.priceEdit);
        directionSpinner = (Spinner) legView.findViewById(R.id.directionSpinner);
        if (directionSpinner != null) {
            ArrayAdapter<CharSequence> adapter =
                    ArrayAdapter.createFromResource(
                            legView.getContext(), R.array.order_directions, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            directionSpinner.setAdapter(adapter);
            directionSpinner.setOnItemSelectedListener(new DirectionSpinnerListener(this));
        }

        Order order = legModel.getDetails();
        TradeRecord pos = legModel.getTemplate();
        if (order != null) {
            // An existing order fixes price and direction: the spinner is disabled and the price
            // locked.
            priceField.setText(CompactNumber.format(order.getPriceL()));
            updateDirection(order.isSell(), true);
            directionSpinner.setEnabled(false);
            priceLocked = true;
        } else if (pos != null) {
            // With a position template the direction is sell when the volume is positive, and the
            // spinner is disabled.
            updateDirection(pos.getVolume() > 0, true);
            directionSpinner.setEnabled(false);
        }
    }

    protected final void refreshPrice() {
        if (isPriceEditable()) {
            if (priceField != null)
                priceField.setText(CompactNumber.format(computePrice()));
            // A checkable leg with zero offset stays unlocked so each new quote refreshes it;
            // otherwise the first computed price sticks.
            if (!checkable || offset != 0)
                priceLocked = true;
        }
    }

    public final long readPrice() {
        // Encodes the typed decimal using the ask's scale for both scale arguments.
        double p = Double.parseDouble(priceField.getText().toString());
        int scale = CompactNumber.scaleOf(order.getAsk());
        return CompactNumber.encodeScaled(p, scale, scale);
    }

    protected boolean isPriceEditable() {
        // Subclasses may widen this; TrailingLegEditor also recomputes while trailing is checked.
        return !priceLocked;
    }
}
