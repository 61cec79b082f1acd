/*
 * A preview view that draws a black horizontal line across its full width at mid-height. The
 * stroke width comes from the value it receives as a ValueTarget.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SolidLineView extends View implements ValueTarget {

	public SolidLineView(Context context) {
		super(context);
	}

	public SolidLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolidLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stroke width in pixels; it is 0 until a value is set, and a stroke width of 0 draws a
	 * hairline.
	 */
	private int lineWidth;
	
	/* (non-Javadoc)
	 * @see com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ValueTarget#setValue(int)
	 */
	@Override
	public final void setValue(int value) {
		lineWidth = value;
		// requestLayout lets the parent re-measure the view, and invalidate redraws it with the
		// new width.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		p.setStrokeWidth(lineWidth);
		// For example, a view 40 px tall draws its line at y = 20.
		int mid_y = getHeight()/2;
		canvas.drawLine(0, mid_y, getWidth(), mid_y, p);
	}
	
}
