/*
 * Plays one local video file from a MediaVideoEntity passed in the intent extras under
 * "videoEntity", drawing onto a SurfaceView. onCreate reads the entity, binds views and registers
 * a surface callback. initMediaPlayer resets the player and gives it the file and surface, and
 * startPlayback then prepares it asynchronously, so it must follow initMediaPlayer or it does
 * nothing. Taps on the background toggle the title and progress bars, and the play icon pauses,
 * resumes or restarts. Pausing, pressing back or destroying the screen releases the player.
 */
package com.midatro.llwimclient.android.media.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.util.LogUtils2;

import java.io.File;

/**
 * 播放视频Activity
 */
public class ChatVideoPlayActivity extends BaseActivity implements View.OnClickListener
{
	static final String TAG = ChatVideoPlayActivity.class.getSimpleName();
	// 视频控件
	private SurfaceView			surfaceView;
	MediaPlayer					mediaPlayer;
	private RelativeLayout		customTitle;
	private RelativeLayout		parentLayout;
	TextView					positionText;
	TextView					durationText;
	ImageView					playImage;
	private Context				activity;
	private TextView			rightText;
	private LinearLayout		processLayout;
	/**
	 * Mirrors the play/pause icon; togglePlayPause sets it and passes it to updatePlayButton.
	 */
	private boolean				paused				= false;
	/**
	 * Starts false, so the first tap on the background hides the title and progress bars.
	 */
	private boolean				controlsHidden		= false;
	SeekBar						seekBar;
	boolean						prepared;
	private int					pendingPosition		= -1;
	private int					pendingDuration		= -1;

