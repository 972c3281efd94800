/*
 * Lets an admin compose a new announcement from a title, content, publisher name, phone, expiry
 * date, a pin-to-top switch and an optional photo taken with the camera. onCreate builds the views
 * through initData and initViews, then restores a pending camera Uri after recreation.
 * onActivityResult records the chosen image path on the shared announcement field. confirm
 * validates the inputs, then either compresses the photo into a file and uploads it, or submits a
 * fresh Annoucement built from the fields with publishCallback. The submitting flag blocks double
 * submission and is cleared on each early failure here; the idle flag keeps runAsyncTask to one
 * task at a time.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.quararex.community.log.Logger;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.CustomEditText;
import com.quararex.community.view.CustomLoadButton;
import com.quararex.community.view.SwitchButton;
import com.quararex.community.view.dialog.AsyncRequestTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 新发布页面
 */
public class AnnManagementAddActivity extends BaseActivity {
	/** 日志标签 */
	static final String TAG = AnnManagementAddActivity.class.getSimpleName();

	private CustomActionBar actionBar;
	/** 标题输入控件 */
	CustomEditText titleEdit;
	/** 内容输入控件 */
	CustomEditText contentEdit;
	/** 发布人输入控件 */
	CustomEditText nameEdit;
	/** 电话输入控件 */
	CustomEditText phoneEdit;
	/** 保存草稿控件 */
	private TextView draftsText;
	/** 图片选择弹出层 */
	PopupWindow popupWindow = null;
	/** 字数文本控件 */
	TextView charCountText;
	/** 时间选择layout */
	private RelativeLayout timeLayout;
	/** 时间选择器 */
	TextView timeText;
	/** 图片显示控件 */
	private ImageView photoView;
	/** 置顶开关 */
	private SwitchButton overheadSwitch;
	/** 公告对象 */
	Annoucement announcement;
	/** 保存公告按钮 */
	private CustomLoadButton confirmButton;
	/** 上下文 */
	Context context;
	/** 弹出层布局 */
	LinearLayout popupLayout;
	/** 拍照图片Uri */
	Uri imageUri;
	/** 图片加载配置 */
	private DisplayImageOptions imageOptions;
	/** 置顶 */
	int isTop = 1;
	/** 默认截止日期（当年12月31日） */
	private String defaultExpiry = "";

	/**
	 * 重写onCreate方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// context must be set before initData, because initPopupWindow builds the PopupWindow from
		// it.
		context = this;
		setContentView(R.layout.sns_activity_ann_magegement_addorupdate);

		// These caching options are shared by the restore path below and by the camera result in
		// onActivityResult.
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();

		// This has to run before the restore block, since announcement and photoView are created
		// inside it.
		initData();

		// On recreation the camera Uri saved by onSaveInstanceState is read back, so a photo taken
		// before the activity was rebuilt is still shown and kept as the photo URL.
		if (savedInstanceState != null) {
			String savedPath = savedInstanceState.getString("ImageFilePath");
			if (savedPath != null) {
				imageUri = Uri.parse(savedPath);
				if (imageUri != null && !imageUri.equals("")) {
					// The decoded string is what gets stored as the photo URL, and confirm later
					// parses it back with Uri.parse.
					ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), photoView, imageOptions);
					announcement.setPhotoURL(Uri.decode(imageUri.toString()));
				}
			}

		}
	}

	/**
	 * 保存实例方法
	 * 
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageUri != null) {
			// The key must match the "ImageFilePath" key read in onCreate.
			outState.putString("ImageFilePath", imageUri.toString() + "");
		}
	}

	/** 内容输入的临时文本 */
	CharSequence lastText = "";

	/**
	 * 编辑框文本变化监听
	 */
	private TextWatcher contentWatcher = new AnnAddContentWatcher(this);

	/**
	 * 数据初始化
	 */
	private void initData() {
		announcement = new Annoucement();
		// The value is the current four-digit year followed by "-12-31", and initViews shows it as
		// the initial expiry.
		defaultExpiry = DateUtils.getCurrentTime("yyyy") + "-12-31";

		// This runs after defaultExpiry is set, because timeText is filled from it.
		initViews();

	}

