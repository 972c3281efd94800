package com.quararex.sdk4android.security.cipher;

/**
 * 密钥的必要属性
 */
public interface KeyDesc {

    /**
     *
     * @return 密钥的比特宽度.
     */
    int getKeySize();

    /**
     *
     * @return 密钥的内容(BASE64 编码的字节数组转换成字符串),内容中不允许带有BEGIN PUBLIC KEY/END PUBLIC KEY 等标识.
     */
    String getKey();
}
