/*
 * Action-mode callback for choosing a drawing tool. It inflates the drawings menu, points each
 * checkable action provider back at itself and keeps those providers in a set. Activating one
 * provider unchecks the rest and passes its selected item id to the drawing controller as the
 * tool. Creating the mode switches the chart to drawing touch mode. Destroying it clears the
 * selection unless the controller reports being in action mode, and then returns the chart to
 * scroll mode.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.DrawingController;
import com.fenvetro.gft.android.ui.component.drawing_action_view.CheckableActionListener;
import com.fenvetro.gft.android.ui.component.drawing_action_view.CheckableActionProvider;
import com.fenvetro.gft.android.ui.component.drawing_action_view.ActionViewStyle;
import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DrawingModeCallback implements ActionMode.Callback, CheckableActionListener {
	
	public DrawingModeCallback(DrawingController chartModel,ChartModeListener modeListener) {
		this.chartModel = chartModel;
		this.modeListener = modeListener;
	}
	
	private DrawingController chartModel;
	private ActionMode actionMode;
	private ChartModeListener modeListener;
	/**
	 * Filled in onCreateActionMode and used as a radio group by onActivated.
	 */
	private Set checkedProviders = new HashSet(10);

	@Override
	public final void onActivated(CheckableActionProvider provider) {
		// Only the provider passed in stays checked.
		for(Iterator p = checkedProviders.iterator();p.hasNext();) {
			CheckableActionProvider item = (CheckableActionProvider) p.next();
			item.setChecked(item.equals(provider));
		}
		chartModel.setSelectedTool(provider.getSelectedItemId());
	}

	@Override
	public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The cast requires the clicked item's provider to be a CheckableActionProvider. Returning
        // false reports the click as not handled.
        onActivated((CheckableActionProvider)item.getActionProvider());
	    return false;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode mode, final Menu menu) {
		actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.drawings, menu);
        for(int i = 0;i <menu.size();i++) {
        	MenuItem item = menu.getItem(i);
        	final ActionProvider actionProvider = item.getActionProvider();
        	if(actionProvider != null && actionProvider instanceof CheckableActionProvider) {
        		checkedProviders.add((CheckableActionProvider)actionProvider);
        		// lines and arrows offer a choice of tools, the rest are single tools
        		((CheckableActionProvider)actionProvider).setup(item.getItemId() == R.id.menu_drawing_lines || item.getItemId() == R.id.menu_drawing_arrows ? ActionViewStyle.SPINNER : ActionViewStyle.SINGLE, item,this);
        		// Only the first menu item is activated here, so its provider starts out checked.
        		if(i == 0)
        			onActivated((CheckableActionProvider)actionProvider);
            }
        }
	    modeListener.setChartMode(TouchMode.DRAWING);
	    // This runs after the loop, so the selection tool replaces whatever tool the first
	    // provider's onActivated set.
	    chartModel.setSelectedTool(R.id.menu_drawing_selection);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode mode) {
		// If the controller reports being in action mode, the current selection is left intact.
		if(!chartModel.isInActionMode())
		    chartModel.resetSelection();
		actionMode = null;
	    modeListener.setChartMode(TouchMode.SCROLL);
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

}
