/*
 * An update response pairing the CloseRequest it answers with MarshalList fields for positions and
 * margin, an error string and a submission code. getResponse returns the held request. getChanges
 * runs checkWritable, then stores and returns closeRequest.copyOnWrite(). The wire form is error,
 * margin only from protocol version 57, positions, the request, and submissionCode only from 32,
 * with readFields mirroring writeFields. Diffing and merging route the request through its own
 * merge or mergeInto calls, and the other fields through TransferObjects or null checks.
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
 * Public object-delta to change {@link CloseRequest position} to be closed.
 */
public final class CloseResponse extends UpdateResponse implements CustomSerializable {
	/** Specifies default value for this mutable object. **/
	public static final CloseResponse DEFAULT = new CloseResponse();
	static {
		DEFAULT.freeze();
	}
	
	/**
	 * Starts as the frozen CloseRequest.DEFAULT; getChanges reassigns it to the copyOnWrite result
	 * before returning it.
	 */
	private CloseRequest closeRequest = CloseRequest.DEFAULT;
	private MarshalList  positions = MarshalList.DEFAULT;
	private MarshalList  margin = MarshalList.DEFAULT;
	private String       error = "";
	private String       submissionCode = "";

	public CloseResponse() {}
	
	public final ChangeRequest getResponse() {
		return closeRequest;
	}

	public final void readFields(final CustomInput ci) throws IOException {
		final int version = ci.registrySize();
		super.readFields(ci);
		error = ci.readUtf();
		// Streams older than 57 carry no margin, so margin keeps its current value; at version 40
		// the reads are error, positions, the request, then submissionCode.
		if (version >= 57) margin = (MarshalList) ci.readCustomSerializable();
		positions = (MarshalList) ci.readCustomSerializable();
		closeRequest = (CloseRequest) ci.readCustomSerializable();	
		if (version >= 32) submissionCode = ci.readUtf();
	}

	public final void writeFields(final CustomOutput co) throws IOException {
		final int version = co.registrySize();
		super.writeFields(co);
		co.writeString(error);
		if (version >= 57) co.writeCustomSerializable(margin);
		co.writeCustomSerializable(positions);			
		co.writeCustomSerializable(closeRequest);
		if (version >= 32) co.writeString(submissionCode);
	}

	protected final void subtractFrom(DiffableObject base) {
		CloseResponse __base = (CloseResponse) base;
		// The request is combined through its own merge call with the base's request, while the
		// remaining fields go through TransferObjects.difference.
		closeRequest = (CloseRequest) closeRequest.merge(__base.closeRequest);
		positions = (MarshalList) TransferObjects.difference(positions, __base.positions);
		margin = (MarshalList) TransferObjects.difference(margin, __base.margin);
		error = (String) TransferObjects.difference(error, __base.error);
		submissionCode = (String) TransferObjects.difference(submissionCode, __base.submissionCode);
	}

	protected final void addTo(DiffableObject dop) {
		CloseResponse __dop = (CloseResponse) dop;
		// Nothing is assigned back for the request; it is handled by the mergeInto call alone,
		// unlike the fields below.
		closeRequest.mergeInto(__dop.closeRequest);
		positions = (MarshalList) TransferObjects.merge(positions, __dop.positions);
		margin = (MarshalList) TransferObjects.merge(margin, __dop.margin);
		error = error != null ? error : __dop.error;
		submissionCode = submissionCode != null ? submissionCode : __dop.submissionCode;
	}
	
    public final MarshalList getPositions() {
		return positions;
	}
	
	public final MarshalList getMargin() {
		return margin;
	}
	
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CloseResponse)) return false;
        CloseResponse __that = (CloseResponse) obj;
		return error.equals(__that.error) &&
			   positions.equals(__that.positions) &&
			   margin.equals(__that.margin) &&
			   closeRequest.equals(__that.closeRequest) &&
			   submissionCode.equals(__that.submissionCode);
    }

	public final String getError() {
		return error;
	}
	
	public final String getSubmissionCode() {
		return submissionCode;
	}

    public int hashCode() {
        // Folds error, submissionCode, margin, positions and closeRequest with multiplier 29, the
        // same five fields equals compares.
        return (((error.hashCode() * 29 + submissionCode.hashCode()) * 29 + margin.hashCode()) * 29 + positions.hashCode()) * 29 + closeRequest.hashCode();
    }
	
    public final boolean freeze() {
        // The nested request and both lists are frozen only when super.freeze() returns true.
        if (super.freeze()) {
            closeRequest.freeze();
			positions.freeze();
			margin.freeze();
            return true;
        } else {
            return false;
        }
    }

	public final ChangeRequest getChanges() {
		checkWritable();
		// The field is reassigned only after checkWritable returns, and the caller receives the
		// same object now held in closeRequest.
		return closeRequest = (CloseRequest) closeRequest.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * The clone shares every field reference with this response after copyStateTo copies the base
	 * state.
	 */
	protected final Object copy() {
		CloseResponse clone = new CloseResponse();
		super.copyStateTo(clone);
		clone.closeRequest = closeRequest;
		clone.positions = positions;
		clone.margin = margin;
		clone.error = error;	
		clone.submissionCode = submissionCode;
		return clone;
	}
				
	public final String toString() {
	    return closeRequest + "{" + "positions=" + positions + ", margin=" + margin + ", submissionCode=" + submissionCode + ", error=" + error + "}" + "\n"; 
	}			
}
