/*
 * A full-screen, transparent-backed popup offering delete and history entries. One click listener
 * from the caller handles both entries, and tapping the surrounding frame closes the popup.
 */
package com.solvanor.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.drarazo.R;

/**
 * 添加的PopupWindow多个按钮
 *
 */
public class MultiAddPopupWindow extends PopupWindow {
    private Activity activity;

    private View mainView;

	private RelativeLayout addAllRela;//外框
	/**删除*/
	private LinearLayout layout_delete; 
	/**历史*/
	private LinearLayout layout_history; 
    
    @Override
	public void dismiss() {
		super.dismiss();
	}

    
    @SuppressWarnings("deprecation")
	public MultiAddPopupWindow(Activity activity, View.OnClickListener onClickListener) {
		super(activity);
		this.activity = activity;

		// Inflated without a parent, so the popup's size comes from the setWidth and setHeight
		// calls below, not from the layout root.
		mainView =   LayoutInflater.from(activity).inflate(R.layout.add_popwindow_multi, null);
		addAllRela = (RelativeLayout) mainView.findViewById(R.id.addAllRela);

		layout_delete = (LinearLayout) mainView.findViewById(R.id.layout_delete);
		layout_history = (LinearLayout) mainView.findViewById(R.id.layout_history);
	
		// With a null listener, the two entries get no click handling, but the outer-frame
		// dismissal still works.
		if (onClickListener != null) {
			layout_delete.setOnClickListener(onClickListener);
			layout_history.setOnClickListener(onClickListener);
		}
		setContentView(mainView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// The transparent drawable lets the inflated layout's own drawing show across the whole
		// window.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(cd);
		
		// 点击外框关闭
		addAllRela.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Child entries that have their own listener consume their clicks, so only
					// taps on the frame's uncovered area reach this dismissal.
					MultiAddPopupWindow.this.dismiss();
				}
			});
	}
	
	
}
