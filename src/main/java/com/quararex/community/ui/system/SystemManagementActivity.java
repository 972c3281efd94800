/*
 * Screen that lists admins. onCreate sets the layout and calls initViews. initViews binds an empty
 * list to an AdminListAdapter, then calls loadAdmins only when NetworkUtil reports a connection.
 * loadAdmins asks CommunityApi for the list and hands the reply to an AdminListCallback. With no
 * network a toast is shown and the list stays empty.
 */
package com.quararex.community.ui.system;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.AdminListAdapter;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.CommunityAdmin;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemManagementActivity extends BaseActivity {
	private final static String TAG = SystemManagementActivity.class
			.getSimpleName();
	private Context context;
	private ListView adminList;
	AdminListAdapter adapter;
	List<CommunityAdmin> admins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_activity_system_management);
		// The activity is kept as a Context field because initViews and loadAdmins pass it to the
		// adapter, the network check, the toast and the API call.
		context = this;
		initViews();
	}

	public void initViews() {
		adminList = (ListView) findViewById(IdRes.lv_sys_management);
		// The adapter is given this list object at creation, before any data is requested.
		admins = new ArrayList<CommunityAdmin>();
		adapter = new AdminListAdapter(admins, context);
		adminList.setAdapter(adapter);
		
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.show(context, ResString.sns_internet_error);
		} else {
			loadAdmins();
		}
		
	}

	/**
	 * Adds nothing beyond the base class; the list is loaded once from onCreate, not again on each
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void loadAdmins() {
		// Concatenating with "" turns whatever getUserId returns into its string form for the
		// request.
		CommunityApi.getAdminList(context, UserManager.getInstance().getUserId()+"",
				new AdminListCallback(this, context, true, true));
	}

}
