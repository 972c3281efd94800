/*
 * Shows one announcement passed in the intent under "annoucement" and offers update, publish and
 * delete actions through AnnDetailClickListener. onCreate reads the "ishide" and "from" extras and
 * fills the views. When the screen is opened from "main", it labels the toggle as pause or publish
 * depending on the status. publish copies the fields into a new Annoucement with status 1. It then
 * either compresses and uploads the photo first, handing that copy to AnnDetailUploadCallback, or
 * submits the copy directly with publishCallback.
 */
package com.quararex.community.ui.annoucement.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.community.R;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 公告管理的Activity
 */
@SuppressLint("NewApi")
public class AnnManagementDetailActivity extends BaseActivity {
	/** 日志标签 */
	private static final String TAG = AnnManagementDetailActivity.class.getSimpleName();
	private TextView titleView;
	private TextView timeView;
	private TextView publisherView;
	private TextView contentView;
	private TextView endView;
	private TextView toggleView;
	private RelativeLayout updateLayout;
	private RelativeLayout publishLayout;
	private RelativeLayout deleteLayout;
	private ImageView imageView;
	private LinearLayout actionsLayout;
	private DisplayImageOptions imageOptions;
	Context context;
	private boolean hideActions = false;
	Annoucement announcement;
	String source = "";

	/**
	 * 重写onCreate方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_ann_management_detail);
		context = this;
		// The extras are read before initViews, because initViews uses hideActions to decide
		// whether the action bar shows.
		hideActions = getIntent().getBooleanExtra("ishide", false);
		// getStringExtra yields null when "from" is absent, which is why the later check tests
		// source for null.
		source = getIntent().getStringExtra("from");
		initViews();
		// The image view is cleared before each load, and EXIF orientation is applied to the
		// loaded photo.
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true).cacheOnDisk(true).cacheInMemory(true).build();

		// If the extra is missing this is null, and the detail views stay empty.
		announcement = (Annoucement) getIntent().getSerializableExtra("annoucement");

		if (announcement != null) {
			titleView.setText(announcement.getTitle());
			// getPubTime goes through Long.valueOf and is then formatted as date and time.
			timeView.setText(DateUtils.formatTime(Long.valueOf(announcement.getPubTime()), "yyyy-MM-dd HH:mm:ss"));
			publisherView.setText(announcement.getCreateName());
			contentView.setText(announcement.getContent());
			if (announcement.getPhotoURL() != null && !announcement.getPhotoURL().equals("")) {
				ImageLoader.getInstance().displayImage(announcement.getPhotoURL(), imageView, imageOptions);
			} else {
				// An announcement without a photo hides the image view entirely.
				imageView.setVisibility(View.GONE);
			}
			if (source != null && source.equals("main")) {
				// Status 1 is shown as the active state, so the toggle offers pause with its icon;
				// any other status offers publish.
				if (announcement.getStatus() == 1) {
					// 暂停
					toggleView.setText("暂停");
					Drawable imgDrawable = context.getResources().getDrawable(R.drawable.sns_pause);
					// Bounds must be set first, because compound drawables are drawn at their own
					// bounds.
					imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
					// The relative variant places the icon at the start edge; the class-level
					// NewApi suppression covers this call.
					toggleView.setCompoundDrawablesRelative(imgDrawable, null, null, null);
				} else {
					toggleView.setText("发布");
				}
			}
		}

	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titile);
		timeView = (TextView) findViewById(R.id.tv_time);
		publisherView = (TextView) findViewById(R.id.tv_publisher);
		contentView = (TextView) findViewById(R.id.tv_content);
		endView = (TextView) findViewById(R.id.tv_end);
		imageView = (ImageView) findViewById(R.id.iv_annImg);
		toggleView = (TextView) findViewById(R.id.tv_hide);
		actionsLayout = (LinearLayout) findViewById(R.id.lin_);
		updateLayout = (RelativeLayout) findViewById(R.id.rel_update);
		publishLayout = (RelativeLayout) findViewById(R.id.rel_publish);
		deleteLayout = (RelativeLayout) findViewById(R.id.rel_delete);
		updateLayout.setOnClickListener(clickListener);
		publishLayout.setOnClickListener(clickListener);
		deleteLayout.setOnClickListener(clickListener);
		if (hideActions) {
			// INVISIBLE hides the actions but keeps their space in the layout.
			actionsLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * As a field initializer, this listener exists before onCreate calls initViews.
	 */
	private View.OnClickListener clickListener = new AnnDetailClickListener(this);

	/** 图片文件 */
	File imageFile = null;

	/**
	 * 发布公告
	 */
	final void publish() {

		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToastRes(context, R.string.sns_internet_error);
			return;
		}

		// 图片上传操作
		Annoucement annoucement = new Annoucement();
		// Only these fields are copied, and the photo URL is not set on the copy. The upload
		// callback receives this copy.
		annoucement.setExpiredTime(announcement.getExpiredTime());
		annoucement.setTitle(announcement.getTitle());
		annoucement.setContent(announcement.getContent());
		annoucement.setIsTop(announcement.getIsTop());
		annoucement.setStatus(1);
		annoucement.setCreateName(announcement.getCreateName());
		annoucement.setCreatePhone(announcement.getCreatePhone());

		if (announcement.getPhotoURL() != null && !announcement.getPhotoURL().equals("")) {
			// 压缩图片
			try {
				Bitmap result = BitmapUtils.decodeUri(Uri.parse(announcement.getPhotoURL()), this);

				// The photo is written as a millisecond-named JPEG in the Images folder on
				// external storage, after mkdirs creates that folder.
				imageFile = new File(Environment.getExternalStorageDirectory() + "/Images", System.currentTimeMillis() + ".jpeg");
				imageFile.getParentFile().mkdirs();
				FileOutputStream stream = new FileOutputStream(imageFile);
				try {
					// Returning here still runs the finally block, so the stream is closed.
					if (result == null) {
						ToastUtil.showToast(context, "图片已被删除请重新选择");
						return;
					}
					// The bitmap is compressed with 800 by 800 bounds before it is written.
					stream.write(BitmapUtils.compressBitmap(result, 800.0, 800.0).toByteArray());
				} finally {
					stream.close();
				}
			} catch (FileNotFoundException e) {
				ToastUtil.showToast(context, "图片已被删除请重新选择");
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The upload runs asynchronously, and AnnDetailUploadCallback handles its response.
			CommunityApi.uploadImage(context, imageFile, new AnnDetailUploadCallback(this, this, true, true, annoucement));
		} else {
			// 发布公告

			CommunityApi.submitAnnouncement(context, annoucement, UserManager.getInstance().getToken(), 1, publishCallback);
		}
	}

	/** 回调函数 */
	HttpCallback publishCallback = new AnnDetailPublishCallback(this, this, true, true);
}
