/*
 * Deletes the alarm last bound to the holder by running RemoveAlarmAction, then hides that row's
 * delete button immediately.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

import com.fenvetro.gft.android.action.alarm.RemoveAlarmAction;

final class DeleteClickListener implements View.OnClickListener {
    final AlarmViewHolder holder;

    DeleteClickListener(AlarmViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new RemoveAlarmAction(holder.getApp(), holder.alarm).execute(null);
        holder.deleteButton.setVisibility(View.GONE);
    }
}
