/* Stand-in for the X5 WebView's settings (com.tencent.smtt.sdk.WebSettings); hands each setting on to the android.webkit.WebSettings of the WebView inside. */
package com.tencent.smtt.sdk;

public class WebSettings {
	public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

	/**
	 * X5's own enums have more constants than these: LayoutAlgorithm also has NORMAL, PluginState
	 * has OFF, and RenderPriority has NORMAL and LOW. Each setter maps a constant by name onto the
	 * android.webkit enum of the same name.
	 */
	public enum LayoutAlgorithm {
		SINGLE_COLUMN, NARROW_COLUMNS
	}

	public enum PluginState {
		ON, ON_DEMAND
	}

	public enum RenderPriority {
		HIGH
	}

	private final android.webkit.WebSettings s;

	WebSettings(android.webkit.WebSettings settings) {
		this.s = settings;
	}

	public void setAllowFileAccess(boolean allow) {
		s.setAllowFileAccess(allow);
	}

	public void setLayoutAlgorithm(LayoutAlgorithm l) {
		s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
	}

	public void setSupportZoom(boolean support) {
		s.setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		s.setBuiltInZoomControls(enabled);
	}

	public void setUseWideViewPort(boolean use) {
		s.setUseWideViewPort(use);
	}

	public void setSupportMultipleWindows(boolean support) {
		s.setSupportMultipleWindows(support);
	}

	@SuppressWarnings("deprecation")
	public void setAppCacheEnabled(boolean flag) {
		s.setAppCacheEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setAppCacheMaxSize(long appCacheMaxSize) {
		s.setAppCacheMaxSize(appCacheMaxSize);
	}

	@SuppressWarnings("deprecation")
	public void setAppCachePath(String appCachePath) {
		s.setAppCachePath(appCachePath);
	}

	public void setDomStorageEnabled(boolean flag) {
		s.setDomStorageEnabled(flag);
	}

	public void setJavaScriptEnabled(boolean flag) {
		s.setJavaScriptEnabled(flag);
	}

	public void setGeolocationEnabled(boolean flag) {
		s.setGeolocationEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setPluginState(PluginState state) {
		s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
	}

	@SuppressWarnings("deprecation")
	public void setRenderPriority(RenderPriority priority) {
		s.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
	}

	@SuppressWarnings("deprecation")
	public void setDatabasePath(String databasePath) {
		s.setDatabasePath(databasePath);
	}

	public void setDatabaseEnabled(boolean flag) {
		s.setDatabaseEnabled(flag);
	}

	public void setDefaultTextEncodingName(String encoding) {
		s.setDefaultTextEncodingName(encoding);
	}

	public void setCacheMode(int mode) {
		s.setCacheMode(mode);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		s.setLoadWithOverviewMode(overview);
	}

	public boolean getLoadsImagesAutomatically() {
		return s.getLoadsImagesAutomatically();
	}

	public void setLoadsImagesAutomatically(boolean flag) {
		s.setLoadsImagesAutomatically(flag);
	}

	@SuppressWarnings("deprecation")
	public void setSaveFormData(boolean save) {
		s.setSaveFormData(save);
	}
}
