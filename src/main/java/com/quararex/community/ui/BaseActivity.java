/*
 * Base class for the module's screens. onCreate keeps the activity as the context and initialises
 * UserManager. Both setContentView overloads then look up a title bar and route its back button to
 * goBackClick. The switchActivity helpers build explicit intents with optional extras, and two
 * methods hide or show the soft keyboard.
 */
package com.quararex.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quararex.community.IdRes;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.BackClickListener;
import com.quararex.community.view.CustomActionBar;

/**
 * 社区模块界面基类：标题栏返回、界面跳转、软键盘
 */
public class BaseActivity extends FragmentActivity {
	protected Context context;
	/** 布局中 id 为 title 的标题栏，没有时为 null */
	protected CustomActionBar title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		UserManager.init(getApplicationContext());
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is set, because findViewById can only find the title bar once the
		// view exists. A subclass calling setContentView gets the bar wired automatically.
		initTitle();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTitle();
	}

	private void initTitle() {
		View view = findViewById(IdRes.title);
		// instanceof is false for null. A layout with no title view, or with one of another type,
		// therefore leaves title null.
		if (view instanceof CustomActionBar) {
			title = (CustomActionBar) view;
			title.setOnBackClick(new BackClickListener() {
				@Override
				public void onBackClick() {
					// Subclasses override goBackClick to change what the title back button does.
					goBackClick();
				}
			});
		}
	}

	/**
	 * 标题栏返回
	 */
	protected void goBackClick() {
		finish();
	}

	public void switchActivity(Class<?> cls) {
		switchActivity(cls, null);
	}

	public void switchActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void switchActivityFinish(Class<?> cls) {
		switchActivity(cls, null);
		// The new screen is started before this one finishes, so it opens on top.
		finish();
	}

	public void switchActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The result comes back to this screen's onActivityResult with the same requestCode.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 软键盘是否打开，打开时将其收起
	 * 
	 * @return 调用时软键盘是否处于打开状态
	 */
	public boolean getInputStatus() {
		View focus = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only a focused EditText counts, and isActive checks that the input method is serving
		// that view.
		if (focus instanceof EditText && imm != null && imm.isActive(focus)) {
			// Flag 0 hides the keyboard with no extra conditions.
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			return true;
		}
		return false;
	}

	/**
	 * 弹出软键盘
	 */
	public void ShowKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
