/*
 * Robolectric tests that drive the announcement screens of admins and members against the
 * community server state held in api, then check what reaches its announcement and media records.
 * asAdmin creates a community and signs in as its admin, published inserts announcement maps
 * straight into api.announcements for the list screens to load, and fill types the four form
 * fields the add screen reads. Each test builds activities one after another and hands the Intent
 * one screen started to the next, using waitFor around every asynchronous load or save. The
 * assertions tie status 1 to the processing list and status 4 to the hidden list.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quararex.community.entity.Annoucement;
import com.quararex.community.ui.annoucement.AnnouncementDetailActivity;
import com.quararex.community.ui.annoucement.AnnouncementEditActivity;
import com.quararex.community.ui.annoucement.AnnouncementListActivity;
import com.quararex.community.ui.annoucement.admin.AnnManagementActivity;
import com.quararex.community.ui.annoucement.admin.AnnManagementAddActivity;
import com.quararex.community.ui.annoucement.admin.AnnManagementDetailActivity;
import com.quararex.community.ui.annoucement.admin.AnnManagementUpdateActivity;
import com.quararex.community.ui.annoucement.admin.DraftsActivity;
import com.quararex.community.util.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityAnnouncementsTest extends CommunityTest {
	/**
	 * Id of the community asAdmin creates. Only asAdmin sets it, so published stores communityId 0
	 * unless asAdmin ran first.
	 */
	int sun;

	/**
	 * Signing in again with manager true and the new id replaces the plain user that the base
	 * class stored before each test.
	 */
	void asAdmin() {
		sun = api.addCommunity("阳光社区", "北京市", "朝阳路1号", 116.4, 39.9, "SUN1");
		api.addAdmin("a1", "ta1", "王主任", "13700000000", sun);
		signInAs("a1", "ta1", true, sun, "阳光社区");
	}

	/**
	 * The id is 100 plus the current list size, so three calls give 100, 101 and 102. The returned
	 * map is the stored object itself, so callers can change fields after insertion and later read
	 * back what the server changed.
	 */
	Map<String, Object> published(String title, int status) {
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("id", 100L + api.announcements.size());
		a.put("communityId", sun);
		a.put("title", title);
		a.put("content", title + "的内容");
		a.put("createName", "王主任");
		a.put("createPhone", "13700000000");
		// DAY is a long, so 30 * DAY is computed in long and cannot overflow int. Thirty days
		// ahead keeps the row out of the expired list.
		a.put("expiredTime", System.currentTimeMillis() + 30 * DAY);
		a.put("isTop", 0);
		a.put("photoURL", "");
		a.put("status", status);
		a.put("pubTime", System.currentTimeMillis());
		api.announcements.add(a);
		return a;
	}

	void fill(android.app.Activity a, String title) {
		setText(a, R.id.et_anntitle, title);
		setText(a, R.id.et_anncontent, "周六上午停水");
		setText(a, R.id.et_annname, "王主任");
		setText(a, R.id.et_annPhone, "13700000000");
	}

	@Test
	public void adminAddsWithAPicturePublishesAndHidesIt() throws Exception {
		asAdmin();
		AnnManagementAddActivity add = Robolectric.buildActivity(AnnManagementAddActivity.class).setup().get();
		fill(add, "停水通知");
		// The picture view opens a popup window. Its Photo item starts the ACTION_PICK request
		// that pickPicture then answers.
		click(add, R.id.iv_annAdd);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		pickPicture(add);
		// Submitting uploads and saves asynchronously, so the test waits for the screen to finish
		// before it reads api.announcements.
		clickLoadButton(add, R.id.bt_confirm);
		waitFor(add::isFinishing);
		Map<String, Object> stored = api.announcements.get(0);
		assertEquals("停水通知", stored.get("title"));
		// fill sets nothing for isTop, yet the stored record has 1.
		assertEquals(1, stored.get("isTop"));
		String photo = (String) stored.get("photoURL");
		assertTrue(photo, photo.startsWith(server.base() + "/community/media?name="));
		// The key is the text after "name=", which is five characters long. Finding it in
		// api.media shows that the picture bytes were uploaded.
		assertTrue(api.media.containsKey(photo.substring(photo.indexOf("name=") + 5)));

		AnnManagementActivity manage = Robolectric.buildActivity(AnnManagementActivity.class).setup().get();
		ListView processing = manage.findViewById(R.id.lv_processing);
		waitFor(() -> rows(processing) == 1);
		// The list has rows in its adapter but no row views until they are populated, and
		// clickText only finds TextViews that are shown.
		shadowOf(processing).populateItems();
		clickText(processing, "隐藏");
		// Hiding moves the row from the processing list to the hidden list without the screen
		// being rebuilt.
		waitFor(() -> rows(manage.findViewById(R.id.lv_hide)) == 1 && rows(processing) == 0);
		assertEquals(4, api.announcements.get(0).get("status"));
	}

	/** Opens the detail of the announcement of that title from a list of the management screen. */
	static AnnManagementDetailActivity detail(AnnManagementActivity manage, ListView list, String title) {
		// Clicks every row whose title matches. The tests give each announcement a unique title,
		// so one click happens.
		for (int i = 0; i < rows(list); i++) {
			if (title.equals(((Annoucement) list.getAdapter().getItem(i)).getTitle())) {
				shadowOf(list).performItemClick(i);
			}
		}
		// peekNextStartedActivity leaves the Intent queued. getNextStartedActivity then consumes
		// it, so the next call to detail sees only the Intent that its own click started.
		waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(AnnManagementDetailActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
	}

	@Test
	public void adminOpensEachStatusInDetailToRepublishOrPause() throws Exception {
		asAdmin();
		// Indexes 0, 1 and 2 hold a shown record, a hidden record whose photo is stored under
		// old.png, and a shown record that expired a day ago and so belongs to the expired list.
		published("停水通知", 1);
		api.media.put("old.png", java.nio.file.Files.readAllBytes(new java.io.File(picture().getPath()).toPath()));
		published("消防演练", 4).put("photoURL", server.base() + "/community/media?name=old.png");
		published("旧通知", 1).put("expiredTime", System.currentTimeMillis() - DAY);
		AnnManagementActivity manage = Robolectric.buildActivity(AnnManagementActivity.class).setup().get();
		ListView processing = manage.findViewById(R.id.lv_processing);
		ListView hidden = manage.findViewById(R.id.lv_hide);
		waitFor(() -> rows(processing) == 1 && rows(manage.findViewById(R.id.lv_over)) == 1 && rows(hidden) == 1);

		// The hidden tab is selected before a hidden row is opened.
		click(manage, R.id.tv_hide);
		AnnManagementDetailActivity off = detail(manage, hidden, "消防演练");
		assertEquals("消防演练的内容", text(off, R.id.tv_content));
		assertEquals("发布", text(off, R.id.tv_hide));
		click(off, R.id.rel_publish);
		waitFor(off::isFinishing);
		assertEquals("发布成功", toast());
		// Republishing adds a new record at index 3 with status 1 and the same title.
		assertEquals(1, api.announcements.get(3).get("status"));
		assertEquals("消防演练", api.announcements.get(3).get("title"));
		// 图片重新上传后随公告发布
		String photo = (String) api.announcements.get(3).get("photoURL");
		// The picture is stored again under a new media name instead of keeping old.png.
		assertTrue(photo, !photo.endsWith("old.png") && api.media.containsKey(photo.substring(photo.indexOf("name=") + 5)));

		click(manage, R.id.tv_processing);
		// Processing now holds two rows: the original at index 0 and the republished copy.
		waitFor(() -> rows(processing) == 2);
		AnnManagementDetailActivity on = detail(manage, processing, "停水通知");
		assertEquals("暂停", text(on, R.id.tv_hide));
		// For a shown announcement the same control pauses it, which sets status 4.
		click(on, R.id.rel_publish);
		waitFor(on::isFinishing);
		assertEquals("已暂停", toast());
		assertEquals(4, api.announcements.get(0).get("status"));

		click(manage, R.id.tv_over);
		AnnManagementDetailActivity over = detail(manage, manage.findViewById(R.id.lv_over), "旧通知");
		// An expired announcement's detail keeps its action area INVISIBLE.
		assertEquals(View.INVISIBLE, over.findViewById(R.id.lin_).getVisibility());
	}

	@Test
	public void adminEditsAnAnnouncementAndPublishesASavedDraft() {
		asAdmin();
		Map<String, Object> old = published("停水通知", 1);
		// The copy without communityId is passed through as(), so the screen receives a Gson-built
		// Annoucement in the same way it would from the server.
		Map<String, Object> sent = new LinkedHashMap<>(old);
		sent.remove("communityId");
		AnnManagementUpdateActivity update = Robolectric.buildActivity(AnnManagementUpdateActivity.class,
				new Intent().putExtra("annoucement", as(sent, Annoucement.class)).putExtra("from", "main")).setup().get();
		setText(update, R.id.et_anntitle, "停水通知（改）");
		clickLoadButton(update, R.id.bt_confirm);
		waitFor(update::isFinishing);
		assertEquals("修改成功", toast());
		// old is the same map the server holds, so the new title shows that the stored record
		// itself was updated.
		assertEquals("停水通知（改）", old.get("title"));

		AnnManagementAddActivity add = Robolectric.buildActivity(AnnManagementAddActivity.class).setup().get();
		fill(add, "消防演练");
		// Saving a draft is confirmed by toast alone and puts exactly one row in the drafts list.
		click(add, R.id.tv_drafts);
		assertEquals("已保存到草稿箱", toast());
		DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class).setup().get();
		ListView list = drafts.findViewById(R.id.lv_drafts);
		assertEquals(1, rows(list));
		shadowOf(list).performItemClick(0);
		AnnManagementUpdateActivity fromDraft = Robolectric.buildActivity(AnnManagementUpdateActivity.class,
				shadowOf(drafts).getNextStartedActivity()).setup().get();
		clickLoadButton(fromDraft, R.id.bt_confirm);
		waitFor(fromDraft::isFinishing);
		// Publishing the draft adds a second record instead of changing the first.
		assertEquals(2, api.announcements.size());
		assertEquals("消防演练", api.announcements.get(1).get("title"));
	}

	@Test
	public void membersReadTheirCommunityAnnouncementsAndDeleteThemLocally() {
		asAdmin();
		published("停水通知", 1);
		published("已隐藏的", 4);
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("phone", PHONE);
		u.put("communityId", sun);
		api.users.put("u1", u);
		// Re-signing in as a non-manager member of the same community replaces the admin
		// preferences written by asAdmin.
		signInAs("u1", "t1", false, sun, "阳光社区");

		AnnouncementListActivity list = Robolectric.buildActivity(AnnouncementListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.announcement_list);
		// Only one row appears, because the member list leaves out the status 4 announcement.
		waitFor(() -> rows(rows) == 1);
		shadowOf(rows).performItemClick(0);
		AnnouncementDetailActivity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> "停水通知的内容".equals(text(detail, R.id.tv_content)));
		assertEquals("停水通知", text(detail, R.id.tv_titile));

		// Edit mode is entered through the "编辑" text in the title bar.
		clickText(list.findViewById(R.id.title), "编辑");
		AnnouncementEditActivity edit = Robolectric.buildActivity(AnnouncementEditActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		ListView editRows = edit.findViewById(R.id.announcement_list);
		shadowOf(editRows).performItemClick(0);
		clickText(edit.findViewById(R.id.title), "删除");
		assertEquals(0, rows(editRows));
		// Deleting only marks the id, as a string, in UserManager. The record at index 0 still
		// exists on the server.
		assertTrue(UserManager.getInstance().isMessageDeleted(String.valueOf(api.announcements.get(0).get("id"))));
	}
}
