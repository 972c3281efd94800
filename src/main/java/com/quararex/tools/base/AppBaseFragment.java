/*
 * Base fragment that reports page start on resume and page end on pause to MobclickAgent, using
 * the host activity's package name as the page name.
 */
package com.quararex.tools.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class AppBaseFragment extends Fragment {

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getActivity().getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getActivity().getPackageName());
    }
}
