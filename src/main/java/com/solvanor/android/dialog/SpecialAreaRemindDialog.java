/*
 * Wraps a dialog that shows a money amount inside a formatted string and offers a close image and
 * a confirm button. The dialog and its views are built in the constructor. show fills in the
 * amount, the confirm button forwards to onAddClickCallBack and leaves the dialog open, and the
 * close image cancels it.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

public class SpecialAreaRemindDialog {
	private Dialog dialog;
	private TextView tvMoney;
	public SpecialAreaRemindDialog(Context context) {
		super();
		// context has to be set before init, because init builds the dialog from it.
		this.context = context;
		init();
	}

	private Context context;

	private void init(){
		dialog = new Dialog(context,com.quararex.tools.R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_special_area);
		ImageView imgClose = (ImageView)dialog.findViewById(com.quararex.health.R.id.iv_close);
		tvMoney = (TextView)dialog.findViewById(R.id.tv_remind_money);
		Button btnAdd = (Button)dialog.findViewById(R.id.btn_confirm_add);
		imgClose.setOnClickListener(mClickListener);
		btnAdd.setOnClickListener(mClickListener);
	}
	
	public void show(double money){
		if(!dialog.isShowing()){
			String format = context.getResources().getString(R.string.special_area_remind_money);
			// The amount becomes text by string concatenation, so 12.5 gives "12.5" and 10 gives
			// "10.0". A call made while the dialog is already showing changes nothing.
			tvMoney.setText(String.format(format, money + ""));
			dialog.show();
		}
	}
	public void close(){
		if(dialog.isShowing()){
			dialog.cancel();
		}
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_confirm_add){
				if(callBack != null){
					callBack.addClick();
				}
			}else{
				dialog.cancel();
			}
		}
	};
	
	private onAddClickCallBack callBack;
	
	public void setAddClick(onAddClickCallBack callBack){
		this.callBack = callBack;
	}
	
	public interface onAddClickCallBack{
		void addClick();
	}
}
