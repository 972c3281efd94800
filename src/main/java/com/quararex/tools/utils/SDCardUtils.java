/*
 * Reports whether external storage is mounted and, only then, gives its absolute path, else null.
 */
package com.quararex.tools.utils;

import android.os.Environment;

/**
 * sd卡管理
 */
public class SDCardUtils {

    /**
     * 判断是否存sd卡
     *
     * @return true表示有SD卡
     */
    public static boolean isExistSDCard() {
        // Any other state, a read-only mount included, counts as no card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 获取SD 卡路径 没有则返回null
     *@return path
     */
    public static String getSDCardPath() {
        String path=null;
        if (isExistSDCard()){
            path=Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }


}
