/*
 * Exercises the moments screens against the test server's in-memory store. The tests cover posting
 * with a picture, finding the post on the personal page and on the feed tab, liking and unliking,
 * commenting and replying on the detail page, and sharing. Rows are found by laying out the whole
 * window at a fixed size and searching the texts of each attached list child, so a row counts only
 * when it fits on screen. Assertions read the store's moments, likes, comments and uploads to
 * confirm what the screens sent.
 */
package com.solvanor.android.ui.dt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.MomentsApi;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.entity.DynamicInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Moments: posting with a picture, the lists, likes and comments on the detail page, sharing. */
public class MomentsTest extends LoggedInTest {

	/** The shown row of a list whose texts contain the given text, or null (the screen is laid out first). */
	private static View row(RecyclerView list, String text) {
		// Measuring and laying out the root at exactly 1080 by 1920 makes the RecyclerView attach
		// views for the rows that fit. Without a layout pass, getChildCount can stay at zero.
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		// Only attached children are searched, so a row that falls below the 1920-pixel height is
		// reported as absent.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		return null;
	}

	private Map<String, Object> momentTitled(String title) {
		// Returns the first moment with a matching title, so of two moments with the same title
		// the earlier one wins. Returns null when no title matches.
		for (Map<String, Object> m : server.store.moments) if (title.equals(m.get("title"))) return m;
		return null;
	}

	@Test
	public void aMomentWithAPictureIsPostedAndListed() throws Exception {
		DynamicCreateActivity create = Robolectric.buildActivity(DynamicCreateActivity.class).setup().get();
		// With neither text nor picture, creating is refused with a toast.
		create.findViewById(R.id.btn_create).performClick();
		assertEquals("文本和图片不能同时为空", latestToast());

		// the add cell opens the picker; it hands back one picture
		RecyclerView grid = create.findViewById(R.id.recycler);
		assertNotNull(row(grid, "添加图片"));
		// While the grid holds no pictures, position 0 is the add cell.
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
		assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The picker screen is not run. Instead, an 8 by 6 PNG is written to the app cache and
		// returned as the selection, so the upload carries real bytes.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(new LocalMedia(png.getPath(), 0, 1, "image/png")));
		// Delivers the selection as though the picker finished with RESULT_OK for the captured
		// request.
		shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
		((EditText) create.findViewById(R.id.et_input)).setText("公园晨练");
		create.findViewById(R.id.btn_create).performClick();
		assertTrue(await(create::isFinishing, 8000));
		assertEquals("动态发布成功", latestToast());
		Map<String, Object> posted = momentTitled("公园晨练");
		@SuppressWarnings("unchecked")
		List<Object> pictures = (List<Object>) ((Map<String, Object>) posted.get("contentJson")).get("data");
		assertEquals(1, pictures.size());
		// Stored picture URLs begin with the server base. Stripping that prefix leaves the path
		// that keys the uploads map, and matching lengths confirm that the whole file arrived.
		String path = String.valueOf(pictures.get(0)).substring(server.base().length());
		assertEquals(png.length(), server.store.uploads.get(path).length);

		// the personal page lists it
		DynamicPersonalHomePageActivity home = Robolectric.buildActivity(DynamicPersonalHomePageActivity.class).setup().get();
		RecyclerView mine = home.findViewById(R.id.home_recyle);
		assertTrue(await(() -> row(mine, "公园晨练") != null, 5000));

		// and so does the feed on its second tab
		home.findViewById(R.id.tab_tv2).performClick();
		android.view.ViewGroup tabs = home.findViewById(R.id.home_container);
		assertTrue(await(() -> tabs.getChildCount() == 2, 5000));
		RecyclerView feed = tabs.getChildAt(1).findViewById(R.id.home_recyle);
		assertTrue(await(() -> row(feed, "公园晨练") != null, 5000));
		home.findViewById(R.id.tab_tv1).performClick();
	}

