/*
 * Menu click listener that runs the item's action through the owning fragment's runnable.
 */
package com.fenvetro.gft.android.ui.generic;

import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.gft.android.action.ActionItem;

final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

	final ActionItem item;
	final GenericFragment owner;

	MenuItemClickListener(GenericFragment owner, ActionItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// The item decides how to run the runnable, and the runnable calls owner.runAction.
		// Returning true marks the click as consumed.
		this.item.execute(owner.createRunnable(this.item));
		return true;
	}
}
