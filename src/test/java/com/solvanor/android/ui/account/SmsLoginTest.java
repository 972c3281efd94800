/*
 * Logs in through MessageLoginActivity with an SMS code and a new password. It checks that the
 * screen finishes, that User holds the server's token, and that the server accepts the new
 * password.
 */
package com.solvanor.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarazo.R;
import com.quararex.tools.utils.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SmsLoginTest extends AccountTestBase {

	@Test
	public void theCodeSentToThePhoneLogsTheUserInWithANewPassword() throws Exception {
		String mob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "old12345");
		MessageLoginActivity sms = open(MessageLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MessageLoginActivity.class).putExtra("mobile", mob));
		// The tap makes the server send the code that smsTo then waits for.
		tap(sms, R.id.sms_btn_code);
		String code = smsTo(mob);
		type(sms, R.id.sms_ed_code, code);
		type(sms, R.id.et_password, "new12345");
		tap(sms, R.id.next);
		// Finishing the screen is the sign the login went through; the wait is up to 6 s.
		assertTrue(await(sms::isFinishing, 6000));
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());
		assertTrue(canLogIn(mob, "new12345"));
	}
}
