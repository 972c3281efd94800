/*
 * Converts between byte arrays, hexadecimal and decimal strings, and int or long values. Byte
 * arrays are read as unsigned big-endian numbers by way of a hex string and BigInteger. Numbers
 * become bytes through BigInteger's shortest two's-complement form, optionally sign-padded to a
 * fixed length. The deprecated methods forward to the current ones or to NetUtil.
 */
package com.quararex.libjava.commons.util;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 字节工具类
 */

public class ByteUtil {
    private ByteUtil() {

    }

    public static String transformByteArray2HexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }
        int hexStringLength = byteArray.length << 1;
        StringBuilder hexStringBuilder = new StringBuilder(hexStringLength);
        // Bytes are widened to int here, and adding 256 maps -1 to 255, so {-1, 10} becomes
        // "FF0A".
        for (int integer : byteArray) {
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

    public static String transformByteArray2DecimalString(byte[] byteArray) {
        String digitStringRadix16 = transformByteArray2HexString(byteArray);
        // The hex text is read as a positive number, so no byte acts as a sign: {0x01, 0x00} gives
        // "256" and {0xFF} gives "255". A null or empty array gives a null hex string here.
        String digitStringRadix10 = new BigInteger(digitStringRadix16, 16).toString(10);
        return digitStringRadix10;
    }

    public static int transformByteArray2Integer(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0 || byteArray.length > 4) {
            throw new IllegalArgumentException();
        }
        // The value is unsigned, so four bytes starting at 0x80 or above exceed Integer.MAX_VALUE
        // and parseInt throws NumberFormatException. {0xFF, 0xFF} gives 65535, not -1; eight bytes
        // in the long version below follow the same rule.
        String digitStringRadix10 = transformByteArray2DecimalString(byteArray);
        return Integer.parseInt(digitStringRadix10);
    }

    public static long transformByteArray2Long(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0 || byteArray.length > 8) {
            throw new IllegalArgumentException();
        }
        String digitStringRadix10 = transformByteArray2DecimalString(byteArray);
        return Long.parseLong(digitStringRadix10);
    }

    @Deprecated
    public static byte[] transformDigit2ByteArray(int digit) {
        return transformDigitString2ByteArray(10, String.valueOf(digit));
    }

    @Deprecated
    public static byte[] transformDigit2ByteArray(long digit) {
        return transformDigitString2ByteArray(10, String.valueOf(digit));
    }

    @Deprecated
    public static byte[] transformDigit2ByteArray(String digit, int radix) {
        return transformDigitString2ByteArray(radix, digit);
    }

    public static byte[] transformInteger2ByteArray(int digit) {
        return transformDigitString2ByteArray(10, String.valueOf(digit));
    }

    public static byte[] transformInteger2ByteArray(int digit, int byteLength) {
        return transformDigitString2ByteArray(10, String.valueOf(digit), byteLength);
    }

    public static byte[] transformLong2ByteArray(long digit) {
        return transformDigitString2ByteArray(10, String.valueOf(digit));
    }

    public static byte[] transformLong2ByteArray(long digit, int byteLength) {
        return transformDigitString2ByteArray(10, String.valueOf(digit), byteLength);
    }

    public static byte[] transformDigitString2ByteArray(int radix, String digit) {
        // toByteArray returns the shortest big-endian two's-complement form, so 255 gives {0x00,
        // 0xFF}, 127 gives {0x7F} and -1 gives {0xFF}. A string that is not valid in the radix
        // throws NumberFormatException.
        BigInteger digitBigInteger = new BigInteger(digit, radix);
        return digitBigInteger.toByteArray();
    }

    /**
     * The result is padded on the left with sign bytes up to byteLength. 255 with length 4 gives
     * 00 00 00 FF, and -1 gives FF FF FF FF. A number needing more bytes than byteLength throws.
     */
    public static byte[] transformDigitString2ByteArray(int radix, String digit, int byteLength) {
        byte[] byteArray = transformDigitString2ByteArray(radix, digit);
        // Because of the sign byte, 255 needs two bytes, so byteLength 1 throws here even though
        // 255 fits in one unsigned byte.
        int offset = byteLength - byteArray.length;
        if (offset < 0) {
            throw new IllegalArgumentException("byte length is less than byte array size of digit value");
        } else if (offset == 0) {
            return byteArray;
        }
        byte[] byteArrayExtend = new byte[byteLength];
        // The fill byte copies the sign of the leading byte, so negative numbers stay negative
        // when widened.
        Arrays.fill(byteArrayExtend, 0, offset, byteArray[0] < 0 ? (byte) -1 : 0);
        System.arraycopy(byteArray, 0, byteArrayExtend, offset, byteArray.length);
        return byteArrayExtend;
    }

    @Deprecated
    public static byte[] ipValueOf(int[] ipArray) {
        return NetUtil.ipValueOf(ipArray);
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
                // "0A" parses to 10 and "FF" to 255, which the cast stores as -1. Odd lengths are
                // rejected above, and null or empty input returns null.
                int integer = Integer.parseInt(String.valueOf(hexCharArray, i, 2), 16);
                byteArray[i >> 1] = (byte) integer;
            }
        }
        return byteArray;
    }

    public static int byte2UnsignedInt(byte b) {
        int i = b;
        if (i < 0) {
            i += 256;
        }
        return i;
    }

    public static int[] byte2IntArray(byte b, int[] parts) {
        // An empty parts array passes this check, but it sums to 0 and fails the next one.
        if (parts == null || parts.length > 8)
            throw new IllegalArgumentException("int[] array is empty, or array size is not in [1, 8]");
        int partSum = 0;
        for (int part : parts) {
            partSum += part;
        }
        if (partSum != 8)
            throw new IllegalArgumentException("the sum of part value must be 8");

        // 8 位二进制串，按 parts 切分后逐段转为整数
        final int unsignedValue = byte2UnsignedInt(b);
        // toBinaryString drops leading zeros. Reading that digit string as a decimal number and
        // formatting it with eight zeros pads it on the left, so 5 becomes "101" and then
        // "00000101".
        final String binaryString = new DecimalFormat("00000000")
                .format(Integer.parseInt(Integer.toBinaryString(unsignedValue)));
        final int[] values = new int[parts.length];
        // offset moves along the string, and each part takes its own width. 0xA5 is 10100101, so
        // parts {4, 4} give {10, 5} and parts {1, 7} give {1, 37}.
        for (int offset = 0, i = 0; i < values.length; ++i) {
            final int endIndex = offset + parts[i];
            values[i] = Integer.parseInt(binaryString.substring(offset, endIndex), 2);
            offset = endIndex;
        }
        return values;
    }
}