	/**
	 * 视图初始化
	 */
	private void initViews() {
		titleEdit = (CustomEditText) findViewById(R.id.et_anntitle);
		// The limits are 20 characters for the title, 300 for the content, 30 for the name and 11
		// for the phone. The phone limit matches the exact-length check in validateInput.
		titleEdit.setTextFilters(new InputFilter[] { new LengthFilter(20) });
		contentEdit = (CustomEditText) findViewById(R.id.et_anncontent);
		// contentWatcher and clickListener are field initializers, so they already exist when
		// onCreate reaches this point.
		contentEdit.addTextChangedListener(contentWatcher);
		contentEdit.setTextFilters(new InputFilter[] { new LengthFilter(300) });
		nameEdit = (CustomEditText) findViewById(R.id.et_annname);
		nameEdit.setTextFilters(new InputFilter[] { new LengthFilter(30) });
		phoneEdit = (CustomEditText) findViewById(R.id.et_annPhone);
		phoneEdit.setTextFilters(new InputFilter[] { new LengthFilter(11) });
		photoView = (ImageView) findViewById(R.id.iv_annAdd);
		draftsText = (TextView) findViewById(R.id.tv_drafts);
		charCountText = (TextView) findViewById(R.id.tv_charNumber);
		timeLayout = (RelativeLayout) findViewById(R.id.rel_time);
		draftsText.setOnClickListener(clickListener);
		timeText = (TextView) findViewById(R.id.tv_time);
		timeText.setText(defaultExpiry);
		timeLayout.setOnClickListener(clickListener);
		actionBar = (CustomActionBar) findViewById(R.id.title);
		actionBar.setTitleText("新增公告");
		confirmButton = (CustomLoadButton) findViewById(R.id.bt_confirm);
		overheadSwitch = (SwitchButton) findViewById(R.id.sbtn_overhead);

		// The switch starts on, which matches the initial isTop value of 1.
		overheadSwitch.setState(true);
		overheadSwitch.setOnChangeListener(new AnnAddOverheadChangeListener(this));
		// The popup is built once here and reused each time addAnnoucementImg shows or dismisses
		// it.
		initPopupWindow();
	}

