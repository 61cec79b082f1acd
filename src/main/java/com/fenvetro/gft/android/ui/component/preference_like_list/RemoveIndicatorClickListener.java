/*
 * Asks the user to confirm deleting the indicator at the owner's index and titles the dialog with
 * that study's localized name. Both Yes and No go to one RemoveIndicatorConfirmListener, which
 * tells them apart by which button was pressed.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.app.AlertDialog;
import android.view.View;

import com.fenvetro.gft.android.R;

final class RemoveIndicatorClickListener implements View.OnClickListener {

	final IndicatorPreference owner;

	RemoveIndicatorClickListener(IndicatorPreference owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.owner.getContext());
		RemoveIndicatorConfirmListener action = new RemoveIndicatorConfirmListener(this);
		alertBuilder.setTitle(
				String.format(owner.getContext().getString(R.string.chart_delete_indicator),
						this.owner.chart.getStudyAt(this.owner.index).getLocalizedName()))
		.setPositiveButton(R.string.yes, action)
		.setNegativeButton(R.string.no, action)
		.show();
	}
}
