/*
 * A touch list view that builds its own EditInstrumentsAdapter and attaches it as its adapter,
 * scroll listener and drop listener, so a completed drag reaches the adapter's drop and moves the
 * item. The expanded item height is set to twice the normal height before any of this.
 */
package com.fenvetro.gft.android.ui.quotes.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.commonsware.cwac.tlv.TouchListView;

public class EditInstrumentsListView extends TouchListView {

    private EditInstrumentsAdapter adapter;

    public EditInstrumentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemHeightExpanded = itemHeightNormal * 2;

        adapter = new EditInstrumentsAdapter(context);
        setAdapter(adapter);
        setOnScrollListener(adapter);
        setDropListener(adapter);
    }

}
