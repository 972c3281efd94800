/*
 * Personal home page with two tabs, each backed by a fragment in a fixed list: tab 1 shows
 * DynamicForMeFragment and tab 2 shows FragmentEmpty. A tab tap updates the static currentPage,
 * restyles the tab labels in upDataIcon, then calls switchFragment. switchFragment adds or shows
 * the chosen fragment in home_container and hides the previous one. cFragment remembers which
 * fragment is on show between switches.
 */
package com.solvanor.android.ui.dt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.fragment.FragmentEmpty;
import com.solvanor.android.ui.dt.fragment.DynamicForMeFragment;
import com.quararex.tools.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class DynamicPersonalHomePageActivity extends AppBaseActivity implements View.OnClickListener {
    private Fragment mineFragment;
    private Fragment cFragment;
    private TextView tv_tab1,tv_tab2,tv_line1,tv_line2;
    /**
     * Static, so all instances share the selected tab and it outlives the activity. A new instance
     * opens on the last chosen tab, while the tab styling is only set by upDataIcon after a tap.
     */
    public static int currentPage = 1;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_personalhomepage);
        initView();
        initData();
    }

    private void initData() {
        // List order fixes the mapping: page n uses fragments.get(n - 1), so page 1 is this
        // fragment and page 2 the empty one.
        mineFragment = new DynamicForMeFragment();
        fragments.add(mineFragment);
        fragments.add(new FragmentEmpty());
        switchFragment();
    }

    private void initView() {
        tv_tab1 = (TextView) findViewById(R.id.tab_tv1);
        tv_tab2 = (TextView) findViewById(R.id.tab_tv2);
        tv_line1 = (TextView) findViewById(R.id.tab_tv1_line);
        tv_line2 = (TextView) findViewById(R.id.tab_tv2_line);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
    }

    /**
     * Handles three cases. The first switch adds the target. A target that is already added is
     * shown and the current one hidden. Otherwise the current one is hidden and the target added.
     * Fragments are hidden, not removed, so each keeps its state across tab switches.
     * commitAllowingStateLoss lets the commit run even after the activity's state is saved, but
     * such a change may not be restored.
     */
    private synchronized  void switchFragment(){
        Fragment toFragment = fragments.get(currentPage-1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cFragment == null && !toFragment.isAdded()) {
            transaction.add(R.id.home_container, toFragment);
            if (cFragment != null) {
                transaction.hide(cFragment);
            }
        } else if (toFragment.isAdded()) {
            transaction.hide(cFragment).show(toFragment);
        } else {
            transaction.hide(cFragment).add(R.id.home_container, toFragment);
        }
        cFragment = toFragment;
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_tv1:
                // Tapping the tab already shown does nothing.
                if (currentPage!=1){
                    currentPage = 1;
                    upDataIcon();
                    switchFragment();
                }
                break;
            case R.id.tab_tv2:
                if (currentPage!=2){
                    currentPage =2;
                    upDataIcon();
                    switchFragment();
                }
                break;
        }

    }
    /**
     * The selected tab gets orange text and a visible underline; the other gets gray text and its
     * underline is removed.
     */
    private void upDataIcon(){
        if (currentPage==1){
            tv_tab1.setTextColor(getResources().getColor(com.quararex.tools.R.color.orange));
            tv_tab2.setTextColor(getResources().getColor(com.sdk.core.R.color.gray));
            tv_line1.setVisibility(View.VISIBLE);
            tv_line2.setVisibility(View.GONE);
        }else {
            tv_tab2.setTextColor(getResources().getColor(com.quararex.tools.R.color.orange));
            tv_tab1.setTextColor(getResources().getColor(com.sdk.core.R.color.gray));
            tv_line2.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.GONE);
        }
    }
}
