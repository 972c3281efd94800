/*
 * Robolectric tests of the one-to-one chat screen. They check it against the chat object inherited
 * from ChatTest, whose messages list and files map the tests read after each send. Each test
 * creates me and bob, makes them friends, logs in as me and opens ChatActivity on bob. It then
 * acts on views and asserts on both the list shown and the stored messages. The gallery and video
 * flows pass through a second activity: the test reads the Intent the chat screen started, builds
 * that activity from it and hands its result back with receiveResult, doing what the system does
 * between the two screens.
 */
package com.midatro.llwimclient.android.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarazo.server.ChatServerApi;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.db.ConversationDao;
import com.midatro.llwimclient.android.media.video.VideoRecorderActivity;
import com.midatro.llwimclient.android.ui.chat.choosepic.ChatChoosedPicActivity;
import com.rockerhieu.emojicon.view.EmojiconView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

public class ChatActivityTest extends ChatTest {
	/**
	 * Set by openChatWithBob or by the test itself; sent() compares against them, so they must be
	 * set before it is called.
	 */
	private String me, bob;

	/**
	 * Order matters: the users and their friendship exist before login, and the screen opens last
	 * with bob as chatId and chatType 0.
	 */
	private ChatActivity openChatWithBob() {
		me = user("me");
		bob = user("bob");
		chat.addFriends(me, bob);
		login(me);
		return open(ChatActivity.class, "chatId", bob, "chatType", 0);
	}

	/**
	 * Takes whatever message is last in chat.messages, from any sender; on an empty list get(-1)
	 * throws, so call it only once a message is known to be there.
	 */
	private ChatServerApi.Message lastSent() {
		return chat.messages.get(chat.messages.size() - 1);
	}

	/**
	 * Scans every stored message for one from me to bob with the given type, so a later incoming
	 * message cannot hide the send as it could for lastSent.
	 */
	private boolean sent(int msgType) {
		for (ChatServerApi.Message m : chat.messages) {
			if (m.from.equals(me) && m.to.equals(bob) && m.msgType == msgType) return true;
		}
		return false;
	}

	@Test
	public void showsReceivedMessagesAndSendsTextAndEmoji() {
		ChatActivity activity = openChatWithBob();
		ListView list = activity.findViewById(R.id.lv_chat_messages);
		// bob posts to me through the chat object, and the list must come to show the text without
		// any action on the screen.
		chat.post(bob, me, 0, 1, "早上好", null);
		assertTrue(await(() -> texts(list).contains("早上好"), 8000));

		EditText input = activity.findViewById(R.id.et_chat_input);
		input.setText("你好呀");
		activity.findViewById(R.id.tv_send_message).performClick();
		assertTrue(await(() -> texts(list).contains("你好呀"), 5000));
		// Checked after the await, so by then the send has already shown up in the list.
		assertEquals("你好呀", lastSent().content);

		activity.findViewById(R.id.rl_chat_emoji).performClick();
		// Idling the main looper for 200 ms runs the work posted by the click before the panel's
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		EmojiconView emoji = activity.findViewById(R.id.chat_emoji_layout);
		assertEquals(View.VISIBLE, emoji.getVisibility());
		// The emoji view's first child is taken as the grid; clicking position 0 must put its
		// first emoji, 😀, into the input.
		GridView grid = (GridView) emoji.getChildAt(0);
		grid.performItemClick(null, 0, 0);
		assertEquals("😀", input.getText().toString());
		activity.findViewById(R.id.tv_send_message).performClick();
		// Both parts sit in one await, so the stored last message and the list must show the emoji
		// at the same check.
		assertTrue(await(() -> "😀".equals(lastSent().content) && texts(list).contains("😀"), 5000));
	}

