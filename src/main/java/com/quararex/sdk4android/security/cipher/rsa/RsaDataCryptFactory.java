/*
 * Builds and caches DataCrypt instances from the public keys that a KeyDescReader supplies. Each
 * key's Base64 text is decoded, wrapped in an X509EncodedKeySpec and turned into a public key by a
 * KeyFactory, whose algorithm and buffer sizes come from RsaCipherToolAttribute for the key's bit
 * size. One universal instance is built from the service key. One dual instance per user id pairs
 * that user's key with the universal instance's key. Cached instances are never rebuilt, so later
 * key changes in the reader do not reach them.
 */
package com.quararex.sdk4android.security.cipher.rsa;

import android.util.Base64;

import com.quararex.sdk4android.security.cipher.DataCrypt;
import com.quararex.sdk4android.security.cipher.KeyDesc;
import com.quararex.sdk4android.security.cipher.KeyDescReader;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import security.cipher4j.base.attr.rsa.RsaCipherToolAttribute;

public class RsaDataCryptFactory {

    /**
     * Consulted only when an instance is first built, not on later calls.
     */
    private KeyDescReader keyDescReader = null;
    private RsaUniversalDataCrypt rsaUniversalDataCrypt = null;
    /**
     * Left null until the first dual request creates it.
     */
    private Map<String, RsaDualDataCrypt> rsaDualDataCryptMap = null;


    public RsaDataCryptFactory(KeyDescReader vKeyDescReader) {
        keyDescReader = vKeyDescReader;
    }

    public DataCrypt getUniversalInstance() throws Exception {
        return createUniversalInstance();
    }

    /**
     * Synchronized on the factory, so concurrent first calls build only one instance. If
     * readServiceKey returns null, getKeySize throws NullPointerException and nothing is cached,
     * so the next call tries again.
     */
    private synchronized RsaUniversalDataCrypt createUniversalInstance() throws Exception {
        if (rsaUniversalDataCrypt == null) {
            KeyDesc lServiceKeyDesc = keyDescReader.readServiceKey();
            RsaCipherToolAttribute lServiceAttr = RsaCipherToolAttribute.createInstance(lServiceKeyDesc.getKeySize());
            // The text must be bare Base64 of an X.509 public key; PEM header lines would break
            // the decode or the key spec.
            byte[] lServiceKeyBuffer = Base64.decode(lServiceKeyDesc.getKey(), Base64.NO_WRAP);
            KeyFactory lServiceKeyFactory = KeyFactory.getInstance(lServiceAttr.getAlgorithmName());
            X509EncodedKeySpec lServiceEncodeSpec = new X509EncodedKeySpec(lServiceKeyBuffer);
            //generate public key
            Key lClientKey = lServiceKeyFactory.generatePublic(lServiceEncodeSpec);
            // The service public key becomes this instance's client key, and every dual instance
            // reuses it later.
            rsaUniversalDataCrypt = new RsaUniversalDataCrypt(lServiceAttr, lClientKey);
        }
        return rsaUniversalDataCrypt;
    }


    public DataCrypt getDualInstance(String vUserId) throws Exception {
        return createDualInstance(vUserId);
    }

    /**
     * Takes the same factory lock; the nested createUniversalInstance call reenters it, because
     * Java monitors are reentrant.
     */
    private synchronized DataCrypt createDualInstance(String vUserId) throws Exception {
        if (rsaDualDataCryptMap == null) {
            rsaDualDataCryptMap = new ConcurrentHashMap<>();
        }
        RsaDualDataCrypt lUserDataCrypt = rsaDualDataCryptMap.get(vUserId);
        if (lUserDataCrypt == null) {
            KeyDesc lUserKeyDesc = keyDescReader.readUserKey(vUserId);
            RsaCipherToolAttribute lUserAttr = RsaCipherToolAttribute.createInstance(lUserKeyDesc.getKeySize());
            // Makes sure the universal instance exists, so the first dual request may also read
            // the service key.
            RsaUniversalDataCrypt lUniversalRsaCipher = createUniversalInstance();
            byte[] lUserKeyBuffer = Base64.decode(lUserKeyDesc.getKey(), Base64.NO_WRAP);
            KeyFactory lUserKeyFactory = KeyFactory.getInstance(lUserAttr.getAlgorithmName());
            X509EncodedKeySpec lUserEncodeSpec = new X509EncodedKeySpec(lUserKeyBuffer);
            //generate public key
            Key lUserKey = lUserKeyFactory.generatePublic(lUserEncodeSpec);
            Key lClientKey = lUniversalRsaCipher.getClientKey();
            // The user's key goes in as the server key and the service key as the client key. Both
            // passes use the attribute built from the user key's size.
            lUserDataCrypt = new RsaDualDataCrypt(lUserAttr, lUserKey, lClientKey);
            // Cached per user id; a failure before this line caches nothing.
            rsaDualDataCryptMap.put(vUserId, lUserDataCrypt);
        }
        return lUserDataCrypt;
    }


}
