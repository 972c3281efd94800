/*
 * Two-way byte transform; RsaUniversalDataCrypt and RsaDualDataCrypt implement it, and either call
 * may throw.
 */
package com.quararex.sdk4android.security.cipher;

public interface DataCrypt {

    byte[] encrypt(byte[] vCleartextBytes) throws Exception;
    byte[] decrypt(byte[] vCiphertextBytes) throws Exception;
}
