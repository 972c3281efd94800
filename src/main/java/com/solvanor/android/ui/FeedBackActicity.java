/*
 * Runs a feedback screen where the user types a description of up to 1000 characters, attaches up
 * to six pictures and submits both in one request. Pictures arrive from an upload popup through
 * its listener callbacks, are held as soft references in the shared OptionPicList instance and are
 * shown in six fixed image slots numbered from 1 by countPic. On submit the description and a
 * bracketed array of encoded images are sent, and after a rejected or failed request both strings
 * are written to desc.txt and pic.txt under a per-user directory. On the next onCreate, if both
 * saved strings are non-empty and the network is up, they are resent with a separate callback. A
 * call dialog for the service number opens from the phone text and is closed on pause.
 */
package com.solvanor.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.entity.OptionPicList;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseFeedBackActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.community.view.CustomEditText;
import com.solvanor.android.view.UploadPicPopupWindow;
import com.quararex.tools.R;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.ref.SoftReference;

public class FeedBackActicity extends BaseFeedBackActivity implements UploadPicPopupWindow.OnGetPicInfoListener, View.OnClickListener {
	/**
	 * Passed to AllMethods on resume and pause as this screen's tag.
	 */
	private static final String TAG = FeedBackActicity.class.getSimpleName();
	@ViewInject(com.drarazo.R.id.ll_pic_pool)
	private LinearLayout llPicPool;
	@ViewInject(com.drarazo.R.id.tv_advice)
	private TextView tvAdvice;
	@ViewInject(com.drarazo.R.id.et_desc)
	private CustomEditText etOptionDesc;
	@ViewInject(com.drarazo.R.id.ll_parent)
	private LinearLayout parentLayout;
	@ViewInject(com.drarazo.R.id.iv_desc_clean)
	private ImageView ivDescClean;
	@ViewInject(com.drarazo.R.id.iv1)
	private ImageView iv1;
	@ViewInject(com.drarazo.R.id.iv2)
	private ImageView iv2;
	@ViewInject(com.drarazo.R.id.iv3)
	private ImageView iv3;
	@ViewInject(com.drarazo.R.id.iv4)
	private ImageView iv4;
	@ViewInject(com.drarazo.R.id.iv5)
	private ImageView iv5;
	@ViewInject(com.drarazo.R.id.iv6)
	private ImageView iv6;
	@ViewInject(com.drarazo.R.id.iv_upload)
	private ImageView ivUpload;
	/**
	 * Its load view is handed to the request callback in onCreate, and MyTextWatcher enables or
	 * disables it as the description gains or loses text.
	 */
	@ViewInject(R.id.btn_commit)
	private CustomLoadButton btnCommit;
	@ViewInject(com.drarazo.R.id.words_size)
	private TextView wordsSize;
	// 当前图片的数目
	private int countPic = 0;
	/**
	 * Holds the encoded picture array built in commit; saveInfoToLocal reads it, so it must be set
	 * before a failure callback arrives, and those callbacks null it afterward.
	 */
	private StringBuffer buffer;
	/**
	 * Shared instance from OptionPicList.getInstance(); clearPicList and onDestroy set it to null,
	 * so the paths that add or show pictures re-fetch it first.
	 */
	private OptionPicList picList;
	/**
	 * Picture picker; it receives results forwarded from onActivityResult and reports bitmaps back
	 * through the OnGetPicInfoListener methods.
	 */
	private UploadPicPopupWindow myPopWindow;
	// 本地文件名
	private static final String DESC_NAME = "desc.txt";
	/**
	 * Holds the encoded picture array saved after a failed submit, next to DESC_NAME holding the
	 * description.
	 */
	private static final String PIC_NAME = "pic.txt";
	// 本地文件路径
	private String filePath;
	/**
	 * Filled by getLastOptionInfo from an earlier failed submit; both this and lastPicStr must be
	 * non-empty for onCreate to resend them.
	 */
	private String lastDesc;
	private String lastPicStr;
	/**
	 * Bound to the same view id as parentLayout; used as the anchor for the picture popup.
	 */
	@ViewInject(com.drarazo.R.id.ll_parent)
	private LinearLayout llParent;
	@ViewInject(com.drarazo.R.id.tv_common_problem)
	private TextView tvCommonProblem;
	/**
	 * Trimmed description captured in commit; saveInfoToLocal writes this value, not the live text
	 * of the field.
	 */
	private String optionDesc;
	private MyTextWatcher myWatcher;
	@ViewInject(com.drarazo.R.id.icon_service)
	private ImageView iconService;
	@ViewInject(com.drarazo.R.id.tv_server_phone)
	private TextView tvServerPhone;
	/**
	 * Created in initDialog, which onCreate calls after the resend check; onClick and onPause both
	 * assume it is non-null.
	 */
	private Dialog dialog;
	private int screenWidth;
	private TextView tv_dialog_cancel;
	private TextView tv_dialog_confirm;
	private TextView tv_dialog_title;
	@ViewInject(com.drarazo.R.id.iv_progress)
	private ImageView ivProgress;
	private int keyHeight = 0;
	// 最大可以输入的字数
	private static final int MAX_IDEA_SIZE = 1000;

