/*
 * Wraps a Baidu LocationClient to find the device's province, city and district and report them
 * through LocationCallBack. The constructor configures the client and registers the listener.
 * startLocationShowDialog shows a spinning wait dialog and starts the client; on a result with
 * province and district, the listener reports it, stops the client and dismisses the dialog. The
 * dialog's dismiss listener stops the animation, notifies DialogDismissCallBack and resets the
 * attempt counter it shares with the listener. release stops the client and drops the listener.
 */
package com.solvanor.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drarazo.R;
import com.quararex.tools.utils.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 获取地理位置的工具类, 使用百度地图SDK <br>
 * 
 * 回调函数是给获取到的地址赋值，然后回调到activity或fragment中。 <br>
 *
 */
public class LocationUtils {
	private final static int UPDATE_TIME = 5000;//5秒
	private static final int GET_LOCAION_SIZE = 3;//尝试获取地址的次数

	private LocationClient locationClient;
	private AlertDialog dialog;
	private ObjectAnimator animator;
	private BDLocationListener myLocationListener;
	private DialogDismissCallBack diaCallBack;
	private LocationCallBack callBack;
	private Context context;
	private int autoGetCount = 0;

	/**
	 * 
	 * @param context
	 * @param callBack
	 *            获取地址的回调函数
	 * @param dCallBack
	 *            对话框消失的回调函数
	 */
	public LocationUtils(Context context, LocationCallBack callBack,
			DialogDismissCallBack dCallBack) {
		this.context = context;
		this.callBack = callBack;
		this.diaCallBack = dCallBack;

		locationClient = new LocationClient(context);
		// 基本信息
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(2);
		option.setProdName(context.getPackageName());
		// With a 5000 ms scan span, the client keeps delivering results every 5 seconds until
		// stopped, which lets the listener wait for a later result.
		option.setScanSpan(UPDATE_TIME);// 扫描周期
		option.setAddrType("all");// 返回全部地址信息
		locationClient.setLocOption(option);
		myLocationListener = new MyLocationListener();
		locationClient.registerLocationListener(myLocationListener);
	}

	/** 定位结果的回调函数 */
	public interface LocationCallBack {
		// 接受到了对应的地址
		public void onReceiveLocation(String province, String city,
				String district);
		// 没有接受到对应的地址
		public void onUnReceiveLocation();
		// 接受到了poi对应的地址，以便于在界面中显示
		public void onReceivePoi(BDLocation location);
	}

	/** 对话框消失时的回调函数 */
	public interface DialogDismissCallBack {
		/**
		 * 对话框消失时的回调函数
		 * 
		 * @param dialog
		 */
		public void OnDiallogDismissCallBack(DialogInterface dialog);
	}

	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			autoGetCount++;// 自动尝试获取地址的次数加1
			if (autoGetCount <= GET_LOCAION_SIZE) {
				// A null location returns before any callback, leaving the client running for the
				// next result.
				if (location == null) {
					return;
				}
				String province = location.getProvince();
				String city = location.getCity();
				String district = location.getDistrict();
				
				//省或区为空时直接返回，等待下一次定位结果
				if(province == null || district == null){
					if(autoGetCount <= GET_LOCAION_SIZE){
						return;
					}
					
					if(callBack != null){
						callBack.onUnReceiveLocation();
					}
				}else{
					// On success, the caller is notified first, then the client is stopped and the
					// dialog dismissed; dismissing fires the dialog's dismiss listener.
					if(callBack != null){
						callBack.onReceiveLocation(province, city, district);
					}
					
					stopLocation();
					if(dialog != null){
						dialog.dismiss();
					}
				}
			} else {
				// In this branch the lookup gives up: the caller gets onUnReceiveLocation, the
				// client stops, the please_choose_location toast is shown, and the dialog is
				// dismissed and cleared.
				if(callBack != null){
					callBack.onUnReceiveLocation();
				}
				stopLocation();
				ToastUtil.showLongToast(context, R.string.please_choose_location);
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
			autoGetCount = 0;
		}

	}

	/**
	 * 启动获取地址的服务，同时弹出对话框
	 */
	public void startLocationShowDialog() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(animator != null){
					animator.cancel();
					animator = null;
				}
				if(diaCallBack != null){
					diaCallBack.OnDiallogDismissCallBack(dialog);
				}
				autoGetCount = 0;
			}
		});
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown and would replace one set earlier.
		dialogWindow.setContentView(R.layout.item_loc_dialog);
		ImageView iv_waiting = (ImageView) dialogWindow.findViewById(com.quararex.health.R.id.iv_waiting);
		animator = ObjectAnimator.ofFloat(iv_waiting,"rotation",0F,360F);
		animator.setDuration(1000);
		// The spinner turns once a second, indefinitely, until the dismiss listener cancels it.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		// If the client is already running, no new request is made, and the dialog waits on the
		// ongoing periodic results.
		if(locationClient != null && !locationClient.isStarted()){
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	/**
	 * 启动获取位置信息的服务，已启动时则停止
	 */
	public void startLocation(){
		if(locationClient != null){
			// This acts as a toggle: calling it on a running client stops it instead of starting a
			// second request.
			if(locationClient.isStarted()){
				locationClient.stop();
			}else{
				locationClient.start();
				locationClient.requestLocation();
			}
		}
	}
	
	/**
	 * 停止获取地址的服务
	 */
	public void stopLocation() {
		if(locationClient != null){
			locationClient.stop();
		}
	}

	/**
	 * 释放资源
	 */
	public void release(){
		// This only acts while the client is running. Afterwards locationClient is null, so later
		// start and stop calls skip the client.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
			locationClient.unRegisterLocationListener(myLocationListener);
			myLocationListener = null;
			locationClient = null;
		}
	}
}
