/*
 * Shows share popups and routes taps to a caller's ShareCallBack. showSharePopWindow inflates a
 * grid of five share targets and uses a static position-to-flag map to decide each label's colour.
 * It then wires one ShareListener to the grid, the cancel text and the background.
 * showIMSharePopWindow shows a second layout whose only action is cancel. The popup, the cancel
 * and background views and the listener are static fields that each show call overwrites where it
 * sets them, so closePopWindow and the listener's view checks refer to the most recently shown
 * popup.
 */
package com.quararex.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePopUtils {

	/**
	 * Replaced on each show; the views that were wired earlier keep the instance they were given.
	 */
	private static ShareListener listener;
	/**
	 * Grid labels by position, where index i labels the i-th drawable added in showSharePopWindow;
	 * the array's length also sets how many map entries serMap resets.
	 */
	private static String[] strs = { "示例社区好友", "微信好友", "朋友圈", "QQ好友", "QQ空间" };
	private static String[] IMstrs = { "微信好友", "QQ好友" };
	/**
	 * Kept statically so ShareListener.onClick can tell which view was tapped by identity;
	 * showIMSharePopWindow replaces cancel but leaves bgView as the last share popup set it.
	 */
	private static TextView cancel;
	private static RelativeLayout bgView;
	/**
	 * Maps a grid position to its enabled flag, read by MyAdapter.getView; a position with no
	 * entry would fail when the Boolean is unboxed, so serMap must fill every position before the
	 * adapter is set.
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

	/**
	 * Holds only the latest popup; showing another replaces it, so closePopWindow then dismisses
	 * only the new one.
	 */
	private static PopupWindow popupWindow;

	/**
	 * Has one method per share target plus Cancel; ShareListener calls at most one of them per
	 * tap, after the popup has been dismissed.
	 */
	public interface ShareCallBack {
		void OldFriendsShare();

		void WeChatShare();

		void FriendsShare();

		void QQShare();

		void QQSpaceShare();

		void Cancel();
	}

	/**
	 * Shows the share layout centred in atView's window, then finds its views, builds the grid and
	 * attaches a listener bound to callBack.
	 */
	public static void showSharePopWindow(Context context, View atView,
			ShareCallBack callBack) {
		View view = View.inflate(context, R.layout.t_pop_window_share, null);

		popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		Bitmap newbmp = view.getDrawingCache();
		BitmapDrawable bd = new BitmapDrawable(newbmp);
		popupWindow.setBackgroundDrawable(bd);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(atView, Gravity.CENTER, 0, 0);
		popupWindow.setOutsideTouchable(false);

		cancel = (TextView) view.findViewById(R.id.tv_cancel);
		GridView shareImage = (GridView) view.findViewById(R.id.gv_share_image);
		bgView = (RelativeLayout) view.findViewById(R.id.pop_view);

		// Icon ids in the same order as strs, so grid position i pairs arr[i] with strs[i], and
		// that same position reaches onItemClick.
		List<Integer> arr = new ArrayList<Integer>();
		arr.add(R.drawable.t_share_old_friend);
		arr.add(R.drawable.t_share_wechat);
		arr.add(R.drawable.t_share_friends);
		arr.add(R.drawable.t_share_qq_visible);
		arr.add(R.drawable.t_share_qq_spacex);

		// only the WeChat and QQ entries are enabled
		serMap();
		setEanble(1);
		setEanble(3);

		shareImage.setAdapter(new MyAdapter(context, arr, strs));
		// A fresh listener per show binds this call's callBack, and the background, cancel and
		// grid all share it.
		listener = new ShareListener(callBack);
		bgView.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		shareImage.setOnItemClickListener(listener);
	}

	/**
	 * Shows the second layout anchored at the bottom; only the cancel text gets the listener, so
	 * Cancel is the only callback this popup can trigger.
	 */
	public static void showIMSharePopWindow(Context context, View atView,
			ShareCallBack callBack) {
		View view = View.inflate(context, R.layout.view_pop_infor, null);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		Bitmap newbmp = view.getDrawingCache();
		BitmapDrawable bd = new BitmapDrawable(newbmp);
		popupWindow.setBackgroundDrawable(bd);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(atView, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(false);

		cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView title = (TextView) view.findViewById(R.id.pop_title);

		listener = new ShareListener(callBack);
		cancel.setOnClickListener(listener);
	}

	/**
	 * Does nothing before the first show; after that it dismisses the most recently created popup.
	 */
	public static void closePopWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private static class ViewHolder {
		ImageView icon;
		TextView desc;
	}

	private static class MyAdapter extends BaseAdapter {

		private List<Integer> arr;
		private Context context;
		private String[] strs;

		public MyAdapter(Context context, List<Integer> arr, String[] strs) {
			this.arr = arr;
			this.context = context;
			this.strs = strs;
		}

		@Override
		public int getCount() {
			// A null list yields an empty grid; a non-null list must not be longer than strs, or
			// getView indexes past the label array.
			return arr == null ? 0 : arr.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the holder tag, but both child views are looked up again
			// on every bind.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.t_grid_item_share_popup, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_icon_grid_item);
			holder.desc = (TextView) convertView
					.findViewById(R.id.tv_name_grid_item);
			holder.icon.setImageResource(arr.get(position));
			holder.desc.setText(strs[position]);

			// The pale colour is the default; map.get must return non-null for every bound
			// position, which serMap ensures for positions below strs.length.
			int fontColor = context.getResources().getColor(R.color.t_font_efefef);
			if (map.get(position)) {
				fontColor = context.getResources().getColor(R.color.t_black);
			}
			holder.desc.setTextColor(fontColor);
			return convertView;
		}
	}

	/**
	 * Covers positions 0 to strs.length - 1, which is 0 to 4 with five labels.
	 */
	private static void serMap() {
		for (int i = 0; i < strs.length; i++) {
			map.put(i, false);
		}
	}

	/**
	 * Overwrites the flag for one position; a position outside 0 to 4 would add an entry that no
	 * grid cell reads.
	 */
	private static void setEanble(int position) {
		map.put(position, true);
	}

	private static class ShareListener implements View.OnClickListener,
			AdapterView.OnItemClickListener {

		private ShareCallBack callBack;

		public ShareListener(ShareCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onClick(View v) {
			v.getId();
			// Tapping cancel or the background both dismiss the popup and report Cancel; clicks
			// from any other view are ignored.
			if (v == cancel) {
				closePopWindow();
				callBack.Cancel();
			} else if (v == bgView) {
				closePopWindow();
				callBack.Cancel();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps that ButtonUtils.isFastClick reports are dropped without closing. Otherwise the
			// popup closes before dispatch, so positions 2 and 4 only close it and fire no
			// callback.
			if (!ButtonUtils.isFastClick()) {
				closePopWindow();
				switch (position) {
				case 0:
					callBack.OldFriendsShare();
					break;
				case 1:
					callBack.WeChatShare();
					break;
				case 3:
					callBack.QQShare();
					break;
				}
			}

		}
	}
}
