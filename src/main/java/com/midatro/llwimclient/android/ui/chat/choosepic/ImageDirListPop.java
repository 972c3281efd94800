/*
 * Full-screen popup that lists media directories under an "all pictures" header row. It reports
 * taps through MyPopClickCallBack and closes itself after any choice. selectPisition holds the
 * chosen directory, with -1 meaning the header. That value sets the header's tick icon and is
 * pushed into ListViewAdapter whenever rows are rebuilt or the popup is shown. The directory list
 * may arrive after construction, and refresh rebuilds the row maps from it.
 */
package com.midatro.llwimclient.android.ui.chat.choosepic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.midatro.llwimclient.AnimRes;
import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.entity.ImageFileTraversalEntity;
import com.midatro.llwimclient.android.entity.ImageWallEntity;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDirListPop extends PopupWindow {
	static final String TAG = ImageDirListPop.class.getSimpleName();
	private ListView listView;
	private ListViewAdapter adapter;
	ImageView ivSelectIcon;
	private Context context;
	private String firstImagePath;
	private RelativeLayout allPicLayout;
	private ImageView showImage;
	/**
	 * -1 stands for the header. Values 0 to n-1 index imageDirList, one less than the ListView
	 * position because the header takes position 0.
	 */
	int selectPisition = -1;
	MyPopClickCallBack callBack;
	List<ImageFileTraversalEntity> imageDirList;
	public ImageDirListPop(Context context, List<ImageFileTraversalEntity> imageDirList, String firstImagePath, MyPopClickCallBack callBack) {
		this.context = context;
		this.firstImagePath = firstImagePath;
		this.callBack = callBack;
		this.imageDirList = imageDirList;
		initView();
	
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		View view = View.inflate(context, LayoutRes.view_image_dir_pop_list, null);
		listView = (ListView) view.findViewById(IdRes.lv_show_dir);
		allPicLayout = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutRes.view_allphoto_head, null);
		showImage = (ImageView) allPicLayout.findViewById(IdRes.iv_show_image);
		// The header thumbnail is the firstImagePath given at construction, with pictures_no as
		// the fallback.
		ImageLoader.loadImage(context, showImage, firstImagePath, DrawableRes.pictures_no);
		ivSelectIcon = (ImageView) allPicLayout.findViewById(IdRes.iv_select);
		// At construction selectPisition is still -1, so the header always starts ticked.
		if (selectPisition == -1) {
			ivSelectIcon.setVisibility(View.VISIBLE);
		} else {
			ivSelectIcon.setVisibility(View.GONE);
		}
		// The header is added before makeData sets the adapter, which older platform versions
		// require for addHeaderView.
		listView.addHeaderView(allPicLayout);
		listView.setOnItemClickListener(new MyItemClickListener());
		allPicLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtils2.log(TAG, "=========点击所有图片条目========>");
				selectPisition = -1;
				ivSelectIcon.setVisibility(View.VISIBLE);
				if (callBack != null) {
					callBack.onChoosedFirstItem();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});

		makeData(imageDirList);
		
		// A background drawable, together with setFocusable(true), lets outside touches and the
		// back key dismiss the popup.
		setBackgroundDrawable(new ColorDrawable());
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
	
		// 设置弹出窗体的动画效果
		setAnimationStyle(AnimRes.anim_popup_dir); // 设置动画效果
		setContentView(view);
	}

	private void makeData(List<ImageFileTraversalEntity> imageDirList) {
		this.imageDirList = imageDirList;
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// A null list leaves the adapter unset, so a popup built before the directory scan shows
		// only the header until refresh supplies data.
		if (imageDirList != null) {
			for (int i = 0; i < imageDirList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Each row map holds the count label, the first file as the cover path and the
				// directory name, under the keys ListViewAdapter reads. get(0) requires every
				// directory to hold at least one file.
				map.put("filecount", imageDirList.get(i).filecontent.size() + "张");
				map.put("imgpath", imageDirList.get(i).filecontent.get(0) == null ? null : imageDirList.get(i).filecontent.get(0));
				map.put("filename", imageDirList.get(i).filename);
				data.add(map);
			}
			// The first non-null list creates the adapter. Later lists replace its data through
			// setList, which also discards its cached cover bitmaps.
			if (adapter == null) {
				adapter = new ListViewAdapter(context, data);
				listView.setAdapter(adapter);
			} else {
				adapter.setSelectPosition(selectPisition);
				adapter.setList(data);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void showAtLocation(View parent) {
		// The popup is anchored to the bottom of parent, and the adapter's selection is re-applied
		// so the tick follows the last choice.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		if (adapter != null) {
			adapter.setSelectPosition(selectPisition);
			adapter.notifyDataSetChanged();
		}
	}

	public void refresh(List<ImageFileTraversalEntity> imageDirList) {
		makeData(imageDirList);
	}

	// 列表第 0 项是"所有图片"头部，目录条目从 1 开始
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LogUtils2.log(TAG, "=========点击第" + position + "条========>" + (position >= 1 && imageDirList != null && position - 1 < imageDirList.size() ? imageDirList.get(position - 1).filecontent.toString() : ""));
			// The header has its own click listener, so position 0 here only dismisses. For
			// example, position 3 selects imageDirList index 2 and hides the header tick.
			if (position >= 1) {
				selectPisition = position - 1;
				ivSelectIcon.setVisibility(View.GONE);
				if (imageDirList != null) {
					List<String> list = imageDirList.get(position - 1).filecontent;
					List<ImageWallEntity> entitylist = imageDirList.get(position - 1).entitycontent;
					if (callBack != null) {
						// Both callbacks fire for the same directory, paths first and then
						// entities.
						callBack.onChoosedItem(list);
						callBack.onChoosedEntityItem(entitylist);
					}
				}
			}
			if (isShowing()) {
				dismiss();
			}
		}
	}

	public interface MyPopClickCallBack {
		void onChoosedItem(List<String> strlist);

		void onChoosedEntityItem(List<ImageWallEntity> entitylist);

		void onChoosedFirstItem();
	}
}
