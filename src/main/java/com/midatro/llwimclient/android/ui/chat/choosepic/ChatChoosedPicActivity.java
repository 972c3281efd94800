/*
 * Shows every media file found by PhotoUtils in a grid, lets the user narrow the grid to one
 * directory through ImageDirListPop, and returns the chosen entries to the caller as JSON. Scans
 * run on plain background threads. Each thread assigns allImgs or localList and then posts a
 * message to the handler, which builds the adapter or refreshes the popup on the main thread. The
 * popup is created on the first tap of the choose label, and it reuses localList if an earlier
 * scan already filled it.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.ImageFileTraversalEntity;
import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.LogUtils2;

import java.util.Collections;
import java.util.List;

public class ChatChoosedPicActivity extends BaseActivity {

	static final String TAG = ChatChoosedPicActivity.class.getSimpleName();

	private TextView tvChoosed;
	GridView gridView;
	TextView tvPicCount;
	PhotoUtils photoUtils;

	RelativeLayout rlBottom;

	List<ImageFileTraversalEntity> localList;
	List<ImageWallEntity> allImgs;
	ImageDirListPop popupWindow;
	PhotoAdapter adapter;
	/**
	 * These are handler message codes: 0 means allImgs is ready for the grid, and 1 means
	 * localList is ready for the popup.
	 */
	public static final int KEY_ALL_IMAGE_LIST = 0;
	public static final int KEY_ALL_IMAGE_DIR_LIST = 1;
	public static final String KEY_SEND_FILE_LIST = "sendFileList";
	public static final String IS_MULTI_SELECT = "isMultiSelect";
	
	/**
	 * Set in onCreate from the IS_MULTI_SELECT extra, which defaults to true, and passed to each
	 * PhotoAdapter built here.
	 */
	boolean isMultiSelect = true;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case KEY_ALL_IMAGE_LIST:
				// The list is reversed in place, so the popup's header cover (allImgs.get(0)) and
				// the all-pictures restore in onChoosedFirstItem both see this reversed order.
				Collections.reverse(allImgs);
				adapter = new PhotoAdapter(getApplicationContext(), allImgs, isMultiSelect);
				gridView.setAdapter(adapter);
				// The label is the count plus the suffix 张, so 12 images show as "12张".
				tvPicCount.setText(allImgs.size() + "张");
				break;
			case KEY_ALL_IMAGE_DIR_LIST:
				if (popupWindow != null) {
					popupWindow.refresh(localList);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_chat_choose_pic);
		Intent intent = getIntent();
		isMultiSelect = intent.getBooleanExtra(IS_MULTI_SELECT, true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		photoUtils = new PhotoUtils(this);
		photoUtils.listAllVideodir();
		initView(this);
		// 获取图片墙信息
		getImages();
		initEvent();
	}

	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		// The adapter stays null until the first scan message arrives, so a tap before then sends
		// nothing and the activity stays open.
		if (adapter == null) {
			return;
		}
		List<ImageWallEntity> list = adapter.getmSelectedImage();
		LogUtils2.log(TAG, "=========点击右上角发送========>" + list.size());
		// The selection travels to the caller as a gson JSON string under KEY_SEND_FILE_LIST, with
		// result code 22.
		String json = gson.toJson(list);
		Intent intent = new Intent();
		intent.putExtra(KEY_SEND_FILE_LIST, json);
		setResult(22, intent);
		finish();
	}

	private void initView(Context context) {
		gridView = (GridView) findViewById(IdRes.gv_show_pic);
		tvPicCount = (TextView) findViewById(IdRes.tv_pic_count);
		tvChoosed = (TextView) findViewById(IdRes.tv_choose);
		rlBottom = (RelativeLayout) findViewById(IdRes.rl_bottom);
	}

	private void getImages() {
		/**
		 * 在子线程中遍历图片存到allImgs
		 * */
		new Thread() {
			@Override
			public void run() {
				allImgs = photoUtils.listAllMediaDir();
				handler.sendEmptyMessage(KEY_ALL_IMAGE_LIST);

			}

		}.start();
	}

	private void initEvent() {
		tvChoosed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtils2.log(TAG, "==========点击所有图片===========>");
				if (popupWindow == null) {
					// An empty path is passed when the scan has not finished or found nothing, and
					// the popup header then falls back to its placeholder image.
					String firstImage = "";
					if (allImgs != null && allImgs.size() > 0) {
						firstImage = allImgs.get(0).getFilePath();
					}
					// localList may still be null here. In that case the popup gets its directory
					// rows later, through refresh, when message 1 arrives.
					popupWindow = new ImageDirListPop(ChatChoosedPicActivity.this, localList, firstImage, new ImageDirListPop.MyPopClickCallBack() {

						@Override
						public void onChoosedItem(List<String> strlist) {

						}

						@Override
						public void onChoosedEntityItem(List<ImageWallEntity> entitylist) {
							if (adapter == null) {
								return;
							}
							adapter.setImageList(entitylist);
							adapter.notifyDataSetChanged();
							tvPicCount.setText(entitylist.size() + "张");

						}

						@Override
						public void onChoosedFirstItem() {
							if (adapter == null || allImgs == null) {
								return;
							}
							adapter.setImageList(allImgs);
							adapter.notifyDataSetChanged();
							tvPicCount.setText(allImgs.size() + "张");
						}
					});

				}

				popupWindow.showAtLocation(rlBottom);
				// On the first open, or after onPause cleared localList, allImgs is grouped into
				// directories on a background thread. Otherwise the handler is asked right away to
				// refresh the popup with the cached list.
				if (localList == null) {
					new Thread() {
						@Override
						public void run() {
							localList = photoUtils.localMediaFileList(allImgs);
							handler.sendEmptyMessage(KEY_ALL_IMAGE_DIR_LIST);
						}

					}.start();
				} else {
					handler.sendEmptyMessage(KEY_ALL_IMAGE_DIR_LIST);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// Dropping the reference makes the next popup open rebuild the directory list from
		// allImgs.
		if (localList != null) {
			localList = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		if (localList != null) {
			localList.clear();
			localList = null;
		}
		if (allImgs != null) {
			allImgs.clear();
			allImgs = null;
		}
		super.onDestroy();
	}

}
