/*
 * Forwards selections from the instrument selector to the alarm editor.
 */
package com.fenvetro.gft.android.ui.alarms.editor;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.ui.component.selector.SelectionListener;

final class AlarmSelectionListener implements SelectionListener {
	final AlarmEditorFragment editor;

	AlarmSelectionListener(AlarmEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public final void onSelected(Object object) {
		// The selector must deliver Instrument objects; anything else throws ClassCastException
		// here.
		Instrument instrument = (Instrument)object;
		editor.onInstrumentSelected(instrument);
	}
}
