/*
 * Opens the deposit page. On click it reads the web.url.deposit setting and passes it to the
 * owner's context, which must be a DefaultFragmentActivity for the cast to succeed.
 */
package com.fenvetro.gft.android.ui.account.details;

import android.view.View;

import com.fenvetro.gft.android.DefaultFragmentActivity;

final class DepositClickListener implements View.OnClickListener {
    final AccountCashHolder owner;

    DepositClickListener(AccountCashHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String depositURL = owner.getApp().getSettings().getProperty("web.url.deposit");
        ((DefaultFragmentActivity) owner.getContext()).openUrl(depositURL);
    }
}
