/*
 * Hosts a paged list of community activities with a tag filter panel toggled from the action bar.
 * onCreate requests the tag list from CommunityApi and at once puts an ActivityListFragment into
 * the fragment container. initFilterView builds the panel later and needs both the fetched tags
 * and the fragment's current tag and filter option. updateActionBar flips the panel between shown
 * and hidden, and resetLoading empties the list and reloads page 0. The back key and the back
 * button close an open panel before they finish the screen.
 */
package com.quararex.community.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.ActivityTag;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.FilterView;

import java.util.List;

public class CommunityActivityActivity extends BaseActivity {

    static final String TAG = CommunityActivityActivity.class.getSimpleName();
    /**
     * updateActionBar compares its state argument with these two values; any other value only sets
     * the drawable's bounds and changes nothing visible.
     */
    private final int STATE_CONFIRM = 0;
    private final int STATE_FILTER = 1;
    ActivityListFragment loadingFragment;
    List<ActivityTag> tags;
    FilterView filterView;
    private CustomActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sns_activity_community_activity);
        actionBar = (CustomActionBar) findViewById(IdRes.title);
        loadActivityTags();
        showLoadingFragment();
    }

    final void initFilterView() {
        // tags and loadingFragment must both be set before this runs; the selected index comes
        // from indexOf, so it is -1 when the current tag is not in the list.
        filterView = new FilterView(getApplication(), tags, tags.indexOf(loadingFragment.getCurrentTag()),
                loadingFragment.getFilterOption(), new TagSelectListener(this));
        FrameLayout container = (FrameLayout) findViewById(IdRes.fragment_container);
        filterView.setVisibility(View.GONE);
        // The panel is added to the same container that holds the list fragment and stays hidden
        // until updateActionBar shows it.
        container.addView(filterView);

        CustomActionBar actionBar = (CustomActionBar) findViewById(IdRes.title);

        Drawable drawable = getResources().getDrawable(DrawableRes.sns_icon_arrow_down);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionBar.setRightTextWithDrawable(getApplicationContext(), "\u7b5b\u9009", drawable);
        actionBar.setOnRightTextClick(new FilterClickListener(this));
    }

    private void showLoadingFragment() {
        loadingFragment = new ActivityListFragment(true, actionBar.getLoadView());
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        transation.replace(IdRes.fragment_container, loadingFragment);
        transation.commit();
    }

    /**
     * STATE_CONFIRM shows the panel and sets the right-hand text to one label, STATE_FILTER hides
     * it and sets the filter label; both use the drawable passed in, sized to its minimum width
     * and height.
     */
    public void updateActionBar(int state, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (state == STATE_CONFIRM) {
            filterView.setVisibility(View.VISIBLE);
            actionBar.setRightTextWithDrawable(getApplicationContext(), "\u786e\u5b9a", drawable);

        } else if (state == STATE_FILTER) {
            filterView.setVisibility(View.GONE);
            actionBar.setRightTextWithDrawable(getApplicationContext(), "\u7b5b\u9009", drawable);
        }
    }

    private void loadActivityTags() {
        ActivityTagsCallback callback = new ActivityTagsCallback(this, this);
        CommunityApi.getActivityTags(this, callback);
    }

    /**
     * The list is emptied before page 0 is requested, so the reload starts from no rows instead of
     * adding to the old ones.
     */
    final void resetLoading() {
        loadingFragment.clearData();
        loadingFragment.loadPage(0);
    }

    @Override
    protected void goBackClick() {
        closeFilter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so super.onKeyDown never sees it;
        // closeFilter decides between hiding the panel and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFilter();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeFilter() {
        // filterView stays null until initFilterView runs, so a back press before then finishes
        // the screen.
        if (filterView != null && filterView.getVisibility() == View.VISIBLE) {
            filterView.setVisibility(View.GONE);
            // Puts back the filter label with the down arrow.
            updateActionBar(STATE_FILTER, DrawableRes.sns_icon_arrow_down);
        } else {
            finish();
        }
    }
}
