/*
 * Acts as the DownloadListener of a com.tencent.smtt WebView, turning a download link into a file
 * saved under FILEDIR and then opening it. onDownloadStart stops the page load and, with external
 * storage mounted, calls startDownLoad, which names the file after the URL's last path segment; an
 * existing file is opened at once, otherwise the DownloadManager gets a Wi-Fi-only request and a
 * completion receiver is registered. When the completion broadcast for the enqueued id arrives, a
 * package-added receiver is registered, the file is opened with ACTION_VIEW and the completion
 * receiver unregisters itself. The download manager, receivers, last download id and context are
 * static, while the file name and MIME type are per instance, so the completion receiver acts only
 * on the most recently enqueued download.
 */
package com.solvanor.android.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ToastUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * description: WebView工具类
 */

public class WebViewLoadUtil implements DownloadListener {

    /**
     * Used both as the DownloadManager public directory and, appended to CommonUtils.SDCardPath(),
     * for the existence check and the open; these two uses must point at the same folder.
     */
    private static final String FILEDIR = "/eye_midatro_model/webViewDownLoad";

    /**
     * MIME type from the latest onDownloadStart; the completion receiver opens the file with it.
     */
    private String mimeType;

    /**
     * Name from the latest startDownLoad; a second download started before the first finishes
     * changes which file the completion receiver opens.
     */
    private String fileName;

    private static WebViewLoadUtil instance;

    private static final String TAG = WebViewLoadUtil.class.getSimpleName();

    /**
     * Application context, so the singleton holds no activity; activities started with it need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context context;

    /**
     * Non-null while the completion receiver is registered; it blocks a second registration.
     */
    private static DownLoadSuccessReceiver receiver;

    private static DownloadManager dm;

    /**
     * Id returned by enqueue; -1 before any download. Completion broadcasts with other ids are
     * ignored.
     */
    private static long appId = -1;

    private static PackageAddedReceiver paReceiver;

    private WebView webView;


    private WebViewLoadUtil(Context context, WebView webview) {
        WebViewLoadUtil.context = context.getApplicationContext();
        this.webView = webview;
    }

    /**
     * The first call fixes the context; later calls only swap in the new WebView.
     */
    public static WebViewLoadUtil getInstance(Context context, WebView webview) {
        if (instance == null) {
            instance = new WebViewLoadUtil(context, webview);
        } else {
            instance.webView = webview;
        }
        return instance;
    }


    /**
     * Drops the instance so the next getInstance builds a new one; the static receivers, download
     * manager and appId are left as they are.
     */
    public static void release(Context context) {
        if (instance != null) {
            instance.webView = null;
        }
        instance = null;
    }