	/**
	 * 上传网络的自定义请求响应结果集
	 * 
	 */
	private class MyRequestCallback extends DefaultRequestCallBack {

		public MyRequestCallback(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView view) {
			super(context, isShowDialog, isShowToast, view);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			FeedBackActicity.this.clearPicList();
			FeedBackActicity.this.showShortToast(com.drarazo.R.string.commit_success);
			FeedBackActicity.this.finish();
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			// 存到本地
			FeedBackActicity.this.saveInfoToLocal();
			// 保存完后清空buffer
			buffer = null;
			FeedBackActicity.this.clearPicList();
			FeedBackActicity.this.showShortToast(com.drarazo.R.string.commit_success);
			FeedBackActicity.this.finish();
		}

		@Override
		protected void responseError() {
			super.responseError();
			// 存到本地
			FeedBackActicity.this.saveInfoToLocal();
			// 保存完后清空buffer
			buffer = null;
			for (ImageView iv : new ImageView[] { iv1, iv2, iv3, iv4, iv5, iv6 }) {
				iv.setImageBitmap(null);
				iv.setVisibility(View.GONE);
			}
			ivUpload.setVisibility(View.VISIBLE);
			countPic = 0;
			FeedBackActicity.this.clearPicList();
			// Unlike the other outcomes, the screen stays open; the image slots are emptied
			// before the picture list is cleared and recycled.
			FeedBackActicity.this.showShortToast(com.drarazo.R.string.internet_timeout);
		}
	}

