/*
 * Checked exception for transfer failures, with an optional message.
 */
package com.fenvetro.mobtr.api;

public final class TransferException extends Exception {

	public TransferException() {
		super();
	}

	public TransferException(final String message) {
		super(message);
	}

}
