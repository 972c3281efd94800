/*
 * Converts between byte arrays and upper-case hexadecimal strings, and packs four ints into an
 * IPv4-style byte array. The class is deprecated, and its two hex methods have the same bodies as
 * those in ByteUtil.
 */
package com.quararex.libjava.commons.util;

@Deprecated
public class ByteProcessingUtil {
    private ByteProcessingUtil() {

    }

    public static String transformByteArray2HexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }
        int hexStringLength = byteArray.length << 1;
        StringBuilder hexStringBuilder = new StringBuilder(hexStringLength);
        for (int integer : byteArray) {
            // Adding 256 turns a negative byte into its unsigned value, so -1 becomes 255 and
            // prints as FF. A single digit is padded, so 10 prints as 0A.
            if (integer < 0) {
                integer += 256;
            }
            String byteChar = Integer.toHexString(integer).toUpperCase();
            if (byteChar.length() == 1) {
                byteChar = "0" + byteChar;
            }
            hexStringBuilder.append(byteChar);
        }
        return hexStringBuilder.toString();
    }

    public static byte[] transformHexString2ByteArray(String hexString) {
        byte[] byteArray;
        if (hexString == null || "".equals(hexString)) {
            byteArray = null;
        } else {
            int hexStringLength = hexString.length();
            if (hexStringLength % 2 != 0) {
                throw new IllegalArgumentException("The length of hexadecimal string must be an even number!");
            }
            int byteArrayLength = hexStringLength >> 1;
            byteArray = new byte[byteArrayLength];
            char[] hexCharArray = hexString.toCharArray();
            for (int i = 0; i < hexStringLength; i += 2) {
                // Each pair of characters is one byte: "FF" parses to 255, and the cast stores it
                // as -1. A pair that is not hex makes parseInt throw NumberFormatException.
                int integer = Integer.parseInt(String.valueOf(hexCharArray, i, 2), 16);
                byteArray[i >> 1] = (byte) integer;
            }
        }
        return byteArray;
    }

    public static byte[] ipValueOf(int[] ipArray) {
        AssertUtil.assertEquivalentNumericalValue(4, ipArray.length);
        byte[] ipBytes = new byte[4];
        for (int i = 0; i < 4; ++i) {
            // The cast keeps only the low eight bits, so 192 is stored as -64 and 256 as 0.
            ipBytes[i] = (byte) ipArray[i];
        }
        return ipBytes;
    }
}
