/*
 * Base class for search screens. onCreate sets a shared search layout, stores its views in
 * protected fields, and sends text changes and list taps to the empty hooks onMyTextChanged and
 * onitemclick for subclasses to override. The cancel button closes the screen.
 */
package com.quararex.community.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;

/**
 * 搜索界面基类：搜索框、结果列表（列表头不算在 onitemclick 的位置内）、无结果提示
 */
public class BaseActivity2 extends BaseActivity {
	protected EditText et_search;
	protected View fre_show;
	protected ImageView img_no_prompt;
	protected ListView lv_search_community;
	protected RelativeLayout rel_no_search;
	protected TextView tv_prompt_no_search;
	private ImageView iv_search_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseActivity's setContentView override runs here, so a title bar in this layout is wired
		// too. The fields below are set only after this call, so subclasses must call
		// super.onCreate before using them.
		setContentView(LayoutRes.sns_activity_base_search);
		et_search = (EditText) findViewById(IdRes.et_search);
		fre_show = findViewById(IdRes.fre_show);
		img_no_prompt = (ImageView) findViewById(IdRes.img_no_prompt);
		lv_search_community = (ListView) findViewById(IdRes.lv_search_community);
		rel_no_search = (RelativeLayout) findViewById(IdRes.rel_no_search);
		tv_prompt_no_search = (TextView) findViewById(IdRes.tv_prompt_no_search);
		iv_search_left = (ImageView) findViewById(IdRes.iv_search_left);
		findViewById(IdRes.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Called after every edit, including each keystroke and a full clear, with the
				// whole current text.
				onMyTextChanged(s);
			}
		});
		lv_search_community.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with one header, a tap at position 1 becomes index 0. A tap on the
				// header gives -1 and is ignored.
				int index = position - lv_search_community.getHeaderViewsCount();
				if (index >= 0) {
					onitemclick(index);
				}
			}
		});
	}

	/**
	 * 搜索框左侧图标是否隐藏
	 */
	public void setHideLeftImg(boolean hide) {
		// GONE frees the icon's space; VISIBLE restores it.
		iv_search_left.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	/**
	 * 点击结果列表第 position 项（不含列表头）
	 */
	public void onitemclick(int position) {
	}

	/**
	 * 搜索框内容变化
	 */
	public void onMyTextChanged(CharSequence s) {
	}
}
