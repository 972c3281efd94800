/*
 * Adds the chosen key size and the cleartext and ciphertext buffer sizes.
 */
package security.cipher4j.base.attr;

public interface CipherComputeAttribute extends CipherBaseAttribute {

    /**
     * 实际密钥长度
     */
    int getKeySizeActual();

    /**
     * 原文长度
     */
    int getCleartextBufferSize();

    /**
     * 密文长度
     */
    int getCiphertextBufferSize();
}
