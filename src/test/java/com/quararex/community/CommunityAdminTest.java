/*
 * Robolectric tests of the admin screens, run against the api object of CommunityTest after
 * signing in as an admin of one community. They cover publishing an activity through the add form,
 * with two date dialogs per time field and a picture, and checking what api stores. They also
 * cover viewing the sign-up list reached through the activity detail, the community's admins, and
 * taking a photo on a recreated add screen. Dialogs and popups are found through the Robolectric
 * shadows of the latest dialog or popup window.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.community.entity.CommunityAdmin;
import com.quararex.community.ui.activity.ActivityIntroduceActivity;
import com.quararex.community.ui.activity.admin.AdmActivityMangerActivity;
import com.quararex.community.ui.activity.admin.AdmAddActivityActivity;
import com.quararex.community.ui.activity.admin.AdmSignMemberActivity;
import com.quararex.community.ui.system.SystemManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityAdminTest extends CommunityTest {
	/**
	 * The community id returned by addCommunity; admins, activities and the stored communityId all
	 * use it.
	 */
	int sun;

	/**
	 * The community is created first because the admin is bound to its id, and sign-in comes last.
	 */
	void asAdmin() {
		sun = api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		api.addAdmin("a1", "ta1", "王主任", "13700000000", sun);
		signInAs("a1", "ta1", true, sun, "阳光社区");
	}

	/** Picks the day that many days from now in the date dialog now showing. */
	static void pickDay(int days) {
		// Calendar.MONTH is zero-based like DatePickerDialog's month, so it is passed as it
		// stands. Each call answers whichever date dialog is latest, and idling the looper lets
		// the dialog that opens next appear before the following call.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adminListsActivitiesAndPublishesOneWithAPicture() throws Exception {
		asAdmin();
		addActivity("读书会", "读书", sun, 3, 5, 5);
		AdmActivityMangerActivity manager = Robolectric.buildActivity(AdmActivityMangerActivity.class).setup().get();
		// One row: the activity added for this community.
		waitFor(() -> rows(manager.findViewById(R.id.lv_activites)) == 1);
		clickText(manager.findViewById(android.R.id.content), "发布活动");
		Dialog type = ShadowDialog.getLatestDialog();
		// The person option in the type dialog must start the add screen with type person.
		type.findViewById(R.id.lin_dialog_person_act).performClick();
		Intent addIntent = shadowOf(manager).getNextStartedActivity();
		assertEquals("person", addIntent.getStringExtra("type"));

		AdmAddActivityActivity add = Robolectric.buildActivity(AdmAddActivityActivity.class, addIntent).setup().get();
		setText(add, R.id.et_act_title, "义诊");
		setText(add, R.id.et_act_tag, "健康 义诊");
		setText(add, R.id.et_preson_number, "20");
		setText(add, R.id.et_act_price, "0");
		setText(add, R.id.et_act_description, "社区医院上门义诊");
		setText(add, R.id.et_ticket_max, "3");
		setText(add, R.id.et_organizers, "居委会");
		setText(add, R.id.et_phone, "13700000000");
		// Each time field opens two date dialogs in a row, answered here with dates 2 and 4 days
		// ahead.
		click(add, R.id.rel_activity_time);
		pickDay(2);
		pickDay(4);
		click(add, R.id.rel_activityshow_time);
		pickDay(2);
		pickDay(4);
		click(add, R.id.iv_add_img);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		// The photo item of the popup hands over to pickPicture, which supplies the image to the
		// add screen.
		pickPicture(add);
		clickLoadButton(add, R.id.bt_confirm);
		waitFor(add::isFinishing);

		assertEquals("活动发布成功", toast());
		// Index 0 holds the activity added at the start, so the published one is at index 1.
		Map<String, Object> stored = api.activities.get(1);
		assertEquals("义诊", stored.get("title"));
		assertEquals(1, stored.get("type"));
		// The stored tag ends with a space after its last word, which is how the form joins the
		// tags.
		assertEquals("健康 义诊 ", stored.get("tag"));
		assertEquals(sun, stored.get("communityId"));
		// The picture key in the stored map must name an entry in api.media.
		assertTrue(api.media.containsKey(stored.get("pictrues")));
	}

	@Test
	public void adminSeesWhoSignedUpAndTheCommunityAdmins() {
		asAdmin();
		api.addAdmin("a2", "ta2", "李干事", "13700000001", sun);
		Map<String, Object> act = addActivity("读书会", "读书", sun, 3, 5, 5);
		for (String name : new String[] { "李四", "王五" }) {
			Map<String, Object> p = new LinkedHashMap<>();
			p.put("activityId", act.get("id"));
			p.put("realName", name);
			// The phone ends with the list size at the time of adding, so the two participants
			// differ.
			p.put("phone", "1390000000" + api.participants.size());
			p.put("communityName", "阳光社区");
			api.participants.add(p);
		}
		// 活动管理 → 活动详情 → 参与人员名单
		AdmActivityMangerActivity manager = Robolectric.buildActivity(AdmActivityMangerActivity.class).setup().get();
		waitFor(() -> rows(manager.findViewById(R.id.lv_activites)) == 1);
		// Position 1 of the manager list opens the detail of the single activity.
		shadowOf((ListView) manager.findViewById(R.id.lv_activites)).performItemClick(1);
		ActivityIntroduceActivity intro = Robolectric.buildActivity(ActivityIntroduceActivity.class,
				shadowOf(manager).getNextStartedActivity()).setup().get();
		// For an admin, the detail's sign-up button carries this label and opens
		// AdmSignMemberActivity instead.
		assertEquals("参与人员名单", ((TextView) intro.findViewById(R.id.btn_sign_up)).getText().toString());
		click(intro, R.id.btn_sign_up);
		AdmSignMemberActivity members = Robolectric.buildActivity(AdmSignMemberActivity.class,
				shadowOf(intro).getNextStartedActivity()).setup().get();
		waitFor(() -> rows(members.findViewById(R.id.lv_members)) == 2);
		// The count text must match the two participants added above.
		assertEquals("2人", text(members, R.id.tv_comm_count));

		SystemManagementActivity system = Robolectric.buildActivity(SystemManagementActivity.class).setup().get();
		ListView admins = system.findViewById(R.id.lv_sys_management);
		waitFor(() -> rows(admins) == 2);
		// Two admins are listed, and the one added in this test is read at position 1.
		assertEquals("李干事", ((CommunityAdmin) admins.getAdapter().getItem(1)).getName());
	}

	@Test
	public void aPhotoIsTakenOnTheRecreatedAddScreen() {
		asAdmin();
		// The add screen is recreated before the camera item is used.
		AdmAddActivityActivity add = Robolectric.buildActivity(AdmAddActivityActivity.class).setup().recreate().get();
		click(add, R.id.iv_add_img);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		// 相机把照片写进 EXTRA_OUTPUT，返回的 Intent 不带 data
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The launched camera Intent must carry the image capture action, and delivering an OK
		// result with an empty Intent must not fail.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
	}
}
