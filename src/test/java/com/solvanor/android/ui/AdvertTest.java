/*
 * Tests two advert paths of MainActivity. First, a picture file in CommonUtils.ADVERT_PATH and the
 * init.banner.switch parameter set to "1" make MainActivity start AdvertImgActivity, which must
 * show that 40-pixel-wide file. Second, the server's dialog banner list is replaced; the home must
 * show the dialog, and after it is closed a second MainActivity must not show it again. The old
 * list is restored in finally so that other tests keep theirs.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drarazo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.ConfigParam;
import com.quararex.tools.utils.CommonUtils;
import com.solvanor.android.LoggedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvertTest extends LoggedInTest {

	@Test
	public void theStoredAdvertShowsWhenTheConfigSwitchesItOn() throws Exception {
		File dir = new File(CommonUtils.ADVERT_PATH);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "advert.jpg"))) {
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<ConfigParam> on = new Gson().fromJson("[{\"paramCode\":\"init.banner.switch\",\"paramValue\":\"1\"}]",
				new TypeToken<List<ConfigParam>>() {}.getType());
		// This replaces every parameter loaded at login, leaving only the switch.
		ConfigEntity.getInstance().setParam(on);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(AdvertImgActivity.class.getName(), nextActivity(main));

		AdvertImgActivity advert = Robolectric.buildActivity(AdvertImgActivity.class).setup().get();
		ImageView picture = (ImageView) advert.findViewById(R.id.iv_advert);
		assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void theHomeShowsTheServersDialogBannerOnce() {
		List<Map<String, Object>> dialogs = new ArrayList<>();
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("imgPath", server.base() + "/ad/dialog.png");
		d.put("jumpUrl", server.base() + "/ad/dialog");
		d.put("adTitle", "重阳节活动");
		dialogs.add(d);
		// Map.put returns the previous value, which finally puts back.
		Object before = server.store.banners.put("dialog", dialogs);
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertTrue(await(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img) != null, 5000));
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(shown.isShowing());
			shown.findViewById(R.id.dialog_close).performClick();
			// the same picture is not offered again
			ShadowDialog.reset();
			Robolectric.buildActivity(MainActivity.class).setup();
			settle(1500);
			Dialog again = ShadowDialog.getLatestDialog();
			assertTrue(again == null || again.findViewById(R.id.dialog_img) == null);
		} finally {
			server.store.banners.put("dialog", before);
		}
	}
}
