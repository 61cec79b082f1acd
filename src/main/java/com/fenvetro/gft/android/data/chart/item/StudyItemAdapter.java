/*
 * Carries a study plot in the chart's AxisLabel shape: text is its name, x its type, y its color
 * and width its shift, each read on demand from the public item field.
 */
package com.fenvetro.gft.android.data.chart.item;

import app.chart.AxisLabel;
import com.fenvetro.account.data.StudyPlot;

public final class StudyItemAdapter implements AxisLabel {
	public StudyPlot item;

	public StudyItemAdapter(StudyPlot item) {
		this.item = item;
	}

	@Override
	public final String getText() {
		return item.getName();
	}

	@Override
	public final int getX() {
		return item.getType();
	}

	@Override
	public final int getY() {
		return item.getColor();
	}

	@Override
	public final int getWidth() {
		return item.getShift();
	}
}
