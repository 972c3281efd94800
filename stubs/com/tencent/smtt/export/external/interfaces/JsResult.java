/* Stand-in for the X5 WebView's JS dialog result (com.tencent.smtt.export.external.interfaces.JsResult); hands on to android.webkit.JsResult. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
	void confirm();

	void cancel();
}
