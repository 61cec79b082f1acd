/*
 * Adapter for one alarm list. createTask obtains the connection's AlarmsModel. buildModel keeps
 * only the alarms whose activated flag matches the owning view's triggered flag, and each row is
 * bound by an AlarmViewHolder.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.screens.AlarmsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.gft.android.ui.generic.list.sections.ValueSectionIndex;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;

final class AlarmListAdapter extends LoadableListAdapter {

    final AlarmListView listView;

    AlarmListAdapter(AlarmListView alarmListView, Context c) {
        super(c, R.layout.alarm_list_item);
        this.listView = alarmListView;
    }


    @Override
    protected final ItemBinder createHolder(View view) {
        return new AlarmViewHolder(getContext(), view);
    }

    @Override
    protected final SectionedList buildModel(CacheEntry task) {
        final MarshalList<PriceAlarmTO> alarms = ((AlarmsModel) task).notifyChange().getAlarms();

        // Sized to the full alarm count, which is the most that can pass the filter.
        MarshalList<PriceAlarmTO> list = new MarshalList<PriceAlarmTO>(alarms.size());

        for (int i = 0; i < alarms.size(); i++) {
            PriceAlarmTO alarm = alarms.get(i);
            // The flag is read when the model is built. Given alarms A (activated) and B (not
            // activated), the list with triggered false keeps [B] and the list with triggered true
            // keeps [A].
            if (listView.triggered == alarm.isActivated()) {
                list.add(alarm);
            }
        }

        return new ValueSectionIndex(list);
    }

    @Override
    protected final CacheEntry createTask() {
        return AlarmsModel.obtain(getApp().getConnection());
    }
}
