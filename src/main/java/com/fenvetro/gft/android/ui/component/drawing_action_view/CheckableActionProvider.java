/*
 * Supplies an action-bar button for a drawing tool that tracks a checked state and, in spinner
 * style, the submenu entry last picked. setup must run before onCreateActionView, because the
 * style chooses the submenu resource and updateIcon reads selectedItem. onCreateActionView
 * inflates the button and wires it to CheckableActionClickListener. Picking a submenu entry
 * records it, swaps the icon, marks the provider checked and notifies the listener. The checked
 * flag is mirrored onto the action view's selected state whenever that view exists.
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.fenvetro.gft.android.R;

public class CheckableActionProvider extends ActionProvider
		implements Checkable, MenuItem.OnMenuItemClickListener {

	private ActionViewStyle style;
	Context context;
	private MenuItem selectedItem;
	private boolean checked;
	CheckableActionListener listener;
	private int menuResId;
	View actionView;
	private ImageButton button;
	SpinnerMenuPopup popup;
	/**
	 * Null until the first pick; until then the submenu's first entry stands in for both the icon
	 * and the selected id.
	 */
	private MenuItem clickedItem;

	public CheckableActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * selectedItem is read even in spinner style, so this throws if setup has not been called.
	 */
	private void updateIcon() {
		Drawable drawable = selectedItem.getIcon();
		if (hasSubMenu()) {
			if (clickedItem != null) {
				drawable = clickedItem.getIcon();
			} else {
				// Inflates a whole new submenu just to read its first entry's icon.
				drawable = buildSubMenu().getItem(0).getIcon();
			}
		}
		button.setImageDrawable(drawable);
	}

	/**
	 * Follows the same rule as updateIcon: last picked entry, else the first submenu entry, else
	 * the item given to setup.
	 */
	public final int getSelectedItemId() {
		MenuItem picked = hasSubMenu()
				? (clickedItem != null ? clickedItem : buildSubMenu().getItem(0))
				: selectedItem;
		return picked.getItemId();
	}

	public final void setup(ActionViewStyle style, MenuItem item,
			CheckableActionListener listener) {
		this.style = style;
		this.selectedItem = item;
		this.listener = listener;

		if (hasSubMenu()) {
			int itemId = item.getItemId();
			// Only the lines item maps to the lines menu; every other item id falls back to the
			// arrows menu.
			this.menuResId = (itemId == R.id.menu_drawing_lines) ? R.menu.drawings_lines
					: R.menu.drawings_arrows;
		}
	}

	/**
	 * Each call inflates a new MenuBuilder and registers this provider on every entry, so picks in
	 * the popup reach onMenuItemClick.
	 */
	public final MenuBuilder buildSubMenu() {
		MenuBuilder menu = new MenuBuilder(context);
		new MenuInflater(context).inflate(menuResId, menu);
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setOnMenuItemClickListener(this);
		}
		return menu;
	}

	@Override
	public boolean hasSubMenu() {
		return style == ActionViewStyle.SPINNER;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public View onCreateActionView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		actionView = layoutInflater.inflate(R.layout.drawing_action_bar_button, null);
		// Applies a checked state that was set before the view existed.
		actionView.setSelected(isChecked());
		button = (ImageButton) actionView.findViewById(R.id.action_button);
		if (hasSubMenu()) {
			actionView.setBackgroundResource(R.drawable.actionmode_spinner);
		}
		updateIcon();

		final View.OnClickListener onClickListener = new CheckableActionClickListener(this);

		button.setOnClickListener(onClickListener);
		return this.actionView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		clickedItem = item;
		updateIcon();
		setChecked(true);
		listener.onActivated(this);
		return true;
	}

	@Override
	public boolean onPerformDefaultAction() {
		boolean result;

		// Without a listener, the base ActionProvider's default action runs instead.
		if (listener == null) {
			result = super.onPerformDefaultAction();
		} else {
			listener.onActivated(this);
			result = true;
		}

		return result;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		if (hasSubMenu()) {
			// Cleared first so that repeated preparation doesn't stack duplicate entries.
			subMenu.clear();
			new MenuInflater(context).inflate(menuResId, subMenu);
			for (int i = 0; i < subMenu.size(); i++) {
				subMenu.getItem(i).setOnMenuItemClickListener(this);
			}
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Before onCreateActionView the flag is only stored; it is applied when the view is
		// created.
		if (actionView != null) {
			actionView.setSelected(this.checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
