/*
 * Builds and drives the order entry form. showEditorForType inflates the layout for the chosen
 * OrderType into editorFrame and fills sections with leg editors. It then rebinds the quantity,
 * lot size and expiration views and reapplies the current quote and account limits. The small
 * listener classes send spinner, check box, account and type events back into applyTemplate,
 * showParentLegForType, showEditorForType and setOrder. templates, selectedTemplate (set by
 * applyTemplate) and order must all be set before writeToRequest, which reads each of them.
 */
package com.fenvetro.gft.android.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderEditorType;
import com.fenvetro.account.data.OrderParams;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.format.filter.StepInputFilter;
import com.fenvetro.gft.android.ui.component.selector.SelectorButton;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.MarshalList;

/**
 * Order editor that builds the leg editors for the selected order type
 * and writes the entered data into an {@link OrderEditRequest}.
 * See {@link #showEditorForType(OrderType)} for the layouts of the different types.
 */
public final class OrderEditor extends ItemBinder implements RequestWriter {
    /**
     * The latest quote, kept so that each rebuilt layout and each toggled leg can be refilled
     * through setOrder. UpdateListener reads it directly.
     */
    Quote order;

    private ExpirationAdapter expirationAdapter;
    /**
     * Leg editors by slot: 0 is the parent leg, and 1 and 2 are the contingent legs. An unused
     * slot is null, and the loops over slots skip nulls.
     */
    LegEditor[] sections = new LegEditor[3];
    /**
     * Account limits and expiration times supplied through bind or setTemplates. While this is
     * null, showEditorForType skips all template handling.
     */
    private OrderParams templates;

    ViewGroup editorFrame;
    protected Spinner expirationSpinner;
    protected View contentView;
    CodeMapper sectionFactory;

    private CheckBox ocoCheck;
    private InstrumentLimits selectedTemplate;
    /**
     * Holds the account number of the last applied limits, so a rebuilt layout picks the same
     * account again; 0 means none has been applied yet.
     */
    private int selectedExpirationId = 0;
    private EditText lotsQtyEdit;

    private Spinner legTypeSpinner;

    private OrderTypeController typeSelector;

    private SelectorButton accountSelector;

    private TextView lotSizeText;

    private AccountSelectorAdapter accountSelectorAdapter;

    /**
     * The first layout is built at once from the selector's current type. templates and order are
     * still null at that point, so only the leg editors and view bindings are set up.
     */
    public OrderEditor(Context ctx, View layout) {
        super(ctx);
        editorFrame = (ViewGroup) layout.findViewById(R.id.editorFrame);
        typeSelector = new OrderTypeController(layout);
        typeSelector.setListener(new TypeChangeListener(this));
        sectionFactory = new ExtOrderTypeMapper(ctx);
        accountSelector = (SelectorButton) layout.findViewById(R.id.account_selector);
        expirationAdapter = new ExpirationAdapter(this);
        showEditorForType(typeSelector.getOrderType());
    }

    /**
     * Finds the leg check box inside one contingent leg container and attaches the listener. One
     * OcoCheckListener serves both legs.
     */
    private static CheckBox bindLegCheck(View v, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox check = (CheckBox) (v.findViewById(R.id.legTypeCheck));
        check.setOnCheckedChangeListener(listener);
        return check;
    }

    /**
     * The message is a string resource id; leg editors return such ids from writeToRequest.
     */
    private void showError(int error) {
        new AlertDialog.Builder(editorFrame.getContext())
            .setTitle(R.string.error)
            .setMessage(error)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }

