/*
 * Lets the user search the communities of one city by name and pick one as their own. Each text
 * change clears the shared communityList and, when there is text and a network, sends a search
 * whose CommunityCallBack keeps its own keyword. A reply fills the list only if that keyword still
 * equals strSearch, so older replies are dropped. Tapping a row sends the choice to the server; on
 * success the name and id are stored in UserManager, RESULT_OK is returned and the screen
 * finishes.
 */
package com.quararex.community.ui.location;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.ColorRes;
import com.quararex.community.DrawableRes;
import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.ResString;
import com.quararex.community.adapter.CommunityAdapter;
import com.quararex.community.util.DensityUtil;
import com.quararex.community.util.NetworkUtil;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.entity.CUser;
import com.quararex.community.entity.Community;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.ui.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字搜索社区
 */
public class SearchCommunityActivity extends BaseActivity2 {
    /**
     * Backs the adapter by reference. It is cleared on every text change and refilled only by the
     * callback of the current keyword.
     */
    List<Community> communityList;
    CommunityAdapter adapter;

    /**
     * Set from the "cityName" extra in init, and sent with every search so results stay within
     * that city.
     */
    private String currentCity = "";

    /**
     * Latest search text. Each callback compares its own keyword with this to decide whether its
     * reply is still wanted.
     */
    String strSearch = "";
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the image for the no-result panel before init builds the list.
        img_no_prompt.setBackgroundResource(DrawableRes.sns_no_search_community);
        init();
    }

    public void init() {
        currentCity = getIntent().getStringExtra("cityName");
        phone = CUser.getInstance().getPhone();
        et_search.setHint("输入社区名称");

        initListView();
    }

    private void initListView() {
        // 设置首行显示
        LinearLayout headerRow = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.sns_location_community_item, null);
        // The header reuses the community item layout; only its name text is restyled as a
        // heading.
        TextView tv_community_name = (TextView) headerRow.findViewById(IdRes.tv_community_name);

        tv_community_name.setText(ResString.sns_search_result);
        tv_community_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        ViewGroup.LayoutParams params = tv_community_name.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The height is written into the view's existing params, so requestLayout is needed for
        // the 38dp to take effect.
        params.height = DensityUtil.dp2px(context, 38);
        tv_community_name.requestLayout();

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        lv_search_community.addHeaderView(headerRow);

        communityList = new ArrayList<Community>();
        // The adapter keeps this same list, so a later clear or addAll followed by
        // notifyDataSetChanged updates the rows.
        adapter = new CommunityAdapter(context, 1, communityList);
        lv_search_community.setAdapter(adapter);
    }

    @Override
    public void onitemclick(int position) {
        super.onitemclick(position);

        // position is used directly as an index into communityList, so it must already leave out
        // the header row.
        if (communityList != null && communityList.size() > 0) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.show(context, ResString.sns_internet_error);
            } else {
                CommunityApi.selectCommunity(context, communityList.get(position).getId(), phone, new HttpCallback(
                        context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();

                        // The list is read again when the response arrives, rather than when the
                        // row was tapped.
                        UserManager.getInstance().setCommunityName(communityList.get(position).getName());
                        UserManager.getInstance().setCommunityId(communityList.get(position).getId());

                        setResult(RESULT_OK);

                        finish();
                    }

                });
            }
        }
    }

    @Override
    public void onMyTextChanged(CharSequence s) {
        super.onMyTextChanged(s);

        // strSearch is updated before the request is sent, so any reply still pending for the old
        // text fails the keyword check.
        strSearch = s.toString();

        // Old results are removed at once, so they do not stay on screen while the new query runs
        // or when the text is emptied.
        communityList.clear();
        adapter.notifyDataSetChanged();

        if (s.length() > 0) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.show(context, ResString.sns_internet_error);
            } else {
                CommunityApi.searchCommunities(context, phone, currentCity, strSearch, new CommunityCallBack(strSearch));
                // 透明背景设为白色
                fre_show.setBackgroundColor(getResources().getColor(ColorRes.sns_white));
            }
        } else {
            // With empty text no request is sent, and only the overlay background turns back to
            // gray.
            fre_show.setBackgroundColor(getResources().getColor(ColorRes.sns_location_framelayout_gray));
        }
    }

    /**
     * One per search: a reply to a text other than the current one is dropped.
     */
    private class CommunityCallBack extends HttpCallback {
        /**
         * Text this request was sent for. Example: typing "ab" then "abc" starts two requests; if
         * the "ab" reply arrives last, "ab" does not equal "abc" and the reply is ignored.
         */
        private final String keyword;

        CommunityCallBack(String keyword) {
            super(SearchCommunityActivity.this);
            this.keyword = keyword;
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            if (!keyword.equals(strSearch)) {
                return;
            }

            Gson gson = new Gson();
            // The generic "communities" value is turned back into JSON and parsed again, which
            // converts it into a typed List<Community>.
            List<Community> list = gson.fromJson(gson.toJson(this.getResultByKey("communities")),
                    new TypeToken<List<Community>>() {
                    }.getType());

            // A null or empty list hides the results and shows the no-result panel, naming the
            // text that was searched.
            if (list != null && list.size() > 0) {
                communityList.clear();
                communityList.addAll(list);
                adapter.setKeyword(strSearch);
                adapter.notifyDataSetChanged();
                lv_search_community.setVisibility(View.VISIBLE);
                rel_no_search.setVisibility(View.GONE);
            } else {
                rel_no_search.setVisibility(View.VISIBLE);
                lv_search_community.setVisibility(View.GONE);
                tv_prompt_no_search.setText("没有搜索到“" + strSearch + "”");
            }
        }
    }

}
