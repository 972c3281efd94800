/*
 * Downloads an APK on background threads with resume support and reports progress to a Handler
 * using UpdateManager's DOWN_UPDATE, DOWN_OVER and DOWN_FAIL codes. The constructor picks one URL
 * at random from a semicolon-separated list. update() first checks that the server answers 200,
 * stores the content length in length.txt, deletes the saved offset in pack.txt if that length
 * changed, and then starts DownThread on the range 0 to length-1. DownThread reads the saved
 * offset, requests the rest with a Range header, writes it into laolaiapp.apk at that offset, and
 * rewrites pack.txt after each chunk. The static stopState flag is checked after every chunk to
 * end the loop.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * 更新Apk
 */
public class UpdateApkUtils {

    private static final String TAG = UpdateApkUtils.class.getSimpleName();

    /**
     * Path of length.txt, set in update(); DownThread2 overwrites this same field with the APK
     * path.
     */
    private String lengthFilePath;
    /**
     * Static, so it is shared by every instance. It starts as true, so it has to be set false
     * before update() for the loop to run past its first chunk.
     */
    public static boolean stopState = true;
    /**
     * Only one range is used; with a count of 1, blockSize equals the whole length.
     */
    private int threadCount = 1;
    /**
     * Content length from the server. The update thread writes it, and DownThread divides by it to
     * get the percentage.
     */
    private int length;
    private String testUrl = "https://statics.appvendor.example/apk/AndroidClient-release-3.4.0.apk";
    private String apkUrl;
    private String savePath;
    /**
     * Path of pack.txt, which holds the byte offset downloaded so far as decimal text.
     */
    private String tempFle;
    private Handler mHandler;
    /**
     * Latest percentage from 0 to 100; the download loops overwrite the value passed to the
     * constructor.
     */
    private int progress;

    private Context context;

    public UpdateApkUtils(Context context, String apkUrl, String savePath, Handler handler, int progress) {

        LogUtils.e(TAG,apkUrl);
        this.context = context;
        // apkUrl may be a semicolon-separated list, and only one entry is kept.
        this.apkUrl = getRandomUrl(apkUrl);

        LogUtils.e(TAG,this.apkUrl);
        this.savePath = savePath;
        this.tempFle = savePath + File.separator + "pack.txt";
        this.mHandler = handler;
        this.progress = progress;
    }

