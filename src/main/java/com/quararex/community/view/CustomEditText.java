/*
 * Edit text that always carries a TextInputFilter. Each constructor installs one as the only
 * filter. setTextFilters rebuilds the filter array from the caller's filters and appends a new
 * TextInputFilter last.
 */
package com.quararex.community.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quararex.community.util.TextInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义输入框，始终附加 TextInputFilter
 * */
public class CustomEditText extends EditText{
	
	/**
	 * Holds only the instance installed by the constructors; setTextFilters creates a separate
	 * TextInputFilter and leaves this field unchanged.
	 */
	private TextInputFilter inputFilter;
	public CustomEditText(Context context) {
		super(context);
		initFilter();
	}
	
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFilter();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFilter();
	}
	
	private void initFilter() {
		inputFilter = new TextInputFilter();
		setFilters(new InputFilter[] {inputFilter});
	}
	
	public void setTextFilters(InputFilter[] inputFilters) {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		// A null or empty array leaves the TextInputFilter as the only filter.
		if (inputFilters!=null&&inputFilters.length>0) {
			for (int i = 0; i < inputFilters.length; i++) {
				filters.add(inputFilters[i]);
			}
		}
		// Filters run in array order, so this one sees the text after the caller's filters have
		// changed it.
		filters.add(new TextInputFilter());
		setFilters(filters.toArray(new InputFilter[filters.size()]));
	}
	
}
