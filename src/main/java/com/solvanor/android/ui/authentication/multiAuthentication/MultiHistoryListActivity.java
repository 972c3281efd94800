/*
 * Lists the authorization history of one user. When an auth_id extra is present, the screen sends
 * ApiClient.getAuthHistory with the extras, a new flow number and a HistoryLoadCallback that uses
 * the action bar's load view. Otherwise it goes straight to updateList. updateList chooses between
 * the list and the empty view, and onRefresh calls reload.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.api.ApiClient;
import com.solvanor.android.entity.MultiHistoryItem;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AppUtils;
import com.solvanor.android.utils.LlqqApplication;
import com.solvanor.android.view.CustomActionBar;

import java.util.ArrayList;

public class MultiHistoryListActivity extends BaseActivity {

	@ViewInject(R.id.actionbar)
	private CustomActionBar actionBar;
	@ViewInject(R.id.authentication_multi_history_listView)
	private ListView listView;
	@ViewInject(R.id.authentication_multi_history_listView_empty)
	private LinearLayout emptyView;
	private HistoryLoadCallback loader;
	private HistoryAdapter adapter;
	public static String defaultText="";
	ArrayList<MultiHistoryItem>historyItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_multi_history_list);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Intent intent=getIntent();
		String auth_id=intent.getStringExtra("auth_id");
		String auth_oper=intent.getStringExtra("auth_oper");
		String auth_remark=intent.getStringExtra("auth_remark");
		String auth_oper_llh=intent.getStringExtra("auth_oper_llh");
		String auth_idfId=intent.getStringExtra("auth_idfId");
		String auth_llh=intent.getStringExtra("auth_llh");
		// Without an auth_id no request is made and historyItems is still null here, so updateList
		// shows the empty view.
		if (auth_id!=null) {
			loader=new HistoryLoadCallback(this, this, true, true, actionBar.getLoadView());
			int random = (int) (Math.random() * 9000) + 1000;
			String temp = random + "";
			// 流水号
			String flowNo = "SC070" + AppUtils.getDeviceNo() + temp;
			// 获取token
			String token = LlqqApplication.getInstance().getToken();
			ApiClient.getAuthHistory(this, flowNo, auth_id, auth_idfId, auth_oper_llh, auth_llh, auth_oper, auth_remark, token, loader);
		}else {
			updateList();
		}
	}
	final void updateList(){
		// Null and empty both count as no data; for a non-empty list, each call builds a new
		// HistoryAdapter and sets the item click listener again.
		if (historyItems != null && historyItems.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter = new HistoryAdapter(this);
			adapter.setItems(historyItems);	
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HistoryItemClickListener(this));
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onRefresh() {
		reload();
	}

}
