package com.fenvetro.gft.android.action.trade;

import com.fenvetro.account.data.Order;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.ui.trades.orders.details.OrderDetailsFragment;

/**
 * Opens an OrderDetailsFragment for one order.
 */
public final class OrderListAction extends Action {

	/**
	 * The order to display
	 */
	private Order order;

	/**
	 * The target fragment class passed on to the details fragment
	 */
	private Class targetClass;

	/**
	 * Filter flag passed on to the details fragment
	 */
	private boolean filterActive;

	/**
	 * The main activity of the tool
	 */
	private DealBookActivity activity;

	public OrderListAction(Order order, boolean filterActive,
			DealBookActivity activity) {
		this.order = order;
		this.activity = activity;
		this.filterActive = filterActive;
	}

	/**
	 * This constructor always sets filterActive to true. The other constructor leaves targetClass
	 * null, and that null goes on to the fragment.
	 */
	public OrderListAction(Order order, DealBookActivity activity,
			Class targetClass) {
		this(order, true, activity);
		this.targetClass = targetClass;
	}

	/**
	 * Switches to the order details fragment.
	 */
	@Override
	public final boolean execute(Runnable callback) {
		OrderDetailsFragment destFragment = new OrderDetailsFragment();
		destFragment.setOrderParams(order, filterActive, targetClass);
		Action naviAction = new FragmentAction(activity, destFragment);
		// The caller's callback is wrapped so that a null callback is skipped.
		naviAction.execute(new OrderListCallback(this, callback));
		return true;
	}

}
