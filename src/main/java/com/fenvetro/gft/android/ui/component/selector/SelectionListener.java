/*
 * Callback that receives the item a user picked from a selector list.
 */
package com.fenvetro.gft.android.ui.component.selector;

public interface SelectionListener {

	public void onSelected(Object selectedItem);
}
