/*
 * RSA attributes whose buffer sizes derive from the key size, with a 512-bit minimum and no
 * maximum (-1); the private constructor forces creation through the factories.
 */
package security.cipher4j.base.attr.rsa;

import security.cipher4j.base.CipherConstants;
import security.cipher4j.base.attr.CipherToolAttributeTemplate;

public class RsaCipherToolAttribute extends CipherToolAttributeTemplate {

    private RsaCipherToolAttribute(int keySizeActual, int cleartextBufferSize, int ciphertextBufferSize) {
        super(
                CipherConstants.ALGORITHM_NAME_RSA,
                CipherConstants.KEY_SIZE_RSA_MINIMUM,
                -1,
                keySizeActual,
                cleartextBufferSize, ciphertextBufferSize);
    }

    public static RsaCipherToolAttribute createInstance() {
        return createInstance(CipherConstants.KEY_SIZE_RSA_MINIMUM);
    }

    public static RsaCipherToolAttribute createInstance(int keySizeActual) {

        // Example: 1024 bits gives 128 ciphertext bytes and 117 cleartext bytes; the default 512
        // gives 64 and 53.
        final int cipherTextBufferSize = keySizeActual >> 3; // 即 / 8
        final int cleartextBufferSize = cipherTextBufferSize - 11;


        return new RsaCipherToolAttribute(keySizeActual, cleartextBufferSize, cipherTextBufferSize);
    }

}
