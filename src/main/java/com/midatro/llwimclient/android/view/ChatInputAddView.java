/*
 * A panel of three options (gallery, camera, video) that starts other activities for a result
 * through the hosting Activity, then turns those results into calls on a ChatInputAddCallback. The
 * host must forward its own onActivityResult into handleActivityResult, which matches the request
 * codes 22, 33 and 44 used when launching. The camera flow shares state through
 * GlobalData.cameraImagePath: it is set before the camera starts, read back when the result intent
 * is null, and then cleared. The context passed to any constructor must be an Activity, because
 * initView casts it.
 */
package com.midatro.llwimclient.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.SendFileEntity;
import com.midatro.llwimclient.android.global.GlobalData;
import com.midatro.llwimclient.android.media.video.VideoRecorderActivity;
import com.midatro.llwimclient.android.ui.chat.choosepic.ChatChoosedPicActivity;
import com.midatro.llwimclient.android.util.FileUtil;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.util.UriUtil;

import java.io.File;
import java.util.List;

// 输入框发图片
public class ChatInputAddView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Holds the same object as context, cast in initView; a non-Activity context makes that cast
	 * throw ClassCastException.
	 */
	private Activity activity;
	private Context context;
	/**
	 * Becomes 33 only once the camera option is tapped; until then it keeps the int default of 0.
	 */
	private int cameraRequestCode;

	public ChatInputAddView(Context context) {
		super(context);
		initView(context);
	}

	public ChatInputAddView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ChatInputAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The layout is inflated with no parent and then added as the only child of this
	 * RelativeLayout, so all three options route to onClick.
	 */
	private void initView(Context context) {
		this.context = context;
		this.activity = (Activity) context;
		View convertView = View.inflate(context, R.layout.view_chat_input_add, null);
		TextView tvGallery = (TextView) convertView.findViewById(R.id.tv_gallery);
		TextView tvCamera = (TextView) convertView.findViewById(R.id.tv_camera);
		TextView tvVideo = (TextView) convertView.findViewById(R.id.tv_video);
		tvGallery.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		tvVideo.setOnClickListener(this);
		addView(convertView);
	}

	/**
	 * Stays null until setCallback is called; every use in handleActivityResult checks for null
	 * first, so results are dropped without a callback.
	 */
	private ChatInputAddCallback callback;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the camera branch uses this intent; the gallery and video branches build their own.
		Intent intent = new Intent();
		if (id == R.id.tv_gallery) {
			openGallery();
		} else if (id == R.id.tv_camera) {
			cameraRequestCode = 33;
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is stored globally before launching, because handleActivityResult falls
			// back to it when the result intent is null.
			GlobalData.cameraImagePath = createCameraImagePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(GlobalData.cameraImagePath)));
			activity.startActivityForResult(intent, cameraRequestCode);
		} else if (id == R.id.tv_video) {
			if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				Intent videoIntent = new Intent(context, VideoRecorderActivity.class);
				// 44 is the request code that handleActivityResult matches to read back the
				// recorded video entity.
				activity.startActivityForResult(videoIntent, 44);
			} else {
				ToastUtils.show(context, "未检测到摄像头，不能录制视频！");
			}
		}
	}

	private void openGallery() {
		Intent intent = new Intent(context, ChatChoosedPicActivity.class);
		intent.putExtra("isMultiSelect", true);
		// 22 is the request code that handleActivityResult matches to parse the selected file
		// list.
		activity.startActivityForResult(intent, 22);
	}

	/**
	 * 在activity中调用Activity的onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The path is worked out for every request code, but only the camera case 33 passes it on.
		String filePath = null;
		if (data == null) {
			// With no result intent, the path saved at launch is used, for example
			// cameraDir/<millis>.jpg.
			filePath = GlobalData.cameraImagePath;
		} else {
			Uri uri = data.getData();
			filePath = UriUtil.getPath(activity, uri);
		}
		List<SendFileEntity> list = null;
		switch (requestCode) {
		case 33:
			if (callback != null) {
				callback.onCameraImageCaptured(filePath);
			}
			// Cleared after use, so a later null-data result would produce a null path.
			GlobalData.cameraImagePath = null;
			break;
		case 22:
			if (data != null) {
				// If the extra is absent, getStringExtra returns null and Gson.fromJson returns
				// null, so the callback gets a null list, just as when data itself is null.
				String sendFileListStr = data.getStringExtra("sendFileList");
				// The anonymous TypeToken subclass keeps the generic List<SendFileEntity> type,
				// which Gson needs in order to build the right element type.
				java.lang.reflect.Type type = new TypeToken<List<SendFileEntity>>() {
				}.getType();
				list = new Gson().fromJson(sendFileListStr, type);
			}
			if (callback != null) {
				callback.onFilesSelected(list);
			}
			break;
		case 44: {
			if (data != null) {
				// The recorder is expected to return a serializable MediaVideoEntity under
				// "videoEntity"; a null intent skips the callback entirely.
				MediaVideoEntity videoEntity = (MediaVideoEntity) data.getSerializableExtra("videoEntity");
				if (callback != null) {
					callback.onVideoRecorded(videoEntity);
				}
			}
		}
		// Case 44 has no break of its own and runs on into this branch, which only breaks.
		default:
			break;
		}
	}

	/**
	 * Makes sure AppConfig.cameraDir exists, then names the file by the current millisecond time,
	 * giving cameraDir + "/" + millis + ".jpg".
	 */
	private String createCameraImagePath() {
		FileUtil.createDir(AppConfig.cameraDir);
		long curTime = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder(String.valueOf(AppConfig.cameraDir)).append("/").append(curTime)
				.append(".jpg");
		return builder.toString();
	}

	public void setCallback(ChatInputAddCallback callback) {
		this.callback = callback;
	}

}
