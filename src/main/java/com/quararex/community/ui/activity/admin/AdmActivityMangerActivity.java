/*
 * Admin screen that lists activities in three tabs (sign-up, playing, ended) under a sliding
 * underline, loads them page by page, and offers a dialog for choosing what kind of activity to
 * publish. Picking a tab, or coming back to the screen, clears the shared activities list, sets
 * pageIndex to 0, slides the indicator and calls loadActivities with that tab's type code.
 * loadActivities passes an ActivitiesCallback holding this screen to CommunityApi, and updateList
 * rebuilds the adapter from activities. Tapping a row opens ActivityIntroduceActivity with the
 * manager flag set.
 */
package com.quararex.community.ui.activity.admin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.community.ColorRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.StyleRes;
import com.quararex.community.adapter.BaseListAdapter;
import com.quararex.community.adapter.ViewHolder;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.ImageLoader;
import com.quararex.community.util.PositionHelper;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.JourneyObject;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.ui.activity.ActivityIntroduceActivity;
import com.quararex.community.view.CustomActionBar;
import com.quararex.community.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class AdmActivityMangerActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener {
    /**
     * Rebuilt by PositionHelper from the size of activities on each non-empty updateList.
     */
    List<Integer> positions;
    /**
     * Only its size is read here: updateList scrolls to activities.size() minus this size, so with
     * 25 rows and 5 entries here the selection is row 20.
     */
    List<Activity_> newActivities;
    /**
     * Sent as the page number with a page size of 10; tab changes and onRestart set it back to 0.
     */
    int pageIndex;
    Context context;
    /**
     * The indicator's last target x; each animation starts from it, so the underline slides from
     * where it last stopped.
     */
    private int currentX = 0;
    private int tabWidth = 0;
    private int indicatorOffset;
    private RadioGroup tabGroup;
    /**
     * The type codes 1, 3 and 4 are sent to loadActivityList; currentType keeps the one in use so
     * onLoadMore asks for the same tab.
     */
    private int typeSignUp = 1;
    private int typePlaying = 3;
    private int typeEnd = 4;
    private int currentType = 0;
    private RadioButton signUpButton;
    private ImageView bottomLine;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private Dialog typeDialog;
    private int screenWidth;
    private LinearLayout personActivityLayout;
    private LinearLayout teamActivityLayout;
    private RelativeLayout cancelLayout;


    private BaseListAdapter<Activity_> adapter;
    ArrayList<Activity_> activities;
    XListView listView;
    int[] bgColors = {ColorRes.sns_bg_6098b9, ColorRes.sns_bg_b7b43f, ColorRes.sns_bg_d1dadb, ColorRes.sns_bg_f8c170};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.sns_activity_adm_activity_manger);
        context = this;
        /**初始化*/
        activities = new ArrayList<>();
        newActivities = new ArrayList<>();
        initViews();

        // Set before the first load so a later onLoadMore asks for the sign-up type.
        currentType = typeSignUp;
        loadActivities(typeSignUp);
    }

    private void initViews() {
        listView = (XListView) findViewById(IdRes.lv_activites);
        tabGroup = (RadioGroup) findViewById(IdRes.rg_group);
        signUpButton = (RadioButton) findViewById(IdRes.tv_sign_up);
        bottomLine = (ImageView) findViewById(IdRes.iv_bottom_line);
        title = (CustomActionBar) findViewById(IdRes.title);
        emptyLayout = (RelativeLayout) findViewById(IdRes.layout_empty);
        emptyText = (TextView) findViewById(IdRes.tv_no_record_des);

        tabGroup.setOnCheckedChangeListener(this);
        signUpButton.setChecked(true);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(this);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // indicatorOffset is half of a third of the screen width minus 34dp; with a 1080px screen
        // and dip2px giving 102, w is 258 and the offset 129.
        int screenW = manager.getDefaultDisplay().getWidth();
        int fixWidth = DensityUtil.dip2px(context, 34);
        int w = screenW / 3 - fixWidth;
        indicatorOffset = w / 2;
        currentX = indicatorOffset;
        // Start and end are the same here, so the animation only sets the underline at its resting
        // place, where fillAfter keeps it.
        bottomLine.startAnimation(createIndicatorAnimation(currentX, indicatorOffset));
        initDialog();
    }

    final void updateList() {
        if (activities.isEmpty()) {

            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(ResString.sns_no_activity);
            listView.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is made on each call, and the selection then moves to the first row
            // past the older entries.
            positions = PositionHelper.createPositions(activities.size());
            adapter = new ActivityAdapter(this, context, activities, LayoutRes.sns_adm_activity_list_item);
            listView.setAdapter(adapter);
            listView.setSelection(activities.size() - newActivities.size());
        }
    }

    final void loadActivityImage(int position, ViewHolder holder, View view) {
        // A picture name that ends in neither .jpg nor .png gets "_origin.png" appended, so "abc"
        // becomes "abc_origin.png" after the media base URL.
        String url = CommunityApi.getMediaUrl(context) + activities.get(position).getPictrues();
        if (!url.endsWith(".jpg") && !url.endsWith(".png")) {
            url += "_origin.png";
        }
        ImageView imageView = (ImageView) holder.getView(IdRes.iv_image);
        ImageLoader.getInstance().display(url, imageView, new ActivityImageCallback(this, holder, position));
    }

    private String getPlace(Activity_ activity) {
        // Returns the text of the last JourneyObject whose label equals the literal, since the
        // loop never breaks; it returns "" when the list is null or nothing matches.
        List<JourneyObject> journeyObject = activity.getJourneyObject();
        if (journeyObject != null) {
            String place = "";
            for (JourneyObject j : journeyObject) {
                if ("活动地点".equals(j.getLabel())) {
                    place = j.getText();
                }
            }
            return place;
        } else {
            return "";
        }
    }

    /**
     * Moves only along x, in absolute pixels, over 400 ms; fillAfter keeps the view drawn at the
     * end position.
     */
    public TranslateAnimation createIndicatorAnimation(int form, int to) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, form,
                TranslateAnimation.ABSOLUTE, to, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        animation.setFillAfter(true);
        animation.setDuration(400);
        return animation;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tab width is taken from the sign-up button when a tab is picked, so all three tabs are
        // assumed equally wide; with width 360 and offset 129 the targets are 129, 489 and 849.
        tabWidth = signUpButton.getWidth();
        if (activities != null) {
            // Emptied before the new tab loads, so rows from the previous tab are not kept.
            activities.clear();
        }
        pageIndex = 0;
        if (checkedId == IdRes.tv_sign_up) {
            bottomLine.startAnimation(createIndicatorAnimation(currentX, indicatorOffset));
            currentX = indicatorOffset;
            currentType = typeSignUp;
            loadActivities(currentType);

        } else if (checkedId == IdRes.tv_playing) {
            bottomLine.startAnimation(createIndicatorAnimation(currentX, tabWidth + indicatorOffset));
            currentX = tabWidth + indicatorOffset;
            currentType = typePlaying;
            loadActivities(currentType);

        } else if (checkedId == IdRes.tv_end) {
            bottomLine.startAnimation(createIndicatorAnimation(currentX, tabWidth * 2 + indicatorOffset));
            currentX = tabWidth * 2 + indicatorOffset;
            currentType = typeEnd;
            loadActivities(currentType);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (activities != null) {
            activities.clear();
        }
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
        bottomLine.startAnimation(createIndicatorAnimation(currentX, indicatorOffset));
        currentX = indicatorOffset;
        pageIndex = 0;
        currentType = typeSignUp;
        loadActivities(currentType);
    }

    private void loadActivities(int activityType) {
        ActivitiesCallback callback = new ActivitiesCallback(this, context, true, true, title.getLoadView());
        // Arguments in order: the user's phone, pageIndex, page size 10, user id, an empty string,
        // 0, and the type code.
        CommunityApi.loadActivityList(context, CUser.getInstance().getPhone(), pageIndex, 10,
                UserManager.getInstance().getUserId(), "", 0, activityType, callback);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Requests the current tab again with whatever pageIndex holds at the time.
        loadActivities(currentType);

        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        if (activities != null) {
            // Row positions are one ahead of list indexes, so position i reads activities at i -
            // 1; "isManger" is the key ActivityIntroduceActivity reads.
            bundle.putParcelable("activity", activities.get(i - 1));
            bundle.putBoolean("isManger", true);
            switchActivity(ActivityIntroduceActivity.class, bundle);
        }
    }

    /**
     * Takes a View, the signature a layout onClick attribute needs, and only opens the type
     * dialog.
     */
    public void publishActivity(View view) {
        showDialog();
    }

    private void initDialog() {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        typeDialog = new Dialog(context, StyleRes.sns_dialog);
        LayoutInflater infalter = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);
        // With a non-null root the inflated layout is attached to it, so the three lookups below
        // search inside that root.
        View view = infalter.inflate(LayoutRes.sns_dialog_type_choose, layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        personActivityLayout = (LinearLayout) view.findViewById(IdRes.lin_dialog_person_act);
        personActivityLayout.setOnClickListener(dialogClickListener);
        teamActivityLayout = (LinearLayout) view.findViewById(IdRes.lin_dialog_team_act);
        teamActivityLayout.setOnClickListener(dialogClickListener);
        cancelLayout = (RelativeLayout) view.findViewById(IdRes.rel_cancel_dialog);
        cancelLayout.setOnClickListener(dialogClickListener);
        typeDialog.setContentView(view, params);
        // Touching outside does not close the dialog, so the cancel area, the back key or
        // dismissDialog must.
        typeDialog.setCanceledOnTouchOutside(false);
    }

    private void showDialog() {
        // Does nothing before initDialog has run or while the dialog is already showing.
        if (typeDialog != null && !typeDialog.isShowing()) {
            typeDialog.show();
        }
    }

    /**
     * Field initializers run before onCreate, so this listener is set by the time initDialog hands
     * it to the three areas.
     */
    private View.OnClickListener dialogClickListener = new DialogClickListener(this);

    final void dismissDialog() {
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        }
    }


}
