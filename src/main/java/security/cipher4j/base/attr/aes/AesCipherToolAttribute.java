/*
 * AES attributes with fixed 128 to 256-bit key bounds and no buffer sizes; the factory without
 * arguments uses a 256-bit key.
 */
package security.cipher4j.base.attr.aes;

import security.cipher4j.base.CipherConstants;
import security.cipher4j.base.attr.CipherToolAttributeTemplate;

public class AesCipherToolAttribute extends CipherToolAttributeTemplate {

    public AesCipherToolAttribute(int keySizeActual) {
        super(CipherConstants.ALGORITHM_NAME_AES,
                CipherConstants.KEY_SIZE_AES_MINIMUM,
                CipherConstants.KEY_SIZE_AES_MAXIMUM,
                keySizeActual,
                -1, -1);
    }

    public static AesCipherToolAttribute createInstance() {
        return createInstance(CipherConstants.KEY_SIZE_AES_DEFAULT);
    }

    /**
     * The key size is stored as given, without a check against the bounds; 100 would be kept too.
     */
    public static AesCipherToolAttribute createInstance(int keySizeActual) {

        return new AesCipherToolAttribute(keySizeActual);
    }


}
