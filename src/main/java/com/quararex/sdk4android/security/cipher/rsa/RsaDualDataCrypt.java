/*
 * Runs RSA twice over the data, feeding the output of the first AndroidRsaUtil call into the
 * second. Both directions pass through the client key first and the server key second, and both
 * use this one CipherComputeAttribute.
 */
package com.quararex.sdk4android.security.cipher.rsa;

import com.quararex.sdk4android.security.cipher.DataCrypt;

import java.security.Key;

import security.cipher4j.base.attr.CipherComputeAttribute;

/**
 * 双重RSA加密.
 */
public class RsaDualDataCrypt implements DataCrypt {

    private CipherComputeAttribute attribute = null;
    private Key serverKey = null;
    private Key clientKey = null;

    /**
     * Package-private, so RsaDataCryptFactory supplies the user key as vServerKey and the service
     * key as vClientKey.
     */
    RsaDualDataCrypt(CipherComputeAttribute vAttribute, Key vServerKey, Key vClientKey) {
        attribute = vAttribute;
        serverKey = vServerKey;
        clientKey = vClientKey;
    }

    @Override
    public byte[] encrypt(byte[] vCleartextBytes) throws Exception {
        //先用客户端密钥加密, 再用服务器密钥加密
        return AndroidRsaUtil.encrypt(attribute, serverKey, AndroidRsaUtil.encrypt(attribute, clientKey, vCleartextBytes));
    }

    @Override
    public byte[] decrypt(byte[] vCiphertextBytes) throws Exception {
        //先用客户端密钥解密, 再用服务器密钥解密
        return AndroidRsaUtil.decrypt(attribute, serverKey, AndroidRsaUtil.decrypt(attribute, clientKey, vCiphertextBytes));
    }
}
