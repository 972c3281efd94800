/*
 * Runs the video authentication pages against the test server and checks what arrives there: the
 * uploaded packs, the submitted form and the cleanup afterwards. Before each test, a new idf is
 * registered in the Authentication singleton, and the first bound person's ssi is kept. A test
 * starts recording through the activity, then recordClip writes the cache file that the upload
 * reads, and awaitNext waits for the page the flow ends on. ActivationApi's view of the server
 * store then shows the assembled video and the submitted fields. The resume test sends pack 1
 * itself and saves the next pack index in preferences, so the failed page carries on from there.
 */
package com.solvanor.android.ui.activation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.ActivationApi;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.authentication.AuthTest;
import com.solvanor.android.ui.authentication.AuthenticationVerifyLimitFailedActivity;
import com.solvanor.android.utils.Base64Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/** Video authentication after a login: recording, upload in packs and submission; resuming a failed upload. */
public class VideoAuthTest extends AuthTest {
	/**
	 * Unique per test, taken from the store's shared counter, so lookups by idf on the server only
	 * see this test's uploads and submissions.
	 */
	private String idf;
	/**
	 * Together with llh, forms the preference key under which the resume test stores the next pack
	 * index.
	 */
	private String ssi;

	@Before
	public void startAuthentication() {
		idf = "IDF-VIDEO-" + server.store.ids.incrementAndGet();
		Authentication.getInstance().setIdf_id(idf);
		// Relies on logIn having bound at least one person; index 0 is the person AuthTest binds.
		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		ssi = String.valueOf(p.get("userSsiId"));
	}

	/** Opens the video authentication, confirms the person and lets the countdown run: recording has begun. */
	private ActivationVideoActivity startRecording() {
		ActivationVideoActivity a = Robolectric.buildActivity(ActivationVideoActivity.class).setup().get();
		// Gives the page time to show the dialog that confirms the person; its positive button is
		// clicked next.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// Five seconds covers the countdown, so recording is under way when the method returns.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		return a;
	}

	private static String md5(byte[] b) throws Exception {
		StringBuilder md5 = new StringBuilder();
		// Each digest byte becomes two lowercase hex digits, so the 16 bytes give 32 characters,
		// the form compared with media_md5.
		for (byte x : MessageDigest.getInstance("MD5").digest(b)) md5.append(String.format("%02x", x));
		return md5.toString();
	}

