/*
 * Static helpers that run RSA encryption or decryption over whole byte arrays. Every call builds a
 * fresh Cipher through newCipher and hands it, with the plaintext and ciphertext buffer sizes, to
 * CipherUtil, which does the work. The overloads differ only in where those sizes come from: a
 * CipherComputeAttribute or two explicit ints.
 */
package com.quararex.sdk4android.security.cipher.rsa;

import java.security.Key;

import javax.crypto.Cipher;

import security.cipher4j.base.attr.CipherComputeAttribute;
import security.cipher4j.base.util.CipherUtil;

public class AndroidRsaUtil {

    public static final String RSA_ANDROID_DEFAULT = "RSA/ECB/NoPadding";//Android的RSA默认填充方式
    public static final String RSA_JAVA_STANDARD = "RSA/ECB/PKCS1Padding";//支持java的通用标准

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private AndroidRsaUtil() {

    }

    /**
     * Always uses RSA_JAVA_STANDARD (ECB with PKCS#1 padding), whatever the caller. A new Cipher
     * on each call means no Cipher state carries over between calls. vModel is Cipher.ENCRYPT_MODE
     * or Cipher.DECRYPT_MODE.
     */
    private static Cipher newCipher(int vModel, Key vKey) throws Exception {
        Cipher lCipher = Cipher.getInstance(RSA_JAVA_STANDARD);
        lCipher.init(vModel, vKey);
        return lCipher;
    }

    public static byte[] encrypt(CipherComputeAttribute vCipherComputeAttribute, Key vKey, byte[] vCleartextBytes) throws Exception {
        return CipherUtil.encrypt(newCipher(Cipher.ENCRYPT_MODE, vKey), vCipherComputeAttribute.getCleartextBufferSize(), vCipherComputeAttribute.getCiphertextBufferSize(), vCleartextBytes);
    }

    public static byte[] encrypt(int vCleartextBufferSize, int vCiphertextBufferSize, Key vKey, byte[] vCleartextBytes) throws Exception {
        return CipherUtil.encrypt(newCipher(Cipher.ENCRYPT_MODE, vKey), vCleartextBufferSize, vCiphertextBufferSize, vCleartextBytes);
    }

    /**
     * RSA 用公钥解密
     */
    public static byte[] decrypt(CipherComputeAttribute vCipherComputeAttribute, Key vKey, byte[] vCiphertextBytes) throws Exception {
        return CipherUtil.decrypt(newCipher(Cipher.DECRYPT_MODE, vKey), vCipherComputeAttribute.getCleartextBufferSize(), vCipherComputeAttribute.getCiphertextBufferSize(), vCiphertextBytes);
    }

    public static byte[] decrypt(int vCleartextBufferSize, int vCiphertextBufferSize, Key vKey, byte[] vCiphertextBytes) throws Exception {
        return CipherUtil.decrypt(newCipher(Cipher.DECRYPT_MODE, vKey), vCleartextBufferSize, vCiphertextBufferSize, vCiphertextBytes);
    }


}
