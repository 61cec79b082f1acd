/*
 * Pairs a value with a TransferObject of attributes, and supports streaming and diffing both
 * against another instance. valueIsTransferObject is set by the private constructor or read from
 * the stream. It decides whether the value is treated as a TransferObject, which is diffed, frozen
 * and cloned as one, or as a plain object that the stream carries only when it is a String.
 * subtractFrom and addTo use the two private static helpers to build and apply deltas for the
 * attributes and for a TransferObject value.
 */
package com.fenvetro.mobtr.api.collections;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.TransferObjects;

import java.io.IOException;
import java.io.InvalidObjectException;

public class TaggedValue extends DiffableObject implements CustomSerializable {

    /**
     * Returned by newEmpty as the shared empty value.
     */
    public static TaggedValue INSTANCE = new TaggedValue();

    /**
     * Written ahead of the value to tell the reader which encoding follows; the public constructor
     * leaves it false.
     */
    private boolean valueIsTransferObject;
    /**
     * Transient because writeFields writes it by hand, according to valueIsTransferObject.
     */
    transient Object value;
    TransferObject attributes;

    public TaggedValue() {
    }

    /**
     * The flag is derived from the value, so a null value counts as a non-TransferObject.
     */
    private TaggedValue(Object value, TransferObject attributes) {
        this.value = value;
        this.attributes = attributes;
        valueIsTransferObject = this.value instanceof TransferObject;
    }

    /**
     * Delta step used by subtractFrom. With no old object, the current one is reversed and null
     * stays null; otherwise the result is TransferObjects.difference of the two.
     */
    private static final TransferObject merge(TransferObject cur, TransferObject old) {
        return old == null ? (cur != null ? cur.reverse() : null) : TransferObjects.difference(cur, old);
    }

    /**
     * Step used by addTo. With no old object, the current one is reset in place and returned;
     * otherwise the result is TransferObjects.merge of the two.
     */
    private static final TransferObject subtract(TransferObject cur, TransferObject old) {
        if (old == null) {
            if (cur != null) {
                cur.reset();
            }
            return cur;
        } else {
            return TransferObjects.merge(cur, old);
        }
    }

    @Override
    public final void readFields(CustomInput in) throws IOException {
        int version = in.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.readFields(in);
        // The read order is flag, attributes, then value, matching writeFields.
        valueIsTransferObject = in.readBoolean();
        attributes = (TransferObject) in.readCustomSerializable();
        // A TransferObject value is read as a whole object. Otherwise a string is read only when
        // it is flagged as present, and value is left unassigned, null on a new instance, when the
        // flag is 0.
        if (valueIsTransferObject) {
            value = in.readObject();
        } else {
            // protocol versions above 21 prefix the string value with a presence flag
            if ((in.registrySize() <= 21) || (in.readInt() == 1)) {
                value = in.readString();
            }
        }
    }

    @Override
    public final void writeFields(CustomOutput out) throws IOException {
        int version = out.registrySize();
        if (version < 0x25) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + version);
        }
        super.writeFields(out);
        out.writeBoolean(valueIsTransferObject);
        out.writeObject(attributes);
        // Past the version gate the registry size always exceeds 21. A String value is therefore
        // written as flag 1 followed by the string, and any other non-TransferObject value, null
        // included, as flag 0 alone, without the value.
        if (valueIsTransferObject) {
            out.writeObject(value);
        } else {
            if (value instanceof String) {
                if (out.registrySize() > 21) {
                    out.writeInt(1);
                }
                out.writeString((String) value);
            } else {
                if (out.registrySize() > 21) {
                    out.writeInt(0);
                }
            }
        }
    }

    @Override
    protected final void subtractFrom(DiffableObject oldO) {
        TaggedValue old = (TaggedValue) oldO;
        value = valueIsTransferObject ? merge((TransferObject) value, (TransferObject) old.value) : TransferObjects.difference(value, old.value);
        attributes = merge(attributes, old.attributes);
    }

    @Override
    protected final void addTo(DiffableObject oldO) {
        TaggedValue old = (TaggedValue) oldO;
        value = valueIsTransferObject ? subtract((TransferObject) value, (TransferObject) old.value) : (value != null ? value : old.value);
        attributes = subtract(attributes, old.attributes);
    }

    @Override
    public Object clone() {
        Object valueClone = value != null ? (valueIsTransferObject ? ((TransferObject) value).clone() : value) : null;
        TransferObject atrClone = attributes != null ? (TransferObject) attributes.clone() : null;
        return new TaggedValue(valueClone, atrClone);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TaggedValue that = (TaggedValue) obj;
        if (value != null ? !(value.equals(that.value)) : that.value != null) {
            return false;
        }
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (value != null ? value.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean freeze() {
        boolean changed = false;
        if (super.freeze()) {
            if (value != null && valueIsTransferObject) {
                ((TransferObject) value).freeze();
            }
            if (attributes != null) {
                attributes.freeze();
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final DiffableObject newEmpty() {
        return INSTANCE;
    }

    @Override
    protected final Object copy() {
        DiffableObject copy = new TaggedValue();
        super.copyStateTo(copy);
        ((TaggedValue) copy).valueIsTransferObject = valueIsTransferObject;
        ((TaggedValue) copy).value = value;
        ((TaggedValue) copy).attributes = attributes;
        return copy;
    }

    @Override
    public String toString() {
        return "[" + value + ',' + attributes + ']';
    }
}
