/*
 * Click handler that opens the button's selection dialog using the Context captured at
 * construction, not the clicked view's context.
 */
package com.fenvetro.gft.android.ui.component.selector;

import android.content.Context;
import android.view.View;

final class SelectorClickListener implements View.OnClickListener {

	final SelectorButton button;
	final Context context;
	
	SelectorClickListener(SelectorButton button, Context context) {
		this.button = button;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		button.showDialog(context);
	}
}
