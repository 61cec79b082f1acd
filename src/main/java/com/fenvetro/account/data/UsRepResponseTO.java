/*
 * An update response carrying a UsRepRequest, a list of statements, a list of analytics entries, a
 * reports URL string and an analytics token string. Serialization refuses protocol versions below
 * 49 and streams the five fields after the superclass fields, sorted alphabetically by field name,
 * in the same order on both sides. subtractFrom and addTo delegate to the superclass first and
 * then handle each field: the lists and the request go through TransferObjects in both directions,
 * while the strings use difference going out and a keep-own-unless-null rule coming back.
 * getChanges replaces the request with its copyOnWrite result before it returns it.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

/**
 * TO for response
 */
public class UsRepResponseTO
	extends UpdateResponse
	implements CustomSerializable
{
	public static final UsRepResponseTO INSTANCE = new UsRepResponseTO();

	static { INSTANCE.freeze(); }

	private UsRepRequest request = UsRepRequest.DEFAULT;
	private MarshalList statements = MarshalList.EMPTY_LIST2;
	private String reportsURL = "";
	private MarshalList analytics = MarshalList.EMPTY_LIST2;
	private String analyticsToken = "";

	// --- methods of DiffableObject and TransferObject ---

	public final void readFields(CustomInput in)
		throws IOException
	{
		// The same version floor as in writeFields; a stream at version 48 or lower throws
		// InvalidObjectException before the superclass reads anything.
		int protocolVersion = in.registrySize();
		if (protocolVersion < 49) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.readFields(in);

		// Order must match writeFields: analytics, token, URL, request, statements.
		this.analytics = (MarshalList)in.readCustomSerializable();
		this.analyticsToken = in.readString();
		this.reportsURL = in.readString();
		this.request = (UsRepRequest)in.readCustomSerializable();
		this.statements = (MarshalList)in.readCustomSerializable();
	}

	public final void writeFields(CustomOutput out)
		throws IOException
	{
		int protocolVersion = out.registrySize();
		if (protocolVersion < 49) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocolVersion);
		}

		super.writeFields(out);

		out.writeCustomSerializable(analytics);
		out.writeString(analyticsToken);
		out.writeString(reportsURL);
		out.writeCustomSerializable(request);
		out.writeCustomSerializable(statements);
	}

	protected final void subtractFrom(DiffableObject startObj)
	{
		// The superclass part of the delta comes first, then each field is compared with the same
		// field of the start object.
		super.subtractFrom(startObj);

		UsRepResponseTO start = (UsRepResponseTO)startObj;
		analytics = (MarshalList)TransferObjects.difference(analytics, start.analytics);
		analyticsToken = (String)TransferObjects.difference(analyticsToken, start.analyticsToken);
		reportsURL = (String)TransferObjects.difference(reportsURL, start.reportsURL);
		request = (UsRepRequest)TransferObjects.difference(request, start.request);
		statements = (MarshalList)TransferObjects.difference(statements, start.statements);
	}


	protected final void addTo(DiffableObject baseObj)
	{
		super.addTo(baseObj);

		UsRepResponseTO base = (UsRepResponseTO)baseObj;
		analytics = (MarshalList)TransferObjects.merge(analytics, base.analytics);
		// strings keep the own value unless it is null
		analyticsToken = analyticsToken != null ? analyticsToken : base.analyticsToken;
		reportsURL = reportsURL != null ? reportsURL : base.reportsURL;
		request = (UsRepRequest)TransferObjects.merge(request, base.request);
		statements = (MarshalList)TransferObjects.merge(statements, base.statements);
	}

	// --- new properties and methods

	/**
	 * Returns response with user's request as per {@link com.fenvetro.mobtr.api.UpdateResponse#getResponse()}
	 */
	public final ChangeRequest getResponse() {
		return this.request;
	}

	/**
	 * Returns statements list
	 */
	public final MarshalList getStatements() {
		return statements;
	}

	public final String getReportsURL() {
		return reportsURL;
	}

	/**
	 * Returns analytics list
	 */
	public final MarshalList getAnalytics() {
		return analytics;
	}

	public final String getAnalyticsToken() {
		return analyticsToken;
	}

	// Infrastructure


	public final boolean freeze() {

		if (!super.freeze()) {
			return false;
		}

		// The two lists and the request are frozen; the strings need no freezing.
		analytics.freeze();
		request.freeze();
		statements.freeze();

		return true;
	}

	public final ChangeRequest getChanges() {
		// The copyOnWrite result is stored back, so getResponse afterwards returns the same object
		// the caller received here.
		return this.request = (UsRepRequest)this.request.copyOnWrite();
	}


	public final DiffableObject newEmpty() {
		return INSTANCE;
	}

	protected final Object copy() {
		UsRepResponseTO copy = new UsRepResponseTO();
		super.copyStateTo(copy);

		// All five references are shared with the copy.
		copy.request = this.request;
		copy.statements = this.statements;
		copy.reportsURL = this.reportsURL;
		copy.analytics = this.analytics;
		copy.analyticsToken = this.analyticsToken;

		return copy;
	}

	public String toString() {
		return "UsRepResponseTO{" +
			"analytics=" + analytics +
			", analyticsToken=" + analyticsToken +
			", reportsURL=" + reportsURL +
			", request=" + request +
			", statements=" + statements +
			", " + super.toString() +
			'}';
	}

	public boolean equals(Object obj) {

		// The cast is only reached when super.equals returns true; each field is then compared
		// with null treated as equal only to null.
		if (!super.equals(obj)) {
			return false;
		}
		UsRepResponseTO other = (UsRepResponseTO)obj;
		return
			(analytics != null ? analytics.equals(other.analytics) : other.analytics == null) &&
				(analyticsToken != null ? analyticsToken.equals(other.analyticsToken) : other.analyticsToken == null) &&
				(reportsURL != null ? reportsURL.equals(other.reportsURL) : other.reportsURL == null) &&
				(request != null ? request.equals(other.request) : other.request == null) &&
				(statements != null ? statements.equals(other.statements) : other.statements == null);
	}

	public int hashCode() {
		// Combines the superclass hash with the five fields, counting a null field as 0, and
		// covers the same fields that equals compares.
		int result = super.hashCode();
		result = 31 * result + (analytics != null ? analytics.hashCode() : 0);
		result = 31 * result + (analyticsToken != null ? analyticsToken.hashCode() : 0);
		result = 31 * result + (reportsURL != null ? reportsURL.hashCode() : 0);
		result = 31 * result + (request != null ? request.hashCode() : 0);
		result = 31 * result + (statements != null ? statements.hashCode() : 0);
		return result;
	}

}
