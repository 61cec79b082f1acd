/*
 * Picks whether a drawing button activates directly (SINGLE) or opens a submenu popup (SPINNER).
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

public enum ActionViewStyle {
	SINGLE, SPINNER
}
