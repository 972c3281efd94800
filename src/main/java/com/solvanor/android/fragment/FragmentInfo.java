/*
 * Shows a swipeable set of news channels: a horizontal strip of tab labels above a ViewPager with
 * one NewsFragment per channel, both built from the channel list held by ConfigEntity.
 * onCreateView injects the views, then builds the tabs, then the pages, all indexed by the same
 * channel position. Tapping a tab or swiping a page ends in selectTab, which centres that tab in
 * the strip and moves the underline to it. columnSelectIndex is the shared selected position read
 * when tabs and pages are built and updated when a page is selected. The add button opens
 * ChannelManagerActivity, passing defaultItemSize and the current User.
 */
package com.solvanor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.adapter.NewsFragmentPagerAdapter;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.healthinfor.ChannelManagerActivity;
import com.solvanor.android.ui.healthinfor.HealthInforActivity;
import com.solvanor.android.utils.TouristModeUtils;
import com.solvanor.android.view.ColumnHorizontalScrollView;
import com.quararex.tools.entity.ChannelItem;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.DisplayParams;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo extends FragmentBase {
    private static final String TAG = HealthInforActivity.class.getSimpleName();
    /**
     * Values for fromWhere; within this class fromWhere is only set to FROM_MANAGER here.
     */
    public static final int FROM_MANAGER = 0;
    public static final int FROM_DETAILS = 1;
    @ViewInject(R.id.mColumnHorizontalScrollView)
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @ViewInject(R.id.radio_group_column)
    private LinearLayout channelGroup;
    @ViewInject(R.id.iv_add_column)
    private ImageView ivAddColumn;
    @ViewInject(R.id.vp_infor_content)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_add_column)
    private LinearLayout llAddColumn;
    @ViewInject(R.id.shade_left)
    private ImageView shadeLeft;
    @ViewInject(R.id.shade_right)
    public ImageView shadeRight;
    @ViewInject(R.id.ll_channel)
    private LinearLayout llChannel;
    @ViewInject(R.id.rl_column)
    private RelativeLayout rlColumn;

    /**
     * One page per channel, in channel-list order, so page i pairs with tab i in channelGroup.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Selected channel position. It decides which tab starts highlighted and which page the pager
     * opens on, and selectTab rewrites it.
     */
    private int columnSelectIndex = 0;
    /**
     * Screen width in pixels, used as the viewport width when centring a tab in the strip.
     */
    private int mScreenWidth = 0;
    /**
     * Tab label size, passed to setTextSize and so read as scaled pixels.
     */
    private static final int columTextSize = 16;
    private User user;
    private int fromWhere = FROM_MANAGER;

    /**
     * Count sent to ChannelManagerActivity. It starts at 1 and is recomputed only by
     * getDefaultItem.
     */
    private int defaultItemSize = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_health_information, container, false);
        // Must run before any other step, because the @ViewInject fields and the @OnClick bindings
        // stay unset until the layout is injected.
        ViewUtils.inject(this, view);
        // Read before the tabs are built, since both the strip setup and the tab centring use it.
        mScreenWidth = DisplayParams.getInstance(getActivity()).screenWidth;
        initColumnData();
        return view;
    }

    private void initColumnData() {
        initOtherView();
    }

    private void initOtherView() {
        llChannel.setVisibility(View.VISIBLE);
        initChannelColumn();
        // Pages are built after the tabs, so the page listener set here can find the tab views by
        // index in selectTab.
        initFragment();
        moveToIndex();
    }


    /**
     * Reorders channels so that every item whose getUserCanDel() is "0" comes first, keeping
     * relative order within each group, and stores how many there are in defaultItemSize. Example:
     * A("0"), B("1"), C("0") returns A, C, B and sets defaultItemSize to 2. A null list returns
     * null and leaves defaultItemSize as it was.
     */
    private List<ChannelItem> getDefaultItem(List<ChannelItem> userChannelList) {
        if (userChannelList != null) {
            defaultItemSize = 0;
            List<ChannelItem> resultList = new ArrayList<>();
            List<ChannelItem> tempList1 = new ArrayList<>();
            List<ChannelItem> tempList2 = new ArrayList<>();
            String canDelete = "0";
            String userCandel = "";
            for (int i = 0; i < userChannelList.size(); i++) {
                userCandel = userChannelList.get(i).getUserCanDel();
                if (canDelete.equals(userCandel)) {
                    defaultItemSize = defaultItemSize + 1;
                    tempList1.add(userChannelList.get(i));
                } else {
                    tempList2.add(userChannelList.get(i));
                }
            }
            resultList.addAll(tempList1);
            resultList.addAll(tempList2);
            return resultList;
        }
        return null;
    }

    /**
     * Gives each item the URL base followed by its channel id, e.g. base "…/list?id=" and id 12
     * give "…/list?id=12". A null list is ignored.
     */
    private void makeUrl(String url, List<ChannelItem> list) {
        if (list != null) {
            for (ChannelItem item : list) {
                item.setUrl(url + item.getChannelId());
            }
        }
    }

    private void moveToIndex() {
        // The tab container's children are in channel order, so the selected index also picks the
        // selected tab view.
        View view = channelGroup.getChildAt(columnSelectIndex);
        // Scrolling to the selected column is switched off.
        if (false) {
            scrollTo(view, mScreenWidth);
        }
    }


    /**
     * Rebuilds the tab strip from scratch, one tab per channel. A null channel list yields zero
     * tabs.
     */
    private void initChannelColumn() {
        channelGroup.removeAllViews();
        int count = ConfigEntity.getInstance().getChannelList() == null ? 0 :
                ConfigEntity.getInstance().getChannelList().size();
        // The strip receives the screen width and the container, shade, add-button and row views
        // before any tabs are added to it.
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth,
                channelGroup, shadeLeft, shadeRight, llAddColumn, rlColumn);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each tab is a RelativeLayout whose child 0 is the label and child 1 is the
            // underline. The click handler and selectTab both cast by that order, so it must not
            // change.
            final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            relativeLayout.setGravity(Gravity.CENTER);
            // 15dp of horizontal padding on each side of the label, converted to pixels with the
            // screen density.
            relativeLayout.setPadding(DisplayUtil.dip2px(15, getResources().getDisplayMetrics().density), 0,
                    DisplayUtil.dip2px(15, getResources().getDisplayMetrics().density), 0);
            TextView columnTextView = new TextView(getActivity());
            columnTextView.setGravity(Gravity.CENTER);
            // The label id is its channel position.
            columnTextView.setId(i);
            columnTextView.setText(ConfigEntity.getInstance().getChannelList().get(i).getChannelName());
            columnTextView.setTextSize(columTextSize);
            columnTextView.setTextColor(getResources().getColorStateList(R.color.selector_channel_text));

            // Underline bar 25dp wide and 2dp tall, centred at the bottom of the tab with 5dp
            // above and below.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(25, getResources().getDisplayMetrics().density), DisplayUtil.dip2px(2, getResources().getDisplayMetrics().density));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = DisplayUtil.dip2px(5, getResources().getDisplayMetrics().density);
            lp.bottomMargin = DisplayUtil.dip2px(5, getResources().getDisplayMetrics().density);

            final TextView lineTextView = new TextView(getActivity());
            lineTextView.setBackgroundColor(getResources().getColor(R.color.orange_fd7202));
            lineTextView.setLayoutParams(lp);
            lineTextView.setVisibility(View.GONE);
            // Only the tab at columnSelectIndex starts selected with its underline showing. All
            // others start with the underline hidden.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
                lineTextView.setVisibility(View.VISIBLE);
            }
            // The click marks only the tapped label as selected and jumps the pager to that tab's
            // position without animation. Underline visibility is not touched here. It is updated
            // in selectTab, which is reached through pageListener when the page changes.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < channelGroup.getChildCount(); i++) {
                        RelativeLayout rlView = (RelativeLayout) channelGroup.getChildAt(i);
                        TextView columnView = (TextView) rlView.getChildAt(0);
                        if (columnView != v) {
                            columnView.setSelected(false);
                        } else {
                            columnView.setSelected(true);
                            mViewPager.setCurrentItem(i, false);
                        }
                    }
                }
            });
            relativeLayout.addView(columnTextView, params);
            relativeLayout.addView(lineTextView);
            // The tab is inserted at index i, keeping tab order equal to channel order.
            channelGroup.addView(relativeLayout, i, params);
        }
    }

    /**
     * Builds one NewsFragment per channel, passing the channel name as "text" and the channel id,
     * turned into a string, as "id". The adapter works on the fragments list in channel order.
     */
    private void initFragment() {
        fragments.clear();
        int count = ConfigEntity.getInstance().getChannelList() == null ? 0 :
                ConfigEntity.getInstance().getChannelList().size();

        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", ConfigEntity.getInstance().getChannelList().get(i)
                    .getChannelName());
            data.putString("id", ""+ConfigEntity.getInstance().getChannelList().get(i).getId());
            NewsFragment newfragment = new NewsFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }
        NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
                getActivity().getSupportFragmentManager(), fragments);

        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapetr);
        // The listener is attached before the initial setCurrentItem call.
        mViewPager.setOnPageChangeListener(pageListener);
        mViewPager.setCurrentItem(columnSelectIndex, false);
    }

    @OnClick(R.id.ll_add_column)
    public void addChannel(View view) {
        // The channel manager opens only when goBackLoginActivity returns false. Otherwise nothing
        // further happens here.
        if (!TouristModeUtils.getInstance().goBackLoginActivity(getActivity(), MainActivity.currentPage)) {
            Bundle bundle = new Bundle();
            bundle.putInt("defaultItemSize", defaultItemSize);
            // The User singleton is passed as a Serializable extra.
            bundle.putSerializable("userInstance", User.getInstance());
            startActivity(new Intent(getActivity(), ChannelManagerActivity.class).putExtras(bundle));
        }
    }

    @OnClick(R.id.iv_search_icon)
    public void goSearch(View view) {

    }

    /**
     * Records the new selection, scrolls the strip so the tab's centre lines up with the screen
     * centre, then updates the selected state and underline of every tab. For a tab with left 900
     * and width 200 on a 1080-wide screen, scrollX is 900 + 100 - 540 = 460. Near the start the
     * result can be negative, e.g. 300 + 60 - 540 = -180, and the scroll view keeps it within its
     * range. It relies on the tabs having been laid out, since it reads the measured width.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        View view = channelGroup.getChildAt(tab_postion);
        int width = view.getMeasuredWidth();
        int left = view.getLeft();
        int scrollX = left + width / 2 - mScreenWidth / 2;
        mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        for (int j = 0; j < channelGroup.getChildCount(); j++) {
            RelativeLayout rlView = (RelativeLayout) channelGroup.getChildAt(j);
            TextView checkView = (TextView) rlView.getChildAt(0);
            TextView lineView = (TextView) rlView.getChildAt(1);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
                lineView.setVisibility(View.VISIBLE);
            } else {
                ischeck = false;
                lineView.setVisibility(View.GONE);
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * Computes the same centring as selectTab but posts it to the strip, so it runs after pending
     * layout when the measured width and left edge are known. The parameter shadows the
     * mScreenWidth field.
     */
    public void scrollTo(final View view, final int mScreenWidth) {
        mColumnHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getMeasuredWidth();
                int left = view.getLeft();
                int scrollX = left + width / 2 - mScreenWidth / 2;
                mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
            }
        });
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            mViewPager.setCurrentItem(position);
            columnSelectIndex = position;
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
