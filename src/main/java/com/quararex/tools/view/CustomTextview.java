/*
 * Linear layout that wraps an inflated layout holding a text view and a line view, both exposed as
 * public fields. The text, color and size come from the mycustomtext attributes.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.DisplayUtil;

public class CustomTextview extends LinearLayout {
    public TextView tv_text;
    public View v_line;
    public CustomTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.mycustomtext);

        String text = mTypedArray.getString(R.styleable.mycustomtext_mytext);
        // A missing color falls back to 0 and a missing size to 0.
        int textcolor = mTypedArray.getColor(R.styleable.mycustomtext_mytextcolor, 0);
        float textsize = mTypedArray.getDimension(R.styleable.mycustomtext_mytextsize, 0);
		View view= LayoutInflater.from(getContext()).inflate(R.layout.t_custom_textview,null);


		tv_text =(TextView) view.findViewById(R.id.tv_text);
		v_line = view.findViewById(R.id.v_line);
		tv_text.setText(text);

		tv_text.setTextColor(textcolor);
		// getDimension yields pixels, so the size is converted with DisplayUtil.px2dip before it
		// is passed to setTextSize.
		tv_text.setTextSize(DisplayUtil.px2dip(context,textsize));

		addView(view);
	}
}
