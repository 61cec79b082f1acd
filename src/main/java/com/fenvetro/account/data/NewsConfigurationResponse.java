/*
 * An update response that pairs a list of feeds with the NewsConfigurationRequest it answers,
 * exchanged only from registry size 42 up. On the wire come the parent's fields, then the list,
 * then the request, in the same order for reading and writing. subtractFrom and addTo pass each
 * field to TransferObjects.difference or merge against the matching field of another response.
 * freeze cascades into both children, and getChanges hands out a copy-on-write version of the
 * request after checkWritable.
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
import java.io.InvalidObjectException;

public class NewsConfigurationResponse extends UpdateResponse implements CustomSerializable {
	public static final NewsConfigurationResponse DEFAULT = new NewsConfigurationResponse();

	/**
	 * Starts as the request's frozen DEFAULT, and feedsList as the shared empty list, so a fresh
	 * response refers to shared instances until readFields or the diff methods replace them.
	 */
	private NewsConfigurationRequest request = NewsConfigurationRequest.DEFAULT;

	private MarshalList feedsList = MarshalList.EMPTY_LIST2;

	static {
		DEFAULT.freeze();
	}

	public final ChangeRequest getResponse() {
		return request;
	}

	public final void readFields(CustomInput custominput) throws IOException {
		int protocol_version = custominput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		// The list is read before the request, matching writeFields; reading them in another order
		// would assign the wrong value to each field or fail the casts.
		feedsList = (MarshalList) custominput.readCustomSerializable();
		request = (NewsConfigurationRequest) custominput.readCustomSerializable();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 42) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		customoutput.writeCustomSerializable(feedsList);
		customoutput.writeCustomSerializable(request);
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		super.subtractFrom(diffableobject);

		NewsConfigurationResponse start = (NewsConfigurationResponse) diffableobject;

		// Each field is replaced by its difference from the start's field; addTo applies
		// TransferObjects.merge to the same two fields in the same order.
		feedsList = (MarshalList) TransferObjects.difference(feedsList, start.feedsList);
		request = (NewsConfigurationRequest) TransferObjects.difference(request, start.request);
	}

	protected final void addTo(DiffableObject diffableobject) {
		super.addTo(diffableobject);

		NewsConfigurationResponse base =
			(NewsConfigurationResponse) diffableobject;

		feedsList = (MarshalList) TransferObjects.merge(feedsList, base.feedsList);
		request = (NewsConfigurationRequest) TransferObjects.merge(request, base.request);
	}

	public boolean equals(Object obj) {
		boolean flag = false;

		if (super.equals(obj)) {
			NewsConfigurationResponse other = (NewsConfigurationResponse) obj;
			flag = (feedsList != null)
				? feedsList.equals(other.feedsList)
				: other.feedsList == null;
			flag = flag && ((request != null)
				? request.equals(other.request)
				: other.request == null);
		}
		return flag;
	}

	public int hashCode() {
		int i = 0;

		i = 31 * i + super.hashCode();
		i = 31 * i + (feedsList != null ? feedsList.hashCode() : 0);
		i = 31 * i + (request != null ? request.hashCode() : 0);
		return i;
	}

	/**
	 * Children are frozen only when super.freeze returns true, and that same result is passed back
	 * to the caller.
	 */
	public final boolean freeze() {
		boolean flag = false;

		if (super.freeze()) {
			feedsList.freeze();
			request.freeze();
			flag = true;
		}
		return flag;
	}

	/**
	 * checkWritable runs before the copy is made, and the returned copy is not stored back into
	 * the request field.
	 */
	public final ChangeRequest getChanges() {
		checkWritable();
		return (ChangeRequest) request.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow: the new response shares the request and list references with this one.
	 */
	protected final Object copy() {
		NewsConfigurationResponse obj = new NewsConfigurationResponse();
		super.copyStateTo(obj);
		obj.request = request;
		obj.feedsList = feedsList;
		return obj;
	}

	public String toString() {
		return "NewsConfigurationResponseTO{" + "feedsList=" + feedsList + ", request=" + request + ", " + super.toString() + "}";
	}
}
