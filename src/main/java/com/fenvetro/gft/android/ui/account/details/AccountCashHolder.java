/*
 * Binds an account's cash figures into a details layout. updateAccount, also reached through bind,
 * decodes each exact CompactNumber value, caps it with clamp and formats it with priceFormat; the
 * margin percentage uses volumeFormat instead. The unrealized and floating values are coloured by
 * their comparison with 1L: the up colour when above, the down colour when below and black when
 * equal. The deposit button is visible only when the settings enable deposit funds, and it opens
 * the deposit link through DepositClickListener.
 */
package com.fenvetro.gft.android.ui.account.details;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.CompactNumber;

public final class AccountCashHolder extends ItemBinder {
    /**
     * Upper cap for money amounts: anything at or above 100000000 is shown as 100000000.
     */
    private final int amountScale = 100000000;
    /**
     * Upper cap of 10000 for the margin percentage, applied before the "%" suffix is added.
     */
    private final int percentScale = 10000;
    private TextView cashText;
    private TextView cashTitle;
    private TextView availableEquityText;
    private TextView totalEquityText;
    private TextView unrealizedPlText;
    private TextView floatingPlText;
    private TextView marginReqText;
    private TextView marginText;
    /**
     * Both colours are read from resources once in the constructor and reused for every update.
     */
    private int downColor;
    private int upColor;
    private Button depositButton;

    public AccountCashHolder(Context context, View view) {
        super(context);
        this.cashText = (TextView) view.findViewById(R.id.cash_text);
        this.cashTitle = (TextView) view.findViewById(R.id.cash_title);
        this.availableEquityText = (TextView) view.findViewById(R.id.available_equity_text);
        this.totalEquityText = (TextView) view.findViewById(R.id.total_equity_text);
        this.unrealizedPlText = (TextView) view.findViewById(R.id.unrelealized_pl_text);
        this.floatingPlText = (TextView) view.findViewById(R.id.floating_pl_text);
        this.marginReqText = (TextView) view.findViewById(R.id.margin_req_text);
        this.marginText = (TextView) view.findViewById(R.id.margin_text);
        this.depositButton = (Button) view.findViewById(R.id.btnDeposit);
        depositButton.setOnClickListener(new DepositClickListener(this));
        depositButton.setVisibility(getApp().getSettings().isDepositFundsEnabled() ? View.VISIBLE : View.GONE);
        downColor = context.getResources().getColor(R.color.quotes_down);
        upColor = context.getResources().getColor(R.color.quotes_up);
    }

    /**
     * Caps only from above. clamp(250000000.0, 100000000) gives 100000000, while clamp(-5.0,
     * 100000000) stays -5.0. NaN compares false and passes through unchanged.
     */
    private static double clamp(double value, int maxValue) {
        return value >= maxValue ? maxValue : value;
    }

    public final void updateAccount(AccountState account) {
        cashTitle.setText(getContext().getString(R.string.acc_cash) + "(" + account.getBaseCurrencyCode() + ")");
        cashText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getCashExact()), amountScale)));
        availableEquityText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getAvlEquityExact()), amountScale)));
        totalEquityText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getTotalEquityExact()), amountScale)));

        // This local shadows the upColor field, which is why the field is read as this.upColor
        // below.
        int upColor;

        // CompactNumber.compare against 1L chooses the colour; the same three-way choice is
        // repeated for the floating value.
        if (CompactNumber.compare(account.getUpl(), 1L) > 0) {
            upColor = this.upColor;
        } else if (CompactNumber.compare(account.getUpl(), 1L) < 0) {
            upColor = this.downColor;
        } else {
            upColor = Color.BLACK;
        }

        unrealizedPlText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getUpl()), amountScale)));
        unrealizedPlText.setTextColor(upColor);
        int fpColor;
        if (CompactNumber.compare(account.getFpl(), 1L) > 0) {
            fpColor = this.upColor;
        } else if (CompactNumber.compare(account.getFpl(), 1L) < 0) {
            fpColor = this.downColor;
        } else {
            fpColor = Color.BLACK;
        }

        floatingPlText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getFpl()), amountScale)));
        floatingPlText.setTextColor(fpColor);

        marginReqText.setText(Formats.priceFormat.format(clamp(CompactNumber.decode(account.getMrgReqExact()), amountScale)));

        // A NaN percentage is shown as the na string. Any other value is capped at 10000,
        // formatted with volumeFormat and given a "%" suffix.
        final double mrgPercent = CompactNumber.decode(account.getMrgPercentExact());
        marginText.setText(Double.isNaN(mrgPercent) ? getContext().getString(R.string.na) : Formats.volumeFormat.format(clamp(mrgPercent, percentScale)) + "%");
    }

    @Override
    public final void bind(Object item) {
        final AccountState account = (AccountState) item;
        updateAccount(account);
    }
}
