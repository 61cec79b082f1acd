package com.fenvetro.mobtr.transport;

import com.fenvetro.mobtr.collect.ObjectSequence;

/**
 * One request/reply channel to the gateway.
 */
public interface Transport {
	/**
	 * The listener is cancelled each time a reply arrives.
	 */
	void setListener(Cancellable listener);

	void send(ObjectSequence requests) throws TransportException;

	boolean isOpen();

	/**
	 * Connects and negotiates the session; true once ready.
	 */
	boolean isReady() throws TransportException;

	void close();

	/**
	 * Checks that the transport can exchange messages.
	 */
	void open() throws TransportException;

	/**
	 * Called after every round.
	 */
	void reset();

	/**
	 * Returns the reply to the last send without waiting, or null when none has arrived yet.
	 */
	ObjectSequence receive() throws TransportException;
}
