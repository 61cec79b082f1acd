/*
 * Back action for the order editor: the base edit action handles the request first, and only when
 * it returns false does the activity's own back handling run. Either way, execute reports true.
 */
package com.fenvetro.gft.android.ui.order;

import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;

final class OrderBackHandler extends BaseEditAction {

    final OrderEditorFragment fragment;
    
    OrderBackHandler(OrderEditorFragment fragment, FragmentStack stack) {
        super(stack);
        this.fragment = fragment;
    }
    
    @Override
    public final boolean execute(Runnable finishListener) {
        if(!super.execute(finishListener)) {
            fragment.getActivity().onBackPressed();
        }
        
        return true;
    }
}
