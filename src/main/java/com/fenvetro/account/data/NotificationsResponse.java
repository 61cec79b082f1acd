/*
 * An update response carrying a list of notifications and the NotificationsRequest it answers,
 * exchanged only at registry size 35 or above. On the wire the parent's fields come first, then
 * the list, then the request, in the same order for reading and writing. The request is combined
 * through its own merge and mergeInto, the list through TransferObjects.difference and merge, and
 * freeze cascades into both. getChanges replaces the request with its copy-on-write version and
 * returns it.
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

public class NotificationsResponse extends UpdateResponse implements CustomSerializable {
	public static final NotificationsResponse DEFAULT = new NotificationsResponse();

	/**
	 * Both fields begin as shared DEFAULT instances and are replaced by readFields and the diff
	 * methods.
	 */
	private NotificationsRequest request = NotificationsRequest.DEFAULT;

	private MarshalList notifications = MarshalList.EMPTY_LIST2;

	static {
		DEFAULT.freeze();
	}

	public final ChangeRequest getResponse() {
		return request;
	}

	public final void readFields(CustomInput custominput) throws IOException {
		int protocol_version = custominput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.readFields(custominput);
		// The list is read before the request, matching writeFields; any change must be made on
		// both sides.
		notifications = (MarshalList) custominput.readCustomSerializable();
		request = (NotificationsRequest) custominput.readCustomSerializable();
	}

	public final void writeFields(CustomOutput customoutput) throws IOException {
		int protocol_version = customoutput.registrySize();
		if (protocol_version < 35) {
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + protocol_version);
		}
		super.writeFields(customoutput);
		customoutput.writeCustomSerializable(notifications);
		customoutput.writeCustomSerializable(request);
	}

	protected final void subtractFrom(DiffableObject diffableobject) {
		NotificationsResponse start = (NotificationsResponse) diffableobject;
		request = (NotificationsRequest) request.merge(start.request);
		notifications = (MarshalList) TransferObjects.difference(notifications, start.notifications);
	}

	protected final void addTo(DiffableObject diffableobject) {
		NotificationsResponse base = (NotificationsResponse) diffableobject;
		// The request field is not reassigned here; only the list takes a new value from
		// TransferObjects.merge.
		request.mergeInto(base.request);
		notifications = (MarshalList) TransferObjects.merge(notifications, base.notifications);
	}

	/**
	 * Uses instanceof, so a subclass instance can compare equal; the request is compared only when
	 * the lists match.
	 */
	public boolean equals(Object obj) {
		boolean flag = false;
		if (this == obj) {
			flag = true;
		} else if (obj instanceof NotificationsResponse) {
			NotificationsResponse delta = (NotificationsResponse) obj;
			flag = notifications.equals(delta.notifications);
			if (flag) {
				flag = request.equals(delta.request);

			}
		}
		return flag;
	}

	public int hashCode() {
		// The list hash is weighted by 29 and added to the request hash; parent state is left out,
		// as in equals.
		return request.hashCode() + notifications.hashCode() * 29;
	}

	public final boolean freeze() {
		boolean flag = false;
		// The request is frozen before the list, and both only when super.freeze returned true.
		if (super.freeze()) {
			request.freeze();
			notifications.freeze();
			flag = true;
		}
		return flag;
	}

	/**
	 * Storing the copy back means the response keeps the same object handed to the caller.
	 */
	public final ChangeRequest getChanges() {
		return request = (NotificationsRequest) request.copyOnWrite();
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	/**
	 * Shallow: the copy shares the request and list references.
	 */
	protected final Object copy() {
		NotificationsResponse obj = new NotificationsResponse();
		super.copyStateTo(obj);
		obj.request = request;
		obj.notifications = notifications;
		return obj;
	}

	public String toString() {
		return request + "{" + "notifications=" + notifications + "}\n";
	}
}