	/** What the camera's recorder writes while recording, here a made-up clip of about two and a half packs. */
	private byte[] recordClip() throws Exception {
		// 150 × 1024 = 153600 bytes; in packs of 64 × 1024 (the size postPack's first pack uses)
		// that is 65536 + 65536 + 22528, so three packs. Seed 7 makes the bytes the same on every
		// run.
		byte[] clip = new byte[150 * 1024];
		new Random(7).nextBytes(clip);
		// The per-idf cache path is where the upload reads from and, as the resume test checks,
		// what is deleted once the upload succeeds; mkdirs because its directory may not exist
		// yet.
		File f = Base64Utils.getVideoCache(idf);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			out.write(clip);
		}
		return clip;
	}

	@Test
	public void videoIsRecordedUploadedInPacksAndSubmitted() throws Exception {
		ActivationVideoActivity a = startRecording();
		// Called after recording has started but well before the 40 s wait, so the file is there
		// when the recording stops and the upload begins.
		byte[] clip = recordClip();
		// four actions, one every six seconds, then the recording stops and goes up
		Intent next = awaitNext(a, 40000);
		assertEquals(AuthenticationVerifyLimitFailedActivity.class.getName(), name(next));
		ActivationApi act = ActivationApi.of(server.store);
		// The server's video for this idf must equal the written clip byte for byte, so every pack
		// arrived and they were joined in order.
		assertArrayEquals(clip, act.video(idf));
		// The newest submission is taken, since earlier tests' entries can also be in the list.
		Map<String, String> sent = act.videoAuths.get(act.videoAuths.size() - 1);
		assertEquals(idf, sent.get("idf_id"));
		assertEquals(md5(clip), sent.get("media_md5"));
		assertEquals("22", sent.get("media_tag"));
	}

	@Test
	public void withTheNetworkOffTheFailedPageShowsAndItsRetrySubmitsOnceOnline() throws Exception {
		ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
		// Kept so the network can be restored before the retry.
		NetworkInfo online = cm.getActiveNetworkInfo();
		ActivationVideoActivity a = startRecording();
		byte[] clip = recordClip();
		// Dropping the network only after recording has begun lets the recording run and makes the
		// upload fail.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		Intent failed = awaitNext(a, 40000);
		assertEquals(ActivationVideoUpFailedActivity.class.getName(), name(failed));
		ActivationApi act = ActivationApi.of(server.store);
		// No submission at all carries this idf, not even a partial one.
		assertTrue(act.videoAuths.stream().noneMatch(v -> idf.equals(v.get("idf_id"))));

		// Built from the intent the recording page sent, so the retry has the recording time that
		// it submits as timeo_time.
		ActivationVideoUpFailedActivity f = Robolectric.buildActivity(ActivationVideoUpFailedActivity.class, failed).setup().get();
		f.findViewById(R.id.bt_bg).performClick();
		// While still offline, the retry only shows the no-network toast and starts no page.
		assertEquals(ctx.getString(R.string.activation_video_no_network), toastText());
		Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		settle(900);
		f.findViewById(R.id.bt_bg).performClick();
		assertEquals(AuthenticationVerifyLimitFailedActivity.class.getName(), name(awaitNext(f, 10000)));
		Map<String, String> sent = act.videoAuths.get(act.videoAuths.size() - 1);
		assertEquals(idf, sent.get("idf_id"));
		// Same digest as in the first test, so the retry uploaded the whole cached clip.
		assertEquals(md5(clip), sent.get("media_md5"));
		// the recording's time (four actions six seconds apart), handed over by the first page
		assertTrue(Long.parseLong(sent.get("timeo_time")) > 18000);
	}

	@Test
	public void failedUploadResumesFromWhereItStopped() throws Exception {
		// Built before recordClip and without any saved index, so there is nothing to resume; the
		// label offers to record again ("重新录制").
		ActivationVideoUpFailedActivity none = Robolectric.buildActivity(ActivationVideoUpFailedActivity.class).setup().get();
		TextView label = none.findViewById(R.id.bt_text);
		assertEquals("重新录制", label.getText().toString());

		byte[] clip = recordClip();
		// the first attempt got pack 1 of 3 to the server before the connection broke
		postPack(Arrays.copyOfRange(clip, 0, 64 * 1024), 1, 3);
		// 2 is the next pack to send, stored under llh + ssi + "videoIndexKey" in "videoSetting";
		// commit writes it synchronously, before the next activity reads it.
		ctx.getSharedPreferences("videoSetting", 0).edit().putInt(llh + ssi + "videoIndexKey", 2).commit();
		ActivationVideoUpFailedActivity a = Robolectric.buildActivity(ActivationVideoUpFailedActivity.class).setup().get();
		// With a cached clip and a saved index, the label changes to "重新上传", upload again.
		assertEquals("重新上传", ((TextView) a.findViewById(R.id.bt_text)).getText().toString());
		a.findViewById(R.id.bt_bg).performClick();
		Intent next = awaitNext(a, 10000);
		assertEquals(AuthenticationVerifyLimitFailedActivity.class.getName(), name(next));
		// Pack 1 from postPack plus what the page sent must add up to exactly the clip.
		assertArrayEquals(clip, ActivationApi.of(server.store).video(idf));
		// A successful upload removes the cached clip.
		assertFalse(Base64Utils.getVideoCache(idf).exists());
	}

	private void postPack(byte[] pack, int index, int total) throws Exception {
		// video_size is the raw pack length; Base64 output can contain '+', '/' and '=', so it is
		// URL-encoded to pass unchanged through form decoding.
		String form = "idf_id=" + idf + "&video_etag=" + index + "&video_tpack=" + total + "&video_size=" + pack.length
				+ "&user_video=" + URLEncoder.encode(Base64.getEncoder().encodeToString(pack), "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/mapp/upredio4.html").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Anything other than 200 fails the test here, before the resume is tried on a server that
		// lacks pack 1.
		assertEquals(200, c.getResponseCode());
	}
}
