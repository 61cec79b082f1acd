/*
 * An update response holding an OrdersRequest named state5 and two MarshalLists, orders and
 * filled. getResponse returns state5 directly. getChanges calls checkWritable, then replaces
 * state5 with its copyOnWrite result and returns it. The wire form is filled, sent only from
 * protocol version 25, then orders, then state5, and readFields must keep that same order.
 * subtractFrom and addTo run state5 through its own merge or mergeInto and the lists through
 * TransferObjects, and freeze reaches all three fields only when the base freeze returns true.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * Public object-delta to change {@link OrdersRequest orders}.
 */
public class OrderSummary extends UpdateResponse implements CustomSerializable {
	/** Specifies default value for this mutable object. **/
	public static final OrderSummary DEFAULT = new OrderSummary();
	static {
		DEFAULT.freeze();
	}
	
	/**
	 * The request returned by getResponse and replaced by getChanges.
	 */
	private OrdersRequest state5 = OrdersRequest.DEFAULT;
	private MarshalList  orders = MarshalList.DEFAULT;
    private MarshalList  filled = MarshalList.DEFAULT;

	public OrderSummary() {}
	
	public final ChangeRequest getResponse() {
		return state5;
	}

	public final void readFields(final CustomInput ci) throws IOException {
		final int version = ci.registrySize();
		super.readFields(ci);
		// Before version 25 no filled list is on the wire, so filled keeps its current value,
		// MarshalList.DEFAULT on a fresh object.
		if (version >= 25) filled = (MarshalList) ci.readCustomSerializable();
		orders = (MarshalList) ci.readCustomSerializable();			
		state5 = (OrdersRequest) ci.readCustomSerializable();
	}

	public final void writeFields(final CustomOutput co) throws IOException {
		final int version = co.registrySize();
		super.writeFields(co);
		if (version >= 25) co.writeCustomSerializable(filled);
		co.writeCustomSerializable(orders);			
		co.writeCustomSerializable(state5);
	}

	protected final void subtractFrom(DiffableObject base) {
		OrderSummary __base = (OrderSummary) base;
		// state5 is combined by its own merge with the base's request, while both lists go through
		// TransferObjects.difference.
		state5 = (OrdersRequest) state5.merge(__base.state5);
		orders = (MarshalList) TransferObjects.difference(orders, __base.orders);
		filled = (MarshalList) TransferObjects.difference(filled, __base.filled);
	}

	protected final void addTo(DiffableObject dop) {
		OrderSummary __dop = (OrderSummary) dop;
		// No result is stored back for state5; only the two lists below are reassigned.
		state5.mergeInto(__dop.state5);
		orders = (MarshalList) TransferObjects.merge(orders, __dop.orders);
		filled = (MarshalList) TransferObjects.merge(filled, __dop.filled);
	}
	
    public final MarshalList getOrders() {
		return orders;
	}
	
    public final MarshalList getFilled() {
		return filled;
	}	
	
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class match, so an instance of a subclass never equals a plain OrderSummary; this
        // class is not final.
        if (obj == null || getClass() != obj.getClass()) return false;
        OrderSummary __that = (OrderSummary) obj;
        return orders.equals(__that.orders) &&
        	   filled.equals(__that.filled) &&
               state5.equals(__that.state5);
    }

    public int hashCode() {
        // Folds filled, orders and state5 with multiplier 29, the same three fields equals
        // compares.
        return ((filled.hashCode() * 29 + orders.hashCode()) * 29 + state5.hashCode());
    }
	
    public final boolean freeze() {
        if (super.freeze()) {
            state5.freeze();
			orders.freeze();
			filled.freeze();
            return true;
        } else {
            return false;
        }
    }

	public final ChangeRequest getChanges() {
		checkWritable();
		// Reassignment happens only after checkWritable returns, and the caller gets the object
		// now held in state5.
		return state5 = (OrdersRequest) state5.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * The clone shares all three field references after copyStateTo copies the base state.
	 */
	protected final Object copy() {
		OrderSummary clone = new OrderSummary();
		super.copyStateTo(clone);
		clone.state5 = state5;
		clone.orders = orders;
		clone.filled = filled;
		return clone;
	}
				
	public String toString() {
		return state5 + "(ORDERS: " + orders + "\n" + "FILLED:" + filled + "}" + "\n";
	}			
}
