/*
 * Popup that shows itself full-screen over the activity as soon as it is built and asks the user
 * to confirm removing the package named by OldPackage. Confirm passes context and that name to
 * UpdateManager.uninstall and then closes; the cancel image only closes. context must be an
 * Activity, since its decor view is the parent the popup is shown in.
 */
package com.solvanor.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.drarazo.R;
import com.solvanor.android.utils.UpdateManager;

public class UninstallPopupWindow {

	private Button uninstall_sure;
	
	private ImageView uninstall_cancel;
	
	private PopupWindow pWindow;
	
	public UninstallPopupWindow(final Context context, final String OldPackage) {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_uninstall, null);
		
		uninstall_sure = (Button) view.findViewById(R.id.uninstall_sure);
		uninstall_cancel = (ImageView) view.findViewById(R.id.uninstall_cancel);
	
		view.setFocusable(true);
		 
		pWindow = new PopupWindow(view,-1, -1, true);
		pWindow.setOutsideTouchable(true);
		pWindow.setAnimationStyle(0);
		pWindow.setBackgroundDrawable(new ColorDrawable());
		// Gravity 0 with zero offsets places the popup at the window origin.
		pWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), 0, 0, 0);
		
		uninstall_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateManager.uninstall(context, OldPackage);
				dismiss();
			}
		});
		
		uninstall_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void dismiss() {
		if (pWindow != null) {
			pWindow.dismiss();
			// Nulling the window makes later dismiss calls do nothing.
			pWindow = null;
		}
	}
}
