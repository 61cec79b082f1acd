/*
 * Callback invoked when a checkable drawing action is activated.
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

public interface CheckableActionListener {

	public abstract void onActivated(CheckableActionProvider provider);
}
