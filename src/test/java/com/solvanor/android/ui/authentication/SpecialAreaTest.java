/*
 * Exercises the paid area where the account authenticates other people. fee(money, quota) writes
 * the same settings to the server's feeSettings and to User's special areas, and the tests branch
 * on them. With a fee, the add button asks for confirmation and the added person goes to payment,
 * which is cancelled and leaves one unpaid order. With no fee, the person goes straight to
 * capture, and with the quota reached the limit dialog replaces the add. addPerson fills and
 * confirms the identity form these tests share; the network-down pages and the person and relation
 * choosers are checked as well.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.ActivationApi;
import com.quararex.tools.entity.FeeSettings;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.activation.AreaNetErrorActivity;
import com.solvanor.android.ui.activation.AreaNetErrorWithDateActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.authentication.specialarea.FamilyChooseActivity;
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
		// A quota of 3 leaves room beside the single existing binding, since fee() always sets
		// bindingCount 1, so the fee dialog shows instead of the limit one.
		fee(30, 3);
		ActivityController<AuthenSpecialAreaMainActivity> main = Robolectric.buildActivity(AuthenSpecialAreaMainActivity.class).setup();
		main.get().findViewById(R.id.img_add_authen).performClick();
		Dialog feeDialog = ShadowDialog.getLatestDialog();
		assertTrue(feeDialog.isShowing());
		// The amount appears as 30.0 because feeMoney is a double.
		assertEquals("为他人认证需支付30.0元服务费，确认添加吗？", ((TextView) feeDialog.findViewById(R.id.tv_remind_money)).getText().toString());
		feeDialog.findViewById(R.id.btn_confirm_add).performClick();
		Intent toIdentity = next(main.get());
		main.pause().stop().destroy();

		ActivityController<AuthenSpecialAreaIdentityActivity> identity = addPerson(toIdentity);
		Intent toPay = awaitNext(identity.get(), 8000);
		assertEquals(AuthenPayActivity.class.getName(), name(toPay));
		identity.pause().stop().destroy();

		ActivityController<AuthenPayActivity> pay = Robolectric.buildActivity(AuthenPayActivity.class, toPay).setup();
		// The pay screen shows the same amount after a ￥ sign.
		assertEquals("￥30.0", ((TextView) pay.get().findViewById(R.id.tv_money)).getText().toString());
		pay.get().findViewById(R.id.btn_confirm).findViewById(R.id.rl_parent).performClick();
		// Payment reports that the user cancelled, so nothing is started and the order stays on
		// the server.
		assertTrue(await(() -> String.valueOf(toastText()).contains("用户取消"), 8000));
		assertNull(next(pay.get()));
		assertEquals(1, auth.orders.size());
		// The server's total_fee is the string 30.00 with two decimals, unlike the 30.0 shown on
		// screen.
		assertEquals("30.00", auth.orders.get(0).get("total_fee"));
		assertFalse((Boolean) auth.orders.get(0).get("paid"));
	}

	@Test
	public void fromTheHubTheAreaListsTheBoundPeopleAndKeepsTheQuota() {
		person("李国强", "510104194805052342");
		refreshPeople();
		// A successful record for the first person makes the hub's authenticate button open that
		// person's result page.
		auth.addRecord(server.store.boundPeople.get(llh).get(0), "IDF-OK", true, new byte[] {1});
		fee(30, 1);
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		AuthenticationHistoryDesActivity result = Robolectric.buildActivity(AuthenticationHistoryDesActivity.class, awaitNext(hub, 5000)).setup().get();
		// ll_ispay on the result page opens the area's main screen.
		result.findViewById(R.id.ll_ispay).performClick();
		AuthenSpecialAreaMainActivity main = Robolectric.buildActivity(AuthenSpecialAreaMainActivity.class, next(result)).setup().get();
		ListView people = (ListView) main.findViewById(R.id.lv_special_area);
		assertTrue(await(() -> {
			shadowOf(people).populateItems();
			return texts(people).contains("王秀英") && texts(people).contains("李国强");
		}, 5000));

		// two bound with a quota of 1: the limit dialog asks to register another number instead
		main.findViewById(R.id.img_add_authen).performClick();
		// The limit message is found by reading every text under the dialog's decor view; it is
		// not looked up by id.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最多可绑定1个人哦，若想继续给其他人认证，请注册新的手机号"));
		// The limit dialog starts no activity.
		assertNull(next(main));
		// a quota of 3 leaves room: the fee is asked for first
		fee(30, 3);
		// The same screen is clicked again after fee() raises the quota, and now shows the fee
		// dialog.
		main.findViewById(R.id.img_add_authen).performClick();
		assertEquals("为他人认证需支付30.0元服务费，确认添加吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind_money)).getText().toString());
	}

	@Test
	public void withoutAFeeTheAddedPersonGoesOnToAuthentication() {
		// A fee of 0 skips the fee dialog: the click starts the identity screen directly.
		fee(0, 3);
		ActivityController<AuthenSpecialAreaMainActivity> main = Robolectric.buildActivity(AuthenSpecialAreaMainActivity.class).setup();
		main.get().findViewById(R.id.img_add_authen).performClick();
		Intent toIdentity = next(main.get());
		assertEquals(AuthenSpecialAreaIdentityActivity.class.getName(), name(toIdentity));
		main.pause().stop().destroy();

		ActivityController<AuthenSpecialAreaIdentityActivity> identity = addPerson(toIdentity);
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(awaitNext(identity.get(), 8000)));
		// The name typed in addPerson becomes the current social user.
		assertEquals("张桂兰", User.getInstance().getCurrentSocUser().getUserName());
	}

	@Test
	public void whenTheAreasNetworkIsDownTheErrorPageSaysUntilWhenItIsKnown() {
		fee(0, 3);
		// networkDown is keyed by the same area id that fee() stores; a non-empty text there leads
		// to the dated error page, whose description quotes it.
		ActivationApi.of(server.store).networkDown.put("510100", "2026年12月20日");
		Intent down = awaitNext(addPerson(new Intent(ctx, AuthenSpecialAreaIdentityActivity.class)).get(), 8000);
		assertEquals(AreaNetErrorWithDateActivity.class.getName(), name(down));
		AreaNetErrorWithDateActivity page = Robolectric.buildActivity(AreaNetErrorWithDateActivity.class, down).setup().get();
		assertEquals("当地社保网络出现故障，预计于2026年12月20日恢复服务，给您带来的不便敬请谅解！", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());

		// The person bound by the first attempt is removed before the second attempt with the same
		// details.
		server.store.boundPeople.get(llh).removeIf(p -> "张桂兰".equals(p.get("userName")));
		// An empty text for the area leads to the error page without a date.
		ActivationApi.of(server.store).networkDown.put("510100", "");
		assertEquals(AreaNetErrorActivity.class.getName(), name(awaitNext(addPerson(new Intent(ctx, AuthenSpecialAreaIdentityActivity.class)).get(), 8000)));
		// Cleared so later lookups against this store find the area's network up.
		ActivationApi.of(server.store).networkDown.clear();
	}

	@Test
	public void theChooseScreensPickThePersonAndTheRelation() {
		AuthenChoosePersonActivity choose = Robolectric.buildActivity(AuthenChoosePersonActivity.class).setup().get();
		ListView people = (ListView) choose.findViewById(R.id.myfamily_listview);
		// One bound person is listed at the start.
		assertTrue(await(() -> people.getAdapter().getCount() == 1, 5000));
		people.performItemClick(null, 0, 0);
		// The dialog's 确定 button is found by its text; choosing stores 自己 as the person's relation
		// on the server.
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		assertEquals(AuthenticationInfoActivity.class.getName(), name(awaitNext(choose, 5000)));
		assertEquals("自己", server.store.boundPeople.get(llh).get(0).get("relation"));

		// With the relation now set, picking the row again starts the info screen with no dialog
		// click.
		people.performItemClick(null, 0, 0);
		assertEquals(AuthenticationInfoActivity.class.getName(), name(next(choose)));

		FamilyChooseActivity family = Robolectric.buildActivity(FamilyChooseActivity.class).setup().get();
		GridView grid = (GridView) family.findViewById(R.id.gv_family_choose);
		// Grid position 1 is the relation returned below.
		grid.performItemClick(null, 1, 0);
		family.findViewById(R.id.tv_confirm).performClick();
		// Confirming finishes with result code 50 and the chosen relation in the familyConnection
		// extra.
		assertEquals(50, shadowOf(family).getResultCode());
		assertEquals("母亲", shadowOf(family).getResultIntent().getStringExtra("familyConnection"));
	}

	/** The account's paid area, as the server holds it and the app keeps it (User.getSpecialAreas). */
	private void fee(double money, double quota) {
		// quota goes to authUser, money to feeMoney, and bindingCount is always 1.0; the User copy
		// is parsed from this map's JSON, so server and app hold the same values.
		Map<String, Object> f = new LinkedHashMap<>();
		f.put("areaId", "510100");
		f.put("areaName", "成都市");
		f.put("authUser", quota);
		f.put("feeMoney", money);
		f.put("bindingCount", 1.0);
		auth.feeSettings.put(llh, f);
		User.getInstance().setSpecialAreas(GSON.fromJson(GSON.toJson(f), FeeSettings.class));
	}

	/** Fills in the person to authenticate and confirms. */
	private ActivityController<AuthenSpecialAreaIdentityActivity> addPerson(Intent toIdentity) {
		ActivityController<AuthenSpecialAreaIdentityActivity> identity = Robolectric.buildActivity(AuthenSpecialAreaIdentityActivity.class, toIdentity).setup();
		AuthenSpecialAreaIdentityActivity a = identity.get();
		// The address line must already show the area before anything is typed.
		assertEquals("成都市", ((TextView) a.findViewById(R.id.tv_au_address)).getText().toString());
		((EditText) a.findViewById(R.id.et_name)).setText("张桂兰");
		((EditText) a.findViewById(R.id.et_number)).setText("11010519491231002X");
		((TextView) a.findViewById(R.id.tv_au_connection)).setText("母亲");
		// Done opens a confirm dialog, whose OK is clicked here; the caller then waits for
		// whichever screen comes next.
		a.findViewById(R.id.btn_done).findViewById(R.id.rl_parent).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.btn_ok).performClick();
		// The controller is returned still live, so the caller reads its next intent and tears it
		// down.
		return identity;
	}
}
