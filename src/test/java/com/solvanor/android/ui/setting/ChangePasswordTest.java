/*
 * Covers two routes to the new-password screen: the number screen, which sends a code to the
 * logged-in user's own phone, and the verify screen, which names that phone in its hint. In the
 * first test a wrong old password gets a refusal toast. The right one then ends the session and
 * sends the user back to login. After that only the new password logs in.
 */
package com.solvanor.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarazo.R;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.account.AccountTestBase;
import com.solvanor.android.ui.account.LoginActivity;

import org.junit.Test;

public class ChangePasswordTest extends AccountTestBase {

	@Test
	public void theOwnPhonesCodeLeadsToTheNewPassword() throws Exception {
		String mob = newMobile();
		server.store.addUser(mob, "old12345");
		logIn(mob, "old12345");
		ModifyPasswordNumberActivity number = open(ModifyPasswordNumberActivity.class);
		type(number, R.id.et_phone_number, mob);
		tap(number, R.id.tv_update_code);
		// smsTo reads the code the server sent to this number, so the right code is typed without
		// a real SMS.
		type(number, R.id.et_verify_code, smsTo(mob));
		tap(number, R.id.btn_next);
		ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, started(number, ModifyPasswordActivity.class));
		assertEquals(mob, text(modify, R.id.tv_phone));

		type(modify, R.id.et_old_pwd, "bad12345");
		type(modify, R.id.et_new_pwd, "new12345");
		tap(modify, R.id.btn_complete);
		// The refusal arrives after a reply, so the toast is polled for up to 5000 ms rather than
		// read at once.
		assertTrue(await(() -> "原密码错误".equals(toastText()), 5000));
		type(modify, R.id.et_old_pwd, "old12345");
		type(modify, R.id.et_new_pwd, "new12345");
		tap(modify, R.id.btn_complete);
		// A successful change logs the user out. Login is started with fromWhere set to SETTING,
		// the in-app token is cleared and the old password stops working.
		assertEquals("SETTING", started(modify, LoginActivity.class).getStringExtra("fromWhere"));
		assertEquals("密码修改成功，请重新登录", toastText());
		assertNull(User.getInstance().getCurrentToken());
		assertTrue(canLogIn(mob, "new12345"));
		assertFalse(canLogIn(mob, "old12345"));
	}

	@Test
	public void theVerifyScreenHasACodeSentToTheOwnPhoneAndLeadsOn() throws Exception {
		String mob = newMobile();
		server.store.addUser(mob, "old12345");
		logIn(mob, "old12345");
		ModifyPasswordVerifyActivity verify = open(ModifyPasswordVerifyActivity.class);
		assertEquals("请输入发送至" + mob + "的验证码", text(verify, R.id.tv_welcome_info));
		type(verify, R.id.et_verify_code, "12");
		// Two digits are too few, so the next button's rl_parent stays disabled. Four digits are
		// then enough to go on.
		assertFalse(verify.findViewById(com.quararex.tools.R.id.rl_parent).isEnabled());
		type(verify, R.id.et_verify_code, "1234");
		tap(verify, R.id.next);
		ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, started(verify, ModifyPasswordActivity.class));
		assertEquals(mob, text(modify, R.id.tv_phone));
		// The test checks only that a code went to the user's own phone, not which code it was.
		assertNotNull(accounts().codeSentTo(mob));
	}
}
