/*
 * Fills the position details screen. It reuses PositionView in its reduced form for the shared row
 * fields, hides the FPL label and value, and adds account, traded and current prices, margin,
 * option fields, ticket id, traded time and attached limit and stop prices. bindPosition stores
 * the record in the package-visible position field, which CloseOrderListener reads to pick the
 * order to open. The fragment calls setButtonsEnabled as order data changes.
 */
package com.fenvetro.gft.android.ui.trades.positions.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.OptionDetails;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.trade.OrderListAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.quotedetails.PriceFormatter;
import com.fenvetro.gft.android.subscription.InstrumentCache;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.trades.positions.PositionMarginFormatter;
import com.fenvetro.gft.android.ui.trades.positions.PositionQuantityIndex;
import com.fenvetro.gft.android.ui.trades.positions.PositionView;
import com.fenvetro.mobtr.api.Decimal;

import java.util.Date;

public final class PositionDetailsView extends ItemBinder
{

    private PositionView positionView;
    private TextView accountLabel;
    private PriceFormatter tradedPriceView;
    private PriceFormatter currentPriceView;
    private TextView marginReqView;
    private TextView tradedView;
    private TextView ticketIdView;
    private TextView strikeView;
    private TextView optionTypeView;
    private TextView expirationView;
    private View openLimitButton;
    private View openStopButton;
    private PriceFormatter attachedLmtField;
    private PriceFormatter attachedStopField;
    private TextView attachedLmtView;
    private TextView attachedStopView;
    private android.view.View.OnClickListener clickListener;
    private InstrumentCache instrumentCache;
    private PositionMarginFormatter totalsFormatter;
    /**
     * The last bound record; it stays null until the first bindPosition, and CloseOrderListener
     * reads it on click.
     */
    TradeRecord position;

    public PositionDetailsView(DealBookActivity dealbookactivity, View view, InstrumentCache instrumentcache, PositionQuantityIndex positionquantityindex)
    {
        super(dealbookactivity);
        clickListener = new CloseOrderListener(this);
        instrumentCache = instrumentcache;
        totalsFormatter = new PositionMarginFormatter(dealbookactivity, positionquantityindex);
        DetailsStyleProvider detailsstyleprovider = new DetailsStyleProvider(this);
        accountLabel = (TextView)view.findViewById(R.id.account_label_currency);
        View fpl_layout = view.findViewById(R.id.fpl_value);
        // The FPL value and label are hidden once here, and this class never shows them again.
        fpl_layout.setVisibility(View.GONE);
        View fpl_label = view.findViewById(R.id.fpl_label);
        fpl_label.setVisibility(View.GONE);
        // The byte argument picks the variant without option text or attached orders; this class
        // shows those parts in its own fields.
        positionView = new PositionView(dealbookactivity, view, (byte)0);
        tradedPriceView = new PriceFormatter((TextView)view.findViewById(R.id.pos_traded_price), detailsstyleprovider, null, null);
        currentPriceView = new PriceFormatter((TextView)view.findViewById(R.id.pos_currentPrice), detailsstyleprovider, null, null);
        marginReqView = (TextView)view.findViewById(R.id.pos_marginReq);
        tradedView = (TextView)view.findViewById(R.id.pos_traded);
        ticketIdView = (TextView)view.findViewById(R.id.pos_tickitId);
        strikeView = (TextView)view.findViewById(R.id.pos_symbol_strike);
        optionTypeView = (TextView)view.findViewById(R.id.pos_option_type);
        expirationView = (TextView)view.findViewById(R.id.pos_symbol_expiration);
        attachedLmtView = (TextView)view.findViewById(R.id.pos_attachedLmt);
        attachedStopView = (TextView)view.findViewById(R.id.pos_attachedStop);
        String empty_label = getContext().getResources().getString(R.string.empty_price);
        // Unlike the row formatters, these get their empty-price text once at construction.
        attachedLmtField = new PriceFormatter(attachedLmtView, detailsstyleprovider, null, null, empty_label);
        attachedStopField = new PriceFormatter(attachedStopView, detailsstyleprovider, null, null, empty_label);
        openLimitButton = view.findViewById(R.id.pos_open_limit);
        openLimitButton.setOnClickListener(clickListener);
        openStopButton = view.findViewById(R.id.pos_open_stop);
        openStopButton.setOnClickListener(clickListener);
    }

    private Order findOrder(int orderId)
    {
        // Id 0 means there is no linked order, so no lookup is made.
        if(orderId == 0)
            return null;
        return getApp().getOrderManager().findOrder(orderId);
    }

    private void setOrderClickable(View view, int orderid)
    {
        // A button is clickable only when its order exists and is modifiable.
        Order order = findOrder(orderid);
        if(order != null)
            view.setClickable(order.isModifiable());
        else
            view.setClickable(false);
    }

