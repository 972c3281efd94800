/* Stand-in for the X5 WebView's SSL error (com.tencent.smtt.export.external.interfaces.SslError); stands for android.net.http.SslError. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
