/*
 * Style and editor model for the Fibonacci drawing: label mode, left/right extension and an
 * ordered list of FibonacciLevel objects. createPreferences turns this state into editor items,
 * and applyPreferences reads the edited items back, matching level items to levels by position.
 * saveToPreferences and loadFromPreferences persist the same state under keys derived from a
 * prefix.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.ui.component.preference_like_list.CheckBoxPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.KeyedPreferenceItem;
import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ChartSetupPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.ColorPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.FiboLevelPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.SelectionPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains implementation of preference-based editor
 * for Fibonacci retracements drawing.
 * <p>
 * Besides the inherited style preferences, it provides label mode,
 * left/right extend, one item per level and a button to add a level.
 * <p>
 * This class allows to add/remove custom levels defining their own color and ratio
 * values.
 * 
 * @see FibonacciLevel
 */
public final class FibonacciPreferences extends DrawingStyle {
    /**
     * The values are indices into modeNames in createPreferences and equal the
     * SelectionPreference's selected index, so their order must match that array.
     */
    public static final int MODE_PRICE   = 0;
    public static final int MODE_PERCENT = 1;
    public static final int MODE_NONE    = 2;
    public static final int MODE_BOTH    = 3;

    /**
     * Package-private so FibonacciDrawing reads these fields directly while rendering.
     */
    int mode        = MODE_PRICE;
    boolean extendLeft;
    boolean extendRight;
    /**
     * Holds FibonacciLevel instances; getLevels hands out this live list, and FibonacciDrawing's
     * constructor adds the default levels into it.
     */
    private List levels = new ArrayList(10);

    final FibonacciDrawing owner;

    public FibonacciPreferences(FibonacciDrawing owner) {
        super();
        this.owner = owner;
    }

    public List getLevels() {
        return levels;
    }

    public FiboLevelPreference createLevelItem(Context context, Resources resources,
            int index, int currentColor, int currentValue, String category) {

        // The key prefix must match the startsWith check in applyPreferences; the title shows a
        // one-based number, so index 0 reads as level 1.
        String key   = "Fibonacci.level" + index;
        String title = resources.getString(R.string.drawing_level, (index + 1));

        return new FiboLevelPreference(key, title, palette, currentColor, category, currentValue,
            context);
    }

    @Override
    public List createPreferences(Context context) {
        List items = super.createPreferences(context);
        Resources resources = context.getResources();

        // Only the first ColorPreference gets the trend-line summary.
        for (Object obj : items) {
            if (obj instanceof ColorPreference) {
                ((ColorPreference) obj)
                    .setSummary(resources.getString(R.string.drawing_color_trend_line));
                break;
            }
        }

        String[] modeNames = new String[] { 
            resources.getString(R.string.drawing_label_price), 
            resources.getString(R.string.drawing_label_percent), 
            resources.getString(R.string.drawing_label_none), 
            resources.getString(R.string.drawing_label_both) };
        items.add(new SelectionPreference("Fibonacci.mode", 
                resources.getString(R.string.drawing_label_text),
                modeNames, mode, context));

        items.add(new CheckBoxPreference("Fibonacci.extendl", 
                resources.getString(R.string.drawing_extend_left),
                extendLeft, context));
        items.add(new CheckBoxPreference("Fibonacci.extendr", 
                resources.getString(R.string.drawing_extend_right),
                extendRight, context));

        int size = levels.size();
        for (int i = 0; i < size; i++) {
            FibonacciLevel level = (FibonacciLevel) levels.get(i);
            String category = null;
            // Only the first level item carries the "levels" category, which groups all level rows
            // under one header.
            if (i == 0)
                category = resources.getString(R.string.drawing_levels);
            items.add(createLevelItem(context, resources, i, level.getColor(), level.getRatio(),
                category));
        }

        // "Fibonaccibtn" does not start with "Fibonacci.level", so applyPreferences ignores this
        // button.
        items.add(new ChartSetupPreference("Fibonaccibtn", 
                resources.getString(R.string.drawing_level_add), context));
        return items;
    }

    @Override
    public void saveToPreferences(SharedPreferences.Editor dest, String prefix) {
        super.saveToPreferences(dest, prefix);
        dest.putInt(prefix + ".mode", mode);
        dest.putBoolean(prefix + ".extendl", extendLeft);
        dest.putBoolean(prefix + ".extendr", extendRight);

        // Level keys end up as, for prefix "d", "d.levelcount" and "d.level.0.value"; the count
        // key has no dot before "count".
        prefix += ".level";

        int count = levels.size();
        dest.putInt(prefix + "count", count);
        for (int i = 0; i < count; i++) {
            FibonacciLevel level = (FibonacciLevel) levels.get(i);
            level.saveToPreferences(dest, prefix + "." + i);
        }
    }

    @Override
    public void loadFromPreferences(SharedPreferences src, String prefix) {
        super.loadFromPreferences(src, prefix);
        mode = src.getInt(prefix + ".mode", MODE_PRICE);
        // A missing key keeps the current extend value, while a missing mode resets to MODE_PRICE.
        extendLeft = src.getBoolean(prefix + ".extendl", extendLeft);
        extendRight = src.getBoolean(prefix + ".extendr", extendRight);

        prefix += ".level";

        // Clearing first means a stored count of 0, or no count, leaves no levels at all, dropping
        // any defaults added at construction.
        levels.clear();
        int count = src.getInt(prefix + "count", 0);
        for (int i = 0; i < count; i++) {
            FibonacciLevel level = new FibonacciLevel(owner);
            level.loadFromPreferences(src, prefix + "." + i);
            levels.add(level);
        }
    }

    @Override
    public void applyPreferences(List pref) {
        super.applyPreferences(pref);
        int levelIndex = 0;

        for (Object item : pref) {
            String key = ((KeyedPreferenceItem) item).getKey();
            if (key.startsWith("Fibonacci.level")) {
                FiboLevelPreference levelPref = (FiboLevelPreference) item;
                // Level items are matched to levels in list order; an item with no level at its
                // position appends a new level starting at 0 percent.
                if (levelIndex == levels.size()) {
                    levels.add(new FibonacciLevel(owner, 0d));
                }
                
                // Fetch next level
                FibonacciLevel level = (FibonacciLevel) levels.get(levelIndex++);

                // Retrieve color and value from style preference item
                int color = levelPref.getSelectedColor();
                level.setColor(color);

                // Text that does not parse is logged and leaves the level's previous percent,
                // which is 0 for a newly appended level.
                try {
                    double value = Double.parseDouble(levelPref.getValueText());
                    level.setPercent(value);
                } catch (NumberFormatException ex) {
                    Log.e("GFT-UI", "Failed to parse double param for Fibonacci");
                }
            } else if (key.equals("Fibonacci.mode")) {
                mode = ((SingleChoicePreference) item).getSelectedIndex();
            } else if (key.equals("Fibonacci.extendl")) {
                // Checkbox values are compared to the string "true", so any other value, including
                // null, clears the flag.
                extendLeft = "true".equals(((KeyedPreferenceItem) item).getValue());
            } else if (key.equals("Fibonacci.extendr")) {
                extendRight = "true".equals(((KeyedPreferenceItem) item).getValue());
            }
        }

        // Levels left over after the last level item are removed, so 4 levels edited with 3 level
        // items end with 3.
        while (levelIndex < levels.size()) {
            levels.remove(levelIndex);
        }
    }
}
