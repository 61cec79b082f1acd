package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.io.IOException;

/**
 * The <code>OrderOutcome</code> represents outcome for specified order.
 */
public class OrderOutcome extends UpdateResponse implements CustomSerializable {

    /**
     * Field initializers use OrderEditRequest.INSTANCE and OrderMessage.DEFAULT. DEFAULT is frozen
     * in the static block below.
     */
    public static final OrderOutcome DEFAULT = new OrderOutcome();

    /**
     * The string, which contains error for message, if it exists.
     */
    private String error = "";

    /**
     * Determines whether order is successful or not.
     */
    private boolean successful;

    /**
     * The order, to which outcome is related.
     */
    private OrderEditRequest order = OrderEditRequest.INSTANCE;

	/**
	 * The order message, if it exists.
	 */
    private OrderMessage message = OrderMessage.DEFAULT;

    static {
        DEFAULT.freeze();
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.UpdateResponse#getResponse()
     */
    public final ChangeRequest getResponse() {
        // The change request is the message, not the order.
        return message;
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.CustomSerializable#readFields(com.fenvetro.mobtr.api.CustomInput)
     */
    public final void readFields(CustomInput input) throws IOException {
        // There is no protocol-version check. Wire order is error, order, message, successful, and
        // writeFields must match it.
        super.readFields(input);
        error = input.readString();
        order = (OrderEditRequest) input.readCustomSerializable();
        message = (OrderMessage) input.readCustomSerializable();
		successful = input.readBoolean();
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.CustomSerializable#writeFields(com.fenvetro.mobtr.api.CustomOutput)
     */
    public final void writeFields(CustomOutput output) throws IOException {
        super.writeFields(output);
        output.writeString(error);
        output.writeCustomSerializable(order);
        output.writeCustomSerializable(message);
		output.writeBoolean(successful);
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.DiffableObject#subtractFrom(com.fenvetro.mobtr.api.DiffableObject)
     */
    protected final void subtractFrom(DiffableObject o) {
        OrderOutcome that = (OrderOutcome) o;
        // The message is combined through its own merge, while error and order are diffed.
        // successful is left as it is here and in addTo.
        message = (OrderMessage) message.merge(that.message);
        error = (String) TransferObjects.difference(error, that.error);
        order = (OrderEditRequest) TransferObjects.difference(order, that.order);
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.DiffableObject#addTo(com.fenvetro.mobtr.api.DiffableObject)
     */
    protected final void addTo(DiffableObject o) {
        OrderOutcome that = (OrderOutcome) o;
        // The message field is not reassigned. Any change comes from mergeInto itself.
        message.mergeInto(that.message);
        error = (error != null) ? error : that.error;
        order = (OrderEditRequest) TransferObjects.merge(order, that.order);
    }

    /**
     * Returns whether order is successful or not.
     *
     * @return true if order is successful, false otherwise
     */
    public final boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns string, which contains error for message.
     *
     * @return string, which contains error for message
     */
    public final String getError() {
        return error;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if ((o instanceof OrderOutcome)) {
			OrderOutcome that = (OrderOutcome) o;
			// All four fields count, and error, order and message must be non-null. instanceof
			// lets a subclass compare equal.
			return ((successful == that.successful) && (error.equals(that.error)) && (order.equals(that.order)) && (message.equals(that.message)));
        }
        return false;
    }

    /**
     * Returns the order, to which outcome is related.
     *
     * @return the order, to which outcome is related
     */
    public final OrderEditRequest getOrder() {
        return order;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int result = message.hashCode();
		// The boolean contributes 1 or 0 to the hash.
		result = 29 * result + (successful ? 1 : 0);
        result = 29 * result + error.hashCode();
        result = 29 * result + order.hashCode();
        return result;
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.DiffableObject#freeze()
     */
    public final boolean freeze() {
        if (super.freeze()) {
            // message and order are frozen only when super.freeze() returns true.
            message.freeze();
            order.freeze();
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.fenvetro.mobtr.api.UpdateResponse#getChanges()
     */
    public final ChangeRequest getChanges() {
        checkWritable();
        // Guarded by checkWritable. The message is replaced by its copyOnWrite result, and that
        // same object is returned, so edits through it stay with this outcome.
        return message = (OrderMessage)message.copyOnWrite();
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
        OrderOutcome result = new OrderOutcome();
        // The copy is shallow: message, order and error are shared with the original.
        super.copyStateTo(result);
        result.message = message;
		result.successful = successful;
        result.error = error;
        result.order = order;
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The output starts with the message's string. With OrderMessage's toString, that part
        // already ends in a newline.
        return message + "{" + "successful=" + successful +
			", error=" + error +
			", order=" + order +
        	"}\n";
    }
}
