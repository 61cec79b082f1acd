/*
 * A row that shows the current color as a swatch. Tapping the swatch swaps the row's main content
 * for a palette of up to eight swatches, and tapping a palette swatch stores its color and swaps
 * back. The select listener writes the chosen color straight into a package-visible field, and
 * getValue reports it as a decimal integer string.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs;

import android.content.Context;
import android.view.View;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;

/**
 * Represent a color picker item.
 */
public class ColorPreference extends KeyedPreferenceItem {

	private String summary;

	/**
	 * The palette to offer; only its first eight entries can be shown, one per swatch view in the
	 * layout.
	 */
	private int[] colors;
	
	/**
	 * Package-visible so ColorSelectListener can write the picked color directly.
	 */
	int selectedColor;
	
	public ColorPreference(String key, String summary, int[] colors, int initialColor, Context context) {
		this(key, summary, colors, initialColor, R.layout.colorpicker_preference_item, context);
	}

	public ColorPreference(String key, String summary, int[] colors, int initialColor, int layoutId, Context context) {
		super(key, layoutId, context);
		this.summary = summary;
		this.colors = colors;
		this.selectedColor = initialColor;
	}

	@Override
	protected void bindValue(View view) {
		// The current-color swatch is painted with setBackgroundColor, so its own stored color
		// field is not set by this bind.
		ColorView selectedView = (ColorView) view.findViewById(R.id.colorView);
		selectedView.setBackgroundColor(selectedColor);
		View mainContent = view.findViewById(R.id.main_content);
		View secondaryContent = view.findViewById(R.id.secondary_content);
		
		selectedView.setOnClickListener(new ExpandClickListener(this, mainContent, secondaryContent));
		View.OnClickListener selectListener;
		
		ColorView[] colors = new ColorView[] {
			(ColorView)view.findViewById(R.id.color1),
			(ColorView)view.findViewById(R.id.color2),
			(ColorView)view.findViewById(R.id.color3),
			(ColorView)view.findViewById(R.id.color4),
			(ColorView)view.findViewById(R.id.color5),
			(ColorView)view.findViewById(R.id.color6),
			(ColorView)view.findViewById(R.id.color7),
			(ColorView)view.findViewById(R.id.color8)
		};
		selectListener = new ColorSelectListener(this, selectedView, mainContent, secondaryContent);
		// For example, a five-color palette shows color1 to color5 and hides color6 to color8; a
		// palette of ten still shows only eight.
		int count = Math.min(this.colors.length, colors.length);
		int i = 0;
		for (ColorView view2 : colors) {
			if (i < count) {
				view2.setVisibility(View.VISIBLE);
				view2.setColor(this.colors[i]);
			} else {
				// GONE rather than INVISIBLE, so unused swatches take no space in the palette row.
				view2.setVisibility(View.GONE);
			}
			view2.setOnClickListener(selectListener);
			i++;
		}
	}
	
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public final String getTitle() {
		return summary;
	}

	@Override
	// get color in integer representation
	public String getValue() {
		// For example, opaque red 0xFFFF0000 is returned as "-65536", because the int is signed.
		return String.valueOf(selectedColor);
	}

	public final int getSelectedColor() {
		return selectedColor;
	}

	@Override
	public void performAction(Runnable callback) {
		// does nothing
	}
	
	
}
