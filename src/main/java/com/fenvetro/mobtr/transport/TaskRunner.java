package com.fenvetro.mobtr.transport;

/**
 * Runs tasks on a chosen thread.
 */
public interface TaskRunner {
	void execute(Runnable task);
}
