package com.fenvetro.mobtr.api.io;

import com.fenvetro.a.b.e_2;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.TransferException;
import com.fenvetro.mobtr.api.crypto.ByteCipher;
import com.fenvetro.mobtr.api.crypto.CipherFactory;
import com.fenvetro.mobtr.api.crypto.CipherOutputStream;

import java.io.BufferedOutputStream;
import java.security.SecureRandom;

public class DefaultMarshallerFactory extends MarshallerFactory {

	private static String systemPropertyOrDefault(final String key, final String defaultValue) {
		String value = System.getProperty(key);
		return value != null ? value : defaultValue;
	}

	private static com.fenvetro.a.b.e.c newCipher() {
		return new com.fenvetro.a.b.e.c(new com.fenvetro.a.b.d.a_2(new com.fenvetro.a.b.c.a_2()));
	}

	@Override
	public final Marshaller createMarshaller(MarshallerParams settings) throws TransferException {
		Marshaller marshaller;

		if (settings.getEncryptionSpec() == null)
			settings.parseEncryption(systemPropertyOrDefault("marshaller.encryption", "RSA/AES256"));

		if (settings.getSerializationSpec() == null)
			settings.parseSerialization(systemPropertyOrDefault("marshaller.serialization", "OBJECT"));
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
				if (settings.getKey() == null) {
					e_2 keyGen = new e_2();
					SecureRandom sr = new SecureRandom();
					keyGen.a(new com.fenvetro.a.b.l(sr));
					rawKey = keyGen.a();
					byte[] data = cipher.encrypt(rawKey);
					byte[] hexData = com.fenvetro.a.c.a.d.a(data);
					settings.setKey(new String(hexData));
				} else
					rawKey = cipher.decrypt(com.fenvetro.a.c.a.d.a(settings.getKey()));


				com.fenvetro.a.b.f.b key = new com.fenvetro.a.b.f.b(rawKey);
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
				final com.a.a.j ij = new com.a.a.j(in);
				in = new ChainedInputStream(ij, in);
				final com.a.a.k ok = new com.a.a.k(os);
				ok.a();
				final BufferedOutputStream bos = new BufferedOutputStream(ok, 4096);
				os = new ChainedOutputStream(bos, os);
			} else {
				throw new TransferException("compression=" + compression);
			}
		}

		if ("OBJECT".equals(serialization)) {
			marshaller = new ObjectMarshaller(settings, in, os);
		} else if (serialization.startsWith("CUSTOM")) {
			marshaller = new CustomMarshaller(settings, in, os);
		} else
			throw new TransferException("serialialization=" + serialization);
		return marshaller;
	}

}
