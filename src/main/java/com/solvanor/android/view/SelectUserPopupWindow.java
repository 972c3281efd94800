/*
 * Full-screen, focusable PopupWindow that lists the users from User.getInstance().getSocUsers()
 * and closes on Back or on a tap on its root view. The list is filled once in the constructor;
 * callers attach an item listener and then call showPop with an anchor view.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarazo.R;
import com.solvanor.android.adapter.UserListAdapter;
import com.quararex.tools.utils.AnimatorUtils;
import com.quararex.tools.utils.User;

public class SelectUserPopupWindow {

	private ListView listview;
	
	private PopupWindow pWindow;
	
	public SelectUserPopupWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_select_user, null);
		
		view.setFocusable(true);
		// The root view is made focusable so it receives the Back key through this listener.
		view.setOnKeyListener(mOnKeyListener);
		
		listview = (ListView) view.findViewById(R.id.listview);
		UserListAdapter adapter = new UserListAdapter(context);
		adapter.setData(User.getInstance().getSocUsers());
		listview.setAdapter(adapter);
		
		view.setOnClickListener(mOnClickListener);
		
		// -1 is MATCH_PARENT for both sizes, and the last argument makes the popup focusable.
		pWindow = new PopupWindow(view,-1, -1, true);
		pWindow.setOutsideTouchable(true);
		pWindow.setAnimationStyle(0);
		pWindow.setBackgroundDrawable(new ColorDrawable());
	}
	
	public void showPop(View v) {
		// Shifts the drop-down left by half the popup width as getWidth reports it and right by
		// half the anchor width.
		int xPos = -pWindow.getWidth()/2+v.getWidth()/2;
		pWindow.showAsDropDown(v, xPos, 0);
		
		Animation animation = AnimatorUtils.showAddSocUserAnimation();
		listview.setAnimation(animation);
		animation.start();
	}
	
	public void dismiss() {
		if (pWindow != null) {
			pWindow.dismiss();
			// Nulling the window makes later dismiss calls do nothing.
			pWindow = null;
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener){
		listview.setOnItemClickListener(mOnItemClickListener);
	}
	
	private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean b = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
				b = true;
			}
			return b;
		}
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}
