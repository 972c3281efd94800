/*
 * Builds an admin form for creating a community activity, checks its fields, and then either posts
 * the activity or uploads a chosen picture. initData wires the views, the image popup and the exit
 * dialog. It also sets the date fields to today and maps the intent's "type" extra to
 * activityType. Date pickers, the camera and the gallery write their results back into the text
 * views or activityData. confirm runs validateInput, copies every field into activityData and
 * turns date text into millis with parseTime. Without a picture it calls addActivity directly;
 * with one it writes a compressed JPEG and calls uploadImage. The back key and the action-bar back
 * button open a confirmation dialog instead of leaving.
 */
package com.quararex.community.ui.activity.admin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.community.AnimRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.StyleRes;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.DateUtils;
import com.quararex.community.log.Logger;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.ActivityCompact;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomEditText;
import com.quararex.community.view.CustomLoadButton;
import com.quararex.community.view.SwitchButton;
import com.quararex.community.view.dialog.AsyncRequestTask;
import com.quararex.community.view.dialog.AsyncTimeRangeTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdmAddActivityActivity extends BaseActivity {

	private static final String TAG = AdmAddActivityActivity.class.getSimpleName();

	private RelativeLayout activityTimeLayout;
	private RelativeLayout expiryDateLayout;
	private LinearLayout personLayout;
	private RelativeLayout showTimeLayout;
	LinearLayout showParentLayout;
	TextView activityTimeText;
	TextView expiryDateText;
	TextView showTimeText;
	TextView priceIconText;
	private TextView personNumberText;
	private ImageView imageView;
	/**
	 * Target file of the camera capture; it is kept across recreation through onSaveInstanceState
	 * so the camera result can still find it.
	 */
	private Uri imageUri;
	/**
	 * Set from the intent's "type" extra: 2 for "team", 1 for "person", and left at 0 for any
	 * other value or a missing extra.
	 */
	int activityType;
	/**
	 * Rebuilt by each validateInput call from the accepted tags, each followed by one space, and
	 * read by confirm as the tag string.
	 */
	private StringBuffer tagBuffer;

	PopupWindow imagePopup = null;
	LinearLayout popupLayout;

	private CustomLoadButton confirmButton;

	private DisplayImageOptions displayOptions;

	private Dialog exitDialog;

	private CustomEditText titleEdit;
	private CustomEditText tagEdit;
	private CustomEditText numberEdit;
	private CustomEditText priceEdit;
	private CustomEditText descriptionEdit;
	private CustomEditText ticketMaxEdit;
	private CustomEditText organizersEdit;
	private CustomEditText phoneEdit;

	private TextView dialogConfirmText;
	private TextView dialogCancelText;
	private int screenWidth;

	/**
	 * When this equals 1, validateInput checks the show dates and vote limit and confirm sends
	 * them; for any other value those fields are skipped.
	 */
	int supportShow = 1;

	private View.OnClickListener clickListener = new ActivityClickListener(this);

	/**
	 * Stops a second picker from opening while the flag is true; the picker methods set it and
	 * never reset it.
	 */
	boolean pickerShowing = false;

	/**
	 * Assigned here but never read anywhere in this class.
	 */
	String filePath = "";

	/**
	 * A single instance, filled by confirm and the image-picking paths; the picture field holds a
	 * decoded URI string, or stays empty when no image is chosen.
	 */
	ActivityCompact activityData = new ActivityCompact();
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutRes.sns_activity_adm_add_activity);
		initData(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera target so a recreated activity still has it when the capture result
		// arrives; without this, imageUri would be null in onActivityResult.
		if (imageUri != null) {
			outState.putString("ImageFilePath", imageUri.toString() + "");
		}
	}

	HttpCallback requestCallback = new AddActivityRequestCallback(this, this,
			true, true);

	private ArrayList<String> tags = new ArrayList<String>();

	private void initData(Bundle savedInstanceState) {

		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.build();

		initViews();
		initPopupWindow();
		initExitDialog();

		// Restores the saved picture: it is shown again and written back into activityData,
		// because a fresh activityData starts without it.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getString("ImageFilePath") != null ? Uri.parse(savedInstanceState.getString("ImageFilePath")) : null;

			if (imageUri != null && !imageUri.equals("")) {
				ImageLoader.getInstance().displayImage(
                        Uri.decode(imageUri.toString()), imageView,
						displayOptions);
				activityData.setPictrues(Uri.decode(imageUri.toString()));
			}
		}

		// Both ranges start as "today至today", since showTimePicker and parseTime split this text
		// on 至 and expect two parts.
		activityTimeText.setText(DateUtils.getCurrentDate(
				"yyyy-MM-dd")
				+ "至"
				+ DateUtils
						.getCurrentDate("yyyy-MM-dd"));
		showTimeText.setText(DateUtils.getCurrentDate(
				"yyyy-MM-dd")
				+ "至"
				+ DateUtils
						.getCurrentDate("yyyy-MM-dd"));
		expiryDateText.setText(DateUtils.getCurrentDate(
				"yyyy-MM-dd"));

		Intent intent = getIntent();
		if (intent.getStringExtra("type") != null
				&& !intent.getStringExtra("type").equals("")) {
			if (intent.getStringExtra("type").equals("team")) {
				activityType = 2;
				personNumberText.setText("团队数量");

			} else if (intent.getStringExtra("type").equals("person")) {
				activityType = 1;
				personNumberText.setText("人数上限");
			}
		}

	}

	/**
	 * Moves focus to the price field and opens the keyboard. An empty field gets a single space
	 * before the keyboard is shown.
	 */
	public void getedit(View view) {
		priceEdit.setFocusable(true);
		priceEdit.setFocusableInTouchMode(true);
		priceEdit.requestFocus();
		priceEdit.findFocus();
		if (priceEdit.getText().toString().equals("")) {
			priceEdit.setText(" ");
		}
		ShowKeyboard(getCurrentFocus());
	}

	private SwitchButton showSwitch;

	private void initViews() {

		personLayout = (LinearLayout) findViewById(IdRes.lin_person);

		showSwitch = ((SwitchButton) findViewById(IdRes.sbtn_isopen_activityshow));
		showSwitch.setState(true);

		titleEdit = (CustomEditText) findViewById(IdRes.et_act_title);
		// Each length filter caps typed input; for example, the phone limit of 11 matches the
		// exact length validateInput requires.
		titleEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		tagEdit = (CustomEditText) findViewById(IdRes.et_act_tag);
		tagEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });

		numberEdit = (CustomEditText) findViewById(IdRes.et_preson_number);
		numberEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		ticketMaxEdit = (CustomEditText) findViewById(IdRes.et_ticket_max);
		ticketMaxEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

		priceEdit = (CustomEditText) findViewById(IdRes.et_act_price);
		priceEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		priceEdit.addTextChangedListener(new PriceTextWatcher(this));

		priceIconText = (TextView) findViewById(IdRes.tv_price_icon);

		descriptionEdit = (CustomEditText) findViewById(IdRes.et_act_description);
		descriptionEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });

		organizersEdit = (CustomEditText) findViewById(IdRes.et_organizers);
		organizersEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		phoneEdit = (CustomEditText) findViewById(IdRes.et_phone);
		phoneEdit.setTextFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		activityTimeLayout = (RelativeLayout) findViewById(IdRes.rel_activity_time);
		showTimeLayout = (RelativeLayout) findViewById(IdRes.rel_activityshow_time);
		expiryDateLayout = (RelativeLayout) findViewById(IdRes.rel_expiry_date);

		showParentLayout = (LinearLayout) findViewById(IdRes.lin_activityshow_parent);

		activityTimeText = (TextView) findViewById(IdRes.tv_activity_time);
		expiryDateText = (TextView) findViewById(IdRes.tv_expiry_date);
		showTimeText = (TextView) findViewById(IdRes.tv_activityshow_time);
		personNumberText = (TextView) findViewById(IdRes.tv_preson_number);

		confirmButton = (CustomLoadButton) findViewById(IdRes.bt_confirm);

		imageView = (ImageView) findViewById(IdRes.iv_add_img);

		activityTimeLayout.setOnClickListener(clickListener);
		expiryDateLayout.setOnClickListener(clickListener);
		showTimeLayout.setOnClickListener(clickListener);

		showSwitch.setOnChangeListener(new ShowSwitchListener(this));
	}

	
	/**
	 * An argument of 1 edits the activity range and 0 edits the show range; any other value opens
	 * the picker with empty start and end strings. The current text is split on 至, so it must
	 * always hold "start至end", or time[1] would be out of range.
	 */
	final void showTimePicker(int i) {
		if (!pickerShowing) {
			pickerShowing = true;
			String startTime = "";
			String endTime = "";
			if (i == 1) {
				String[] time = activityTimeText.getText().toString()
						.split("至");
				startTime = time[0];
				endTime = time[1];
			} else if (i == 0) {

				String[] time = showTimeText.getText().toString().split("至");
				startTime = time[0];
				endTime = time[1];
			}
			new AsyncTimeRangeTask(this, false, new TimePickedCallback(this, i),
					startTime, endTime).execute();
		}
	}

	/**
	 * Splits the yyyy-MM-dd text into year, month and day strings for the picker, so the text must
	 * keep that three-part form.
	 */
	final void showExpiryDatePicker() {
		if (!pickerShowing) {
			pickerShowing = true;
			String[] time = expiryDateText.getText().toString().split("-");
			new AsyncRequestTask(this, false, new ExpiryDatePickedCallback(this),
					time[0], time[1], time[2]).execute();
		}
	}

	/**
	 * Creates the Images folder if needed, then names a file cameraImg plus the current millis.
	 * That file is passed as EXTRA_OUTPUT so the camera writes the photo there, and the result
	 * comes back under request code 3.
	 */
	public void openCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File imgDir = new File(Environment.getExternalStorageDirectory()
				+ "/Images");
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
		imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/Images/cameraImg"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 3 is the camera path and request 2 is the gallery path.
		case 3: 
			if (resultCode == RESULT_OK) {
				if (imageUri != null) {
					ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), imageView,
							displayOptions);
					activityData.setPictrues(Uri.decode(imageUri.toString()));

				}
			}
			// 无 break，继续执行 case 2
		case 2: 
			// Runs for both requests. If the returned intent carries a URI, that URI replaces the
			// picture and the image is loaded synchronously into the view.
			if (data != null && data.getData() != null) {
				Logger.log(
						"系统返回的uri",
						data.getData().toString() + data.getData());

				activityData.setPictrues(Uri.decode(data.getData().toString()));
				imageView.setImageBitmap(ImageLoader.getInstance().loadImageSync(
						Uri.decode(data.getData().toString()), displayOptions));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交数据
	 * 
	 * @param view
	 * @throws IOException
	 */
	public void confirm(View view) throws IOException {
		// Nothing is copied or sent unless every check in validateInput passes; that call also
		// rebuilds tagBuffer, which is read below.
		if (validateInput()) {
			activityData.setCommunityId(UserManager.getInstance()
					.getCommunityId());
			activityData.setTitle(titleEdit.getText().toString());
			// The activity start is the first day at 00:00:00 and the end is the last day at
			// 23:59:59, both as decimal millis strings.
			activityData.setBeginTime(""
					+ parseTime(activityTimeText.getText().toString(), 1));
			activityData.setEndTime(""
					+ parseTime(activityTimeText.getText().toString(), 2));
			activityData.setType(activityType);
			activityData
					.setIntroduction(descriptionEdit.getText().toString());
			activityData.setCost(priceEdit.getText().toString());
			// Integer.valueOf accepts only digits; validateInput checks that the field is not
			// empty but does not check its format.
			activityData.setUpperNum(Integer.valueOf(numberEdit.getText()
					.toString()));
			// Type 0 treats the whole expiry text as a single date, fixed to 23:59:59 of that day.
			activityData
					.setExpiryDate(""
							+ parseTime(expiryDateText.getText().toString(), 0));
			activityData.setSupportShow(supportShow);

			if (supportShow == 1) {
				activityData
						.setShowBeginTime(""
								+ parseTime(showTimeText.getText().toString(),
										1));
				activityData.setShowEndTime(""
						+ parseTime(showTimeText.getText().toString(), 2));

				activityData.setVoteUpperNum(Integer.valueOf(ticketMaxEdit
						.getText().toString()));
			}

			activityData.setSponsorName(organizersEdit.getText().toString());
			activityData.setSponsorPhone(phoneEdit.getText().toString());
			if (tagBuffer != null) {
				activityData.setTag(tagBuffer.toString());
			} else {
				activityData.setTag("");
			}

			// No picture means the activity is posted at once; otherwise the image is first
			// written to a new file and uploaded, and UploadCallback receives the result.
			if (activityData.getPictrues() == null
					|| activityData.getPictrues().equals("")) {
				CommunityApi.addActivity(context, activityData, requestCallback);
			} else {

				// The stored picture string is parsed back into a URI and decoded; a null bitmap
				// means the source can no longer be read.
				Bitmap bitmap = BitmapUtils.decodeUri(
						Uri.parse(activityData.getPictrues()),
						AdmAddActivityActivity.this);
				File file = null;
				try {
					// Each upload gets a fresh file named by current millis in the Images folder;
					// mkdirs creates that folder if it is missing.
					file = new File(Environment.getExternalStorageDirectory()
							+ "/Images", System.currentTimeMillis() + ".jpeg");
					file.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(file);
					// The inner try/finally closes the stream even when the method returns early
					// for a missing bitmap.
					try {

					if (bitmap == null) {
						ToastUtil.show(context,
                                "图片已被删除请重新选择");
						return;
					}
					// The bitmap is compressed with the 800 by 800 arguments, and the resulting
					// bytes are written to the file.
					fos.write(BitmapUtils.compress(bitmap, 800, 800)
							.toByteArray());
					} finally {
						fos.close();
					}

				} catch (FileNotFoundException e) {
					ToastUtil.show(context, "图片已被删除请重新选择");
					e.printStackTrace();
					return;
				}

				CommunityApi.uploadImage(this, file,
						new UploadCallback(this, context, true,
								true));
			}
		}

	}

	/*****************************************************
	 * 
	 * 选取图片
	 * 
	 * 
	 ******************************************************/

	public void addImg(View v) {

		// The popup opens only when getInputStatus() returns false. It slides in with the
		// translate animation and is anchored at the bottom of the window that holds
		// confirmButton.
		if (!getInputStatus()) {

			popupLayout.startAnimation(AnimationUtils.loadAnimation(context,
                    AnimRes.sns_activity_translate_in));
			imagePopup.showAtLocation(confirmButton, Gravity.BOTTOM, 0, 0);

		}
	}

	/**
	 * The popup fills the screen width and sizes its height to its content. Its camera, photo and
	 * cancel buttons all share clickListener, which tells them apart by view.
	 */
	private void initPopupWindow() {
		imagePopup = new PopupWindow(context);
		View popupView = getLayoutInflater().inflate(
                LayoutRes.sns_upload_popwindow, null);

		popupLayout = ((LinearLayout) popupView
                .findViewById(IdRes.ll_popup));

		imagePopup.setWidth(LayoutParams.MATCH_PARENT);
		imagePopup.setHeight(LayoutParams.WRAP_CONTENT);
		imagePopup.setBackgroundDrawable(new BitmapDrawable());
		imagePopup.setFocusable(true);
		imagePopup.setOutsideTouchable(true);
		imagePopup.setContentView(popupView);

		RelativeLayout parent = (RelativeLayout) popupView
				.findViewById(IdRes.rl_parent);
		Button bt1 = (Button) popupView
				.findViewById(IdRes.item_popupwindows_camera);
		Button bt2 = (Button) popupView
				.findViewById(IdRes.item_popupwindows_Photo);
		Button bt3 = (Button) popupView
				.findViewById(IdRes.item_popupwindows_cancel);
		bt1.setOnClickListener(clickListener);
		bt2.setOnClickListener(clickListener);
		bt3.setOnClickListener(clickListener);

	}

	/*****************************************************
	 * 
	 * 校验输入
	 * 
	 * 
	 ******************************************************/

	private boolean validateInput() {
		// Clearing tagBuffer and tags first stops values from an earlier failed attempt from
		// piling up. The checks run in form order, and the first failure shows a toast and returns
		// false.
		tagBuffer = new StringBuffer();
		tags.clear();
		if (titleEdit.getText().toString() == null
				|| titleEdit.getText().toString().equals("")) {
			ToastUtil.show(context, "请输入标题");
			return false;
		}
		// Both sides come from the same range text, so this fails only when the first day is later
		// than the second.
		if (parseTime(activityTimeText.getText().toString(), 1) > parseTime(
				activityTimeText.getText().toString(), 2)) {
			ToastUtil.show(context,
                    "活动结束时间不可大于活动开始时间");
			return false;
		}

		if (!(tagEdit.getText().toString() == null || tagEdit.getText()
				.toString().equals(""))) {
			// Tags are separated by spaces, and empty pieces from repeated spaces are dropped. For
			// example, "ab  cde" splits into "ab", "" and "cde", keeps two tags, and builds the
			// buffer "ab cde ".
			String str[] = tagEdit.getText().toString().split(" ");

			for (int i = 0; i < str.length; i++) {

				if (str[i].length() > 0) {
					tags.add(str[i]);
				}

			}
			// More than five tags fails, and so does any tag shorter than 2 or longer than 4
			// characters.
			if (tags.size() > 5) {
				ToastUtil.show(context, "标签格式不正确");
				return false;

			}

			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).length() > 4 || tags.get(i).length() < 2) {
					ToastUtil.show(context, "标签格式不正确");
					return false;

				}

				tagBuffer.append(tags.get(i) + " ");

			}

		}

		if (numberEdit.getText().toString() == null
				|| numberEdit.getText().toString().equals("")) {
			ToastUtil.show(context, "请输入团队数量上限");
			return false;
		}

		if (priceEdit.getText().toString() == null
				|| priceEdit.getText().toString().equals("")) {
			ToastUtil.show(context, "请输入活动费用");
			return false;
		}
		if (descriptionEdit.getText().toString() == null
				|| descriptionEdit.getText().toString().equals("")) {
			ToastUtil.show(context, "请输入活动说明");
			return false;

		}

		if (supportShow == 1) {

			// The show must start on or after the activity's first day and must not start after it
			// ends.
			if (parseTime(showTimeText.getText().toString(), 1) < parseTime(
					activityTimeText.getText().toString(), 1)) {

				ToastUtil.show(context,
						"活动秀开始时间不可小于活动开始时间");
				return false;
			} else if (parseTime(showTimeText.getText().toString(), 1) > parseTime(
					showTimeText.getText().toString(), 2)) {

				ToastUtil.show(context,
						"活动秀开始时间不可大于活动秀结束时间");
				return false;
			} else if (parseTime(expiryDateText.getText().toString(), 0) >= parseTime(
					showTimeText.getText().toString(), 1)) {
				ToastUtil.show(context,
                        "截止报名时间不得大于活动秀开始");
				return false;

			} else if (parseTime(expiryDateText.getText().toString(), 0) >= parseTime(
					showTimeText.getText().toString(), 2)) {
				ToastUtil.show(context,
                        "截止报名时间不得大于活动秀结束");

				return false;
			}

			else if (ticketMaxEdit.getText().toString() == null
					|| ticketMaxEdit.getText().toString().equals("")) {
				ToastUtil.show(context, "请输入投票上限");
				return false;
			}

		}

		// An expiry of today passes, because its 23:59:59 time is still ahead of the current
		// millis.
		if (parseTime(expiryDateText.getText().toString(), 0) < System
				.currentTimeMillis()) {
			ToastUtil.show(context,
                    "截止报名时间不得小于今天");
			return false;

		} else if (parseTime(expiryDateText.getText().toString(), 0) >= parseTime(
				activityTimeText.getText().toString(), 1)) {
			ToastUtil.show(context,
                    "截止报名时间不得大于活动开始");
			return false;
		} else if (parseTime(expiryDateText.getText().toString(), 0) >= parseTime(
				activityTimeText.getText().toString(), 2)) {
			ToastUtil.show(context,
                    "截止报名时间不得大于活动结束");

			return false;
		}

		else if (organizersEdit.getText().toString() == null
				|| organizersEdit.getText().toString().equals("")) {
			ToastUtil.show(context, "请输入活动主办方");
			return false;

		} else if (phoneEdit.getText().toString().length() > 0
				&& phoneEdit.getText().toString().substring(0, 1).equals("1")
				&& phoneEdit.length() == 11) {
			
		} else {
			ToastUtil.show(context, "联系电话格式不正确");
			return false;
		}

		return true;
	}

	// type 1：区间开始日 00:00:00；2：区间结束日 23:59:59；其他：单个日期 23:59:59
	public long parseTime(String str, int type) {
		// For "A至B", type 1 parses "A 00:00:00", type 2 parses "B 23:59:59", and any other type
		// parses the whole text plus " 23:59:59". Type 2 needs the separator, or time1[1] is out
		// of range.
		String time1[] = str.split("至");
		if (type == 1) {
			str = time1[0] + " 00:00:00";
		} else if (type == 2) {
			str = time1[1] + " 23:59:59";
		} else {
			str = str + " 23:59:59";
		}

		return DateUtils.toMillis(str,
				"yyyy-MM-dd HH:mm:ss");

	}

	/**
	 * The dialog is three quarters of the screen width; a 1080-pixel screen gives 1080 * 3 / 4 =
	 * 810. Its confirm and cancel texts share clickListener.
	 */
	private void initExitDialog() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		exitDialog = new Dialog(context, StyleRes.sns_dialog);
		View contentView = LayoutInflater.from(context).inflate(
				LayoutRes.sns_dialog_act_exit, new LinearLayout(context));
		LayoutParams layoutParams = new LayoutParams(screenWidth * 3 / 4,
				LayoutParams.WRAP_CONTENT);
		dialogConfirmText = (TextView) contentView
				.findViewById(IdRes.tv_dialog_confirm);
		dialogConfirmText.setOnClickListener(clickListener);
		dialogCancelText = (TextView) contentView
				.findViewById(IdRes.tv_dialog_cancel);
		dialogCancelText.setOnClickListener(clickListener);
		exitDialog.setContentView(contentView, layoutParams);
		exitDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// The back key is consumed and opens the exit dialog rather than finishing; all other keys
		// go to the default handling.
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void showExitDialog() {

		// The isShowing checks make a repeated show or dismiss do nothing.
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	final void dismissExitDialog() {

		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	@Override
	protected void goBackClick() {
		showExitDialog();

	}
}
