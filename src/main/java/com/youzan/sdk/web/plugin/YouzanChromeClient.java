/*
 * Handles WebView chrome events: database quota, load progress, JS prompts and file choosers.
 * Progress above 25 injects the native bridge through WebBridgeInjector, and lower values reset
 * it. Prompt messages that parse as bridge calls go to the dispatcher set by setDispatcher. File
 * choosers store the WebView callback and start an image pick on the Activity given to setTarget,
 * using the request code from setAutoRequestId; the host then passes the result Intent to
 * receiveImage, which completes and clears the stored callback.
 */
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Toast;

import com.youzan.sdk.YouzanLog;
import com.youzan.sdk.web.bridge.IBridgeDispatcher;
import com.youzan.sdk.web.bridge.WebBridgeInjector;
import com.youzan.sdk.web.bridge.BridgeMessageParser;

import java.lang.ref.WeakReference;

/**
 * <p>
 * WebChromeClient负责处理辅助WebView的事件(回调): JS对话框、加载进度、文件选择
 */
public class YouzanChromeClient extends WebChromeClient {

    /**
     * 注入native bridge的加载进度阈值
     */
    static final int PROGRESS_THRESHOLD = 25;

    /**
     * Used as the request code for startActivityForResult, so the host can recognise the pick
     * result it must forward to receiveImage.
     */
    private int autoRequestId;
    /**
     * Held weakly so this client does not keep the Activity alive; getActivity returns null before
     * setTarget or after collection.
     */
    private WeakReference<Activity> target = null;
    /**
     * Pending single-Uri callback from openFileChooser, cleared once receiveImage answers it.
     */
    private ValueCallback<Uri> uploadMessage = null;
    /**
     * Pending multi-Uri callback from onShowFileChooser; receiveImage reaches it only when no
     * single-Uri callback is pending.
     */
    private ValueCallback<Uri[]> uploadMessages = null;
    private IBridgeDispatcher dispatcher;

    public final void setDispatcher(IBridgeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 默认的数据库配额可能太小, 超出时直接设为5M
     *
     * @param url                 页面URL
     * @param databaseIdentifier  数据库标识符
     * @param currentQuota        当前使用的容量
     * @param estimatedSize       大概的空间
     * @param totalUsedQuota      当前已经占用的空间
     * @param quotaUpdater        配额的回调更新
     */
    @CallSuper
    @Override public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                                  long currentQuota, long estimatedSize,
                                                  long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // 配额直接设为5M
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    /**
     * <p>
     * 页面加载进度超过阈值时注入native bridge, 否则重置为可注入状态。
     * </p>
     *
     * @param webView     webView实例
     * @param newProgress 加载进度,0-100
     */
    @CallSuper
    @Override public void onProgressChanged(WebView webView, int newProgress) {
        // Example: progress 10 resets the injector and 30 injects; every update above 25 calls
        // inject again with the current URL.
        if (newProgress > PROGRESS_THRESHOLD) {
            WebBridgeInjector.inject(webView, webView.getUrl());
        } else {
            /*
             * 当页面加载进度不超过阈值的时候, 置为可注入状态, 因为页面可能跳到另一个域, 所以要重新注入
             */
            WebBridgeInjector.reset();
        }
        super.onProgressChanged(webView, newProgress);
    }

    /**
     * 通过JavaScript prompt接收桥调用消息
     *
     * @param view          The WebView that initiated the callback.
     * @param url           The url of the page.
     * @param message       The value of the 'message' parameter passed to prompt.
     * @param defaultValue  The default value of the prompt input.
     * @param result        A JsPromptResult to confirm that the user hit enter.
     * @return true if the client will handle the prompt, false if the WebView should handle it.
     */
    @CallSuper
    @Override public boolean onJsPrompt(WebView view, String url, String message,
                                        String defaultValue, JsPromptResult result) {

        // Counts as handled only when a dispatcher is set and the message parses as a valid bridge
        // call; anything else goes to the default prompt handling.
        boolean handled = dealJsPromptMessage(message);

        if (handled) {
            // The page receives this fixed success payload as the prompt's return value; the
            // dispatch outcome is not reported back here.
            result.confirm("{\"code\": 200, \"result\":\"\"}");
        }

        return handled || super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Returns false both when no dispatcher is set, after logging a warning, and when the message
     * is not a valid bridge call.
     */
    private boolean dealJsPromptMessage(String message) {
        if (dispatcher != null) {
            BridgeMessageParser parser = new BridgeMessageParser(message);
            if (parser.isValid()) {
                dispatcher.dispatch(parser.getMethodName(), parser.getParams());
                return true;
            }
        } else {
            YouzanLog.w("Dispatcher is Null");
        }
        return false;
    }

    // //////////
    // 文件上传
    // //////////
    protected final Activity getActivity() {
        return target != null ? target.get() : null;
    }

    public final void setTarget(Activity activity) {
        target = new WeakReference<>(activity);
    }

    private int getAutoRequestId() {
        return autoRequestId;
    }

    public final void setAutoRequestId(int requestId) {
        this.autoRequestId = requestId;
    }

    /**
     * Both legacy chooser entry points take the single-Uri path.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        webChoosePic(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        webChoosePic(uploadMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client will deliver a value to
        // filePathCallback, which happens later through receiveImage.
        webChoosePics(filePathCallback);
        return true;
    }

    private void startActivityForChoosePic() {

        final Activity activity = getActivity();
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // With no Activity or no app handling ACTION_PICK, the pending callback is answered with
        // null right away so the page is not left waiting.
        if (null == activity || intent.resolveActivity(activity.getPackageManager()) == null) {
            YouzanLog.w("open image pick failed");
            receiveImage(null);
            return;
        }

        try {
            activity.startActivityForResult(intent, getAutoRequestId());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "系统没有相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void webChoosePic(ValueCallback<Uri> msg) {
        // Replaces any earlier pending single-Uri callback without answering it.
        uploadMessage = msg;
        startActivityForChoosePic();
    }

    protected final void webChoosePics(ValueCallback<Uri[]> msg) {
        uploadMessages = msg;
        startActivityForChoosePic();
    }

    /**
     * Answers whichever callback is pending and clears it, so one result is delivered only once; a
     * null Intent delivers null.
     */
    public final void receiveImage(Intent data) {
        // Single upload
        if (uploadMessage != null) {
            Uri result = null;
            if (data != null) {
                result = data.getData();
            }
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

            // Multiple upload
        } else if (uploadMessages != null) {
            Uri[] dataUris = null;
            // Builds a one-element array from the data string; a missing string delivers null
            // rather than an empty array.
            if (data != null && data.getDataString() != null) {
                dataUris = new Uri[]{Uri.parse(data.getDataString())};
            }
            uploadMessages.onReceiveValue(dataUris);
            uploadMessages = null;
        }
    }
}
