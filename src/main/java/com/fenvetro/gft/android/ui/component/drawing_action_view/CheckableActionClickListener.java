/*
 * Handles taps on a provider's button. Spinner-style providers open a freshly inflated submenu
 * popup anchored to the action view; other providers notify their listener directly, if one is
 * set.
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;

final class CheckableActionClickListener implements View.OnClickListener {

	final CheckableActionProvider provider;

	CheckableActionClickListener(CheckableActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onClick(View view) {
		if (provider.hasSubMenu()) {
			MenuBuilder subMenu = provider.buildSubMenu();
			// The popup is stored on the provider so that SpinnerMenuPopup.onDismiss can clear it
			// again.
			provider.popup = new SpinnerMenuPopup(provider, provider.context, subMenu);
			provider.popup.setAnchorView(provider.actionView);
			provider.popup.show();
		} else {
			if (provider.listener != null) {
				provider.listener.onActivated(provider);
			}
		}
	}
}
