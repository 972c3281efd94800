/*
 * Resets a password through ForgetPasswordVerifyActivity with the SMS code, and checks the result
 * on the screen and on the server. The login screen must open with the mobile and a success toast,
 * and afterwards the server accepts only the new password.
 */
package com.solvanor.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarazo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForgetPasswordTest extends AccountTestBase {

	@Test
	public void theNewPasswordWorksAndTheOldOneNoLonger() throws Exception {
		String mob = newMobile();
		server.store.addUser(mob, "old12345");
		ForgetPasswordVerifyActivity forget = open(ForgetPasswordVerifyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordVerifyActivity.class).putExtra("mobile", mob));
		// Tapping the code button makes the server send a code, which smsTo waits for.
		tap(forget, R.id.sms_btn_code);
		String code = smsTo(mob);
		type(forget, R.id.sms_ed_code, code);
		type(forget, R.id.sms_ed_password, "new12345");
		tap(forget, R.id.next);
		Intent login = started(forget, LoginActivity.class);
		assertEquals(mob, login.getStringExtra("mobile"));
		assertEquals("密码修改成功", toastText());
		// canLogIn asks the server directly, so the checks do not depend on what the app
		// remembered.
		assertTrue(canLogIn(mob, "new12345"));
		assertFalse(canLogIn(mob, "old12345"));
	}
}
