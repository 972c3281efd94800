/*
 * Builds a title bar in code. A back icon sits on the left, and a horizontal group holding an
 * avatar and the title sits just right of it. A load view sits left of that group, and an optional
 * text button sits at the right edge. The constructor calls initView to create the children, then
 * applies styled attributes for background, title text and colour, back icon and its visibility,
 * and right text. The bar is its own click listener and forwards clicks on the back icon, title
 * and right text to whichever callbacks the setters stored.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.StringUtils;

/**
 * 自定义TitleBar
 *
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout headRelative;
    private RoundImageView headImage;
    private TextView tv_title;
    private ImageView iv_goback;
    private TextView rightTextView;
    private CustomLoadView loadView;
    private OnRightTextClickListeber onRightTextClick = null;
    private OnBackClickListener onCallClick = null;
    private OnTitleClickListener onTitleClick = null;
    private Context context;
    private int background;

    public CustomActionBar(Context context) {
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // initView must run before the attributes are applied, because each attribute is written
        // to a child view it creates.
        initView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.t_CustomView);
        background = a.getColor(R.styleable.t_CustomView_t_background, getResources().getColor(R.color.ca_white));
        setBackgroundColor(background);
        CharSequence t_title = a.getText(R.styleable.t_CustomView_t_title);
        if (t_title != null)
            tv_title.setText(t_title);
        int textColor = a.getColor(R.styleable.t_CustomView_t_title_color, getResources().getColor(R.color.t_black));
        tv_title.setTextColor(textColor);
        Drawable t_goback = a.getDrawable(R.styleable.t_CustomView_t_goback);
        if (t_goback != null)
            iv_goback.setImageDrawable(t_goback);
        boolean t_back_visibility = a.getBoolean(R.styleable.t_CustomView_t_back_visibility, true);
        // The back icon shows unless t_back_visibility is explicitly false.
        if (!t_back_visibility)
            iv_goback.setVisibility(View.GONE);
        String text = a.getString(R.styleable.t_CustomView_t_right_text);
        // An empty or absent t_right_text keeps the right button hidden; any text shows it.
        if (!StringUtils.isEmpty(text)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        a.recycle();
    }

    private void initView(Context context) {

        // The back icon gets a fixed id because other children anchor to it by rule. It is 40dp
        // square with 10dp padding, which leaves a 20dp image area.
        iv_goback = new ImageView(context);
        iv_goback.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 40), DisplayUtil.dip2px(context, 40)));
        iv_goback.setPadding(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10));
        iv_goback.setImageResource(R.drawable.t_back_custombar);
        iv_goback.setId(R.id.t_ll_iv_back);
        iv_goback.setOnClickListener(this);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 40), DisplayUtil.dip2px(context, 40));
        backLayoutParams.addRule(CENTER_VERTICAL);
        LinearLayout mCenterViewParent = new LinearLayout(context);
        mCenterViewParent.setOrientation(LinearLayout.HORIZONTAL);
        // The id lets loadView be placed LEFT_OF this group.
        mCenterViewParent.setId(R.id.t_ll_title_parent);

        tv_title = new TextView(context);
        tv_title.setBackgroundColor(context.getResources().getColor(R.color.t_transparent));
        tv_title.setId(R.id.t_tv_custom_title);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_text_size_20));
        LinearLayout.LayoutParams tv_title_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv_title.setOnClickListener(this);
        // The title starts unclickable and unfocusable, so its OnTitleClickListener fires only
        // after setTitleClickalbe(true).
        tv_title.setClickable(false);
        tv_title.setFocusable(false);
        // The avatar comes from an inflated layout: headImage is the RoundImageView inside it, and
        // headRelative is its container, exposed through getHeadImage.
        headRelative = (RelativeLayout) View.inflate(context, R.layout.t_view_head_image, null);
        headImage = (RoundImageView) headRelative.findViewById(R.id.iv_model_image);
        headImage.setImageResource(R.drawable.t_head_default_qr);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headParams.rightMargin = DisplayUtil.dip2px(context, 8);
        mCenterViewParent.addView(headRelative, headParams);
        mCenterViewParent.addView(tv_title, tv_title_param);
        loadView = new CustomLoadView(context);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // loadView sits immediately left of the title group, 8dp from it. Its params are set on
        // the view here, so the plain addView below keeps them.
        loadParams.addRule(LEFT_OF, R.id.t_ll_title_parent);
        loadParams.rightMargin = DisplayUtil.dip2px(context, 8);
        loadView.setLayoutParams(loadParams);
        RelativeLayout.LayoutParams mCenterViewParentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title group starts right of the back icon, not at the bar's centre.
        mCenterViewParentLayoutParams.addRule(RIGHT_OF, R.id.t_ll_iv_back);
        mCenterViewParentLayoutParams.addRule(CENTER_VERTICAL);
        rightTextView = new TextView(context);
        rightTextView.setTextColor(getResources().getColor(R.color.black));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.t_text_size_18));
        // These params are replaced by rightParams when the view is added below, so the right
        // button ends up at the parent's right edge, vertically centred.
        rightTextView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightTextView.setPadding(DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 10), 0);
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);

        RelativeLayout ll_bar = new RelativeLayout(context);
        RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_bar.setLayoutParams(barParam);

        // Children go into an inner RelativeLayout that fills the bar, and that layout is the
        // bar's only child.
        ll_bar.addView(iv_goback, backLayoutParams);
        ll_bar.addView(loadView);
        ll_bar.addView(rightTextView, rightParams);
        ll_bar.addView(mCenterViewParent, mCenterViewParentLayoutParams);

        RelativeLayout.LayoutParams bar_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bar_param.addRule(RelativeLayout.ABOVE, R.id.t_ll_content);

        addView(ll_bar, barParam);
    }


    public CustomLoadView getLoadView() {
        return loadView;
    }

    /**
     * 设置标题背景色
     */
    public void setTitleBackgroundColor(int background) {
        // Has the same effect as the t_background attribute but at run time; the background field
        // keeps the attribute value.
        setBackgroundColor(background);
    }

    public void setTitleClickalbe(boolean b) {
        tv_title.setClickable(b);
        tv_title.setFocusable(b);
    }

    @Override
    public void onClick(View v) {
        // Identity checks pick the source view. A click with no stored callback is dropped.
        if (v == iv_goback) {
            if (onCallClick != null)
                onCallClick.onBackClick();
        }
        if (v == tv_title) {
            if (onTitleClick != null)
                onTitleClick.onTitleClick();
        }
        if (v == rightTextView) {
            if (onRightTextClick != null)
                onRightTextClick.onRightTextClick();
        }
    }

    /**
     * 设置是否显示自定义TitleBar中的返回按钮
     */
    public void setBackVisibility(int visibility) {
        // Takes a View visibility constant such as View.GONE, not a boolean.
        iv_goback.setVisibility(visibility);
    }

    /**
     * 设置自定义TitleBar中标题
     */
    public void setTitleText(CharSequence title) {
        tv_title.setText(title);
    }

    /**
     * 设置自定义TitleBar中标题
     */
    public void setTitleText(int title) {
        // Resolves a string resource id through the context given at construction.
        tv_title.setText(context.getResources().getString(title));
    }

    /**
     * 获得头像View
     */
    public RelativeLayout getHeadImage() {
        return headRelative;
    }

    /**
     * 设置头像资源
     */
    public void setHeadImageResource(int resId) {
        headImage.setImageResource(resId);
    }

    /**
     * 设置头像资源
     */
    public void setHeadImageBitmap(Bitmap bm) {
        headImage.setImageBitmap(bm);
    }

    /**
     * Places the drawable right of the title text. setCompoundDrawables uses the drawable's
     * existing bounds, so setBounds must already have been called or it draws at zero size.
     */
    public void setRightDrawable(Drawable drawable) {
        tv_title.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The context parameter is used only to convert the 8dp gap between drawables and text.
     */
    public void setLeftRightDrawable(Context context, Drawable left, Drawable drawable) {
        tv_title.setCompoundDrawables(left, null, drawable, null);
        tv_title.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 8));
    }

    /**
     * Setting right text also makes the button visible, overriding a hidden state from the XML
     * attribute.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Works like setRightText(String) plus a right drawable with an 8dp gap. The drawable needs
     * its bounds set, as with setRightDrawable.
     */
    public void setRightText(Context context, String text, Drawable right) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setCompoundDrawables(null, null, right, null);
        rightTextView.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 8));
    }

    /**
     * Takes a View visibility constant.
     */
    public void setRightTextDisplay(int flag) {
        rightTextView.setVisibility(flag);
    }

    /**
     * Replaces any earlier back callback; null stops forwarding.
     */
    public void setOnBackClick(OnBackClickListener callback) {
        this.onCallClick = callback;
    }

    public void setOnTitleClick(OnTitleClickListener callback) {
        this.onTitleClick = callback;
    }

    public void setOnRightTextClick(OnRightTextClickListeber callback) {
        this.onRightTextClick = callback;
    }

    public interface OnBackClickListener {
        public void onBackClick();
    }

    public interface OnTitleClickListener {
        public void onTitleClick();
    }

    public interface OnRightTextClickListeber {
        public void onRightTextClick();
    }
}