	@Test
	public void aMessageThatArrivesWhileTheChatIsInTheBackgroundStaysUnread() {
		me = user("me");
		bob = user("bob");
		chat.addFriends(me, bob);
		login(me);
		// Built by hand rather than with open() so that the controller can pause the screen before
		// bob's message arrives.
		ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("chatId", bob).putExtra("chatType", 0)).setup().pause();
		chat.post(bob, me, 0, 1, "在吗", null);
		assertTrue(await(() -> ConversationDao.getInstance().getConversation(bob) != null, 8000));
		// Once the conversation exists, settle(200) gives pending work time before the count is
		// read. While the screen is paused the count must be 1, and resuming must reset it to 0.
		settle(200);
		assertEquals(1, ConversationDao.getInstance().getConversation(bob).getUnreadMsgCount());
		c.resume();
		assertEquals(0, ConversationDao.getInstance().getConversation(bob).getUnreadMsgCount());
	}

	/** The media store as the phone has it: one picture (and no videos). */
	public static class MediaStoreProvider extends QueryProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; each test assigns the
		 * path before calling setupContentProvider.
		 */
		static String picture;

		/**
		 * Every query gets a one-column _data cursor; only a URI whose text contains images gets
		 * the picture row, so video queries come back empty.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			if (uri.toString().contains("images")) c.addRow(new Object[] {picture});
			return c;
		}
	}

	@Test
	public void sendsAPictureFromTheGalleryAndAVoiceRecording() throws IOException {
		ChatActivity activity = openChatWithBob();
		MediaStoreProvider.picture = file("a.jpg", 64).getAbsolutePath();
		// Registered under the media authority, the one MediaStore content URIs use, so the
		// picker's queries reach this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

		activity.findViewById(R.id.tv_gallery).performClick();
		// The started Intent builds the picker and is also the request that receiveResult matches
		// the result to below.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		ChatChoosedPicActivity picker = Robolectric.buildActivity(ChatChoosedPicActivity.class, pick).setup().get();
		GridView grid = picker.findViewById(R.id.gv_show_pic);
		// The single grid child is the one picture the provider returns.
		assertTrue(await(() -> grid.getAdapter() != null && grid.getChildCount() == 1, 5000));
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		picker.onRightTextClick();
		// The picker's result code and Intent are passed back to the chat screen, as the system
		// would do once the picker finishes.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertTrue(await(() -> sent(2), 5000));
		// The uploaded file is found by the name taken from the message URL and must keep all 64
		// bytes.
		assertEquals(64, chat.files.get(nameOf(lastSent().url)).length);

		View record = activity.findViewById(R.id.tv_recording);
		long t = SystemClock.uptimeMillis();
		// A down and then an up 2000 ms later, both with downTime t, stand for holding the record
		// view for two seconds.
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(await(() -> sent(3), 5000));
		ListView list = activity.findViewById(R.id.lv_chat_messages);
		assertTrue(await(() -> texts(list).contains("[语音]") && texts(list).contains("[图片]"), 5000));
	}

	@Test
	public void aFolderCanStillBeChosenAfterThePickerWasPaused() throws IOException {
		openChatWithBob();
		MediaStoreProvider.picture = file("a.jpg", 64).getAbsolutePath();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// The picker is opened without an Intent and apart from the chat screen.
		ActivityController<ChatChoosedPicActivity> c = Robolectric.buildActivity(ChatChoosedPicActivity.class).setup();
		GridView grid = c.get().findViewById(R.id.gv_show_pic);
		assertTrue(await(() -> grid.getAdapter() != null, 5000));
		c.get().findViewById(R.id.tv_choose).performClick();
		// popupWindow is read by reflection, so renaming that field breaks this test.
		android.widget.PopupWindow pop = ReflectionHelpers.getField(c.get(), "popupWindow");
		ListView dirs = pop.getContentView().findViewById(R.id.lv_show_dir);
		assertTrue(await(() -> dirs.getAdapter() != null && dirs.getAdapter().getCount() == 2, 5000));
		// The pause and resume before the folder click are the case under test; afterwards,
		// clicking row 1 must still bring the grid to one item.
		c.pause().resume();
		dirs.performItemClick(null, 1, 1);
		assertEquals(1, grid.getAdapter().getCount());
	}

	/**
	 * Returns the text after the first name= in the URL. For a?name=x.jpg, indexOf gives 2, plus 5
	 * is 7, giving x.jpg. Without name=, indexOf gives -1 and the result starts at index 4.
	 */
	static String nameOf(String url) {
		return url.substring(url.indexOf("name=") + 5);
	}

	@Test
	public void recordsAVideoAndSendsIt() throws IOException {
		ChatActivity activity = openChatWithBob();
		// The camera feature and a mounted external storage state are put in place before the
		// click that launches the recorder.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.tv_video).performClick();
		Intent record = shadowOf(activity).getNextStartedActivity();
		VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class, record).setup().get();
		// The surface callback is invoked directly with the view's holder so that the recorder
		// sees a ready surface.
		recorder.surfaceCreated(((android.view.SurfaceView) recorder.findViewById(R.id.sv_recorder)).getHolder());

		recorder.findViewById(R.id.video_recording_btn).performClick();
		// The first click sets the private filePath; the test writes 300 bytes there as the
		// recording before the second click stops it.
		String path = ReflectionHelpers.getField(recorder, "filePath");
		assertNotNull(path);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(new byte[300]); // what the camera recorded
		}
		recorder.findViewById(R.id.video_recording_btn).performClick();
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.video_preview_btn).getVisibility());
		recorder.onRightTextClick();
		// Confirming the dialog must finish the recorder, which leaves its result ready to pass
		// back.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
		assertTrue(recorder.isFinishing());

		shadowOf(activity).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
		assertTrue(await(() -> sent(4), 5000));
		// The stored file must hold exactly the 300 bytes written above.
		assertEquals(300, chat.files.get(nameOf(lastSent().url)).length);
	}
}
