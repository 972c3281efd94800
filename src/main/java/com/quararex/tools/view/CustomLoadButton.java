/*
 * Compound button that inflates a layout holding a clickable container, a text label and a
 * CustomLoadView spinner, and adds it as its only child. The three-argument constructor reads the
 * initial enabled state, text and background from styled attributes before init builds the view.
 * Clicks land on the inner container, which forwards them to the listener kept by
 * setOnClickListener. Callers reach the spinner through getLoadView to show or cancel it.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.StringUtils;

/**
 * 自定义带控制动画效果的按钮
 */
public class CustomLoadButton extends RelativeLayout implements View.OnClickListener {

	private View view;
	private RelativeLayout rlParent;
	private TextView tvDesc;
	private boolean enable = true;
	private CustomLoadView clv;
	private String text;
	private OnClickListener listener;
	private Drawable background;

	public CustomLoadButton(Context context) {
		this(context, null);
	}

	public CustomLoadButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// The text read here may be null; init replaces any text that StringUtils.isEmpty accepts
		// with an empty string.
		TypedArray t = context.obtainStyledAttributes(attr, R.styleable.t_customLoadButton);
		enable = t.getBoolean(R.styleable.t_customLoadButton_t_enable, true);
		text = t.getString(R.styleable.t_customLoadButton_t_text);
		background = t.getDrawable(R.styleable.t_customLoadButton_t_bg);
		// The attribute fields must already be set here, because init applies them to the inflated
		// children.
		init(context);
		t.recycle();
	}

	public CustomLoadButton(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	private void init(Context context) {
		view = inflate(context, R.layout.t_view_load_button, null);
		rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		tvDesc = (TextView) view.findViewById(R.id.tv_desc);
		clv = (CustomLoadView) view.findViewById(R.id.clv);
		text = StringUtils.isEmpty(text) ? "" : text;
		tvDesc.setText(text);
		rlParent.setOnClickListener(this);
		rlParent.setEnabled(enable);
		if (background != null) {
			rlParent.setBackgroundDrawable(background);
		}
		tvDesc.setEnabled(enable);
		addView(view);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		listener = l;
	}

	@Override
	public void setEnabled(boolean val) {
		enable = val;
		rlParent.setEnabled(val);
		tvDesc.setEnabled(val);
	}

	public CustomLoadView getLoadView() {
		return clv;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	@SuppressWarnings("deprecation")
	public void setBackColor(int b) {
		// b is a drawable or color resource id handed to setBackgroundResource.
		rlParent.setBackgroundResource(b);
	}

	public void setTextSize(float t) {
		tvDesc.setTextSize(t);
	}

	@SuppressWarnings("deprecation")
	public void setTextColor(int dava) {
		// dava is a color resource id, resolved to a color value through getColor.
		tvDesc.setTextColor(getResources().getColor(dava));
	}

	public void setText(String s) {
		tvDesc.setText(s);
	}

	/** 扩展一个用资源id显示文本的方法 **/
	public void setText(int id) {
		tvDesc.setText(id);
	}
	/**
     * 设置按钮高度
     */
    public void setButttonHight(int hight) {
		// Replaces the container's layout params: full width, the given height in pixels, pinned
		// to the bottom of this view.
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hight);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlParent.setLayoutParams(tParams);
	}
}
