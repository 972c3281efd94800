/* Stand-in for the X5 WebView's JS prompt result (com.tencent.smtt.export.external.interfaces.JsPromptResult); hands on to android.webkit.JsPromptResult. */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
	void confirm(String result);
}
