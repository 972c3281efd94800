package com.solvanor.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UpdateTest extends LoggedInTest {

	@Test
	public void aNewerServerVersionIsOfferedAndDownloadedWhole() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.store.appVersion = 349;
		try {
			offerAndDownload();
		} finally {
			server.store.appVersion = 348;
		}
	}

	private void offerAndDownload() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("最新版本：3.4.49", ((TextView) notice.findViewById(R.id.tv_version)).getText().toString());

		notice.findViewById(R.id.btnUpdate).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		File apk = new File(CommonUtils.APK_FILE_PATH, "laolaiapp.apk");
		assertTrue(await(() -> "100%".equals(((TextView) progress.findViewById(R.id.tv_pro)).getText().toString()), 10000));
		byte[] expected;
		try (InputStream in = new URL(server.base() + server.store.appPath).openStream()) {
			expected = in.readAllBytes();
		}
		assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
	}
}
