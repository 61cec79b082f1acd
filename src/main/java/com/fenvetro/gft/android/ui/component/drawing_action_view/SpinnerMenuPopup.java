/*
 * Popup menu for a spinner-style provider. It forces icons on only when some visible entry has
 * one, and it clears the provider's popup reference when dismissed.
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

import android.content.Context;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuPopupHelper;
import com.actionbarsherlock.view.MenuItem;

final class SpinnerMenuPopup extends MenuPopupHelper {

	final CheckableActionProvider provider;

	public SpinnerMenuPopup(CheckableActionProvider provider,
			Context context, MenuBuilder builder) {
		super(context, builder);
		this.provider = provider;

		int count = builder.size();
		boolean itemHasIcon = false;
		for (int i = 0; i < count; i++) {
			MenuItem item = builder.getItem(i);
			if (item.isVisible() && item.getIcon() != null) {
				itemHasIcon = true;
				// One visible icon is enough to force icons for the whole list.
				break;
			}
		}
		setForceShowIcon(itemHasIcon);
	}

	@Override
	public final void onDismiss() {
		super.onDismiss();
		provider.popup = null;
	}
}
