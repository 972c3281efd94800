/*
 * Wraps an inflated layout as a button whose click area, label and loading view live inside it.
 * init reads the enabled flag, label and background from styled attributes and applies them to the
 * inner views. Clicks on the inner layout are forwarded to the listener given to
 * setOnClickListener.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.StringUtils;

public class CustomLoadButton extends RelativeLayout implements View.OnClickListener {

	private TextView textView;
	private RelativeLayout buttonLayout;
	private String text;
	private Drawable background;
	private boolean enabled = true;
	private OnClickListener clickListener;
	private View rootView;
	private CustomLoadView loadView;

	public CustomLoadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CustomLoadButton(Context context) {
		super(context);
		init(context, null);
	}

	public CustomLoadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.customLoadButton);
		// Attributes are read by position: 0 is the enabled flag (default true), 1 the label, 2
		// the background drawable.
		enabled = a.getBoolean(0, true);
		text = a.getString(1);
		background = a.getDrawable(2);
		rootView = View.inflate(context, R.layout.customloadbutton, null);
		buttonLayout = (RelativeLayout) rootView.findViewById(R.id.bt_bg);
		textView = (TextView) rootView.findViewById(R.id.bt_text);
		loadView = (CustomLoadView) rootView.findViewById(R.id.bt_loadview);
		// A label that StringUtils.isEmpty rejects is replaced with an empty string before it is
		// shown.
		text = StringUtils.isEmpty(text)?"":text;
		textView.setText(text);
		buttonLayout.setOnClickListener(this);
		buttonLayout.setEnabled(enabled);
		if (background != null)
			buttonLayout.setBackgroundDrawable(background);
		textView.setEnabled(enabled);
		addView(rootView);
		a.recycle();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		buttonLayout.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	public CustomLoadView getLoadView() {
		return loadView;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null)
			clickListener.onClick(v);
	}

	public void setButttonHight(int height) {
		// height is in pixels; the new params replace buttonLayout's own, making it full width and
		// pinned to the bottom.
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayout.setLayoutParams(layoutParams);
	}

	public void setBackColor(int id) {
		buttonLayout.setBackgroundResource(id);
	}

	public void setTextSize(float size) {
		textView.setTextSize(size);
	}

	public void setTextColor(int color) {
		// color is a colour resource id, resolved here, not a raw colour value.
		textView.setTextColor(getResources().getColor(color));
	}

	public void setText(String str) {
		textView.setText(str);
	}

	public void setText(int str) {
		textView.setText(str);
	}

}
