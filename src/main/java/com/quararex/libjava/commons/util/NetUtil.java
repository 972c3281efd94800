/*
 * Converts IPv4 addresses between forms: an InetAddress or a four-byte array to dotted text, and
 * four ints to a byte array.
 */
package com.quararex.libjava.commons.util;

import java.net.InetAddress;

public class NetUtil {

	private NetUtil() {
	}

	/**
	 * InetAddress对象转换为代表ip地址的字符串
	 */
	public static String inetAddressIP2String(InetAddress inetAddress) {
		return inetAddress.getHostAddress();
	}

	/**
	 * 获取代表IP地址的字符串
	 */
	public static String byteArrayIP2String(byte[] ipByteArray) {
		// Only four-byte arrays pass, so a sixteen-byte IPv6 array is rejected.
		if (ipByteArray.length != 4) {
			throw new IllegalArgumentException("not a ip byte array");
		}
		StringBuilder ipBuilder = new StringBuilder();
		ipBuilder.append(ByteUtil.byte2UnsignedInt(ipByteArray[0]));
		// The first value goes in before the loop so each later value gets a leading dot, giving
		// four values and three dots.
		for (int i = 1, length = ipByteArray.length; i < length; i++) {
			ipBuilder.append(".");
			ipBuilder.append(ByteUtil.byte2UnsignedInt(ipByteArray[i]));
		}
		String ip = ipBuilder.toString();
		return ip;
	}

	/**
	 * 将ip地址代表的int型数组，转换为java中代表ip地址的byte[]
	 */
	public static byte[] ipValueOf(int[] ipArray) {
		AssertUtil.assertEquivalentNumericalValue(4, ipArray.length);
		byte[] ipBytes = new byte[4];
		for (int i = 0; i < 4; i++) {
			// The narrowing cast keeps the low eight bits, so 192 becomes byte -64.
			ipBytes[i] = (byte) ipArray[i];
		}
		return ipBytes;
	}
}
