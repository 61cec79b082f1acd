/*
 * Adapts a fragment and one action item into a Runnable that, when run, hands the item to that
 * fragment's runAction.
 */
package com.fenvetro.gft.android.ui.generic;

import com.fenvetro.gft.android.action.ActionItem;

final class ActionRunnable implements Runnable {

	final ActionItem item;
	final GenericFragment owner;

	ActionRunnable(GenericFragment owner, ActionItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		owner.runAction(item);
	}
}
