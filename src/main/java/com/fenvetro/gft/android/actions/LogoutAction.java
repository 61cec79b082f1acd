/*
 * Menu item that shows a logout confirmation dialog. Both of the dialog's buttons go to a
 * LogoutClickListener, which logs out only on the positive button. execute runs the callback right
 * after showing the dialog, before the user answers, and always returns true.
 */
package com.fenvetro.gft.android.actions;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;

/**
 * Logout action
 */
public final class LogoutAction implements ActionItem {

    private final Context context;
    final DealBookApplication application;
    /**
     * Private and never assigned in this class, so getSortOrder always returns 0.
     */
    private int loggedOutState = 0;

    public LogoutAction(Context context) {
        this.context = context;
        // The application context is cast to DealBookApplication. LogoutClickListener reads this
        // field to reach the connection.
        this.application = (DealBookApplication)
                context.getApplicationContext();
    }

    @Override
    public final boolean execute(Runnable callback) {
        final LogoutClickListener listener = new LogoutClickListener(this);
        new AlertDialog.Builder(context)
                .setMessage(R.string.logout_confirmation)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener)
                .show();
        if (callback != null) callback.run();
        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.logout;
    }

    @Override
    public final int getIconResId() {
        return 0;
    }

    @Override
    public final int getSortOrder() {
        return loggedOutState;
    }

    @Override
    public final String getActionName() {
        return null;
    }
}
