/*
 * Builds a home-screen section with three tabs over a swipeable pager of fragments. getView
 * inflates the layout, wires the click and page listeners, prepares the fragment list and then
 * calls getDataFromServer. notiforChangedVp reads the tabs list: it shows either the no-data panel
 * or the tab row, then builds or refreshes the fragments through initViewPage. Tab clicks and
 * pager swipes both set currentPage and go through changePage, which restyles the tabs and moves
 * the pager. The state shared by these methods is currentPage, fragments and tabs.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.adapter.NewsFragmentPagerAdapter;
import com.solvanor.android.entity.HealthInforEntity;
import com.solvanor.android.fragment.HealthViewPagerFrag;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoViewPager {

    private static final String TAG = HealthInfoViewPager.class.getSimpleName();

    /**
     * viewpage选中的tab
     */
    private final int PAGE_ONE = 0;
    /**
     * PAGE_ONE to PAGE_THREE are pager positions 0 to 2. They match the order in which
     * initViewPage adds fragments and the left-to-right order of the tab views.
     */
    private final int PAGE_TWO = 1;
    private final int PAGE_THREE = 2;

    /**
     * 上下文
     */
    private Context context;
    /**
     * fragment
     */
    private ArrayList<Fragment> fragments;
    /**
     * fragment manager
     */
    private FragmentManager fm;
    /**
     * json解析对象
     */
    private Gson gson;

    /**
     * view pager
     */
    private CustomViewPager viewPager;

    /**
     * GridViews
     */
    private List<View> gridViews;
    /**
     * GridView lebels
     */
    private List<List<String>> contents;
    /**
     * 当前显示的View
     */
    private int currentPage;
    /**
     * 文字
     */
    int grayColor = Color.parseColor("#858585");
    /**
     * changePage uses grayColor for the text of unselected tabs and blackColor for the selected
     * tab.
     */
    int blackColor = Color.BLACK;
    /**
     * tab
     */
    private TextView tvTabOne, tvTabTwo, tvTabThree;
    /**
     * view
     */
    private View ivTabOne, ivTabTwo, ivTabThree;
    /**
     * 健康资讯
     */
    private TextView tv_healthInfo;
    /**
     * tab区域、无数据提示、查看更多
     */
    private LinearLayout lin_tab_parent, lin_no_data, ll_healthInfomore;
    /**
     * 健康资讯tab
     */
    private List<HealthInforEntity> tabs;

    /**
     * Only stores the context and fragment manager. No views exist until getView runs, so methods
     * that touch views or fragments need getView to have run first.
     */
    public HealthInfoViewPager(Context context, FragmentManager fm) {
        this.context = context;
        this.fm = fm;
    }

    public View getView() {
        // Inflating with a null parent drops the root's layout_ attributes, so the next line sets
        // full width and wrap-content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.main_healthinfo_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 健康资讯
        tv_healthInfo = (TextView) view.findViewById(R.id.tv_healthInfo);
        lin_tab_parent = (LinearLayout) view.findViewById(R.id.lin_tab_parent);
        lin_no_data = (LinearLayout) view.findViewById(R.id.lin_no_data);
        // view pager
        viewPager = (CustomViewPager) view.findViewById(R.id.vp_main_health_info);
        // 查看更多
        ll_healthInfomore = (LinearLayout) view.findViewById(R.id.ll_healthInfomore);

        viewPager.setSetHeighWrap(true);
        // There are only three pages, so a limit of 3 keeps every fragment alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(mPageChangeL);
        tvTabOne = (TextView) view.findViewById(R.id.tv_tab_one);
        tvTabTwo = (TextView) view.findViewById(R.id.tv_tab_two);
        tvTabThree = (TextView) view.findViewById(R.id.tv_tab_three);

        ivTabOne = view.findViewById(R.id.img_one);
        ivTabTwo = view.findViewById(R.id.img_two);
        ivTabThree = view.findViewById(R.id.img_three);

        tvTabOne.setOnClickListener(mClick);
        tvTabTwo.setOnClickListener(mClick);
        tvTabThree.setOnClickListener(mClick);

        tv_healthInfo.setOnClickListener(mClick);
        ll_healthInfomore.setOnClickListener(mClick);

        // Selection starts at the first tab each time a new view is built.
        currentPage = 0;

        gson = new Gson();

        // The list is created only once. If getView is called again, the existing fragments stay,
        // and initViewPage then refreshes them instead of adding more.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        getDataFromServer();
        return view;
    }

    public void getDataFromServer() {
    }

    /**
     * Empties tabs in place and leaves the fragments alone. A later notiforChangedVp then sees
     * fewer than three tabs and shows the no-data panel.
     */
    public void cleanData() {
        if (tabs != null) {
            tabs.clear();
        }
    }

    /**
     * 设置view数据
     */
    private void notiforChangedVp() {
        // A null list or fewer than three tabs shows the no-data panel and hides the tab row.
        // Three or more fills the titles from the first three entries. initViewPage runs in both
        // cases.
        if (tabs == null || tabs.size() < 3) {
            lin_no_data.setVisibility(View.VISIBLE);
            lin_tab_parent.setVisibility(View.GONE);
        } else {
            iniTab(tabs);
            lin_no_data.setVisibility(View.GONE);
            lin_tab_parent.setVisibility(View.VISIBLE);
        }
        initViewPage();
    }

    /**
     * 点击事件
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three tab views only change the page. tv_healthInfo and ll_healthInfomore do the
            // same thing: they put the User singleton under "userInstance", pass
            // HealthInforActivity's class name to finishActivityForName, and then switch to that
            // activity.
            switch (v.getId()) {
                case R.id.tv_tab_one:
                    currentPage = PAGE_ONE;
                    changePage();
                    break;
                case R.id.tv_tab_two:
                    currentPage = PAGE_TWO;
                    changePage();
                    break;
                case R.id.tv_tab_three:
                    currentPage = PAGE_THREE;
                    changePage();
                    break;
                //健康资讯
                case R.id.tv_healthInfo:

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInstance", User.getInstance());
                    ActivityUtils.getInstance().finishActivityForName(HealthInforActivity.class.getName());
                    ActivityUtils.switchActivity(context, HealthInforActivity.class, bundle);
                    break;
                // 查看更多
                case R.id.ll_healthInfomore:
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("userInstance", User.getInstance());
                    ActivityUtils.getInstance().finishActivityForName(HealthInforActivity.class.getName());
                    ActivityUtils.switchActivity(context, HealthInforActivity.class, bundle2);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 初始化tab
     *
     * @param datas
     */
    private void iniTab(List<HealthInforEntity> datas) {
        // Precondition: datas holds at least three entries. Entries after the third do not affect
        // the titles.
        tvTabOne.setText(datas.get(0).getChannel_name());
        tvTabTwo.setText(datas.get(1).getChannel_name());
        tvTabThree.setText(datas.get(2).getChannel_name());
    }

    /**
     * fragment
     */
    private void initViewPage() {
        // The first build adds three fragments, so a size above 1 means the pager already exists.
        // Each fragment then gets its tab's channel id as a string; for example, ids 5, 7, 9 give
        // "5" to page 0.
        if (fragments.size() > 1) {
            for (int i = 0; i < tabs.size(); i++) {
                ((HealthViewPagerFrag) fragments.get(i)).refreshData("" + tabs.get(i).getChannel_id());
            }
        } else {
            for (int i = 0; i < 3; i++) {
                String str = "";
                // On the first build with fewer than three tabs, every fragment is created with ""
                // as its channel id. Otherwise the int id is turned into text by concatenating it
                // with "".
                if (tabs != null && tabs.size() >= 3) {
                    str = "" + tabs.get(i).getChannel_id();
                }
                HealthViewPagerFrag frag = HealthViewPagerFrag.newInstance(str);
                fragments.add(frag);
            }
            // The adapter is set only on the first build. Later calls reuse it through the refresh
            // branch.
            viewPager.setAdapter(new NewsFragmentPagerAdapter(fm, fragments));
        }
    }


    /**
     * 设置选中的tab和current Item
     */
    private void changePage() {
        // The selected tab gets black text and a visible indicator; the other two get gray text
        // and INVISIBLE indicators. INVISIBLE keeps their layout space, so the tab row does not
        // shift.
        switch (currentPage) {
            case PAGE_ONE:
                tvTabOne.setTextColor(blackColor);
                tvTabTwo.setTextColor(grayColor);
                tvTabThree.setTextColor(grayColor);

                ivTabOne.setVisibility(View.VISIBLE);
                ivTabTwo.setVisibility(View.INVISIBLE);
                ivTabThree.setVisibility(View.INVISIBLE);
                break;
            case PAGE_TWO:
                tvTabOne.setTextColor(grayColor);
                tvTabTwo.setTextColor(blackColor);
                tvTabThree.setTextColor(grayColor);

                ivTabOne.setVisibility(View.INVISIBLE);
                ivTabTwo.setVisibility(View.VISIBLE);
                ivTabThree.setVisibility(View.INVISIBLE);
                break;
            case PAGE_THREE:
                tvTabOne.setTextColor(grayColor);
                tvTabTwo.setTextColor(grayColor);
                tvTabThree.setTextColor(blackColor);

                ivTabOne.setVisibility(View.INVISIBLE);
                ivTabTwo.setVisibility(View.INVISIBLE);
                ivTabThree.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // When the page actually changes, setCurrentItem fires onPageSelected, which calls
        // changePage again with the same index. That second setCurrentItem targets the page
        // already shown and fires nothing, so the round trip ends there.
        viewPager.setCurrentItem(currentPage);
    }

    private ViewPager.OnPageChangeListener mPageChangeL = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // A swipe updates currentPage so that tab clicks and swipes share one selection state.
            currentPage = i;
            changePage();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
