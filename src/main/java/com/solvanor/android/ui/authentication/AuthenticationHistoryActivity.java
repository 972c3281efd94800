/*
 * Shows the authentication records of every user returned by
 * HttpRequestUtils.authenticationRecord. AuthHistoryCallBack parses "respData" into a list of
 * HistoryEntity. initData then flattens each entity's identifyList into HistoryItem rows tagged
 * with the user name. A user with no records gets a single placeholder row. Tapping a row opens
 * AuthenticationHistoryDesActivity with "format" set to "history" plus the row's identify id and
 * user id.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.adapter.AuthHistoryAdapter;
import com.solvanor.android.entity.HistoryEntity;
import com.solvanor.android.entity.HistoryItem;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.view.CustomActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 历史记录
 * 
 */
public class AuthenticationHistoryActivity extends BaseActivity implements StyleI {

	private static final String TAG = AuthenticationHistoryActivity.class.getSimpleName();

	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	@ViewInject(R.id.lv_history)
	private ListView lv_history;
	@ViewInject(R.id.ll_no_recog)
	private RelativeLayout ll_no_recog;

	private AuthHistoryAdapter adapter;
	/**
	 * The flattened rows behind the adapter. The click listener indexes into them by list
	 * position.
	 */
	private ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();
	private AuthHistoryCallBack authHistoryCallBack;
	private List<HistoryEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recog_history);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		authHistoryCallBack = new AuthHistoryCallBack(this, true, true);
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPauseView call in onPause, using the same tag.
		AllMethods.onResumeView(TAG, this, false);
	}

	private void getData() {
		HttpRequestUtils.authenticationRecord(this, authHistoryCallBack);

	}

	/**
	 * 展开每个用户的认证记录并显示列表
	 */
	private void initData() {
		// Example: user A with two records and user B with none give three rows: A's two records,
		// then B's placeholder.
		int length = list.size();
		for (int i = 0; i < length; i++) {
			if (list.get(i).getIdentifyList() != null && list.get(i).getIdentifyList().size() != 0) {
				for (int j = 0; j < list.get(i).getIdentifyList().size(); j++) {
					HistoryItem item = list.get(i).getIdentifyList().get(j);
					item.setName(list.get(i).getUserName());
					historyItems.add(item);
				}
			} else {
				HistoryItem item = new HistoryItem();
				item.setName(list.get(i).getUserName());
				item.setHistoryTime("暂无认证记录");
				historyItems.add(item);
			}
		}
		// Each user adds at least one row, so this is empty only when the server list is empty.
		if (historyItems.size() == 0) {
			ll_no_recog.setVisibility(View.VISIBLE);
		} else {
			ll_no_recog.setVisibility(View.GONE);
		}
		adapter = new AuthHistoryAdapter(this, historyItems);
		lv_history.setAdapter(adapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String idfid = historyItems.get(position).getIdentifyId();
				String userSsiId = historyItems.get(position).getUserSsiId();
				Intent intent = new Intent(AuthenticationHistoryActivity.this, AuthenticationHistoryDesActivity.class);
				intent.putExtra("format", "history");
				intent.putExtra("idfId", idfid);
				intent.putExtra("userSssId", userSsiId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 排序
	 * 
	 * @param historyItems
	 */
	private void sort(ArrayList<HistoryItem> historyItems) {
		// Orders rows newest first. If lhs is earlier than rhs, 1 places lhs after rhs; any other
		// case, equal dates included, returns -1.
		Collections.sort(historyItems, new Comparator<HistoryItem>() {

			@Override
			public int compare(HistoryItem lhs, HistoryItem rhs) {
				Date date1 = DateUtils.stringToDate(lhs.getHistoryDate());
				Date date2 = DateUtils.stringToDate(rhs.getHistoryDate());
				// 按日期降序排列，较新的记录在前
				if (date1.before(date2)) {
					return 1;
				}
				return -1;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	public void updateStyle() {
	}

	private class AuthHistoryCallBack extends DefaultRequestCallBack {

		public AuthHistoryCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			Gson gson = new Gson();
			Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
			// The TypeToken supplies the element type that a plain List class would lose. respData
			// goes through JSON text so that Gson's map form becomes HistoryEntity objects.
			list = gson.fromJson(gson.toJson(data.get("respData")), new TypeToken<List<HistoryEntity>>() {
			}.getType());
			// Runs inside the callback, right after list is set, so initData always sees the
			// parsed reply.
			initData();
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
		}

		@Override
		protected void responseError() {
			super.responseError();
		}

	}

}
