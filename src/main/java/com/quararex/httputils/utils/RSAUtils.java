package com.quararex.httputils.utils;

import android.util.Base64;

import com.quararex.sdk4android.security.cipher.rsa.AndroidRsaUtil;

import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import security.cipher4j.base.attr.rsa.RsaCipherToolAttribute;

/**
 * RSA 私钥解密: 服务器返回的密文(已 Base64 解码)用客户端私钥分块解密 (RSA/ECB/PKCS1Padding).
 * 工程里没有私钥: 须先把私钥 (PKCS#8, Base64) 放入 privateKeyString, 否则解密抛出异常.
 */
public class RSAUtils {

	/**
	 * 客户端私钥 (PKCS#8 编码的 Base64 字符串), 未配置时为 null
	 */
	public static String privateKeyString = null;

	private RSAUtils() {
	}

	/**
	 * 私钥解密
	 * 
	 * @param encryptedData 密文字节
	 * @return 明文字节
	 * @throws Exception 未配置私钥或解密失败
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData) throws Exception {
		if (privateKeyString == null || privateKeyString.trim().length() == 0) {
			throw new IllegalStateException("RSA private key is not configured");
		}
		byte[] keyBytes = Base64.decode(privateKeyString, Base64.NO_WRAP);
		RSAPrivateKey privateKey = (RSAPrivateKey) KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
		return AndroidRsaUtil.decrypt(
				RsaCipherToolAttribute.createInstance(privateKey.getModulus().bitLength()),
				privateKey, encryptedData);
	}
}
