/*
 * Menu item that enters the chart's drawing mode by starting an action mode with the given
 * ActionMode.Callback. It then runs the caller's callback at once and returns true.
 */
package com.fenvetro.gft.android.chartactions;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;

public final class DrawingModeAction implements ActionItem {
	
	private SherlockFragmentActivity activity;
	/**
	 * Separate from execute's callback parameter; inside execute this field is reached as
	 * this.callback.
	 */
	private ActionMode.Callback callback;

	public DrawingModeAction(SherlockFragmentActivity activity, ActionMode.Callback drawingModeCallback) {
		this.activity = activity;
		this.callback = drawingModeCallback;
	}
	
	@Override
	public final int getTitleResId() {
		return R.string.quote_details_chart_drawing_mode;
	}
	
	@Override
	public final int getIconResId() {
		return R.drawable.ic_drawings_action;
	}
	
	@Override
	public final int getSortOrder() {
		// One above ClearDrawingsAction's 240, so in an ascending sort it comes right after that
		// item.
		return 241;
	}
	
	@Override
	
	public final boolean execute(Runnable callback) {
        activity.startActionMode(this.callback);
        if (callback != null) callback.run();
		return true;
	}

    @Override
    public final String getActionName() {
        return null;
    }
}
