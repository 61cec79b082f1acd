/*
 * Menu item that asks for confirmation before removing every drawing from the chart. The dialog's
 * buttons go to a ClearDrawingsListener, which clears the drawings through the package-visible
 * chartView field. The callback runs only when the user confirms.
 */
package com.fenvetro.gft.android.chartactions;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.drawing.tools.DrawingController;

/**
 * Clear all drawing action from chart
 */
public final class ClearDrawingsAction implements ActionItem {
	
	private Context context;
    DrawingController chartView;

    public ClearDrawingsAction(DrawingController chartView, Context context) {
        this.chartView = chartView;
        this.context = context;
	}
	
	@Override
	public final int getTitleResId() {
		return R.string.quote_details_chart_clear_drawings;
	}
	
	@Override
	public final int getSortOrder() {
		// Fixed value 240, one below DrawingModeAction's 241, so in an ascending sort this item
		// comes just before it.
		return 240;
	}
	
	@Override
	
	public final boolean execute(Runnable callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		ClearDrawingsListener listener = new ClearDrawingsListener(this, callback);
		builder.setTitle(R.string.quote_details_chart_clear_drawings_confirmation)
		.setPositiveButton(android.R.string.yes, listener).setNegativeButton(android.R.string.no, listener).show();
		// Returns true as soon as the dialog is shown, so cancelling does not change the result.
		return true;
	}

	@Override
	public final int getIconResId() {
		return 0;
	}

    @Override
    public final String getActionName() {
        return null;
    }
}
