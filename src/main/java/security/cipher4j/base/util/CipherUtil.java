/*
 * Encrypts and decrypts byte arrays with javax.crypto ciphers, either in one doFinal call or in
 * fixed-size chunks. Overloads that take an algorithm name and a key create and initialize a
 * Cipher, then pass it to the overloads that take a ready Cipher. The attribute overloads first
 * unpack the algorithm name and both buffer sizes. Every chunked path ends in the private
 * transformCipherBuffer, which splits the input by a source block size, runs doFinal on each block
 * and joins the outputs in order.
 */
package security.cipher4j.base.util;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import security.cipher4j.base.attr.CipherComputeAttribute;

public class CipherUtil {
    private CipherUtil() {}

    // 对指定字节数组执行加密, 使用指定的密钥加密
    public static byte[] encryptDirectly(String algorithmName, Key key, byte[] cleartextBytes) throws Exception {
        // A new Cipher is created and initialized on each call, so nothing carries over from one
        // call to the next.
        Cipher cipher = Cipher.getInstance(algorithmName);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedBytes = encryptDirectly(cipher, cleartextBytes);
        return encryptedBytes;
    }


    // 对指定字节数组执行加密, 直接使用已初始化的加密器加密返回密文
    public static byte[] encryptDirectly(Cipher cipherEncrypt, byte[] cleartextBytes) throws Exception {
        // doFinal processes the whole array at once and then resets the cipher to its initialized
        // state, so the same object can be passed in again for the next message.
        byte[] encryptedBytes = cipherEncrypt.doFinal(cleartextBytes); // 对明文进行加密
        return encryptedBytes;
    }


    // 对指定字节数组执行加密, 使用指定的密钥加密, 需要给定计算属性, 此方法将使用加密缓存区大小, 当待加密字节数组长度大于加密缓冲区时, 将分多次缓冲区大小的数据块加密
    public static byte[] encrypt(CipherComputeAttribute attribute, Key key, byte[] cleartextBytes) throws Exception {
        return encrypt(attribute.getAlgorithmName(), attribute.getCleartextBufferSize(), attribute.getCiphertextBufferSize(), key, cleartextBytes);
    }

    // 对指定字节数组执行加密, 使用指定的密钥加密, 此方法将使用加密缓存区大小, 当待加密字节数组长度大于加密缓冲区时, 将分多次缓冲区大小的数据块加密
    public static byte[] encrypt(String algorithmName, int cleartextBufferSize, int ciphertextBufferSize, Key key, byte[] cleartextBytes) throws Exception {
        Cipher cipherEncrypt = Cipher.getInstance(algorithmName);
        cipherEncrypt.init(Cipher.ENCRYPT_MODE, key);
        return encrypt(cipherEncrypt, cleartextBufferSize, ciphertextBufferSize, cleartextBytes);
    }


    // 对指定字节数组执行加密, 使用已初始化的加密器加密, 此方法将使用加密缓存区大小, 当待加密字节数组长度大于加密缓冲区时, 将分多次缓冲区大小的数据块加密
    public static byte[] encrypt(Cipher cipherEncrypt, int cleartextBufferSize, int ciphertextBufferSize, byte[] cleartextBytes) throws Exception {
        byte[] bytesEncrypted = transformCipherBuffer(cipherEncrypt, cleartextBufferSize, ciphertextBufferSize, cleartextBytes);
        return bytesEncrypted;
    }

