/* Stand-in for the X5 WebView's intercepted response (com.tencent.smtt.export.external.interfaces.WebResourceResponse): an android.webkit.WebResourceResponse. */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
	public WebResourceResponse(String mimeType, String encoding, InputStream data) {
		super(mimeType, encoding, data);
	}
}
