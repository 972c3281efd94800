/* Stand-in for the X5 WebView's SSL error handler (com.tencent.smtt.export.external.interfaces.SslErrorHandler); hands on to android.webkit.SslErrorHandler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
	void cancel();
}
