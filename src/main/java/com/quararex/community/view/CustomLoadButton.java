/*
 * Button-like container that inflates sns_view_load_button and exposes its text view and
 * CustomLoadView. The constructor reads enabled state, text and background from XML attributes and
 * applies them to the inflated root layout and text view. Clicks land on the inner root layout,
 * whose listener is this view. onClick forwards them to the listener stored by the overridden
 * setOnClickListener, so that listener gets the inner layout as its view argument, not this
 * button.
 */
package com.quararex.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResStyleable;
import com.quararex.community.util.StringUtil;
import com.quararex.community.http.CustomLoadView;

/**
 * 带CustomLoadView的按钮
 * */
public class CustomLoadButton extends RelativeLayout implements View.OnClickListener{

	/**  文本 */
	private String text;
	/**  背景 */
	private Drawable background;
	/**  内容布局 */
	private View contentView;
	/**  父容器 */
	private RelativeLayout rootLayout;
	private TextView textView;
	private CustomLoadView loadView;
	private OnClickListener clickListener;
	
	/**
	 * 是否可用
	 * */
	private boolean enabled=true;
	public CustomLoadButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomLoadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.sns_customLoadButton);
		enabled = a.getBoolean(ResStyleable.sns_customLoadButton_sns_enable, true);
		text =  a.getString(ResStyleable.sns_customLoadButton_sns_text);
		background = a.getDrawable(ResStyleable.sns_customLoadButton_sns_bg);
		contentView = View.inflate(context, LayoutRes.sns_view_load_button, null);
		rootLayout = (RelativeLayout) contentView.findViewById(IdRes.rl_parent);
		textView = (TextView) contentView.findViewById(IdRes.tv_desc);
		loadView = (CustomLoadView) contentView.findViewById(IdRes.clv);
		// A missing or empty text attribute becomes an empty string.
		text = StringUtil.isEmpty(text)?"":text;
		textView.setText(text);
		rootLayout.setOnClickListener(this);
		// A disabled root layout delivers no clicks, so the stored listener is not called.
		rootLayout.setEnabled(enabled);
		// The inflated layout keeps its own background unless the attribute supplies one.
		if (background!=null) {
			rootLayout.setBackgroundDrawable(background);
		}
		textView.setEnabled(enabled);
		addView(contentView);
		a.recycle();
	}

	public CustomLoadButton(Context context) {
		this(context, null);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener is only stored, not registered on this container; taps are caught by the
		// inner root layout instead.
		this.clickListener = l;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Does not call super, so the container's own enabled state stays as it was; only the root
		// layout and text change.
		this.enabled = enabled;
		rootLayout.setEnabled(enabled);
		textView.setEnabled(enabled);
	}
	
	public CustomLoadView getLoadView(){
		return loadView;
	}

	@Override
	public void onClick(View v) {
		if (clickListener!=null) {
			clickListener.onClick(v);
		}
	}
	
	public void setButttonHight(int hight){
		// The height is in pixels; width fills the parent and the layout is aligned to the bottom,
		// replacing its earlier params.
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, hight);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.setLayoutParams(param);
	}
	
	/**
	 * Takes a resource id, not a color value, and applies it as the root layout's background
	 * resource.
	 */
	public void setBackColor(int resId){
		rootLayout.setBackgroundResource(resId);
	}
	
	public void setTextSize(float textSize){
		// With no unit given the size is in sp.
		this.textView.setTextSize(textSize);
	}
	
	public void setTextColor(int colorResId){
		// Takes a color resource id and resolves it through getResources, so passing a raw color
		// value here is wrong.
		this.textView.setTextColor(getResources().getColor(colorResId));
	}
	
	public void setText(String text){
		this.textView.setText(text);
	}
	
	public void setText(int textResid){
		this.textView.setText(textResid);
	}
}
