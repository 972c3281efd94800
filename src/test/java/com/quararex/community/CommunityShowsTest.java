/*
 * Robolectric tests of activity photo shows: uploading and pruning picked pictures, voting and
 * forwarding, keyword search, paging and ranking among competitors. addShow writes other shows
 * straight into api.shows, and addPicture answers the add cell's gallery pick.
 * BitmapUtils.selectedItems is the static list of picked pictures, which the grid's add-cell
 * position and the gallery delete both depend on. Assertions that use getItem on a list adapter
 * count one leading view before the data rows.
 */
package com.quararex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quararex.community.entity.ActivityShow;
import com.quararex.community.entity.Activity_;
import com.quararex.community.ui.ActivityShow.ActivityShowDetailsActivity;
import com.quararex.community.ui.ActivityShow.CustomGalleryActivity;
import com.quararex.community.ui.ActivityShow.CustomPagersActivity;
import com.quararex.community.ui.ActivityShow.SearchActivityShowActivity;
import com.quararex.community.ui.ActivityShow.UploadImagesActivity;
import com.quararex.community.ui.my.MyActivityShowActivity;
import com.quararex.community.ui.my.MyCompetitorsActivity;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityShowsTest extends CommunityTest {

	/** A show of another author, as uploaded. */
	Map<String, Object> addShow(Map<String, Object> activity, String phone) {
		Map<String, Object> sh = new LinkedHashMap<>();
		// Reading the size and appending happen under the api monitor, the same lock the base
		// class holds while clearing it. The id is 500 plus the size, so the ids are 500, 501 and
		// so on.
		synchronized (api) {
			sh.put("id", 500 + api.shows.size());
			sh.put("activityId", activity.get("id"));
			sh.put("activityShowType", 1);
			sh.put("title", activity.get("title"));
			sh.put("photos", "a.jpg");
			sh.put("authorMobile", phone);
			// With an empty nickname, the detail screen shows the masked phone, such as
			// 139****1111.
			sh.put("authorNickname", "");
			sh.put("authorCommunityName", "阳光社区");
			sh.put("pubTime", System.currentTimeMillis());
			api.shows.add(sh);
		}
		return sh;
	}

	/** Taps the add cell and picks a picture from the gallery. */
	static void addPicture(UploadImagesActivity upload, GridView grid) throws Exception {
		// The add cell sits after the pictures already picked, so its position equals the number
		// of selected items.
		shadowOf(grid).performItemClick(BitmapUtils.selectedItems.size());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		pickPicture(upload);
	}

	@Test
	public void picturesAreUploadedAsMyShow() throws Exception {
		Map<String, Object> act = addActivity("摄影大赛", "摄影", 0, 3, 5, 5);
		UploadImagesActivity upload = Robolectric.buildActivity(UploadImagesActivity.class,
				new Intent().putExtra("activity", as(act, Activity_.class))).setup().get();
		GridView grid = upload.findViewById(R.id.noScrollgridview);
		addPicture(upload, grid);
		addPicture(upload, grid);
		// The count is the two picked pictures plus the add cell.
		assertEquals(3, grid.getAdapter().getCount());

		// 浏览已选图片并删掉第二张
		shadowOf(grid).performItemClick(1);
		Intent browse = shadowOf(upload).getNextStartedActivity();
		CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, browse).setup().get();
		assertEquals("2/2", text(gallery, R.id.gallery_text));
		click(gallery, R.id.gallery_del);
		// Deleting in the gallery removes the picture from the shared static list that the upload
		// reads.
		assertEquals(1, BitmapUtils.selectedItems.size());

		clickLoadButton(upload, R.id.bt_upload);
		waitFor(upload::isFinishing);
		assertEquals("上传成功", toast());
		Map<String, Object> show = api.shows.get(0);
		assertEquals(PHONE, show.get("authorMobile"));
		assertEquals(act.get("id"), show.get("activityId"));
		// photos holds the media key of the uploaded picture.
		assertTrue(api.media.containsKey(show.get("photos")));
	}

	@Test
	public void aShowIsVotedForAndForwarded() {
		Map<String, Object> act = addActivity("摄影大赛", "摄影", 0, 3, 5, 5);
		Map<String, Object> other = addShow(act, "13900001111");
		Map<String, Object> view = new LinkedHashMap<>(other);
		// The view copy adds status 1 and the activity's show end time, which the detail screen
		// receives along with the show.
		view.put("status", 1);
		view.put("showEndTime", act.get("showEndTime"));
		ActivityShowDetailsActivity detail = Robolectric.buildActivity(ActivityShowDetailsActivity.class,
				new Intent().putExtra("activityShow", as(view, ActivityShow.class))).setup().get();
		// An empty nickname makes the screen mask the middle of the author's phone.
		assertEquals("139****1111", text(detail, R.id.tv_name));
		GridView photos = detail.findViewById(R.id.lv_image_list);
		shadowOf(photos).performItemClick(0);
		CustomPagersActivity pager = Robolectric.buildActivity(CustomPagersActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("1/1", text(pager, R.id.indicator));

		click(detail, R.id.btn_vote);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.sns_confirm_ok).performClick();
		waitFor(() -> text(detail, R.id.btn_vote).startsWith("已投票"));
		// votes maps a show id to the phones that voted for it.
		assertTrue(api.votes.get(other.get("id")).contains(PHONE));

		click(detail, R.id.ll_forwarding);
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发到社区");
		waitFor(() -> "1票  转发1".equals(text(detail, R.id.tv_vote_count)));
		// The share broadcast counts as another forward, which takes the total to 2.
		detail.sendBroadcast(new Intent("com.quararex.wechat.share"));
		waitFor(() -> "1票  转发2".equals(text(detail, R.id.tv_vote_count)));
		assertEquals(2, (int) api.forwards.get(other.get("id")));
	}

	@Test
	public void moreOfMySearchedShowsStillMatchTheKeyword() {
		addShow(addActivity("读书会", "读书", 0, 3, 5, 5), PHONE);
		Map<String, Object> act = addActivity("摄影大赛", "摄影", 0, 3, 5, 5);
		// Eleven shows match "摄影" and one from 读书会 does not, so the first page of 10 rows mixes
		// both.
		for (int i = 0; i < 11; i++) {
			addShow(act, PHONE);
		}
		MyActivityShowActivity my = Robolectric.buildActivity(MyActivityShowActivity.class).setup().get();
		ListView list = my.findViewById(R.id.lv_my_comm_shows);
		waitFor(() -> rows(list) == 10);
		setText(my, R.id.et_search, "摄影");
		// getItem(1) is the first data row, because the list carries one header view.
		waitFor(() -> "摄影大赛".equals(((ActivityShow) list.getAdapter().getItem(1)).getTitle()));
		my.onLoadMore();
		// Loading more adds only the eleventh matching show, for 11 rows. Losing the keyword would
		// have added 读书会 as well, for 12.
		waitFor(() -> rows(list) == 11);
	}

	@Test
	public void myShowsAreSearchedListedAndRankedAmongCompetitors() {
		Map<String, Object> act = addActivity("摄影大赛", "摄影", 0, 3, 5, 5);
		Map<String, Object> mine = addShow(act, PHONE);
		addShow(act, "13900001111");
		// Only the user's own show gets a vote, from a third phone, so it should rank first.
		api.votes.put((Integer) mine.get("id"), new java.util.HashSet<>(java.util.Collections.singleton("13900002222")));

		SearchActivityShowActivity search = Robolectric.buildActivity(SearchActivityShowActivity.class,
				new Intent().putExtra("from", "mine").putExtra("activityid", (Integer) act.get("id"))).setup().get();
		EditText input = search.findViewById(R.id.et_search);
		ListView found = search.findViewById(R.id.lv_search_community);
		// 清空文字前发出的搜索晚回来，不再显示结果
		input.setText("摄影");
		input.setText("");
		// A search started before the text was cleared may come back late, and after waiting 1000
		// ms the list must still be empty.
		settle(1000);
		assertEquals(0, rows(found));
		input.setText("摄影");
		waitFor(() -> rows(found) == 1);
		// The "mine" search shows only the signed-in user's show.
		assertEquals(PHONE, ((ActivityShow) found.getAdapter().getItem(1)).getAuthorMobile());
		SearchActivityShowActivity others = Robolectric.buildActivity(SearchActivityShowActivity.class,
				new Intent().putExtra("from", "competitor").putExtra("activityid", (Integer) act.get("id"))).setup().get();
		((EditText) others.findViewById(R.id.et_search)).setText("摄影");
		ListView all = others.findViewById(R.id.lv_search_community);
		waitFor(() -> rows(all) == 2);
		// Position 2 is the second data row after the header, which is the other author's show.
		shadowOf(all).performItemClick(2);
		Intent opened = shadowOf(others).getNextStartedActivity();
		assertEquals(ActivityShowDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("13900001111", ((ActivityShow) opened.getSerializableExtra("activityShow")).getAuthorMobile());

		MyActivityShowActivity my = Robolectric.buildActivity(MyActivityShowActivity.class).setup().get();
		ListView list = my.findViewById(R.id.lv_my_comm_shows);
		waitFor(() -> rows(list) == 1);
		ActivityShow show = (ActivityShow) list.getAdapter().getItem(1);
		// With one vote against none, the user's show ranks first.
		assertEquals(1, show.getRank());
		assertEquals(1, show.getVoteCount());

		MyCompetitorsActivity competitors = Robolectric.buildActivity(MyCompetitorsActivity.class,
				new Intent().putExtra("activityShow", show)).setup().get();
		ListView ranked = competitors.findViewById(R.id.lv_shows);
		waitFor(() -> rows(ranked) == 2);
		assertEquals(PHONE, ((ActivityShow) ranked.getAdapter().getItem(0)).getAuthorMobile());
	}

	@Test
	public void theRankingIsShownOnceAfterTheScreenIsRecreated() {
		Map<String, Object> act = addActivity("摄影大赛", "摄影", 0, 3, 5, 5);
		addShow(act, "13900001111");
		ActivityController<MyCompetitorsActivity> screen = Robolectric.buildActivity(MyCompetitorsActivity.class,
				new Intent().putExtra("activityShow", as(addShow(act, PHONE), ActivityShow.class))).setup();
		// Recreating the screen must not add a second ranking fragment to the one the recreated
		// screen shows.
		screen.recreate();
		ListView ranked = screen.get().findViewById(R.id.lv_shows);
		waitFor(() -> rows(ranked) == 2);
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
	}
}
