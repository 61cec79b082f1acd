/*
 * Holds the credentials and client details sent to log in, as a ChangeRequest that can be frozen,
 * copied, diffed, merged and written in a custom binary form. Setters call checkWritable first,
 * and all but setSessionId, setTokenTimestamp and enableForceLogin reject null. readFields and
 * writeFields take the protocol version from registrySize and include each newer field only from
 * the version that added it, in one order shared by both. toString masks the password and token so
 * the request can be logged.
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
 * Login request {@link ChangeRequest}
 */
public class LoginRequest extends ChangeRequest implements CustomSerializable {
    /**
     * The {@code LoginRequest} instance that has all default field values.
     * The value of this constant can be assigned to any field or method parameter of the {@code LoginRequest} type.
     */
    public static final LoginRequest INSTANCE = new LoginRequest();

    /**
     * String fields start empty rather than null, and the setters refuse null, so equals and
     * hashCode normally see non-null values.
     */
    private String login = "";
    private String password = "";
    private String vendor = "";
    private String platform = "";
    private String version = "";
    private String appName = "";
    private String deviceId = "";

    private String token = "";
    private String langSuffix = "";

    /**
     * Only enableForceLogin changes this, and only to true.
     */
    private boolean forceLogin;
    /**
     * Starts as UNDEFINED and goes on the wire only from protocol version 50.
     */
    private SubscriptionRegion region = SubscriptionRegion.UNDEFINED;

    private int sessionId;
    private long tokenTimestamp;

    static { INSTANCE.freeze(); }

    @Override
    public final DiffableObject newEmpty() { return INSTANCE; }

    /**
     * Strings and region go through TransferObjects.difference, while sessionId and tokenTimestamp
     * are subtracted; for example sessionId 7 against a base of 5 leaves 2, and addTo later adds
     * the 5 back to restore 7.
     */
    @Override protected final void subtractFrom(DiffableObject obj) { LoginRequest that = (LoginRequest) obj;
        login = (String) TransferObjects.difference(login, that.login);password = (String) TransferObjects.difference(password, that.password);vendor = (String) TransferObjects.difference(vendor, that.vendor);
        sessionId -= that.sessionId;platform = (String) TransferObjects.difference(platform, that.platform);version = (String) TransferObjects.difference(version, that.version);
        appName = (String) TransferObjects.difference(appName, that.appName);token = (String) TransferObjects.difference(token, that.token);tokenTimestamp -= that.tokenTimestamp;
        deviceId = (String) TransferObjects.difference(deviceId, that.deviceId);region = (SubscriptionRegion) TransferObjects.difference(region, that.region);
        langSuffix = (String) TransferObjects.difference(langSuffix, that.langSuffix); }

    /**
     * Each string and the region keep their own value unless it is null, and only then take the
     * other object's value; the two numbers are summed, undoing the subtraction in subtractFrom.
     */
    @Override protected final void addTo(DiffableObject obj) {LoginRequest that=(LoginRequest)obj;
        login = (login != null) ? login : that.login;password = (password != null) ? password : that.password;
        vendor = (vendor != null) ? vendor : that.vendor;sessionId += that.sessionId;platform = (platform != null) ? platform : that.platform;
        version = (version != null) ? version : that.version;appName = (appName != null) ? appName : that.appName;
        token = (token != null) ? token : that.token;tokenTimestamp += that.tokenTimestamp;deviceId = (deviceId != null) ? deviceId : that.deviceId;
        region = (region != null) ? region : that.region;
        langSuffix = (langSuffix != null) ? langSuffix : that.langSuffix; }

    /**
     * Copies every field after the superclass state; the strings and region are shared references.
     */
    @Override protected final Object copy() { LoginRequest copy = new LoginRequest();
        super.copyStateTo(copy);copy.login = login;copy.password = password;copy.vendor = vendor;
        copy.platform = platform;copy.version = version;copy.appName = appName;
        copy.deviceId = deviceId;copy.forceLogin = forceLogin;copy.sessionId = sessionId;
        copy.token = token;copy.tokenTimestamp = tokenTimestamp;
        copy.langSuffix = langSuffix;copy.region = region;
        return copy; }

    /**
     * v is the peer's protocol version; a guarded field is read only when that version wrote it
     * and otherwise keeps its default, so for v=14 the order is forceLogin, version, login,
     * password, platform, sessionId, vendor.
     */
    @Override public final void readFields(CustomInput in)throws IOException{ int v=in.registrySize();
        super.readFields(in); if(v>=48) deviceId=in.readUtf(); forceLogin=in.readBoolean(); if(v>=18) appName=in.readUtf();
        if(v>=14) version=in.readUtf(); if(v>=50) langSuffix=in.readUtf();
        login=in.readUtf();password=in.readUtf();if(v>=14) platform=in.readUtf();if(v>=50) region=(SubscriptionRegion) in.readCustomSerializable();
        if(v>=13) sessionId=in.readInt(); if(v>=45) token=in.readUtf(); if(v>=45) tokenTimestamp=in.readLong();
        vendor=in.readUtf();}

