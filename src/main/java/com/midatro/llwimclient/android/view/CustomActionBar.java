/*
 * A title bar built in code: a back icon on the left, a title centred in a LinearLayout, a
 * settings icon and a text button on the right, and a LoadingView placed just left of the title.
 * The constructor first creates these views, then applies the ChatCustomView XML attributes for
 * background, title, icons, right text and visibility. Taps on the back icon, settings icon or
 * right text are forwarded to one ActionBarClickListener. Public setters change the same views at
 * run time.
 */
package com.midatro.llwimclient.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.util.DensityUtil;
import com.midatro.llwimclient.android.util.StringUtils;

/**
 * 自定义ActionBar
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView settingsButton;
	private TextView rightTextView;
	/**
	 * Stays null until setOnClickItem is called; taps are ignored before then.
	 */
	private ActionBarClickListener listener = null;
	private Context context;
	private int backgroundColor;
	private LoadingView loadView;

	public CustomActionBar(Context context) {
		this(context, null);
	}

	public CustomActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The views must exist before the attributes are read, since each attribute is applied
		// straight to one of them.
		initViews(context);

		// When attrs is null, as from the one-argument constructor, every lookup below returns its
		// default.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatCustomView);
		// 背景颜色
		backgroundColor = ta.getColor(R.styleable.ChatCustomView_chat_background, getResources().getColor(R.color.commen_color));
		setBackgroundColor(backgroundColor);
		// 标题文字
		CharSequence title = ta.getText(R.styleable.ChatCustomView_chat_title);
		if (title != null) {
			titleView.setText(title);
		}
		// 标题颜色
		int titleColor = ta.getColor(R.styleable.ChatCustomView_chat_title_color, getResources().getColor(R.color.black));
		titleView.setTextColor(titleColor);

		// left Icon
		Drawable drawable = ta.getDrawable(R.styleable.ChatCustomView_chat_goback);
		if (drawable != null) {
			backButton.setImageDrawable(drawable);
		}

		// right Icon
		drawable = ta.getDrawable(R.styleable.ChatCustomView_chat_seetings);
		if (drawable != null) {
			settingsButton.setImageDrawable(drawable);
		}
		// right Icon
		drawable = ta.getDrawable(R.styleable.ChatCustomView_chat_settings_resource);
		if (drawable != null) {
			settingsButton.setImageDrawable(drawable);
		}

		// The right text is shown only for a non-empty value and hidden otherwise.
		String text = ta.getString(R.styleable.ChatCustomView_chat_right_text);
		if (!StringUtils.isEmpty(text)) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(text);
		} else {
			rightTextView.setVisibility(View.GONE);
		}

		// Back defaults to visible and settings defaults to hidden when the attributes are absent.
		boolean backVisible = ta.getBoolean(R.styleable.ChatCustomView_chat_back_visibility, true);
		if (!backVisible) {
			backButton.setVisibility(View.GONE);
		}
		boolean settingsVisible = ta.getBoolean(R.styleable.ChatCustomView_chat_settings_visibility, false);
		if (settingsVisible) {
			settingsButton.setVisibility(View.VISIBLE);
		} else {
			settingsButton.setVisibility(View.GONE);
		}

		// Must come after the last read from ta.
		ta.recycle();
	}

	public LoadingView getLoadView() {
		return loadView;
	}

	private void initViews(Context context) {

		// left IV

		backButton = new ImageView(context);
		// These 40dp params are later replaced by backlp, because addView with params overrides
		// the child's earlier layout params.
		LayoutParams backLayoutParams = new LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
		backButton.setLayoutParams(backLayoutParams);
		backButton.setImageResource(R.drawable.back_custombar);
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams backlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		backlp.addRule(CENTER_VERTICAL);

		// center title
		LinearLayout privateLayout = new LinearLayout(context);
		privateLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The id lets the loading view be placed with LEFT_OF.
		privateLayout.setId(R.id.ll_title_parent);

		titleView = new TextView(context);
		titleView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		titleView.setId(R.id.tv_custom_title);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(getResources().getColor(R.color.black));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bigger_txt_size));
		titleView.setSingleLine(true);
		// Single line, at most 7 ems and end ellipsis, so long titles are cut with "…" and do not
		// push into the side controls.
		titleView.setMaxEms(7);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titlelp.addRule(CENTER_IN_PARENT);
		privateLayout.addView(titleView, titlelp);

		// right IV
		settingsButton = new ImageView(context);
		// Replaced by rightParams when the view is added, just as the back button's params are.
		LayoutParams settingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		settingsButton.setLayoutParams(settingParams);
		settingsButton.setImageResource(R.drawable.icon_personal_setting);
		settingsButton.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
		settingsButton.setOnClickListener(this);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);

		// right TV
		rightTextView = new TextView(context);
		// The one-argument setTextSize uses sp units.
		rightTextView.setTextSize(18);
		RelativeLayout.LayoutParams rellp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Replaced by rightTextlp when the view is added.
		rightTextView.setLayoutParams(rellp);
		rightTextView.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
		rightTextView.setOnClickListener(this);
		rightTextView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rightTextlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rightTextlp.addRule(ALIGN_PARENT_RIGHT);
		rightTextlp.addRule(CENTER_VERTICAL);

		// loading view
		loadView = new LoadingView(context);
		RelativeLayout.LayoutParams loadviewlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Sits just left of the title container, with an 8dp gap.
		loadviewlp.addRule(LEFT_OF, R.id.ll_title_parent);
		loadviewlp.rightMargin = DensityUtil.dip2px(context, 8);
		loadView.setLayoutParams(loadviewlp);

		// add view
		addView(backButton, backlp);
		// Added without params, so it keeps the LEFT_OF params set above.
		addView(loadView);
		addView(settingsButton, rightParams);
		addView(rightTextView, rightTextlp);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		// Added last, so the title container draws above the other children where they overlap.
		addView(privateLayout, params);
	}

	/**
	 * 设置Title的背景颜色
	 * 
	 * @param color
	 */
	public void setTitleBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	@Override
	public void onClick(View v) {
		// Matched by identity against the created views, since these views get no ids.
		if (v == backButton) {
			if (listener != null) {
				listener.onBackClick();
			}
		} else if (v == settingsButton) {
			if (listener != null) {
				listener.onSettingsClick();
			}
		} else if (v == rightTextView) {
			if (listener != null) {
				listener.onRightTextClick();
			}
		}
	}

	public void setBackVisibility(int visibility) {
		backButton.setVisibility(visibility);
	}

	public void setTitleText(CharSequence text) {
		titleView.setText(text);
	}

	public String getTitleText() {
		// The text is trimmed, so surrounding spaces in the title are not returned.
		return titleView.getText().toString().trim();
	}

	public void setRightText(String text) {
		rightTextView.setText(text);
		rightTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes a string resource id and resolves it through the stored context.
	 */
	public void setRightText(int str) {
		rightTextView.setText(context.getResources().getString(str));
		rightTextView.setVisibility(View.VISIBLE);
	}

	public String getRightText() {
		return rightTextView.getText().toString();
	}

	/**
	 * Also makes the icon visible, unlike setRightDrawable.
	 */
	public void setRightIconResource(int res) {
		settingsButton.setImageResource(res);
		settingsButton.setVisibility(View.VISIBLE);
	}

	public void setRightIconVisibility(int visibility) {
		settingsButton.setVisibility(visibility);
	}

	public void setRightTextDisplay(int visibility) {
		rightTextView.setVisibility(visibility);
	}

	public void setRightDrawable(Drawable drawable) {
		settingsButton.setImageDrawable(drawable);
	}

	public ImageView getIvSettings() {
		return settingsButton;
	}

	public void setOnClickItem(ActionBarClickListener listener) {
		this.listener = listener;
	}

}
