/*
 * Writes tagged messages to Android Logcat, to a daily text file, or both, as two switches on
 * CommonUtils decide at each call. Every public logging method prefixes the message with the fixed
 * mark through getMsg. It sends the text to Log when isShowLog is set and passes the same text to
 * log2File when isSaveLog is set. log2File stamps each line with the current time and tag and
 * appends it to logFileName, whose parent directory the static block creates. The two request
 * overloads first flatten a URL and its parameters into one line.
 */
package com.quararex.httputils.utils;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 日志工具类
 */

public class LogUtils {
    /**
     * The name is computed once, when the class loads, so a process still running past midnight
     * keeps appending to the file named for the day it started.
     */
    private static final File logFileName = new File(
            CommonUtils.TEMP_PATH, // 日志文件路径
            FormatDateYMD() + ".txt"
    );
    private static final boolean isExpandMsg = true;

    static {
        // 如果日志文件的源目录不存在，则创建目录
        if (!logFileName.getParentFile().exists()) {
            // This runs before any log2File call, because FileWriter does not create missing
            // directories and would fail to open the file.
            logFileName.getParentFile().mkdirs();
        }
    }

    public static String FormatDateYMD() {
        return FormatDate("yyyy年MM月dd日");
    }

    public static String FormatDate(String format) {
        return FormatDate(System.currentTimeMillis(), format);
    }

    public static String FormatDate(long time, String format) {
        Date date = new Date(time);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String FormatDateYMDHMSS() {
        // Gives millisecond precision plus the numeric zone offset, e.g. 14:05:09.042+0800.
        return FormatDate("yyyy-MM-dd HH:mm:ss.SSSZ");
    }

    /**
     * 日志标记
     */
    private static final String mark = "<eye> <http> ";

    private static String getMsg(String msg) {
        return mark + msg;
    }

    /***************************************************
     ************ 内部自定义实现接口 ************************
     ****************************************************/
    // info 日志
    public static void i(String tag, String msg) {
        if (CommonUtils.isShowLog) {
            Log.i(tag, getMsg(msg));
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(msg));
        }
    }

    /**
     * The Throwable reaches Logcat only; the file line carries just the message.
     */
    public static void i(String tag, String msg, Throwable t) {
        if (CommonUtils.isShowLog) {
            Log.i(tag, getMsg(msg), t);
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(msg));
        }
    }

    // error 日志
    public static void e(String tag, String msg) {
        if (CommonUtils.isShowLog) {
            Log.e(tag, getMsg(msg));
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(msg));
        }
    }

    public static void e(String tag, boolean msg) {
        if (CommonUtils.isShowLog) {
            Log.e(tag, getMsg(String.valueOf(msg)));
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(String.valueOf(msg)));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (CommonUtils.isShowLog) {
            Log.e(tag, getMsg(msg), t);
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(msg));
        }
    }

    public static void e(String tag, String urlStr, RequestParams requestParams) {
        StringBuffer sb = new StringBuffer();
        // The text is built only when at least one output is on, so with both off requestParams is
        // not read. Only the query-string pairs are listed, each followed by ", ", e.g.
        // "url:/a,data:k=v, ".
        if (CommonUtils.isShowLog || CommonUtils.isSaveLog) {
            List<NameValuePair> list = requestParams.getQueryStringParams();
            sb.append("url:" + urlStr + ",data:");
            for (NameValuePair n : list) {
                sb.append(n.getName());
                sb.append("=");
                sb.append(n.getValue());
                sb.append(", ");
            }
        }
        if (CommonUtils.isShowLog) {
            Log.e(tag, getMsg(sb.toString()));
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(sb.toString()));
        }
    }

    public static void e(String tag, String urlStr, Map<String, String> bodyData, Map<String, String> requestHeaderData) {
        StringBuffer sb = new StringBuffer();
        if (CommonUtils.isShowLog || CommonUtils.isSaveLog) {
            sb.append(urlStr + ",data:");
            // Body pairs come first, then header pairs, in one run with no marker between the two
            // maps.
            add2Sb(sb, bodyData);
            add2Sb(sb, requestHeaderData);
        }
        if (CommonUtils.isShowLog) {
            Log.e(tag, getMsg(sb.toString()));
        }
        if (CommonUtils.isSaveLog) {
            log2File(tag, getMsg(sb.toString()));
        }
    }

    private static void add2Sb(StringBuffer sb, Map<String, String> data) {
        // A null map adds nothing. Each value is cut to its first 30 characters, and a null value
        // is appended as the text "null".
        if (data != null) {
            for (Map.Entry<String, String> m : data.entrySet()) {
                sb.append(m.getKey());
                sb.append("=");
                String value = m.getValue();
                if (value != null && value.length() > 30) {
                    value = value.substring(0, 30);
                }
                sb.append(value);
                sb.append(", ");
            }
        }
    }

    private static void log2File(String tag, String msg) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // The 2048-character cap applies to the message alone; timestamp and tag are added
            // afterwards, so a written line can be longer.
            if (msg.length() > 2048) {
                msg = msg.substring(0, 2 * 1024);
            }
            msg = FormatDateYMDHMSS() + "\t" + tag + "\t" + msg;
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            fw = new FileWriter(logFileName, true);
            // new一个BufferedWriter,将fw放进去,转换为更为强大的bw
            bw = new BufferedWriter(fw);
            //写入
            bw.write(msg);//写入一个字符串
            bw.write("\r\n");//换行,回车符\r和换行符\n
            //刷新缓存冲区
            bw.flush();
        } catch (IOException e) {
            // Write failures are only printed, so a logging call never passes an IOException to
            // its caller.
            e.printStackTrace();
        } finally {
            //关闭写入流,同时会把缓冲区内容写入文件
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
