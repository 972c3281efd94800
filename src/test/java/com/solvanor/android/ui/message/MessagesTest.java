/*
 * Checks the message centre and the notification-tone settings. Push messages are fed straight to
 * the JPush receiver as JSON extras. The tests then read the unread badge on the main screen, the
 * texts on the centre's tabs and the unread count MessageDao keeps. A small content provider
 * registered under the "media" authority answers the ringtone queries, giving the tone chooser
 * three tones to list. The saved tone's title and URI are read back from preferences keyed by the
 * account.
 */
package com.solvanor.android.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.dao.message.MessageDao;
import com.quararex.tools.utils.PreferencesUtils;
import com.solvanor.android.receiver.MyJPushReceiver;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MsgRemindActivity;
import com.solvanor.android.ui.setting.ChooseToneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.jpush.android.api.JPushInterface;

public class MessagesTest extends LoggedInTest {

	/**
	 * Builds the intent the push SDK would deliver and calls onReceive directly, so no broadcast
	 * is dispatched. The extra carries the message JSON, whose msgType selects the kind of
	 * message.
	 */
	private void push(String extra) {
		Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		i.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
		i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
	}

	@Test
	public void pushedMessagesAreCountedListedAndMarkedRead() {
		// The first message, of type 1, shows on the centre's default tab. The second, of type 6,
		// shows on the comment tab.
		push("{\"msgType\":\"1\",\"title\":\"认证提醒\",\"msg_content\":\"请在本月完成认证\",\"msgTime\":\"1767225600000\",\"infoUrl\":\"/info/1\"}");
		push("{\"msgType\":\"6\",\"title\":\"社保卡年审须知\",\"infoUrl\":\"/info/2\",\"infoText\":\"评论了您的资讯\",\"commentNick\":\"老李\","
				+ "\"commentContent\":\"说得好\",\"commentTime\":\"2026-12-01 10:00:00\"}");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both pushes are still unread at this point, so the badge reads 2.
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());

		ActivityNewMessage center = Robolectric.buildActivity(ActivityNewMessage.class).setup().get();
		android.view.View screen = center.getWindow().getDecorView();
		assertTrue(texts(screen), await(() -> texts(screen).contains("认证提醒") && texts(screen).contains("请在本月完成认证"), 3000));
		// Showing the default tab marks its message read, which leaves only the comment unread.
		assertEquals(1, MessageDao.getInstance(center).getallUnReadMessage());

		center.findViewById(R.id.tv_tab_comment).performClick();
		assertTrue(texts(screen), await(() -> texts(screen).contains("说得好"), 3000));
		// Opening the comment tab marks the remaining message read, so the count reaches zero.
		assertEquals(0, MessageDao.getInstance(center).getallUnReadMessage());
	}

	@Test
	public void aCommentThatCameWhileAnotherTabWasOpenIsListedOnReturn() {
		push("{\"msgType\":\"6\",\"title\":\"社保卡年审须知\",\"infoUrl\":\"/info/2\",\"commentNick\":\"老李\",\"commentContent\":\"说得好\"}");
		ActivityNewMessage center = Robolectric.buildActivity(ActivityNewMessage.class).setup().get();
		android.view.View screen = center.getWindow().getDecorView();
		center.findViewById(R.id.tv_tab_comment).performClick();
		assertTrue(texts(screen), await(() -> texts(screen).contains("说得好"), 3000));
		// The second comment arrives while the like tab is shown. Returning to the comment tab
		// must list it along with the first.
		center.findViewById(R.id.tv_tab_like).performClick();
		push("{\"msgType\":\"6\",\"title\":\"养老金调整\",\"infoUrl\":\"/info/3\",\"commentNick\":\"老张\",\"commentContent\":\"学到了\"}");
		center.findViewById(R.id.tv_tab_comment).performClick();
		assertTrue(texts(screen), await(() -> texts(screen).contains("学到了"), 3000));
	}

	/** The phone's built-in notification tones, as the media store answers RingtoneManager and Ringtone. */
	public static class Tones extends ContentProvider {
		/**
		 * Row ids follow the array index: TITLES[i] has id i+1, so Argon is 1 and Carbon is 3.
		 */
		static final String[] TITLES = {"Argon", "Beryllium", "Carbon"};

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor's columns are exactly the projection the caller asked for, so every
			// column it names is present.
			MatrixCursor c = new MatrixCursor(projection);
			String all = MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString();
			// Rows are produced only for URIs under the internal audio URI; any other URI gets an
			// empty cursor. The prefix is tested in the loop condition, so when it fails the loop
			// ends at once.
			for (int i = 0; i < TITLES.length && uri.toString().startsWith(all); i++) {
				// The collection URI returns every tone. An item URI returns only the row whose id
				// equals its last segment, so ".../3" yields Carbon alone.
				if (!uri.toString().equals(all) && !uri.getLastPathSegment().equals(String.valueOf(i + 1))) continue;
				MatrixCursor.RowBuilder row = c.newRow();
				// Fills "_id" with i+1 and any column starting with "title" with the name. Every
				// other requested column gets null.
				for (String col : projection) row.add(col.equals("_id") ? (Object) (i + 1) : col.startsWith("title") ? TITLES[i] : null);
			}
			return c;
		}
	}

	@Test
	public void chosenToneIsStoredAndShown() {
		// Registering under the "media" authority routes MediaStore content URIs to Tones.
		Robolectric.setupContentProvider(Tones.class, "media");
		// Gives the shadow media player a default MediaInfo for any source, so playing a chosen
		// tone has the data it asks for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Sets tone id 1, Argon, as the system's notification default.
		RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_NOTIFICATION,
				Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1"));

		MsgRemindActivity remind = Robolectric.buildActivity(MsgRemindActivity.class).setup().get();
		assertEquals("跟随系统", ((TextView) remind.findViewById(R.id.tv_sound)).getText().toString());
		remind.findViewById(R.id.rl_sound).performClick();
		ChooseToneActivity choose = Robolectric.buildActivity(ChooseToneActivity.class, shadowOf(remind).getNextStartedActivity()).setup().get();
		ListView list = choose.findViewById(R.id.lv_tonelist);
		assertTrue(await(() -> list.getChildCount() == 3, 3000));
		// The list has three rows. The follow-system entry comes first, and Argon, the default
		// tone with id 1, is not listed by its name.
		assertEquals("跟随系统\nBeryllium\nCarbon\n", texts(list));
		// Position 2 is Carbon, the tone with id 3.
		list.performItemClick(list.getChildAt(2), 2, 0);
		choose.findViewById(R.id.btn_save).performClick();

		// Both keys are prefixed with the account's llh, so each account keeps its own tone. The
		// stored URI ends in Carbon's id, 3.
		assertEquals("Carbon", PreferencesUtils.getString("settings", choose, llh + "selectedTone", null));
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/3", PreferencesUtils.getString("settings", choose, llh + "selectedToneUri", null));
		// Saving starts the reminder screen, and the screen built from that intent shows the new
		// title.
		remind = Robolectric.buildActivity(MsgRemindActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
		assertEquals("Carbon", ((TextView) remind.findViewById(R.id.tv_sound)).getText().toString());
	}
}
