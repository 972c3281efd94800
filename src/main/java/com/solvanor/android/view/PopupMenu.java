/*
 * Shows the popup_multi_menu layout in a content-sized popup with a white background that closes
 * on a touch outside it. Only the popup_unbind item is wired, to the caller's listener, so that
 * listener must dismiss the popup itself.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drarazo.R;

/**
 * 认证记录详情右上角的菜单（解除绑定）
 */
public class PopupMenu extends PopupWindow {

	public PopupMenu(Context context, View.OnClickListener itemListener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_multi_menu, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
		getContentView().findViewById(R.id.popup_unbind).setOnClickListener(itemListener);
	}
}
