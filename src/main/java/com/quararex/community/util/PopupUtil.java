/*
 * Shows a full-width menu at the bottom of the screen with a forward item and a cancel item. Only
 * the forward item calls back, through ForwardListener.
 */
package com.quararex.community.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的转发菜单：转发到社区、取消
 */
public class PopupUtil {

	/**
	 * 转发菜单回调
	 */
	public interface ForwardListener {
		void onForward();
	}

	/**
	 * The listener must be non-null when the forward item is tapped.
	 */
	public static void showPopup(Context context, View anchor, final ForwardListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Full width with wrap-content height. The last argument makes the popup focusable, so it
		// takes touches and the back key while shown.
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView forward = createItem(context, "转发到社区");
		forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the listener runs, so the callback can open other UI
				// without this menu on top.
				popup.dismiss();
				listener.onForward();
			}
		});
		TextView cancel = createItem(context, "取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		layout.addView(forward);
		layout.addView(cancel);
		// A background drawable together with outside-touchable lets a tap outside the menu
		// dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		// Anchored to the bottom of the anchor's window with no offset.
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private static TextView createItem(Context context, String text) {
		TextView item = new TextView(context);
		// 14 dp of padding on each side, converted to pixels for this screen.
		int padding = DensityUtil.dip2px(context, 14);
		item.setPadding(padding, padding, padding, padding);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(16);
		item.setTextColor(Color.BLACK);
		item.setText(text);
		return item;
	}
}
