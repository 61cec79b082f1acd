/*
 * Wraps a done/cancel button pair found inside a given view and binds each button to an
 * ActionItem. A null action hides its button. Otherwise the button's enabled state comes from the
 * action's sort-order bits, its label comes from a title resource or the action name, and a
 * ButtonClickListener runs the action with its callback.
 */
package com.fenvetro.gft.android.ui.component;

import android.view.View;
import android.widget.Button;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;

public final class ItemPairView {

	private Button doneButton;
	private Button cancelButton;
	
	public ItemPairView(View view) {
		doneButton = (Button) view.findViewById(R.id.btnDone);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
	} // end constructor
	
	private final void bindButton(final Button btn,
			final ActionItem action, final Runnable onFinish) {
		
		if (action == null) {
			btn.setVisibility(View.GONE);
			return;
		} // end if
		
		// For example, flags 0x0003 leave the button enabled, while 0x1002 disables it.
		final int flags = action.getSortOrder();
		
		// disabled when any of the high flag bits is set
		btn.setEnabled((flags & 0xf000) == 0);
		
		final int titleId = action.getTitleResId();
		
		// Resource id 0 is never valid, so it means there is no title resource and the action name
		// is used instead.
		if (titleId != 0) {
			btn.setText(titleId);
		} else {
			btn.setText(action.getActionName());
		} // end if
		
		btn.setOnClickListener(new ButtonClickListener(
			this, action, onFinish
		));
	} // end bindButton
	
	public final void bind(
			final ActionItem doneAction,
			final ActionItem cancelAction,
			final Runnable doneCallback,
			final Runnable cancelCallback) {
		this.bindButton(doneButton, doneAction, doneCallback);
		this.bindButton(cancelButton, cancelAction, cancelCallback);
	} // end bind

} // end ItemPairView
