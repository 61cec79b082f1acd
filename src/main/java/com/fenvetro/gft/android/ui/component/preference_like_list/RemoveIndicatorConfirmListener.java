/*
 * On the positive button, removes the study at the owner's index from the chart and then notifies
 * the item's listener, if any. Any button dismisses the dialog.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.DialogInterface;

final class RemoveIndicatorConfirmListener implements DialogInterface.OnClickListener {

	final RemoveIndicatorClickListener owner;

	RemoveIndicatorConfirmListener(RemoveIndicatorClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the positive button
		if ( -1 == which) {
			this.owner.owner.chart.removeStudy(this.owner.owner.index);
			ItemRemovedListener owner = this.owner.owner.getListener();
			if (owner != null) {
				owner.onItemRemoved(this.owner.owner);
			}
		}
		dialog.dismiss();
	}
}
