/*
 * Hands RSA attribute creation to the RsaCipherToolAttribute factories, so build() yields the
 * 512-bit default and build(keySize) uses the given size.
 */
package security.cipher4j.base.attr.rsa;

import security.cipher4j.base.attr.CipherToolAttribute;
import security.cipher4j.base.attr.CipherToolAttributeBuilder;

public class RsaCipherToolAttributeBuilder implements CipherToolAttributeBuilder {
    @Override
    public CipherToolAttribute build() {

        return RsaCipherToolAttribute.createInstance();
    }

    @Override
    public CipherToolAttribute build(int keySize) {
        return RsaCipherToolAttribute.createInstance(keySize);
    }
}
