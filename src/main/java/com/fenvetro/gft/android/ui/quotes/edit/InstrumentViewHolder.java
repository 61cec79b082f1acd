package com.fenvetro.gft.android.ui.quotes.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

/**
 * Class to update list item views with instrument information individually 
 *
 */
public final class InstrumentViewHolder extends ItemBinder {

    /** description text view */
    private TextView nameView;
    /** currency text view */
    private TextView descriptionView;

    /**
     * Look up the text views of the given list item view.
     */
    public InstrumentViewHolder(Context context, View itemView) {
        super(context);
        // Both ids must exist in the item layout. A missing view stays null, and bind then fails.
        nameView = (TextView) itemView.findViewById(android.R.id.text1);
        descriptionView = (TextView) itemView.findViewById(android.R.id.text2);
    }

    /**
     * Apply values from the {@link Instrument} to the text views.
     */
    @Override
    public final void bind(Object item) {
        // The item must be an Instrument. text1 gets its description and text2 its currency.
        final Instrument instrument = (Instrument) item;
        nameView.setText(instrument.getDescription());
        descriptionView.setText(instrument.getCurrency());
    }

}
