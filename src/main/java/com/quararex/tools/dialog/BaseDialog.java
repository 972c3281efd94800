/*
 * Builds a non-cancelable, full-width dialog from the t_dialog_base layout, with a message and up
 * to three buttons. It is set up through chained setters that return the dialog. The constructor
 * inflates the layout and looks up every view, so the setters can be called right after
 * construction. A button becomes visible only when given both a text and a callback. A click goes
 * to onClick, which dismisses the dialog first and then runs the callback stored for that button.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * Stored for subclasses; nothing in this class reads it.
	 */
	protected Context mContext;

	/**
	 * Row holding the left and right buttons; only setButtonLeft and setButtonRight make it
	 * visible.
	 */
	private LinearLayout ll_obtions;

	private TextView info;

	private Button buttonLeft;
	private Button buttonRight;
	private Button buttonOnly;

	protected DialogCallback callbackLeft;
	protected DialogCallback callbackRight;
	protected DialogCallback callbackOnly;

	public BaseDialog(Context context) {
		this(context, R.style.t_MyDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// initViews runs before the cancel flags and window size are set, and a subclass override
		// of it runs here while that subclass's own fields are still uninitialised.
		initViews();
		setCancelable(false);// 设置点击屏幕Dialog不消失
		setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		// Stretches the dialog across the screen width, while its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	protected void initViews() {

		this.setContentView(R.layout.t_dialog_base);

		ll_obtions = (LinearLayout) super.findViewById(R.id.ll_obtions);

		info = (TextView) super.findViewById(R.id.info);

		buttonLeft = (Button) super.findViewById(R.id.buttonLeft);
		buttonRight = (Button) super.findViewById(R.id.buttonRight);
		buttonOnly = (Button) super.findViewById(R.id.buttonOnly);

		// Listeners are attached only after all three buttons are looked up, because initEvents
		// dereferences each field.
		initEvents();
	}

	private void initEvents() {
		this.buttonLeft.setOnClickListener(this);
		this.buttonRight.setOnClickListener(this);
		this.buttonOnly.setOnClickListener(this);
	}

	public BaseDialog setTextMessage(CharSequence text) {
		// A null text hides the message view instead of showing an empty line.
		if (text != null) {
			info.setVisibility(View.VISIBLE);
			info.setText(text);
		} else {
			info.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 如果文字内容过少，需要居中设置
	 */
	public BaseDialog setTextMessageCenter(CharSequence text, boolean flag) {
		if (text != null) {
			info.setVisibility(View.VISIBLE);
			info.setText(text);
			if (flag) {
				// Assumes the message view sits inside a RelativeLayout; the new params replace
				// the layout's own, and a later call with flag false does not restore them.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				info.setLayoutParams(params);
				info.setGravity(Gravity.CENTER);// 设置文字居中显示
			}
		} else {
			info.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 
	 * @param spac  内容过多，设置行间距
	 * @param mult
	 */
	public void setLineSpace(float spac,float mult) {
		// Forwards to TextView.setLineSpacing: spac is extra pixels added to each line and mult
		// scales the line height, so (0, 1.5f) gives one and a half times the normal spacing.
		info.setLineSpacing(spac,mult);
	}

	public void setButtonLeftBk(int resId) {
		buttonLeft.setBackgroundResource(resId);
	}

	public void setButtonLeftTextColor(int resId) {
		// setTextColor treats the int as a color value, so pass a resolved color rather than a
		// resource id.
		buttonLeft.setTextColor(resId);
	}

	public BaseDialog setButtonLeft(CharSequence text, DialogCallback callback) {
		// Both text and callback are required; if either is null the button is hidden, but any
		// callback stored earlier stays in the field.
		if (text != null && callback != null) {
			ll_obtions.setVisibility(View.VISIBLE);
			buttonLeft.setVisibility(View.VISIBLE);
			buttonLeft.setText(text);
			this.callbackLeft = callback;
		} else {
			buttonLeft.setVisibility(View.GONE);
		}
		return this;
	}

	public BaseDialog setButtonRight(CharSequence text, DialogCallback callback) {
		if (text != null && callback != null) {

			ll_obtions.setVisibility(View.VISIBLE);
			buttonRight.setVisibility(View.VISIBLE);
			buttonRight.setText(text);
			this.callbackRight = callback;
		} else {
			buttonRight.setVisibility(View.GONE);
		}
		return this;
	}

	public BaseDialog setButtonOnly(CharSequence text, DialogCallback callback) {
		if (text != null && callback != null) {
			// This button does not change the visibility of ll_obtions.
			buttonOnly.setVisibility(View.VISIBLE);
			buttonOnly.setText(text);
			this.callbackOnly = callback;
		} else {
			buttonOnly.setVisibility(View.GONE);
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.buttonLeft) {
			// Dismissing before the callback means the dialog is already closed when the callback
			// runs.
			dismiss();
			if (callbackLeft != null) {
				callbackLeft.callback();
			}
		} else if (id == R.id.buttonRight) {
			dismiss();
			if (callbackRight != null) {
				callbackRight.callback();
			}
		} else if (id == R.id.buttonOnly) {
			dismiss();
			if (callbackOnly != null) {
				callbackOnly.callback();
			}
		}
	}

	/**
	 * Callback with no arguments; one is kept per button.
	 */
	public interface DialogCallback {
		public void callback();
	}
}
