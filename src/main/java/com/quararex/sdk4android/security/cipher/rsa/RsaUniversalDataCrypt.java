/*
 * Single-key RSA DataCrypt that passes its stored attribute and key straight to AndroidRsaUtil in
 * both directions. RsaDataCryptFactory builds it from the service key and reads getClientKey back
 * to pair that key with each user key.
 */
package com.quararex.sdk4android.security.cipher.rsa;

import com.quararex.sdk4android.security.cipher.DataCrypt;

import java.security.Key;

import security.cipher4j.base.attr.CipherComputeAttribute;

/**
 * 通用RSA加密/解密器.
 * 加密和解密都使用客户端密钥.
 *
 */
public class RsaUniversalDataCrypt implements DataCrypt {

    private CipherComputeAttribute attribute = null;
    private Key clientKey = null;

    /**
     * Package-private, so instances come from code in this package such as the factory.
     */
    RsaUniversalDataCrypt(CipherComputeAttribute vAttribute, Key vClientKey) {
        attribute = vAttribute;
        clientKey = vClientKey;
    }

    public CipherComputeAttribute getAttribute() {
        return attribute;
    }

    public Key getClientKey() {
        return clientKey;
    }

    @Override
    public byte[] encrypt(byte[] vCleartextBytes) throws Exception {
        return AndroidRsaUtil.encrypt(attribute, clientKey, vCleartextBytes);
    }

    @Override
    public byte[] decrypt(byte[] vCiphertextBytes) throws Exception {
        return AndroidRsaUtil.decrypt(attribute, clientKey, vCiphertextBytes);
    }
}
