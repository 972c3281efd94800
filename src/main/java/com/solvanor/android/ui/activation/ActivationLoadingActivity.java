/*
 * Runs a face capture through the AEFacePack engine, or skips straight to the upload when launched
 * with a type other than 1. After capture, onFinish turns the engine's result code into an upload
 * of the zipped face pictures. The upload callback then deletes the local folders, closes the wait
 * dialog and shows a completion dialog. That dialog's button opens the authentication history
 * page. The engine is initialised in onCreate, and its listener and parameters are set before
 * recognition begins.
 */
package com.solvanor.android.ui.activation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.syrirex.face.uitls.PictureManagerUtils;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.authentication.AuthenticationHistoryDesActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.DBLocUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.AuthPhotoUploadUtils;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.GzipUtil;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomUploadView;
import com.sdk.core.R;

import java.io.File;

public class ActivationLoadingActivity extends AppBaseActivity implements AuthPhotoUploadUtils.UploadResultCall,
		AEFaceInterface {

	private CustomUploadView waitDialog;
	private Context context;
	private Dialog successFulDialog = null;
	private Handler handler = new Handler();
	/**
	 * Root folder of the captured pictures on external storage; delDir() removes it and path_zip
	 * once an upload ends.
	 */
	public static final String path = Environment.getExternalStorageDirectory()
			+ "/eye_midatro_model/face/";
	public static final String path_zip = Environment.getExternalStorageDirectory()
			+ "/eye_midatro_model/facezip/";
	/**
	 * type 1 starts face capture; any other type, including the default 2, uploads at once. value
	 * 0, the default, selects the success variant of the upload.
	 */
	private int type, value;
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(view);
		context = this;
		type = getIntent().getIntExtra("type", 2);
		value = getIntent().getIntExtra("value", 0);
		action = getIntent().getStringExtra("action");
		// Called on every launch before the branch below, so the engine is set up whether or not
		// capture runs.
		AEFacePack.getInstance().AEYE_Init(this);
		if (type == 1) {
			AllMethods.stcsEvents(this, "sbrz", "v3.4", User.getInstance().getSocUserIdNotNull());
			startRecog();
		} else {
			// Upload without capture: value 0 passes true as the success flag, any other value
			// passes false.
			upLoadZip(value == 0);
		}
	}

	private void getFileCount() {
	}

	private void upLoadZip(boolean isSucess) {
		showWaitDialog();
		// Zips the whole picture folder into face.zip inside the folder from getFaceZipPath, then
		// uploads the folder PictureManagerUtils.path_zip.
		String uploadPath = CommonUtils.getFaceZipPath(PictureManagerUtils.path_zip);
		GzipUtil.zipFile(PictureManagerUtils.path, uploadPath + File.separator + "face.zip");
		// Registers this activity as the static receiver before the upload starts, so
		// uploadResultCallBack runs when it ends.
		AuthPhotoUploadUtils.uploadResultCall = this;
		// The two calls differ only in the fifth argument, which carries the success flag.
		if (isSucess) {
			AuthPhotoUploadUtils.uploadZip(
					this,
					DBLocUtils.getDBLocUtils(this).getParentIdFromCityId(
							User.getInstance().getAddPeople_areaId()),
					new File(PictureManagerUtils.path_zip),
					Authentication.getInstance().getIdf_id(),
					Authentication.getInstance().getUserSts(),
					true, true, 1, true, true);
		} else {

			AuthPhotoUploadUtils.uploadZip(
					this,
					DBLocUtils.getDBLocUtils(this).getParentIdFromCityId(
							User.getInstance().getAddPeople_areaId()),
					new File(PictureManagerUtils.path_zip),
					Authentication.getInstance().getIdf_id(),
					Authentication.getInstance().getUserSts(),
					true, false, 1, true, true);
		}
	}

	private void showSuccessFulDialog(String noticeContent, String buttonText) {
		// Width is four fifths of the screen, multiplied before the integer division, so a
		// 1080-pixel screen gives 1080 * 4 / 5 = 864.
		int screenWidth = DisplayParams.getInstance(this).screenWidth;
		// Dismisses a dialog still showing, so a second call does not stack two dialogs.
		if (successFulDialog != null && successFulDialog.isShowing()) {
			successFulDialog.dismiss();
		}
		successFulDialog = new Dialog(this, com.quararex.tools.R.style.MyDialog);
		// Neither back nor a touch outside closes it, so the button is the only way out.
		successFulDialog.setCancelable(false);
		successFulDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(com.drarazo.R.layout.auth_success_dialog,
				new LinearLayout(this));
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		successFulDialog.setContentView(view, params);
		TextView contentView = (TextView) view.findViewById(com.quararex.tools.R.id.tv_content);
		Button btn = (Button) view.findViewById(com.drarazo.R.id.tv_btn);
		contentView.setText(noticeContent);
		btn.setText(buttonText);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (successFulDialog != null && successFulDialog.isShowing()) {
					successFulDialog.dismiss();
				}
				// Opens the history details for the current idf id, flagged as coming from
				// authentication and asking for the newest record, then closes this activity.
				Intent intent = new Intent(context, AuthenticationHistoryDesActivity.class);
				intent.putExtra("idfId", Authentication.getInstance().getIdf_id());
				intent.putExtra("fromAuth", true);
				intent.putExtra("newest", true);
				startActivity(intent);
				finish();
			}
		});
		successFulDialog.show();
	}

	/**
	 * 显示默认加载提示
	 */
	private void showWaitDialog() {
		waitDialog = new CustomUploadView(this);
		waitDialog.show();

	}

	/**
	 * @desc关闭加载提示
	 */
	private void closeWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	/**
	 * Runs when the upload ends: it clears the local files first, then posts the dialog to the UI
	 * thread.
	 */
	@Override
	public void uploadResultCallBack(int auth_index, Boolean sucessFul) {
		delDir();
		closeWaitDialog();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showSuccessFulDialog("操作完成", "查看认证结果");
			}
		});
	}

	private void startRecog() {
		//检查可用内存是否满足
		if (!AEFacePack.getInstance().AEYE_EnvCheck(this, 200 * 1024 * 1024)) {
			Toast.makeText(this,
					"运存不够，请清理下手机内存再运行", Toast.LENGTH_LONG).show();
		} else {
			String countstr = ConfigEntity.getInstance().getParamValue(
					"mob.identify.pic.caiji.count");
			int count = 0;
			if (!TextUtils.isEmpty(countstr)) {
				try {
					count = Integer.parseInt(countstr);
					count = count / 2;
				} catch (Exception e) {
				}
			}
			Bundle paras = new Bundle();

			paras.putInt("ModelOverTime", 30);
			// action must be non-null. A comma-separated value asks for two motions with the
			// fixed-motion switch; otherwise 1 gives first motion 5, and any other number or an
			// empty value gives 6.
			if (action.contains(",")) {
				paras.putInt("AliveMotionNum", 2);
				paras.putInt("AliveFixMotionSwitch", 1);
			} else {
				paras.putInt("AliveMotionPicNum", 2);
				paras.putInt("AliveMotionNum", 1);

				int num = TextUtils.isEmpty(action) ? 0 : Integer.parseInt(action);
				if (num == 1) {
					paras.putInt("AliveFirstMotion", 5);
				} else {
					paras.putInt("AliveFirstMotion", 6);
				}
			}

			paras.putInt("AliveSwitch", 1);
			paras.putInt("VoiceSwitch", 1);
			paras.putInt("ContinueSuccessDetectNum", 5);
			paras.putInt("QualitySwitch", 1);
			paras.putInt("SingleAliveMotionTime", 10);
			paras.putInt("ContinueFailDetectNum", 2);
			// Camera comes from the saved preference, or 0 when none is stored.
			paras.putInt("CameraId", PreferencesUtils.getCameraDirection(context, 0));
			paras.putInt("ShowBackButton", 1);
			paras.putString("toptitle", User.getInstance().getCurrentSocUser().getUserName());
			// Listener and parameters are set before AEYE_BeginRecog, so the engine uses these
			// settings and reports to the callbacks below.
			AEFacePack.getInstance().AEYE_SetListener(this);
			AEFacePack.getInstance().AEYE_SetParameter(paras);
			AEFacePack.getInstance().AEYE_BeginRecog(this);
		}

	}

	@Override
	public void onStart(int value, String data) {
	}

	@Override
	public void onPrompt(int value, String data) {
	}

	@Override
	public void onProcess(int value, String data) {
	}

	@Override
	public void onFinish(int value, String data) {
		// Result 0 uploads with the success flag, -4 uploads with the failure flag, and any other
		// code closes the activity without uploading.
		if (value == 0) {
			//成功

			upLoadZip(true);
		} else if (value == -4) {
			//失败

			upLoadZip(false);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also closes ActivationStartCaptureActivity if it is still open, so going back does not
		// return to it.
		ActivityUtils.getInstance().finishActivityForName(ActivationStartCaptureActivity.class.getName());
	}

	/**
	 * Deletes both the picture folder and the zip folder.
	 */
	public void delDir() {
		delDir(new File(path));
		delDir(new File(path_zip));
	}

	/**
	 * 删除目录及文件夹
	 *
	 * @param file 需要被删除的目录
	 */
	public static void delDir(File file) {
		if (file.isDirectory()) {
			File files[] = file.listFiles();
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					delDir(f);
					f.delete();
				}
			}
			file.delete();
		} else if (file.isFile()) {
			file.delete();
		}
	}
}
