/*
 * A LinearLayout that keeps its own set of attach-state listeners and calls each of them after the
 * base class has handled attaching to or detaching from a window. The listeners are held in a
 * HashSet, so adding the same listener twice registers it once, and the order of calls is not
 * defined.
 */
package com.fenvetro.gft.android.ui.component.drawing_action_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class StateListenerLinearLayout extends LinearLayout
		implements View_HasStateListenerSupport {

	private final Set attachListeners = new HashSet();

	public StateListenerLinearLayout(Context context) {
		super(context);
	}

	public StateListenerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StateListenerLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		attachListeners.add(listener);
	}

	@Override
	protected void onAttachedToWindow() {
		// super runs first, so listeners see a view that is already attached.
		super.onAttachedToWindow();
		Iterator it = attachListeners.iterator();
		// Callbacks must not add or remove listeners during this loop, because the HashSet
		// iterator throws ConcurrentModificationException when the set changes.
		while (it.hasNext()) {
			View_OnAttachStateChangeListener listener = (View_OnAttachStateChangeListener) it
					.next();
			listener.onViewAttachedToWindow(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Iterator it = this.attachListeners.iterator();
		while (it.hasNext()) {
			View_OnAttachStateChangeListener listener = (View_OnAttachStateChangeListener) it
					.next();
			listener.onViewDetachedFromWindow(this);
		}
	}

	@Override
	public void removeOnAttachStateChangeListener(
			View_OnAttachStateChangeListener listener) {
		this.attachListeners.remove(listener);
	}
}
