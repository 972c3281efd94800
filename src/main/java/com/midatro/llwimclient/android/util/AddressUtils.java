/*
 * Reads the device's phone contacts on a background thread and reports them on the main thread. It
 * then sends all the numbers in one ApiClient.checkMobiles request and merges the reply into
 * AddressDbManager records. Each stage reports success or failure through the optional callback.
 * The registration check starts only when at least one number was read, and it begins right after
 * the success callback.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.db.AddressDbManager;
import com.midatro.llwimclient.android.entity.CheckMobileEntity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 读取手机通讯录, 向服务器查询各手机号是否已注册, 结果存入本地(AddressDbManager)
 */
public class AddressUtils {
	private final Context context;
	/**
	 * May stay null, and every use checks it first, so loading can run with no listener at all.
	 */
	private AddressCallBack callBack;

	public AddressUtils(Context context) {
		this.context = context;
	}

	public AddressUtils setAddressCallBack(AddressCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	/** 在后台读通讯录, 结果在主线程通知 */
	public void loadAddress() {
		// Only the contact query runs off the main thread; handling of the result is posted back
		// to the main looper.
		new Thread() {
			@Override
			public void run() {
				final List<ContactsBean> list = readPhoneAddress();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (list.isEmpty()) {
							if (callBack != null) {
								callBack.onGetPhoneAddressFailed("没有获取到手机联系人");
							}
						} else {
							if (callBack != null) {
								callBack.onGetPhoneAddressSuccess(list);
							}
							// Runs after onGetPhoneAddressSuccess, so the caller already has the
							// list before the registration callbacks can arrive.
							checkRegister(list);
						}
					}
				});
			}
		}.start();
	}

	private List<ContactsBean> readPhoneAddress() {
		List<ContactsBean> list = new ArrayList<ContactsBean>();
		// Asks only for display name (column 0) and number (column 1) of each phone row, so a
		// contact with two numbers yields two beans.
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		// A null cursor gives an empty list, which loadAddress reports as a failure. In that case
		// AppConfig.isContactsLoaded is left unchanged.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (!StringUtils.isEmpty(number)) {
					ContactsBean bean = new ContactsBean();
					bean.setAddressName(cursor.getString(0));
					// Spaces and dashes are removed, for example "123 45-67" becomes "1234567".
					// The same stripped form is sent to the server, used as the key in the reply
					// map and passed to the database lookup.
					bean.setMob(number.replace(" ", "").replace("-", ""));
					list.add(bean);
				}
			}
		} finally {
			cursor.close();
		}
		// Set even when the cursor had no rows with numbers.
		AppConfig.isContactsLoaded = true;
		return list;
	}

	private void checkRegister(final List<ContactsBean> list) {
		List<String> mobiles = new ArrayList<String>();
		for (ContactsBean bean : list) {
			mobiles.add(bean.getMob());
		}
		// All numbers are joined with commas into one request, for example ["111", "222"] is sent
		// as "111,222".
		ApiClient.checkMobiles(context, TextUtils.join(",", mobiles), new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				Gson gson = new Gson();
				// The "data" entry is used only when it is a Map from mobile number to that
				// number's status object. Any other value is treated as no data for every contact.
				Object data = getResultByKey("data");
				@SuppressWarnings("unchecked")
				Map<String, Object> map = data instanceof Map ? (Map<String, Object>) data : null;
				for (ContactsBean bean : list) {
					CheckMobileEntity entity = AddressDbManager.getInstance().findByMobile(bean.getMob());
					CheckMobileEntity checked = map == null || map.get(bean.getMob()) == null ? null
							: gson.fromJson(gson.toJson(map.get(bean.getMob())), CheckMobileEntity.class);
					// The local name is refreshed for every number, whether or not the server
					// returned an entry for it.
					entity.setAddressName(bean.getAddressName());
					if (checked != null) {
						entity.setIsRegister(checked.getIsRegister());
						entity.setLlh(checked.getLlh());
						entity.setNickname(checked.getNickname());
						entity.setHead_ico(checked.getHead_ico());
					} else if (entity.getIsRegister() == null) {
						entity.setIsRegister(CheckMobileEntity.UNREGISTER_LLW);
					}
					AddressDbManager.getInstance().update(entity);
				}
				if (callBack != null) {
					callBack.onGetRegisterAddressSuccess();
				}
			}

			@Override
			protected void responseFalse(String msg) {
				if (callBack != null) {
					callBack.onGetRegisterAddressFailed(msg);
				}
			}

			@Override
			protected void responseError() {
				if (callBack != null) {
					callBack.onGetRegisterAddressFailed("网络异常");
				}
			}
		});
	}
}
