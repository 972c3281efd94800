/*
 * Collects the user's current and new mobile numbers, checks them on the device, and asks the
 * server to check the new number. Two watchers enable the next button only while both fields hold
 * valid mobile numbers. The click handler then runs stricter checks in a fixed order before it
 * sends the request. On success the callback opens ModifyMobileVerifyActivity with the new number
 * and closes this screen.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 修改手机号码
 * 
 */
public class ModifyMobileActivity extends BaseActivity
{
	private static final String TAG = ModifyMobileActivity.class.getSimpleName();

	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	@ViewInject(R.id.et_new_phone_number)
	private EditText et_new_phone_number;
	@ViewInject(R.id.et_phone_number)
	private EditText et_phone_number;
	@ViewInject(com.quararex.health.R.id.tv_info)
	private TextView tv_info;
	@ViewInject(com.quararex.tools.R.id.next)
	private CustomLoadButton next;
	private MyMobileCallback mobileCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before ViewUtils.inject, because injection looks up the annotated
		// views in it.
		setContentView(R.layout.activity_phone_modify);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The callback is built after injection because it needs the title bar's load view, and
		// title is still null before inject runs.
		mobileCallback = new MyMobileCallback(this, true, true, title.getLoadView());
		// Each field gets its own watcher instance, but every watcher reads both fields, so
		// editing either one re-evaluates the button.
		et_phone_number.addTextChangedListener(new MyWater());
		et_new_phone_number.addTextChangedListener(new MyWater());

	}

	@Override
	protected void onResume()
	{
		// The stored mobile must be non-null and at least four characters long, because only its
		// last four characters are shown. For example, 13800001234 gives 1234 in the formatted
		// prompt.
		String mobile = User.getInstance().getUserMobile();
		String format = getResources().getString(R.string.please_enter_phone);
		tv_info.setText(String.format(format, mobile.substring(mobile.length() - 4, mobile.length())));
		AllMethods.onResumeView(TAG, this, false);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	@OnClick(R.id.next)
	public void next(View v)
	{
		// The checks stop at the first failure: an empty current number, then an invalid new
		// number, then identical numbers, then a current number that differs from the stored one.
		// The current number is only compared with the stored mobile and is never passed through
		// isMobileNO here.
		if (TextUtils.isEmpty(et_phone_number.getText().toString()))
		{
			showShortToast(getResources().getString(R.string.input_current_mobile));
		} else if (!CommonUtils.isMobileNO(et_new_phone_number.getText().toString()))
		{
			showShortToast(getResources().getString(R.string.input_new_mobile));
		} else if (et_phone_number.getText().toString().equals(et_new_phone_number.getText().toString()))
		{
			showShortToast(getResources().getString(R.string.input_error_again));
		} else if (!et_phone_number.getText().toString().equals(User.getInstance().getUserMobile()))
		{
			showShortToast(getResources().getString(R.string.current_mobile_error));
		} else
		{
			// The application context is passed, not the activity, and only the new number is sent
			// for checking.
			HttpRequestUtils.checkMobileNum(getApplicationContext(), et_new_phone_number.getText().toString(), mobileCallback);

		}
	}

	/**
	 * Watches both fields and keeps the next button enabled only while both trimmed texts pass
	 * isMobileNO. It does not check that the two numbers differ.
	 */
	private class MyWater implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// The text is trimmed here, while next() validates the untrimmed text. A number with
			// surrounding spaces can therefore enable the button and still fail on click.
			if (CommonUtils.isMobileNO(et_new_phone_number.getText().toString().trim())
					&& CommonUtils.isMobileNO(et_phone_number.getText().toString().trim()))
			{
				next.setEnabled(true);
			} else
			{
				next.setEnabled(false);
			}
		}
	}

	/**
	 * 修改手机号码回掉
	 * 
	 */
	private class MyMobileCallback extends DefaultRequestCallBack
	{

		public MyMobileCallback(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView)
		{
			super(context, isShowDialog, isShowToast, loadView);

		}

		/**
		 * The new number is read from the field when the response arrives. It is passed under the
		 * key new_phone, which ModifyMobileVerifyActivity reads in onCreate.
		 */
		@Override
		protected void responseTrue()
		{
			super.responseTrue();
			Bundle b = new Bundle();
			b.putString("new_phone", et_new_phone_number.getText().toString());
			switchActivityFinish(ModifyMobileVerifyActivity.class, b);
		}
	}

}
