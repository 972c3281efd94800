/*
 * Drives face capture end to end. The hub's authenticate button leads to the capture screen, a tap
 * on the front view leads to the loading screen, and the result page for the newest record shows
 * the server's verdict. The @Before step gives the shadowed device free memory and grants camera
 * and storage permission before any activity is built. AEFacePack.standInResult decides the
 * verdict, so the test runs once with the value left by @After and once with -4.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarazo.R;
import com.syrirex.face.AEFacePack;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.activation.ActivationLoadingActivity;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

public class CaptureTest extends AuthTest {

	@Before
	public void device() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 1024L * 1024 * 1024 is 1,073,741,824 bytes; the long literal keeps the product from
		// overflowing int.
		info.availMem = 1024L * 1024 * 1024;
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void passAgain() {
		// Put back to 0 after every test, so the -4 set below does not make later captures fail.
		AEFacePack.standInResult = 0;
	}

	@Test
	public void capturedPhotosAreJudgedByTheServerAndTheResultPageShowsItsVerdict() {
		assertEquals("认证成功!", captureAndShowResult());
		// Records are keyed by the first bound person's userSsiId as a string, hence
		// String.valueOf; identifyResult 1 goes with the success text.
		List<Map<String, Object>> records = auth.records.get(String.valueOf(server.store.boundPeople.get(llh).get(0).get("userSsiId")));
		assertEquals(1, records.get(0).get("identifyResult"));

		AEFacePack.standInResult = -4;
		// Cleared so the second run's await on a non-empty record list waits for the new failed
		// record and does not pass at once on the old one.
		auth.records.clear();
		assertEquals("认证失败!", captureAndShowResult());
	}

	/** From the hub's authenticate button through the capture to the result page; returns its state text. */
	private String captureAndShowResult() {
		ActivityController<AuthenticationMainActivity> hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup();
		hub.get().findViewById(R.id.bt_authentication).performClick();
		Intent toCapture = awaitNext(hub.get(), 5000);
		// Each controller is paused, stopped and destroyed once its outgoing intent is taken, so
		// only one of these screens is live at a time.
		hub.pause().stop().destroy();
		ActivityController<ActivationStartCaptureActivity> capture = Robolectric.buildActivity(ActivationStartCaptureActivity.class, toCapture).setup();
		capture.get().findViewById(R.id.vp_front).performClick();
		Intent toLoading = next(capture.get());
		assertEquals(ActivationLoadingActivity.class.getName(), name(toLoading));
		capture.pause().stop().destroy();
		ActivityController<ActivationLoadingActivity> loading = Robolectric.buildActivity(ActivationLoadingActivity.class, toLoading).setup();
		String userSsiId = String.valueOf(server.store.boundPeople.get(llh).get(0).get("userSsiId"));
		// The loading screen gives no navigation to wait on, so the test waits, bounded by 8000,
		// until the server's list for this person has a record.
		assertTrue(await(() -> auth.records.containsKey(userSsiId) && !auth.records.get(userSsiId).isEmpty(), 8000));
		loading.pause().stop().destroy();
		// the loading screen's "查看认证结果" opens the newest record
		Intent toResult = new Intent(ctx, AuthenticationHistoryDesActivity.class).putExtra("idfId", Authentication.getInstance().getIdf_id())
				.putExtra("fromAuth", true).putExtra("newest", true);
		ActivityController<AuthenticationHistoryDesActivity> result = Robolectric.buildActivity(AuthenticationHistoryDesActivity.class, toResult).setup();
		TextView state = (TextView) result.get().findViewById(R.id.tv_state);
		// The state text is filled in later, so the test only waits for it to start with 认证; the
		// caller compares the full text.
		await(() -> state.getText().toString().startsWith("认证"), 5000);
		result.pause().stop().destroy();
		return state.getText().toString();
	}
}
