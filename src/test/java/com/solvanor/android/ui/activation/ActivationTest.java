/*
 * Tests real-name activation, the family screens, the area pickers and the face capture for
 * activation. The server data and fields such as ctx, llh and auth come from AuthTest. id builds
 * valid 18-digit ID numbers, and pickCity drives the location picker and hands its result back.
 * clickInDialog and find locate a text in the newest dialog. activate fills in
 * ActivationIdentityActivity and returns what it started, polling through started, because the
 * answer comes over HTTP.
 */
package com.solvanor.android.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.ActivationApi;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.entity.LocCity;
import com.solvanor.android.entity.LocProvince;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.authentication.AuthTest;
import com.solvanor.android.ui.authentication.AuthenticationHistoryDesActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.ui.mine.FamilyInfoActivity;
import com.solvanor.android.ui.remotemodel.ModelCreateStartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** Real-name activation, the family screens and the face capture for activation. */
public class ActivationTest extends AuthTest {

	/** An 18-digit ID number: the 17 given digits and their check character. */
	static String id(String first17) {
		// Each of the 17 digits is multiplied by its weight, and the sum modulo 11 picks the check
		// character. For example, a sum of 162 leaves 8 and picks '4', and a remainder of 2 picks
		// 'X'.
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		// first17 must hold 17 digits; a shorter string throws, and other characters give a wrong
		// sum.
		for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
		return first17 + "10X98765432".charAt(sum % 11);
	}

