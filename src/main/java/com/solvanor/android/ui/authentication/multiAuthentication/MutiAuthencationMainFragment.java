/*
 * Fragment showing the list of users for multi-user authentication. The pending list is requested
 * on every onResume and every updateData call, with the AuthListAdapter passed to
 * ApiClient.getAuthList. The fragment registers itself as the callback of the host MainActivity's
 * controller. Through AuthCallback, it either opens the multi-user screen or shows a
 * SelectDialog2. desCall opens the detail screen for the entry at selectedIndex in userList.
 */
package com.solvanor.android.ui.authentication.multiAuthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.api.ApiClient;
import com.solvanor.android.dialog.AuthCallback;
import com.solvanor.android.dialog.SelectDialog2;
import com.solvanor.android.entity.MultiUserEntity;
import com.solvanor.android.fragment.FragmentBase;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.utils.AppUtils;
import com.solvanor.android.utils.LlqqApplication;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.PrefUtils;
import com.solvanor.android.view.CustomListView;
import com.quararex.community.ui.callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MutiAuthencationMainFragment extends FragmentBase implements
		AuthCallback ,FragmentCallback{
	private View rootView;
	private AuthListAdapter adapter;
	@ViewInject(R.id.auth_lv)
	CustomListView listView;
	// 群身份认证 多个用户列表
	@ViewInject(R.id.more_identity_mainFrg_switchTxt)
	private TextView hintView;
	@ViewInject(R.id.authentication_multi_addButton)
	private ImageView addButton;
	@ViewInject(R.id.authentication_multi_mainFrg_empty)
	private RelativeLayout emptyLayout;

	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_multi_authentication_main_frg, container,
				false);
		ViewUtils.inject(this, rootView);
		
		userList = new ArrayList<MultiUserEntity>();
		adapter = new AuthListAdapter(this,getActivity(), false, true);
		// The host must be a MainActivity or this cast throws; the callback is registered only
		// when the activity's controller already exists.
		MainActivity activity=(MainActivity) getActivity();
		if (activity.controller!=null) {
			activity.controller.callback=this;
		}
		addButton.setOnClickListener(new AddButtonListener(this));
		listView.setOnItemClickListener(new AuthItemClickListener(this));
		hintView.setOnClickListener(new EmptyClickListener(this));
		return rootView;
	}
	final void updateEmptyState() {
		// An empty list shows the empty layout and hides the hint; any entries reverse both.
		if (userList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onResume() {
		// 刷新数据
		super.onResume();
		requestAuthList("pending");
		
	}
	@Override
	public void onAuthCheck() {
		// When checkInterval returns false, the current time in milliseconds is saved as a string
		// and the multi-user screen opens at once. When it returns true, a selection dialog is
		// shown with this fragment as its callback.
		if (!AppUtils.checkInterval(getActivity(), 30)) {
			Long now = new Date(System.currentTimeMillis()).getTime();
			PrefUtils.saveString(getActivity(), now + "");
			// 跳到群身份认证 多少个用户界面
			Intent intent = new Intent(getActivity(),
					MultiAuthenticationActivity.class);
			// 跳转
			startActivity(intent);
			
		} else {
			// 弹出切换dialog
			SelectDialog2 selectDialog2 = new SelectDialog2(getActivity(), 1);
			selectDialog2.setCallback(this);
		}
	}
	@Override
	public void updateData(){
		LogUtils2.d("MutiAuthencationMainFragment", "updata数据");
		requestAuthList("pending");
	}
	private void requestAuthList(String status) {
		// Yields a four-digit number from 1000 to 9999, which is appended after "SC068" and the
		// device number.
		int random = (int) (Math.random() * 9000) + 1000;
		String temp = random + "";
		String flowNo = "SC068" + AppUtils.getDeviceNo() + temp;
		LogUtils2.d("社区多用户认证的流水号", flowNo);
		// 获取token
		String token = LlqqApplication.getInstance().getToken();
		// "0", "5" and the status are passed unchanged, with the adapter as the last argument.
		ApiClient.getAuthList(getActivity(), flowNo, "0", "5", token, status,adapter);
	}
	// 用户列表
	List<MultiUserEntity> userList;
	// 保存选中item
	int selectedIndex;

	/**
	 * selectedIndex must point inside userList, or get throws IndexOutOfBoundsException. The
	 * chosen entry's id, remark, mobile, auth_oper_llh and idfId are passed as extras.
	 */
	final void openHistoryDetail() {
		Intent intent=new Intent();
		intent.setClass(getActivity(), MultiHistoryDesActivity.class);
		intent.putExtra("auth_id", userList.get(selectedIndex).getAuth_id());
		intent.putExtra("auth_remark", userList.get(selectedIndex).getAuth_remark());
		intent.putExtra("auth_mob", userList.get(selectedIndex).getAuth_mob());
		intent.putExtra("auth_oper_llh", userList.get(selectedIndex).getAuth_oper_llh());
		intent.putExtra("auth_idfId", userList.get(selectedIndex).getAuth_idfId());
		startActivity(intent);
	}
	@Override
	public void desCall() {
		openHistoryDetail();
	}
	@Override
	public void switchCall() {
		// 跳到群身份认证 多少个用户界面
		Intent intent = new Intent(getActivity(),
				MultiAuthenticationActivity.class);
		// 跳转
		startActivity(intent);
	}

}
