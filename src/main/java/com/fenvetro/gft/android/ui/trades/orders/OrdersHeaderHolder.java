/*
 * Binds the account section header of the orders list, showing the account title with its base
 * currency. setPosition applies the pinned-header fade alpha to both the header background and the
 * label text.
 */
package com.fenvetro.gft.android.ui.trades.orders;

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

public final class OrdersHeaderHolder extends ItemBinder implements HeaderBinder {
  private View header;
  private TextView currencyLabel;
  
  public OrdersHeaderHolder(Context context, View view) {
    super(context);
    header = view.findViewById(R.id.orders_header);
    currencyLabel = (TextView)header.findViewById(R.id.account_label_currency);
  }

  private void showCurrency(AccountState state) {
    if (state != null) {
      // A null state leaves the previous label text in place.
      currencyLabel.setText(Formats.formatInstrumentTitle(state) + "("+ state.getBaseCurrencyCode() + ")");
    }
  }
  
  @Override
  public final void setPosition(int alpha) {
    Drawable drawable = header.getBackground();
    drawable.setAlpha(alpha);
    header.setBackgroundDrawable(drawable);
    header.invalidate();
    int color = currencyLabel.getTextColors().getDefaultColor();
    // Keeps the label's RGB and replaces only alpha, e.g. alpha 128 gives half-transparent text in
    // the same colour.
    currencyLabel.setTextColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
  }

  @Override
  public final void bind(Object item) {
    showCurrency((AccountState)item);
  }

  @Override
  public final void setItem(Object item) {
    // Items that are not AccountState are ignored, leaving the label unchanged.
    if (item instanceof AccountState) {
      showCurrency((AccountState)item);
    }
  }

}
