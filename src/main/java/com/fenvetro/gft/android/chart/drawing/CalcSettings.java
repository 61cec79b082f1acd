/*
 * Style for the spread-label drawing that offers the inherited preference items, minus any whose
 * key ends in ".extendl" or ".extendr", so no line-extension check boxes are listed.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.Context;

import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CalcSettings extends DrawingStyle {
    final CalcDrawing owner;

    public CalcSettings(CalcDrawing owner) {
        this.owner = owner;
    }

    @Override
    public final List createPreferences(Context context) {
        List list = super.createPreferences(context);
        Iterator i = list.iterator();
        List newlist = new ArrayList(4);
        while(i.hasNext()) {
            // Each item must be a KeyedPreferenceItem, since any other type throws
            // ClassCastException at this cast.
            KeyedPreferenceItem item = (KeyedPreferenceItem) i.next();
            if(!item.getKey().endsWith(".extendl") && !item.getKey().endsWith(".extendr")) {
                newlist.add(item);
            }
        }
        return newlist;
    }

}
