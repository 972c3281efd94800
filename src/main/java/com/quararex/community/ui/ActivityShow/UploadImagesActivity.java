/*
 * Upload page for an activity show: a grid of the images held in the shared
 * BitmapUtils.selectedItems list, a popup to add one from the camera or gallery, and an upload
 * button. The button's look and clickability follow the activity's show time window, its show
 * status and whether the user is already a competitor or candidate, set first in setupViews and
 * again on each resume. Picked images are decoded at a reduced sample size, stored with their path
 * in the shared list and the grid is updated. Both back routes are handed to
 * UploadButtonClickListener.goBack.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quararex.community.R;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.ImageItem;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.DateUtils;
import com.quararex.community.log.Logger;
import com.quararex.community.util.UriPathUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.CustomLoadButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * @desc :活动秀上传图片页面
 */
public class UploadImagesActivity extends BaseActivity {

	private GridView gridView;
	UploadImageGridAdapter adapter;
	View root;
	LinearLayout popupWindow_view;
	private CustomActionBar actionBar;
	private CustomLoadButton button;
	private Activity_ activityBean;
	/**
	 * Handles both the upload button and every back action.
	 */
	private UploadButtonClickListener uploadButtonClickListener ;
	/**
	 * Set by openCamera and read back when the camera result arrives.
	 */
	private Uri imageUri;
	private boolean isEdit;//标识符
	PopupWindow popupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand so the button can be found and wired before setContentView.
		root = this.getLayoutInflater().inflate(R.layout.sns_upload_image_fragment, null);
		button = (CustomLoadButton) root.findViewById(R.id.bt_upload);
		// setupViews and refreshButton read this bean's fields without a check, so the "activity"
		// extra is required.
		activityBean = (Activity_) getIntent().getParcelableExtra("activity");
		uploadButtonClickListener = new UploadButtonClickListener(this, activityBean, button);
		if (activityBean != null) {
			button.setOnClickListener(uploadButtonClickListener);
		}

		setContentView(root);// 必须要在事件之前 否则会找不到控件
		
