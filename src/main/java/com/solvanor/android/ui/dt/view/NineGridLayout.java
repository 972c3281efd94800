/*
 * Lays out image views for a list of URLs either as a grid or as a single image at a size the
 * subclass chooses. setUrlList rebuilds the children through refresh, which hands each image to
 * the abstract display methods. onMeasure and onLayout then place the children using
 * isSingleSized, columns and cellSize, all of which read the current children. Subclasses load
 * images and handle clicks through the three abstract methods.
 */
package com.solvanor.android.ui.dt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格图片布局:一张图时由子类按图片比例设置大小,四张图排成两列,其余每行三张;
 * 未设置全部显示时最多显示九张。图片的加载与点击交给子类。
 */
public abstract class NineGridLayout extends ViewGroup {

	/** 最多显示的图片数(未设置全部显示时) */
	private static final int MAX_COUNT = 9;

	protected Context mContext;
	/** 图片间距 */
	private int mSpacing;
	/**
	 * When true every URL gets a view; otherwise only the first nine do.
	 */
	private boolean mIsShowAll = false;
	private List<String> mUrlList = new ArrayList<>();

	public NineGridLayout(Context context) {
		this(context, null);
	}

	public NineGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Gap between cells: 3dp converted to pixels.
		mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
	}

	public void setIsShowAll(boolean isShowAll) {
		mIsShowAll = isShowAll;
	}

	public void setUrlList(String[] urls) {
		// The array is copied into a new list, so later changes to the array do not reach the
		// views.
		mUrlList = urls == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(urls));
		refresh();
	}

	private void refresh() {
		removeAllViews();
		// Example: 12 URLs show 9 views unless show-all is set.
		int size = mIsShowAll ? mUrlList.size() : Math.min(mUrlList.size(), MAX_COUNT);
		if (size == 0) {
			return;
		}
		// Before the first layout getWidth is 0, so the screen width is offered to a single image
		// instead.
		int parentWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < size; i++) {
			RatioImageView imageView = createImageView(i);
			// Children start with 0×0 params; a lone image counts as sized only once the subclass
			// gives it a positive width.
			addView(imageView, new LayoutParams(0, 0));
			if (size == 1) {
				// 子类自行加载;返回false时由子类通过setOneImageLayoutParams设置大小
				displayOneImage(imageView, mUrlList.get(0), parentWidth);
			} else {
				displayImage(imageView, mUrlList.get(i));
			}
		}
		requestLayout();
	}

	private RatioImageView createImageView(final int i) {
		RatioImageView imageView = new RatioImageView(mContext);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is captured per view, while mUrlList is read when the click happens.
				onClickImage(i, mUrlList.get(i), mUrlList);
			}
		});
		return imageView;
	}

	/** 单张图片的显示大小 */
	protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
		LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);
	}

	private boolean isSingleSized() {
		// A lone child is sized only after setOneImageLayoutParams set a positive width; otherwise
		// it is laid out as one grid cell.
		return getChildCount() == 1 && getChildAt(0).getLayoutParams().width > 0;
	}

	private int columns() {
		// Four images form a 2×2 block; any other count uses three columns.
		return getChildCount() == 4 ? 2 : 3;
	}

	private int cellSize(int width) {
		// A cell is always a third of the width after two gaps, even with two columns. Example:
		// width 1080 and spacing 9 give (1080 - 18) / 3 = 354.
		return (width - mSpacing * 2) / 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int height = 0;
		if (isSingleSized()) {
			View child = getChildAt(0);
			LayoutParams p = child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
			height = p.height;
		} else if (count > 0) {
			int cell = cellSize(width);
			// Ceiling division: 5 images in three columns give 2 rows, and 4 images in two columns
			// also give 2 rows.
			int rows = (count + columns() - 1) / columns();
			for (int i = 0; i < count; i++) {
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
			}
			// Example: 2 rows of 354 px with spacing 9 give a height of 717 px.
			height = rows * cell + (rows - 1) * mSpacing;
		}
		// With no children the height stays 0.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (isSingleSized()) {
			View child = getChildAt(0);
			// A sized single image sits at the top-left corner at its own measured size.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			return;
		}
		int cell = cellSize(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			// Row-major placement: with three columns, index 4 goes to column 1 of row 1.
			int left = (i % columns()) * (cell + mSpacing);
			int top = (i / columns()) * (cell + mSpacing);
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}

	/**
	 * 显示单张图片
	 *
	 * @return true 按九宫格的一格显示;false 由子类设置大小
	 */
	protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

	protected abstract void displayImage(RatioImageView imageView, String url);

	protected abstract void onClickImage(int position, String url, List<String> urlList);
}
