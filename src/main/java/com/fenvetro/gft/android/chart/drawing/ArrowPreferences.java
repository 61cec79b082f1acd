/*
 * Style object for arrow drawings, built on DrawingStyle.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.Context;

import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ColorPreference;

import java.util.Iterator;
import java.util.List;

/**
 * This class implements all preference-like functionality for arrow.
 * Of the base style preferences, it keeps only the color preference.
 */
final class ArrowPreferences extends DrawingStyle {
    final ArrowDrawing owner;

    public ArrowPreferences(ArrowDrawing owner) {
        super();
        this.owner = owner;
    }

    @Override
    public List createPreferences(Context context) {
        // The parent's full list is filtered in place through the iterator, which is the way to
        // remove entries while iterating without a ConcurrentModificationException; every item
        // that is not a ColorPreference is dropped.
        List items = super.createPreferences(context);
        Iterator it = items.iterator();
        while (it.hasNext()) {
            KeyedPreferenceItem pref = (KeyedPreferenceItem) it.next();
            if (!(pref instanceof ColorPreference)) {
                it.remove();
            }
        }
        return items;
    }
}
