/*
 * Encrypts a string by passing it unchanged to CipherUtils.encryptLong and returning whatever that
 * call produces.
 */
package com.quararex.tools.utils;

import com.quararex.httputils.utils.CipherUtils;

/**
 * RSA加密：用httputils中的服务端公钥加密并Base64编码
 */
public class RSAUtils {

	public static String encryptString(String src) throws Exception {
		return CipherUtils.encryptLong(src);
	}
}
