package com.fenvetro.mobtr.transport;

/**
 * Transport failure that carries its cause.
 */
public class TransportException extends Exception {

	public TransportException(String message) {
		super(message);
	}

	public TransportException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The failure that caused this one, or null.
	 */
	public Throwable getOriginalCause() {
		return getCause();
	}
}
