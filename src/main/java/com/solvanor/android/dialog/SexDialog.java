/*
 * Shows a bottom-anchored, full-width dialog for choosing between two buttons, tv_male and
 * tv_female, and reports the choice through Callback when done is tapped. The choice is kept in
 * currentSex as the string "1" (tv_male) or "0" (tv_female). setDialog paints the starting state
 * from it, and onClick restyles both buttons and updates it as the user switches. Cancel, done and
 * a touch outside all close the dialog, but only done calls back.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.quararex.tools.R;

/*
 * 设置性别的dialog
 */
public class SexDialog implements OnClickListener {
	/**
	 * Built on the first popSelectDialog call and reused after that, so the views and their
	 * listeners are set up only once.
	 */
	private Dialog mDialog = null;
	private Activity mActivity = null;
	private Callback callback;
	/**
	 * Holds "1" or "0". Any other value, including null, leaves both buttons with their layout
	 * styling until the user taps one.
	 */
	private String currentSex;

	public SexDialog(Activity act,String currentSex,Callback callback) {
		this.mActivity = act;
		this.callback=callback;
		this.currentSex=currentSex;
	}

	public void popSelectDialog() {
		// setDialog has to run first because mDialog stays null until it does.
		setDialog();
		mDialog.show();
	}

	private void setDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.MyDialog);
			mDialog.setContentView(com.drarazo.R.layout.dialog_set_sex);
			mDialog.setCanceledOnTouchOutside(true);
			Window window = mDialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			
			tv_male=(Button) mDialog.findViewById(com.drarazo.R.id.tv_male);
		    tv_female=(Button) mDialog.findViewById(com.drarazo.R.id.tv_female);
		    done=(Button) mDialog.findViewById(com.drarazo.R.id.done);
		    cancel=(Button) mDialog.findViewById(com.drarazo.R.id.cancel);
		    
		    tv_male.setOnClickListener(this);
		    tv_female.setOnClickListener(this);
		    done.setOnClickListener(this);
		    cancel.setOnClickListener(this);
		    
		    // The chosen button gets the focus text color and white_bg and is made unclickable, so
		    // tapping it again does nothing. The other button stays clickable and gets the dimmed
		    // color.
		    if("1".equals(currentSex)){
		    	tv_male.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.focus_corlor));
		    	tv_female.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.font_a6a6a6));
		    	tv_female.setClickable(true);
		    	tv_male.setClickable(false);
		    	tv_male.setBackgroundResource(com.drarazo.R.color.white_bg);
		    	tv_female.setBackgroundResource(com.drarazo.R.color.default_bg);
		    }
		    if("0".equals(currentSex)){
		    	tv_female.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.focus_corlor));
		    	tv_male.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.font_a6a6a6));
		    	tv_female.setClickable(false);
		    	tv_male.setClickable(true);
		    	tv_female.setBackgroundResource(com.drarazo.R.color.white_bg);
		    	tv_male.setBackgroundResource(com.drarazo.R.color.default_bg);
		    }

		}
	}
	private Button tv_male;
	private Button tv_female;
	private Button done;
	private Button cancel;
	@Override
	public void onClick(View v) {
		if (v.getId() == com.drarazo.R.id.tv_male) {
			// Skips the repaint when this button is already chosen. For example, with currentSex
			// "0", a tap here restyles both buttons and sets currentSex to "1".
			if(!"1".equals(currentSex)){
				 tv_male.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.focus_corlor));
			     tv_female.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.font_a6a6a6));
			     tv_male.setClickable(false);
			     tv_female.setClickable(true);
			     tv_male.setBackgroundResource(com.drarazo.R.color.white_bg);
			     tv_female.setBackgroundResource(com.drarazo.R.color.default_bg);
			     currentSex="1";
			}
		} else if (v.getId() == com.drarazo.R.id.tv_female) {
			if(!"0".equals(currentSex)){
				 tv_female.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.focus_corlor));
			     tv_male.setTextColor(mActivity.getResources().getColor(com.drarazo.R.color.font_a6a6a6));
			     tv_female.setClickable(false);
			     tv_male.setClickable(true);
			     tv_female.setBackgroundResource(com.drarazo.R.color.white_bg);
			     tv_male.setBackgroundResource(com.drarazo.R.color.default_bg);
			     currentSex="0";
			}
		}
		
		// Done passes currentSex on only when it is "1" or "0", and dismisses the dialog in every
		// case.
		if (v.getId() == com.drarazo.R.id.done) {
			if("1".equals(currentSex)){
				callback.setSex(currentSex);
			}else if("0".equals(currentSex)){
				callback.setSex(currentSex);
			}
			mDialog.dismiss();
		} else if (v.getId() == com.drarazo.R.id.cancel) {
			mDialog.dismiss();
		}
	}
	 /* dialog 的 回调函数*/ 
    public interface Callback{
    	/**
    	 * Receives the chosen value, "1" or "0", when done is tapped.
    	 */
    	public void setSex(String s);
    }

}
