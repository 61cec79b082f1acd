package com.fenvetro.mobtr.transport;

import com.fenvetro.mobtr.api.Marshaller;

/**
 * Where and how a transport connects.
 */
public interface ConnectionInfo {
	/**
	 * The socket gateway as "host:port".
	 */
	String getHost();

	/**
	 * The base URL of the HTTP gateway.
	 */
	String getGatewayUrl();

	/**
	 * A new marshaller on every call.
	 */
	Marshaller getCredentials();
}
