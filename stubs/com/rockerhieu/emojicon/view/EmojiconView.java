// Stand-in for the emoji panel view.EmojiconView of the emojicon fork the chat input uses
// (com.rockerhieu.emojicon, not served): a grid of the Unicode emoticons (U+1F600..U+1F64F) and a
// backspace key, reporting a tapped emoji to its OnEmojiconClickedListener and the backspace key to its
// OnEmojiconBackspaceClickedListener.
package com.rockerhieu.emojicon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconView extends LinearLayout {
	private static final int FIRST = 0x1F600;
	private static final int LAST = 0x1F64F;

	private OnEmojiconBackspaceClickedListener mOnEmojiconBackspaceClickedListener;
	private OnEmojiconClickedListener mOnEmojiconClickedListener;

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	public EmojiconView(Context context) {
		super(context);
		init();
	}

	public EmojiconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmojiconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		final List<String> emojis = new ArrayList<>();
		for (int cp = FIRST; cp <= LAST; cp++) {
			emojis.add(new String(Character.toChars(cp)));
		}
		GridView grid = new GridView(getContext());
		grid.setNumColumns(8);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, emojis) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(22);
				return tv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnEmojiconClickedListener != null) {
					mOnEmojiconClickedListener.onEmojiconClicked(new Emojicon(emojis.get(position)));
				}
			}
		});
		addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (180 * getResources().getDisplayMetrics().density)));
		TextView backspace = new TextView(getContext());
		backspace.setText("⌫");
		backspace.setTextSize(22);
		backspace.setGravity(Gravity.CENTER);
		backspace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnEmojiconBackspaceClickedListener != null) {
					mOnEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
				}
			}
		});
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.END;
		addView(backspace, lp);
	}

	public void setmOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
		mOnEmojiconBackspaceClickedListener = listener;
	}

	public void setmOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
		mOnEmojiconClickedListener = listener;
	}
}
