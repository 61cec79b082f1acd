/*
 * Reports the outcome of a login: the echoed LoginRequest, success and valid flags, error and info
 * texts, session id, token, auto-update info and user properties. It can be frozen, copied,
 * diffed, merged and written in a custom binary form, and readFields and writeFields gate newer
 * fields on the protocol version from registrySize. getResponse exposes the nested request, and
 * getChanges replaces it with a writable copyOnWrite copy before returning it. freeze passes down
 * to the request, the auto-update info and the user properties.
 */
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
 * Login response {@link UpdateResponse}
 */
public class LoginResponse extends UpdateResponse implements CustomSerializable {
    /**
     * The {@code LoginResponse} instance that has all default field values.
     * The value of this constant can be assigned to any field or method parameter of the {@code LoginResponse} type.
     */
    public static final LoginResponse INSTANCE = new LoginResponse();

    /**
     * Starts as the frozen LoginRequest.INSTANCE; getChanges swaps in a writable copy before
     * anyone edits it.
     */
    private LoginRequest request = LoginRequest.INSTANCE;
    private String error = "";
    private int infoCode = 0;
    private String info = "";
    /**
     * The flags valid, successful and needChangePassword are copied, compared and serialized, but
     * subtractFrom and addTo leave them as they are.
     */
    private boolean valid;
    private int sessionId;
    private boolean successful;
    private AutoupdateInfo autoUpdateInfo = AutoupdateInfo.DEFAULT;
    private UserPropertiesTO userProperties = UserPropertiesTO.INSTANCE;

    private String token = "";
    private long tokenTimestamp;
    private boolean needChangePassword;

    static { INSTANCE.freeze(); }

    @Override
    public final DiffableObject newEmpty() { return INSTANCE; }

    /**
     * Runs the superclass diff first; nested objects and strings go through
     * TransferObjects.difference, and infoCode, sessionId and tokenTimestamp are subtracted, so
     * infoCode 12 against a base of 10 leaves 2.
     */
    @Override protected final void subtractFrom(DiffableObject obj) { super.subtractFrom(obj);LoginResponse that = (LoginResponse) obj;
        autoUpdateInfo = (AutoupdateInfo) TransferObjects.difference(autoUpdateInfo, that.autoUpdateInfo);error = (String) TransferObjects.difference(error, that.error);
        infoCode -= that.infoCode;info = (String) TransferObjects.difference(info, that.info);request = (LoginRequest) TransferObjects.difference(request, that.request);
        sessionId -= that.sessionId;token = (String) TransferObjects.difference(token, that.token);tokenTimestamp -= that.tokenTimestamp;
        userProperties = (UserPropertiesTO) TransferObjects.difference(userProperties, that.userProperties); }

    /**
     * Reverses subtractFrom: nested objects merge, each string keeps its own value unless null,
     * and numbers add back, so infoCode 2 plus 10 restores 12.
     */
    @Override protected final void addTo(DiffableObject obj) { super.addTo(obj); LoginResponse that = (LoginResponse) obj;
        autoUpdateInfo = (AutoupdateInfo) TransferObjects.merge(autoUpdateInfo, that.autoUpdateInfo);error = error != null ? error : that.error;
        infoCode += that.infoCode;info = info != null ? info : that.info;request = (LoginRequest) TransferObjects.merge(request, that.request);
        sessionId += that.sessionId;token = token != null ? token : that.token;tokenTimestamp += that.tokenTimestamp;
        userProperties = (UserPropertiesTO) TransferObjects.merge(userProperties, that.userProperties); }

    /**
     * Copies every field after the superclass state; nested objects are shared references.
     */
    @Override protected final Object copy() { LoginResponse copy = new LoginResponse();
        super.copyStateTo(copy);copy.request = request;copy.error = error;copy.infoCode = infoCode;copy.info = info;
        copy.successful = successful;copy.valid = valid;copy.needChangePassword = needChangePassword;
        copy.sessionId = sessionId;copy.autoUpdateInfo = autoUpdateInfo;copy.userProperties = userProperties;
        copy.token = token;copy.tokenTimestamp = tokenTimestamp;
        return copy; }

    /**
     * An unread field keeps its default; for example at v=21 the order is error, info, valid,
     * request, sessionId, successful.
     */
    @Override public final void readFields(CustomInput in) throws IOException { int v=in.registrySize();
        super.readFields(in); if(v>=40) autoUpdateInfo=(AutoupdateInfo) in.readCustomSerializable();
        error=in.readUtf();if(v>=33) infoCode=in.readInt();if(v>=21) info=in.readUtf();if(v>=51) needChangePassword=in.readBoolean();
        valid=in.readBoolean();request=(LoginRequest)in.readCustomSerializable();if(v>=13) sessionId=in.readInt();
        successful=in.readBoolean();if(v>=45) token=in.readUtf();if(v>=45) tokenTimestamp=in.readLong();
        if(v>=43) userProperties=(UserPropertiesTO)in.readCustomSerializable(); }

