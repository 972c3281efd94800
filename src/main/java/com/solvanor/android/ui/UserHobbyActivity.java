/*
 * Lets the user pick at most three hobbies from a fixed list of twelve shown in a grid, then saves
 * the chosen names to the server. initData builds the hobby entities, marks the ones found in the
 * user's stored hobby string and counts them in checkCount. The grid click listener toggles
 * entries, rebuilds the display text with getCheckName and refreshes the adapter. The "保存" action
 * sends that displayed text through HttpRequestUtils.modifyUserInfo. On success it stores the text
 * in User, then either opens UserinfoActivity (type 1) or returns the text to the caller as the
 * "hobby" extra.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.entity.HobbyEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.setting.SetBaseInfoActivity;
import com.solvanor.android.ui.setting.SetHeadActivity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择爱好界面
 */
public class UserHobbyActivity extends BaseActivity {
	@ViewInject(R.id.gv_hobby_list)
	private GridView gvHobby;

	@ViewInject(R.id.tv_show_hobby)
	private TextView tvShowHobby;

	/**
	 * Adapter in its default mode (type 0), which draws every entry of hobbys and shows whether
	 * each is checked.
	 */
	private MyHobbyAdapter adapter;
	private MyHobbyAdapter selectadapter;
	private List<HobbyEntity> selecthobbys;
	// 爱好集合
	private List<HobbyEntity> hobbys;



	private static final String TAG = UserHobbyActivity.class.getSimpleName();

	private User user;
	// 当前用户选择的个数
	private int checkCount = 0;
	// 初始时被选择的个数
	private int initSelectedCount;
	// 选择列表是否改变
	private boolean isItemStateChange = true;
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	private String llh;

	private MyOnItemClickListener listener;

	// 爱好文字集合
	private StringBuffer buffer = new StringBuffer();

	// 爱好条目
	private String[] hobbyItems = { "跳舞", "下棋", "太极", "麻将", "旅游", "散步",
			"摄影", "钓鱼", "京剧", "相声", "唱歌", "养鱼养花" };

	private String hobby;


	/**
	 * Intent extra "type", default 0; 1 selects the branch in commit that continues to
	 * UserinfoActivity instead of returning a result.
	 */
	private int type;

