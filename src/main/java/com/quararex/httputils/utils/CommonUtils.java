/*
 * Collects app-wide settings and small helpers: log switches, a timeout value, paths under
 * external storage, a device id lookup and a config file path in the app's files directory. A
 * lazily created, synchronized singleton holds the session cookie string that CookieUtil writes
 * and reads. The path constants are computed once when the class loads, from the external storage
 * directory at that moment.
 */
package com.quararex.httputils.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;

public class CommonUtils {
	public static boolean isShowLog = true;// 整个项目LOG输出控制开关
	public static boolean isSaveLog = false;// 整个项目LOG存储控制开关
	
	public static final String APP_PATH_NAME="/eye_midatro_model";
	

	public static final int TIMEOUT = 50000;// 网络连接超时时间

	public static String getPhoneImei(Context mContext) {// 获取手机Imei

		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTelephonyMgr.getDeviceId();
		return imei;
	}

	/** 获取SD卡路径 */
	public static String SDCardPath() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return path;
	}

	/** 模式文件地址 */
	public static final String MODEL_MODE_PATH = CommonUtils.SDCardPath() + APP_PATH_NAME;
	/** 默认服务器设置地址 */
	public static final String DEFAULT_SERVER_ADDRESS = MODEL_MODE_PATH
			+ "/default_server_address.conf";

	public static final String TEMP_PATH = MODEL_MODE_PATH + "/temp";

	/**
	 *
	 * @param context 上下文对象
	 * @return 返回配置文件路径
	 * */
	public static String getConfigPath(Context context){

		// This file lives in internal storage, not under MODEL_MODE_PATH; it is created empty when
		// missing, and if creation fails the error is printed and the path is still returned.
		String dirPath = context.getFilesDir().getAbsolutePath();
		String fileName = "/default_server_address.conf";
		String configPath = dirPath+fileName;

		File file = new File(configPath);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return configPath;
	}
	
	  /**
	   * Last saved cookie as name=value text, or null until CookieUtil.saveCookie runs.
	   */
	  private String cookie;  
	    
	    public String getCookieStore() {  
	       return cookie;  
	    }  
	  
	    public void setCookieStore(String cookie) {  
	        this.cookie = cookie;  
	    }  
	  	private CommonUtils() {
	  		
	  	}
	private static CommonUtils instance = null;

	/**
	 * 获得实例
	 * 
	 * @return 返回实例
	 */

	public static synchronized CommonUtils getInstance() {
		// The method is synchronized, so concurrent first calls share one instance and cookie
		// reads see the value saved through it.
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}
}