    /**
     * WebView 中下载监听的回调；
     * 相应的下载操作；
     *
     * @param url                下载的路径，对应路径为文件名；
     * @param mimetype           文件类型
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        mimeType = mimetype;
        // After release the old instance's webView is null, so a late download start on it does
        // nothing.
        if (webView != null) {
            webView.stopLoading();
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                startDownLoad(url, mimetype);
            } else {

                ToastUtil.showShortToast(context, "没有找到SD卡");
            }
        }
    }

    /**
     * @return 获取DownloadManager 已经下载完成的文件
     */
    private String getDownloadedFileName() {
        // Returns the title of the first successful download row, or "" when there is none; dm is
        // assigned only in registerDownLoadSuccessReceiver, which must have run first.
        String fileName = "";
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = dm.query(query);
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            fileName = c.getString(columnIndex);
        }
        return fileName;
    }

    /**
     * 打开相应的文件；
     *
     * @param fileDir  文件夹的目录
     * @param fileName 文件的名字
     */
    private void openFileFromSDCard(String fileDir, String fileName, String mimeType) {
        // An empty MIME type falls back to the Android package-archive type, so the file is handed
        // to the package installer.
        if (com.quararex.tools.utils.StringUtils.isEmpty(mimeType)) {
            mimeType = "application/vnd.android.package-archive";
        }
        File file = new File(fileDir, fileName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        context.startActivity(intent);
    }


    /**
     * 注册广播，注册下载完成的监听；
     */
    private void registerDownLoadSuccessReceiver(Context context) {
        // dm is assigned on every call, even when the receiver is already registered, so the
        // enqueue that follows always has a manager.
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (receiver != null) {
            return;
        }
        receiver = new DownLoadSuccessReceiver();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 反注册广播
     */
    private void unRegisterDownLoadSuccessReceiver(Context context) {
        // Requires the receiver to be registered; clearing the field lets the next download
        // register again.
        context.unregisterReceiver(receiver);
        receiver = null;
    }


    private void registerPackAddedReceiver(Context context) {
        paReceiver = new PackageAddedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Package-added broadcasts carry a "package:" data Uri, and a filter without that scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        context.registerReceiver(paReceiver, intentFilter);
    }


    private void unRegisterPackAddedReceiver(Context context) {
        context.unregisterReceiver(paReceiver);
        paReceiver = null;
    }

    /**
     * @param uri 下载路径
     * @return 获取下载路径的最后一位名字
     */
    public static String getUrlApkName(Uri uri) {
        // Example: path "/files/app.apk" gives "app.apk"; the query is not part of getPath, and a
        // path ending in "/" gives "".
        String path = uri.getPath();
        int index = path.lastIndexOf("/");
        int length = path.length();
        String fileName = path.substring(index + 1, length);
        return fileName;
    }


    /**
     * 下载的后续操作；
     *
     * @param url      下载路径
     * @param mimetype 文件类型
     */
    private void startDownLoad(String url, String mimetype) {
        Uri uri = Uri.parse(url);
        fileName = getUrlApkName(uri);
        File downloadFile = new File(CommonUtils.SDCardPath() + FILEDIR, fileName);
        // The existence check chooses between opening the saved file and downloading it again.
        if (!downloadFile.exists()) {
            ToastUtil.showLongToast(context, "开始下载：" + getUrlApkName(uri));
            // DownloadManager exists from API 9; on older systems the URL is handed to the browser
            // with this app's id as the application extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                registerDownLoadSuccessReceiver(context);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setMimeType(mimetype);
                request.setDescription(fileName);
                request.setTitle(fileName);

                request.setDestinationInExternalPublicDir(FILEDIR, fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Restricted to Wi-Fi, so the download does not proceed over mobile data
                    // alone.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                } else {
                    request.setShowRunningNotification(true);
                }
                // Kept so the completion receiver can match its broadcast.
                appId = dm.enqueue(request);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("com.android.browser.application_id", context.getPackageName());
                context.startActivity(intent);
            }
        } else {
            ToastUtil.showLongToast(context, "下载完成");
            openFileFromSDCard(CommonUtils.SDCardPath() + FILEDIR, fileName, mimetype);
        }
    }


    /**
     * Reacts only to the broadcast whose id equals appId; other completions leave the receiver
     * registered.
     */
    private class DownLoadSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != -1) {
                if (downloadId == appId) {
                    // Registered before the file is opened, so an install started by opening it is
                    // caught.
                    registerPackAddedReceiver(context);
                    openFileFromSDCard(CommonUtils.SDCardPath() + FILEDIR, fileName, mimeType);
                    unRegisterDownLoadSuccessReceiver(context);
                }
            }

        }
    }


    /**
     * On the first package-added broadcast it logs the package name, opens the URL stored under
     * "settings"/"requestUrl" if there is one, then unregisters itself, so only one install is
     * handled.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            LogUtils.e(TAG, "安装了:" + packageName + "包名的程序;");
            String url = PreferencesUtils.getString("settings", context, "requestUrl", null);
            if (!com.quararex.tools.utils.StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "===Exception===本地没有安装此App====>");
                    PreferencesUtils.putString("settings", context, "requestUrl", url);
                }
            }


            unRegisterPackAddedReceiver(context);

        }
    }


}