	@Test
	public void aMomentIsLikedUnlikedCommentedAndShared() {
		// A number derived from the clock keeps this user apart from others in the store. The
		// modulo limits the suffix to 10000000 plus at most 89999998, which is 99999998, so "137"
		// plus 8 digits gives 11 digits.
		Map<String, Object> other = server.store.addUser("137" + (10000000 + (System.nanoTime() / 1000) % 89999999), "abc12345");
		other.put("nickname", "老李");
		// The moment goes straight into the store as another user's post, so the detail page shows
		// that user's nickname. A ConcurrentHashMap rejects null values, which is why every field,
		// including the empty place, is non-null.
		Map<String, Object> m = new ConcurrentHashMap<>();
		// The id comes from the store's shared counter, so it does not clash with ids the server
		// issues.
		m.put("momentsId", (int) server.store.ids.incrementAndGet());
		m.put("momentsType", 1);
		m.put("llh", other.get("llh"));
		m.put("title", "重阳登高");
		m.put("place", "");
		m.put("momentsTime", String.valueOf(System.currentTimeMillis()));
		server.store.moments.add(m);

		DynamicPersonalHomePageActivity home = Robolectric.buildActivity(DynamicPersonalHomePageActivity.class).setup().get();
		RecyclerView list = home.findViewById(R.id.home_recyle);
		assertTrue(await(() -> row(list, "重阳登高") != null, 5000));
		// The click starts the detail screen. Its intent is captured and then used to build the
		// activity below.
		row(list, "重阳登高").performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(DynamicDetailisActivity.class.getName(), open.getComponent().getClassName());

		org.robolectric.android.controller.ActivityController<DynamicDetailisActivity> c = Robolectric.buildActivity(DynamicDetailisActivity.class, open).setup();
		DynamicDetailisActivity details = c.get();
		assertEquals("重阳登高", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("老李", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
		TextView likes = details.findViewById(R.id.tv_likeCount);
		settle(500);

		// like, then unlike once the page shows the like
		details.findViewById(R.id.iv_like).performClick();
		Object id = m.get("momentsId");
		assertTrue(await(() -> MomentsApi.likes(server.store, "momentsId", id).size() == 1, 5000));
		// Pausing and resuming the activity makes the page reload, so the like counter can show
		// the stored like.
		c.pause().resume();
		assertTrue(await(() -> "1".contentEquals(likes.getText()), 5000));
		// A second tap on the same icon removes the like, leaving the store with none for this
		// moment.
		details.findViewById(R.id.iv_like).performClick();
		assertTrue(await(() -> MomentsApi.likes(server.store, "momentsId", id).isEmpty(), 5000));

		// a comment, then a reply to it
		((EditText) details.findViewById(R.id.et_input)).setText("一起去");
		details.findViewById(R.id.bt_send).performClick();
		RecyclerView comments = details.findViewById(R.id.detail_recyclerView);
		assertTrue(await(() -> row(comments, "一起去") != null, 5000));
		row(comments, "一起去").performClick();
		// the tapped comment becomes the one answered a moment later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		((EditText) details.findViewById(R.id.et_input)).setText("好的");
		details.findViewById(R.id.bt_send).performClick();
		assertTrue(await(() -> row(comments, "好的") != null, 5000));
		// The reply row is told apart from the plain comment by its reply label.
		assertTrue(texts(row(comments, "好的")).contains("回复"));
		// The comment and the reply are both stored against this moment's id, giving exactly 2.
		assertEquals(2, server.store.momentComments.stream().filter(x -> id.equals(x.get("momentsId"))).count());

		// share it with a word of one's own
		details.findViewById(R.id.rl_share).performClick();
		Intent share = shadowOf(details).getNextStartedActivity();
		assertNotNull(share);
		DynamicShareActivity sharing = Robolectric.buildActivity(DynamicShareActivity.class, share).setup().get();
		assertEquals("重阳登高", ((TextView) sharing.findViewById(R.id.tv_sharename)).getText().toString());
		((EditText) sharing.findViewById(R.id.et_input)).setText("推荐");
		sharing.findViewById(R.id.btn_create).performClick();
		assertTrue(await(sharing::isFinishing, 5000));
		Map<String, Object> shared = momentTitled("推荐");
		// Sharing stores a new moment of type 2 whose title is the user's own text, and raises the
		// original's shareCount from unset to 1.
		assertEquals(2, shared.get("momentsType"));
		assertEquals(1, m.get("shareCount"));
	}

	@Test
	public void likingAMomentTheServerNoLongerHasDoesNothing() {
		// Opens the detail page directly, with a moment parsed by Gson under the "dymicinfo"
		// extra. Its id of -7 matches nothing in the store.
		Intent open = new Intent().putExtra("dymicinfo", new Gson().fromJson("{\"momentsId\":-7,\"title\":\"已删除\"}", DynamicInfo.class));
		DynamicDetailisActivity details = Robolectric.buildActivity(DynamicDetailisActivity.class, open).setup().get();
		settle(500);
		details.findViewById(R.id.iv_like).performClick();
		// Only the store is checked: tapping like on the missing moment records no like.
		assertTrue(MomentsApi.likes(server.store, "momentsId", -7).isEmpty());
	}
}
