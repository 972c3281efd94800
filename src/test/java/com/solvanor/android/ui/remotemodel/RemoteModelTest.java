/*
 * Walks the remote face-model creation flow screen by screen, feeding each screen's next started
 * intent into the following one. The steps are the application-form photo, personal details, both
 * ID card photos, face capture and submission. The result page is then shown in its pending,
 * approved and rejected states, ending in deletion. The CreateModelParam singleton collects what
 * each screen gathers. The server's ActivationApi model map is read to check the submission and
 * edited to set the audit status the result page shows. Photos come from a real JPEG replayed
 * through the take, crop and return chain.
 */
package com.solvanor.android.ui.remotemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.ActivationApi;
import com.solvanor.android.entity.CreateModelParam;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.solvanor.android.ui.authentication.AuthTest;
import com.solvanor.android.ui.authentication.AuthenticationInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/** Remote face-model creation: pictures, personal data, face capture, the result, its deletion, the example. */
public class RemoteModelTest extends AuthTest {
	/**
	 * The same card number is registered as insured and set on the model parameters, so the
	 * store's records match.
	 */
	private static final String CARD = "510104195505051235";

	/**
	 * Takes a picture in the camera screen the given activity opened, crops it and hands it back. The
	 * camera stand-in gives no image data, so the test writes the photo where the camera screen saves it.
	 */
	private void takePicture(Activity from, Intent take) throws Exception {
		assertEquals(TakePictureActivity.class.getName(), name(take));
		TakePictureActivity t = Robolectric.buildActivity(TakePictureActivity.class, take).setup().get();
		t.findViewById(R.id.btn_take).performClick();
		Intent clip = next(t);
		assertEquals(ClipPictureActivity.class.getName(), name(clip));
		// A 320 by 200 bitmap filled with one colour gives the crop screen an image it can decode.
		Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(90, 140, 200));
		// The crop intent's "path" extra names the file the photo is written to.
		try (OutputStream out = new FileOutputStream(clip.getStringExtra("path"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ClipPictureActivity c = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
		c.findViewById(R.id.clip).performClick();
		// The crop result goes back to the camera screen first, which then finishes. Only after
		// that is the camera screen's own result handed to the caller.
		shadowOf(t).receiveResult(clip, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertTrue(t.isFinishing());
		shadowOf(from).receiveResult(take, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
	}

	@Test
	public void modelIsCreatedFromPicturesAndFaceThenShownAndDeleted() throws Exception {
		// Registers the card number as insured in the server store before the flow starts.
		ActivationApi.of(server.store).insure(CARD, "陈明", "510100", "1", "1", "城乡居民养老保险");
		// Later screens read this singleton, so its identity fields are set before the start
		// screen is built.
		CreateModelParam cmp = CreateModelParam.getInstance();
		cmp.setIdcard(CARD);
		cmp.setMbrName("陈明");
		cmp.setAreaId("510100");
		cmp.setSysCode("1");
		cmp.setSysName("城乡居民养老保险");
		Intent in = new Intent(ctx, ModelCreateStartActivity.class).putExtra("userName", "陈明").putExtra("idNo", CARD).putExtra("cbd", "四川-成都市");
		ModelCreateStartActivity start = Robolectric.buildActivity(ModelCreateStartActivity.class, in).setup().get();
		assertTrue(texts(start.getWindow().getDecorView()).contains("城乡居民养老保险"));
		start.findViewById(R.id.btn_start).performClick();

		ModelUploadTableActivity table = Robolectric.buildActivity(ModelUploadTableActivity.class, next(start)).setup().get();
		table.findViewById(com.quararex.tools.R.id.next).performClick();
		// Pressing next without a form photo is refused with a toast.
		assertEquals("请拍摄申请表照片", toastText());
		table.findViewById(R.id.iv_table).performClick();
		takePicture(table, next(table));
		assertNotNull(cmp.getTablePic());
		table.findViewById(com.quararex.tools.R.id.next).performClick();

		ModelBaseInfoActivity base = Robolectric.buildActivity(ModelBaseInfoActivity.class, next(table)).setup().get();
		base.findViewById(R.id.tv_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_male).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
		base.findViewById(R.id.tv_time).performClick();
		// Accepts the date picker with its preset date.
		ShadowDialog.getLatestDialog().findViewById(R.id.health_picker_ok).performClick();
		for (int id : new int[] {R.id.tv_hkAddress, R.id.tv_nowAddress}) {
			base.findViewById(id).performClick();
			Intent addr = next(base);
			// The address screen is not run. Its result is delivered directly, once for the
			// household address and once for the current address.
			shadowOf(base).receiveResult(addr, Activity.RESULT_OK, new Intent().putExtra("address", "四川省成都市武侯区").putExtra("detailsaddress", "人民南路1号"));
		}
		((EditText) base.findViewById(R.id.et_phone)).setText("13800000001");
		base.findViewById(com.quararex.tools.R.id.next).performClick();
		assertEquals("男", cmp.getMbrUserInfo().getSex());

		ModelStep3Activity step3 = Robolectric.buildActivity(ModelStep3Activity.class, next(base)).setup().get();
		step3.findViewById(R.id.idCardPrePic).performClick();
		takePicture(step3, next(step3));
		step3.findViewById(R.id.idCardBackPic).performClick();
		takePicture(step3, next(step3));
		assertNotNull(((ImageView) step3.findViewById(R.id.idCardBackPic)).getDrawable());
		step3.findViewById(com.quararex.tools.R.id.next).performClick();

		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		// Reports 1 GiB (1024 times 1024 times 1024 bytes) of available memory to the activity
		// manager before the face screen starts.
		mem.availMem = 1024L * 1024 * 1024;
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
		// each test has its own storage folder, and the face SDK stand-in's folder is fixed by whichever test loaded it
		// first: it writes where this screen looks, as on a device
		PictureManagerUtils.path = ModelFaceActivity.path;
		ModelFaceActivity face = Robolectric.buildActivity(ModelFaceActivity.class, next(step3)).setup().get();
		// External storage is reported as mounted after setup and before the capture tap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		face.findViewById(R.id.iv_table).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_pictures).performClick();
		// The face picture is set some time after the tap, so it is awaited.
		assertTrue(await(() -> cmp.getFacePic() != null, 5000));
		face.findViewById(com.quararex.tools.R.id.next).performClick();
		Intent result = awaitNext(face, 8000);
		assertEquals(ModelResultActivity.class.getName(), name(result));
		Map<String, Object> model = ActivationApi.of(server.store).models.get(result.getStringExtra("USERSSID"));
		assertEquals("陈明", model.get("userName"));
		// A freshly submitted model has audit status 2, which the page shows as under review.
		assertEquals(2, model.get("auditStatus"));
		assertEquals("13800000001", ((Map<?, ?>) model.get("mbrUserInfo")).get("mob"));

		ModelResultActivity shown = Robolectric.buildActivity(ModelResultActivity.class, result).setup().get();
		TextView desc = shown.findViewById(R.id.result_desc);
		assertTrue(await(() -> desc.getText().toString().contains("正在审核中"), 5000));

		// approved: the page sends the person on to authenticate
		model.put("auditStatus", 4);
		// A new page is built after each status change so that it reads the edited model.
		shown = Robolectric.buildActivity(ModelResultActivity.class, result).setup().get();
		View go = shown.findViewById(R.id.btn_reentry);
		assertTrue(await(() -> texts(go).contains("去认证"), 5000));
		go.findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		assertEquals(AuthenticationInfoActivity.class.getName(), name(next(shown)));

		// the social-security office turns it down
		model.put("auditStatus", 3);
		model.put("mbrAudit", "身份证照片不清晰");
		shown = Robolectric.buildActivity(ModelResultActivity.class, result).setup().get();
		TextView cause = shown.findViewById(R.id.result_cause);
		assertTrue(await(() -> "身份证照片不清晰".contentEquals(cause.getText()), 5000));
		// The clickable part of the cancel button is its inner rl_parent view.
		shown.findViewById(R.id.btn_cancle).findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		ModelResultActivity deleting = shown;
		assertTrue(await(deleting::isFinishing, 5000));
		assertEquals("取消建模成功", toastText());
		// Cancelling removes the model from the server's map.
		assertFalse(ActivationApi.of(server.store).models.containsKey(result.getStringExtra("USERSSID")));
	}

	@Test
	public void exampleShowsUntilTapped() {
		ModelExampleActivity example = Robolectric.buildActivity(ModelExampleActivity.class).setup().get();
		assertTrue(texts(example.getWindow().getDecorView()).contains("建模照片示例"));
		// Tapping the example image closes the screen.
		example.findViewById(R.id.example_img).performClick();
		assertTrue(example.isFinishing());
	}
}
