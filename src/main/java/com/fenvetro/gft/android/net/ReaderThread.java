/*
 * Background reader for a SocketConnection. It waits on the connection's latch until send signals,
 * then reads one bundle, unmarshals it and hands the batch to the single-slot responses queue. Any
 * exception, its own interrupt included, ends the thread and is left in readError for receive to
 * report.
 */
package com.fenvetro.gft.android.net;

import com.fenvetro.mobtr.collect.ObjectArrayList;

final class ReaderThread extends Thread {

	final SocketConnection connection;
	private boolean interrupted;

	private ObjectArrayList pendingResponses;

	public ReaderThread(SocketConnection connection) {
		super("read");
		this.interrupted = false;
		this.pendingResponses = new ObjectArrayList((byte) 0);
		this.connection = connection;
	}

	/**
	 * run checks this own flag, and super.interrupt also sets the thread's interrupt status for
	 * blocking calls.
	 */
	public final void interrupt() {
		this.interrupted = true;
		super.interrupt();
	}

	public final boolean isInterrupted() {
		return this.interrupted;
	}
	
	public final void run() {
		try {
			while (!isInterrupted()) {
				this.connection.buffer.awaitIndefinitely();
				if (isInterrupted())
					throw new InterruptedException(
							"Reading thread interrupted");
				this.connection.reader.readBundleHeader();
				this.connection.marshaller.read(this.pendingResponses,
						this.connection.reader);
				// put blocks while the queue's one slot is full, so the reader waits until receive
				// has taken the previous batch.
				this.connection.responses.put(this.pendingResponses.takeSnapshot());
				if (this.connection.responseListener != null)
					this.connection.responseListener.cancel();
			}
		} catch (Exception e) {
			this.connection.readError = e;
		}
	}

}
