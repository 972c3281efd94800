/*
 * Checks the client-side RSA helpers against a server played by AndroidRsaUtil with freshly
 * generated 1024-bit key pairs. The factory test registers a service public key as Base64 and a
 * user public key as a PEM stream in a KeyDescReaderTemplate. It then encrypts and decrypts
 * through the universal instance, which uses the service key, and the dual instance, which also
 * uses the user key, in both directions. The second test does the same for the static CipherUtils
 * and RSAUtils helpers, whose keys sit in static fields that are reset in finally blocks so no
 * later test finds them set.
 */
package com.quararex.sdk4android.security.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.drarazo.testing.AppTest;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.httputils.utils.RSAUtils;
import com.quararex.sdk4android.security.cipher.rsa.AndroidRsaUtil;
import com.quararex.sdk4android.security.cipher.rsa.RsaDataCryptFactory;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Random;

import security.cipher4j.base.attr.rsa.RsaCipherToolAttribute;

/**
 * The client holds public keys only; the server's half (the private keys) is played here by
 * AndroidRsaUtil with keys made for the test.
 */
public class RsaDataCryptTest extends AppTest {
	/**
	 * Describes 1024-bit RSA, matching the key size that pair() generates and the size given for
	 * both keys to the reader.
	 */
	private static final RsaCipherToolAttribute ATTR = RsaCipherToolAttribute.createInstance(1024);

	/**
	 * Every call makes a new key pair, so each test works with keys of its own.
	 */
	private static KeyPair pair() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		return g.generateKeyPair();
	}

	/**
	 * NO_WRAP yields one Base64 line with no line breaks, the form the reader takes for the
	 * service key.
	 */
	private static String b64(byte[] key) {
		return Base64.encodeToString(key, Base64.NO_WRAP);
	}

	/**
	 * DEFAULT Base64 is wrapped into lines that end in a newline, so the END marker starts on a
	 * line of its own.
	 */
	private static String pem(byte[] key) {
		return "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(key, Base64.DEFAULT) + "-----END PUBLIC KEY-----\n";
	}

	/**
	 * The fixed seed 7 gives the same 1000 bytes on every run.
	 */
	private static byte[] longData() {
		byte[] data = new byte[1000]; // more than eight RSA blocks
		new Random(7).nextBytes(data);
		return data;
	}

	@Test
	public void universalAndDualInstancesRoundTripWithTheServersKeys() throws Exception {
		KeyPair service = pair(), user = pair();
		KeyDescReaderTemplate reader = new KeyDescReaderTemplate();
		reader.setOrReplaceServiceKey(1024, b64(service.getPublic().getEncoded()));
		reader.setOrReplaceUserKey("u1", 1024, new ByteArrayInputStream(pem(user.getPublic().getEncoded()).getBytes(StandardCharsets.US_ASCII)));
		RsaDataCryptFactory factory = new RsaDataCryptFactory(reader);
		byte[] data = longData();

		DataCrypt universal = factory.getUniversalInstance();
		byte[] sent = universal.encrypt(data);
		// Each 1024-bit RSA output block is 128 bytes; the 1000 bytes are expected to be split
		// into nine input blocks, giving 9 × 128 = 1152 bytes.
		assertEquals(9 * 128, sent.length);
		assertArrayEquals(data, AndroidRsaUtil.decrypt(ATTR, service.getPrivate(), sent));
		// The reverse direction: data encrypted with the service's private key must be readable by
		// the client with the public key alone.
		assertArrayEquals(data, universal.decrypt(AndroidRsaUtil.encrypt(ATTR, service.getPrivate(), data)));

		DataCrypt dual = factory.getDualInstance("u1");
		byte[] twice = dual.encrypt(data);
		// The dual output is undone with the user's private key first and then the service's, so
		// the user key was applied last when encrypting.
		assertArrayEquals(data, AndroidRsaUtil.decrypt(ATTR, service.getPrivate(), AndroidRsaUtil.decrypt(ATTR, user.getPrivate(), twice)));
		// A server reply is built in the mirror order: user private key first, then service
		// private key, and dual.decrypt must undo both.
		byte[] fromServer = AndroidRsaUtil.encrypt(ATTR, service.getPrivate(), AndroidRsaUtil.encrypt(ATTR, user.getPrivate(), data));
		assertArrayEquals(data, dual.decrypt(fromServer));
	}

	@Test
	public void cipherUtilsLongTextAndPrivateKeyDecryption() throws Exception {
		KeyPair server = pair();
		// 300 'x' characters plus non-ASCII text and a JSON fragment, so the text spans more than
		// one RSA block and contains multibyte characters.
		String text = new String(new char[300]).replace('\0', 'x') + "中文{\"llh\":\"1\"}";
		// CipherUtils takes its public key from this static field, so it is restored in the
		// finally block below.
		CipherUtils.keyString = b64(server.getPublic().getEncoded());
		try {
			String sent = CipherUtils.encryptLong(text);
			byte[] clear = AndroidRsaUtil.decrypt(ATTR, server.getPrivate(), Base64.decode(sent, Base64.NO_WRAP));
			// Both sides use the platform default charset, through new String here and getBytes
			// below, so the bytes agree within this run.
			assertEquals(text, new String(clear));
			String reply = b64(AndroidRsaUtil.encrypt(ATTR, server.getPrivate(), text.getBytes()));
			// decryptLong takes Base64 of data that the server encrypted with its private key.
			assertEquals(text, CipherUtils.decryptLong(reply));
		} finally {
			CipherUtils.resetKeyString();
		}

		// the client's private key is not in the app: it decrypts only with one it is given
		KeyPair client = pair();
		byte[] data = longData();
		byte[] enc = AndroidRsaUtil.encrypt(ATTR, client.getPublic(), data);
		try {
			// With no private key set, RSAUtils must refuse with IllegalStateException; if the
			// call returns instead, the AssertionError fails the test.
			RSAUtils.decryptByPrivateKey(enc);
			throw new AssertionError("decrypted without a key");
		} catch (IllegalStateException expected) {
		}
		// Java encodes an RSA private key in PKCS#8 form, and RSAUtils takes that encoding as
		// Base64.
		RSAUtils.privateKeyString = b64(client.getPrivate().getEncoded());
		try {
			assertArrayEquals(data, RSAUtils.decryptByPrivateKey(enc));
		} finally {
			// Cleared again so no later test finds a private key set.
			RSAUtils.privateKeyString = null;
		}
	}
}
