/*
 * Keeps the session's staged instrument set in step with a tree row's checkbox: checking adds the
 * row's instrument, unchecking removes it, and listeners are told only when the set really
 * changed.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.widget.CompoundButton;

import com.fenvetro.account.data.Instrument;

import java.util.Set;

final class InstrumentCheckListener implements CompoundButton.OnCheckedChangeListener {
  final InstrumentTreeHolder holder;

  InstrumentCheckListener(InstrumentTreeHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Disabled boxes belong to instruments already in the working list, which bind checks in code;
    // returning here keeps them out of the staged set.
    if (!holder.checkBox.isEnabled()) {
      return;
    } 
    Set<Instrument> staged = holder.getApp().getSessionData().getStagedSet();
    boolean done = isChecked? staged.add(holder.instrument): staged.remove(holder.instrument);
    // add/remove return false when the set already matches, so a rebind that restores the current
    // state sends no notification.
    if (done) {
      holder.getApp().getSessionData().notifyListener();
    }
  }
}