    /**
     * Mirrors readFields field for field and check for check, so the two methods must change
     * together.
     */
    @Override public final void writeFields(CustomOutput out) throws IOException { int v=out.registrySize();
        super.writeFields(out); if(v>=40) out.writeCustomSerializable(autoUpdateInfo);
        out.writeString(error);if(v>=33) out.writeInt(infoCode);if(v>=21) out.writeString(info);
        if(v >= 51) out.writeBoolean(needChangePassword);out.writeBoolean(valid);out.writeCustomSerializable(request);
        if(v>=13) out.writeInt(sessionId);out.writeBoolean(successful);if(v>=45) out.writeString(token);if(v>=45) out.writeLong(tokenTimestamp);
        if(v>=43) out.writeCustomSerializable(userProperties); }

    /**
     * Nested objects are frozen only when super.freeze returns true, and that result is returned.
     */
    @Override public final boolean freeze() { if(super.freeze()) { autoUpdateInfo.freeze(); request.freeze(); userProperties.freeze(); return true; } return false; }

    @Override public final ChangeRequest getResponse() { return request; }

    /**
     * The copyOnWrite result is stored back in request, so edits to the returned object change
     * this response.
     */
    @Override public final ChangeRequest getChanges() { checkWritable(); return (request = (LoginRequest) request.copyOnWrite()); }

    /**
     * The token is masked; the error and info texts and the other fields print as they are.
     */
    @Override
    public String toString() { return request + "{error=" + error + "infoCode=" + infoCode + "info=" + info + "successful=" + successful + ", sessionId=" + sessionId +
            ", token=<HIDDEN>, tokenTimestamp=" + tokenTimestamp + ", userProperties=" + userProperties + ", needChangePassword=" + needChangePassword +
            ", autoUpdateInfo=" + autoUpdateInfo + "}\n"; }

    /**
     * The cast relies on super.equals having returned true; all twelve fields are then compared
     * null-safely.
     */
    @Override public boolean equals(Object obj) { if (!super.equals(obj)) return false; LoginResponse that = (LoginResponse) obj;
        return (autoUpdateInfo!=null?autoUpdateInfo.equals(that.autoUpdateInfo):that.autoUpdateInfo==null) && (error!=null?error.equals(that.error):that.error==null) &&
                infoCode == that.infoCode && (info!=null?info.equals(that.info):that.info==null) &&
                needChangePassword == that.needChangePassword && valid == that.valid && (request!=null?request.equals(that.request):that.request==null) && sessionId == that.sessionId &&
                successful == that.successful && (token!=null?token.equals(that.token):that.token==null) && tokenTimestamp == that.tokenTimestamp &&
                (userProperties!=null?userProperties.equals(that.userProperties):that.userProperties==null); }

    public final LoginRequest getRequest() { return request; }
    public final String getError() { return error;}
    public final int getInfoCode() { return infoCode; }
    public final String getInfo() { return info;}
    public final boolean isSuccessful() { return successful; }
    public final boolean isValid() { return valid; }
    public final int getSessionId() { return sessionId;}
    public final AutoupdateInfo getAutoUpdateInfo() { return autoUpdateInfo; }
    public final UserPropertiesTO getUserProperties() { return userProperties; }
    public final String getToken() { return token; }
    public final long getTokenTimestamp() { return tokenTimestamp; }
    public final boolean isNeedChangePassword() { return needChangePassword; }

    /**
     * Hashes the same fields as equals in the same order; the int cast keeps only the low 32 bits
     * of tokenTimestamp.
     */
    @Override public int hashCode() { int h=super.hashCode();h=h*31+(autoUpdateInfo!=null?autoUpdateInfo.hashCode():0);h=h*31+(error!=null?error.hashCode():0);
        h=h*31+infoCode;h=h*31+(info!=null?info.hashCode():0);h=h*31+(needChangePassword?1:0);h=h*31+(valid?1:0);h=h*31+(request!=null?request.hashCode():0);
        h=h*31+sessionId;h=h*31+(successful?1:0);h=h*31+(token!=null?token.hashCode():0);h=h*31+(int)tokenTimestamp;
        h=h*31+(userProperties!=null?userProperties.hashCode():0);return h; }
}
