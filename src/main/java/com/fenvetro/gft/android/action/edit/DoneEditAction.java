/*
 * Same leave-edit behaviour as BaseEditAction, but titled with the done string instead of cancel.
 */
package com.fenvetro.gft.android.action.edit;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.navigation.FragmentStack;

public class DoneEditAction extends BaseEditAction {

    public DoneEditAction(FragmentStack fm) {
        super(fm);
    }

    @Override
    public int getTitleResId() {
        return R.string.quotes_edit_done;
    }
}
