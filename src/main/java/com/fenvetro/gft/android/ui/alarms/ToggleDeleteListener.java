/*
 * Clicking a row flips its delete button between visible and gone, so a second click hides it
 * again.
 */
package com.fenvetro.gft.android.ui.alarms;

import android.view.View;

final class ToggleDeleteListener implements View.OnClickListener {
    final AlarmViewHolder holder;

    ToggleDeleteListener(AlarmViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.deleteButton.setVisibility(holder.deleteButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