	protected MediaVideoEntity	videoEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.activity_chat_video_play);
		activity = this;
		// Must run before any player setup, because initMediaPlayer dereferences videoEntity.
		loadVideoEntity();
		// 初始化View对象
		initViews();
		setupSurface();
	}

	private void loadVideoEntity()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// With no such key the field stays null, and initMediaPlayer later fails with a
			// NullPointerException that its general catch turns into release and finish.
			videoEntity = (MediaVideoEntity) extras.getSerializable("videoEntity");
		}
	}

	private void initViews()
	{
		surfaceView = (SurfaceView) findViewById(IdRes.surfaceview);
		parentLayout = (RelativeLayout) findViewById(IdRes.parent_layout);
		customTitle = (RelativeLayout) findViewById(IdRes.custom_title);
		durationText = (TextView) findViewById(IdRes.video_duration);
		positionText = (TextView) findViewById(IdRes.video_position);
		processLayout = (LinearLayout) findViewById(IdRes.process_layout);
		rightText = (TextView) findViewById(IdRes.right_text);
		playImage = (ImageView) findViewById(IdRes.iv_play);
		seekBar = (SeekBar) findViewById(IdRes.sb_video);
		parentLayout.setOnClickListener(this);
		customTitle.setOnClickListener(this);
		processLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
		playImage.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	@SuppressWarnings("deprecation")
	private void setupSurface()
	{
		// Push buffers was required for video surfaces on early Android versions and is ignored on
		// later ones; the annotation silences the deprecation warning.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new SurfaceCallback(this));

	}

	final void initMediaPlayer()
	{
		try
		{

			// Reuses an existing player; reset returns it to the idle state so setDataSource is
			// legal even after earlier use.
			if (mediaPlayer == null)
			{
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceView.getHolder());
			File file = new File(videoEntity.getFileAbsPath());
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
		}
		catch (IllegalArgumentException ex)
		{
			ex.printStackTrace();
			LogUtils2.i(TAG, "====MediaPlayer初始化出错====>" + ex.toString());
			releasePlayer();
			finish();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			LogUtils2.i(TAG, "====MediaPlayer初始化出错====>" + ex.toString());
			releasePlayer();
			finish();
		}
	}

	/**
	 * Turns milliseconds into zero-padded mm:ss by dividing down to whole seconds. For example,
	 * 75000 ms becomes 75 s, which is minute 1 and second 15, giving "01:15"; 605000 ms gives
	 * "10:05". Anything under one second, or 60 minutes and over, matches no branch and stays
	 * "00:00".
	 */
	private String formatTime(int currentPosition)
	{
		String string = "00:00";
		currentPosition = currentPosition / 1000;// s

		if (currentPosition >= 1 && currentPosition <= 9)
		{
			string = "00:0" + currentPosition;
		}
		else if (currentPosition > 9 && currentPosition <= 59)
		{
			string = "00:" + currentPosition;
		}
		else if (currentPosition > 59 && (currentPosition / 60 >= 1 && currentPosition / 60 <= 9))
		{
			// At exactly 60 s the remainder is 0, so the result is "01:00".
			if (currentPosition % 60 >= 0 && currentPosition % 60 <= 9)
			{
				string = "0" + currentPosition / 60 + ":0" + currentPosition % 60;
			}
			else if (currentPosition % 60 > 9 && currentPosition % 60 <= 59)
			{
				string = "0" + currentPosition / 60 + ":" + currentPosition % 60;
			}
		}
		else if (currentPosition > 59 && (currentPosition / 60 > 9 && currentPosition / 60 <= 59))
		{
			if (currentPosition % 60 >= 0 && currentPosition % 60 <= 9)
			{
				string = currentPosition / 60 + ":0" + currentPosition % 60;
			}
			else if (currentPosition % 60 > 9 && currentPosition % 60 <= 59)
			{
				string = currentPosition / 60 + ":" + currentPosition % 60;
			}
		}
		return string;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The player is released whenever the screen leaves the foreground, and onResume does not
		// rebuild it.
		releasePlayer();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == IdRes.parent_layout)// 父布局
		{
			if (controlsHidden)
			{
				customTitle.setVisibility(View.VISIBLE);
				processLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				customTitle.setVisibility(View.GONE);
				processLayout.setVisibility(View.GONE);
			}
			controlsHidden = controlsHidden ? false : true;
		}
		else if (id == IdRes.process_layout || id == IdRes.custom_title)// 不做任何操作
		{
		}
		else if (id == IdRes.right_text)
		{
			finish();
		}
		else if (id == IdRes.iv_play)
		{
			togglePlayPause();
		}

	}

	/**
	 * @see MediaPlayer#prepareAsync()
	 */
	final void startPlayback(final int showProgress)
	{
		paused = false;
		if (null != mediaPlayer)
		{
			try
			{
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new PreparedListener(this, showProgress));
			}
			catch (IllegalStateException ex)
			{
				ex.printStackTrace();
				LogUtils2.i(TAG, "======MediaPlayer播放出错======>" + ex.getMessage());
			}
		}
	}

	/**
	 * 播放或者暂停
	 */
	private void togglePlayPause()
	{
		LogUtils2.i(TAG, "=====pauseAndPlay=====>");
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.pause();
				paused = true;
			}
			else
			{
				// A position equal to the duration counts as finished, so playback restarts from
				// the beginning and the seek bar goes back to 0; otherwise playback resumes where
				// it was paused.
				if (mediaPlayer.getDuration() == mediaPlayer.getCurrentPosition())
				{
					startPlayback(0);
					seekBar.setProgress(0);
					paused = false;
				}
				else
				{
					mediaPlayer.start();
					paused = false;
				}
			}
			// 更新Play按钮图标
			updatePlayButton(paused);
		}
	}

	/**
	 * 更新PlayButton图标
	 * 
	 * @param isPaused 是否为暂停状态
	 */
	private void updatePlayButton(boolean isPaused)
	{
		if (isPaused)
		{
			playImage.setImageResource(DrawableRes.icon_video_play);
		}
		else
		{
			playImage.setImageResource(DrawableRes.icon_video_pause);
		}
	}

	/**
	 * 释放音频播放
	 */
	private void releasePlayer()
	{
		// Cleared first so the player is marked not ready even when it is already null.
		prepared = false;
		if (null != mediaPlayer)
		{
			// Stops only a playing player; release is valid in any state.
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
				prepared = false;
			}
			mediaPlayer.release();
			// Nulling the field makes repeat calls no-ops, which matters because back, pause and
			// destroy can each call this in turn on exit.
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		releasePlayer();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		releasePlayer();
	}

}
