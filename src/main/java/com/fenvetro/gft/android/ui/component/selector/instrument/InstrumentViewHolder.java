/*
 * Fills one instrument row. The symbol and description TextViews are found once at construction,
 * and bind writes the given Instrument's symbol and description into them.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

final class InstrumentViewHolder extends ItemBinder {

	final InstrumentListAdapter adapter;

    private TextView symbolView;
    private TextView descriptionView;
    
	public InstrumentViewHolder(InstrumentListAdapter adapter, Context context, View view) {
		super(context);
		this.adapter = adapter;
        symbolView = (TextView) view.findViewById(R.id.instrumentSymbol);
		descriptionView = (TextView) view.findViewById(R.id.instrumentDescription);
	}

	@Override
	public final void bind(Object object) {
        // Bound items must be Instrument objects, whether they come from the subscribed list or
        // from search results; any other type throws ClassCastException.
        Instrument instrument = (Instrument) object;
        symbolView.setText(instrument.getSymbol());
		descriptionView.setText(instrument.getDescription());
    }
}
