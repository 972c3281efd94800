/*
 * Plays short audio clips through one MediaPlayer held in a static field, so every instance shares
 * it. Each new instance and each StartPlayback call releases the previous player before replacing
 * it. stop and Pause act on whichever player is current.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class AndroidAudioPlayer  {

    boolean m_isPaused = false;
    Context mContext;
    static final String TAG = "Android MediaPlayer";
    private static MediaPlayer m_player = null;
    
    public AndroidAudioPlayer(Context context)
	{	
    	
    	mContext = context;
    	
    	//因为m_player 不能为空,所以先随便创建一个
    	String uri = CommonUtils.AUDIO_PATH + File.separator + "action_left.m4a" ;
		Uri myUri = Uri.parse(uri);
    	
		// Releasing here frees the player left by any earlier instance, because the field is
		// shared.
		if (m_player != null)
		{
			m_player.release();
		}
		m_player = MediaPlayer.create(mContext, myUri);
		MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener(){
		
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				 Log.e(TAG, String.format("Error(%s%s)", what, extra));
				 // Returning false means MediaPlayer also calls its completion listener after an
				 // error.
				 return false;
			}
		
			
		};
		m_player.setOnErrorListener(errorListener);
	}
    
	public boolean StartPlayback(String filePath)
	{
		boolean started = false;
		
		String uri = filePath;
		Uri myUri = Uri.parse(uri);
		
		// A fresh player is created for each clip. If the file cannot be opened, the current
		// player is kept and false is returned.
		MediaPlayer player = MediaPlayer.create(mContext, myUri);
		if (player == null)
		{
			Log.d(TAG, "Cannot open audio file!!");
			return false;
		}
		if (m_player != null)
		{
			m_player.release();
		}
		m_player = player;

		// The create call above has already opened the path, so this check only decides whether to
		// start. A path shorter than 5 characters returns false and leaves the new player prepared
		// but idle.
		if (filePath.length() < 5)
		{
			Log.d(TAG, "Invalid file path!!");
		}
		else
		{
			Log.e(TAG, filePath);
			if (m_isPaused)
			{
				m_player.start();
				started = true;
			}
			else
			{
				m_player.setLooping(false);
				m_player.start();
				started = true;
			}
		}
		
		return started;
	}

	public void Pause()
	{
		if (m_player.isPlaying())
		{
			m_player.pause();
			// m_isPaused is cleared only by stop; StartPlayback starts the new clip either way.
			m_isPaused = true;
		}
		else
		{
			Log.d(TAG, "media player is not playing!!");
		}
	}

	public void stop() {
		m_isPaused = false;
		m_player.stop();//這個要在reset()之前執行。
		m_player.reset();//不能連續的呼叫stop(),第二次之後使用的時候要reset()
	}
	
	public void release() {		
		m_player.release();
	}

}
