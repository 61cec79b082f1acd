/*
 * Transport that first negotiates an HTTP session and then hands sending and receiving to an
 * HttpTransport. isReady fetches a session line from the gateway and stores the session URL. open
 * builds the HttpTransport from that URL and the credentials, and send and receive need open to
 * have run. close forgets the session but leaves the HttpTransport, which only reset closes.
 */
package com.fenvetro.gft.android.net;

import android.util.Log;

import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.collect.ObjectSequence;
import com.fenvetro.mobtr.transport.Cancellable;
import com.fenvetro.mobtr.transport.ConnectionInfo;
import com.fenvetro.mobtr.transport.Transport;
import com.fenvetro.mobtr.transport.TransportException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Transport implementation that negotiates an HTTP session before exchanging requests.
 */
public final class SessionConnector implements Transport {
    // =================== private instance fields ===================

    private HttpTransport negotiation = null;
    private final ConnectionInfo factory;
    private Marshaller session;
    private URL sessionUrl;

    // =================== constructor ===================

    public SessionConnector(ConnectionInfo info) {
        this.factory = info;
    }

    /**
     * Percent-encodes only '|' and '/' with their uppercase hex code, so "a/b|c" becomes
     * "a%2Fb%7Cc"; every other character is copied unchanged.
     */
    private static String encodeSessionKey(String key) {
        StringBuffer encodedKey = new StringBuffer();
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            switch(ch) {
                case '|':
                case '/':
                    encodedKey.append('%').append(Integer.toHexString(ch).toUpperCase());
                    break;
                default:
                    encodedKey.append(ch);
            }
        }

        return encodedKey.toString();
    }

    // ================== public methods ==================

    @Override
    public final void setListener(Cancellable callback) {
        // ignore
    }

    /**
     * Sends requests using negotiation
     */
    @Override
    public final void send(ObjectSequence os) throws TransportException {
        if (this.negotiation == null)
            throw new IllegalStateException("you have no negotiation created");
        this.negotiation.sendRequests(os);
    }

    /**
     * Whether connection is open
     */
    @Override
    public final boolean isOpen() {
        // True once isReady has stored a session URL, and until close clears it.
        return sessionUrl != null;
    }

    /**
     * Retrieves the session ID and performs URL encoding
     */
    @Override
    public final boolean isReady() throws TransportException {
        // Negotiation runs only while no session URL is stored; later calls return at once.
        if (sessionUrl == null) {
            session = factory.getCredentials();
            MarshallerParams mparams = session.getParams();
            HttpURLConnection conn = null;
            try {
                String baseURL = factory.getGatewayUrl();
                Log.i("GFT-MOBTR", "Establishing session to " + baseURL + " with serialization=" + mparams.getSerializationSpec() + ", encryption=" + mparams.getEncryptionSpec());
                // The negotiation request carries the serialization spec, the encryption spec and
                // the key from the credentials' parameters as query values.
                conn = (HttpURLConnection) new URL(baseURL + "?serialization=" + mparams.getSerializationSpec() + "&encryption=" + mparams.getEncryptionSpec() + "&key=" + mparams.getKey()).openConnection();
                conn.connect();
                // Any status other than 200 becomes an IOException, which the catch below wraps in
                // a TransportException.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new IOException(conn.getResponseCode() + " : " + conn.getResponseMessage());

                BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String s = r.readLine();
                // Only the text after the first '=' is encoded, so the line "id=a/b" becomes
                // "id=a%2Fb". Without an '=', ix is -1 and the whole line is encoded.
                int ix = s.indexOf('=');
                s = s.substring(0, ix + 1) + encodeSessionKey(s.substring(ix + 1));

                String fullURL = baseURL + "?s=" + s;
                sessionUrl = new URL(fullURL);
                System.out.println("Session is established with " + fullURL);
                r.close();
            } catch (IOException ex) {
                throw new TransportException("Connection failed", ex);
            } finally {
                // The connection is disconnected after both success and failure.
                if (conn != null)
                    conn.disconnect();
            }
        }

        // Whenever this returns normally the URL has been set, so the result is true; failures
        // come out as TransportException.
        return sessionUrl != null;
    }

    @Override
    public final void close() {
        this.sessionUrl = null;
        this.session = null;
    }

    @Override
    public final void open() throws TransportException {
        // Must follow a successful isReady, or the HttpTransport is built with a null URL and
        // session.
        this.negotiation = new HttpTransport(sessionUrl, session);
    }

    /**
     * Resets negotiation
     */
    @Override
    public final void reset() {
        // Does nothing when no HttpTransport exists, so repeated calls close it only once.
        if (this.negotiation != null) {
            this.negotiation.close();
            this.negotiation = null;
        }
    }

    /**
     * Returns response sequence from server
     */
    @Override
    public final ObjectSequence receive() throws TransportException {
        if (this.negotiation == null)
            throw new IllegalStateException("You have no negotiation created");
        return negotiation.readResponses();
    }
}
