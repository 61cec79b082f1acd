/*
 * Transport over a plain TCP socket plus a background ReaderThread. isReady connects and writes a
 * parameter handshake, send writes a marshalled batch and wakes the reader, and receive takes a
 * finished batch without waiting. The reader and the caller share the responses queue, the latch,
 * the bundle reader and readError. close must run before isReady can connect again.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.mobtr.api.BundleInputStream;
import com.fenvetro.mobtr.api.BundleOutputStream;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferOutput;
import com.fenvetro.mobtr.collect.ObjectSequence;
import com.fenvetro.mobtr.transport.Cancellable;
import com.fenvetro.mobtr.transport.ConnectionInfo;
import com.fenvetro.mobtr.transport.Transport;
import com.fenvetro.mobtr.transport.TransportException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public final class SocketConnection implements Transport {

	public SocketConnection(ConnectionInfo connectionInfo) {
		this.buffer = new Latch();
		this.marshaller = null;
		this.socket = null;
		this.writer = null;
		this.reader = null;
		this.readerThread = null;
		this.responseListener = null;
		this.readError = null;
		this.awaitingResponse = false;
		this.params = connectionInfo;
		// getHost must look like host:port. For example, h:9000 gives host h and port 9000; a
		// value with no colon throws IllegalArgumentException, and a non-numeric port throws
		// NumberFormatException.
		String connectString = connectionInfo.getHost();
		int pos = connectString.indexOf(":");
		if (pos == -1)
			throw new IllegalArgumentException();
		this.host = connectString.substring(0, pos);
		this.port = Integer.parseInt(connectString.substring(1 + pos));
		// With capacity one, the reader holds at most one unreceived batch.
		this.responses = new ArrayBlockingQueue(1);
	}

	public void setListener(Cancellable listener) {
		this.responseListener = listener;
	}

	public void send(ObjectSequence requests) throws TransportException {
		// An empty batch is skipped while a sent batch is still unanswered; once receive takes an
		// answer, the next empty batch goes out as a poll.
		if ((requests.size() == 0) && (this.awaitingResponse))
			return;
		try {
			this.awaitingResponse = true;
			this.marshaller.write(requests, this.writer);
			this.writer.flushBundle();
			this.buffer.signal();
		} catch (IOException e) {
			close();
			throw new TransportException("Failed to send requests", e);
		}

	}

	public boolean isOpen() {
		return (null != this.socket) && (this.socket.isConnected());
	}

	public boolean isReady() throws TransportException {
		if (this.socket != null)
			throw new IllegalStateException();
		Exception ex = null;
		try {
			this.socket = new Socket();
			this.socket.connect(new InetSocketAddress(this.host, this.port),
					2000);
			this.writer = new BundleOutputStream(this.socket.getOutputStream());
			this.reader = new BundleInputStream(this.socket.getInputStream());
			this.marshaller = this.params.getCredentials();
			MarshallerParams marshallerParams = this.marshaller.getParams();
			
			TransferOutput paramOut = new TransferOutput(this.writer);

            // handshake: version, serialization, encryption, key, trailing zero
            paramOut.writeInt(4);
            paramOut.writeString(marshallerParams.getSerializationSpec());
            paramOut.writeString(marshallerParams.getEncryptionSpec());
            paramOut.writeString(marshallerParams.getKey());
            paramOut.writeInt(0);
            
		
			this.writer.flushBundle();
			// Stale batches from an earlier connection are dropped before the new reader starts.
			this.responses.clear();
			this.readerThread = new ReaderThread(this);
			this.readerThread.start();
			
		} catch (Exception e) {
			ex = e;
			Log.e("NET-MOBTR", "Exception caught ["+ this.host+":"+ this.port+"]", e);
			// Any failure, including from the credentials or the handshake, closes the partial
			// connection and is rethrown as TransportException.
			close();
		}
		if (ex != null) {
			throw new TransportException("Connection failed", ex);
		}
		// Cleared after the reader starts, so an error left by a previous reader does not fail the
		// first receive.
		this.readError = null;
		return true;
	}

	public synchronized void close() {
		try {
			// Input and output are shut down before the close. I/O errors are printed and ignored
			// so that teardown continues.
			if ((null != this.socket) && (this.socket.isConnected())) {
				this.socket.shutdownInput();
				this.socket.shutdownOutput();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (null != this.socket)
				this.socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.socket = null;
		this.readError = null;
		this.marshaller = null;
		// Interrupting stops the reader loop; repeated close calls find nulls and do nothing more.
		if (this.readerThread != null) {
			this.readerThread.interrupt();
			this.readerThread = null;
		}
	}

	public void open() throws TransportException {
		// Only checks that isReady has succeeded and that close has not run since.
		if ((this.socket == null) || (this.marshaller == null)
				|| (this.readerThread == null)) {
			throw new TransportException("Not connected");
		}
	}

	public void reset() {
	}

	public ObjectSequence receive() throws TransportException {
		if (this.readError != null)
			throw new TransportException("Cannot read responses",
					this.readError);
		// poll does not block, so null means the reader has not delivered a batch yet.
		ObjectSequence seq = (ObjectSequence) this.responses.poll();
		if(seq != null)
			this.awaitingResponse = false;
		
		return seq;
	}

	private Socket socket;
	private String host;
	private int port;
	private final ConnectionInfo params;
	final ArrayBlockingQueue responses;
	final Latch buffer;
	private boolean awaitingResponse;

	Marshaller marshaller;
	private BundleOutputStream writer;
	BundleInputStream reader;
	private ReaderThread readerThread;
	Cancellable responseListener;
	Exception readError;
	
}
