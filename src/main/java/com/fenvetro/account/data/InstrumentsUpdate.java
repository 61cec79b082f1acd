/*
 * Carries an instruments list with an OrderFilter header as an update response that can be frozen,
 * copied, diffed, merged and written in a custom binary form. The frozen INSTANCE is the
 * all-default value returned by newEmpty. getResponse exposes the header, and getChanges first
 * swaps in a writable copy of it through copyOnWrite. readFields and writeFields handle the
 * superclass state first, then instruments, then header, and the two must keep that order.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import java.io.IOException;

/**
 * Update response that carries the instruments list
 */
public class InstrumentsUpdate extends com.fenvetro.mobtr.api.UpdateResponse implements CustomSerializable {
    /**
     * The {@code InstrumentsUpdate} instance that has all default field values.
     * The value of this constant can be assigned to any field or method parameter of the {@code InstrumentsUpdate} type.
     */
    public static final InstrumentsUpdate INSTANCE = new InstrumentsUpdate();

    /**
     * Starts as the shared OrderFilter.DEFAULT; getChanges replaces it with its copyOnWrite result
     * before a caller can edit it.
     */
    private OrderFilter header = OrderFilter.DEFAULT;
    private MarshalList instruments = MarshalList.EMPTY_LIST;

    static {
        // INSTANCE already holds its default header and list here, so the freeze override freezes
        // them too.
        INSTANCE.freeze();
    }

    @Override protected final void subtractFrom(DiffableObject obj) {InstrumentsUpdate that=(InstrumentsUpdate)obj;header=(OrderFilter)header.merge(that.header);
        instruments=(MarshalList)TransferObjects.difference(instruments,that.instruments); }

    @Override protected final void addTo(DiffableObject obj) {InstrumentsUpdate that=(InstrumentsUpdate)obj;header.mergeInto(that.header);
        instruments=(MarshalList)TransferObjects.merge(instruments,that.instruments); }

    @Override public final DiffableObject newEmpty() { return INSTANCE; }

    @Override
    protected final Object copy() {
        InstrumentsUpdate copy=new InstrumentsUpdate();
        // The copy shares the header and list references rather than duplicating them.
        super.copyStateTo(copy);
        copy.header = header;
        copy.instruments = instruments;
        return copy;
    }

    @Override public final ChangeRequest getResponse() { return header; }

    /**
     * Reads instruments before header, mirroring writeFields; reversing either side would read
     * each value as the wrong type.
     */
    @Override public final void readFields(CustomInput in) throws IOException { super.readFields(in);instruments = (MarshalList)
            in.readCustomSerializable();header = (OrderFilter) in.readCustomSerializable(); }

    @Override public final void writeFields(CustomOutput out) throws IOException { super.writeFields(out);
        out.writeCustomSerializable(instruments);out.writeCustomSerializable(header); }

    public final MarshalList getInstruments() { return instruments; }

    /**
     * The copyOnWrite result is stored in header and also returned, so a caller's edits change
     * this update's own header.
     */
    @Override public final ChangeRequest getChanges() { checkWritable(); return (header = (OrderFilter) header.copyOnWrite()); }

    @Override public boolean equals(Object obj) { if(this==obj)return true; if (!(obj instanceof InstrumentsUpdate)) return false; InstrumentsUpdate that = (InstrumentsUpdate)obj; return header.equals(that.header) && instruments.equals(that.instruments); }

    /**
     * Weights the list hash by 29 so the two fields do not simply add up symmetrically.
     */
    @Override public int hashCode() { return header.hashCode() + instruments.hashCode() * 29; }

    @Override public String toString() { return header + "{instruments=" + instruments + "}\n"; }

    /**
     * Nested header and list are frozen only when super.freeze returns true, and that same result
     * is returned.
     */
    @Override public final boolean freeze() {  boolean f=super.freeze(); if(f) { header.freeze(); instruments.freeze(); } return f; }
}
