/*
 * Fills one account row of a list. The accountText view is looked up once at construction, and
 * each bound InstrumentLimits writes its formatted account title into it.
 */
package com.fenvetro.gft.android.ui.component.selector.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

public final class AccountViewHolder extends ItemBinder {

    private TextView textView;
    
	public AccountViewHolder(Context context, View view) {
		super(context);
        textView = (TextView) view.findViewById(R.id.accountText);
	}

	@Override
	public final void bind(Object object) {
        // Any bound item that is not an InstrumentLimits throws ClassCastException here.
        InstrumentLimits filter = (InstrumentLimits) object;
        textView.setText(Formats.formatInstrumentTitle(filter.getAccount()));
    }
}
