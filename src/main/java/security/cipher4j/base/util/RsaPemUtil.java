/*
 * Reads PEM-style key text into a string that holds only the key body lines. Each overload wraps
 * its source in a BufferedReader and delegates to the BufferedReader version, which filters the
 * lines and closes the reader. The other overloads also close their own reader or stream in
 * finally.
 */
package security.cipher4j.base.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RsaPemUtil {
    private RsaPemUtil() {}

    public static String toString(BufferedReader reader) throws Exception {
        try {
            StringBuilder rsaKeyBuilder = new StringBuilder(); // RSA密钥
            String line;
            while ((line = reader.readLine()) != null) { // 逐行读取密钥
                // Trimming first means that indented marker lines and whitespace-only lines are
                // caught by the filter below.
                line = line.trim(); // 去掉空格, 获取密钥内容
                // A line such as "-----BEGIN PUBLIC KEY-----" starts with "--" and is dropped;
                // each kept line is followed by a newline, including the last one.
                if (!(line.equals("") || line.startsWith("--"))) { // 去掉空行和以--开头的标记行
                    rsaKeyBuilder.append(line);
                    rsaKeyBuilder.append("\n");
                }
            }
            String rsaKey = rsaKeyBuilder.toString();
            return rsaKey;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

    }


    /**
     * 读取密钥
     * @param inputStreamReader 流对象，一般是相应的资源对象
     * @return 密钥内容
     */
    public static String toString(InputStreamReader inputStreamReader) throws Exception {
        try {
            return toString(new BufferedReader(inputStreamReader));
        } finally {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }

    /**
     * 读取密钥
     * @param inputStream 流对象，一般是相应的资源对象
     * @return 密钥内容
     */
    public static String toString(InputStream inputStream) throws Exception {
        try {
            // InputStreamReader without a charset argument decodes with the platform default
            // charset.
            return toString(new BufferedReader(new InputStreamReader(inputStream)));
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
