package com.quararex.sdk4android.security.cipher;

/**
 * RsaDataCryptFactory uses the returned KeyDesc without a null check, so a null result fails there
 * with NullPointerException.
 */
public interface KeyDescReader {


    /**
     * 每相邻2次调用，可能执行1次、2次或更多次网络请求，这取决于实现本类的具体业务.
     * 例如某类业务在启动后不需要更新用户公钥，那么可以只请求网络1次.
     * 再例如某类业务允许本地长期缓存用户公钥，但又同时在App启动期间定时更新用户公钥，那么定期地执行网络请求.
     * 再例如某类业务规定客户端不允许缓存用户公钥，每次使用时都需要即时请求网络，那么调用本方法，将会执行网络请求.
     * @return 用户的RSA 公钥的必要属性
     */
    KeyDesc readUserKey(String vUserId);

    /**
     * 每相邻2次调用，可能执行1次、2次或更多次网络请求，这取决于实现本类的具体业务.
     * 例如某类业务在启动后不需要更新服务器公钥，那么可以只请求网络1次.
     * 再例如某类业务允许本地长期缓存服务器公钥，但又同时在App启动期间定时更新服务器公钥，那么定期地执行网络请求.
     * 再例如某类业务规定客户端不允许缓存服务器公钥，每次使用时都需要即时请求网络，那么调用本方法，将会执行网络请求.
     * @return 服务器的RSA 公钥的必要属性
     */
    KeyDesc readServiceKey();
}
