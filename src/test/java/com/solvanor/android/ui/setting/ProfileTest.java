/*
 * Exercises the profile screens against the server's store. It covers loading and editing the
 * nickname and hobbies, the base-info screen's age and location pickers, a camera head picture,
 * and the bound person's contact mobile and address. Each test first creates a user with one bound
 * person filed under the user's llh, then logs in. Each edit is checked on screen and in the
 * store's user or person map, which the server changes in place.
 */
package com.solvanor.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarazo.R;
import com.quararex.tools.utils.User;
import com.solvanor.android.ui.LocationSettingActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.UserHobbyActivity;
import com.solvanor.android.ui.UserinfoActivity;
import com.solvanor.android.ui.account.AccountTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileTest extends AccountTestBase {
	/**
	 * The logged-in user's map from the store. Tests put values in it to seed what the server
	 * returns and read it to see what was saved.
	 */
	private Map<String, Object> u;

	/**
	 * Creates a user with password abc12345 and binds one person to it under the user's llh. The
	 * person's addr joins a city part and a street part with @, and emergencyMob starts empty.
	 */
	private void loggedIn() throws Exception {
		String mob = newMobile();
		u = server.store.addUser(mob, "abc12345");
		List<Map<String, Object>> people = new ArrayList<>();
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("userSsiId", "ssi" + mob);
		p.put("userName", "张三");
		p.put("areaId", "110000");
		p.put("addr", "北京市@朝阳路1号");
		p.put("emergencyMob", "");
		people.add(p);
		server.store.boundPeople.put((String) u.get("llh"), people);
		logIn(mob, "abc12345");
	}

	/** Saves from a screen started for a result and hands the result back to the one that asked. */
	private void saveAndReturn(Activity from, Intent request, Activity editor) {
		withText(editor.getWindow().getDecorView(), "保存").performClick();
		assertTrue(await(editor::isFinishing, 5000));
		// The result is passed back by hand because Robolectric does not deliver a finished
		// activity's result to its caller. from must be the activity that started request.
		Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
	}

	@Test
	public void theProfileComesFromTheServerAndEditsShowOnReturn() throws Exception {
		loggedIn();
		// Set before the screen opens so the values come back in its first load.
		u.put("nickname", "老张");
		u.put("age", "66");
		UserinfoActivity info = open(UserinfoActivity.class);
		// The profile fills in after a reply, hence the wait before reading the fields.
		assertTrue(await(() -> "老张".equals(text(info, R.id.tv_nickname)), 5000));
		assertEquals("66", text(info, R.id.tv_age));

		tap(info, R.id.ll_nickname);
		Intent request = started(info, SetNicknameActivity.class);
		SetNicknameActivity nick = open(SetNicknameActivity.class, request);
		// A nickname containing @, # and ! is refused with the input_char_error toast, and the
		// stored nickname keeps its old value.
		type(nick, R.id.et_nickname, "周@#!");
		Shadows.shadowOf(nick).setCurrentFocus(nick.findViewById(R.id.et_nickname));
		withText(nick.getWindow().getDecorView(), "保存").performClick();
		settle(500);
		assertEquals(nick.getString(R.string.input_char_error), toastText());
		assertEquals("老张", u.get("nickname"));
		type(nick, R.id.et_nickname, "张大爷");
		Shadows.shadowOf(nick).setCurrentFocus(nick.findViewById(R.id.et_nickname));
		// Once the valid name is saved, it shows on the profile screen and in the store.
		saveAndReturn(info, request, nick);
		assertEquals("张大爷", text(info, R.id.tv_nickname));
		assertEquals("张大爷", u.get("nickname"));

		tap(info, R.id.ll_user_hobby);
		request = started(info, UserHobbyActivity.class);
		UserHobbyActivity hobby = open(UserHobbyActivity.class, request);
		GridView grid = hobby.findViewById(R.id.gv_hobby_list);
		// Picks the first two grid items. The returned text joins their names with two spaces.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		saveAndReturn(info, request, hobby);
		assertEquals("跳舞  下棋", text(info, R.id.tv_no_hobby));
		assertEquals("跳舞  下棋", u.get("hobby"));
		// Saving hobbies leaves the nickname saved earlier untouched.
		assertEquals("张大爷", u.get("nickname"));
	}

	@Test
	public void theBaseInfoScreenSavesTheChosenAgeAndGoesOnToHobbies() throws Exception {
		loggedIn();
		SetBaseInfoActivity base = open(SetBaseInfoActivity.class);
		// A user with no age shows the not-filled text, and finishing without an age is refused
		// with a toast.
		assertTrue(await(() -> "未填写".equals(text(base, R.id.tv_age)), 5000));
		tap(base, R.id.btn_finish);
		assertEquals("请选择年龄", toastText());
		tap(base, R.id.rl_age);
		PopupWindow pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Pressing done without scrolling keeps the picker's starting value, which shows as 55.
		pw.getContentView().findViewById(R.id.done).performClick();
		assertEquals("55", text(base, R.id.tv_age));
		tap(base, R.id.rl_location);
		Intent pick = started(base, LocationSettingActivity.class);
		// The location data is put in place after the pick is requested but before the location
		// screen is created.
		putLocationDb(base);
		LocationSettingActivity loc = open(LocationSettingActivity.class, pick);
		ListView list = loc.findViewById(R.id.lv_loc);
		// Four provinces are expected from that data.
		assertTrue(await(() -> list.getCount() == 4, 5000));
		list.performItemClick(null, 3, 3);
		Thread.sleep(300);// the cities are read meanwhile: the list holds what it was last told
		// Counts are compared while the cities load: the list view and its adapter must agree at
		// every moment.
		assertEquals(list.getCount(), list.getAdapter().getCount());
		tap(loc, com.quararex.tools.R.id.t_ll_iv_back);// back before the cities arrive
		// After going back, tapping the fourth province again yields its two cities, and the first
		// one is chosen.
		list.performItemClick(null, 3, 3);
		assertTrue(await(() -> list.getCount() == 2, 5000));
		list.performItemClick(null, 0, 0);
		// The location result is handed to the base screen by hand, with RESULT_OK.
		Shadows.shadowOf(base).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(loc).getResultIntent());
		tap(base, R.id.btn_finish);
		// With age and location set, finishing opens the hobby screen with type 1 and saves both
		// values to the store.
		assertEquals(1, started(base, UserHobbyActivity.class).getIntExtra("type", 0));
		assertEquals("55", u.get("age"));
		assertEquals("四川省成都市", u.get("user_local"));
	}

	@Test
	public void aHeadPictureFromTheCameraIsUploaded() throws Exception {
		loggedIn();
		// External storage is reported as mounted before the camera choice is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetHeadActivity head = open(SetHeadActivity.class);
		tap(head, R.id.rl_header);
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.take_pictures).performClick();
		// The camera is not run. Its result is faked with a 40 by 40 bitmap under data, the
		// thumbnail extra a camera returns.
		Intent camera = Shadows.shadowOf(head).getNextStartedActivityForResult().intent;
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		Shadows.shadowOf(head).receiveResult(camera, Activity.RESULT_OK, photo);
		// Waits until the store's headIcon is set and equals the head string the app keeps for the
		// user.
		assertTrue(await(() -> u.get("headIcon") != null && u.get("headIcon").equals(User.getInstance().getHeadStr()), 5000));

		MainActivity main = open(MainActivity.class);
		// The mine tab's head image must become a bitmap 40 pixels wide, so the uploaded picture
		// reaches the main screen.
		main.findViewById(R.id.ll_business_card).performClick();
		assertTrue(await(() -> {
			ImageView face = main.findViewById(R.id.iv_header);
			return face != null && face.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 40;
		}, 5000));
	}

	@Test
	public void theContactMobileAndAddressOfTheBoundPersonAreSaved() throws Exception {
		loggedIn();
		// The same map the server saves into, so its fields can be read after each save.
		Map<String, Object> person = server.store.boundPeople.get((String) u.get("llh")).get(0);
		SettingMobileActivity mobile = open(SettingMobileActivity.class);
		type(mobile, R.id.et_mobile, "13512345678");
		withText(mobile.getWindow().getDecorView(), "保存").performClick();
		assertTrue(await(mobile::isFinishing, 5000));
		// The contact mobile is saved as the bound person's emergencyMob.
		assertEquals("13512345678", person.get("emergencyMob"));

		Intent i = new Intent(RuntimeEnvironment.getApplication(), SettingAddressActivity.class).putExtra("addr", "北京市@朝阳路1号");
		SettingAddressActivity address = open(SettingAddressActivity.class, i);
		// The address screen takes the stored addr and shows only the part after @.
		assertEquals("朝阳路1号", text(address, R.id.et_address));
		type(address, R.id.et_address, "长安街2号");
		withText(address.getWindow().getDecorView(), "保存").performClick();
		assertTrue(await(address::isFinishing, 5000));
		// On save, the city part before @ is kept and the new street is joined to it.
		assertEquals("北京市@长安街2号", person.get("addr"));
	}
}
