/* Stand-in for the X5 WebView's value callback (com.tencent.smtt.sdk.ValueCallback): an android.webkit.ValueCallback, so it also fits android.webkit.WebView.evaluateJavascript. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
