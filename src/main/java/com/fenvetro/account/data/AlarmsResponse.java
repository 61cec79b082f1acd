/*
 * Holds the answer to an alarm request: the list of alarms, an error string, a submission code and
 * the AlarmsRequest it answers, on top of UpdateResponse state. writeFields and readFields handle
 * the fields in one matching order gated by registrySize, and the diff methods, copy and freeze
 * cover each field in turn. getChanges replaces the stored request with its copy-on-write result,
 * so later calls to getResponse return the same object that getChanges handed out. A frozen
 * DEFAULT is what newEmpty returns.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.io.IOException;

public class AlarmsResponse extends UpdateResponse implements CustomSerializable {
    private AlarmsRequest request;
    private MarshalList alarms;
    private String error;

	private String submissionCode;

    public static final AlarmsResponse DEFAULT = new AlarmsResponse();

    static {
        DEFAULT.freeze();
    }

    public AlarmsResponse() {
    	request = AlarmsRequest.DEFAULT;
        alarms = MarshalList.EMPTY_LIST2;
        error = "";
        submissionCode = "";
    }

    public final ChangeRequest getResponse() {
        return request;
    }

    /**
     * The layout differs from AlarmsRequest: alarms come first, error only from version 5, then
     * the nested request, then submissionCode only from version 30; writeFields must keep this
     * same order.
     */
    public final void readFields(CustomInput inputStream) throws IOException  {
        final int protocolVersion = inputStream.registrySize();
        super.readFields(inputStream);
        alarms = (MarshalList) inputStream.readCustomSerializable();
        if (protocolVersion >= 5) {
            error = inputStream.readUtf();
        }
        request = (AlarmsRequest) inputStream.readCustomSerializable();
        if (protocolVersion >= 30) {
        	submissionCode = inputStream.readUtf();
        }
    }

    /**
     * The nested request is merged through its own mergeInto, the alarm list through
     * TransferObjects.merge, and each string falls back to the other's value only when it is null.
     */
    protected final void addTo(DiffableObject object) {
        AlarmsResponse other = (AlarmsResponse) object;
        request.mergeInto(other.request);
        alarms = (MarshalList) TransferObjects.merge(alarms, other.alarms);
        error = (error != null) ? error : other.error;
        submissionCode = (submissionCode != null) ? submissionCode : other.submissionCode;
    }

    protected final void subtractFrom(DiffableObject object) {
        AlarmsResponse other = (AlarmsResponse) object;
        request = (AlarmsRequest) request.merge(other.request);
        alarms = (MarshalList) TransferObjects.difference(alarms, other.alarms);
        error = (String) TransferObjects.difference(error, other.error);
        submissionCode = (String) TransferObjects.difference(submissionCode, other.submissionCode);
    }

    public final DiffableObject newEmpty() {
        return DEFAULT;
    }

    /**
     * Shallow copy: the request and alarm list references are shared with the original.
     */
    protected final Object copy() {
        AlarmsResponse copy = new AlarmsResponse();
        super.copyStateTo(copy);
        copy.request = request;
        copy.alarms = alarms;
        copy.error = error;
        copy.submissionCode = submissionCode;
        return copy;
    }

    /**
     * Freezing cascades to the nested request and the alarm list only when the base freeze returns
     * true.
     */
    public final boolean freeze() {
        if (super.freeze()) {
            request.freeze();
            alarms.freeze();
            return true;
        } else {
            return false;
        }
    }

    public boolean equals(Object obj) {
        return this == obj
               || ((obj instanceof AlarmsResponse)
                   && alarms.equals(((AlarmsResponse) obj).alarms)
                   && error.equals(((AlarmsResponse) obj).error)
                   && request.equals(((AlarmsResponse) obj).request))
                   && submissionCode.equals(((AlarmsResponse) obj).submissionCode);
    }

    /**
     * Combines the fields as request + 29 × (alarms + 29 × (submissionCode + 29 × error)).
     */
    public int hashCode() {
        return request.hashCode() + 29 * (alarms.hashCode() + 29 * (submissionCode.hashCode() + 29 * error.hashCode()));
    }
    
    public final MarshalList getAlarms() {
        return alarms;
    }

    public final String getError() {
        return error;
    }

    /**
     * Reassigns request to the result of copyOnWrite before returning it, so getResponse
     * afterwards yields the same object the caller may edit.
     */
    public final ChangeRequest getChanges() {
        return request = (AlarmsRequest) request.copyOnWrite();
    }

    public final String getSubmissionCode() {
    	return this.submissionCode;
    }
    
    public final void writeFields(CustomOutput outputStream) throws IOException {
        final int protocolVersion = outputStream.registrySize();
        super.writeFields(outputStream);
        outputStream.writeCustomSerializable(alarms);
        if (protocolVersion >= 5) {
            outputStream.writeString(error);
        }
        outputStream.writeCustomSerializable(request);
        if (protocolVersion >= 30) {
        	outputStream.writeString(submissionCode);
        }
    }

    public String toString() {
        return new StringBuffer().append(request).append('{').append("alarms=").append(alarms).append(",error=").append(error).append(",submissionCode=").append(submissionCode).append('}').append('\n')
                .toString();
    }
}
