/*
 * Names an order state from seventeen predefined constants, each registered by name in a static
 * Hashtable. readFields and writeFields move only the name and refuse protocol versions below 3.
 * equals and hashCode go by name, so a deserialized instance equals the constant of the same name
 * without being the same object.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.util.Hashtable;

public class OrderState implements CustomSerializable, Serializable {

    /**
     * Must stay above the constants, because their constructors put into it during static
     * initialization.
     */
    private static final Hashtable registry = new Hashtable();
    public static final OrderState UNDEFINED = new OrderState("UNDEFINED");
    public static final OrderState PENDING = new OrderState("PENDING");
    public static final OrderState WORKING = new OrderState("WORKING");
    public static final OrderState READY = new OrderState("READY");
    public static final OrderState PARTIALLY_FILLED = new OrderState("PARTIALLY_FILLED");
    public static final OrderState FILLED = new OrderState("FILLED");
    public static final OrderState REJECTED = new OrderState("REJECTED");
    public static final OrderState CANCELED = new OrderState("CANCELED");
    public static final OrderState FINISHED = new OrderState("FINISHED");
    public static final OrderState CONTINGENT = new OrderState("CONTINGENT");
    public static final OrderState STUB = new OrderState("STUB");
    public static final OrderState DELETED = new OrderState("DELETED");
    public static final OrderState REQUOTED = new OrderState("REQUOTED");
    public static final OrderState VALIDATED = new OrderState("VALIDATED");
    public static final OrderState INVALID = new OrderState("INVALID");
    public static final OrderState REPLACED = new OrderState("REPLACED");
    public static final OrderState SENT = new OrderState("SENT");

    private String name;

    /**
     * Leaves name null and skips the registry; readFields fills the name afterwards.
     */
    public OrderState() {}

    private OrderState(String name) {
        this.name = name;
        registry.put(name, this);
    }

    @Override
    public final void readFields(CustomInput in) throws IOException {
        int protocolVersion = in.registrySize();
        // Both directions throw InvalidObjectException below version 3; for example, version 2
        // fails before the name is read.
        if ((protocolVersion < 3))
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
        name = in.readString();
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        int protocolVersion = out.registrySize();
        if ((protocolVersion < 3))
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
        out.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        // Returns false whenever the other name is null, so two unnamed instances are never equal;
        // hashCode maps a null name to 0.
        return (o instanceof OrderState) && ((OrderState) o).name != null && ((OrderState) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "OrderState{" + "name=" + name + "}";
    }

}