    // 对指定字节数组执行解密, 使用指定的密钥解密
    public static byte[] decryptDirectly(String algorithmName, Key key, byte[] ciphertextBytes) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithmName);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedBytes = cipher.doFinal(ciphertextBytes);
        return decryptedBytes;
    }

    // 对指定字节数组执行解密, 直接使用已初始化的解密器解密返回明文
    public static byte[] decryptDirectly(Cipher cipherDecrypt, byte[] ciphertextBytes) throws Exception {
        byte[] decryptedBytes = cipherDecrypt.doFinal(ciphertextBytes); // 对密文进行解密
        return decryptedBytes;
    }

    // 对指定字节数组执行解密, 使用指定的密钥解密, 需要给定计算属性, 此方法将使用解密缓存区大小, 当待解密字节数组长度大于解密缓冲区时, 将分多次缓冲区大小的数据块解密
    public static byte[] decrypt(CipherComputeAttribute attribute, Key key, byte[] ciphertextBytes) throws Exception {
        return decrypt(attribute.getAlgorithmName(), attribute.getCleartextBufferSize(), attribute.getCiphertextBufferSize(), key, ciphertextBytes);
    }

    // 对指定字节数组执行解密, 使用指定的密钥解密, 此方法将使用解密缓存区大小, 当待解密字节数组长度大于解密缓冲区时, 将分多次缓冲区大小的数据块解密
    public static byte[] decrypt(String algorithmName, int cleartextBufferSize, int ciphertextBufferSize, Key key, byte[] ciphertextBytes) throws Exception {
        Cipher cipherDecrypt = Cipher.getInstance(algorithmName);
        cipherDecrypt.init(Cipher.DECRYPT_MODE, key);
        return decrypt(cipherDecrypt, cleartextBufferSize, ciphertextBufferSize, ciphertextBytes);
    }


    // 对指定字节数组执行解密, 使用已初始化的解密器解密, 此方法将使用解密缓存区大小, 当待解密字节数组长度大于解密缓冲区时, 将分多次缓冲区大小的数据块解密
    public static byte[] decrypt(Cipher cipherDecrypt, int cleartextBufferSize, int ciphertextBufferSize, byte[] ciphertextBytes) throws Exception {
        // The sizes are swapped relative to encrypt, so ciphertext is cut by ciphertextBufferSize;
        // when every encrypted block has exactly that many bytes, each one is decrypted by its own
        // doFinal call.
        byte[] bytesDecrypted = transformCipherBuffer(cipherDecrypt, ciphertextBufferSize, cleartextBufferSize, ciphertextBytes);
        return bytesDecrypted;
    }



    /* private */

    private static byte[] transformCipherBuffer(Cipher cipher, int sourceBufferSize, int targetBufferSize, byte[] sourceBytes) throws Exception {
        // A negative size turns chunking off. A size of zero reaches the division below and throws
        // ArithmeticException.
        if (sourceBufferSize < 0) { // 缓冲区大小为负数时不分块, 一次性处理
            return cipher.doFinal(sourceBytes);
        }
        // Example: 250 source bytes with a size of 100 give 2 full blocks and 50 remaining bytes,
        // so doFinal runs three times, on bytes 0-99, 100-199 and 200-249.
        int sourceBufferCount = sourceBytes.length / sourceBufferSize; // 缓冲区总数
        int sourceBufferLeftLength = sourceBytes.length % sourceBufferSize; // 缓存区剩余长度
        int i;
        byte[] sourceBuffer;
        byte[] targetBuffer;
        int sourceOffset, targetBufferLength, j, k;
        byte[] targetBytes;
        // Input shorter than one block gives a count of 0 and goes to the else branch, which uses
        // a single doFinal.
        if (sourceBufferCount != 0) { // 按缓冲区大小分块处理
            // 存放处理完成的数据
            List<Byte> targetByteList = new ArrayList<>();
            for (i = 0; i < sourceBufferCount; i++) {
                sourceBuffer = new byte[sourceBufferSize];
                sourceOffset = i * sourceBufferSize; // 数据源的拷贝位置
                System.arraycopy(sourceBytes, sourceOffset, sourceBuffer, 0, sourceBufferSize);
                // Each block is finished by its own doFinal, which resets the cipher, so every
                // block is a separate complete cipher operation rather than part of one stream.
                targetBuffer = cipher.doFinal(sourceBuffer);
                // 放入数据
                targetBufferLength = targetBuffer.length;
                for (j = 0; j < targetBufferLength; j++) {
                    targetByteList.add(targetBuffer[j]);
                }
            }
            // Only a non-empty tail gets its own doFinal; for an exact multiple such as 200 bytes
            // with size 100, just the two full blocks are processed.
            if (sourceBufferLeftLength > 0) { // 处理缓冲区剩余数据
                sourceBuffer = new byte[sourceBufferLeftLength];
                sourceOffset = sourceBufferCount * sourceBufferSize; // 数据源的拷贝位置
                System.arraycopy(sourceBytes, sourceOffset, sourceBuffer, 0, sourceBufferLeftLength);
                targetBuffer = cipher.doFinal(sourceBuffer);
                targetBufferLength = targetBuffer.length;
                for (j = 0; j < targetBufferLength; j++) {
                    targetByteList.add(targetBuffer[j]);
                }
            }
            // 由于每次处理出的数据可能与原缓冲区大小不相等, 所以只管把结果拷贝至相应的字节数组中
            targetBytes = new byte[targetByteList.size()];
            for (i = 0, k = targetBytes.length; i < k; i++) {
                targetBytes[i] = targetByteList.get(i);
            }
        } else { // 数据未超过缓冲区部分直接处理, 并且一次性返回结果
            // Here sourceBufferCount is 0, so the offset is 0 and the whole input is copied; an
            // empty input still results in one doFinal on an empty array.
            sourceBuffer = new byte[sourceBufferLeftLength];
            sourceOffset = sourceBufferCount * sourceBufferSize; // 数据源的拷贝位置
            System.arraycopy(sourceBytes, sourceOffset, sourceBuffer, 0, sourceBufferLeftLength);
            targetBytes = cipher.doFinal(sourceBuffer);
        }
        return targetBytes;
    }

    @Deprecated
    public static byte[] transformCipherBuffer(Cipher cipher, Key key, byte[] sourceBytes, int sourceBufferSize, int targetBufferSize) throws Exception {
        return transformCipherBuffer(cipher, sourceBufferSize, targetBufferSize, sourceBytes);
    }



}
