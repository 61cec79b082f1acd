/*
 * Binds the account header above the positions list: the title carries the base currency, and the
 * FPL is looked up in the app cache by account number and formatted with CompactNumber.
 * setPosition fades the header background and the currency text using one alpha value. setItem
 * ignores anything that is not an AccountState, while bind casts without checking.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.HeaderBinder;
import com.fenvetro.mobtr.api.CompactNumber;

/**
 * Account info header view holder
 */
public final class PositionHeaderView extends ItemBinder implements HeaderBinder {

    private TextView currencyView;
    private TextView fplView;
    private View headerView;

    public PositionHeaderView(Context c, View root) {
        super(c);
        headerView = root.findViewById(R.id.positions_header);
        currencyView = (TextView)headerView.findViewById(R.id.account_label_currency);
        fplView = (TextView)headerView.findViewById(R.id.fpl_value);
    }

    @Override
    public final void setPosition(int pos) {
        final Drawable background = headerView.getBackground();
        // pos is used directly as the Drawable alpha, whose range is 0 (transparent) to 255
        // (opaque).
        background.setAlpha(pos);
        headerView.setBackgroundDrawable(background);
        headerView.invalidate();

        // Keeps the default text colour's RGB and replaces only its alpha, so repeated calls do
        // not compound the fade.
        int color = currencyView.getTextColors().getDefaultColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        currencyView.setTextColor(Color.argb(pos, r, g, b));
    }

    private void bindPosition(AccountState item) {
        // A null item leaves the previous text in place.
        if (item != null) {
            currencyView.setText(Formats.formatInstrumentTitle(item) + "(" + item.getBaseCurrencyCode() + ")");
            AccountState state = getApp().getCache().getInstrument(item.getAccountNumber());

            // When the cache has no entry for the account number, the FPL shows the formatted
            // value of 0.
            int fpl = state != null ? state.getFpl() : 0;
            String strFpl = CompactNumber.format(fpl);
            fplView.setText(strFpl);
        }
    }

    @Override
    public final void bind(Object item) {
        bindPosition((AccountState)item);
    }

    @Override
    public final void setItem(Object item) {
        if (item instanceof AccountState) {
            bindPosition((AccountState)item);
        }

    }

}
