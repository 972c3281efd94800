/*
 * Drives the vein-lock screens against the lock record the server keeps for the user's llh. It
 * reaches lock details from the main screen, arms and disarms, and sets the opening password. It
 * then opens the door from a saved doorbell push and goes through the record, message,
 * family-remark, authorisation and people screens. Each screen is built with Robolectric after
 * checking that the previous screen started it. Results are read from the server's lock map, whose
 * fields change as requests arrive.
 */
package com.solvanor.android.ui.veinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.LockApi;
import com.quararex.tools.utils.PreferencesUtils;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.view.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The vein lock, from the mine tab's smart home entry. */
public class LockTest extends LoggedInTest {

	/** Mine tab → authorisation → lock home → lock details, as the user goes; the details screen. */
	private LockDetailsActivity openLock() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_business_card).performClick();
		// Lets the mine tab show before its smart home row is clicked.
		settle(200);
		main.findViewById(R.id.rl_smarthome).performClick();
		// The next screen starts only after a reply, so awaitNext is used rather than
		// nextActivity.
		assertEquals(LockHomeActivity.class.getName(), awaitNext(main, 5000));
		LockHomeActivity home = Robolectric.buildActivity(LockHomeActivity.class).setup().get();
		// The lock home screen moves on to details without a tap.
		assertEquals(LockDetailsActivity.class.getName(), awaitNext(home, 5000));
		return Robolectric.buildActivity(LockDetailsActivity.class).setup().get();
	}

	/**
	 * The server's lock map for this user, read again on each call so changes made since are seen.
	 */
	private Map<String, Object> lock() {
		return server.store.locks.get(llh);
	}

	/**
	 * Sends a touch down and a touch up 50 ms apart at (10, 10), rather than calling performClick.
	 */
	private static void tap(SwitchButton b) {
		long t = SystemClock.uptimeMillis();
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/**
	 * Joins the texts of every row, building each row view from the adapter, so the order of
	 * entries can be checked with indexOf.
	 */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	@Test
	public void theLockIsShownArmedGivenAPasswordOpenedRemotelyAndItsRecordsListed() {
		LockDetailsActivity details = openLock();
		TextView door = details.findViewById(R.id.tv_doorStatus);
		assertTrue(await(() -> "开门".contentEquals(door.getText()), 5000));
		assertEquals("设备在线", ((TextView) details.findViewById(R.id.tv_wifi)).getText().toString());

		// arm, then disarm
		tap(details.findViewById(R.id.sbtn_chefan));
		// Armed is stored as defense 1 and disarmed as 2.
		assertTrue(await(() -> "1".equals(lock().get("defense")), 5000));
		tap(details.findViewById(R.id.sbtn_chefan));
		assertTrue(await(() -> "2".equals(lock().get("defense")), 5000));

		// the opening password
		details.findViewById(R.id.ll_setPwd).performClick();
		assertEquals(LockSetPwdActivity.class.getName(), nextActivity(details));
		LockSetPwdActivity setPwd = Robolectric.buildActivity(LockSetPwdActivity.class).setup().get();
		((EditText) setPwd.findViewById(R.id.et_pwd)).setText("246810");
		setPwd.findViewById(R.id.btn_confirm).performClick();
		assertTrue(await(setPwd::isFinishing, 5000));
		// Confirming saves the password as openPwd and closes the screen.
		assertEquals("246810", lock().get("openPwd"));

		// a doorbell push came a moment ago: the details screen asks for the password and opens the door
		PreferencesUtils.saveLockJPushInfo(RuntimeEnvironment.getApplication(),
				"{\"title\":\"门铃\",\"msgTime\":\"" + System.currentTimeMillis() + "\"}");
		// A new details screen is built so it reads the saved push when it starts.
		details = Robolectric.buildActivity(LockDetailsActivity.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null, 5000));
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.et_password)).setText("111111");
		ask.findViewById(R.id.tv_confirm).performClick();
		// 111111 is not the password set above, so the door is refused.
		assertTrue(await(() -> "开门密码错误".equals(latestToast()), 5000));
		assertEquals("0", lock().get("door"));
		// After the refusal no password dialog is still showing.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.et_password) != null));

		// Starting details again raises a fresh dialog, distinct from the first.
		details = Robolectric.buildActivity(LockDetailsActivity.class).setup().get();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null, 5000));
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.et_password)).setText("246810");
		again.findViewById(R.id.tv_confirm).performClick();
		assertTrue(await(() -> "1".equals(lock().get("door")), 5000));
		// A successful open clears the saved push.
		assertTrue(await(() -> PreferencesUtils.getLockJPushInfo(RuntimeEnvironment.getApplication()).isEmpty(), 5000));

		details.findViewById(R.id.ll_openrecord).performClick();
		assertEquals(LockOpenRecordActivity.class.getName(), nextActivity(details));
		LockOpenRecordActivity records = Robolectric.buildActivity(LockOpenRecordActivity.class).setup().get();
		ListView list = records.findViewById(R.id.record_listView);
		// Four records, one for each action taken above.
		assertTrue(await(() -> list.getAdapter().getCount() == 4, 5000));
		String shown = rows(list);
		// Shown newest first: remote open, then password change, disarm and arm, the reverse of
		// the order they were done in.
		assertTrue(shown, shown.indexOf("远程开门") < shown.indexOf("修改开门密码") && shown.indexOf("修改开门密码") < shown.indexOf("撤防")
				&& shown.indexOf("撤防") < shown.indexOf("布防"));

		LockNewMessageActivity news = Robolectric.buildActivity(LockNewMessageActivity.class).setup().get();
		ListView newsList = news.findViewById(R.id.record_listView);
		// The message screen also lists four entries.
		assertTrue(await(() -> newsList.getAdapter().getCount() == 4, 5000));
	}

	@Test
	public void aFamilyRemarkIsSetAndTheOtherLockScreensShow() {
		LockDetailsActivity details = openLock();
		// The lock's first family member, whose id is passed to the remark screen.
		Map<String, Object> owner = LockApi.family(lock()).get(0);
		LockSetFamilyRemarkActivity remark = Robolectric.buildActivity(LockSetFamilyRemarkActivity.class,
				new Intent().putExtra("id", String.valueOf(owner.get("id")))).setup().get();
		remark.findViewById(R.id.btn_confirm).performClick();
		// An empty remark is refused before anything is sent.
		assertEquals("备注名称不能为空", latestToast());
		((EditText) remark.findViewById(R.id.et_remark)).setText("爸爸");
		remark.findViewById(R.id.btn_confirm).performClick();
		assertTrue(await(remark::isFinishing, 5000));
		assertEquals("爸爸", owner.get("remarkName"));

		// the authorisation code the details screen was given (it arrives with the screen's own request)
		assertTrue(await(() -> String.valueOf(lock().get("authCode")).equals(LockEntity.getInstance().getLockPwd()), 5000));
		details.findViewById(R.id.ll_author).performClick();
		assertEquals(LockAuthorizationActicity.class.getName(), nextActivity(details));
		LockAuthorizationActicity author = Robolectric.buildActivity(LockAuthorizationActicity.class).setup().get();
		// The authorisation screen shows the same code in its field.
		assertEquals(lock().get("authCode"), ((EditText) author.findViewById(R.id.authCode)).getText().toString());

		details.findViewById(R.id.ll_peoplerecord).performClick();
		assertEquals(LockPeopleManageActivity.class.getName(), nextActivity(details));
		// These screens are only created, to check they start.
		Robolectric.buildActivity(LockPeopleManageActivity.class).setup();
		Robolectric.buildActivity(LockAddActivity.class).setup();
		Robolectric.buildActivity(LockAddPeople.class).setup();
	}
}
