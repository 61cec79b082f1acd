/*
 * Action-mode callback for a drawing that is already on the chart. Its menu either removes that
 * drawing or opens a settings dialog built from the drawing style's preference items. Creating the
 * mode puts the chart in drawing touch mode and activates the current drawing. Destroying it posts
 * a PostActionModeStarter, which clears the selection and starts the tool-picking
 * DrawingModeCallback mode. In the dialog, LevelsListener edits the shared items list and
 * LevelsDialogClickListener applies that list to the style on OK.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.DrawingController;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.b.ReportListAdapter;
import com.fenvetro.gft.android.ui.component.preference_like_list.ItemRemovedListener;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.FiboLevelPreference;
import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;

import java.util.List;

public final class DrawingActionCallback implements ActionMode.Callback {

    ChartModeListener modeListener;
    SherlockFragmentActivity activity;
    DrawingController chartModel;
    private Handler handler;
    private ActionMode actionMode;

	public DrawingActionCallback(ChartModeListener modeListener,SherlockFragmentActivity activity, DrawingController chartModel, Handler handler) {
        this.handler = handler;
		this.modeListener = modeListener;
	    this.activity = activity;
	    this.chartModel = chartModel;
    }

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean result = false;
	    // Finishing the mode after removal leads to onDestroyActionMode, which hands control back
	    // to tool picking.
	    if(item.getItemId() == R.id.menu_drawing_remove) {
	    	chartModel.removeCurrent();
	    	actionMode.finish();
	    	result = true;
	    } else if(item.getItemId() == R.id.menu_drawing_settings) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	        DrawingStyle drawingStyle = chartModel.getCurrent().getStyle();
	        // The adapter, the OK listener and LevelsListener all hold this same list, so any edit
	        // made in the dialog is what applyPreferences later receives.
	        List items = drawingStyle.createPreferences(activity);
	        DialogInterface.OnClickListener clickListener = new LevelsDialogClickListener(this, drawingStyle,items);
    	    final ReportListAdapter drawingView  = new ReportListAdapter(activity);
    	    drawingView.setItems(items);
    	    levelsListener = new LevelsListener(this, items, drawingStyle,drawingView);
    	    updateDrawingItems(items,levelsListener);
        	// Clearing these two window flags lets the dialog window take focus and bring up the
        	// input method for its list items.
        	builder
                    .setAdapter(drawingView, null)
    	    	    .setTitle(R.string.drawing_setup)
    	    	    .setPositiveButton(android.R.string.ok, clickListener)
    	    	    .setNegativeButton(android.R.string.cancel, null)
    	    	    .show().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    	    	            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	    }
	    return result;
	}

    /**
     * Replaced each time the settings dialog opens. LevelsListener passes it back into
     * updateDrawingItems, so items added later get the same change listener.
     */
    ItemRemovedListener levelsListener;

    /**
     * Walks the items in order and numbers each FiboLevelPreference from 1. Only the first level
     * gets the levels category header, and every item gets the listener. Example: [A, L, L, B]
     * gives the first L the header and "level 1", and the second L a null header and "level 2".
     * Each item must be a KeyedPreferenceItem or the cast fails. This method is rerun after every
     * add or remove so the numbering stays contiguous.
     */
    final void updateDrawingItems(List items, ItemRemovedListener listener) {
       boolean levelsStarted = false;
       int i = 0;
       for(Object item: items) {
           if (item instanceof FiboLevelPreference) {
               FiboLevelPreference level = (FiboLevelPreference) item;
               level.setCategory2(!levelsStarted ? activity.getResources().getString(R.string.drawing_levels) : null);
               level.setSummary(activity.getResources().getString(R.string.drawing_level,(i + 1)));
               levelsStarted = true;
               i++;
           }
           ((KeyedPreferenceItem) item).setOnChangedListener(listener);
       }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    	// Kept so that onActionItemClicked can finish this mode after a removal.
    	actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.drawings_context, menu);
	    modeListener.setChartMode(TouchMode.DRAWING);
	    chartModel.activateCurrent();
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    	actionMode = null;
    	// Posting defers the switch to tool picking to a later handler message, after this
    	// callback has returned.
    	handler.post(new PostActionModeStarter(this));
    }

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

}
