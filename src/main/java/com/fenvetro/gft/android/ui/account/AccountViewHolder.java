/*
 * Fills one account list row. The title shows the display label with the base currency code in
 * parentheses. The cash line shows the decoded exact cash amount formatted with priceFormat. The
 * additional label is shown only when it differs from the display label.
 */
package com.fenvetro.gft.android.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.CompactNumber;

public final class AccountViewHolder extends ItemBinder {
    private TextView titleText;
    private TextView cashText;
    private TextView labelText;

    public AccountViewHolder(Context context, View row) {
        super(context);
        this.titleText = (TextView) row.findViewById(R.id.account_title_text);
        this.cashText = (TextView) row.findViewById(R.id.account_cash_text);
        labelText = (TextView) row.findViewById(R.id.account_label_text);

    }


    @Override
    public final void bind(Object item) {

        final AccountState account = (AccountState) item;
        // A null item leaves the row's views with whatever text and visibility they held before.
        if (account != null) {
            final String accountName = account.getDisplayLabel();
            StringBuilder titleBuilder = new StringBuilder(accountName);
            // For a label "Main" and currency "USD" the title becomes "Main (USD)".
            titleBuilder.append(" (").append(account.getBaseCurrencyCode()).append(')');
            titleText.setText(titleBuilder);

            String lab = account.getAccountAdditionalLabel();
            labelText.setText(account.getAccountAdditionalLabel());

            // Hiding the label when it equals the display label avoids showing the same text
            // twice.
            if (accountName.equals(lab)) {
                labelText.setVisibility(View.GONE);
            } else {
                labelText.setVisibility(View.VISIBLE);
            }

            cashText.setText(Formats.priceFormat.format(CompactNumber.decode(account.getCashExact())));
        }

    }
}
