/*
 * Adapts a ServerInfo to ConnectionInfo. getHost gives the socket address that SocketConnection
 * splits into host and port, and getCredentials builds the marshaller whose parameters
 * SocketConnection sends in its handshake.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.gft.android.net.director.ServerInfo;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferException;
import com.fenvetro.mobtr.transport.ConnectionInfo;

final class SessionParams implements ConnectionInfo {

	public SessionParams(TransportService service,
			ServerInfo serverInfo) {
		this.service = service;
		this.settings = serverInfo;
	}

	public final String getHost() {
		return this.settings.getSocketUrl();
	}

	public final String getGatewayUrl() {
		return this.settings.getMobileGatewayUrl();
	}

	/**
	 * Each call creates a new marshaller with fixed encryption and serialization settings;
	 * unsupported settings become a RuntimeException.
	 */
	public final Marshaller getCredentials() {
		MarshallerParams marshallerParams = new MarshallerParams();
		marshallerParams.parseEncryption("RSA/AES256");
		marshallerParams.setSerialization("CUSTOM", "57", "JZLIB");
		try {
			return MarshallerFactory.getFactory().createMarshaller(
					marshallerParams);
		} catch (TransferException e) {
			Log.e("APP-MOBTR", "UnsupportedMarshallerParamsException",
					e);
			throw new RuntimeException(e);
		}
	}

	private ServerInfo settings;
	final TransportService service;
}
