/*
 * Produces and checks RSA signatures over text using SHA-1 digests. sign builds a PKCS#8 private
 * key from Base64.decode of its argument, signs the content's UTF-8 bytes and returns
 * Base64.encode of the result. verify builds an X.509 public key the same way and checks the
 * decoded signature against the content's bytes in a charset the caller names. Both methods catch
 * every exception, print its stack trace and return null or false instead.
 */
package com.solvanor.android.utils.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SignUtils {

	private static final String ALGORITHM = "RSA";

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	private static final String DEFAULT_CHARSET = "UTF-8";

	public SignUtils() {
	}

	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(DEFAULT_CHARSET));
			byte[] signed = signature.sign();
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static boolean verify(String content, String sign, String public_key,String algo) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			byte[] encodedKey = Base64.decode(public_key);

			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			// The charset in algo must be the one the signer used (sign uses UTF-8), or the bytes
			// differ and the check fails; an unknown charset name throws and so yields false.
			signature.update(content.getBytes(algo));

			return signature.verify(Base64.decode(sign));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
