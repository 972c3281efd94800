/*
 * Application entry point: on start it keeps a static reference to itself and sets up the image
 * loader and push service. It also hands out one lazily made video cache proxy per process, and
 * reads the current user's token from the User singleton.
 */
package com.solvanor.android.utils;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quararex.tools.utils.User;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用程序入口
 */
public class LlqqApplication extends Application {

	private static LlqqApplication instance;
	/** 视频缓存代理 */
	private HttpProxyCacheServer proxy;

	public static LlqqApplication getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.init(this);
	}

	/**
	 * 当前登录用户的token
	 */
	public String getToken() {
		return User.getInstance().getCurrentToken();
	}

	public static HttpProxyCacheServer getProxy(Context context) {
		// The cast needs the manifest to name this class as the application; otherwise it throws
		// ClassCastException.
		LlqqApplication app = (LlqqApplication) context.getApplicationContext();
		// Made on first use and then reused, so all callers share one proxy server.
		return app.proxy == null ? (app.proxy = new HttpProxyCacheServer(app)) : app.proxy;
	}
}
