package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.entity.FeeSettings;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenPayActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenSpecialAreaIdentityActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenSpecialAreaMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpecialAreaTest extends AuthTest {

	@Test
	public void withAFeeThePersonIsAddedAndTheOrderStaysUnpaid() {
		fee(30);
		ActivityController<AuthenSpecialAreaMainActivity> main = Robolectric.buildActivity(AuthenSpecialAreaMainActivity.class).setup();
		main.get().findViewById(R.id.img_add_authen).performClick();
		Dialog feeDialog = ShadowDialog.getLatestDialog();
		assertTrue(feeDialog.isShowing());
		assertEquals("为他人认证需支付30.0元服务费，确认添加吗？", ((TextView) feeDialog.findViewById(R.id.tv_remind_money)).getText().toString());
		feeDialog.findViewById(R.id.btn_confirm_add).performClick();
		Intent toIdentity = next(main.get());
		main.pause().stop().destroy();

		ActivityController<AuthenSpecialAreaIdentityActivity> identity = addPerson(toIdentity);
		Intent toPay = awaitNext(identity.get(), 8000);
		assertEquals(AuthenPayActivity.class.getName(), name(toPay));
		identity.pause().stop().destroy();

		ActivityController<AuthenPayActivity> pay = Robolectric.buildActivity(AuthenPayActivity.class, toPay).setup();
		assertEquals("￥30.0", ((TextView) pay.get().findViewById(R.id.tv_money)).getText().toString());
		pay.get().findViewById(R.id.btn_confirm).findViewById(R.id.rl_parent).performClick();
		assertTrue(await(() -> String.valueOf(toastText()).contains("用户取消"), 8000));
		assertNull(next(pay.get()));
		assertEquals(1, auth.orders.size());
		assertEquals("30.00", auth.orders.get(0).get("total_fee"));
		assertFalse((Boolean) auth.orders.get(0).get("paid"));
	}

	@Test
	public void withoutAFeeTheAddedPersonGoesOnToAuthentication() {
		fee(0);
		ActivityController<AuthenSpecialAreaMainActivity> main = Robolectric.buildActivity(AuthenSpecialAreaMainActivity.class).setup();
		main.get().findViewById(R.id.img_add_authen).performClick();
		Intent toIdentity = next(main.get());
		assertEquals(AuthenSpecialAreaIdentityActivity.class.getName(), name(toIdentity));
		main.pause().stop().destroy();

		ActivityController<AuthenSpecialAreaIdentityActivity> identity = addPerson(toIdentity);
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(awaitNext(identity.get(), 8000)));
		assertEquals("张桂兰", User.getInstance().getCurrentSocUser().getUserName());
	}

	/** The account's paid area, as the server holds it and the app keeps it (User.getSpecialAreas). */
	private void fee(double money) {
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("areaId", "510100");
		f.put("areaName", "成都市");
		f.put("authUser", 3.0);
		f.put("feeMoney", money);
		f.put("bindingCount", 1.0);
		auth.feeSettings.put(llh, f);
		User.getInstance().setSpecialAreas(GSON.fromJson(GSON.toJson(f), FeeSettings.class));
	}

	/** Fills in the person to authenticate and confirms. */
	private ActivityController<AuthenSpecialAreaIdentityActivity> addPerson(Intent toIdentity) {
		ActivityController<AuthenSpecialAreaIdentityActivity> identity = Robolectric.buildActivity(AuthenSpecialAreaIdentityActivity.class, toIdentity).setup();
		AuthenSpecialAreaIdentityActivity a = identity.get();
		assertEquals("成都市", ((TextView) a.findViewById(R.id.tv_au_address)).getText().toString());
		((EditText) a.findViewById(R.id.et_name)).setText("张桂兰");
		((EditText) a.findViewById(R.id.et_number)).setText("11010519491231002X");
		((TextView) a.findViewById(R.id.tv_au_connection)).setText("母亲");
		a.findViewById(R.id.btn_done).findViewById(R.id.rl_parent).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.btn_ok).performClick();
		return identity;
	}
}
