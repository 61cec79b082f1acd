/*
 * Base for rows in a settings-style list. getView builds or reuses a row view, fills an optional
 * category header and the title, then calls bindValue to fill the value. Subclasses supply the
 * title, the value and the tap action; performAction receives a callback that subclasses may run
 * after a change. The layout defaults to the standard item and can be switched by a subclass
 * constructor or by useSelectorLayout.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.gft.android.R;

public abstract class PreferenceItem {

	private ItemRemovedListener listener;
	private Context context;
	private int layoutRes;
	private String category;

	public PreferenceItem(int layout, Context context) {
		this.layoutRes = layout;
		this.context = context;
	}

	public PreferenceItem(Context context) {
		this(R.layout.chart_setup_preference_item, context);
	}

	public final View getView(View view,
			LayoutInflater layoutInflater) {
		// The view's tag holds the layout it was inflated from, so it can be reused
		Integer viewLayoutRes = view != null ? (Integer)view.getTag() : null;
		// A recycled view without a tag, or with another layout's tag, is replaced; for example, a
		// checkbox row offered to a text item forces a new inflation.
		boolean shouldInflateView = viewLayoutRes == null ||
				layoutRes != viewLayoutRes.intValue();
		if (shouldInflateView) {
			view = layoutInflater.inflate(this.layoutRes, null);
			view.setTag(this.layoutRes);
		}

		TextView categoryView = (TextView) view.findViewById(R.id.category);
		TextView nameView = (TextView) view.findViewById(R.id.nameText);

		// Hidden when unset, so that a reused row doesn't keep another item's header.
		if (category == null) {
			categoryView.setVisibility(View.GONE);
		} else {
			categoryView.setText(category);
			categoryView.setVisibility(View.VISIBLE);
		}

		nameView.setText(getTitle());
		bindValue(view);

		return view;
	}

	protected void bindValue(View view) {
		TextView valueView = (TextView) view.findViewById(R.id.valueText);
		String valueText = getValue();
		// A null or empty value hides the value text, which happens with SingleChoicePreference's
		// empty value.
		valueView.setVisibility(valueText != null && valueText.length() != 0
				? View.VISIBLE : View.GONE);
		valueView.setText(valueText);
	}

	public final void setOnChangedListener(ItemRemovedListener listener) {
		this.listener = listener;
	}

	public abstract void performAction(Runnable runnable);

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void useSelectorLayout() {
		this.layoutRes = R.layout.selector_preference_item;
	}

	public final Context getContext() {
		return context;
	}

	public abstract String getTitle();

	public final String getCategory() {
		return category;
	}

	public abstract String getValue();

	public String getValueText() {
		return getValue();
	}

	public final ItemRemovedListener getListener() {
		return listener;
	}
}
