/*
 * Holds app-wide state in one lazily created instance reached through getInstance: a cookie string
 * and banner lists, kept only in memory. It also builds avatar file paths under a "head" folder in
 * the app's internal files directory. The current-user variants read the id from
 * User.getInstance() first.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.widget.ImageView;

import com.quararex.tools.entity.ChosenBanner;

import java.io.File;
import java.util.List;

public class GlobalVariable {
	  
    private static final String TAG = GlobalVariable.class.getSimpleName();
   
    // 唯一实例
    private static GlobalVariable instance = null;
    //cookie存储
    private String cookie;
    //banner广告
    private List<ChosenBanner> banners;
    //banner的imageview
    private List<ImageView> mainBanners;

	public  String getCookieStore() {
		return cookie;	
	}
	public void setCookieStore(String cookie) {
		this.cookie = cookie;
	}
	public List<ChosenBanner> getBanners() {
		return banners;
	}
	
	public void setBanners(List<ChosenBanner> banners) {
		this.banners = banners;
	}
	public List<ImageView> getMainBanners() {
		return mainBanners;
	}
	public void setMainBanners(List<ImageView> mainBanners) {
		this.mainBanners = mainBanners;
	}
	  
	//自己的头像路径
	public  String getUserHeadPath(Context context) {
		String llh = User.getInstance().getCurrentllh();
		return getUserHeadPath(context, llh);		
	}
	//自己的md5头像路径
	public  String getMd5UserHeadPath(Context context) {
		String llh = User.getInstance().getCurrentllh();
		// Returns null when no current user id is set, so callers must check before using the
		// path.
		if (!StringUtils.isEmpty(llh)) {
			return getMd5UserHeadPath(context, llh);	
		}else{
			return null;
		}
	}
	//注册的md5头像路径
	public  String getRegistUserHeadPath(Context context) {
		// The fixed name means registration always gets the same hashed file name.
		return getMd5UserHeadPath(context, "llhhead");		
	}
	
	
	//头像路径，目录不存在时创建
	public  String getUserHeadPath(Context context, String haeadName) {
		// The existence check skips mkdirs once the folder is there.
		String path = context.getFilesDir() + File.separator + "head";
		if(!new File(path).exists()){
			new File(path).mkdirs();
		}
		 return path + File.separator + haeadName;		
	}

	//md5头像路径，目录不存在时创建
	public  String getMd5UserHeadPath(Context context, String headName) {
		String path = context.getFilesDir() + File.separator + "head";
		if(!new File(path).exists()){
			new File(path).mkdirs();
		}
		// The file name is MD5Utils.get32MD5 of headName, so a given name always maps to the same
		// file.
		return path + File.separator + MD5Utils.get32MD5(headName);		
	}
	
	// md5图片路径，不创建目录
	public String getMd5ModelPicPath(Context context, String UserSsiId) {
		// Same path as getMd5UserHeadPath, but the folder is not created here.
		String path = context.getFilesDir() + File.separator + "head";
		return path + File.separator + MD5Utils.get32MD5(UserSsiId);
	}
	
	private GlobalVariable() {
	}

	/**
	 * synchronized so concurrent first calls can't create two instances.
	 */
	public static synchronized GlobalVariable getInstance() {
		if (null == instance) {
			instance = new GlobalVariable();
		}
		return instance;
	}
}
