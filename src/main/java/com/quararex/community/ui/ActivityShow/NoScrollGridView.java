/*
 * A GridView that measures tall enough to show all of its rows at once instead of scrolling them.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @desc :自定义的GridView 主要是控制其高度
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
        super(context);
	}
	 
    public NoScrollGridView(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
    }  

  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
    {   
        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two bits hold
        // the mode; with AT_MOST the grid takes the full height of every row, so it does not
        // scroll inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  

    }  
  
}
