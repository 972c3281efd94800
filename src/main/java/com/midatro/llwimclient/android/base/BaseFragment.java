/*
 * Gives fragments the same activity-launch helpers as BaseActivity, building the intent from the
 * host activity returned by getActivity.
 */
package com.midatro.llwimclient.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 聊天页面 Fragment 的基类
 */
public class BaseFragment extends Fragment {

	public void switchActivity(Class<?> cls) {
		switchActivity(cls, null);
	}

	public void switchActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
