/*
 * Encrypts and decrypts strings through the sdk4android RsaDataCryptFactory and carries the bytes
 * as Base64 text without line breaks. Each call goes through getDataCrypt, which builds a key
 * reader from the current keyString and wraps it in a fresh factory, so changing keyString or
 * calling resetKeyString affects the next call. The long and short variants run the same steps.
 */
package com.quararex.httputils.utils;

import android.os.Environment;
import android.util.Base64;

import com.quararex.sdk4android.security.cipher.DataCrypt;
import com.quararex.sdk4android.security.cipher.KeyDescReader;
import com.quararex.sdk4android.security.cipher.KeyDescReaderTemplate;
import com.quararex.sdk4android.security.cipher.rsa.RsaDataCryptFactory;

import java.io.File;

/**
 * 数据加密工具类
 */
public class CipherUtils {

    private static final String TAG = CipherUtils.class.getSimpleName();
    /**
     * 秘钥对存放文件名
     */
    private static final String KEY_FILE_NAME = "rsa_key_public.pem";
    /**
     * 秘钥对存放目录
     */
    private static final String rsaPublicKeyFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+KEY_FILE_NAME;

    /**
     * Key text handed to the key reader, with size 1024, on every call; it is public and
     * non-final, so any caller can replace it.
     */
    public static String keyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0eb1kpcKNHLkadZjuW3JUPLQD\n" +

            "Sq105TyPkLIHeA/nTrTs0wV0MDXhHVDu3j3ybeUzDyTDJ8MTzuwIWr3/pYMCIAWT\n" +

            "Wuy4USv8CYWkWTDwHA1DtWooCz7FzXFmiJHUBqjRdGpWOmchL0tbsrWhkcCLYzFH\n" +

            "ZHllDq7gX0U+/lzM6wIDAQAB";

    private CipherUtils() {
    }

    public static void saveKey(String keyString) {
    }


    /**
     * Puts keyString back to its initial value, undoing any assignment made elsewhere.
     */
    public static void resetKeyString(){
        keyString ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0eb1kpcKNHLkadZjuW3JUPLQD\n" +

                "Sq105TyPkLIHeA/nTrTs0wV0MDXhHVDu3j3ybeUzDyTDJ8MTzuwIWr3/pYMCIAWT\n" +

                "Wuy4USv8CYWkWTDwHA1DtWooCz7FzXFmiJHUBqjRdGpWOmchL0tbsrWhkcCLYzFH\n" +

                "ZHllDq7gX0U+/lzM6wIDAQAB";
    }

    private static KeyDescReader createKeyDescReader() throws Exception {
        KeyDescReaderTemplate keyDescReader = new KeyDescReaderTemplate();
        // Registers the current keyString, with size 1024, as the service key of this new reader.
        keyDescReader.setOrReplaceServiceKey(1024, keyString);
        return keyDescReader;
    }

    private static DataCrypt getDataCrypt() throws Exception {
        KeyDescReader keyDescReader = createKeyDescReader();
        RsaDataCryptFactory rsaDataCryptFactory = new RsaDataCryptFactory(keyDescReader);
        // Exceptions from key setup propagate unchanged to the encrypt and decrypt callers.
        DataCrypt dataCrypt = rsaDataCryptFactory.getUniversalInstance();
        return dataCrypt;
    }

    public static String encryptLong(String src) throws Exception {
        // Uses the platform default charset, the same one the decrypt methods use to rebuild the
        // string, so a round trip on one device returns the original text.
        byte[] cleartextBytes = src.getBytes();
        byte[] ciphertextBytes = getDataCrypt().encrypt(cleartextBytes);
        // NO_WRAP keeps the Base64 text on one line, so it can be placed in a request body as is.
        String ciphertext = Base64.encodeToString(ciphertextBytes, Base64.NO_WRAP);
        return ciphertext;
    }

    public static String encryptShort(String src) throws Exception {
        // Same steps as encryptLong; CipherDataType calls this one for its JSON payloads.
        byte[] cleartextBytes = src.getBytes();
        byte[] ciphertextBytes = getDataCrypt().encrypt(cleartextBytes);
        String ciphertext = Base64.encodeToString(ciphertextBytes, Base64.NO_WRAP);
        return ciphertext;
    }

    public static String decryptLong(String cipherText) throws Exception {
        // Input must be Base64 as produced by the encrypt methods; malformed text makes
        // Base64.decode throw IllegalArgumentException.
        byte[] ciphertextBytes = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] cleartextBytes = getDataCrypt().decrypt(ciphertextBytes);
        String cleartext = new String(cleartextBytes);
        return cleartext;
    }

    public static String decryptShort(String cipherText) throws Exception {
        byte[] ciphertextBytes = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] cleartextBytes = getDataCrypt().decrypt(ciphertextBytes);
        String cleartext = new String(cleartextBytes);
        return cleartext;
    }

}
