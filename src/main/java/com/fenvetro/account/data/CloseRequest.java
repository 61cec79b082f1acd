/*
 * A change request naming one position to close, held as a TradeRecord, together with a label, a
 * submission code, a close-by ticket id and a string field named dummy. Object setters call
 * checkWritable and reject null with NullPointerException. readFields and writeFields walk one
 * fixed field order and gate fields on the protocol version from registrySize(): dummy from 19,
 * submissionCode from 32, closeByTicketId from 54. subtractFrom and addTo combine the record and
 * strings through TransferObjects or null checks, and subtract or add closeByTicketId
 * arithmetically.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public final class CloseRequest extends ChangeRequest implements CustomSerializable {
	public static final CloseRequest DEFAULT = new CloseRequest();
	
	static {
		DEFAULT.freeze();
	}

	private String        label = "";
	private TradeRecord   positionToClose = TradeRecord.DEFAULT;
	private String        submissionCode = "";
	/**
	 * No initializer, so it starts at 0; it travels on the wire only from protocol version 54.
	 */
	private int           closeByTicketId;
	private String 		  dummy = "";
	
	public CloseRequest() {
	}
	
	public final void setCloseByTicketId(int value) {
		checkWritable();
		closeByTicketId = value;
	}	
	
	public final void setPositionToClose(final TradeRecord value) {
		checkWritable();
		if (value == null) throw new NullPointerException();
		positionToClose = value;
	}
	
    public final void readFields(CustomInput __in) throws IOException {
        int version = __in.registrySize();
        super.readFields(__in);
		label = __in.readUtf();
		// Read order must mirror writeFields; a gated field keeps its current value when the
		// stream is older, e.g. at version 30 closeByTicketId is skipped, dummy is read and
		// submissionCode is skipped.
		if (version >= 54) closeByTicketId = __in.readInt();
		if (version >= 19) dummy = __in.readUtf();
		positionToClose = (TradeRecord) __in.readCustomSerializable();
		if (version >= 32) submissionCode = __in.readUtf();
    }
	
    public final void writeFields(CustomOutput __out) throws IOException {
        int version = __out.registrySize();
        super.writeFields(__out);
		__out.writeString(label);
		if (version >= 54) __out.writeInt(closeByTicketId);
		if (version >= 19) __out.writeString(dummy);
		__out.writeCustomSerializable(positionToClose);
		if (version >= 32) __out.writeString(submissionCode);
    }

	public final void setLabel(String value) {
		checkWritable();
		if (value == null) throw new NullPointerException();
		label = value;
	}
	
	/**
	 * True only when every field that equals compares matches the frozen DEFAULT instance.
	 */
	public final boolean isValid() {
		return this.equals(DEFAULT);
	}	

    protected final void subtractFrom(final DiffableObject base) {
        CloseRequest __o = (CloseRequest) base;
        label = (String) TransferObjects.difference(label, __o.label);
        dummy = (String) TransferObjects.difference(dummy, __o.dummy);
        positionToClose = (TradeRecord) TransferObjects.difference(positionToClose, __o.positionToClose);
        submissionCode = (String) TransferObjects.difference(submissionCode, __o.submissionCode);
		// The int field is diffed by plain subtraction, so addTo's addition restores it: 7 against
		// a base of 5 gives 2, and 2 plus 5 gives 7 again.
		closeByTicketId -= __o.closeByTicketId;
    }

    protected final void addTo(final DiffableObject dop) {
        CloseRequest __o = (CloseRequest) dop;
        // Each string here is kept when non-null and taken from the other request only when null.
        label = label != null ? label : __o.label;
        dummy = dummy != null ? dummy : __o.dummy;
        positionToClose = (TradeRecord) TransferObjects.merge(positionToClose, __o.positionToClose);
        submissionCode = submissionCode != null ? submissionCode : __o.submissionCode;
		closeByTicketId += __o.closeByTicketId;
    }

    public final void setDummy(final String value) {
    	checkWritable();
    	if (value == null) throw new NullPointerException();
    	dummy = value; 
    }
    
	public final void setSubmissionCode(String value) {
		checkWritable();
		if (value == null) throw new NullPointerException();
		submissionCode = value;
	}	
    
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        // instanceof suffices as the type test because this class is final and has no subclasses.
        if (!(obj instanceof CloseRequest)) return false;
        CloseRequest __o = (CloseRequest) obj;
        return label.equals(__o.label) &&
                positionToClose.equals(__o.positionToClose) &&
                dummy.equals(__o.dummy) &&
                closeByTicketId == __o.closeByTicketId &&
                submissionCode.equals(__o.submissionCode);
    }

    public final int hashCode() {
        // Hashes positionToClose, submissionCode, dummy and label with multiplier 29;
        // closeByTicketId is not mixed in, which still gives equal hashes for equal requests.
        return ((positionToClose.hashCode() * 29 + submissionCode.hashCode()) * 29 + dummy.hashCode()) * 29 + label.hashCode();
    }

    public final boolean freeze() {
        if (super.freeze()) {
            // Only the nested TradeRecord is frozen here; the other fields are strings or a
            // primitive.
            positionToClose.freeze();
            return true;
        } else {
            return false;
        }
    }

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * The clone shares the same TradeRecord and string references; closeByTicketId is copied by
	 * value.
	 */
	protected final Object copy() {
		CloseRequest clone = new CloseRequest();
		super.copyStateTo(clone);
		clone.label = label;
		clone.dummy = dummy;
		clone.positionToClose = positionToClose;
		clone.closeByTicketId = closeByTicketId;
		clone.submissionCode = submissionCode;
		return clone;
	}

    public final String toString() {
        return label + 
        "{positionToClose=" + positionToClose + 
        ", submissionCode=" + submissionCode + 
		", closeByTicketId=" + closeByTicketId + 
		", dummy=" + dummy + "}" + "\n";
    }   
}