	/**
	 * 初始化弹出窗口
	 */
	private void initPopupWindow() {
		popupWindow = new PopupWindow(context);
		View view = getLayoutInflater().inflate(R.layout.sns_upload_popwindow, null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets touches outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// The camera, album and cancel buttons all share the activity-wide clickListener.
		bt1.setOnClickListener(clickListener);
		bt2.setOnClickListener(clickListener);
		bt3.setOnClickListener(clickListener);
	}

	/**
	 * 监听方法
	 */
	private View.OnClickListener clickListener = new AnnAddClickListener(this);
	/** 是否正在提交 */
	boolean submitting = false;

	/**
	 * 监听点击保存事件
	 * 
	 * @param v
	 * @throws IOException
	 */
	public void confirm(View v) throws IOException {

		// 判断网络状况
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showToastRes(context, R.string.sns_internet_error);
			// The flag is cleared so that a later tap can retry once the network is back.
			submitting = false;
			return;
		}
		// A tap while an earlier submission is still in progress does nothing.
		if (submitting) {
			return;
		}

		submitting = true;

		// 图片上传操作
		if (validateInput() && announcement.getPhotoURL() != null && !announcement.getPhotoURL().equals("")) {
			// 压缩图片
			Bitmap result = BitmapUtils.decodeUri(Uri.parse(announcement.getPhotoURL()), this);
			File returnFile = null;
			try {
				// The file is named by the current millisecond time in the Images folder on
				// external storage, and mkdirs creates that folder if it is missing.
				returnFile = new File(Environment.getExternalStorageDirectory() + "/Images", System.currentTimeMillis() + ".jpeg");
				returnFile.getParentFile().mkdirs();
				FileOutputStream stream = new FileOutputStream(returnFile);
				// A null bitmap means the chosen image could no longer be decoded, so the user is
				// asked to pick again.
				if (result == null) {
					stream.close();
					ToastUtil.showToast(context, "图片已被删除请重新选择");
					submitting = false;
					return;
				}
				try {
					// The image is compressed with 800 by 800 bounds. The finally block closes the
					// stream even if write throws; an IOException is not caught here and leaves
					// confirm, as its throws clause allows.
					stream.write(BitmapUtils.compressBitmap(result, 800.0, 800.0).toByteArray());
				} finally {
					stream.close();
				}
			} catch (FileNotFoundException e) {
				ToastUtil.showToast(context, "图片已被删除请重新选择");
				e.printStackTrace();
				submitting = false;
				return;
			}
			// The upload is asynchronous, and AnnAddUploadCallback, which receives this activity
			// and context, handles the response.
			CommunityApi.uploadImage(context, returnFile, new AnnAddUploadCallback(this, context, true, true));

		} else if (validateInput()) {
			// 发布公告
			Annoucement annoucement = new Annoucement();
			// The expiry text is parsed with a date-and-time pattern; it holds defaultExpiry or
			// whatever the date picking path put there.
			annoucement.setExpiredTime(DateUtils.toMillis(timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
			annoucement.setTitle(titleEdit.getText().toString());
			annoucement.setContent(contentEdit.getText().toString());
			annoucement.setIsTop(isTop);
			// Status 1 is the value the detail screen treats as active, which is why that screen
			// offers a pause action for it.
			annoucement.setStatus(1);
			annoucement.setCreateName(nameEdit.getText().toString());
			annoucement.setCreatePhone(phoneEdit.getText().toString());
			annoucement.setPhotoURL("");
			if (!NetworkUtil.isNetworkAvailable(context)) {
				ToastUtil.showToastRes(context, R.string.sns_internet_error);
				return;
			}
			// The request carries the current user token and 1 as its fourth argument, and
			// publishCallback handles the response.
			CommunityApi.submitAnnouncement(context, annoucement, UserManager.getInstance().getToken(), 1, publishCallback);
		} else {
			// Input was invalid, so the flag is cleared to let the user correct the fields and
			// submit again.
			submitting = false;
		}

	}

	/** 发布回调方法 */
	HttpCallback publishCallback = new AnnAddPublishCallback(this, this, true, true);

	/**
	 * @Description 监听添加图片事件
	 * @param v
	 */
	public void addAnnoucementImg(View v) {
		// getInputStatus decides the branch: false slides the popup in at the bottom, and anything
		// else dismisses it.
		boolean status = getInputStatus();

		if (status == false) {
			// The slide-in animation runs on the inner layout rather than the window itself.
			popupLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.sns_activity_translate_in));
			popupWindow.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);
		} else {
			popupWindow.dismiss();
		}

	}

	/**
	 * @Description 打开摄像头
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder is created first so the camera app has somewhere to write its output file.
		File file = new File(Environment.getExternalStorageDirectory() + "/Images");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The Uri is kept in a field because the camera writes to EXTRA_OUTPUT rather than
		// returning it. onActivityResult and onSaveInstanceState both read this field.
		imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Images/cameraImg" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", true);
		// Request code 3 matches the camera case in onActivityResult.
		startActivityForResult(intent, 3);
	}

	/**
	 * 结果返回方法
	 * 
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 结果数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 only breaks so the data block below handles it; any other code returns without
		// touching the photo.
		switch (requestCode) {
		// 打开图片管理器
		case 2:
			break;
		// 拍照
		case 3:
			// On success the camera output is shown and stored. Any other result clears the photo
			// URL, which discards a photo chosen earlier.
			if (resultCode == RESULT_OK) {
				if (imageUri != null) {
					ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), photoView, imageOptions);
					announcement.setPhotoURL(Uri.decode(imageUri.toString()));
				}
			} else {
				announcement.setPhotoURL("");
			}
			break;
		default:
			return;
		}

		// When the result intent carries its own Uri, that Uri overrides the photo. loadImageSync
		// decodes it on the calling thread.
		if (data != null && data.getData() != null) {
			Logger.log("系统返回的uri", data.getData().getPath());
			photoView.setImageBitmap(ImageLoader.getInstance().loadImageSync(Uri.decode(data.getData().toString()), imageOptions));
			announcement.setPhotoURL(Uri.decode(data.getData().toString()));
		}

	}

	/**
	 * 验证输入
	 * 
	 * @return
	 */
	final boolean validateInput() {
		// The checks run in order, and the first one that fails shows its toast and falls through
		// to return false.
		if (titleEdit.getText().toString().equals("")) {
			ToastUtil.showToast(context, "请输入公告标题");
		} else if (contentEdit.getText().toString().equals("")) {
			ToastUtil.showToast(context, "请输入公告内容");
		} else if (DateUtils.toMillis(timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss") < DateUtils.toMillis(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")) {
			ToastUtil.showToast(context, "选择日期无效");
		} else if (nameEdit.getText().toString().equals("")) {
			ToastUtil.showToast(context, "请输入发布人");
		} else if (phoneEdit.getText().toString().length() > 0 && phoneEdit.getText().toString().substring(0, 1).equals("1") && phoneEdit.length() == 11) {
			return true;
		} else {
			ToastUtil.showToast(context, "手机号输入有误");
		}
		return false;
	}

	/** 异步参数 */
	String pickerYear = "";
	/**
	 * Together with pickerYear, these are passed unchanged to AsyncRequestTask by runAsyncTask.
	 */
	String pickerMonth = "";
	String pickerDay = "";

	/**
	 * 开启异步线程处理
	 */
	final void runAsyncTask() {
		if (idle) {
			// idle is cleared before execute, so further calls start no second task until
			// something sets it back to true.
			idle = false;
			new AsyncRequestTask(this, false, new AnnAddTaskCallback(this), pickerYear, pickerMonth, pickerDay).execute();
		}
	}

	/** 异步标识 */
	boolean idle = true;

}
