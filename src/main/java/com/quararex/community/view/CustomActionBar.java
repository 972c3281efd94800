/*
 * Title bar built entirely in code. It holds a back button at the left, a head image and title
 * grouped in the center, a CustomLoadView just left of that group, and a text button at the right.
 * The three-argument constructor builds these children first, then applies XML attributes for
 * background, title text and color, back icon and visibility, and right text. The back, title and
 * right-text views all use this bar as their click listener. onClick passes each tap to the
 * matching listener from setOnBackClick, setOnTitleClick or setOnRightTextClick, and ignores it
 * while that listener is null.
 */
package com.quararex.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.ColorRes;
import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.ResDimen;
import com.quararex.community.ResStyleable;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.StringUtil;
import com.quararex.community.http.CustomLoadView;

/**
 * 顶部自定义标题栏
 * 
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener{

	/** 右侧文本 */
	private TextView rightText;
	/**
	 * Each listener stays null until its setter is called; onClick checks for null before calling
	 * it.
	 */
	private RightTextClickListener rightTextClickListener = null;
	private BackClickListener backClickListener = null;
	private TitleClickListener titleClickListener = null;
	/**
	 * Set only from the XML attribute; setTitleBackgroundColor changes the view's background
	 * without updating this field.
	 */
	private int backgroundColor;
	private ImageView backButton;
	private ImageView headImage;
	private TextView titleText;
	private CustomLoadView loadView;
	
	public CustomActionBar(Context context) {
		this(context,null);
	}
	
	
	public CustomActionBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public CustomActionBar(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		// initViews must run before the attributes are read, because the code below writes into
		// titleText, backButton and rightText.
		initViews(context);
		TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.sns_CustomView);
		// Without the attribute the background falls back to the sns_new_backgroud color resource.
		backgroundColor = a.getColor(ResStyleable.sns_CustomView_sns_background , getResources().getColor(ColorRes.sns_new_backgroud));
		setBackgroundColor(backgroundColor);
		CharSequence title =  a.getText(ResStyleable.sns_CustomView_sns_title);
		if (title != null) {
			titleText.setText(title);
		}
		int titleColor = a.getColor(ResStyleable.sns_CustomView_sns_title_color, getResources().getColor(ColorRes.sns_black));
		titleText.setTextColor(titleColor);
		Drawable goback = a.getDrawable(ResStyleable.sns_CustomView_sns_goback);
		if (goback!=null) {
			backButton.setImageDrawable(goback);
		}
		boolean showBack = a.getBoolean(ResStyleable.sns_CustomView_sns_back_visibility, true);
		if (!showBack) {
			backButton.setVisibility(View.GONE);
		}
		// A null or empty attribute hides the right text; a non-empty one shows it with that text.
		String rightTextValue = a.getString(ResStyleable.sns_CustomView_sns_right_text);
		if (!StringUtil.isEmpty(rightTextValue)) {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(rightTextValue);
		}else {
			rightText.setVisibility(View.GONE);
		}
		a.recycle();
		
	}
	
	private void initViews(Context context) {
		backButton = new ImageView(context);
		// addView below passes backParms, which replace these 40 dp params with wrap-content size
		// centered vertically.
		backButton.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40)));
		backButton.setImageResource(DrawableRes.sns_back_custombar);
		backButton.setOnClickListener(this);
		
		RelativeLayout.LayoutParams backParms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParms.addRule(RelativeLayout.CENTER_VERTICAL);
		
		LinearLayout titleParentLayout = new LinearLayout(context);
		titleParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The id lets loadView be placed LEFT_OF this group, so the spinner follows the centered
		// title.
		titleParentLayout.setId(IdRes.sns_ll_title_parent);
		//标题的文本
		titleText = new TextView(context);
		titleText.setBackgroundColor(context.getResources().getColor(ColorRes.sns_transparent));
		titleText.setId(IdRes.sns_tv_custom_title);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setTextColor(getResources().getColor(ColorRes.sns_black));
		// The dimension resource is already in pixels, so the size is applied as COMPLEX_UNIT_PX
		// to avoid scaling it twice.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResDimen.sns_text_size_20));
		LinearLayout.LayoutParams titleParms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleText.setOnClickListener(this);
		// setOnClickListener turns clickable on, so it must come before this call; the title
		// starts untappable until setTitleClickalbe(true).
		titleText.setClickable(false);
		titleText.setFocusable(false);
		headImage = new ImageView(context);
		titleParentLayout.addView(headImage);
		titleParentLayout.addView(titleText,titleParms);
		
		//标题部分的loadview
		loadView = new CustomLoadView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The right margin of 8 dp keeps the spinner from touching the title group.
		params.addRule(RelativeLayout.LEFT_OF, IdRes.sns_ll_title_parent);
		params.rightMargin = DensityUtil.dip2px(context, 8);
		loadView.setLayoutParams(params);
		addView(backButton,backParms);
		addView(loadView);
		RelativeLayout.LayoutParams titleParentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleParentLayout,titleParentParams);
		//右侧文本按钮
		rightText = new TextView(context);
		// With no unit given the size is in sp.
		rightText.setTextSize(18);
		// addView below passes textParams, which replace these params with wrap-content size
		// aligned to the parent's right and centered vertically.
		rightText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		rightText.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rightText,textParams);
	}
	
	public CustomLoadView  getLoadView() {
		return loadView;
	}
	
	public void setTitleBackgroundColor(int color){
		this.setBackgroundColor(color);
	}
	
	/**
	 * Title taps reach onClick only after this is called with true.
	 */
	public void setTitleClickalbe(boolean clickalbe){
		this.titleText.setClickable(clickalbe);
		this.titleText.setFocusable(clickalbe);
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the three child fields.
		if (v==backButton) {
			if(backClickListener!=null){
				backClickListener.onBackClick();
			}
		}else if (v==titleText) {
			if (titleClickListener!=null) {
				titleClickListener.onTitleClick();
			}
		}else if (v==rightText) {
			if (rightTextClickListener!=null) {
				rightTextClickListener.onRightTextClick();
			}
		}
	}
	
	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setBackVisibility(int visibility) {
		backButton.setVisibility(visibility);
	}
	
	public void setTitleText(CharSequence title) {
		titleText.setText(title);
	}
	
	public void setHeadImageResource(int id){
		headImage.setImageResource(id);
	}
	
	public void setHeadImageBitmap(Bitmap bitmap){
		headImage.setImageBitmap(bitmap);
	}
	
	public void setRightDrawable(Drawable right) {
		// Replaces all the title's compound drawables with a right one only, clearing any left
		// one. setCompoundDrawables does not set bounds, so the caller must set them first.
		titleText.setCompoundDrawables(null, null, right, null);
	}
	
	/**
	 * Like setRightDrawable, bounds must already be set on both drawables; padding between icon
	 * and text is 8 dp.
	 */
	public void setTitleCompoundDrawables(Context context,Drawable left,Drawable right){
		titleText.setCompoundDrawables(left, null, right, null); 
		titleText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8));
	}
	
	public void setRightText(String text) {
		rightText.setText(text);
		// Setting text always makes the right text visible, even if it was hidden before.
		rightText.setVisibility(View.VISIBLE);
	}
	
	public void setRightTextWithDrawable(Context context,String text,Drawable rightDrawable){
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
		// The drawable's bounds must already be set; it sits 8 dp from the text.
		rightText.setCompoundDrawables(null, null, rightDrawable, null);
		rightText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8));
	}
	
	public void setRightTextDisplay(int visibility) {
		this.rightText.setVisibility(visibility);
	}
	
	public void setOnBackClick(BackClickListener backListener) {
		this.backClickListener = backListener;
	}
	
	public void setOnTitleClick(TitleClickListener titleClickListener) {
		this.titleClickListener = titleClickListener;
	}
	
	public void setOnRightTextClick(RightTextClickListener listener) {
		this.rightTextClickListener = listener;
	}
}
