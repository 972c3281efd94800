package com.solvanor.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.PreferencesUtils;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

public class UpdateTest extends LoggedInTest {

	@Before
	public void offerANewerVersion() {
		server.store.appVersion = 349;
	}

	@After
	public void offerTheCurrentVersionAgain() {
		server.store.appVersion = 348;
	}

	@Test
	public void aNewerServerVersionIsOfferedAndDownloadedWhole() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertArrayEquals(served(), offerAndDownload());
	}

	@Test
	public void aDownloadCutShortGoesOnFromWhereItStopped() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] whole = served();
		int half = whole.length / 2;
		// an earlier download of this version stopped half way (its part stands as zeros here)
		PreferencesUtils.setNewestAppVersion(RuntimeEnvironment.getApplication(), "349");
		File dir = new File(CommonUtils.APK_FILE_PATH);
		dir.mkdirs();
		Files.write(new File(dir, "length.txt").toPath(), String.valueOf(whole.length).getBytes());
		Files.write(new File(dir, "pack.txt").toPath(), String.valueOf(half).getBytes());
		Files.write(new File(dir, "laolaiapp.apk").toPath(), new byte[half]);
		byte[] got = offerAndDownload();
		// only the missing range was fetched: the part already there is kept
		assertEquals(whole.length, got.length);
		assertArrayEquals(new byte[half], Arrays.copyOf(got, half));
		assertArrayEquals(Arrays.copyOfRange(whole, half, whole.length), Arrays.copyOfRange(got, half, got.length));
	}

	@Test
	public void withoutAStorageCardTheDownloadDialogClosesAndSaysSo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("请检查存储卡", offerAndFail());
	}

	@Test
	public void aDownloadThatCannotBeSavedClosesTheDialogAndSaysSo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a folder stands where the package is to be written, so the download fails
		PreferencesUtils.setNewestAppVersion(RuntimeEnvironment.getApplication(), "349");
		new File(CommonUtils.APK_FILE_PATH, "pack.txt").delete();
		File folder = new File(CommonUtils.APK_FILE_PATH, "laolaiapp.apk");
		folder.delete();
		folder.mkdirs();
		assertEquals("下载失败，请稍后重试", offerAndFail());
		folder.delete();
	}

	/** Starts the app and takes the offered update; the toast left once the download dialog has closed. */
	private String offerAndFail() throws Exception {
		Dialog progress = takeOffer();
		assertTrue(await(() -> !progress.isShowing(), 5000));
		return toastText();
	}

	/** Starts the app and takes the offered update (3.4.49); the download dialog. */
	private Dialog takeOffer() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("最新版本：3.4.49", ((TextView) notice.findViewById(R.id.tv_version)).getText().toString());
		notice.findViewById(R.id.btnUpdate).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private byte[] served() throws Exception {
		try (InputStream in = new URL(server.base() + server.store.appPath).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Starts the app, takes the offered update and waits for its download; the downloaded file. */
	private byte[] offerAndDownload() throws Exception {
		Dialog progress = takeOffer();
		File apk = new File(CommonUtils.APK_FILE_PATH, "laolaiapp.apk");
		assertTrue(await(() -> "100%".equals(((TextView) progress.findViewById(R.id.tv_pro)).getText().toString()), 10000));
		return Files.readAllBytes(apk.toPath());
	}
}
