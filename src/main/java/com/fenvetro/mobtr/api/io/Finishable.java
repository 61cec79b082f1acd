package com.fenvetro.mobtr.api.io;

/**
 * Implemented by filters that can hold some data pending. 
 * The pending data are dealt with when {@link #finish()} is called.<br>
 * Typically used with encryption filters. 
 */
public interface Finishable {
	/**
	 * When this method is called, the object must process any pending data, and start fresh
	 */
	void finish();
	
}
