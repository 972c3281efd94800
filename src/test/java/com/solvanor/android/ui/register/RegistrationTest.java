/*
 * Registers accounts through three screens against the test server. The standard screen is used
 * first, then the community-manager screen with a nickname, then the password screen that receives
 * phone, nickname and code as extras. Each new mobile gets an SMS code that is read back from the
 * server. Success is judged by the stored user's password and nickname, the token and llh held by
 * the User singleton, and the start of MainActivity. A further test checks that a password
 * breaking the length or character rule never reaches the register call.
 */
package com.solvanor.android.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.drarazo.R;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.AccountTestBase;
import com.solvanor.android.view.LLWProtocolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

public class RegistrationTest extends AccountTestBase {

	@Test
	public void registersWithTheIssuedCodeAndRefusesAWrongOrEmptyOne() {
		String mob = newMobile();
		// Records the counter first, so the later check sees exactly one new registration.
		int counted = accounts().registeredCount;
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_mobile, mob);
		tap(reg, R.id.tv_get_code);
		String code = smsTo(mob);
		settle(300);
		// Once a code has been sent, the button changes to its resend label.
		assertTrue(text(reg, R.id.tv_get_code).startsWith("重新发送"));

		type(reg, R.id.et_password, "abc12345");
		// Typing and then clearing the field leaves it empty, which triggers the empty-code toast.
		type(reg, R.id.et_code, "x");
		type(reg, R.id.et_code, "");
		tap(reg, R.id.confirm);
		assertEquals("验证码不能为空", toastText());
		// Always differs from the issued code: 1111 when the issued code is 0000, and 0000
		// otherwise.
		type(reg, R.id.et_code, code.equals("0000") ? "1111" : "0000");
		tap(reg, R.id.confirm);
		// The wrong code is refused by the server, so the toast is awaited, and no user may exist
		// for the number.
		assertTrue(await(() -> "验证码错误".equals(toastText()), 5000));
		assertNull(server.store.users.get(mob));

		type(reg, R.id.et_code, code);
		tap(reg, R.id.confirm);
		started(reg, MainActivity.class);
		Map<String, Object> u = server.store.users.get(mob);
		assertEquals("abc12345", u.get("password"));
		assertEquals(u.get("token"), User.getInstance().getCurrentToken());
		assertEquals(u.get("llh"), User.getInstance().getCurrentllh());
		// The registered count is awaited rather than read once, and must rise by exactly one.
		assertTrue(await(() -> accounts().registeredCount == counted + 1, 3000));
	}

	@Test
	public void theCommunityManagerScreenRegistersAndLogsIn() {
		String mob = newMobile();
		RegisterComminityManagerActivity reg = open(RegisterComminityManagerActivity.class);
		type(reg, R.id.et_mobile, mob);
		type(reg, R.id.et_nickname, "老王");
		tap(reg, R.id.tv_get_code);
		type(reg, R.id.et_password, "abc12345");
		type(reg, R.id.et_code, smsTo(mob));
		tap(reg, R.id.confirm);
		started(reg, MainActivity.class);
		assertEquals("abc12345", server.store.users.get(mob).get("password"));
		assertEquals("老王", server.store.users.get(mob).get("nickname"));
	}

	@Test
	public void thePasswordScreenRegistersWithTheCodeItIsGivenAndLogsIn() throws Exception {
		String mob = newMobile();
		// The code is requested through the gateway because this screen is handed the code as an
		// extra.
		gateway("user.register.code.get", "mob", mob);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterPwdActivity.class)
				.putExtra("phone", mob).putExtra("nickName", "老周").putExtra("code", smsTo(mob));
		RegisterPwdActivity pwd = open(RegisterPwdActivity.class, i);
		type(pwd, R.id.et_password, "abc12345");
		tap(pwd, R.id.tv_finish);
		started(pwd, MainActivity.class);
		assertEquals("abc12345", server.store.users.get(mob).get("password"));
		assertEquals("老周", server.store.users.get(mob).get("nickname"));
	}

	@Test
	public void anInvalidPasswordIsRefusedBeforeAnyRequest() {
		// Saves the length of the call log, so only calls made after this point are inspected.
		int calls = server.calls.size();
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_mobile, newMobile());
		type(reg, R.id.et_code, "1234");
		// "abc" has 3 characters, below the minimum of 6.
		type(reg, R.id.et_password, "abc");
		tap(reg, R.id.confirm);
		assertEquals("请输入6-16位密码", toastText());
		// At 8 characters the length passes, but the underscore is neither a letter nor a digit.
		type(reg, R.id.et_password, "abc_1234");
		tap(reg, R.id.confirm);
		assertEquals("密码须由6-16位字母和数字组成", toastText());
		// Neither refused attempt sent a register call.
		assertFalse(server.calls.subList(calls, server.calls.size()).contains("user.register"));
	}

	@Test
	public void theAgreementPageOpens() {
		RegisterActivity reg = open(RegisterActivity.class);
		tap(reg, R.id.agreement_tt);
		Intent i = started(reg, LLWProtocolActivity.class);
		LLWProtocolActivity page = open(LLWProtocolActivity.class, i);
		assertEquals("示例网协议", ((android.widget.TextView) page.findViewById(com.quararex.tools.R.id.t_tv_custom_title)).getText());
		WebView web = page.findViewById(R.id.wv_protocol);
		// The agreement HTML is loaded from the test server's base address.
		assertEquals(server.base() + "/agreement/appZhuCeXieYi.html", Shadows.shadowOf(web).getLastLoadedUrl());
	}
}
