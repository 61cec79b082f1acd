/*
 * Menu entry that opens an AlarmEditorFragment through the FragmentAction base, with the new-alarm
 * title, the alarm icon and the shared quotes flag value. The editor is created once, when the
 * item is built.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.alarms.editor.AlarmEditorFragment;

public final class NewAlarmMenuItem extends FragmentAction {
    public NewAlarmMenuItem(FragmentStackProvider provider) {
        super(provider, new AlarmEditorFragment());
    }

    @Override
    public final int getTitleResId() {
        return R.string.quote_details_new_alarm;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_alarm;
    }

    @Override
    public final int getFlags() {
        return 241;
    }
}