    /**
     * Must write the same fields, in the same order and under the same version checks, as
     * readFields; adding a field means adding a matching guard to both methods.
     */
    @Override public final void writeFields(CustomOutput out) throws IOException { int v=out.registrySize();
        super.writeFields(out); if(v>=48) out.writeString(deviceId); out.writeBoolean(forceLogin); if(v>=18) out.writeString(appName);
        if(v>=14) out.writeString(version); if(v>=50) out.writeString(langSuffix);
        out.writeString(login);out.writeString(password);if(v>=14) out.writeString(platform);if(v>=50) out.writeCustomSerializable(region);if(v>=13) out.writeInt(sessionId);
        if(v>=45) out.writeString(token); if(v>=45) out.writeLong(tokenTimestamp);out.writeString(vendor);
    }

    public final String getLogin() {return login;}
    public final void setLogin(String login) { checkWritable();
        if (login == null) throw new NullPointerException();this.login = login;}

    public final String getPassword() { return password;}
    public final void setDummyPassword(String password) { checkWritable();if(password == null) throw new NullPointerException(); this.password = password; }

    public final void setVendor(String vendor) { checkWritable();if(vendor == null) throw new NullPointerException(); this.vendor = vendor; }

    public final void setSessionId(int sessionId) { checkWritable(); this.sessionId = sessionId; }
    public final void setPlatform(String platform) { checkWritable();if(platform == null) throw new NullPointerException(); this.platform = platform; }
    public final void setVersion(String version) { checkWritable();if(version == null) throw new NullPointerException();this.version = version; }
    public final void setAppName(String appName) { checkWritable();if(appName == null) throw new NullPointerException(); this.appName = appName; }
    public final void setToken(String token) { checkWritable(); requireNonNull(token);this.token = token; }
    public final void setTokenTimestamp(long tokenTimestamp) { checkWritable(); this.tokenTimestamp = tokenTimestamp; }
    public final void enableForceLogin() { checkWritable(); forceLogin = true; }

    /**
     * Valid only when equals finds this request equal to the all-default INSTANCE.
     */
    @Override public final boolean isValid() { return equals(INSTANCE); }

    /**
     * Password and token print as <HIDDEN>; every other field is printed as it is.
     */
    @Override public String toString() { return login + "{password=<HIDDEN>, platform=" + platform + ", version=" + version + ", appName=" + appName + ", vendor=" +
            vendor + ", sessionId=" + sessionId + ", token=<HIDDEN>, tokenTimestamp=" + tokenTimestamp + ", deviceId=" + deviceId + ", region=" + region +
            ", langSuffix=" + langSuffix + ", forceLogin=" + forceLogin + "}\n"; }

    /**
     * The cast relies on super.equals having returned true; each field is then compared
     * null-safely.
     */
    @Override public boolean equals(Object obj) { if (!super.equals(obj)) return false; LoginRequest that = (LoginRequest)obj;
        return (this.deviceId!=null?this.deviceId.equals(that.deviceId):that.deviceId==null) && this.forceLogin == that.forceLogin &&
            (this.appName!=null?this.appName.equals(that.appName):that.appName==null) && (this.version!=null?this.version.equals(that.version):that.version==null) &&
            (this.langSuffix!=null?this.langSuffix.equals(that.langSuffix):that.langSuffix==null) && (this.login!=null?this.login.equals(that.login):that.login==null) &&
            (this.password!=null?this.password.equals(that.password):that.password==null) && (this.platform!=null?this.platform.equals(that.platform):that.platform==null) &&
            (this.region!=null?this.region.equals(that.region):that.region==null) && this.sessionId == that.sessionId &&
            (this.token!=null?this.token.equals(that.token):that.token==null) && this.tokenTimestamp == that.tokenTimestamp &&
            (this.vendor!=null?this.vendor.equals(that.vendor):that.vendor==null); }

    /**
     * Folds every field into the superclass hash with multiplier 31 in the same order as equals;
     * the int cast keeps only the low 32 bits of tokenTimestamp.
     */
    @Override public int hashCode() { int h=super.hashCode();
        h=h*31+(deviceId!=null?deviceId.hashCode():0);h=h*31+(forceLogin?1:0);h=h*31+(appName!=null?appName.hashCode():0);
        h=h*31+(version!=null?version.hashCode():0);h=h*31+(langSuffix!=null?langSuffix.hashCode():0);h=h*31+(login!=null?login.hashCode():0);
        h=h*31+(password!=null?password.hashCode():0);h=h*31+(platform!=null?platform.hashCode():0);
        h=h*31+(region!=null?region.hashCode():0);h=h*31+sessionId;h=h*31+(token!=null?token.hashCode():0);
        h=h*31+(int)tokenTimestamp;h=h*31+(vendor!=null?vendor.hashCode():0); return h; }

    /**
     * langSuffix is written and read only from protocol version 50, so older peers never see it.
     */
    public final void setLangSuffix(String langSuffix) {
        checkWritable();
        requireNonNull(langSuffix);
        this.langSuffix = langSuffix;
    }

    /**
     * A non-null region is required; like langSuffix it is sent only from protocol version 50.
     */
    public final void setRegion(SubscriptionRegion region) {
        checkWritable();
        requireNonNull(region);
        this.region = region;
    }
}
