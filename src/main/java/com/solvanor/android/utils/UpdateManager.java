/*
 * Checks a server for a newer app build, offers it to the user, downloads the package behind a
 * progress dialog and then opens the system installer. checkAppUpdate stores the context and flags
 * on the single shared instance and may show a spinning waiting dialog. It then sends a request
 * whose success callback parses "respData" into a Version and calls update(). update compares the
 * installed version code with the server's version number and shows either a latest/failed dialog
 * or the update notice. Choosing to update opens the download dialog, which prepares the save
 * directory and starts UpdateApkUtils with mHandler. Messages carrying the DOWN_ codes then drive
 * progress, failure and install, so checkAppUpdate must run first to set mContext and version.
 */
package com.solvanor.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.entity.Version;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.view.UninstallPopupWindow;
import com.quararex.tools.utils.AnimatorUtils;
import com.quararex.tools.utils.AppUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SDCardUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;

import java.io.File;
import java.util.Map;

/**
 * 版本更新工具类
 * 
 */
public class UpdateManager {

	private static final String TAG = UpdateManager.class.getSimpleName();

	/**
	 * Selects which text showLatestOrFailDialog puts in the shared layout's description view.
	 */
	private static final int DIALOG_TYPE_LATEST = 0;
	private static final int DIALOG_TYPE_FAIL = 1;

	/**
	 * Message codes handled by mHandler; DOWN_NOSDCARD is sent from this class, while the public
	 * codes are also visible to the download helper that receives mHandler.
	 */
	private static final int DOWN_NOSDCARD = 0;
	public static final int DOWN_UPDATE = 1;
	public static final int DOWN_OVER = 2;
	public static final int DOWN_FAIL = 3;

	private ProgressDialog mProDialog;
	private static UpdateManager updateManager;
	private UpdateApkUtils updateApk;
	private Version version;
	// 下载地址
	private String apkUrl = "";
	// 保存apk的文件夹
	private String savePath = "";
	// 下载到sd卡的路径
	private String apkFilePath = "";
	// 上下文
	private Context mContext;
	private Boolean havePackager;
	private Boolean needUninstall = false;
	/**
	 * Holds the installed version code as an int, set in update(), and compared with
	 * Integer.valueOf(version.getApp_ver()) whenever a forced update decides whether to exit.
	 */
	private int curVersionName = 0;
	// 是否中断下载
	private boolean interceptFlag;
	/**
	 * At DOWN_OVER, true installs immediately and false shows the "download finished, install?"
	 * prompt instead.
	 */
	private boolean isNotificationUser = false;
	private static final String packageName = "com.syrirex.android.facerecog.midatro";
	private UninstallPopupWindow uninstall_pop;
	/**
	 * Passed to the UpdateApkUtils constructor; nothing in this class assigns it, so it stays 0.
	 */
	private int progress;
	/**
	 * clip and tv_pro are bound in showDownloadDialog and updated by the handler on DOWN_UPDATE.
	 */
	ClipDrawable clip;
	TextView tv_pro;
	private ImageView iv_close;