    /**
     * Applies one account's limits: it caps the quantity field, fills in a default quantity, locks
     * the field for template or linked orders and shows the lot size.
     */
    void applyTemplate(InstrumentLimits limits) {
        selectedTemplate = limits;
        // The account number is stored so showEditorForType can find this account again after the
        // order type changes.
        selectedExpirationId = selectedTemplate.getAccount().getAccountNumber();
        if (selectedTemplate != null) {
            // Quantity input is filtered by a StepInputFilter built from 1, the account's maximum
            // deal size and 1.
            InputFilter filter = new StepInputFilter(1, selectedTemplate.getMaxDealSizeInQuantity(), 1);
            lotsQtyEdit.setFilters(new InputFilter[]{filter});
            OrderEditorState desc = getApp().getDialogState();
            TradeRecord template = desc.getTemplate();
            // sm is true only for a template trade whose dialog type is TYPE_MKT; that trade's
            // volume is doubled below.
            boolean sm = template != null && desc.getType() == OrderType.TYPE_MKT;

            Order details = desc.getDetails();
            InstrumentLimits templates = selectedTemplate;

            // A minimum of 0 becomes 1, and a non-positive maximum means no cap, so the clamps
            // below work for any limits.
            int min = templates.getMinDealSizeInQuantity();
            if (min == 0) {
                min = 1;
            }
            int max = templates.getMaxDealSizeInQuantity();
            if (max <= 0) {
                max = Integer.MAX_VALUE;
            }
            long volume = 0;
            // The default comes from the order being edited, or else from the template trade,
            // whose volume is made positive. Example: template volume -25000 with sm gives 50000;
            // with a lot size of 10000 that is 5 lots, and a max of 3 cuts it to 3.
            if (template != null || details != null) {
                Instrument instrument = details != null ? details.getInstrument() : template.getInstrument();
                if (details == null) {
                    volume = Math.abs(template.getVolume() * (sm ? 2 : 1));
                } else {
                    volume = details.getVolume();
                }
                int quantity;
                // Spot bonds are counted in raw volume; other instruments are counted in lots of
                // getSize().
                if (!Formats.isSpotBond(instrument)) {
                    quantity = (int)(volume / templates.getSize());
                } else {
                    quantity = (int) volume;
                }
                if (quantity > max) {
                    quantity = max;
                }
                // A quantity below the minimum is discarded and the minimum remains the default;
                // for example, 0 lots with min 1 shows 1.
                if (quantity >= min) {
                    min = quantity;
                }
            }
            lotsQtyEdit.setText("" + min);
            // Starting from a template, or editing an order that has a linked ticket, disables the
            // quantity field. Nothing here enables it again, but each layout built by
            // showEditorForType brings a fresh field.
            if (template == null) {
                Order linked = getApp().getDialogState().getDetails();
                boolean hasLinks = linked != null && linked.getLinkedTicketId() != 0;
                if (hasLinks) {
                    lotsQtyEdit.setEnabled(false);
                }
            } else {
                lotsQtyEdit.setEnabled(false);
            }

            // The label reads "x" plus the formatted lot size. For spot bonds it is made
            // INVISIBLE, which keeps its space in the layout.
            if (!Formats.isSpotBond(selectedTemplate.getInstrument())) {
                lotSizeText.setVisibility(View.VISIBLE);
                lotSizeText.setText("x" + Formats.volumeFormat.format(selectedTemplate.getSize()));
            } else {
                lotSizeText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces the whole editor content for the given type, then rebinds the shared views and
     * reapplies the quote, account and expirations. Every type change therefore starts from fresh
     * views.
     */
    void showEditorForType(OrderType type) {
        editorFrame.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(editorFrame.getContext());
        View layout = null;
        OrderEditorState desc = getApp().getDialogState();
        switch (type) {
        // Market has one parent leg, whose direction is set from the dialog state's lock flag.
        case TYPE_MKT:
            layout = inflater.inflate(R.layout.order_editor_mkt, null);
            sections[0] = new MarketSection(layout.getContext(), layout, LegType.PARENT, desc);
            sections[0].updateDirection(desc.isLocked(), true);
            sections[1] = null;
            sections[2] = null;
            break;
        // Limit and stop use the same layout and differ only in the leg editor class.
        case TYPE_LMT:
            layout = inflater.inflate(R.layout.order_editor_stoplimit, null);
            sections[0] = new StopLimitSection(layout.getContext(), layout, LegType.PARENT, false, desc);
            sections[1] = null;
            sections[2] = null;
            break;
        case TYPE_STP:
            layout = inflater.inflate(R.layout.order_editor_stoplimit, null);
            sections[0] = new TrailingLegEditor(layout.getContext(), layout, LegType.PARENT, false, desc);
            sections[1] = null;
            sections[2] = null;
            break;
        // OCO has no parent leg; its two legs take slots 1 and 2 inside the cont1 and cont2
        // containers.
        case TYPE_OCO:
            layout = inflater.inflate(R.layout.order_editor_oco, null);
            sections[0] = null;
            sections[1] = new TrailingLegEditor(layout.getContext(), layout.findViewById(R.id.cont1), LegType.CONT1, false, desc);
            sections[2] = new StopLimitSection(layout.getContext(), layout.findViewById(R.id.cont2), LegType.CONT2, false, desc);
            break;
        // PNC does not assign slot 0 here. The leg type spinner's listener calls
        // showParentLegForType, which builds the parent leg inside R.id.parent.
        case TYPE_PNC:
            layout = inflater.inflate(R.layout.order_editor_pnc, null);
            legTypeSpinner = (Spinner)layout.findViewById(R.id.legType);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(layout.getContext(), R.array.order_types, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            legTypeSpinner.setAdapter(adapter);
            legTypeSpinner.setOnItemSelectedListener(new LegTypeSelectedListener(this));

            View cont1 = layout.findViewById(R.id.cont1);
            View cont2 = layout.findViewById(R.id.cont2);
            // The OCO box and the leg boxes are cross-wired: checking OCO checks both legs, and
            // unchecking either leg clears OCO.
            ocoCheck = (CheckBox) layout.findViewById(R.id.ocoCheck);
            OcoCheckListener leg1check = new OcoCheckListener(this, ocoCheck);
            CheckBox oco1 = bindLegCheck(cont1, leg1check);
            CheckBox oco2 = bindLegCheck(cont2, leg1check);
            ocoCheck.setOnCheckedChangeListener(new LegCheckListener(this, oco1, oco2));

            // Here both legs are built with the contingent flag set to true. UpdateListener
            // refills them from the quote when they toggle.
            TrailingLegEditor sect1 = new TrailingLegEditor(layout.getContext(), cont1, LegType.CONT1, true, desc);
            StopLimitSection sect2 = new StopLimitSection(layout.getContext(), cont2, LegType.CONT2, true, desc);
            UpdateListener updateListener = new UpdateListener(this);
            sect1.setListener(updateListener);
            sect2.setListener(updateListener);
            sections[1] = sect1;
            sections[2] = sect2;
            break;
        default:
            break;
        }
        editorFrame.addView(layout);
        // run bindings
        lotsQtyEdit = (EditText) editorFrame.findViewById(R.id.lotsQtyEdit);
        // These lookups run on the new content. A view missing from the layout gives null, which
        // is why expirationSpinner is null-checked.
        lotSizeText = (TextView) editorFrame.findViewById(R.id.lotSizeText);
        contentView = editorFrame.findViewById(R.id.expirationLine);
        expirationSpinner = (Spinner) editorFrame.findViewById(R.id.expirationSpinner);
        if (expirationSpinner != null) {
            expirationSpinner.setAdapter(expirationAdapter);
        }
        // New leg editors receive the current quote, and contingent legs receive the parent's
        // price as their offset.
        if (order != null) {
            setOrder(order);
        }
        // The first limits entry is used unless one matches the previously applied account number.
        // Example: for accounts 101 and 202 with selectedExpirationId 202, the second entry is
        // picked.
        if (templates != null) {
            MarshalList accountLimits = templates.getParamsList();
            if (accountLimits.size() != 0) {
                InstrumentLimits limit = (InstrumentLimits) accountLimits.get(0);
                if (selectedExpirationId != 0) {
                    for (int i = 0; i < accountLimits.size(); i++) {
                        InstrumentLimits limits = (InstrumentLimits) accountLimits.get(i);
                        if (selectedExpirationId == limits.getAccount().getAccountNumber()) {
                            limit = limits;
                            break;
                        }
                    }
                }
                applyTemplate(limit);
                // An empty list is copied and given one default TimeInForce so the spinner has an
                // entry to show; the spinner is then disabled.
                MarshalList expirationList = templates.getExpirationTimesList();
                if (expirationAdapter != null) {
                    boolean noTimes = expirationList.size() == 0;
                    if (noTimes) {
                        expirationList = (MarshalList) expirationList.copyOnWrite();
                        expirationList.add(new TimeInForce());
                    }
                    expirationAdapter.setExpirationTimes(expirationList);
                    expirationAdapter.notifyDataSetChanged();
                    if (expirationSpinner != null) {
                        expirationSpinner.setEnabled(!noTimes);
                    }
                    // The expiration line is hidden while an existing order is being edited, so
                    // writeToRequest sends no expiry in that case.
                    if (getApp().getDialogState().getDetails() != null) {
                        contentView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Builds the PNC parent leg in R.id.parent for the type picked in the leg type spinner. Market
     * hides the expiration line, while limit and stop show it. Any other type leaves slot 0 as it
     * was.
     */
    void showParentLegForType(OrderType type) {
        OrderEditorState desc = getApp().getDialogState();
        switch (type) {
            case TYPE_MKT:
                contentView.setVisibility(View.GONE);
                sections[0] = new MarketSection(editorFrame.getContext(), editorFrame.findViewById(R.id.parent),
                    LegType.PARENT, desc);
                break;
            case TYPE_LMT:
                contentView.setVisibility(View.VISIBLE);
                sections[0] = new StopLimitSection(editorFrame.getContext(), editorFrame.findViewById(R.id.parent),
                    LegType.PARENT, false, desc);
                break;
            case TYPE_STP:
                contentView.setVisibility(View.VISIBLE);
                sections[0] = new TrailingLegEditor(editorFrame.getContext(), editorFrame.findViewById(R.id.parent),
                    LegType.PARENT, false, desc);
                break;
            default:
                break;
        }
        // applyoffset
        if (order != null) {
            // Refilling all legs lets the contingent legs take their offset from the new parent's
            // price.
            setOrder(order);
        }
        // The parent's toggle is forwarded to both contingent legs. One immediate call with false
        // brings them in line with the new parent.
        final ToggleListener updateListener = new SectionsUpdateListener(this);
        sections[0].setListener(updateListener);
        updateListener.onToggled(false);
    }

    /**
     * Copies the instrument, order id, account, editor type, quantity and expiry into the request,
     * then lets each leg add its own fields. Returns 0 on success, or the error id of the first
     * failing leg, which is also shown in a dialog.
     */
    @Override
    public final int writeToRequest(OrderEditRequest request) {
        request.setInstrument(order.getInstrument());
        request.setOrderId(templates.getTemplate().getOrderId());
        request.setAccount(selectedTemplate.getAccount());
        OrderEditorType type = OrderEditorType.SINGLE;
        OrderType orderType = typeSelector.getOrderType();
        // check legs creation
        if (orderType == OrderType.TYPE_OCO) {
            type = OrderEditorType.OCO;
            request.markContingentOco();
        } else if (orderType == OrderType.TYPE_PNC) {
            type = OrderEditorType.PNC;
            if (ocoCheck.isChecked()) {
                request.markContingentOco();
            }
        }
        request.setType(type);
        try {
            // The quantity is rounded down to the step, then raised to at least max(1, min), and
            // any corrected value is written back to the field. Example: 17 with step 5 gives 15;
            // 3 with step 5 gives 0, which a min of 1 raises to 1.
            int quantity = Integer.parseInt(lotsQtyEdit.getText().toString());
            // let's check that the quantity satisfies step requirement
            int step = selectedTemplate.getQuantityStep();
            if (step > 1) {
                int newValue = (quantity / step) * step;
                lotsQtyEdit.setText("" + newValue);
                quantity = newValue;
            }
            int min = Math.max(1, selectedTemplate.getMinDealSizeInQuantity());
            if (quantity < min) {
                quantity = min;
                lotsQtyEdit.setText("" + quantity);
            }
            request.setQuantity(quantity);
        } catch (NumberFormatException e) {
            // Non-numeric or empty input shows an error and then throws IllegalStateException, so
            // callers must handle an exception as well as error codes.
            showError(R.string.order_editor_wrong_int_field);
            throw new IllegalStateException(e);
        }

        // isShown is false when the expiration line is GONE. showParentLegForType does this for a
        // market parent and showEditorForType for an edited order, so no expiry is sent in those
        // cases.
        if ( expirationSpinner != null &&  expirationSpinner.isShown())  {
            request.setExpireId((TimeInForce) expirationSpinner.getSelectedItem());
        }

        // Legs write in slot order, parent first. The first nonzero error stops the loop, and
        // later legs are not written.
        for (int i = 0; i < sections.length; i++) {
            LegEditor section = sections[i];
            if (section != null) {
                int error = section.writeToRequest(request);
                if (error != 0) {
                    showError(error);
                    return error;
                }
            }
        }
        return 0;
    }

    /**
     * The layout is not rebuilt here; refresh or a type change builds it again using these
     * templates.
     */
    public final void setTemplates(OrderParams temp) {
        this.templates = temp;
        setupAccountSelector();
    }

    /**
     * Hands the quote to every leg. The parent's price, read back after its update, becomes the
     * offset for the contingent legs. With no parent, as in OCO, or with an unparseable parent
     * price, offset stays 0 and setOffset is not called.
     */
    public final void setOrder(Quote order) {
        this.order = order;
        long offset = 0;
        for (int i = 0; i < sections.length; i++) {
            LegEditor section = sections[i];
            if (section != null) {
                section.setOrder(order);
                if (i == 0) {
                    try {
                        offset = sections[0].readPrice();
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                } else if (offset != 0) {
                    section.setOffset(offset);
                }
            }
        }
    }

    @Override
    public final void bind(Object item) {
        // The cast fails for any item that is not an OrderParams.
        setTemplates((OrderParams) item);
    }

    @Override
    public final String describe(OrderEditRequest request) {
        // Produces a one-line confirmation: direction, symbol, amount, "@" and price. For market
        // parents, the market label replaces the price. The amount is lots times lot size except
        // for spot bonds; for example, 3 lots of 10000 gives 30000.
        final StringBuilder sb = new StringBuilder();
        String price = CompactNumber.format(request.getParentPriceL());
        if (request.getParentType().equals(com.fenvetro.account.data.OrderType.MARKET)) {
            price = getContext().getResources().getString(R.string.order_editor_confirmation_market);
        }
        int id = request.getParentDirectionSell() ? R.string.sell : R.string.buy;
        String direction = getContext().getResources().getString(id);

        long amount = request.getQuantityUnused();
        if (!Formats.isSpotBond(request.getInstrument())) {
            amount *= selectedTemplate.getSize();
        }

        sb.append(direction).append(" ").append(request.getInstrument().getSymbol()).append(" ")
            .append(Formats.volumeFormat.format(amount)).append("@").append(price);
        return sb.toString();
    }

    public final void refresh() {
        // The type selector is updated from the dialog state before the rebuild, so the new layout
        // matches the current state.
        typeSelector.setOrderState(getApp().getDialogState());
        showEditorForType(typeSelector.getOrderType());
    }

    private void setupAccountSelector() {
        // A new adapter is built on each call over the templates' limits list.
        accountSelectorAdapter = new AccountSelectorAdapter(this, accountSelector.getContext());
        MarshalList accounts =  templates.getParamsList();
        accountSelectorAdapter.setAccounts(accounts);

        accountSelector.setAdapter(accountSelectorAdapter);
        accountSelector.setListener(new AccountSelectedListener(this));
        // When the dialog state names an account (an edited order or a template trade), that
        // account is preselected and the selector is disabled. If no entry matches, the selector
        // stays enabled.
        int expirationId = getApp().getDialogState().getExpirationId();
        if (expirationId > 0) {
            for ( int index = 0; index < accounts.size(); index ++ ) {
                InstrumentLimits limit = (InstrumentLimits) accounts.get(index);
                if (limit.getAccount().getAccountNumber() == expirationId) {
                    accountSelector.setSelectedItem(limit);
                    accountSelector.setEnabled(false);
                    break;
                }
            }
        }
    }
}
