/*
 * Selector button for instruments that supplies its own adapter, filled from the session's
 * subscribed instruments. The first subscribed instrument is preselected, and the button is
 * enabled only when more than one is subscribed. Each click builds an InstrumentSearchDialog over
 * that same adapter, and the label shows the chosen instrument's symbol.
 */
package com.fenvetro.gft.android.ui.component.selector.instrument;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;
import com.fenvetro.gft.android.ui.component.selector.SelectorButton;
import com.fenvetro.gft.android.ui.component.selector.SelectorDialog;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

/**
 * Instrument selector UI button component
 */
public class InstrumentSelector extends SelectorButton {

	public InstrumentSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InstrumentSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InstrumentSelector(Context context) {
		super(context);
	}

	private static InstrumentSubscriptionManager getAppComponent(Context context) {
		return ((DealBookApplication) context.getApplicationContext()).getSessionData();
	}

	@Override
	protected final SelectorDialog createDialog(Context context, SelectionListener listener,
					GenericListAdapter adapter)
	{
		InstrumentSearchDialog dialog =
						new InstrumentSearchDialog(context, listener, adapter, getAppComponent(context));
		// The shared adapter may still hold an earlier search's results, so the empty search
		// resets it to the subscribed list each time the dialog opens.
		dialog.search("");
		return dialog;
	}

	@Override
	protected final void updateText() {
		if (selectedItem != null) {
			setText(((Instrument) selectedItem).getSymbol());
		}
	}

	@Override
	protected final void init(Context context) {
		// super.init must run first because it disables the button. setAdapter then enables it
		// when two or more instruments are subscribed; the opposite order would leave the button
		// disabled.
		super.init(context);
		setAdapter(new InstrumentListAdapter(context, getAppComponent(context)));
	}
}
