/*
 * Tab fragment that loads users through the auth list request and opens a detail page for the user
 * who is tapped. Subclasses change only the status sent to the server and the flag passed to the
 * detail page. The adapter is built once in onCreateView over the users list. Each onResume
 * reloads that same list in place and notifies the adapter.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.api.ApiClient;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.utils.AppUtils;
import com.solvanor.android.utils.LlqqApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 群身份认证的“待认证”标签：待认证的人，点击查看其认证记录详情
 */
public class AuthListFragment extends Fragment {

	private ListView listView;
	private View emptyView;
	/**
	 * Shared by the adapter, the click handler and the load callback; it is cleared and refilled
	 * but never reassigned, because it is final.
	 */
	private final List<MultiUserEntity> users = new ArrayList<MultiUserEntity>();

	/** 列表的状态：pending 待认证 */
	protected String getStatus() {
		return "pending";
	}

	/** 详情页的入口标志：0 可操作 */
	protected int getFlag() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_multi_auth_list, container, false);
		listView = (ListView) view.findViewById(R.id.multi_auth_list);
		emptyView = view.findViewById(R.id.multi_auth_empty);
		listView.setAdapter(new MultiUserListAdapter(getActivity(), users));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes users directly, since the adapter is backed by this same
				// list.
				MultiUserEntity user = users.get(position);
				Intent intent = new Intent(getActivity(), MultiHistoryDesActivity.class);
				intent.putExtra("auth_id", user.getAuth_id());
				intent.putExtra("auth_remark", user.getAuth_remark());
				intent.putExtra("auth_mob", user.getAuth_mob());
				intent.putExtra("auth_oper_llh", user.getAuth_oper_llh());
				intent.putExtra("auth_idfId", user.getAuth_idfId());
				// The flag comes from getFlag, so the history subclass passes 1 where this class
				// passes 0.
				intent.putExtra("flag", getFlag());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreateView.
		load();
	}

	private void load() {
		// 流水号：SC068 + 设备号 + 4位随机数
		String flowNo = "SC068" + AppUtils.getDeviceNo() + ((int) (Math.random() * 9000) + 1000);
		ApiClient.getAuthList(getActivity(), flowNo, "0", "20", LlqqApplication.getInstance().getToken(), getStatus(),
				new RequestCallback(getActivity(), false, true) {
					@Override
					protected void responseDataObject(Object data) {
						super.responseDataObject(data);
						List<MultiUserEntity> list = MultiListParser.parse(data, new TypeToken<List<MultiUserEntity>>() {
						}.getType());
						users.clear();
						users.addAll(list);
						// listView stays null until onCreateView runs, so a response that arrives
						// before the view exists only updates the data.
						if (listView != null) {
							((MultiUserListAdapter) listView.getAdapter()).notifyDataSetChanged();
							emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
						}
					}
				});
	}
}
