/*
 * Manual device checks built on AndroidTestCase. One unzips a fixed archive from /sdcard, and
 * another logs the paths of the app's storage directories and a few system directories through
 * LogUtils.
 */
package com.solvanor.android.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.test.AndroidTestCase;

import com.quararex.tools.utils.GzipUtil;
import com.quararex.tools.utils.LogUtils;

import java.io.File;

public class Test extends AndroidTestCase {

	public void decryptShort() throws Exception {
	}

	public void zipTest() throws Exception{
		// Fixed paths, so the archive must already exist at /sdcard/cc.zip.
		String baseDir = "/sdcard/";

		String fileName = baseDir + "cc.zip";

		String targetDir = baseDir + "aa/";

		// Extracts /sdcard/cc.zip into /sdcard/aa/, with null for the third GzipUtil argument.
		GzipUtil.unzipFile(fileName, targetDir, null);
	}


	@SuppressLint("NewApi")
	public void pathTest() throws Exception{
		// Uses the test context, so the logged paths belong to the package under test.
		Context context = getContext();
		LogUtils.e("Test",context.getFilesDir().getAbsolutePath());
		LogUtils.e("Test",context.getFilesDir().getPath());
		LogUtils.e("Test",context.getFilesDir().getName());
		LogUtils.e("Test",context.getExternalCacheDir().getAbsolutePath());
		LogUtils.e("Test",context.getDir("them", Context.MODE_PRIVATE).getAbsolutePath());
		LogUtils.e("Test",Environment.getDataDirectory().getAbsolutePath());

		LogUtils.e("Test",Environment.getExternalStorageDirectory().getAbsolutePath());
		LogUtils.e("Test", "getCacheDir : "+context.getCacheDir().getPath());

		LogUtils.e("Test", "getExternalCacheDir : "+context.getExternalCacheDir().getPath());


		LogUtils.e("Test", "getObbDir : "+context.getObbDir().getPath());
		LogUtils.e("Test", "getPackageCodePath : "+context.getPackageCodePath());
		LogUtils.e("Test", "getPackageResourcePath : "+context.getPackageResourcePath());
		String path = "/sdcard/aa.txt";
        // getName keeps only the last path part, so "/sdcard/aa.txt" logs "aa.txt".
        LogUtils.e("Test", new File(path).getName());
	}
}
