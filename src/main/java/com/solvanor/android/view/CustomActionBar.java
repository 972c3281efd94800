/*
 * Builds a title bar in code: a back button on the left, a centred horizontal row holding an
 * inflated round avatar and the title text, and a loading view placed just left of that row. The
 * three-argument constructor creates the child views first and then applies styled attributes to
 * them, so XML attributes set colours, text and back-button visibility without extra calls. Clicks
 * on the back button and the title go through one onClick to whichever listener has been
 * registered, and setters change text, avatar, visibility and background afterwards.
 */
package com.solvanor.android.view;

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

import com.drarazo.R;
import com.solvanor.android.utils.DensityUtils;
import com.quararex.tools.view.CustomActionBar.OnBackClickListener;
import com.quararex.tools.view.CustomActionBar.OnTitleClickListener;
import com.quararex.tools.view.RoundImageView;

/**
 * 自定义头部导航栏
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener {

	private ImageView backImage;
	private TextView titleText;
	private RoundImageView headImage;
	private RelativeLayout headLayout;
	private CustomLoadView loadView;
	private OnBackClickListener onBackClickListener = null;
	private OnTitleClickListener onTitleClickListener = null;
	private int titleBackgroundColor;

	public CustomActionBar(Context context) {
		this(context, null);
	}

	public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Must run before attribute parsing, because the attribute code writes into titleText and
		// backImage, which would still be null otherwise.
		initViews(context);
		// Attributes are read by position: 0 is the title text, 1 shows the back button, 2 is the
		// bar colour, 3 the back icon and 4 the title colour; any unset one keeps its default.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomView); // 解析
		titleBackgroundColor = a.getColor(2,
				getResources().getColor(R.color.Blue_chose));
		setBackgroundColor(titleBackgroundColor);

		CharSequence text = a.getText(0);
		if (text != null)
			titleText.setText(text);

		int textColor = a.getColor(4,
				getResources().getColor(R.color.basic_white));
		titleText.setTextColor(textColor);

		Drawable backImage = a.getDrawable(3);
		if (backImage != null)
			this.backImage.setImageDrawable(backImage);

		// Defaults to true, so the back button shows unless the attribute is explicitly false.
		final boolean addButton = a.getBoolean(1, true);
		if (!addButton)
			this.backImage.setVisibility(View.GONE);
		a.recycle();
	}

	public CustomActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews(Context context) {
		backImage = new ImageView(context);
		backImage.setLayoutParams(new LayoutParams(DensityUtils.dpToPx(context, 40.0F),
				DensityUtils.dpToPx(context, 40.0F)));
		backImage.setImageResource(R.drawable.back_selector);
		backImage.setOnClickListener(this);

		// No horizontal rule is added, so the back button sits against the bar's left edge,
		// centred vertically.
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		// This id is the anchor for the LEFT_OF rule in loadparams; without it the loading view
		// could not be placed beside the row.
		rightLayout.setId(R.id.maintitle_right);

		titleText = new TextView(context);
		titleText.setBackgroundColor(context.getResources().getColor(
				R.color.Auto_bg));
		titleText.setId(R.id.maintitle);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setTextColor(getResources().getColor(R.color.basic_white));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.title_text));
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		titleText.setOnClickListener(this);
		// setOnClickListener above turned clickable on, so it is switched off here; title clicks
		// stay off until setTitleClickalbe(true).
		titleText.setClickable(false);
		titleText.setFocusable(false);

		// Inflated with no parent, so its root's layout params are dropped and headParams supplies
		// them when it is added.
		headLayout = (RelativeLayout) View.inflate(context,
				R.layout.custom_headimage, null);
		headImage = (RoundImageView) headLayout.findViewById(R.id.head_image);
		headImage.setImageResource(R.drawable.default_head_image);
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headParams.rightMargin = DensityUtils.dpToPx(context, 8.0F);

		rightLayout.addView(headLayout, headParams);
		// Added after the avatar, so the row shows the avatar first, then an 8dp gap, then the
		// title.
		rightLayout.addView(titleText, textparams);

		loadView = new CustomLoadView(context);
		RelativeLayout.LayoutParams loadparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		loadparams.addRule(RelativeLayout.LEFT_OF,R.id.maintitle_right);
		loadparams.rightMargin = DensityUtils.dpToPx(context, 8.0F);
		
		loadView.setLayoutParams(loadparams);
		
		addView(backImage,rightParams);
		addView(loadView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(rightLayout, params);
	}

	public CustomLoadView getLoadView() {
		return loadView;
	}

	/**
	 * 此方法用于设置View的背景颜色
	 * 
	 * @param color
	 *            int类型的颜色值,例如Color.WHITE
	 */
	public void setTitleBackgroundColor(int color) {
		// Colours the whole bar; titleText keeps the Auto_bg background set in initViews.
		setBackgroundColor(color);
	}

	/**
	 * 让标题是否能够点击，默认为false
	 * 
	 * @param is
	 *            true为能点击，false为不能点击
	 */
	public void setTitleClickalbe(boolean is) {
		titleText.setClickable(is);
		titleText.setFocusable(is);
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares view identity; a click with no registered listener is ignored.
		if (v == backImage) {
			if (onBackClickListener != null)
				onBackClickListener.onBackClick();
		} else if (v == titleText) {
			if (onTitleClickListener != null)
				onTitleClickListener.onTitleClick();
		}
	}

	/**
	 * 使返回键隐或者现
	 * 
	 * @param visibility
	 *            只能为View.VISIBLE,View.INVISIBLE,View.GONE
	 */
	public void setBackVisibility(int visibility) {
		backImage.setVisibility(visibility);
	}

	/**
	 * 设置标题文字内容
	 */
	public void setTitleText(CharSequence text) {
		titleText.setText(text);
	}

	/**
	 * 获取标题旁的头像布局
	 */
	public RelativeLayout getHeadImage() {
		// Returns the inflated wrapper around the avatar, not the RoundImageView itself, so
		// callers can hide or adjust the whole block.
		return headLayout;
	}

	public void setHeadImageResource(int resId) {
		headImage.setImageResource(resId);
	}

	public void setHeadImageBitmap(Bitmap bmp) {
		headImage.setImageBitmap(bmp);
	}

	public void setRightDrawable(Drawable right) {
		// setCompoundDrawables uses the drawable's current bounds, so the caller must call
		// setBounds first or nothing visible is drawn; null removes the icon.
		titleText.setCompoundDrawables(null, null, right, null);
	}

	public void setOnBackClick(OnBackClickListener onBackClickListener) {
		this.onBackClickListener = onBackClickListener;
	}

	public void setOnTitleClick(OnTitleClickListener onTitleClickListener) {
		this.onTitleClickListener = onTitleClickListener;
	}

}
