package com.fenvetro.mobtr.transport;

/**
 * Runs each task at once on the calling thread.
 */
public final class DirectTaskRunner implements TaskRunner {
	private static final TaskRunner INSTANCE = new DirectTaskRunner();

	private DirectTaskRunner() {
	}

	public static TaskRunner getInstance() {
		return INSTANCE;
	}

	@Override
	public void execute(Runnable task) {
		task.run();
	}
}
