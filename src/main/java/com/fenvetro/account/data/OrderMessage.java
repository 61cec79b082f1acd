package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

/**
 * The <code>OrderMessage</code> represents message for specified order.
 */
public class OrderMessage extends ChangeRequest implements CustomSerializable {

	/**
	 * Shared empty instance returned by newEmpty. It is frozen right after creation.
	 */
	public static final OrderMessage DEFAULT = new OrderMessage();

	static {
		DEFAULT.freeze();
	}

	/**
	 * The string, which contains label for message.
	 */
	private String label = "";

	/**
	 * The dummy string.
	 */
	private String dummy = "";

	/**
	 * The order, to which message is related.
	 */
	private OrderEditRequest order = OrderEditRequest.INSTANCE;

	/**
	 * Sets string, which contains label for message.
	 */
	public final void setLabel(String newLabel) {
		// checkWritable runs before the assignment, so a rejected call leaves label unchanged.
		checkWritable();
		label = newLabel;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
	 */
	public final void readFields(com.fenvetro.mobtr.api.CustomInput input) throws java.io.IOException {
		// There is no minimum protocol version here. Only the dummy field depends on the registry
		// size.
		int registrySize = input.registrySize();
		super.readFields(input);
		label = input.readString();
		// dummy is on the wire only from registry size 6. Below that it keeps its prior value, ""
		// on a new instance, and writeFields must use the same threshold.
		if (registrySize >= 6)
			dummy = input.readString();
		// order comes last in both read and write.
		order = (OrderEditRequest)input.readCustomSerializable();
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
	 */
	public final void writeFields(com.fenvetro.mobtr.api.CustomOutput output) throws java.io.IOException {
		int registrySize = output.registrySize();
		super.writeFields(output);
		output.writeString(label);
		if (registrySize >= 6)
			output.writeString(dummy);
		output.writeCustomSerializable(order);
	}

	/**
	 * Sets the order, to which message is related.
	 */
	public final void setOrder(OrderEditRequest newOrder) {
		checkWritable();
		order = newOrder;
	}

	/**
	 * Always returns true.
	 *
	 * @return true
	 */
	public final boolean isEmpty() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void subtractFrom(DiffableObject o) {
		OrderMessage that = (OrderMessage) o;
		label = (String) TransferObjects.difference(label, that.label);
		dummy = (String) TransferObjects.difference(dummy, that.dummy);
		order = (OrderEditRequest) TransferObjects.difference(order, that.order);
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.ChangeRequest#isValid()
	 */
	public final boolean isValid() {
		// Valid only while label is empty. label must be non-null, or this throws.
		return label.equals("");    	
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
	 */
	protected final void addTo(DiffableObject o) {
		OrderMessage that = (OrderMessage) o;
		// Non-null label and dummy on this side win. order is combined with TransferObjects.merge.
		label = (label != null) ? label : that.label;
		dummy = (dummy != null) ? dummy : that.dummy;
		order = (OrderEditRequest) TransferObjects.merge(order, that.order);
	}

    /**
     * Sets the dummy string.
     */
    public final void setDummy(String dummy) {
		checkWritable();
		requireNonNull(dummy);
		this.dummy = dummy;
	}

    /**
     * Returns the dummy string.
     */
    public final String getDummy() {
		return dummy;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
    	if (this == obj)
    		return true;
    	// instanceof is used instead of a class check, so a subclass instance can compare equal to
    	// this one.
    	if ((obj instanceof OrderMessage)) {
    		OrderMessage that = (OrderMessage)obj;
    		return ((label.equals(that.label)) && (dummy.equals(that.dummy)) && (order.equals(that.order)));
    	}
		return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
    	int result = order.hashCode();
		result = 29 * result + dummy.hashCode();
		result = 29 * result + label.hashCode();
		return result;
    }

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#freeze()
	 */
	public final boolean freeze() {
		if (super.freeze()) {
			// order is frozen only when super.freeze() returns true.
			order.freeze();
			return true;
		}
		return false;
    }

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#newEmpty()
	 */
	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/* (non-Javadoc)
	 * @see com.fenvetro.mobtr.api.DiffableObject#copy()
	 */
	protected final Object copy() {
    	OrderMessage result = new OrderMessage();
    	super.copyStateTo(result);
    	result.label = label;
    	result.dummy = dummy;
    	result.order = order;
    	return result;
	}

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
		// The output starts with the label itself. An empty label leaves it starting at "{".
		return label + "{" +
			"order=" + order + ", dummy=" + dummy + "}\n";
	}
}
