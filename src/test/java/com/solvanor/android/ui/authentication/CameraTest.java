/*
 * Drives the camera-based face check with made-up NV21 preview frames. The face is a block whose
 * vertical position stands for the head. Moving it from row 60 to row 100 of 240 counts as the
 * nod, and leaving it in place counts as no nod. Before each test, the person's status from the
 * server is loaded into the Authentication singleton. After each test, the special-area flag is
 * reset, so only the tests that set it take the path where the result goes back to the app that
 * asked. The checks cover the pages started and the record the server keeps: identifyResult 1 for
 * a pass, 2 for a failure.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.base.BaseCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CameraTest extends AuthTest {

	@Before
	public void authenticationState() throws Exception {
		// the state the app takes from identify.mbr.status.get before it opens the camera
		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		// The check pages read this state, so it must be in place before any camera activity is
		// built.
		Authentication.getInstance().createInstance(call("identify.mbr.status.get", "llh", llh, "userSsiId", p.get("userSsiId")));
	}

	@After
	public void notFromAnotherApp() {
		// FromOtherAppEntity is a singleton; without this reset, special area 1 from one test
		// would send later tests' results to the other app.
		FromOtherAppEntity.getInstance().setSpecialArea(0);
	}

	@Test
	public void theEnvironmentCheckFindsTheFaceAndTheNodIsVerifiedByTheServer() throws Exception {
		ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class).setup();
		PreviewActivity preview = pc.get();
		// Confirming the dialog starts the preview.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// Four frames with the face at row 60 let the environment check find the face.
		for (int i = 0; i < 4; i++) frame(preview, 60);
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent toCheck = next(preview);
		assertEquals(AuthenticationActivity.class.getName(), name(toCheck));
		// Camera id 1 is passed on to the check page.
		assertEquals(1, toCheck.getIntExtra("cameraId", -1));
		pc.pause().stop().destroy();

		ActivityController<AuthenticationActivity> ac = Robolectric.buildActivity(AuthenticationActivity.class, toCheck).setup();
		AuthenticationActivity check = ac.get();
		// Six seconds of idle time bring up the prompt to nod slowly ("请缓慢点头").
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals("请缓慢点头", ((TextView) check.findViewById(R.id.statusText)).getText().toString());
		frame(check, 60);
		settle(1500);
		// The face moves 40 of 240 rows down between these two frames; that is the nod.
		frame(check, 100);
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null, 10000));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, result.findViewById(R.id.dialog_positive).getVisibility());
		result.findViewById(R.id.dialog_positive).performClick();
		Intent toSuccess = next(check);
		assertEquals(AuthenticationVerifySuccessActivity.class.getName(), name(toSuccess));
		Map<String, Object> record = auth.records.get(String.valueOf(server.store.boundPeople.get(llh).get(0).get("userSsiId"))).get(0);
		// 1 is the pass value; the failure test expects 2.
		assertEquals(1, record.get("identifyResult"));

		// the success page names the person and opens the record's details
		AuthenticationVerifySuccessActivity success = Robolectric.buildActivity(AuthenticationVerifySuccessActivity.class, toSuccess).setup().get();
		assertTrue(((TextView) success.findViewById(R.id.tv_desc)).getText().toString().contains("王秀英"));
		// The record button's clickable area is its inner rl_parent, not the button view itself.
		success.findViewById(R.id.btn_view_au_record).findViewById(R.id.rl_parent).performClick();
		Intent toRecord = next(success);
		assertEquals(AuthenticationHistoryDesActivity.class.getName(), name(toRecord));
		assertEquals(record.get("identifyId"), toRecord.getStringExtra("idfId"));
	}

	/** The check another app asks for (special area), up to the detection of the first action. */
	private AuthenticationActivity checkForAnotherApp() {
		FromOtherAppEntity other = FromOtherAppEntity.getInstance();
		// Special area 1 together with the package and activity names makes the check hand its
		// result to that component.
		other.setSpecialArea(1);
		other.setPackageName("com.insurer.example");
		other.setActivityName("com.insurer.example.ResultActivity");
		AuthenticationActivity check = Robolectric.buildActivity(AuthenticationActivity.class,
				new Intent(ctx, AuthenticationActivity.class).putExtra("cameraId", 1)).setup().get();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		return check;
	}

	private Map<String, Object> lastRecord() {
		java.util.List<Map<String, Object>> l = auth.records.get(String.valueOf(server.store.boundPeople.get(llh).get(0).get("userSsiId")));
		// The newest record, since records for the person are appended.
		return l.get(l.size() - 1);
	}

	@Test
	public void aCheckAskedForByAnotherAppHandsTheResultBackToIt() throws Exception {
		AuthenticationActivity check = checkForAnotherApp();
		frame(check, 60);
		// No settle between the two frames here, yet the movement from 60 to 100 still counts as
		// the nod.
		frame(check, 100);
		Intent toResult = awaitNext(check, 10000);
		assertEquals(AuthenticationResultFromOtherApp.class.getName(), name(toResult));
		assertTrue(toResult.getBooleanExtra("result", false));
		assertEquals(1, lastRecord().get("identifyResult"));

		ActivityController<AuthenticationResultFromOtherApp> rc = Robolectric.buildActivity(AuthenticationResultFromOtherApp.class, toResult).setup();
		// The result page reads "认证成功", authentication succeeded.
		assertEquals("认证成功", ((TextView) rc.get().findViewById(R.id.tv_desc)).getText().toString());
		rc.get().findViewById(R.id.goback).performClick();
		Intent back = next(rc.get());
		// Going back starts exactly the component the other app named.
		assertEquals("com.insurer.example", back.getComponent().getPackageName());
		assertEquals("com.insurer.example.ResultActivity", back.getComponent().getClassName());
	}

	@Test
	public void withoutTheNodInTimeTheCheckHandsBackAFailureThatTheServerRecords() throws Exception {
		AuthenticationActivity check = checkForAnotherApp();
		frame(check, 60);
		// Eleven seconds with no movement, then the same position again: the nod did not come in
		// time.
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		frame(check, 60);
		Intent toResult = awaitNext(check, 10000);
		assertEquals(AuthenticationResultFromOtherApp.class.getName(), name(toResult));
		assertFalse(toResult.getBooleanExtra("result", true));
		assertEquals(2, lastRecord().get("identifyResult"));
	}

	/** Delivers a preview frame (of the camera's preview size) with a skin-coloured face whose top is at the given row of 240. */
	private static void frame(BaseCameraActivity a, int faceTop) throws Exception {
		// The camera is a private field of BaseCameraActivity, read by reflection so that frames
		// can be fed to its preview callback.
		Field f = BaseCameraActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(a);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Positions are scaled from a 240-row scale: with a 480-row preview, faceTop 60 gives top
		// 120 and a 160-pixel square, and faceTop 100 moves it down to row 200.
		int w = size.width, h = size.height, top = faceTop * h / 240, side = h / 3;
		// NV21 is a full-size luma plane followed by interleaved chroma at half resolution in both
		// directions, so w × h × 3 / 2 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean face = x >= w / 2 - side / 2 && x < w / 2 + side / 2 && y >= top && y < top + side;
				// Luma 150 inside the face and 200 around it.
				nv21[y * w + x] = (byte) (face ? 150 : 200);
				if (y % 2 == 0 && x % 2 == 0) {
					// One chroma row of w bytes serves two luma rows, and each even x starts a
					// byte pair for a 2×2 block.
					int uv = w * h + (y / 2) * w + x;
					// NV21 stores V before U: the face gets V 150 and U 110, the background
					// neutral 128 for both.
					nv21[uv] = (byte) (face ? 150 : 128);
					nv21[uv + 1] = (byte) (face ? 110 : 128);
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
	}
}
