/*
 * Provides a text field whose right-hand icon switches between a search icon and a clear icon;
 * tapping the clear icon empties the field. Each constructor loads both icons and attaches a
 * SearchTextWatcher. After every edit the watcher sets the right icon and turns clearing on
 * exactly when the text is non-empty. setCompoundDrawables is overridden to remember the last
 * non-null right icon, and onTouchEvent uses that icon's width to decide whether a press landed on
 * it.
 */
package com.fenvetro.gft.android.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvetro.gft.android.R;

/**
 * Search field with clear button
 */
public class SearchEditText extends EditText {
	
	/**
	 * Turned on by the watcher only while the text is non-empty.
	 */
	private boolean clearEnabled;
	/**
	 * Holds the last non-null right drawable. Passing null for the right side does not clear it.
	 */
	private Drawable compoundDrawableRight;
	/**
	 * Package-private so SearchTextWatcher can choose between the two icons.
	 */
	Drawable searchIcon;
	Drawable clearIcon;

	public SearchEditText(Context context) {
		super(context);
		initIcons(context);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIcons(context);
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIcons(context);
	}

	private void initIcons(Context context) {
		clearIcon = context.getResources().getDrawable(R.drawable.icon_clear);
		searchIcon = context.getResources().getDrawable(R.drawable.icon_search);
		// Every constructor path ends here, so each instance gets exactly one watcher.
		addTextChangedListener(new SearchTextWatcher(this));
	}

	public final void setClearEnabled(boolean isEnabled) {
		this.clearEnabled = isEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		
		// Only the initial press is checked. Moves, releases and all presses while clearing is off
		// go to the normal EditText handling.
		if (clearEnabled && compoundDrawableRight != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			// trying to process event
		    int touchX = (int) event.getX();
		    int touchY = (int) event.getY();
		    // The hit area is at least as wide as the field is tall. For example, a 24px icon on a
		    // 300px-wide, 48px-tall field gives a box from x=252 to x=300.
		    int iconWidth = Math.max(compoundDrawableRight.getIntrinsicWidth(), getHeight());
		    
		    // check that event happen inside of icon area
		    Rect rect = new Rect(getWidth() - iconWidth, 0, getWidth(), getHeight());
		    // Setting the text to empty fires the watcher, which switches back to the search icon
		    // and turns clearing off.
		    if (rect.contains(touchX, touchY)) {
		    	// clear text, hide keyboard
		    	setText("");
		        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(getWindowToken(), 0);
		        
		        // processed successfully
		        result = true;
		    } else {
		    	// A press outside the icon keeps normal behaviour, such as placing the cursor.
		    	result = super.onTouchEvent(event);
		    }
		} else {
			result = super.onTouchEvent(event);
		}
		
		return result;
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// The watcher always passes an icon on the right, so this keeps the hit test sized to the
		// icon currently shown.
		if (right != null) {
			compoundDrawableRight = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
	
}
