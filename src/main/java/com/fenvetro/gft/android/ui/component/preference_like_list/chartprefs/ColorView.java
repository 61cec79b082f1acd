/*
 * An ImageView that remembers the color it was painted with, so click handlers can read back the
 * color of a tapped swatch.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ColorView extends ImageView {

	public ColorView(Context context) {
		super(context);
	}

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Stays 0 until setColor is called; setBackgroundColor alone does not change it.
	 */
	private int color;

	public final int getColor() {
		return color;
	}
	
	public final void setColor(int color) {
		this.color = color;
		setBackgroundColor(color);
	}

}
