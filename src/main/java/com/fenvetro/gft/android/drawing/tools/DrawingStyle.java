/*
 * Holds a drawing's stroke width and color, with a default width of 3 and the first entry of a
 * nine-color palette as the default color. It writes and reads both values in SharedPreferences
 * under a caller's prefix. It also builds preference items for a settings list and applies their
 * edited values back. createPreferences and applyPreferences must use the same "settings.color"
 * and "settings.width" keys.
 */
package com.fenvetro.gft.android.drawing.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ColorPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.SeekBarPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawingStyle {
    private int width;
    private int color;
    /**
     * Protected, so subclasses can replace the color choices offered by createPreferences.
     */
    protected int[] palette;

    public DrawingStyle() {
        super();
        this.palette = new int[]{
                -16777216,
                -64256,
                -28672,
                -20480,
                -16082665,
                -16738308,
                -16766725,
                -6868997,
                -183651
        };
        this.color = this.palette[0];
        this.width = 3;
    }

    public final int getColor() {
        return this.color;
    }

    public List createPreferences(Context context) {
        List items = new ArrayList();

        ColorPreference colorPreference = new ColorPreference("settings.color", context.getResources().getString(R.string.drawing_color), this.palette, this.color, context);
        items.add(colorPreference);

        // The width control ranges from 0 to 7 and starts at the current width.
        SeekBarPreference widthPreference = new SeekBarPreference("settings.width", context.getResources().getString(R.string.drawing_width), 0, 7, this.width, R.layout.width_preference_item, context);
        items.add(widthPreference);

        return items;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public void saveToPreferences(SharedPreferences.Editor e, String name) {
        e.putInt(name + ".width", this.width);
        e.putInt(name + ".color", this.color);
    }

    /**
     * A missing key keeps the value already held, either the constructor default or one loaded
     * earlier.
     */
    public void loadFromPreferences(SharedPreferences p, String name) {
        this.width = p.getInt(name + ".width", this.width);
        this.color = p.getInt(name + ".color", this.color);
    }

    /**
     * Items with other keys are ignored. The value text must be a decimal integer, or
     * Integer.parseInt throws.
     */
    public void applyPreferences(List items) {
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
            KeyedPreferenceItem keyedPreference = (KeyedPreferenceItem)iterator.next();
            if(keyedPreference.getKey().equals("settings.color")) {
                int color = Integer.parseInt(keyedPreference.getValueText());
                this.color = color;
            }
            else {
                if(!keyedPreference.getKey().equals("settings.width")) {
                    continue;
                }

                int width = Integer.parseInt(keyedPreference.getValueText());
                this.width = width;
            }
        }
    }

    public final int getWidth() {
        return this.width;
    }
}