		// 区分是修改图片还是上传图片
		isEdit = UserManager.getInstance().isEdit();

		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 界面显示后 根据状态更改按钮
		refreshButton();
	}

	public void setupViews() {
		if (BitmapUtils.selectedItems != null) {
			// Starts each upload page with an empty shared selection, so images from an earlier
			// visit do not reappear.
			BitmapUtils.selectedItems.clear();// 清空数组
		}

		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitleText("上传活动秀");
		boolean isCompetition = UserManager.getInstance().isCompetitor(activityBean.getId(), activityBean.getAuthorCommunityId(), CUser.getInstance().getPhone());
		// Time state -1 hides the button, 0 disables it; otherwise status 1 or competitor
		// membership disables it. refreshButton in onResume runs afterwards and applies a fuller
		// rule set.
		if (DateUtils.getTimeState(activityBean.getShowBeginTime(), activityBean.getShowEndTime()) == -1) {
			// 说明没有开始
				button.setVisibility(View.GONE);
				button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
				button.setText("发布时间没有开始");
		} else if (DateUtils.getTimeState(activityBean.getShowBeginTime(), activityBean.getShowEndTime()) == 0) {
				// 说明已经截止
				button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
				button.setText("上传活动秀已截止");
				button.setClickable(false);
		} else if (activityBean.getShowStatus() == 1 || isCompetition) {
			// 已经上传或者已经参赛 那么置灰
			button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
			button.setText("已上传");
			button.setClickable(false);
		}

		popupWindow = new PopupWindow(this);
		LayoutInflater mLayoutInflater = getLayoutInflater();
		View view = mLayoutInflater.inflate(R.layout.sns_upload_popwindow, null);
		popupWindow_view = (LinearLayout) view.findViewById(R.id.ll_popup);
		popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets the focusable popup close on outside touches and the back key
		// on older platforms.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new PopupRootClickListener(this));
		bt1.setOnClickListener(new PopupCameraClickListener(this));
		bt2.setOnClickListener(new PopupPhotoClickListener(this));
		bt3.setOnClickListener(new PopupCancelClickListener(this));

		gridView = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector hides the grid's press highlight.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new UploadImageGridAdapter(this, this);
		adapter.update();

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new UploadGridItemClickListener(this));
	}

	@Override
	protected void onRestart() {
		// Updates the grid on return from another screen, since other screens can change the
		// shared selection.
		adapter.update();
		super.onRestart();
	}

	public void openCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 定义图片存放的位置
		File file = new File(Environment.getExternalStorageDirectory() + "/Images");
		/**
		 * File.exists() 判断是否有此文件名
		 * mkdirs():由该抽象路径名命名的目录，包括所有必需但不存在的父目录
		 */
		if (!file.exists()){
			file.mkdirs();
		}
		// 定义图片的名称
		File imageFile = new File(Environment.getExternalStorageDirectory() + "/Images/", "cameraImg"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		// The camera writes the photo to this file, so the URI is kept in a field for
		// onActivityResult; request code 3 matches the case that reads it.
		imageUri = Uri.fromFile(imageFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		openCameraIntent.putExtra("return-data", true);
		startActivityForResult(openCameraIntent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// Request code 2 brings the picked image's URI in data.
			if (data != null) {
				// 获取图片地址
				Uri uri = data.getData();
				addImageFromUri(uri);
			}
			break;
		case 3:
			// 小于9的时候才能够添加
			if (BitmapUtils.selectedItems.size() < 9) {
				// 拍照完成后返回的是ok
				if (resultCode == RESULT_OK) {
					if (imageUri != null) {
						addImageFromUri(imageUri);
					}
				}
			}
			break;
		}
	}

	/** 
	 * @desc :主要是为了不让图片超出那个范围*/
	private void addImageFromUri(Uri uri) {
		//只是为了读取图片宽高的信息
		BitmapFactory.Options o = new BitmapFactory.Options();
		   o.inJustDecodeBounds = true;
		   InputStream boundsIn = null;
		   try {
			   boundsIn = getContentResolver().openInputStream(uri);
			   // The first pass reads only the size; the stream is then spent, so a second one is
			   // opened for the real decode.
			   BitmapFactory.decodeStream(boundsIn, null, o);
		} catch (Exception e) {
			 e.printStackTrace();
		} finally {
			 closeQuietly(boundsIn);
		}
		 //获取屏幕的宽和高
		 DisplayMetrics metrics = new  DisplayMetrics();
		 this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 int width=  metrics.widthPixels;
		 int height=  metrics.heightPixels;
		 //计算SampleSize,思想:用屏幕宽高获取图片的SampleSize
		 int heightRatio = ( int ) Math.ceil(o.outHeight/ ( float )height);
		 int widthRatio = ( int ) Math.ceil(o.outWidth/ ( float )width);
		 //如果超出指定大小,则进行相应的缩放
		 if (heightRatio > 1 && widthRatio > 1) {
		     if (heightRatio > widthRatio) {
		         	o.inSampleSize = heightRatio;
		     } else {
		         	o.inSampleSize = widthRatio;
		          }
		 }
		 Logger.log("活动秀上传", "照片的高度"+o.outHeight+"照片的宽度"+o.outWidth+"缩放比例"+o.inSampleSize);
		 //使用上面生成的Options来创建Bitmap
		 o.inJustDecodeBounds = false;  
		 // RGB_565 uses two bytes per pixel instead of four and drops alpha.
		 o.inPreferredConfig = Bitmap.Config.RGB_565;  
		 o.inPurgeable = true;  
		 o.inInputShareable = true;  
		 InputStream decodeIn = null;
		 try {
			decodeIn = getContentResolver().openInputStream(uri);
			Bitmap  OkBitmap = BitmapFactory.decodeStream(decodeIn, null, o);
			// The item keeps both the bitmap and the resolved file path; any failure is printed
			// and the image is skipped, with the stream closed either way.
			String imgPath = UriPathUtil.getPath(this, uri);
			ImageItem item = new ImageItem();
			item.setBitmap(OkBitmap);
			item.setImagePath(imgPath);
			BitmapUtils.selectedItems.add(item);
			adapter.update();
		 } catch (Exception e) {
			e.printStackTrace();
		 } finally {
			closeQuietly(decodeIn);
		 }
	}

	private void closeQuietly(InputStream in) {
		// Null-safe so it can run in finally blocks whether or not the open succeeded; close
		// failures are only printed.
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @desc :主要是用来刷新button在onResume调用*/
	private void refreshButton() {
		boolean isCompetition = UserManager.getInstance().isCompetitor(activityBean.getId(), activityBean.getAuthorCommunityId(), CUser.getInstance().getPhone());
		boolean isCandetionan = UserManager.getInstance().isCandidate(activityBean.getId(), activityBean.getAuthorCommunityId(), CUser.getInstance().getPhone());
		// The time window is checked first, so an unstarted or closed window overrides status.
		// Editing disables for status 2 or 3 or candidacy; uploading for status 1 or 3 or
		// competitor membership. Branches only hide or disable; none makes the button clickable
		// again.
		if (DateUtils.getTimeState(activityBean.getShowBeginTime(), activityBean.getShowEndTime()) == -1) {
			// 说明没有开始
			button.setVisibility(View.GONE);
			button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
			button.setText("发布时间没有开始");
		} else if (DateUtils.getTimeState(activityBean.getShowBeginTime(), activityBean.getShowEndTime()) == 0) {
			// 说明已经截止
			button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
			button.setText("上传活动秀已截止");
			button.setClickable(false);
		} else if (isEdit) {
			if (activityBean.getShowStatus() == 2 || activityBean.getShowStatus() == 3 || isCandetionan) {
				//不管本地还是后台都置灰
				button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
				button.setText("已上传");
				button.setClickable(false);
			}
		}else{
			if (activityBean.getShowStatus() == 1 || activityBean.getShowStatus() == 3 || isCompetition) {
				// 已经上传或者已经参赛 那么置灰
				button.setBackgroundResource(R.drawable.sns_upload_button_bg_disable);
					button.setText("已上传");
				button.setClickable(false);
			}
		}
	}
	
	@Override
	protected void goBackClick() {
		// Both the bar's back and the system back go through goBack, and super.onBackPressed is
		// not called, so the listener decides whether the page closes.
		uploadButtonClickListener.goBack();
	}
	
	@Override
	public void onBackPressed() {
		uploadButtonClickListener.goBack();
	}
}
