/*
 * Transport.setListener takes one and cancels it whenever a reply arrives.
 */
package com.fenvetro.mobtr.transport;

public interface Cancellable {
	void cancel();
}
