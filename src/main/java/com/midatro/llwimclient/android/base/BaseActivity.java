/*
 * Base for activities. On create it hands the context to ChatClient and AppConfig and registers
 * itself with ActivityCollector, and it unregisters on destroy. When a layout containing a
 * CustomActionBar with id title is set, the bar's back, settings and right-text clicks are routed
 * to overridable hooks. Back finishes the activity by default. It also offers helpers that start
 * another activity with optional extras.
 */
package com.midatro.llwimclient.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.util.ActivityCollector;
import com.midatro.llwimclient.android.view.ActionBarClickListener;
import com.midatro.llwimclient.android.view.CustomActionBar;

/**
 * 聊天界面的基类: 布局中 id 为 title 的 CustomActionBar 作为标题栏,
 * 返回键关闭界面, 右侧文字和设置图标交给 rightTextClick 和 settingsClick
 */
public class BaseActivity extends FragmentActivity implements ActionBarClickListener {
	/** 标题栏 */
	public CustomActionBar title;
	/**
	 * serializeNulls makes null fields appear as JSON null instead of being left out.
	 */
	public Gson gson = new GsonBuilder().serializeNulls().create();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both init calls repeat for every activity created; each recomputes the same values from
		// the application context and the display.
		ChatClient.getInstance().init(this);
		AppConfig.init(this);
		ActivityCollector.getInstance().add(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View bar = findViewById(R.id.title);
		// The instanceof check leaves title null for layouts without such a bar, so subclasses
		// must check it for null.
		if (bar instanceof CustomActionBar) {
			title = (CustomActionBar) bar;
			title.setOnClickItem(this);
		}
	}

	@Override
	public void onBackClick() {
		goBackClick();
	}

	@Override
	public void onSettingsClick() {
		settingsClick();
	}

	@Override
	public void onRightTextClick() {
		rightTextClick();
	}

	/** 标题栏返回 */
	protected void goBackClick() {
		finish();
	}

	/** 标题栏右侧图标 */
	protected void settingsClick() {
	}

	/** 标题栏右侧文字 */
	protected void rightTextClick() {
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

	/** 打开界面并关闭当前界面 */
	public void switchActivityFinish(Class<?> cls, Bundle bundle) {
		switchActivity(cls, bundle);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the add in onCreate so the collector only holds activities that are still
		// alive.
		ActivityCollector.getInstance().remove(this);
		super.onDestroy();
	}
}
