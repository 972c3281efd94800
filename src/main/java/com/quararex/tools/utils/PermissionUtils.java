package com.quararex.tools.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 运行时权限申请，requestCode即PERMISSIONS中的下标：0录音 1通讯录 2手机状态 3拨打电话 4相机 5、6定位 7读存储 8写存储
 */
public class PermissionUtils {

	private static final String[] PERMISSIONS = { Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static final String[] NAMES = { "录音", "通讯录", "读取手机状态", "拨打电话", "相机", "定位", "定位", "读取存储", "写入存储" };

	public interface CheckPermissionCallBack {
		void onCheckPermissionException(int requestCode, Exception e);

		/** 用户勾选了“不再询问” */
		void onUserCheckedUnTip(int requestCode);

		void onPermissionGrantedFailed(int requestCode, String deniedPermissions);

		/** 用户曾经拒绝过，需要说明后再申请 */
		void onUserRefuseGrant(int requestCode);

		void onPermissionGranted(int requestCode);
	}

	/** 已有权限时直接回调onPermissionGranted，否则申请（曾拒绝过时回调onUserRefuseGrant） */
	public static void requestPermission(Activity activity, int requestCode, CheckPermissionCallBack callBack) {
		try {
			String permission = PERMISSIONS[requestCode];
			if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				callBack.onPermissionGranted(requestCode);
			} else if (activity.shouldShowRequestPermissionRationale(permission)) {
				callBack.onUserRefuseGrant(requestCode);
			} else {
				activity.requestPermissions(new String[] { permission }, requestCode);
			}
		} catch (Exception e) {
			callBack.onCheckPermissionException(requestCode, e);
		}
	}

	/** 在Activity.onRequestPermissionsResult中调用 */
	public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
			CheckPermissionCallBack callBack) {
		StringBuilder denied = new StringBuilder();
		boolean untip = false;
		for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				if (denied.length() > 0) {
					denied.append(',');
				}
				denied.append(permissions[i]);
				if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
					untip = true;
				}
			}
		}
		if (denied.length() == 0 && grantResults.length > 0) {
			callBack.onPermissionGranted(requestCode);
		} else if (untip) {
			callBack.onUserCheckedUnTip(requestCode);
		} else {
			callBack.onPermissionGrantedFailed(requestCode, denied.toString());
		}
	}

	/** 说明需要权限，确定后再次申请 */
	public static void showGrantDialog(final Activity activity, final int requestCode, final CheckPermissionCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("需要" + name(requestCode) + "权限才能正常使用")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.requestPermissions(new String[] { PERMISSIONS[requestCode] }, requestCode);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onPermissionGrantedFailed(requestCode, PERMISSIONS[requestCode]);
					}
				}).show();
	}

	/** 用户勾选了“不再询问”时，引导去应用设置页打开权限 */
	public static void showStartSettingsDialog(final Activity activity, final int requestCode, final CheckPermissionCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle("权限申请").setMessage("请在设置中打开" + name(requestCode) + "权限")
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.onPermissionGrantedFailed(requestCode, PERMISSIONS[requestCode]);
					}
				}).show();
	}

	private static String name(int requestCode) {
		return requestCode >= 0 && requestCode < NAMES.length ? NAMES[requestCode] : "";
	}
}
