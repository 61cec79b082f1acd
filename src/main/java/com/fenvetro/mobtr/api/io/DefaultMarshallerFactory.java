/*
 * Builds a marshaller by stacking optional layers over two fresh counting streams, innermost
 * first: AES256 encryption, then JZLIB compression, then the serializer chosen by the
 * serialization spec. Missing encryption or serialization specs are filled from system properties
 * or built-in defaults. Each layer is wrapped in a Chained stream whose master is the layer below,
 * so setStream on the top cascades down to the bottom counting streams that carry the actual
 * transport. Unsupported encryption, compression or serialization values fail with
 * TransferException.
 */
package com.fenvetro.mobtr.api.io;

import com.fenvetro.codec.text.Hex;
import com.fenvetro.crypto.key.ByteKey;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferException;
import com.fenvetro.mobtr.api.crypto.ByteCipher;
import com.fenvetro.mobtr.api.crypto.CipherFactory;
import com.fenvetro.mobtr.api.crypto.CipherOutputStream;

import com.jcraft.jzlib.DeflaterOutputStream;
import com.jcraft.jzlib.InflaterInputStream;

import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class DefaultMarshallerFactory extends MarshallerFactory {

	private static String systemPropertyOrDefault(final String key, final String defaultValue) {
		String value = System.getProperty(key);
		return value != null ? value : defaultValue;
	}

	private static PaddedBufferedBlockCipher newCipher() {
		return new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
	}

	private static InflaterInputStream newInflater(CountingInputStream in) throws TransferException {
		try {
			return new InflaterInputStream(in);
		} catch (IOException e) {
			throw new TransferException(e.toString());
		}
	}

	private static DeflaterOutputStream newDeflater(CountingOutputStream os) throws TransferException {
		try {
			return new DeflaterOutputStream(os);
		} catch (IOException e) {
			throw new TransferException(e.toString());
		}
	}

	@Override
	public final Marshaller createMarshaller(MarshallerParams settings) throws TransferException {
		Marshaller marshaller;

		// Defaults apply only when a spec is absent; with no property set, encryption is parsed
		// from "RSA/AES256" and serialization from "OBJECT".
		if (settings.getEncryptionSpec() == null)
			settings.parseEncryption(systemPropertyOrDefault("marshaller.encryption", "RSA/AES256"));

		if (settings.getSerializationSpec() == null)
			settings.parseSerialization(systemPropertyOrDefault("marshaller.serialization", "OBJECT"));
		// These bottom streams start with no underlying stream; the marshaller attaches the
		// transport on each read or write through setStream.
		CountingInputStream in = new CountingInputStream();
		CountingOutputStream os = new CountingOutputStream();


		final String encryption = settings.getEncryptionSpec();
		final String encryptionVariant = settings.getEncryptionVariant();
		final String serialization = settings.getSerialization();
		final String compression = settings.getCompression();

		if (!"NONE".equals(encryption)) {
			if ("AES256".equals(encryptionVariant)) {
				final ByteCipher cipher = CipherFactory.createCipher(settings.getEncryption());
				byte[] rawKey;
				// With no key in the params, a fresh random 256-bit key is generated, encrypted
				// with the configured cipher, hex-encoded and stored in the params; otherwise the
				// stored hex key is decoded and decrypted back to raw bytes.
				if (settings.getKey() == null) {
					CipherKeyGenerator keyGen = new CipherKeyGenerator();
					SecureRandom sr = new SecureRandom();
					keyGen.init(new KeyGenerationParameters(sr, 256));
					rawKey = keyGen.generateKey();
					byte[] data = cipher.encrypt(rawKey);
					byte[] hexData = Hex.encode(data);
					settings.setKey(new String(hexData));
				} else
					rawKey = cipher.decrypt(Hex.decode(settings.getKey()));


				ByteKey key = new ByteKey(rawKey);
				// Input and output get separate cipher instances sharing one key, so each
				// direction keeps its own CBC chaining state.
				final CryptoInputStream cis = new CryptoInputStream(in, newCipher(), key);
				in = new ChainedInputStream(cis, in);
				final CipherOutputStream cos = new CipherOutputStream(os, newCipher(), key);
				os = new ChainedOutputStream(cos, os);
			} else {
				throw new TransferException("encryption=" + encryption);
			}
		}

		if (compression != null) {
			if ("JZLIB".equals(compression)) {
				final InflaterInputStream ij = newInflater(in);
				in = new ChainedInputStream(ij, in);
				final DeflaterOutputStream ok = newDeflater(os);
				// Sync flush makes every flush emit all deflated data so far, so a batch can be
				// inflated without closing the stream; the 4096-byte buffer gathers the many
				// single-byte writes before they reach the deflater.
				ok.setSyncFlush(true);
				final BufferedOutputStream bos = new BufferedOutputStream(ok, 4096);
				os = new ChainedOutputStream(bos, os);
			} else {
				throw new TransferException("compression=" + compression);
			}
		}

		// OBJECT must match exactly, but CUSTOM is matched by prefix, so a value such as "CUSTOM2"
		// also selects CustomMarshaller.
		if ("OBJECT".equals(serialization)) {
			marshaller = new ObjectMarshaller(settings, in, os);
		} else if (serialization.startsWith("CUSTOM")) {
			marshaller = new CustomMarshaller(settings, in, os);
		} else
			throw new TransferException("serialialization=" + serialization);
		return marshaller;
	}

}
