/*
 * Row-view holder for list adapters. The first time it is asked for a row it inflates the layout
 * and stores itself as the row's tag, and when the row is reused it is read back from that tag.
 * Child views are looked up once and cached by ID. The setters return the holder, so a whole row
 * can be filled in one chained expression.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.DrawableRes;

/**
 * CommonAdapter 的行视图缓存, 作为行视图的 tag
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final Context context;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		// Inflating with the parent but attachToRoot false gives correct layout params without
		// adding the row to the parent.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get() relies on this tag to find the holder again when the row is reused.
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// A reused convertView must have been made by this class, since the holder comes from its
		// tag. On reuse layoutId is ignored, so a recycled row keeps the layout it was first
		// inflated with.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			// findViewById searches the view tree, and caching the result avoids repeating that
			// search on every bind.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The unchecked cast lets the caller choose the type. A wrong type fails with
		// ClassCastException where the result is assigned.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// A blank URL shows DrawableRes.unknowicon, which ImageLoader also uses while loading and
		// after a failure.
		ImageLoader.loadImage(context, view, url, DrawableRes.unknowicon);
		return this;
	}

	/** 可勾选的视图设勾选状态, 其它视图以显示/隐藏表示 */
	public ViewHolder setChecked(int viewId, boolean checked) {
		View view = getView(viewId);
		if (view instanceof Checkable) {
			((Checkable) view).setChecked(checked);
		} else {
			// INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift.
			view.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		}
		return this;
	}
}
