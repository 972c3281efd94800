package com.midatro.llwimclient.android.global;

/**
 * 跨界面暂存的数据
 */
public class GlobalData {
	/** 正在拍的照片的保存路径 */
	public static String cameraImagePath;
}
