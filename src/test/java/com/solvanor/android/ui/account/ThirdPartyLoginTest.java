/*
 * Signs in with QQ and with WeChat from the login screen, as the services' answers come back to
 * it. qqLogin and the WeChat test hand the answer intent back through newIntent, wait for the
 * screen to finish, and look up the server account by the token. judge asks JudgeThirdBangUtils
 * whether the third-party account has a bound phone. Its callback writes into the judged slot.
 */
package com.solvanor.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarazo.R;
import com.drarazo.wxapi.WXEntryActivity;
import com.quararex.tools.utils.User;
import com.solvanor.android.publicMethods.JudgeThirdBangUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class ThirdPartyLoginTest extends AccountTestBase {
	/**
	 * The one-element array lets the anonymous callback write its answer. null means no answer
	 * yet, "" means unbound, and any other value is the bound phone.
	 */
	private final String[] judged = new String[1];

	/** Signs in with QQ from the login screen; the QQ answer comes back to it as a new intent. */
	private Map<String, Object> qqLogin() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		new ThirdLoginBase(c.get(), true).loginQQ();
		// loginQQ answers by starting LoginActivity again; that intent is fed back to the first
		// screen.
		Intent back = started(c.get(), LoginActivity.class);
		c.newIntent(back);
		assertTrue(await(c.get()::isFinishing, 6000));
		// The server account is found by the token User now holds.
		return server.store.userByToken(User.getInstance().getCurrentToken());
	}

	private String judge() {
		// The slot is reset so the wait below sees only this call's answer.
		judged[0] = null;
		new JudgeThirdBangUtils(new JudgeThirdBangUtils.BangThirdPhoneCall() {
			@Override
			public void bangThirdPhone(String way, String phone, int clickWhere) {
				judged[0] = phone;
			}

			@Override
			public void unbangThirdPhone(int clickWhere) {
				judged[0] = "";
			}
		}).judgeThirdBang(open(LoginActivity.class), JudgeThirdBangUtils.CLICK_AUTH);
		assertTrue(await(() -> judged[0] != null, 5000));
		return judged[0];
	}

	@Test
	public void aNewQqOpenIdBindsAPhoneAndThenLogsStraightIn() throws Exception {
		Map<String, Object> account = qqLogin();
		assertNotNull(account);
		// A first QQ login creates an account with no mobile.
		assertFalse(account.containsKey("mob"));
		assertEquals("", judge());

		String mob = newMobile();
		BingPhoneActivity bind = open(BingPhoneActivity.class);
		type(bind, R.id.ed_phone, mob);
		tap(bind, R.id.tv_next);
		// CheckPhoneActivity is built from the intent BingPhoneActivity started after its next
		// button.
		CheckPhoneActivity check = open(CheckPhoneActivity.class, started(bind, CheckPhoneActivity.class));
		type(check, R.id.et_verify_code, smsTo(mob));
		type(check, R.id.et_password, "qq123456");
		tap(check, R.id.btn_next);
		// bingMobFinished is a static flag the check screen sets when the binding is done.
		assertTrue(await(() -> CheckPhoneActivity.bingMobFinished, 5000));
		// The same account map now carries the mobile, so the server changed the existing account.
		assertEquals(mob, account.get("mob"));
		assertEquals(mob, judge());

		Map<String, Object> again = qqLogin();
		// Logging in with QQ again reaches the same account, now with its mobile.
		assertEquals(account.get("llh"), again.get("llh"));
		assertEquals(mob, User.getInstance().getUserMobile());
		assertTrue(canLogIn(mob, "qq123456"));
	}

	@Test
	public void weChatSignInLogsInWithTheOpenIdWeChatGives() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		new ThirdLoginBase(c.get(), false).loginWechat(WXAPIFactory.createWXAPI(c.get(), WXEntryActivity.APP_ID));
		// The WeChat entry screen is built from the intent the login call started, and it answers
		// by starting LoginActivity with the openid.
		WXEntryActivity wx = open(WXEntryActivity.class, started(c.get(), WXEntryActivity.class));
		Intent back = started(wx, LoginActivity.class);
		String openId = back.getStringExtra("openid");
		assertNotNull(openId);
		assertTrue(User.getInstance().getThirdNameWechat().startsWith("微信用户"));
		c.newIntent(back);
		assertTrue(await(c.get()::isFinishing, 6000));
		Map<String, Object> account = server.store.userByToken(User.getInstance().getCurrentToken());
		// The account the login produced holds the openid WeChat gave.
		assertEquals(openId, account.get("openId"));
	}
}
