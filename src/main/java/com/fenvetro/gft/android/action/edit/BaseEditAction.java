/*
 * Leaves an edit screen by popping the host fragment stack. execute first asks canProceed, a hook
 * that subclasses override to refuse or to do work before leaving. It then hides the soft keyboard
 * and navigates back, and it runs the caller's follow-up task only if navigation succeeded. The
 * default title is the cancel string; the icon and sort order default to 0 and the action name to
 * null.
 */
package com.fenvetro.gft.android.action.edit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.navigation.FragmentStack;

public class BaseEditAction implements ActionItem {
    protected FragmentStack host;

    public BaseEditAction(FragmentStack fm) {
        this.host = fm;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.quotes_edit_cancel;
    }

    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    protected boolean canProceed() {
        return true;
    }

    /**
     * Returns false without running the follow-up task when canProceed refuses or navigateBack
     * fails. The keyboard is hidden before navigating so that getCurrent still returns the
     * fragment being left.
     */
    @Override
    public boolean execute(final Runnable aTaskAfterExecution) {
        if (!canProceed()) {
            return false;
        }

        hideKeyboard();

        if (!host.navigateBack()) {
            return false;
        }

        if (aTaskAfterExecution != null) {
            aTaskAfterExecution.run();
        }

        return true;
    }

    protected final void hideKeyboard() {
        // Hide the soft keyboard of the current fragment before leaving edit mode
        Fragment currentFragment = host.getCurrent();
        // Nothing is hidden when the stack has no current fragment or that fragment has no view
        // yet.
        if (currentFragment != null) {
            View view = currentFragment.getView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) currentFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
