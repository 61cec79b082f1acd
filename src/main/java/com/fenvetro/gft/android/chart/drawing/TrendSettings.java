/*
 * Style for trend lines, holding the two extension flags that TrendDrawing reads when drawing. The
 * flags are shown as check boxes keyed "Trend.extendl" and "Trend.extendr", written back by
 * applyPreferences and stored under the caller's key plus ".extendl" and ".extendr".
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.component.preference_like_list.CheckBoxPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;

import java.util.List;

final class TrendSettings extends DrawingStyle {
    final TrendDrawing owner;

    TrendSettings(TrendDrawing owner) {
        this.owner = owner;
    }

    /**
     * Both flags start false, so a new trend line is drawn only between its two points.
     */
    boolean extendLeft;
    boolean extendRight;

    @Override
    public final List createPreferences(Context context) {
        List list = super.createPreferences(context);
        Resources resources = context.getResources();
        // The check boxes are appended after the inherited items, each initialised from the
        // current flag.
        list.add(new CheckBoxPreference("Trend.extendl", resources.getString(R.string.drawing_extend_left), extendLeft, context));
        list.add(new CheckBoxPreference("Trend.extendr", resources.getString(R.string.drawing_extend_right), extendRight, context));
        return list;
    }

    @Override
    public final void saveToPreferences(SharedPreferences.Editor edit, String key) {
        super.saveToPreferences(edit, key);
        edit.putBoolean(key + ".extendl", extendLeft);
        edit.putBoolean(key + ".extendr", extendRight);
    }

    @Override
    public final void loadFromPreferences(SharedPreferences prefs, String key) {
        super.loadFromPreferences(prefs, key);
        // Missing stored values leave the flags unchanged.
        extendLeft = prefs.getBoolean(key + ".extendl", extendLeft);
        extendRight = prefs.getBoolean(key + ".extendr", extendRight);
    }

    @Override
    public final void applyPreferences(List prefs) {
        super.applyPreferences(prefs);
        for(Object o : prefs) {
            KeyedPreferenceItem ppi = (KeyedPreferenceItem)o;
            String key = ppi.getKey();
            if(key.equals("Trend.extendl")) {
                // Only the exact string "true" turns a flag on; any other value, including null,
                // turns it off.
                extendLeft = "true".equals(ppi.getValue());
            } else if(key.equals("Trend.extendr")) {
                extendRight = "true".equals(ppi.getValue());
            }
        }
    }
}