	/**
	 * Used by commit; it is created after the resend check in onCreate, which uses the callback
	 * field instead.
	 */
	private MyRequestCallback requestCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drarazo.R.layout.activity_feedback);
		ViewUtils.inject(this);
		picList = OptionPicList.getInstance();
		// Drafts are kept in one subdirectory per value of getLlh() under the unuploaded-picture
		// path.
		filePath = CommonUtils.UNUPLOAD_OPTION_PIC_PATH + "/" + User.getInstance().getLlh();
		initView();
		// A draft with no pictures was saved as "[]", which has length 2 and so still counts as
		// non-empty here.
		if (getLastOptionInfo() && !TextUtils.isEmpty(lastDesc) && !TextUtils.isEmpty(lastPicStr)) {
			commitInfoToService();
		}
		requestCallback = new MyRequestCallback(this, true, true, btnCommit.getLoadView());
		initDialog();
	}

	@Override
	protected void onResume() {
		/*
		 * 重新显示已添加的图片
		 */
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
		if (picList == null) {
			picList = OptionPicList.getInstance();
		}
		// All six slots are cleared and then refilled from the shared list on every resume, so the
		// slots always match the list's current contents.
		countPic = picList.size();
		iv1.setImageBitmap(null);
		iv1.setVisibility(View.GONE);
		iv2.setImageBitmap(null);
		iv2.setVisibility(View.GONE);
		iv3.setImageBitmap(null);
		iv3.setVisibility(View.GONE);
		iv4.setImageBitmap(null);
		iv4.setVisibility(View.GONE);
		iv5.setImageBitmap(null);
		iv5.setVisibility(View.GONE);
		iv6.setImageBitmap(null);
		iv6.setVisibility(View.GONE);
		if (picList.size() >= 0) {
			ivUpload.setVisibility(View.VISIBLE);
			// Slot numbers are 1-based, so list index 0 goes to iv1; a sixth picture hides the
			// upload button inside setImage, and a cleared soft reference leaves its slot visible
			// but empty.
			for (int i = 0; i < picList.size(); i++) {
				setImage(i + 1, picList.get(i).get());
			}
		}
	}

	public void initView() {
		myWatcher = new MyTextWatcher();
		etOptionDesc.addTextChangedListener(myWatcher);
		// The length filter stops input at MAX_IDEA_SIZE characters, so the counter tops out at
		// 1000/1000.
		InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(MAX_IDEA_SIZE);
		etOptionDesc.setTextFilters(new InputFilter[] { lengthfilter });
		// 初始化弹出窗体
		myPopWindow = new UploadPicPopupWindow(this, CommonUtils.OPTION_PIC_PATH, this);
		// 不用剪切
		myPopWindow.setCut(false);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);
		tvServerPhone.setOnClickListener(this);
		// One third of the screen height in pixels, e.g. 640 for a 1920-pixel-high screen.
		keyHeight = DisplayParams.getInstance(FeedBackActicity.this).screenHeight / 3;
	}

	@OnClick(com.drarazo.R.id.tv_common_problem)
	public void turnToCommonProblem(View v) {
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("fromFeedBack", true);
		switchActivity(HowToAuthenticetionActivity.class, mBundle);
	}

	@OnClick(com.drarazo.R.id.icon_service)
	public void turnToIMCustomerService(View v) {
	}

	/**
	 * 
	 * @Description: 初始化本地存储的选项和图片
	 * @return 本地目录中是否有文件
	 */
	private boolean getLastOptionInfo() {
		// Returns true whenever the directory has any entry, even if neither desc.txt nor pic.txt
		// is among them, which is why onCreate also checks both strings.
		boolean result = false;
		File optionFile = new File(filePath);
		if (optionFile.exists() && optionFile.isDirectory()) {
			String[] files = optionFile.list();
			if (files != null && files.length > 0) {
				// 不为空，有东西
				result = true;
				for (String fileName : files) {
					if (DESC_NAME.equals(fileName)) {
						lastDesc = getFileInfo(filePath, fileName);
					} else if (PIC_NAME.equals(fileName)) {
						lastPicStr = getFileInfo(filePath, fileName);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @Description: 将本地的选项和图片传出去
	 */
	private void commitInfoToService() {
		// Sends nothing when offline; the draft files then stay in place for a later visit.
		if (NetUtils.checkNetState(getApplicationContext())) {
			HttpRequestUtils.getFeedback(FeedBackActicity.this, lastDesc, lastPicStr, callback);
		}
	}

	/**
	 * 读取本地文件的内容
	 */
	private String getFileInfo(String filePath, String fileName) {
		// Lines are joined without separators, so saved text containing line breaks comes back as
		// one line; a missing file or a read error yields an empty string.
		String endcode = "UTF-8";
		File file = new File(filePath, fileName);
		StringBuffer result = new StringBuffer();
		try {
			if (file.isFile() && file.exists()) {
				InputStreamReader in = new InputStreamReader(new FileInputStream(file), endcode);
				BufferedReader buffer = new BufferedReader(in);
				try {
					String lineText = null;
					while ((lineText = buffer.readLine()) != null) {
						result.append(lineText);
					}
				} finally {
					buffer.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 图片数组置空
	 * 
	 */
	private void clearPicList() {
		// Recycles every bitmap still reachable, empties the shared list and drops this field, so
		// any view still showing those bitmaps has to be cleared or the screen finished right
		// after.
		if (picList != null) {
			// 先回收图片的引用
			for (SoftReference<Bitmap> temp : picList) {
				if (temp.get() != null) {
					temp.get().recycle();
				}
			}
			picList.clear();
			picList = null;
		}
	}

	/**
	 * 把网络请求失败后信息保存到本地
	 */
	private void saveInfoToLocal() {
		// Writes the description and picture array from the last commit, so it is reached only
		// through the request callbacks after buffer has been built.
		File optionFile = new File(filePath);
		if (!optionFile.exists() && !optionFile.isDirectory()) {
			// 文件不存在，创建文件夹(包括父目录)
			optionFile.mkdirs();
		}
		saveInfoToFile(optionDesc, filePath + "/" + DESC_NAME);
		saveInfoToFile(buffer.toString(), filePath + "/" + PIC_NAME);
	}

	/**
	 * Overwrites any existing file; the PrintWriter is flushed before the raw stream is closed in
	 * finally, since closing only the raw stream would drop text still buffered in the writers.
	 */
	public void saveInfoToFile(String option, String fileName) {
		OutputStreamWriter outputWrite;
		PrintWriter print;
		java.io.OutputStream fileOutput = null;
		try {
			fileOutput = new java.io.FileOutputStream(fileName);
			outputWrite = new OutputStreamWriter(fileOutput);
			print = new PrintWriter(outputWrite);
			print.print(option);
			print.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutput != null) {
					fileOutput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick(com.drarazo.R.id.iv_desc_clean)
	public void cleanText(View v) {
		// Clearing the text fires MyTextWatcher, which hides this icon and disables commit when
		// there was text before.
		etOptionDesc.setText(null);
	}

	@OnClick(com.drarazo.R.id.iv_upload)
	public void uploadPic(View v) {
		myPopWindow.showAtLocation(llParent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the popup, which reports the picture back through the listener
		// callbacks below.
		myPopWindow.myOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 当剪切图片后自动回调
	 */
	@Override
	public void onGetPicAfterCut(Bitmap bitmap) {
		// countPic is incremented before setImage so the bitmap lands in the next free 1-based
		// slot, e.g. with two pictures already shown it goes into iv3.
		if (picList == null) {
			picList = OptionPicList.getInstance();
		}
		countPic++;
		setImage(countPic, bitmap);
		picList.add(new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * 照片
	 */
	@Override
	public void onGetPicBeforeCut(Bitmap bitmap) {
		// Handled the same way as after a cut; initView turns cutting off for this popup.
		if (picList == null) {
			picList = OptionPicList.getInstance();
		}
		countPic++;
		setImage(countPic, bitmap);
		picList.add(new SoftReference<Bitmap>(bitmap));
	}

	private void setImage(int number, Bitmap bitmap) {
		// Numbers outside 1 to 6 match no case and change nothing; filling slot 6 hides the upload
		// button, so the popup cannot be opened again from it.
		switch (number) {
		case 1:
			iv1.setVisibility(View.VISIBLE);
			iv1.setImageBitmap(bitmap);
			break;
		case 2:
			iv2.setVisibility(View.VISIBLE);
			iv2.setImageBitmap(bitmap);
			break;
		case 3:
			iv3.setVisibility(View.VISIBLE);
			iv3.setImageBitmap(bitmap);
			break;
		case 4:
			iv4.setVisibility(View.VISIBLE);
			iv4.setImageBitmap(bitmap);
			break;
		case 5:
			iv5.setVisibility(View.VISIBLE);
			iv5.setImageBitmap(bitmap);
			break;
		case 6:
			iv6.setVisibility(View.VISIBLE);
			iv6.setImageBitmap(bitmap);
			ivUpload.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Picture slots open the viewer with a 0-based clickIndex, one less than the slot number
		// setImage uses; the dialog buttons share this listener through initDialog.
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
		case com.drarazo.R.id.iv1:
			mBundle.putInt("clickIndex", 0);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.iv2:
			mBundle.putInt("clickIndex", 1);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.iv3:
			mBundle.putInt("clickIndex", 2);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.iv4:
			mBundle.putInt("clickIndex", 3);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.iv5:
			mBundle.putInt("clickIndex", 4);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.iv6:
			mBundle.putInt("clickIndex", 5);
			switchActivity(ShowOptionPicActivity.class, mBundle);
			break;
		case com.drarazo.R.id.tv_server_phone:
			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;
			case R.id.tv_dialog_cancel:
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
			case R.id.tv_dialog_confirm:
			// ACTION_CALL starts the call directly instead of opening the dialer, and needs the
			// call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
			startActivity(intent);
			break;
		}
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Counts characters, e.g. 12 typed characters show 12/1000.
			int size = s.toString().length();
			wordsSize.setText(size + "/" + MAX_IDEA_SIZE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			/*
			 * edittext如果有文字，就显示右侧清除按钮
			 */
			if (start >= 0 && count >= 1) {
				ivDescClean.setVisibility(View.VISIBLE);
				btnCommit.setEnabled(true);
			}
			// edittext如果文字被清除完了，就隐藏右侧按钮
			if (before >= 1 && s.length() == 0) {
				ivDescClean.setVisibility(View.GONE);
				btnCommit.setEnabled(false);
			}
		}
	}

	/**
	 * Builds a one-icon popup shown 75 dp above the anchor's drop-down position; tapping the icon
	 * copies the trimmed text to the clipboard and dismisses the popup.
	 */
	private void showPopupWindow(final Context context, View v, final String text) {
		// 自定义ConentView的弹出窗体
		final PopupWindow myPopWindow = new PopupWindow(context);
		LinearLayout contentView = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		ImageView icon = new ImageView(context);
		icon.setImageResource(com.drarazo.R.drawable.icon_copyqq);
		contentView.addView(icon, params);
		icon.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 得到剪贴板管理器
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(text.trim()); // qq号码
				if (myPopWindow != null) {
					myPopWindow.dismiss();
				}
				showShortToast(com.drarazo.R.string.toast_copy_done);
			}
		});
		myPopWindow.setOutsideTouchable(true);
		myPopWindow.setFocusable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		myPopWindow.setBackgroundDrawable(new ColorDrawable());
		myPopWindow.setContentView(contentView);
		myPopWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
		myPopWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		myPopWindow.showAsDropDown(v, 0, -DisplayUtil.dip2px(context, 75));
	}

	@OnClick(R.id.btn_commit)
	public void commit(View v) {
		// Network is checked before the description, and pictures are encoded only once both
		// checks pass.
		optionDesc = etOptionDesc.getText().toString().trim();
		if (!NetUtils.checkNetState(getApplicationContext())) {
			showShortToast(com.drarazo.R.string.internet_error);
		} else if (TextUtils.isEmpty(optionDesc)) {
			showShortToast(com.drarazo.R.string.please_entry_ideas);
		} else {
			buffer = new StringBuffer();
			buffer.append("[");
			int i = 0;
			// Cleared soft references are skipped, so the array can hold fewer entries than slots
			// shown; with no pictures the result is [].
			if (picList != null) {
				for (SoftReference<Bitmap> temp : picList) {
					i++;
					Bitmap tempBitmap = temp.get();
					if (tempBitmap != null) {
						// A separator is written before every entry except the first one kept.
						if (buffer.length() > 1) {
							buffer.append(",");
						}
						buffer.append("\"");
						buffer.append(BitmapUtils.convertIconToString(tempBitmap));
						buffer.append("\"");
					}
				}
			}
			buffer.append("]");
			HttpRequestUtils.getFeedback(FeedBackActicity.this, optionDesc, buffer.toString(), requestCallback);
			// 点击提交了就清空缓存的图片
			File delFile = new File(CommonUtils.OPTION_PIC_PATH);
			if (delFile.exists()) {
				delFile.delete();
			}
		}
	}

	@Override
	public void onDestroy() {
		// 先回收图片的引用
		if (picList != null) {
			for (SoftReference<Bitmap> temp : picList) {
				if (temp.get() != null) {
					temp.get().recycle();
				}
			}
			picList.clear();
			picList = null;
		}
		File delFile = new File(CommonUtils.OPTION_PIC_PATH);
		if (delFile.exists()) {
			delFile.delete();
		}
		buffer = null;
		if (myPopWindow != null && myPopWindow.isShowing()) {
			myPopWindow.dismiss();
			myPopWindow = null;
		} else {
			myPopWindow = null;
		}
		myWatcher = null;
		super.onDestroy();
	}

	private void initDialog() {
		// The dialog content is three quarters of the screen width, e.g. 810 pixels on a
		// 1080-pixel-wide screen, and both its buttons report to onClick.
		DisplayMetrics metrics = new DisplayMetrics();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		dialog = new Dialog(this, R.style.sns_dialog);
		View centerView = LayoutInflater.from(this).inflate(R.layout.sns_dialog_act_exit, new LinearLayout(this));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_dialog_confirm = (TextView) centerView.findViewById(R.id.tv_dialog_confirm);
		tv_dialog_confirm.setText("呼叫");
		tv_dialog_confirm.setOnClickListener(this);
		tv_dialog_cancel = (TextView) centerView.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_title = (TextView) centerView.findViewById(com.quararex.health.R.id.tv_dialog_title);
		tv_dialog_title.setText("400-555-0100");
		dialog.setContentView(centerView, lp);
		dialog.setCanceledOnTouchOutside(true);
	}
	@Override
	protected void onPause() {
		// The call dialog is closed whenever the screen leaves the foreground.
		super.onPause();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AllMethods.onPauseView(TAG, this, false);
	}
	/**
	 * Used for resending a saved draft; on success the per-user draft directory is passed to the
	 * base class's deleteDirectory.
	 */
	DefaultRequestCallBack callback = new DefaultRequestCallBack(this) {
		@Override
		protected void responseTrue() {
			super.responseTrue();
			FeedBackActicity.super.deleteDirectory(filePath, true);
		}
	};
}
