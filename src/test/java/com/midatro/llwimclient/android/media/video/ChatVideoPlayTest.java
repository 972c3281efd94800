/*
 * Checks that the video screen starts playing a local file once its surface exists, shows the
 * file's duration as minutes and seconds, and pauses when the play button is tapped. Robolectric's
 * media player shadow supplies the duration, and the surface callbacks are driven by hand before
 * the main looper is run.
 */
package com.midatro.llwimclient.android.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

public class ChatVideoPlayTest extends ChatTest {
	@Test
	public void playsTheVideoAndPausesOnTap() throws IOException {
		File video = file("v.mp4", 100);
		// The shadow player answers for this path with a 65000 ms duration, so the label is
		// expected to read 01:05 (65 s is 1 min 5 s).
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
		MediaVideoEntity entity = new MediaVideoEntity();
		entity.setFileAbsPath(video.getAbsolutePath());
		ChatVideoPlayActivity activity = Robolectric.buildActivity(ChatVideoPlayActivity.class,
				new Intent(app, ChatVideoPlayActivity.class).putExtra("videoEntity", entity)).setup().get();
		SurfaceView surface = activity.findViewById(R.id.surfaceview);
		// Robolectric creates no real surface, so each registered callback gets surfaceCreated
		// directly, and idling the main looper then runs the work those callbacks post.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals("01:05", ((TextView) activity.findViewById(R.id.video_duration)).getText().toString());

		activity.findViewById(R.id.iv_play).performClick();
		assertFalse(activity.mediaPlayer.isPlaying());
	}
}