	/** Picks a city in the location screen the given activity opened, and hands the choice back to it. */
	static void pickCity(Activity from, Intent pick, String province, String city) {
		ActivationChooseLocationActivity c = Robolectric.buildActivity(ActivationChooseLocationActivity.class, pick).setup().get();
		ListView provinces = c.findViewById(R.id.lv_province);
		for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
			// Every province with a matching name is clicked; the city list below is read right
			// after, so the click must fill it at once.
			if (((LocProvince) provinces.getAdapter().getItem(i)).getProvName().equals(province)) provinces.performItemClick(null, i, i);
		}
		ListView cities = c.findViewById(R.id.lv_city);
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if (((LocCity) cities.getAdapter().getItem(i)).getCityName().equals(city)) cities.performItemClick(null, i, i);
		}
		// Choosing a city ends the picker.
		assertTrue(c.isFinishing());
		// The picker's result code and intent are delivered to the opener as if the picker had
		// returned.
		shadowOf(from).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** Clicks the shown view with the given text in the newest dialog. */
	static void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = find(d.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
	}

	static View find(View v, String text) {
		// Unlike a visible-only search, this one matches hidden views too, taking the first match
		// depth first.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Fills in and sends the real-name activation; returns what the app opened next (null: nothing). */
	Intent activate(String name, String card, String province, String city) {
		return activate(new Intent(ctx, ActivationIdentityActivity.class), name, card, province, city);
	}

	/**
	 * The start intent lets callers add extras such as isFirst.
	 */
	Intent activate(Intent start, String name, String card, String province, String city) {
		ActivationIdentityActivity a = Robolectric.buildActivity(ActivationIdentityActivity.class, start).setup().get();
		// The picker intent is taken straight after setup, with no tap, so the screen must have
		// opened the picker itself.
		pickCity(a, next(a), province, city);
		assertEquals(province + city, ((TextView) a.findViewById(R.id.tv_au_address)).getText().toString());
		((EditText) a.findViewById(R.id.et_name)).setText(name);
		((EditText) a.findViewById(R.id.et_number)).setText(card);
		// The relation dialog is confirmed as it opens, and the relation text must then read "自己".
		a.findViewById(R.id.ll_au_connection).performClick();
		clickInDialog("确定");
		assertEquals("自己", ((TextView) a.findViewById(R.id.tv_au_connection)).getText().toString());
		// The done button is a CustomLoadButton; its click handler sits on the inner rl_parent.
		a.findViewById(R.id.btn_done).findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// The wait is up to 5 s; null means the screen started nothing, as for a refused number.
		return started(a, 5000);
	}

	/** What the activity started, waiting for the HTTP answer; runs only the due main-looper tasks meanwhile. */
	static Intent started(Activity a, long millis) {
		long end = System.currentTimeMillis() + millis;
		Intent i;
		// The HTTP answer comes on another thread. Each round runs only the main-looper tasks
		// already due and sleeps 30 ms, until something is started or the time is up.
		while ((i = next(a)) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt ends the wait with null.
				return null;
			}
		}
		return i;
	}

	@Test
	public void activationOpensTheScreenTheServersAnswerPicks() {
		ActivationApi act = ActivationApi.of(server.store);
		// unknown is never insured, so the server does not know that person.
		String withModel = id("51010419600202123"), noModel = id("51010419610303124"), unknown = id("51010419620404125");
		// The two insured people differ only in the fourth argument: null leads to the person
		// chooser, "1" to the no-model page.
		act.insure(withModel, "李建国", "510100", null, "1", "城乡居民养老保险");
		act.insure(noModel, "张桂兰", "510100", "1", "1", "城乡居民养老保险");

		assertEquals(AuthenChoosePersonActivity.class.getName(), name(activate("李建国", withModel, "四川省", "成都市")));
		// Index 1 is used because the list already holds one bound person before this test.
		Map<String, Object> bound = server.store.boundPeople.get(llh).get(1);
		assertEquals("李建国", bound.get("userName"));
		assertEquals("自己", bound.get("relation"));
		// the first activation, from the home tab, goes straight on to the capture
		String first = id("51010419630505126");
		act.insure(first, "王丽", "510100", null, "1", "城乡居民养老保险");
		// With isFirst set to 1, the same activation goes to the capture screen instead.
		Intent toCapture = activate(new Intent(ctx, ActivationIdentityActivity.class).putExtra("isFirst", 1), "王丽", first, "四川省", "成都市");
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(toCapture));

		Intent i = activate("张桂兰", noModel, "四川省", "成都市");
		assertEquals(ActivationNoModelActivity.class.getName(), name(i));
		// The no-model page receives code 1001 and needMode "1"; the unknown person below gets
		// code 1002 instead.
		assertEquals(1001, i.getIntExtra("code", 0));
		assertEquals("1", i.getStringExtra("needMode"));
		// the no-model page offers the phone modelling, which leads to the remote model's first step
		ActivationNoModelActivity page = Robolectric.buildActivity(ActivationNoModelActivity.class, i).setup().get();
		View build = page.findViewById(R.id.btn_reentry);
		assertTrue(texts(build).contains("立即建模"));
		build.findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		Intent toModel = next(page);
		assertEquals(ModelCreateStartActivity.class.getName(), name(toModel));
		// The modelling start receives the ID number as idNo.
		assertEquals(noModel, toModel.getStringExtra("idNo"));
		assertEquals(1002, activate("赵四", unknown, "四川省", "成都市").getIntExtra("code", 0));

		act.maintenance.add("500100");
		// With the area listed under maintenance, activation there opens the maintenance screen,
		// which names the city in DESC.
		i = activate("李建国", withModel, "重庆市", "重庆市本级");
		assertEquals(SocialSecurityMaintainActivity.class.getName(), name(i));
		assertEquals("重庆市本级社保系统正在维护，请稍后再试", i.getStringExtra("DESC"));

		// a wrong check digit: the server refuses and the app only says so
		assertNull(activate("李建国", withModel.substring(0, 17) + (withModel.endsWith("0") ? "1" : "0"), "四川省", "成都市"));
		assertEquals("身份证号码有误，请核对后重新输入", toastText());
		// Three bound people means the original plus the two successful activations; the no-model,
		// unknown, maintenance and refused cases added nobody.
		assertEquals(3, server.store.boundPeople.get(llh).size());

		// the place left unpicked: the app asks for it and sends nothing
		ActivationIdentityActivity a = Robolectric.buildActivity(ActivationIdentityActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_name)).setText("李建国");
		((EditText) a.findViewById(R.id.et_number)).setText(withModel);
		a.findViewById(R.id.ll_au_connection).performClick();
		clickInDialog("确定");
		a.findViewById(R.id.btn_done).findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		// The picker is never answered here, so the done tap only shows this toast.
		assertEquals("请选择户籍地", toastText());

		// an administrator has no relation row: the person is added through the multi-add request
		PreferencesUtils.putBoolean("sp_user_info", ctx, "IsAdmin_shequ", true);
		ActivationIdentityActivity admin = Robolectric.buildActivity(ActivationIdentityActivity.class).setup().get();
		pickCity(admin, next(admin), "四川省", "成都市");
		((EditText) admin.findViewById(R.id.et_name)).setText("赵敏");
		((EditText) admin.findViewById(R.id.et_number)).setText(id("51010419640606127"));
		admin.findViewById(R.id.btn_done).findViewById(com.quararex.tools.R.id.rl_parent).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(await(admin::isFinishing, 5000));
		// The admin's person is the fourth entry, after the three counted above.
		assertEquals("赵敏", server.store.boundPeople.get(llh).get(3).get("userName"));
	}

	@Test
	public void theAreaPickerShowsEachLevelOnceItsListIsLoaded() throws Exception {
		LocationActivity loc = Robolectric.buildActivity(LocationActivity.class).setup().get();
		ListView list = loc.findViewById(R.id.loc_gv);
		// The first level lists four entries; tapping the fourth loads its cities.
		assertTrue(await(() -> list.getCount() == 4, 5000));
		list.performItemClick(null, 3, 3);
		Thread.sleep(300);// the cities are read meanwhile: the list holds what it was last told
		// getCount is the ListView's own count, so equality means the adapter never changed
		// without the list being told.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		assertTrue(await(() -> list.getCount() == 2, 5000));
		list.performItemClick(null, 0, 0);
		assertTrue(await(() -> list.getCount() == 3, 5000));
		list.performItemClick(null, 0, 0);
		// The result joins the three picked names into one string.
		assertEquals("四川省成都市锦江区", shadowOf(loc).getResultIntent().getStringExtra("userArea"));
	}

	@Test
	public void familyListAddInfoBindResultAndAreaRequest() throws Exception {
		ActivityMyFamily family = Robolectric.buildActivity(ActivityMyFamily.class).setup().get();
		ListView list = family.findViewById(R.id.myfamily_listview);
		// The family list starts with the one bound person.
		assertTrue(await(() -> list.getAdapter().getCount() == 1, 5000));
		list.performItemClick(null, 0, 0);
		Intent info = next(family);
		assertEquals(FamilyInfoActivity.class.getName(), name(info));
		assertTrue(texts(Robolectric.buildActivity(FamilyInfoActivity.class, info).setup().get().getWindow().getDecorView()).contains("王秀英"));

		String card = id("51010419700505126");
		ActivationApi.of(server.store).insure(card, "刘芳", "510100", null, "1", "城乡居民养老保险");
		ActivityAddPeople add = Robolectric.buildActivity(ActivityAddPeople.class).setup().get();
		add.findViewById(R.id.addpeople_cbd).performClick();
		pickCity(add, next(add), "四川省", "成都市");
		((EditText) add.findViewById(R.id.addpeople_name)).setText("刘芳");
		((EditText) add.findViewById(R.id.addpeople_idNo)).setText(card.substring(0, 17) + "Y");
		add.findViewById(R.id.addPeople_commit).performClick();
		assertEquals("身份证号码有误", toastText());
		((EditText) add.findViewById(R.id.addpeople_idNo)).setText(card);
		add.findViewById(R.id.addPeople_commit).performClick();
		// The dialog's continue button sends the new person and closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.addfamily_continue).performClick();
		assertTrue(await(add::isFinishing, 5000));
		family = Robolectric.buildActivity(ActivityMyFamily.class).setup().get();
		ListView list2 = family.findViewById(R.id.myfamily_listview);
		assertTrue(await(() -> list2.getAdapter().getCount() == 2, 5000));
		// The new person is the second row, built directly from the adapter.
		assertTrue(texts(list2.getAdapter().getView(1, null, list2)).contains("刘芳"));

		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		// A 60×80 bitmap compressed to JPEG serves as the stored photo of the bind record.
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, jpeg);
		// The record is tied to IDF-BIND-1, the idfId the details screen is opened with.
		auth.addRecord(p, "IDF-BIND-1", true, jpeg.toByteArray());
		ActivityBindDetails details = Robolectric.buildActivity(ActivityBindDetails.class,
				new Intent(ctx, ActivityBindDetails.class).putExtra("idfId", "IDF-BIND-1")).setup().get();
		TextView state = details.findViewById(R.id.tv_state);
		assertTrue(await(() -> "绑定成功".contentEquals(state.getText()), 5000));
		assertEquals("王秀英", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());

		AdvicePlaceActivity advice = Robolectric.buildActivity(AdvicePlaceActivity.class).setup().get();
		((EditText) advice.findViewById(R.id.ed_place)).setText("成都");
		advice.findViewById(R.id.btn_confirm).performClick();
		// A known city is returned at once with result code 200 and its full name.
		assertEquals(200, shadowOf(advice).getResultCode());
		assertEquals("成都市", shadowOf(advice).getResultIntent().getStringExtra("city"));
		advice = Robolectric.buildActivity(AdvicePlaceActivity.class).setup().get();
		((EditText) advice.findViewById(R.id.ed_place)).setText("拉萨");
		advice.findViewById(R.id.btn_confirm).performClick();
		// An unknown place is sent to the server as an area request before the screen closes; the
		// last request carries the typed name.
		assertTrue(await(advice::isFinishing, 5000));
		List<Map<String, String>> asked = ActivationApi.of(server.store).areaRequests;
		assertEquals("拉萨", asked.get(asked.size() - 1).get("area_name"));
	}

	@Test
	public void captureForActivationUploadsThePhotosAndOpensTheResult() {
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		// The activity manager is made to report 1 GiB of free memory, and the camera and storage
		// permissions are granted before capture starts.
		mem.availMem = 1024L * 1024 * 1024;
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		Authentication.getInstance().setIdf_id("IDF-CAP-1");
		// The current user's social security id must be that of bound person 0, whose record the
		// upload should create.
		assertEquals(p.get("userSsiId"), User.getInstance().getSocUserIdNotNull());

		Intent start = new Intent(ctx, ActivationStartCaptureActivity.class).putExtra("type", 1).putExtra("policySwitch", "0").putExtra("action", "1");
		ActivationStartCaptureActivity capture = Robolectric.buildActivity(ActivationStartCaptureActivity.class, start).setup().get();
		// Tapping the front view starts ActivationLoadingActivity, which does the upload.
		capture.findViewById(R.id.vp_front).performClick();
		Intent loading = next(capture);
		assertEquals(ActivationLoadingActivity.class.getName(), name(loading));
		ActivationLoadingActivity a = Robolectric.buildActivity(ActivationLoadingActivity.class, loading).setup().get();
		// The upload and identification take time, so the server's records are polled for up to 8
		// s.
		assertTrue(await(() -> auth.records.containsKey(p.get("userSsiId")), 8000));
		Map<String, Object> rec = auth.records.get(p.get("userSsiId")).get(0);
		assertEquals("IDF-CAP-1", rec.get("identifyId"));
		// The record carries the idf id set above and result 1.
		assertEquals(1, rec.get("identifyResult"));
		// The result dialog appears only after the answer, so the test waits for a dialog holding
		// the result button.
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看认证结果") != null, 5000));
		clickInDialog("查看认证结果");
		Intent result = next(a);
		assertEquals(AuthenticationHistoryDesActivity.class.getName(), name(result));
		// The result screen is opened for the same idf id.
		assertEquals("IDF-CAP-1", result.getStringExtra("idfId"));
	}
}
