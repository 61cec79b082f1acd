/*
 * Carries one request/response round over HTTP POST. The constructor prepares the connection,
 * sendRequests marshals a sequence into the body, and readResponses checks the status and
 * unmarshals the reply. The calls must come in that order. Each method closes its own stream on
 * success or failure, and an I/O failure disconnects and surfaces as TransportException.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.fenvetro.mobtr.collect.ObjectSequence;
import com.fenvetro.mobtr.transport.TransportException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpTransport {

	public HttpTransport(URL url, Marshaller marshaller) throws TransportException {
		try {
			this.marshaller = marshaller;
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestMethod("POST");
			httpConnection.setUseCaches(false);
			return;
		}
		catch (IOException ioException) {
			close();
			throw new TransportException("Failed to establish connection to " + url, ioException);
		}
	}

	private void closeResponseStream() {
		if (responseStream != null) {
			try {
				responseStream.close();
			}
			catch (IOException e) {
				Log.w("APP-MOBTR", "Failed to close input stream.", e);
			}
			finally {
				responseStream = null;
			}
		}
	}

	private void closeRequestStream() {
		if (requestStream != null) {
			try {
				requestStream.close();
			}
			catch (IOException e) {
				Log.w("APP-MOBTR", "Failed to close outputstream.", e);
			}
			finally {
				requestStream = null;
			}
		}
	}

	/**
	 * Forgets the connection after releasing both streams, so one instance serves a single
	 * exchange.
	 */
	public final void close() {
		closeResponseStream();
		closeRequestStream();
		httpConnection = null;
	}

	public final void sendRequests(ObjectSequence objectSequence) throws TransportException {
		try {
			httpConnection.setRequestProperty("Content-Type", "application/octet-stream");
			// setDoOutput must come before getOutputStream, or HttpURLConnection refuses to supply
			// a request body stream.
			httpConnection.setDoOutput(true);
			requestStream = httpConnection.getOutputStream();
			marshaller.write(objectSequence, requestStream);
		}
		catch (IOException ioException) {
			// Nulling first keeps the finally block from closing a stream of a failed connection.
			requestStream = null;
			httpConnection.disconnect();
			throw new TransportException("Failed to send requests", ioException);
		}
		finally {
			closeRequestStream();
		}
	}

	public final ObjectSequence readResponses() throws TransportException {
		ObjectArrayList objects;
		objects = null;
		try {
			// Closing the request body first ends the POST body before the status is requested.
			closeRequestStream();
			int responseCode;
			String responseMessage;
			responseCode = httpConnection.getResponseCode();
			responseMessage = httpConnection.getResponseMessage();
			// A status of 400 or above becomes an IOException that carries the server's error
			// body. For example, a 500 with two body lines yields the code, the reason and both
			// lines between the marker rows.
			if (responseCode >= 400) {
				StringBuffer stringBuffer = new StringBuffer();
				InputStream errorStream = httpConnection.getErrorStream();
				if (errorStream == null) {
					throw new IOException(responseCode + "  " + responseMessage);
				}
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
				// The loop ends only by throwing once readLine returns null. That IOException is
				// caught below and wrapped like any other read failure.
				do {
					String s = bufferedReader.readLine();
					if (s != null) {
						stringBuffer.append(s).append('\n');
					}
					else {
						throw new IOException(responseCode + "  " + responseMessage + "\n" +
								"server stacktrace follows: \n>====================\n" + stringBuffer.toString() + "<======================");
					}
				} while (true);
			}
			// Statuses under 400 other than 200, such as 204 or a redirect, are rejected too, so
			// only a 200 body is unmarshalled.
			if (responseCode != 200) {
				throw new IOException("Unexpected reply from server: " + responseCode + " " + responseMessage);
			}
			responseStream = httpConnection.getInputStream();
			objects = new ObjectArrayList();
			marshaller.read(objects, responseStream);
		}
		catch (IOException ioException) {
			responseStream = null;
			httpConnection.disconnect();
			throw new TransportException("Failed to read responses", ioException);
		}
		finally {
			closeResponseStream();
		}
		return objects;
	}

	private Marshaller marshaller;
	private HttpURLConnection httpConnection;
	private OutputStream requestStream;
	private InputStream responseStream;
	
}
