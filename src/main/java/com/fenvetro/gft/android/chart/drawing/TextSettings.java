/*
 * Style for the text drawing, holding the label text and its font size on top of the inherited
 * style. Both values move between the preference list UI (keys "Text.text" and "Text.size"),
 * shared preferences (the caller's key plus ".text" and ".size") and TextDrawing, which reads them
 * when drawing.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.SeekBarPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.TextPreference;

import java.util.ArrayList;
import java.util.List;

final class TextSettings extends DrawingStyle {
    final TextDrawing owner;

    TextSettings(TextDrawing owner) {
        this.owner = owner;
    }

    /**
     * Empty by default, which makes TextDrawing ask for text when it is attached to a view.
     */
    private String text = "";

    private int size = 20;

    @Override
    public final List createPreferences(Context context) {
        List list = super.createPreferences(context);
        List prefs = new ArrayList();
        Resources res = context.getResources();
        prefs.add(new TextPreference("Text.text", res.getString(R.string.drawing_text_text), text, context));
        // Only the first inherited item is kept, placed between the text field and a font-size
        // slider limited to 10 through 30, so the base list must not be empty.
        prefs.add(list.get(0));
        prefs.add(new SeekBarPreference("Text.size", res.getString(R.string.drawing_font_size), 10, 30, size,
                R.layout.text_size_preference_item, context));
        return prefs;
    }

    @Override
    public final void saveToPreferences(SharedPreferences.Editor edit, String key) {
        super.saveToPreferences(edit, key);
        edit.putString(key + ".text", text);
        edit.putInt(key + ".size", size);
    }

    @Override
    public final void loadFromPreferences(SharedPreferences prefs, String key) {
        super.loadFromPreferences(prefs, key);
        // Missing text falls back to empty, while a missing size keeps the current value.
        text = prefs.getString(key + ".text", "");
        size = prefs.getInt(key + ".size", size);
    }

    @Override
    public final void applyPreferences(List prefs) {
        super.applyPreferences(prefs);
        for(Object o : prefs) {
            KeyedPreferenceItem pi = (KeyedPreferenceItem) o;
            if(pi.getKey().equals("Text.size")) {
                // The value text must parse as an integer, otherwise Integer.parseInt throws
                // NumberFormatException.
                size = Integer.parseInt(pi.getValueText());
            } else if(pi.getKey().equals("Text.text")) {
                text = pi.getValueText();
            }
        }
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getSize() {
        return size;
    }
}
