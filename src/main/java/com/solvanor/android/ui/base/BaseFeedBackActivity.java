/*
 * Base activity that keeps the shared OptionPicList of bitmaps across activity recreation by
 * writing each picture to a file when state is saved and reading the files back on restore. The
 * file-name prefix and the picture count go into the private "optioninfo" SharedPreferences opened
 * in onCreate, which both save and restore depend on. The User singleton is also put into the
 * saved bundle. A helper removes plain files from a directory and clears the ImgCach folder after
 * restore and on destroy.
 */
package com.solvanor.android.ui.base;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.solvanor.android.entity.OptionPicList;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.ImageFileCache;
import com.quararex.tools.utils.User;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class BaseFeedBackActivity extends BaseActivity {
    protected OptionPicList picList;

    private ImageFileCache fileCache;
    /**
     * Opened in onCreate, which the lifecycle runs before any save or restore, so both can use it.
     */
    protected SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = this
                .getSharedPreferences("optioninfo", MODE_PRIVATE);//产生个性化存储空间
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("user", User.getInstance());
        super.onSaveInstanceState(outState);
        picList = OptionPicList.getInstance();

        if (picList.size() > 0) {
            // A fresh UUID on each save gives new file names; with prefix "abc" and two pictures
            // the files are abccache0 and abccache1 under MODEL_MODE_PATH.
            String tempId = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = sp.edit();//得到编辑和存储接口

            edit.putString("uuid", tempId);//key,value
            edit.putInt("picSize", picList.size());

            // commit writes synchronously, so the prefix and count are stored before the bitmaps
            // are written.
            edit.commit();//重要！不提交不能存储
            fileCache = new ImageFileCache();
            for (int i = 0; i < picList.size(); i++) {
                fileCache.saveBitmap(picList.get(i).get(), CommonUtils.MODEL_MODE_PATH + "/" + tempId + "cache" + i);
            }
        } else {
            // With no pictures the keys are removed, so a later restore reads a count of 0 and
            // loads nothing.
            sp.edit().remove("uuid").remove("picSize").commit();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picList = OptionPicList.getInstance();
        // The list is cleared first so restored pictures replace, not duplicate, whatever it held.
        picList.clear();

        fileCache = new ImageFileCache();

        String tempId = sp.getString("uuid", "");
        // Defaults of "" and 0 apply when nothing was saved, and then the loop does not run.
        int size = sp.getInt("picSize", 0);

        for (int i = 0; i < size; i++) {
            Bitmap bitmap = fileCache.getImage(CommonUtils.MODEL_MODE_PATH + "/" + tempId + "cache" + i);
            picList.add(new SoftReference<Bitmap>(bitmap));
        }
        // The UUID-named files sit directly under MODEL_MODE_PATH, outside this folder, so they
        // stay on disk.
        deleteDirectory(CommonUtils.MODEL_MODE_PATH + "/ImgCach", false);

    }

    /**
     * 删除目录下所有的文件
     *
     * @param sPath     目录路径
     * @param deletedir 是否同时删除目录本身
     */
    protected void deleteDirectory(String sPath, boolean deletedir) {
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        File[] files = dirFile.listFiles();
        // Only files are deleted; subdirectories are kept, and File.delete cannot remove a
        // directory that still has entries.
        for (File file : files) {
            //删除子文件
            if (file.isFile()) {
                file.delete();
            }
        }
        if (deletedir) {
            dirFile.delete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteDirectory(CommonUtils.MODEL_MODE_PATH + "/ImgCach", false);
    }
}
