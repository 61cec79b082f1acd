/*
 * Base button that shows the chosen item and opens a list dialog to change it. Each constructor
 * calls init, which disables the button and routes clicks to showDialog. setAdapter preselects the
 * first item if none is chosen, and enables the button only when there is more than one choice. A
 * pick in the dialog returns through ButtonSelectionListener into setSelectedItem, which refreshes
 * the label through the subclass's updateText and then notifies the external listener.
 */
package com.fenvetro.gft.android.ui.component.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenvetro.gft.android.ui.generic.list.GenericListAdapter;
import com.fenvetro.mobtr.api.TransferObject;

public abstract class SelectorButton extends Button {

	protected TransferObject selectedItem;
	protected GenericListAdapter adapter;
	
	private SelectionListener listener;
	
	protected void init(Context context) {
		setEnabled(false);
		setOnClickListener(new SelectorClickListener(this, context));
	}

	public final void setListener(SelectionListener selectionListener) {
		this.listener = selectionListener;
	}
	
	public final void setAdapter(GenericListAdapter adapter) {
		this.adapter = adapter;
		// The adapter must be non-null, and an empty adapter leaves the selection null. With
		// exactly one item, that item is selected but the button stays disabled, since 1 > 1 is
		// false.
		if (selectedItem == null && adapter.getCount() > 0) {
			setSelectedItem((TransferObject) adapter.getItem(0));
		}
		setEnabled(adapter.getCount() > 1);
	}
	
	public final void setSelectedItem(TransferObject item) {
		// This is a reference comparison, so picking the same object again neither refreshes the
		// text nor notifies the listener. An equal but distinct object does count as a change.
		if (this.selectedItem != item) {
			this.selectedItem = item;
			updateText();
			if (listener != null) {
				listener.onSelected(item);
			}
		}
	}

	public final void showDialog(Context context) {
		createDialog(context, new ButtonSelectionListener(this), adapter).show();
	}

	protected abstract SelectorDialog createDialog(Context context, SelectionListener listener, GenericListAdapter adapter);
	protected abstract void updateText(); 

	public SelectorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SelectorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectorButton(Context context) {
		super(context);
		init(context);
	}
}
