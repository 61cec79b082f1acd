/*
 * A text preview that sets its text size to the given number of pixels and shows a formatted label
 * with that same number, so the sample renders at the size it names.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fenvetro.gft.android.R;

public class TextSizeView extends TextView implements ValueTarget {

	public TextSizeView(Context context) {
		super(context);
	}

	public TextSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	/* (non-Javadoc)
	 * @see com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ValueTarget#setValue(int)
	 */
	@Override
	public final void setValue(int value) {
		// COMPLEX_UNIT_PX takes the value as raw pixels, with no density or font scaling; for
		// example, 24 gives 24 px text.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
		setText(getResources().getString(R.string.drawing_text_size_px, value));
		// A new layout pass is requested because the new size changes the measured text bounds.
		requestLayout();
	}


}
