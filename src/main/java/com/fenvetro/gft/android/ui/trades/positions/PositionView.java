/*
 * Fills one position row: symbol, a buy or sell label, the absolute volume, optional strike and
 * option type with expiry, floating profit/loss coloured by its sign, and attached limit and stop
 * prices when linked orders are enabled. The constructor looks up every child view and resource
 * once, and bindPosition only writes into them, so a row can be rebound to another record. The
 * byte constructor clears withExpiration, which drops the option text and keeps the attached-order
 * container hidden; the details screen uses that form.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.OptionDetails;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.quotedetails.PriceFormatter;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;

import java.util.Date;

public final class PositionView extends ItemBinder
{

    private TextView symbolText;
    private TextView expirationText;
    private TextView typeText;
    private TextView amountText;
    private TextView priceText;
    private View attachedContainer;
    private PriceFormatter attachedLmt;
    private PriceFormatter attachedStop;
    private int downColor;
    private int upColor;
    private String buyLabel;
    private String sellLabel;
    /**
     * When false, option details are left out of the amount, the expiry is cleared, and the
     * attached container is hidden regardless of settings.
     */
    private boolean withExpiration;

    public PositionView(Context context, View view)
    {
        super(context);
        withExpiration = true;
        symbolText = (TextView)view.findViewById(R.id.quoteSymbolText);
        expirationText = (TextView)view.findViewById(R.id.optionExpiration);
        typeText = (TextView)view.findViewById(R.id.posType);
        amountText = (TextView)view.findViewById(R.id.posAmount);
        priceText = (TextView)view.findViewById(R.id.orderPrice);
        downColor = context.getResources().getColor(R.color.quotes_down);
        upColor = context.getResources().getColor(R.color.quotes_up);
        buyLabel = context.getResources().getString(R.string.buy);
        sellLabel = context.getResources().getString(R.string.sell);
        AttachedStyleProvider attachedstyleprovider = new AttachedStyleProvider(this);
        attachedContainer = view.findViewById(R.id.attachedContainer);
        // Both attached formatters share one style provider and differ only in the prefix string
        // shown before the price.
        attachedLmt = new PriceFormatter((TextView)attachedContainer.findViewById(R.id.attachedLmt), attachedstyleprovider, context.getResources().getString(R.string.attached_lmt_prefix), null);
        attachedStop = new PriceFormatter((TextView)attachedContainer.findViewById(R.id.attachedStop), attachedstyleprovider, context.getResources().getString(R.string.attached_stp_prefix), null);
    }

    // Variant without option details in the amount and without attached orders.
    public PositionView(Context context, View view, byte byte0)
    {
        this(context, view);
        withExpiration = false;
    }

    public final void bindPosition(TradeRecord tradeRecord)
    {
        long volume = tradeRecord.getVolume();
        // The non-short-circuit & still evaluates both sides. Attached orders show only when the
        // setting is on and this is the full row variant.
        boolean attachedOrdersVisible = getApp().getSettings().isLinkedOrdersEnabled() & withExpiration;
        symbolText.setText(tradeRecord.getInstrument().getSymbol());
        // The sign of the volume picks the label: positive is buy, zero or negative is sell. The
        // amount is then shown without sign, so a volume of -5 shows the sell label with 5.
        typeText.setText(volume > 0L ? buyLabel : sellLabel);
        String volume_text = Formats.volumeFormat.format(Math.abs(volume));
        OptionDetails optiondetails = tradeRecord.getOptionDetails();
        // For non-default option details the amount becomes volume, strike and type name separated
        // by single spaces. Otherwise the expiry text is cleared so a rebound row keeps no old
        // date.
        if(withExpiration && !OptionDetails.DEFAULT.equals(optiondetails))
        {
            volume_text = (new StringBuilder()).append(volume_text).append(" ").append(Decimal.format(optiondetails.getStrike())).append(" ").append(optiondetails.getType().getName()).toString();
            expirationText.setText(Formats.dateFormat.format(new Date(optiondetails.getExpires())));
        } else
        {
            expirationText.setText("");
        }
        amountText.setText(volume_text);
        // black when the FPL is zero
        int price_color = -16777216;
        if(tradeRecord.getFpl() > 0)
            price_color = upColor;
        else
        if(tradeRecord.getFpl() < 0)
            price_color = downColor;
        // The FPL is decoded from its compact form only for display, while the colour is chosen
        // from the raw value's sign.
        priceText.setText(Formats.priceFormat.format(CompactNumber.decode(tradeRecord.getFpl())));
        priceText.setTextColor(price_color);
        // Visibility is written on every bind, so a rebound row hides the container when the
        // conditions no longer hold.
        attachedContainer.setVisibility(attachedOrdersVisible ? View.VISIBLE : View.GONE);
        if(attachedOrdersVisible)
        {
            // A negative ticket id selects the na text and passes 0 for both attached prices. The
            // empty text is set before each price so it matches the current record.
            boolean manual_trade = tradeRecord.getTicketId() < 0;
            int empty_price = manual_trade ? R.string.na_price : R.string.empty_price;
            String empty_price_str = getContext().getString(empty_price);
            attachedLmt.setEmptyText(empty_price_str);
            attachedStop.setEmptyText(empty_price_str);
            int decimals = tradeRecord.getInstrument().getDecimals();
            attachedLmt.setPrice(manual_trade ? 0 : tradeRecord.getLmtPrice(), decimals, 0);
            int stopOrderId = tradeRecord.getStopOrderId();
            // A stop order id of 0 skips the lookup. A found stop order's nonzero trailing pips
            // become a suffix in parentheses after the stop price, and zero pips give no suffix.
            Order stopOrder = stopOrderId == 0 ? null : getApp().getOrderManager().findOrder(stopOrderId);
            int pips = stopOrder == null ? 0 : stopOrder.getTrailingPipsFractional();
            String pipsSuffix = Decimal.isZero(pips) ? "" : (new StringBuilder()).append("(").append(Decimal.format(pips)).append(")").toString();
            attachedStop.setPriceWithSuffix(manual_trade ? 0 : tradeRecord.getStopPrice(), decimals, pipsSuffix);
        }
    }

    @Override
    public final void bind(Object obj)
    {
        // The object must be a TradeRecord, or the cast throws.
        bindPosition((TradeRecord)obj);
    }
}