	private boolean isShowMsg;
	/**
	 * Cleared when the close icon is tapped so later progress messages stop touching the dismissed
	 * dialog's views; showDownloadDialog sets it back to true.
	 */
	private boolean isShowProgress = true;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the manager, so
	 * every message below runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_NOSDCARD:
				downloadDialog.dismiss();
				ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.check_sdcard));
				break;
			case DOWN_UPDATE:
				if (isShowProgress) {
					tv_pro.setText(msg.arg1 + "%");
					// ClipDrawable levels run from 0 to 10000, so multiplying the percentage by
					// 100 maps it onto the full width; for example 45% becomes level 4500 and
					// shows 45% of the bar.
					clip.setLevel(msg.arg1 * 100);
				}
				break;
			case DOWN_FAIL:
				downloadDialog.dismiss();
				ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.update_download_failed));
				// On a forced update ("1") where the installed build is still older, a failed
				// download closes the app instead of letting it continue on the old build.
				if ("1".equals(version.getApp_vlin()) && curVersionName < Integer.valueOf(version.getApp_ver())) {
					AppManager.getAppManager().appExit(mContext);
				}
				break;
			case DOWN_OVER:
				if (isNotificationUser) {
					downloadDialog.dismiss();
					installApk();
				} else {
					installApk2();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Kept so that a second latest/failed dialog replaces the first instead of stacking on it.
	 */
	private Dialog latestOrFailDialog;
	private Dialog downloadDialog;
	private AlertDialog waitingDialog;

	/**
	 * Creates the shared instance on first use; every call also resets interceptFlag so an earlier
	 * cancel does not carry over.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		updateManager.interceptFlag = false;
		return updateManager;
	}

	/**
	 * 1.检查最新版本 2.可选择是否现在更新 3.弹出下载进度条页面 4.安装APK
	 * 
	 * 版本检查接口参数：
	 * 
	 * @param context
	 *            当前上下文
	 * @param isShowMsg
	 *            是否显示(无可用)网络提示框&&无更新提示信息
	 * @param needUninstall
	 *            是否卸载老的软件
	 */
	public void checkAppUpdate(Context context, boolean isShowMsg, boolean needUninstall, boolean isNotificationUser) {
		this.mContext = context;
		this.needUninstall = needUninstall;

		LogUtils.e(TAG, "检查版本更新");

		this.isNotificationUser = isNotificationUser;
		this.isShowMsg = isShowMsg;

		// 显示加载框
		if (isShowMsg) {
			showWaitingDialog();
		}
		// Both failure paths close the waiting dialog one second later, while success closes it at
		// once and continues with the parsed version.
		DefaultRequestCallBack callBack = new DefaultRequestCallBack(mContext, false, isShowMsg) {

			@Override
			protected void responseError() {
				super.responseError();
				// 将加载框隐藏掉
				if (waitingDialog != null && waitingDialog.isShowing()) {
					// A new Handler posts to the current thread's looper, so the cancel is
					// deferred by 1000 ms on that thread.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							waitingDialog.cancel();
						}
					}, 1000);
				}

			}

			@Override
			protected void responseFalse(String code) {
				super.responseFalse(code);
				// 将加载框隐藏掉
				if (waitingDialog != null && waitingDialog.isShowing()) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							waitingDialog.cancel();
						}
					}, 1000);
				}
			}

			@Override
			protected void responseTrue() {
				super.responseTrue();
				// 将加载框隐藏掉
				if (waitingDialog != null && waitingDialog.isShowing()) {
					waitingDialog.cancel();
				}
				// Gson is used twice so the generic map the response holds is converted into
				// Version fields: it is written back to JSON and then parsed as Version.
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");

				Gson gson = new Gson();
				version = gson.fromJson(gson.toJson(data.get("respData")), Version.class);
				UpdateManager.this.update();
			}

		};
		// The city is read from the "settings" preferences under "lt_city" and passed to
		// HttpRequestUtils.init together with the callback.
		String city = PreferencesUtils.getString("settings", context, "lt_city");
		HttpRequestUtils.init(mContext, city, callBack);
	}

	/**
	 * Shows the notice dialog directly; version must already be set, because the dialog reads its
	 * fields.
	 */
	public void showTestDialog() {
		showNoticeDialog();
	}

	/**
	 * 弹出新版本更新通知
	 */
	private void update() {

		curVersionName = AppUtils.getCurrentVersionCode(mContext);

		// If a progress dialog exists but is no longer showing, the result is dropped and no
		// dialog appears.
		if (mProDialog != null && (!mProDialog.isShowing())) {
			return;
		}
		// 隐藏进度框
		if (isShowMsg && mProDialog != null) {
			mProDialog.dismiss();
			mProDialog = null;
		}

		// Example: installed code 12 and server "13" leads to the notice dialog, while server "12"
		// leads to the latest dialog, shown only when isShowMsg is set. A non-numeric app_ver
		// throws NumberFormatException.
		if (!TextUtils.isEmpty(version.getApp_ver())) {
			if (curVersionName >= Integer.valueOf(version.getApp_ver())) {

				if (isShowMsg) {
					showLatestOrFailDialog(DIALOG_TYPE_LATEST);
				}
			} else {
				// Captured here because the download helper is built from apkUrl later, in
				// updateApk.
				apkUrl = version.getApp_url();
				showNoticeDialog();
			}
		} else {
			if (isShowMsg) {
				showLatestOrFailDialog(DIALOG_TYPE_FAIL);
			}

		}

	}

	/**
	 * The dialog is shown before its window content is set, because AlertDialog installs its own
	 * layout when first shown; setting the content afterwards makes the shared layout replace it.
	 */
	private void showLatestOrFailDialog(int dialogType) {

		// 获取mContext的Resources对象
		Resources res = mContext.getResources();
		if (latestOrFailDialog != null) {
			latestOrFailDialog.dismiss();
			latestOrFailDialog = null;
		}
		// 获取dialog实例
		latestOrFailDialog = new AlertDialog.Builder(mContext).create();
		latestOrFailDialog.setCancelable(true);
		latestOrFailDialog.setCanceledOnTouchOutside(true);
		latestOrFailDialog.show();
		// 获取窗体实例
		Window window = latestOrFailDialog.getWindow();
		// 设置布局的宽高
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置dialog的布局，将窗口上的控件与xml对应起来
		window.setContentView(R.layout.pop_alert_update);

		RelativeLayout relativeLayout1 = (RelativeLayout) window.findViewById(R.id.relativeLayout1);
		// pop_alert_update is shared by four dialogs, and each one turns on only its own section;
		// this one shows relativeLayout1.
		relativeLayout1.setVisibility(View.VISIBLE);

		// 提醒标题
		TextView tvUpdateDesc = (TextView) window.findViewById(R.id.tvUpdateDesc);

		if (dialogType == DIALOG_TYPE_LATEST) {
			tvUpdateDesc.setText(res.getString(R.string.already_newest));
		} else if (dialogType == DIALOG_TYPE_FAIL) {
			tvUpdateDesc.setText(res.getString(R.string.not_obtain_version));
		}
	}

	/**
	 * 提示
	 */
	private void showNoticeDialog() {

		// 手动设置显示的dialog
		final AlertDialog noticeDialog = new AlertDialog.Builder(mContext).create();
		// Not cancelable, so Back cannot close it; only the two buttons can.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
		// 获取窗体实例
		Window window = noticeDialog.getWindow();
		// 设置布局的宽高
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置dialog的布局，将窗口上的控件与xml对应起来
		window.setContentView(R.layout.pop_alert_update);
		// 提醒标题
		TextView tvUpdateDesc = (TextView) window.findViewById(R.id.tvUpdateDesc);
		tvUpdateDesc.setText(mContext.getResources().getString(R.string.update));
		// 升级的框
		LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
		llHasUpdate.setVisibility(View.VISIBLE);
		// 版本号

		TextView tv_version = (TextView) window.findViewById(R.id.tv_version);

		// 立刻更新按钮
		Button btnUpdate1 = (Button) window.findViewById(R.id.btnUpdate);
		// 取消按钮
		Button btnCancle = (Button) window.findViewById(R.id.btnCancleUpdate);
		// 升级描述
		TextView tv_description = (TextView) window.findViewById(R.id.tv_description);

		TextView tv_remind = (TextView) window.findViewById(R.id.tv_remind);
		tv_remind.setText(getNetState());

		// The title is the update_title string followed by the new version name, or by nothing
		// when that name is empty.
		tv_version.setText(mContext.getResources().getString(R.string.update_title) + (StringUtils.isEmpty(version.getApp_new_ver()) ? "" : version.getApp_new_ver()));
		if (!StringUtils.isEmpty(version.getApp_des())) {
			tv_description.setText(version.getApp_des());
		} else {
			tv_description.setVisibility(View.GONE);
		}

		// 当后台强制性要求更新时，隐藏取消按钮
		if (version.getApp_vlin().equals("1")) {
			// On a forced update the user can only choose to update.
			btnCancle.setVisibility(View.GONE);
		}

		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();

			}
		});

		btnUpdate1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The download dialog is opened before the notice is dismissed, and interceptFlag
				// is cleared for the new download.
				showDownloadDialog();

				interceptFlag = false;
				noticeDialog.dismiss();
			}
		});
	}

	/**
	 * 已经下载，弹出按钮为立即安装
	 */
	public void showInstallApk() {
		// 手动设置显示的dialog
		final AlertDialog installDialog = new AlertDialog.Builder(mContext).create();
		// Reuses the update layout as an install prompt. It hides the description and network rows
		// and reads the file at apkFilePath, which showDownloadDialog set.
		installDialog.setCancelable(false);
		installDialog.show();
		// 获取窗体实例
		Window window = installDialog.getWindow();
		// 设置布局的宽高
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 设置dialog的布局，将窗口上的控件与xml对应起来
		window.setContentView(R.layout.pop_alert_update);
		// 提醒标题
		TextView tvUpdateDesc = (TextView) window.findViewById(R.id.tvUpdateDesc);
		tvUpdateDesc.setText(mContext.getResources().getString(R.string.update));
		// 升级的框
		LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
		llHasUpdate.setVisibility(View.VISIBLE);
		// 版本号
		TextView tv_version = (TextView) window.findViewById(R.id.tv_version);
		// 立刻更新按钮
		Button btnUpdate1 = (Button) window.findViewById(R.id.btnUpdate);
		// 取消按钮
		Button btnCancle = (Button) window.findViewById(R.id.btnCancleUpdate);
		// 升级描述
		TextView tv_description = (TextView) window.findViewById(R.id.tv_description);
		// 网络状态提示
		TextView tv_remind = (TextView) window.findViewById(R.id.tv_remind);

		TextView tv_remind2 = (TextView) window.findViewById(R.id.tv_remind2);

		tv_remind2.setText("亲爱的用户，您好！新版本" + (StringUtils.isEmpty(version.getApp_new_ver()) ? "" : version.getApp_new_ver()) + "已经下载完成，是否确定安装。");

		tv_description.setVisibility(View.GONE);
		tv_remind.setVisibility(View.GONE);

		tv_version.setText("新版本下载完成");
		tv_description.setVisibility(View.GONE);
		// 取消
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				installDialog.dismiss();
			}
		});
		// 安装
		btnUpdate1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				File apkfile = new File(apkFilePath);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
				}
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * 生成获取网络状态的显示字符
	 */
	@SuppressWarnings("deprecation")
	private CharSequence getNetState() {
		// If the Wi-Fi check throws, isWifi stays false and the warning icon and text are shown.
		boolean isWifi = false;
		try {
			isWifi = NetUtils.isWifiDataEnable(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String remind;
		Drawable icon;
		if (isWifi) {
			remind = "  " + mContext.getResources().getString(R.string.enwifi);
			icon = mContext.getResources().getDrawable(R.drawable.icon_right);
		} else {
			remind = "  " + mContext.getResources().getString(R.string.dewifi);
			icon = mContext.getResources().getDrawable(R.drawable.icon_warning);
		}
		// ImageSpan draws nothing useful without bounds, so the icon is sized to its intrinsic
		// dimensions.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

		final SpannableStringBuilder spannable = new SpannableStringBuilder(remind);
		ImageSpan span = new ImageSpan(icon);
		// The span covers only index 0, the first of the two leading spaces, so the icon replaces
		// it and the second space separates the icon from the text.
		spannable.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 显示“正在加载”动画
	 */
	private void showWaitingDialog() {

		// 手动设置显示的dialog
		waitingDialog = new AlertDialog.Builder(mContext).create();
		// Not cancelable; only the request callbacks close it.
		waitingDialog.setCancelable(false);
		waitingDialog.show();
		// 获取窗体实例
		Window window = waitingDialog.getWindow();
		// 设置dialog的布局，将窗口上的控件与xml对应起来
		window.setContentView(R.layout.pop_alert_update);

		LinearLayout llHasUpdate = (LinearLayout) window.findViewById(R.id.llHasUpdate);
		llHasUpdate.setVisibility(View.GONE);

		LinearLayout ll_waiting = (LinearLayout) window.findViewById(R.id.ll_waiting);
		ll_waiting.setVisibility(View.VISIBLE);
		ImageView iv_waiting = (ImageView) window.findViewById(com.quararex.health.R.id.iv_waiting);

		AnimatorUtils.showRotationAnimation(iv_waiting);
	}

	/**
	 * 显示版本下载进度
	 */
	private void showDownloadDialog() {

		// Each new download dialog re-enables the progress updates that a previous close may have
		// switched off.
		isShowProgress = true;
		// 构建软件下载对话框
		downloadDialog = new Dialog(mContext, com.quararex.tools.R.style.MyDialog);
		View v = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		ImageView ivLine = (ImageView) v.findViewById(R.id.progress_img_line);

		// The cast requires progress_img_line's drawable to be a ClipDrawable, otherwise a
		// ClassCastException is thrown.
		clip = (ClipDrawable) ivLine.getDrawable();
		tv_pro = (TextView) v.findViewById(R.id.tv_pro);

		clip = (ClipDrawable) ivLine.getDrawable();

		iv_close = (ImageView) v.findViewById(com.quararex.health.R.id.iv_close);

		downloadDialog.setContentView(v);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closing always hides the dialog. Only a forced update sets the stop flags and,
				// when the build is still older, shows a toast and exits after 2 seconds;
				// otherwise nothing here stops the download.
				isShowProgress = false;

				downloadDialog.dismiss();

				if (version.getApp_vlin().equals("1")) {
					interceptFlag = true;
					UpdateApkUtils.stopState = true;
					if (curVersionName < Integer.valueOf(version.getApp_ver())) {
						ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.check_update));
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								AppManager.getAppManager().appExit(mContext);
							}
						}, 2000);
					}

				}

			}
		});
		// 点击后退按钮-取消下载
		downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			// Back cancels the dialog and sets the static UpdateApkUtils.stopState as well as
			// interceptFlag.
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				interceptFlag = true;
				UpdateApkUtils.stopState = true;
			}
		});
		// 点击对话框外部不取消
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// 下载文件
		if (SDCardUtils.isExistSDCard()) {
			savePath = CommonUtils.APK_FILE_PATH;
			FileUtils.mkdirs(savePath);
			apkFilePath = savePath + File.separator + "laolaiapp.apk";
			updateApk();
		} else {
			mHandler.sendEmptyMessage(DOWN_NOSDCARD);
		}
	}

	/**
	 * 更新apk
	 */
	public void updateApk() {

		LogUtils.e(TAG, "开始更新apk");

		// The last version downloaded is kept in preferences, defaulting to "0". Example: stored
		// "12" and server "13" empties the save folder of the old package, while a retry with "13"
		// keeps it.
		String oldVersion = PreferencesUtils.getNewestAppVersion(mContext, "0");

		if (Integer.valueOf(version.getApp_ver()).intValue() > Integer.valueOf(oldVersion).intValue()) {
			File updateDir = new File(savePath);
			// listFiles() returns null when savePath is not a directory, so this relies on
			// showDownloadDialog having created it first.
			if (updateDir.listFiles().length >= 1) {
				FileUtils.delDir(updateDir);
			}
		}
		PreferencesUtils.setNewestAppVersion(mContext, version.getApp_ver());
		// Built only once per manager; later calls reuse the same instance rather than passing the
		// current apkUrl and savePath again.
		if (updateApk == null) {
			updateApk = new UpdateApkUtils(mContext, apkUrl, savePath, mHandler, progress);
		}
		// The static stop flag is cleared before starting so an earlier cancel does not halt this
		// download.
		UpdateApkUtils.stopState = false;
		updateApk.update();
	}

	/**
	 * 安装APK
	 */
	private void installApk() {

		// When the file is missing on a forced update with an older build, the app shows a toast
		// and exits; otherwise it just returns.
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			if ("1".equals(version.getApp_vlin()) && curVersionName < Integer.valueOf(version.getApp_ver())) {
				ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.check_update));
				AppManager.getAppManager().appExit(mContext);
			}
			return;
		}
		// 判断文件是否可以使用
		PackageManager pm = mContext.getPackageManager();
		// getPackageArchiveInfo returns null for a file it cannot parse as a package, which
		// produces the apk_error toast instead of launching the installer.
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);

		if (info == null) {
			ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.apk_error));
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		}
		mContext.startActivity(intent);

		// On a forced update the app exits right after handing the package to the installer.
		if ("1".equals(version.getApp_vlin()) && curVersionName < Integer.valueOf(version.getApp_ver())) {
			ToastUtil.showLongToast(mContext, mContext.getResources().getString(R.string.check_update));
			AppManager.getAppManager().appExit(mContext);
		}

	}

	/**
	 * 后台下载安装
	 */
	private void installApk2() {

		// Quietly does nothing when the file is missing or unreadable as a package; otherwise it
		// asks the user through showInstallApk.
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			return;
		}
		// 判断文件是否可以使用
		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);

		if (info == null) {
			return;
		}

		showInstallApk();

	}

	/**
	 * 判断手机是否安装相应的包
	 *
	 * @param context
	 *            当前上下文
	 * @param packageName
	 *            package名字
	 * @return true or false
	 */
	public static boolean checkPackage(Context context, String packageName) {
		// Null or empty names return false at once. getApplicationInfo throws
		// NameNotFoundException for unknown packages, and GET_UNINSTALLED_PACKAGES also matches
		// packages removed with their data kept.
		boolean installed = false;
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 启动手机中卸载该应用的程序
	 *
	 * @param context
	 *            当前上下文
	 * @param OldPackage
	 *            package名字
	 */
	public static void uninstall(Context context, String OldPackage) {
		// ACTION_DELETE with a "package:" Uri opens the system's uninstall confirmation for that
		// package.
		Uri packageURI = Uri.parse("package:" + OldPackage);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

	/**
	 * 版本号对比
	 * 
	 * @param version1
	 *            版本号1
	 * @param version2
	 *            版本号2
	 * @return 0代表相等，1代表version1大于version2，-1代表version1小于version2
	 */
	public static int versionCompare(String version1, String version2) {
		// Compares dot-separated numeric segments left to right, then any extra trailing segments,
		// which count only when non-zero. Examples: "1.10" against "1.9" gives 1, "1.2" against
		// "1.2.0" gives 0, and "1.2" against "1.2.1" gives -1. An empty input gives 0, and a
		// non-numeric segment throws NumberFormatException.
		int result = 0;

		if (StringUtils.isEmpty(version1) || StringUtils.isEmpty(version2)) {
			return 0;
		}

		if (version1.equals(version2)) {
			return 0;
		}

		String[] versionArr1 = version1.split("\\.");

		String[] versionArr2 = version2.split("\\.");

		for (int i = 0; i < Math.min(versionArr1.length, versionArr2.length); i++) {
			if (Integer.valueOf(versionArr1[i]).intValue() > Integer.valueOf(versionArr2[i]).intValue()) {
				return 1;
			} else if (Integer.valueOf(versionArr1[i]).intValue() == Integer.valueOf(versionArr2[i]).intValue()) {
				continue;
			} else {
				return -1;
			}
		}
		for (int i = versionArr2.length; i < versionArr1.length; i++) {
			if (Integer.valueOf(versionArr1[i]).intValue() > 0) {
				return 1;
			}
		}
		for (int i = versionArr1.length; i < versionArr2.length; i++) {
			if (Integer.valueOf(versionArr2[i]).intValue() > 0) {
				return -1;
			}
		}
		return result;
	}
}
