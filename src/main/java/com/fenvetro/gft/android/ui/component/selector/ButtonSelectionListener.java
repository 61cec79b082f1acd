/*
 * Carries a dialog's pick back to its SelectorButton, casting the chosen item to TransferObject
 * before setting it as the button's selection.
 */
package com.fenvetro.gft.android.ui.component.selector;

import com.fenvetro.mobtr.api.TransferObject;

final class ButtonSelectionListener implements SelectionListener {

	final SelectorButton button;

	ButtonSelectionListener(SelectorButton button) {
		this.button = button;
	}

	@Override
	public final void onSelected(Object selectedItem) {
		TransferObject selected = (TransferObject) selectedItem;
		button.setSelectedItem(selected);
	}
}
