/*
 * A logout request with one string field, dummy, handled as a ChangeRequest that can be frozen,
 * copied, diffed, merged and written in a custom binary form. Both readFields and writeFields
 * throw InvalidObjectException for protocol versions below 6, before the superclass state is
 * touched. isValid holds only while dummy is empty.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import java.io.IOException;

/**
 * Logout request {@link ChangeRequest}
 */
public class LogoutRequest extends ChangeRequest implements CustomSerializable {
    /**
     * The {@code LogoutRequest} instance that has all default field values.
     * The value of this constant can be assigned to any field or method parameter of the {@code LogoutRequest} type.
     */
    public static final LogoutRequest INSTANCE = new LogoutRequest();

    /**
     * Starts empty; setDummy needs a writable object and a non-null value, and any non-empty value
     * makes isValid false.
     */
    private String dummy = "";

    static { INSTANCE.freeze(); }

    @Override
    public final DiffableObject newEmpty() { return INSTANCE; }

    @Override protected final void subtractFrom(DiffableObject obj) {
        dummy = (String) TransferObjects.difference(dummy, ((LogoutRequest) obj).dummy); }

    @Override
    protected final void addTo(DiffableObject obj) { LogoutRequest that = (LogoutRequest) obj;
        // Keeps its own value unless it is null, and only then takes the other request's value.
        dummy = dummy != null ? dummy : that.dummy; }

    @Override
    protected final Object copy() { LogoutRequest copy = new LogoutRequest();
        super.copyStateTo(copy);
        copy.dummy = dummy;
        return copy; }

    @Override
    public final void readFields(CustomInput in) throws IOException { int v=in.registrySize();
        // The check runs before super.readFields, so for v=5 the call fails before the superclass
        // state is read.
        if (v < 6)
            throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        super.readFields(in);
        dummy=in.readUtf();}

    @Override
    public final void writeFields(CustomOutput out) throws IOException { int v=out.registrySize();
        // Same version floor as readFields, so both directions fail alike for an old peer.
        if (v < 6)
            throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        super.writeFields(out);
        out.writeString(dummy);}

    public final String getDummy() { return dummy; }
    public final void setDummy(String dummy) { checkWritable(); requireNonNull(dummy); this.dummy = dummy; }

    @Override public final boolean isValid() { return dummy.length()==0; }

    @Override public String toString() { return "Logout{ dummy=" + dummy + "}\n"; }

    @Override
    public boolean equals(Object obj) { if (this == obj) return true; if(obj == null) return false; if(getClass() != obj.getClass()) return false;
        LogoutRequest that = (LogoutRequest)obj; return this.dummy.equals(that.dummy); }

    @Override
    public int hashCode() { return dummy.hashCode(); }
}
