/*
 * In-memory KeyDescReader that hands back whatever keys were last stored through the setOrReplace
 * methods, so reads never touch the network. User keys sit in a concurrent map keyed by user id,
 * and the one service key sits in a plain field. The InputStream overloads turn the stream into
 * text with RsaPemUtil.toString and then take the string path, so KeyDescTemplate's non-empty
 * check covers both.
 */
package com.quararex.sdk4android.security.cipher;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import security.cipher4j.base.util.RsaPemUtil;

public class KeyDescReaderTemplate implements KeyDescReader {

    /**
     * readUserKey returns null for an id never stored, and a null id throws NullPointerException
     * because ConcurrentHashMap rejects null keys.
     */
    private Map<String, KeyDesc> localKeyDescMap = new ConcurrentHashMap<>();
    /**
     * Stays null until setOrReplaceServiceKey runs.
     */
    private KeyDesc serviceKeyDesc = null;

    @Override
    public KeyDesc readUserKey(String vUserId) {
        return localKeyDescMap.get(vUserId);
    }

    @Override
    public KeyDesc readServiceKey() {
        return serviceKeyDesc;
    }

    public void setOrReplaceUserKey(String vUserId, int vKeySize, String vKeyString) {
        localKeyDescMap.put(vUserId, new KeyDescTemplate(vKeySize, vKeyString));
    }

    public void setOrReplaceUserKey(String vUserId, int vKeySize, InputStream vInputStream) throws Exception {
        setOrReplaceUserKey(vUserId, vKeySize, RsaPemUtil.toString(vInputStream));
    }

    public void setOrReplaceServiceKey(int vKeySize, String vKeyString) {
        serviceKeyDesc = new KeyDescTemplate(vKeySize, vKeyString);
    }

    public void setOrReplaceServiceKey(int vKeySize, InputStream vInputStream) throws Exception {
        setOrReplaceServiceKey(vKeySize, RsaPemUtil.toString(vInputStream));
    }
}
