/*
 * Shows one activity record in two tabs, an introduction tab and a show tab, both built from the
 * Activity_ parcelable passed in the launching Intent. onCreate reads the record and the manager
 * flag first, then setupViews builds both fragments and gives them, with the radio group and the
 * fragment container id, to a TabPagerController, which reports tab changes to an
 * IntroduceTabListener.
 */
package com.quararex.community.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.tab.TabChangeListener;
import com.quararex.community.tab.TabPagerController;
import com.quararex.community.entity.Activity_;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.ActivityShow.ActivityShowFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityIntroduceActivity extends BaseActivity {
    private Activity_ activity;
    private Context context;
    private RadioGroup radioGroup;
    private RadioButton introduceButton;
    private IntroduceFragment introduceFragment;
    private ActivityShowFragment activityShowFragment;
    private List<Fragment> fragments;
    private boolean isManager;
    /**
     * Created by the field initializer, so the listener already exists when setupViews registers
     * it with the tab controller.
     */
    TabChangeListener listener = new IntroduceTabListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sns_activity_activity_introduce);
        activity = getIntent().getParcelableExtra("activity");
        // The key is spelled "isManger", the same key the admin list screen puts; the flag falls
        // back to false when the extra is absent.
        isManager = getIntent().getBooleanExtra("isManger", false);

        context = this;
        setupViews();
    }

    private void setupViews() {
        radioGroup = (RadioGroup) findViewById(IdRes.radio_group);
        introduceButton = (RadioButton) findViewById(IdRes.btn_introduce);

        // The introduce button is checked before the controller is built, matching
        // introduceFragment's place as the first entry of the fragment list.
        introduceButton.setChecked(true);
        introduceFragment = new IntroduceFragment(activity, isManager);
        activityShowFragment = new ActivityShowFragment(activity);

        // Fragments go in introduce-then-show order, and this list is what the controller
        // receives.
        fragments = new ArrayList<>();
        fragments.add(introduceFragment);
        fragments.add(activityShowFragment);
        TabPagerController tabPagerController = new TabPagerController(getSupportFragmentManager(), fragments, IdRes.fragment_container, radioGroup);
        tabPagerController.setOnTabChangeListener(listener);
    }
}