    static void openOrder(PositionDetailsView detailsView, int orderId)
    {
        // Looks up the order for this id and runs an order list action for it with the activity,
        // PositionDetailsFragment.class and a null argument.
        OrderListAction orderlistaction = new OrderListAction(detailsView.getApp().getOrderManager().findOrder(orderId), (DealBookActivity)detailsView.getContext(), PositionDetailsFragment.class);
        orderlistaction.execute(null);
    }

    public final void bindPosition(TradeRecord tradeRecord)
    {
        position = tradeRecord;
        positionView.bindPosition(tradeRecord);
        // The instrument cache is searched by the symbol's account number; when that gives null,
        // the record's own symbol is used. The label then reads as the title followed by the base
        // currency in parentheses.
        AccountState account = instrumentCache.getInstrument(tradeRecord.getSymbol().getAccountNumber());
        if(account == null)
            account = tradeRecord.getSymbol();
        accountLabel.setText((new StringBuilder()).append(Formats.formatInstrumentTitle(account)).append("(").append(account.getBaseCurrencyCode()).append(")").toString());
        int decimals = tradeRecord.getInstrument().getDecimals();
        // The traded price arrives as a long and the current price as an int; both are formatted
        // with the instrument's decimal count.
        tradedPriceView.setLongPrice(tradeRecord.getTradedPriceL(), decimals);
        currentPriceView.setPrice(tradeRecord.getCurrentPrice(), decimals, 0);
        marginReqView.setText(totalsFormatter.formatMargin(tradeRecord));
        OptionDetails optiondetails = tradeRecord.getOptionDetails();
        boolean isDetails = !OptionDetails.DEFAULT.equals(optiondetails);
        if(isDetails)
        {
            strikeView.setText(Decimal.format(optiondetails.getStrike()));
            expirationView.setText(Formats.dateFormat.format(new Date(optiondetails.getExpires())));
            optionTypeView.setText(optiondetails.getType().getName());
        } else
        {
            ((RelativeLayout)strikeView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)expirationView.getParent()).setVisibility(View.GONE);
            ((RelativeLayout)optionTypeView.getParent()).setVisibility(View.GONE);
        }
        // Only positive ticket ids are shown; 0 and negative ids hide the row.
        if(tradeRecord.getTicketId() > 0)
            ticketIdView.setText(Integer.toString(tradeRecord.getTicketId()));
        else
            ((RelativeLayout)ticketIdView.getParent()).setVisibility(View.GONE);
        // A traded time of 0 or less hides the row; other values are treated as epoch milliseconds
        // by Date.
        if(tradeRecord.getTradedTime() > 0L)
            tradedView.setText(Formats.timeDateFormat.format(new Date(tradeRecord.getTradedTime())));
        else
            ((RelativeLayout)tradedView.getParent()).setVisibility(View.GONE);
        // This equals ticket id >= 0 and linked orders enabled; for example, ticket id -1 hides
        // both buttons whatever the setting.
        boolean attachedOrdersVisible = !(tradeRecord.getTicketId() < 0 || !getApp().getSettings().isLinkedOrdersEnabled()) ;
        int visibility = attachedOrdersVisible ? View.VISIBLE : View.GONE;
        openLimitButton.setVisibility(visibility);
        openStopButton.setVisibility(visibility);
        // Attached prices and clickability are written only when the buttons are visible, so
        // hidden ones keep their earlier values.
        if(attachedOrdersVisible)
        {
            attachedLmtField.setPrice(tradeRecord.getLmtPrice(), decimals, 0);
            Order stopOrder = findOrder(tradeRecord.getStopOrderId());
            int pips = stopOrder == null ? 0 : stopOrder.getTrailingPipsFractional();
            // Nonzero trailing pips of the stop order are shown in parentheses after the stop
            // price, as in the row view.
            String pipsSuffix = Decimal.isZero(pips) ? "" : (new StringBuilder()).append("(").append(Decimal.format(pips)).append(")").toString();
            attachedStopField.setPriceWithSuffix(tradeRecord.getStopPrice(), decimals, pipsSuffix);
            // Clickability follows each linked order's modifiability, and setButtonsEnabled
            // controls the enabled state separately.
            setOrderClickable(openLimitButton, tradeRecord.getLmtOrderId());
            setOrderClickable(openStopButton, tradeRecord.getStopOrderId());
        }
    }

    @Override
    public final void bind(Object obj)
    {
        bindPosition((TradeRecord)obj);
    }

    public final void setButtonsEnabled(boolean flag)
    {
        // Only the enabled state changes here; visibility and clickability come from bindPosition.
        openLimitButton.setEnabled(flag);
        openStopButton.setEnabled(flag);
    }
}
