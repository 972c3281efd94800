/*
 * Shows an order screen with two tabs, each backed by a list fragment in one shared container.
 * initView builds the title bar, wires both tab areas, picks up any fragments the manager restored
 * by their class-name tags, and then shows page 1. A tab tap sets currentPage, restyles the tabs
 * through upDataIcon and swaps fragments through switchFragment. switchFragment hides the fragment
 * recorded in cFragment and shows or adds the target, and currentPage and cFragment together keep
 * the visible tab and the visible fragment in step.
 */
package com.quararex.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.fragment.OrderCompleteFragment;
import com.quararex.health.fragment.OrderNoCompleteFragment;
import com.quararex.tools.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 护理订单
 */
public class HealthOrderActivity extends AppBaseActivity {

    private TextView titile;
    Animation animation = null;
    private TextView tv_tab1, tv_tab2, tv_line1, tv_line2;
    private ImageView iv_tabLine;
    private int offset;
    private int screenWidth;
    /**
     * This is a 1-based tab number: page 1 selects fragments index 0, the not-completed list, and
     * page 2 selects index 1, the completed list.
     */
    public int currentPage = 1;
    /**
     * cFragment is the fragment now shown in the container, or null before anything is added;
     * switchFragment reads it to choose what to hide and resets it on every call.
     */
    private Fragment completeFragment, noCompleteFragment, cFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_order);
        initView();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("护理订单");

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        offset = screenWidth / 2;
        tv_tab1 = (TextView) findViewById(R.id.tab_tv1);
        tv_tab2 = (TextView) findViewById(R.id.tab_tv2);
        tv_line1 = (TextView) findViewById(R.id.tab_tv1_line);
        tv_line2 = (TextView) findViewById(R.id.tab_tv2_line);
        findViewById(R.id.id_tab1_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, so no redundant transaction
                // is committed.
                if (currentPage != 1) {
                    currentPage = 1;
                    upDataIcon();
                    switchFragment();
                }
            }
        });
        findViewById(R.id.id_tab2_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage != 2) {
                    currentPage = 2;
                    upDataIcon();
                    switchFragment();
                }
            }
        });

        // The tags match the class names used when adding, so fragments restored after recreation
        // are reused rather than added a second time.
        completeFragment = getSupportFragmentManager().findFragmentByTag(OrderCompleteFragment.class.getName());
        if (completeFragment == null)
            completeFragment = new OrderCompleteFragment();
        noCompleteFragment = getSupportFragmentManager().findFragmentByTag(OrderNoCompleteFragment.class.getName());
        if (noCompleteFragment == null)
            noCompleteFragment = new OrderNoCompleteFragment();
        fragments.add(noCompleteFragment);
        fragments.add(completeFragment);
        if (completeFragment.isAdded())
            cFragment = completeFragment;
        // On this first call cFragment is null unless the completed list was restored, so page 1
        // is shown and only that restored list is hidden.
        switchFragment();
    }

    /**
     * Builds one transaction for the fragment at currentPage: it hides cFragment when one is set,
     * then shows the target if the manager already holds it or adds it otherwise. For example, on
     * page 1 a tap on tab 2 finds the completed list not yet added, so the first list is hidden
     * and the second is added. commitAllowingStateLoss commits even after state was saved, so such
     * a switch may be lost on restore.
     */
    private synchronized void switchFragment() {
        Fragment targetFg = fragments.get(currentPage - 1);// 页数从1开始，而fragments从0开始
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null == cFragment && !targetFg.isAdded()) {
            ft.add(R.id.order_container, targetFg, targetFg.getClass().getName());
            if (cFragment != null)
                ft.hide(cFragment);
        } else if (targetFg.isAdded()) {
            if (cFragment != null)
                ft.hide(cFragment);
            ft.show(targetFg);
        } else {
            ft.hide(cFragment).add(R.id.order_container, targetFg, targetFg.getClass().getName());
        }
        // It is recorded here so the next switch knows which fragment to hide.
        cFragment = targetFg;
        ft.commitAllowingStateLoss();
    }

    /**
     * The active tab gets the highlight colour and a visible underline, and the other tab gets the
     * dimmed colour with its underline GONE; initView never calls this, so the styling only
     * changes after a tap.
     */
    private void upDataIcon() {
        if (currentPage == 1) {
            tv_tab1.setTextColor(getResources().getColor(R.color.t_fd7202));
            tv_tab2.setTextColor(getResources().getColor(R.color.t_black_50));
            tv_line1.setVisibility(View.VISIBLE);
            tv_line2.setVisibility(View.GONE);
        } else {
            tv_tab2.setTextColor(getResources().getColor(R.color.t_fd7202));
            tv_tab1.setTextColor(getResources().getColor(R.color.t_black_50));
            tv_line2.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.GONE);
        }
    }

}