    public void update() {
        // Creates the save directory before either thread writes length.txt, pack.txt or the APK.
        FileUtils.mkdirs(savePath);
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(apkUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(5000);
                        int code = connection.getResponseCode();
                        // Only a 200 response goes on; any other code reports DOWN_FAIL and no
                        // download thread starts.
                        if (code == HttpURLConnection.HTTP_OK) {
                            length = connection.getContentLength();
                            LogUtils.e(TAG, "conn.getContentLength():" + length);
                            lengthFilePath = savePath + File.separator + "length.txt";
                            File fileName = new File(lengthFilePath);
                            // If the stored length differs from the current one, the server file
                            // has changed. The saved offset is then deleted so the download starts
                            // again from 0.
                            if (fileName.exists()) {
                                String lengthText = FileUtils.readText(lengthFilePath);
                                // Text in length.txt that is not a number throws here, and the
                                // catch below reports DOWN_FAIL.
                                int strlength = Integer.parseInt(lengthText);
                                LogUtils.e(TAG, "strlength:" + strlength);
                                if (length != Integer.parseInt(lengthText)) {
                                    File delfile = new File(tempFle);
                                    if (delfile.exists()) {
                                        delfile.delete();
                                    }
                                }
                            }
                            // Written on every run, so the next run compares against this length.
                            FileUtils.write2File(String.valueOf(length), lengthFilePath);
                            // 1.计算每一个线程下载的大小
                            int blockSize = length / threadCount;
                            int startIndex = 0;
                            // The end is inclusive, as HTTP Range expects; for example, a length
                            // of 1000 gives 0 to 999.
                            int endIndex = blockSize - 1;


                            File file = new File(savePath + File.separator + "pack.txt");
                            long progress = 0;
                            if (file.exists() && file.length() > 0) {
                                FileInputStream fis = new FileInputStream(file);
                                BufferedReader bufr = new BufferedReader(new InputStreamReader(fis));
                                String lastPositionstr = bufr.readLine();// 获取已经下载好的字节数的位置
                                bufr.close();
                                int lastPosition = Integer.parseInt(lastPositionstr);
                                progress = lastPosition - startIndex;
                            }
                            // 下载Apk
                            new DownThread(startIndex, endIndex).start();
                        } else {
                            mHandler.sendEmptyMessage(UpdateManager.DOWN_FAIL);
                        }
                    } catch (Exception e) {
                        // Any exception, whether from the network or from a bad stored number, is
                        // reported as DOWN_FAIL.
                        ThrowableExtension.printStackTrace(e);
                        mHandler.sendEmptyMessage(UpdateManager.DOWN_FAIL);
                    }
                }
            }.start();
    }

    /**
     * 判断是否为Wifi
     *
     * @return
     */
    private boolean isWifi() {
        // Returns false when NetUtils throws.
        boolean isWifi = false;
        try {
            isWifi = NetUtils.isWifiDataEnable(context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return isWifi;
    }

    /**
     * Downloads one inclusive byte range into laolaiapp.apk, resuming from the offset saved in
     * pack.txt.
     */
    private class DownThread extends Thread {

        private int startIndex;
        private int endIndex;


        /**
         * Bytes already in the file from an earlier run, counted from startIndex. The loop adds
         * them to its own count to get the percentage.
         */
        private int pblastPosition;
        private int pbmaxSize;

        public DownThread(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public void run() {
            try {
                // 1. 现判断是否有已经下载好缓存类似断电续传的效果
                pbmaxSize = endIndex - startIndex;
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                File file = new File(tempFle);
                if (file.exists() && file.length() > 0) {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedReader bufr = new BufferedReader(new InputStreamReader(fis));
                    String lastPositionstr = bufr.readLine();// 获取已经下载好的字节数的位置
                    int lastPosition = Integer.parseInt(lastPositionstr);
                    // 如果已下载好的位置等于最后结束位置,
                    // 则根本就不需要执行下载
                    if (lastPosition == endIndex + 1) {
                        bufr.close();
                        // Reports DOWN_OVER without making a request. For example, with a length
                        // of 1000, a saved offset of 1000 equals 999 + 1.
                        Message msg = Message.obtain();
                        msg.what = UpdateManager.DOWN_OVER;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    // 2. 设置从断点位置开始下载
                    pblastPosition = lastPosition - startIndex;
                    startIndex = lastPosition;
                    LogUtils.e(TAG, "RangeValue===" + "bytes=" + lastPosition + "-" + endIndex);
                    conn.setRequestProperty("Range", "bytes=" + lastPosition + "-" + endIndex);
                    // Asks for uncompressed bytes so the counted bytes match the file offsets and
                    // the content length.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    bufr.close();
                } else {
                    LogUtils.e(TAG, "RangeValue===" + "bytes=" + startIndex + "-" + endIndex);
                    conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                }
                // 3. 开始下载
                int code = conn.getResponseCode();
                LogUtils.e(TAG, "code========" + code);
                // Only 206 Partial Content is accepted; a server that ignores Range and answers
                // 200 is reported below as DOWN_FAIL.
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    // 创建可以设置位置的文件
                    RandomAccessFile raf = new RandomAccessFile(savePath
                            + File.separator + "laolaiapp.apk", "rw");
                    try {
                    // startIndex already holds the resumed offset, so new bytes continue right
                    // after the saved ones.
                    raf.seek(startIndex);
                    InputStream in = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    int total = 0;
                    while ((len = in.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                        total += len;
                        int curentIndex = total + pblastPosition;
                        // Percentage of the whole file. For example, 400 resumed bytes plus 100
                        // new ones out of 1000 gives (500/1000)*100 = 50.
                        progress = (int) (((float) curentIndex / length) * 100);
                        LogUtils.e(TAG, "progress=================" + progress);
                        // 记录当前下载到的位置
                        int currenThreadPosition = startIndex + total;
                        // Mode "rwd" writes the content to storage synchronously, so the saved
                        // offset survives the process being killed. The offset is rewritten from
                        // position 0 each time; offsets only grow, so the new digits always cover
                        // the old ones.
                        RandomAccessFile raff = new RandomAccessFile(tempFle,"rwd");
                        raff.write(String.valueOf(currenThreadPosition).getBytes());
                        raff.close();
                        Message msg = Message.obtain();
                        msg.what = UpdateManager.DOWN_UPDATE;
                        msg.arg1 = progress;
                        mHandler.sendMessage(msg);
                        //判断下载是否被停止
                        if (stopState) {
                            return;
                        }
                    }
                    } finally {
                        // Closes the APK file on normal end, on stop and on exceptions.
                        raf.close();
                    }
                    LogUtils.e(TAG, "下载完成");
                    synchronized (DownThread.class) {
                        // DOWN_OVER is sent only when the truncated percentage is exactly 100,
                        // which means every byte is in. For example, 999 of 1000 bytes gives 99.
                        if (progress == 100) {
                            // 表示当前线程下载完毕
                            Message msg = Message.obtain();
                            msg.what = UpdateManager.DOWN_OVER;
                            mHandler.sendMessage(msg);
                        }
                    }
                } else {
                    // Any code other than 206 is reported as DOWN_FAIL.
                    mHandler.sendEmptyMessage(UpdateManager.DOWN_FAIL);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.e(TAG,e.getMessage());
                LogUtils.e(TAG, "程序出异常了 ");
                mHandler.sendEmptyMessage(UpdateManager.DOWN_FAIL);
            }
        }
    }


    /**
     * 不分段整包下载APK
     */
    private class DownThread2 extends Thread {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                // Overwrites the shared lengthFilePath field with the APK path. This thread writes
                // the whole body from the start and uses neither Range nor pack.txt.
                lengthFilePath = savePath + File.separator
                        + "laolaiapp.apk";
                File fileName = new File(lengthFilePath);
                LogUtils.e(TAG, "down2=========================================" + 1);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    LogUtils.e(TAG, "down2=========================================" + 2);
                    InputStream inputStream = connection.getInputStream();
                    length = connection.getContentLength();
                    if (inputStream != null) {
                        LogUtils.e(TAG, "down2=========================================" + 3);
                        FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                        byte[] buffer = new byte[1024];
                        int len;
                        int total = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            LogUtils.e(TAG, "buffer");
                            fileOutputStream.write(buffer, 0, len);
                            total += len;
                            // Example: 512 bytes received out of 2048 gives (512/2048)*100 = 25.
                            progress = (int) (((float) total / length) * 100);
                            Message msg = Message.obtain();
                            msg.what = UpdateManager.DOWN_UPDATE;
                            msg.arg1 = progress;
                            mHandler.sendMessage(msg);
                        }
                        fileOutputStream.close();
                        fileOutputStream.flush();
                    }
                    inputStream.close();
                }
                // Sent after the status check whatever the response code was; only an exception
                // produces DOWN_FAIL here.
                Message msg = Message.obtain();
                msg.what = UpdateManager.DOWN_OVER;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                LogUtils.e(TAG, "Exception=========================================");
                mHandler.sendEmptyMessage(UpdateManager.DOWN_FAIL);
            }

        }
    }

    /**
     * 取消更新操作
     */
    public void stop() {
        // Only sets the flag; the running loop ends after finishing and recording its current
        // chunk.
        stopState = true;
    }

    /**
     * Picks one entry at random from a list separated by ';'. For example, "a;b;c" returns each
     * entry with a chance of 1/3. A null or empty input returns "".
     */
    public String getRandomUrl(String urls){
        String randmurl = "";
        if (TextUtils.isEmpty(urls)){
            return randmurl;
        }
        String urlarray[] = urls.split(";");

        if (urlarray==null){
            return randmurl;
        }

        int count = urlarray.length;
        Random random = new Random();
        // nextInt(count) returns a value from 0 to count-1, so the index stays in range. A string
        // made only of ';' splits into no entries, and nextInt(0) then throws
        // IllegalArgumentException.
        int urlCount = random.nextInt(count);
        randmurl = urlarray[urlCount];
        return randmurl;
    }



}
