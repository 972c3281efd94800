/*
 * Checks the mine tab. The server's record for this run's account is given a nickname and a Base64
 * PNG head icon before MainActivity starts, and the test waits for both to show; the 12-pixel
 * width proves that the server picture was decoded. It then taps each entry row and checks the
 * started class. Finally it builds the QR card with a 20-pixel code and checks that the card shows
 * the same nickname and the given picture.
 */
package com.solvanor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.AboutWeActivity;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.HealthCheckOrderActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.QRCodeActivity;
import com.solvanor.android.ui.UserinfoActivity;
import com.solvanor.android.ui.activation.ActivityMyFamily;
import com.solvanor.android.ui.authentication.AuthenticationHistoryActivity;
import com.solvanor.android.ui.message.ActivityNewMessage;
import com.solvanor.android.ui.setting.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;

public class MineTabTest extends LoggedInTest {

	@Test
	public void mineTabShowsTheServersNicknameAndOpensItsEntries() {
		// user is the map the server store returned for this account, and the test relies on edits
		// to it changing what the server reports.
		user.put("nickname", "老王");
		user.put("headIcon", png(12));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_business_card).performClick();
		// Lets the tab switch run before the mine tab's views are looked up.
		settle(300);
		TextView nick = (TextView) main.findViewById(R.id.tv_nickName);
		// await returns whether the condition held in time, so wrapping it in assertTrue turns a
		// timeout into a failure.
		assertTrue(await(() -> "老王".contentEquals(nick.getText()), 5000));
		ImageView head = (ImageView) main.findViewById(R.id.iv_header);
		assertTrue(await(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 12, 5000));

		main.findViewById(R.id.rl_message).performClick();
		assertEquals(ActivityNewMessage.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_edit_user_info).performClick();
		assertEquals(UserinfoActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_myFamily).performClick();
		assertEquals(ActivityMyFamily.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_authenticationHistory).performClick();
		assertEquals(AuthenticationHistoryActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_myOrders).performClick();
		assertEquals(HealthCheckOrderActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_contact).performClick();
		assertEquals(ConstantImActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), nextActivity(main));
		// nextActivity only records the intent, so settings is built on its own to reach its about
		// entry.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.about_we).performClick();
		assertEquals(AboutWeActivity.class.getName(), nextActivity(settings));
		Robolectric.buildActivity(AboutWeActivity.class).setup();

		// the QR card shows the nickname and the code it is given
		QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra("two_dimension", png(20))).setup().get();
		// The intent carries only the code, so the name shown here comes from state set up earlier
		// in this test.
		assertEquals("老王", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(20, ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap().getWidth());
	}

	/** A square PNG of the given side, in Base64 as the server sends pictures. */
	private static String png(int side) {
		// The quality argument has no effect for lossless PNG; NO_WRAP keeps the Base64 text on
		// one line with no line breaks.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
