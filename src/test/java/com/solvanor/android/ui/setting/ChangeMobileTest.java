/*
 * Drives a change of mobile from start to end against the server's user store. It logs in, enters
 * the current and new numbers, and types the code sent by SMS to the new number. It then checks
 * that the session, the store and a fresh login all follow the new number.
 */
package com.solvanor.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarazo.R;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.account.AccountTestBase;

import org.junit.Test;

import java.util.Map;

public class ChangeMobileTest extends AccountTestBase {

	@Test
	public void theNewMobileIsVerifiedByItsCodeAndReplacesTheOld() throws Exception {
		String mob = newMobile(), newMob = newMobile();
		Map<String, Object> u = server.store.addUser(mob, "abc12345");
		logIn(mob, "abc12345");
		ModifyMobileActivity modify = open(ModifyMobileActivity.class);
		// The hint shows only the number's tail. substring(7) drops the first seven characters, so
		// an 11-character number leaves its last four.
		assertEquals("请输入尾号为" + mob.substring(7) + "的当前手机号", text(modify, com.quararex.health.R.id.tv_info));
		type(modify, R.id.et_phone_number, mob);
		type(modify, R.id.et_new_phone_number, newMob);
		tap(modify, R.id.next);
		ModifyMobileVerifyActivity verify = open(ModifyMobileVerifyActivity.class, started(modify, ModifyMobileVerifyActivity.class));
		type(verify, R.id.et_verify_code, smsTo(newMob));
		tap(verify, R.id.next);
		assertTrue(await(verify::isFinishing, 5000));
		assertEquals("手机号修改成功", toastText());
		assertEquals(newMob, User.getInstance().getUserMobile());
		// The same user map moves to the new key, and the old key is gone.
		assertEquals(u, server.store.users.get(newMob));
		assertFalse(server.store.users.containsKey(mob));
		assertTrue(canLogIn(newMob, "abc12345"));
	}
}