	/** 最多可选择的爱好个数为3 **/
	private static final int MAX_CHECKED_SIZE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_hobby);
		ViewUtils.inject(this);
		type = getIntent().getIntExtra("type", 0);
		callBack = new MyCallBack(this, true, true);
		init(this);
	}

	private MyCallBack callBack;

	/** 界面初始化 **/
	private void init(Context context) {
		// initData must run first, because initView attaches an adapter that reads hobbys and
		// shows the hobby string that initData loads.
		initData();
		initView();
	}

	/** 初始化数据 **/
	private void initData() {
		user = User.getInstance();
		llh = user.getLlh();
		hobbys = new ArrayList<HobbyEntity>();
		for (int i = 0; i < hobbyItems.length; i++) {
			HobbyEntity entity = new HobbyEntity();
			entity.setName(hobbyItems[i]);
			// The id is the entry's position as text, e.g. "0" for 跳舞 and "11" for 养鱼养花.
			entity.setId("" + i);
			hobbys.add(entity);
		}
		// The stored string must be read before initHobbyList, which parses it to preset the
		// checked entries.
		hobby = user.getUserHobby();
		initHobbyList();
	}

	/** 初始化控件 **/
	private void initView() {
		title.setRightText("保存");
		title.setOnRightTextClick(new CustomActionBar.OnRightTextClickListeber() {

			@Override
			public void onRightTextClick() {
				commit();
			}
		});
		gvHobby.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyHobbyAdapter(this);
		gvHobby.setAdapter(adapter);
		listener = new MyOnItemClickListener(this);
		gvHobby.setOnItemClickListener(listener);
		if (!StringUtils.isEmpty(hobby))
			tvShowHobby.setText(hobby);
	}

	@Override
	protected void goBackClick() {
		finish();
	}

	/** 初始化列表 **/
	private void initHobbyList() {
		if (!StringUtils.isEmpty(hobby)) {
			// Entries are separated by two spaces, the same separator getCheckName writes, so "跳舞
			// 钓鱼" marks positions 0 and 9 and sets checkCount to 2; names not in the list are
			// ignored, and a name repeated in the string is counted each time.
			String[] temp = hobby.split("  ");
			for (int i = 0; i < temp.length; i++) {
				for (int k = 0; k < hobbys.size(); k++) {
					if (hobbys.get(k).getName().equals(temp[i].trim())) {
						hobbys.get(k).setChecked(true);
						++checkCount;
					}
				}
			}

			// Baseline against which the click listener detects a changed selection; it stays 0
			// when no hobby was stored.
			initSelectedCount = checkCount;
		}
	}

	/** 获取当前被选择的爱好 **/
	private void getCheckName() {
		// The shared buffer is cleared first so repeated clicks don't accumulate text; checked
		// names are joined in list order, e.g. "下棋  摄影".
		buffer.delete(0, buffer.length());
		int count = 0;
		for (int i = 0; i < hobbys.size(); i++) {
			if (hobbys.get(i).isChecked()) {
				if (count != 0)
					buffer.append("  ");
				buffer.append(hobbys.get(i).getName());
				count++;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 添加爱好选项的点击事件 **/
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private Context context;

		public MyOnItemClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (checkCount >= MAX_CHECKED_SIZE
					&& hobbys.get(position).isChecked()) {
			}
			// Below the limit a tap toggles the entry; at the limit only unchecking is allowed.
			// With three checked, tapping an unchecked item shows the toast and leaves checkCount
			// at 3.
			if (checkCount < MAX_CHECKED_SIZE && checkCount >= 0) {
				if (!hobbys.get(position).isChecked()) {
					checkCount++;
					hobbys.get(position).setChecked(true);
				} else {
					checkCount--;
					hobbys.get(position).setChecked(false);
				}

			} else if (checkCount >= MAX_CHECKED_SIZE
					&& hobbys.get(position).isChecked()) {
				checkCount--;
				hobbys.get(position).setChecked(false);
			} else {
				showShortToast(R.string.desc_more_than_3);
			}
			getCheckName();
			// This label is what commit sends, so it must be refreshed after every toggle.
			tvShowHobby.setText(buffer.toString());
			// The adapter is normally set in initView; this branch only creates one if it is
			// missing.
			if (adapter == null) {
				adapter = new MyHobbyAdapter(context);
				gvHobby.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Once the count differs from the initial count the flag turns false and is never set
			// back, e.g. 2 → 3 → 2 leaves it false.
			if (isItemStateChange && initSelectedCount != checkCount)
				isItemStateChange = false;
		}

	}

	/**
	 * 兴趣爱好适配器
	 */
	private class MyHobbyAdapter extends BaseAdapter {

		// 标识已选中的还是未选择的爱好条目
		private int type = 0;
		private Context context;

		public MyHobbyAdapter(Context context) {
			this.context = context;
		}

		public MyHobbyAdapter(Context context, int type) {
			this.type = type;
			this.context = context;
		}

		@Override
		public int getCount() {
			// getView reads by position, so the count follows hobbys.
			return hobbys == null ? 0 : hobbys.size();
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
			Holder holder;
			// Recycled cells reuse the TextView cached in their Holder tag instead of inflating
			// again.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.view_user_hobby,
						null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv_name);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Type 1 draws every cell in the plain white style; otherwise the background and text
			// color follow the entry's checked state.
			if (type == 1) {
				holder.tv.setText(selecthobbys.get(position).getName());
				holder.tv.setBackgroundResource(R.drawable.bg_hobby_item_white);
				holder.tv.setTextColor(getResources().getColor(com.sdk.core.R.color.black));
			} else {
				holder.tv.setText(hobbys.get(position).getName());
				if (hobbys.get(position).isChecked()) {
					holder.tv
							.setBackgroundResource(R.drawable.bg_hobby_item_checked);
					holder.tv.setTextColor(getResources()
							.getColor(com.sdk.core.R.color.white));
				} else {
					holder.tv
							.setBackgroundResource(R.drawable.bg_hobby_item_default);
					holder.tv.setTextColor(getResources()
							.getColor(com.sdk.core.R.color.black));
				}
			}

			return convertView;
		}

	}

	/**
	 * Caches the cell's TextView so getView avoids findViewById on reused views.
	 */
	private class Holder {
		public TextView tv;
	}

	// 点击提交修改的爱好
	private void commit() {
		// The first four user fields are sent empty, and only the hobby text comes from the label;
		// the callback flags request both a dialog and a toast.
		HttpRequestUtils.modifyUserInfo(this, "", "", "", "",tvShowHobby.getText().toString(), new DefaultRequestCallBack(this, true, true) {
			
			@Override
			protected void responseTrue() {
				super.responseTrue();
				// After saving, this branch opens UserinfoActivity with type 1 and closes
				// SetBaseInfoActivity and SetHeadActivity by class name before finishing itself.
				if(type==1) {
					String hobby=tvShowHobby.getText().toString();
					User.getInstance().setUserHobby(hobby);
					Bundle bundle=new Bundle();
					bundle.putInt("type", 1);
					switchActivityFinish( UserinfoActivity.class ,bundle);
					ActivityUtils.getInstance().finishActivityForName(SetBaseInfoActivity.class.getName());
					ActivityUtils.getInstance().finishActivityForName(SetHeadActivity.class.getName());
					finish();
				} else {
					String hobby=tvShowHobby.getText().toString();
					User.getInstance().setUserHobby(hobby);
					user.setUserHobby(hobby);
					// The launching intent is reused as the result, carrying the saved text under
					// "hobby".
					Intent intent=getIntent();
					intent.putExtra("hobby", hobby);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
			
			@Override
			protected void responseError() {
				super.responseError();
				// On failure the screen stays open, so the user can retry the save.
				showShortToast("用户信息保存失败");
			}
		});
	}

	/**
	 * Request callback that closes the activity once the server reports success.
	 */
	private class MyCallBack extends DefaultRequestCallBack {

		public MyCallBack(Context context, boolean isShowDialog,
				boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			finish();
		}
	}

}
