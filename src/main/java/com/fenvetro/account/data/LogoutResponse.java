/*
 * Answers a logout by wrapping the LogoutRequest it responds to, exposed through getResponse. It
 * has a frozen all-default INSTANCE, a copy that shares the request, and diff and merge steps that
 * delegate to the request's merge and mergeInto. Serialization throws InvalidObjectException for
 * protocol versions below 6 in both directions. freeze passes down to the request only when the
 * superclass freeze returns true.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;

/**
 * Logout response {@link com.fenvetro.mobtr.api.UpdateResponse}
 */
public class LogoutResponse extends UpdateResponse implements CustomSerializable {
    /**
     * The {@code LogoutResponse} instance that has all default field values.
     * The value of this constant can be assigned to any field or method parameter of the {@code LogoutResponse} type.
     */
    public static final LogoutResponse INSTANCE = new LogoutResponse();

    /**
     * Starts as the frozen LogoutRequest.INSTANCE; getChanges replaces it with a writable
     * copyOnWrite copy and returns that copy.
     */
    private LogoutRequest request = LogoutRequest.INSTANCE;

    static { INSTANCE.freeze(); }

    @Override public final DiffableObject newEmpty() { return INSTANCE; }

    @Override protected final void subtractFrom(DiffableObject obj) {
        // The stored difference is whatever merge returns when called on the current request with
        // the other response's request.
        request = (LogoutRequest) request.merge(((LogoutResponse) obj).request); }

    @Override protected final void addTo(DiffableObject obj) {
        // Applies this response's request through mergeInto on the other response's request.
        request.mergeInto(((LogoutResponse) obj).request); }

    @Override protected final Object copy() { LogoutResponse copy = new LogoutResponse();
        // The copy shares the nested request reference.
        super.copyStateTo(copy);
        copy.request = request;
        return copy; }

    @Override public final void readFields(CustomInput in) throws IOException { int v=in.registrySize();
        // The version check comes first, so for v=5 the call fails before the superclass state is
        // read.
        if (v < 6)
            throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        super.readFields(in);
        request=(LogoutRequest)in.readCustomSerializable();}

    @Override public final void writeFields(CustomOutput out) throws IOException { int v=out.registrySize();
        // Same version floor as readFields, keeping reading and writing aligned for old peers.
        if (v < 6)
            throw new java.io.InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        super.writeFields(out);out.writeCustomSerializable(request);}

    @Override public final boolean freeze() { if(super.freeze()) { request.freeze(); return true; } return false; }

    @Override public final ChangeRequest getResponse() { return request; }
    @Override public final ChangeRequest getChanges() { checkWritable(); return (request = (LogoutRequest) request.copyOnWrite()); }

    @Override public String toString() { return "LpgoutResponse{request=" + request + "}\n"; }

    /**
     * Compares only the nested request, and hashCode below likewise uses only the request's hash.
     */
    @Override public boolean equals(Object obj) { if (this == obj) return true; if(obj == null) return false; if(getClass()!=obj.getClass()) return false;
        LogoutResponse that = (LogoutResponse)obj; return request.equals(that.request); }

    @Override public int hashCode() { return request.hashCode(); }
}
