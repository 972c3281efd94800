/*
 * Fixed pair of key bit width and key text. The constructor rejects null or blank key text with
 * IllegalArgumentException, but stores the width without any check.
 */
package com.quararex.sdk4android.security.cipher;

public class KeyDescTemplate implements KeyDesc {

    private int keySize = 0;
    private String keyString = null;

    public KeyDescTemplate(int vKeyWidth, String vKeyString) {
        setKeySize(vKeyWidth);
        setKeyString(vKeyString);
    }

    @Override
    public int getKeySize() {
        return keySize;
    }

    private void setKeySize(int vKeySize) {
        keySize = vKeySize;
    }

    @Override
    public String getKey() {
        return keyString;
    }

    private void setKeyString(String vKeyString) {
        assertValidKey(vKeyString);
        keyString = vKeyString;
    }

    /**
     * Trimming first means text made only of spaces or line breaks also counts as empty.
     */
    private void assertValidKey(String vRsaKey) {
        if ((vRsaKey == null) || (vRsaKey.trim().equals(""))) {
            throw new IllegalArgumentException("RSA key string must not be empty");
        }
    }


}
