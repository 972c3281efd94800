/*
 * Drives spoken and written guidance for a series of requested face and head actions. Each
 * updateGuide call stops the current clip, shows the matching text in the bound TextView and plays
 * the matching clip from CommonUtils.AUDIO_PATH. It then queues a delayed message that resets the
 * guide image. The constructor applies the stored volume and creates the player. setGuide must be
 * called before the first delayed message fires. release stops and frees the player.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.view.AnimationImageView;
import com.quararex.tools.utils.AudioVolumeUtils;
import com.quararex.tools.utils.Constants;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;

import java.io.File;

public class ActionGuideUtils {
	private static final String TAG=ActionGuideUtils.class.getSimpleName();
	private android.content.Context context;
	private TextView textview;
	private AnimationImageView guide;
	private AndroidAudioPlayer player;
	/**
	 * Any message reaching this handler resets the guide image, whatever its content. The handler
	 * binds to the looper of the thread that builds this object, so construction must happen on a
	 * thread with a looper, such as the main thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			guide.setActionBack();
		}
	};
	public ActionGuideUtils(android.content.Context context) {
		this.context=context;
		init();
	}

	private void init() {
		// The saved authentication volume is read and applied once per instance, at construction.
		float volume = PreferencesUtils.getAuthVolume(context,Constants.VOLUME_PERCENT);
		LogUtils.e(TAG,"认证音量是："+volume);
		AudioVolumeUtils.setVolume(context,volume);
		player=new AndroidAudioPlayer(context);
	}
	public void setTextview(TextView textview){
		this.textview=textview;
	}
	public void setGuide(AnimationImageView guide){
		this.guide=guide;
	}
	/**
	 * 左转动作是1，右转是2，抬头是3，低头是4，张嘴是5，眨眼是6，返回是7
	 * @param action
	 */
	public void updateGuide(int action){
		LogUtils.e(TAG,"当前动作： "+action);
		if( player!=null){
			// Stopping first keeps the previous prompt from overlapping the new one when actions
			// change quickly.
			player.stop();
		}
			// Codes outside 1-7 do nothing beyond stopping the current clip.
			switch (action) {
				case 1:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_left_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_left.m4a");
					}
					// Left and right turns wait 2500 ms before the guide resets; the other actions
					// wait 2000 ms.
					handler.sendMessageDelayed(Message.obtain(),2500);
					break;
				case 2:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_right_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_right.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2500);
					break;
				case 3:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_up_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_up.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2000);
					break;
				case 4:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_down_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_down.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2000);
					break;
				case 5:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_mouth_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_mouth.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2000);
					break;
				case 6:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_eye_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_eye.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2000);
					break;
				case 7:
					if (textview != null) {
						textview.setText(context.getResources().getString(R.string.action_eye_info));
					}
					if( player!=null){
						player.StartPlayback(CommonUtils.AUDIO_PATH+File.separator+"action_back.m4a");
					}
					handler.sendMessageDelayed(Message.obtain(),2000);
					break;
			}
		}
	/**
	 * After release the player field is null. Later updateGuide calls still set the text and
	 * schedule the reset, but play no audio.
	 */
	public void release(){
		if(player!=null){
			player.stop();
			player.release();
			player=null;
		}
	}
}
