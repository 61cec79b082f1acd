/*
 * Opens an order for editing by storing it in the application's dialog state with setDetails and
 * then asking the activity to open the fragment class set through setTargetClass. setTargetClass
 * has to be called before execute, since execute passes whatever the field holds, null if it was
 * never set. execute always returns true.
 */
package com.fenvetro.gft.android.action.trade.order;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;

public final class EditOrderAction extends Action {

	/**
	 * The order to be edited
	 */
	private Order order;
	
	private Class targetClass;

	private DealBookApplication app;
	
	private DealBookActivity activity;

	public EditOrderAction(DealBookActivity activity, DealBookApplication application, Order order) {
		this.app = application;
		this.order = order;
		this.activity = activity;
	}

	@Override
	public final int getTitleResId() {
		return R.string.edit_order_action;
	}
	
	public final void setTargetClass(Class targetClass) {
		this.targetClass  = targetClass;
	}

	@Override
	public final boolean execute(Runnable callback) {
		app.getDialogState().setDetails(order);
		activity.openFragment(targetClass);
		return true;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_order_edit;
	}

	@Override
	public final int getSortOrder(){
		return 241;
	}

}
