package com.fenvetro.gft.android.ui.quotes.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.commonsware.cwac.tlv.TouchListView;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the list of instruments on the edit screen.
 * 
 */
public final class EditInstrumentsAdapter extends GenericListAdapter implements TouchListView.DropListener {

    /** set of selected element indices */
    private Set selectedPositions = new HashSet<Integer>();
    /** whether selection mode is enabled */
    private boolean selectionEnabled;
    /** selection listener provided for proper action mode creation */
    SelectionListener selectionListener;
    
    public EditInstrumentsAdapter(Context context) {
        super(context, R.layout.edit_instrument_list_item);
        // The instruments are prepared before they are read and wrapped.
        getApp().getSessionData().beginSubscriptionChange();
        final List instruments = getApp().getSessionData().getWorkingList();
        setModel(new InstrumentSectionIndexer(this, instruments));
    }

    /**
     * Configure and return a list item view holder with given list item view.
     */
    @Override
    protected final ItemBinder createHolder(View view) {
        return new InstrumentViewHolder(getContext(), view);
    }

    /**
     * Remove all items that are selected at the moment, then deselect all selected
     * items and notify update in the list view.
     */
    public final void removeSelected() {
        // Selected rows are resolved to keys through getItem before anything is removed, while
        // positions still match rows.
        final List instruments = getApp().getSessionData().getWorkingList();
        // collect keys of the selected elements
        final Set ids = new HashSet(selectedPositions.size());
        for (Iterator iterator = selectedPositions.iterator(); iterator.hasNext();) {
            Integer index = (Integer) iterator.next();
            ids.add(((Instrument) getItem(index)).getId());
        }

        // remove selected elements
        for (final Iterator iterator = instruments.iterator(); iterator.hasNext();) {
            Instrument instrument = (Instrument) iterator.next();
            // Matching is by id, so every instrument whose id equals that of any
            // selected item is removed, selected or not.
            if (ids.contains(instrument.getId())) {
                iterator.remove();
                // force list view to rebuild its view holders
                notifyDataSetChanged();
            }
        }
        // clear selected items
        selectedPositions.clear();
        // force list view to rebuild its view holders
        notifyDataSetChanged();
    }

    /**
     * Move item from one list position to another. Force list view to rebuild
     * its view holders.
     */
    @Override
    public final void drop(int fromIndex, int toIndex) {
        // move element in the underlying list
        moveItem(fromIndex, toIndex);
        // force list view to rebuild its view holders 
        notifyDataSetChanged();
    }

    /**
     * Update checked state of list item. Adds or removes item from the list of selected
     * items and notifies change in the data if selection mode is enabled.
     */
    public final void setItemChecked(int index, boolean checked) {
        // Set has no index-based remove, so the int is boxed and used as a value in both branches.
        if (checked) {
            selectedPositions.add(index);
        } else {
            selectedPositions.remove(index);
        }
        // Outside selection mode the set is updated without redrawing the list.
        if (selectionEnabled) {
            notifyDataSetChanged();
        }
    }

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Enable or disable selection mode; disabling it clears the set of the
     * selected elements. Notifies change in data once it completes.
     */
    public final void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        if (!enabled) {
            // Positions selected before the mode ended are dropped, so a new action mode starts
            // with nothing checked.
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * @return size of the list of selected positions
     */
    public final int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Returns the list item view with the instrument checkbox set to the
     * selection state of the given position.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Selection is keyed by position, so it stays with the row and does not follow an
        // instrument that moves.
        final boolean checked = selectedPositions.contains(position);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_instrument);
        // detach the listener so that setChecked does not notify it
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        // A new listener bound to this position is attached each time, because a recycled view may
        // have shown another position.
        checkBox.setOnCheckedChangeListener(new InstrumentCheckedListener(this, position));
        return view;
    }

}
