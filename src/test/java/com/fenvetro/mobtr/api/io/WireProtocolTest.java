/*
 * Builds a client marshaller from the settings the app uses and a server marshaller from the
 * handshake the client would send, then passes objects between them as bundles. loadKeys loads one
 * RSA key pair into CipherFactory as PEM text before any test runs. The tests send a login request
 * and its answer, then two quote subscriptions as diffs, and check what arrives after merging. The
 * reflective set helper fills private fields of data objects that the tests cannot set otherwise.
 * A last test checks that TransferList tells apart two instruments with equal hash codes.
 */
package com.fenvetro.mobtr.api.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.QuotesSubscription;
import com.fenvetro.mobtr.api.BundleInputStream;
import com.fenvetro.mobtr.api.BundleOutputStream;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferList;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.TransferOutput;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.UtfDataInputStream;
import com.fenvetro.mobtr.api.crypto.CipherFactory;
import com.fenvetro.mobtr.collect.ObjectArrayList;
import com.fenvetro.mobtr.collect.ObjectSequence;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * The wire protocol between a client marshaller set up as the app sets it up and a server
 * marshaller made from the client's handshake.
 */
public class WireProtocolTest {

	@BeforeClass
	public static void loadKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		// The key store is cleared before this pair's public and private halves are loaded.
		CipherFactory.clearKey();
		CipherFactory.loadKey(pem("PUBLIC KEY", pair.getPublic().getEncoded()));
		CipherFactory.loadKey(pem("PRIVATE KEY", pair.getPrivate().getEncoded()));
	}

	static String pem(String type, byte[] der) {
		// Base64 in 64-character lines joined by "\n", between BEGIN and END lines, with no
		// newline after the END line.
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
				+ "\n-----END " + type + "-----";
	}

	static void set(Object target, String name, Object value) throws Exception {
		// Walks from the runtime class up through its superclasses and sets the first declared
		// field with this name, so inherited private fields are reached too. If no class declares
		// it, NoSuchFieldException is thrown.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				field.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** One end of a session: its marshaller and the bundles it has written. */
	static final class End {
		final Marshaller marshaller;
		final ByteArrayOutputStream wire = new ByteArrayOutputStream();
		final BundleOutputStream out = new BundleOutputStream(wire);

		End(Marshaller marshaller) {
			this.marshaller = marshaller;
		}

		byte[] send(Object... objects) throws Exception {
			ObjectArrayList list = new ObjectArrayList();
			for (Object o : objects)
				list.add(o);
			wire.reset();
			marshaller.write(list, out);
			// flushBundle closes the bundle, so the returned bytes are one complete bundle.
			out.flushBundle();
			return wire.toByteArray();
		}

		ObjectSequence receive(byte[] bundle) throws Exception {
			// A new reader for each bundle; its header must be read successfully before the
			// marshaller reads the objects.
			BundleInputStream in = new BundleInputStream(new ByteArrayInputStream(bundle));
			assertTrue(in.readBundleHeader());
			ObjectArrayList list = new ObjectArrayList();
			marshaller.read(list, in);
			return list.takeSnapshot();
		}
	}

	static End[] openSession() throws Exception {
		MarshallerParams clientParams = new MarshallerParams();
		clientParams.parseEncryption("RSA/AES256");
		clientParams.setSerialization("CUSTOM", "57", "JZLIB");
		// Encryption RSA/AES256 and serialization CUSTOM, 57, JZLIB make up the spec
		// "CUSTOM-57/JZLIB" checked in the test.
		End client = new End(MarshallerFactory.getFactory().createMarshaller(clientParams));

		// the plain handshake, as SocketConnection writes it
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		BundleOutputStream bundle = new BundleOutputStream(wire);
		TransferOutput handshake = new TransferOutput(bundle);
		// Field order: an int 4, the serialization spec, the encryption spec, the key, then an int
		// 0. The server side below reads the same fields in the same order.
		handshake.writeInt(4);
		handshake.writeString(clientParams.getSerializationSpec());
		handshake.writeString(clientParams.getEncryptionSpec());
		handshake.writeString(clientParams.getKey());
		handshake.writeInt(0);
		bundle.flushBundle();

		BundleInputStream in = new BundleInputStream(new ByteArrayInputStream(wire.toByteArray()));
		assertTrue(in.readBundleHeader());
		UtfDataInputStream data = new UtfDataInputStream(in);
		assertEquals(4, data.readInt());
		MarshallerParams serverParams = new MarshallerParams();
		serverParams.parseSerialization(data.readString());
		serverParams.parseEncryption(data.readString());
		serverParams.setKey(data.readString());
		assertEquals(0, data.readInt());
		End server = new End(MarshallerFactory.getFactory().createMarshaller(serverParams));
		return new End[] {client, server};
	}

	@Test
	public void loginAndQuoteDiffsCrossTheWire() throws Exception {
		End[] session = openSession();
		End client = session[0], server = session[1];
		assertEquals("CUSTOM-57/JZLIB", client.marshaller.getParams().getSerializationSpec());
		assertEquals(64, client.marshaller.getParams().getKey().length() / 8);

		// copyOnWrite on the shared empty INSTANCE gives an editable request.
		LoginRequest login = (LoginRequest) LoginRequest.INSTANCE.copyOnWrite();
		login.setId("Login");
		login.setRequestVersion(3);
		login.setLogin("demo");
		login.setDummyPassword("secret");
		byte[] request = client.send(login);
		// The password must not appear in the bundle's bytes as plain text.
		assertFalse("the message is encrypted", new String(request, "ISO-8859-1").contains("secret"));

		ObjectSequence received = server.receive(request);
		assertEquals(1, received.size());
		LoginRequest got = (LoginRequest) received.getAt(0);
		got.mergeInto(LoginRequest.INSTANCE); // a request is read as a change to the empty one
		assertEquals("demo", got.getLogin());
		assertEquals("secret", got.getPassword());
		assertEquals("Login", got.getId());
		assertEquals(3, got.getRequestVersion());

		// The server's answer is built by reflection; merge against the empty INSTANCE gives the
		// diff that the wire carries.
		LoginResponse state = (LoginResponse) LoginResponse.INSTANCE.copyOnWrite();
		set(state, "request", got);
		set(state, "valid", true);
		set(state, "successful", true);
		set(state, "sessionId", 77);
		TransferObject diff = state.merge(LoginResponse.INSTANCE);
		ObjectSequence reply = client.receive(server.send(diff));
		LoginResponse answer = (LoginResponse) reply.getAt(0);
		// mergeInto fills the received diff from its argument, so answer itself becomes the full
		// response.
		answer.mergeInto(LoginResponse.INSTANCE);
		assertTrue(answer.isSuccessful());
		assertEquals(77, answer.getSessionId());
		assertEquals("Login", answer.getResponse().getId());
		assertEquals(3, answer.getResponse().getRequestVersion());

		// quotes: the first diff is against the empty subscription, the next against the last state
		QuotesSubscription first = quotes(11000, 11002);
		QuotesSubscription copy = (QuotesSubscription) client.receive(server.send(first.merge(QuotesSubscription.DEFAULT))).getAt(0);
		copy.mergeInto(QuotesSubscription.DEFAULT);
		// Merged into DEFAULT, the first diff equals the state it was made from.
		assertEquals(first, copy);

		QuotesSubscription second = quotes(11005, 11008);
		UpdateResponse change = (UpdateResponse) client.receive(server.send(second.merge(first))).getAt(0);
		// The second diff on its own is not the full state; only after it is merged into the
		// previous copy does it equal second.
		assertNotEquals(second, change);
		change.mergeInto(copy);
		assertEquals(second, change);
		assertEquals(11005, ((Quote) ((QuotesSubscription) change).getInstrument().get(0)).getBid());
	}

	@Test
	public void aListTellsApartElementsWhoseHashCodesMatch() throws Exception {
		Instrument first = new Instrument();
		set(first, "symbol", "Aa");
		Instrument second = new Instrument();
		set(second, "symbol", "BB");
		// "Aa" and "BB" have the same String hash code (65 x 31 + 97 = 66 x 31 + 66 = 2112), and
		// the instruments' hash codes are asserted equal.
		assertEquals(first.hashCode(), second.hashCode());
		TransferList list = new TransferList();
		list.add(first);
		// contains must look past the hash code, so the second instrument isn't found while only
		// the first is in the list.
		assertFalse(list.contains(second));
		list.add(second);
		// remove2 takes out the second instrument and leaves the first in place.
		assertTrue(list.remove2(second));
		assertEquals(1, list.size());
		assertEquals(first, list.get(0));
	}

	/**
	 * One EUR/USD quote with the given bid and ask, wrapped in a subscription with the id "Quotes"
	 * and frozen before it is merged or compared.
	 */
	private static QuotesSubscription quotes(int bid, int ask) throws Exception {
		Instrument instrument = new Instrument();
		set(instrument, "symbol", "EUR/USD");
		set(instrument, "precision", 1);
		Quote quote = new Quote();
		set(quote, "instrument", instrument);
		set(quote, "bid", bid);
		set(quote, "ask", ask);
		MarshalList list = new MarshalList();
		list.add(quote);
		QuotesSubscription subscription = (QuotesSubscription) QuotesSubscription.DEFAULT.copyOnWrite();
		subscription.getChanges().setId("Quotes");
		set(subscription, "instrument", list);
		subscription.freeze();
		return subscription;
	}
}
