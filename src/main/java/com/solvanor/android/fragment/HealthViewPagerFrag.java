/*
 * Shows a channel's popular health articles on a view pager page: two items with cover images in a
 * grid and two text-only items in fixed rows. newInstance stores the channel id in the arguments,
 * onCreateView reads it and inflates the layout once, and init sets up the lists and sends the
 * request through HttpRequestUtils. The success callback splits the first four returned items
 * between the grid adapter and the text rows and switches between the content and the no-data
 * panel; failures show the no-data panel. Clicks in either part build a detail URL with user and
 * article query parameters and open InformationDetailsActivity.
 */
package com.solvanor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.entity.HealthInforEntity;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：health页面的viewpager fragment
 */
public class HealthViewPagerFrag extends Fragment{

    private Context context;
    private LinearLayout lin_no_data;
    private LinearLayout ll_otherView1;
    private LinearLayout ll_otherView2;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_source1;
    private TextView tv_source2;
    private CustomGridView gv;
    private Gson gson;
    private String channelID;
    private MyGridViewAdapter adapter;
    /**
     * Full response list; the grid click handler indexes into it directly, relying on the grid
     * holding its first two items in the same order.
     */
    private  List<HealthInforEntity> hotInfors;
    /**
     * Items 0 and 1 of hotInfors; the list the grid adapter reads.
     */
    private  List<HealthInforEntity> GridViewInfors;
    /**
     * Items 2 and 3 of hotInfors, shown in the two text rows.
     */
    private  List<HealthInforEntity> InforsWithoutImages;

    /**
     * Inflated layout kept across view recreation, so later onCreateView calls reuse the widgets
     * and loaded data instead of inflating and fetching again.
     */
    View view;

    /**
     * 返回一个包含channelID 的Fragment
     */
    public static final HealthViewPagerFrag newInstance(String channelId) {
        HealthViewPagerFrag fragment = new HealthViewPagerFrag();
        Bundle bundle = new Bundle ();
        bundle.putString ("channelId", channelId);
        fragment.setArguments (bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was created through newInstance; the id
        // is read again on every view creation.
        channelID = getArguments().getString("channelId");
        context = getActivity();
        // A kept view may still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view =  inflater.inflate(R.layout.health_info_vp_default_layout, container, false);
            lin_no_data  = (LinearLayout)view.findViewById(R.id.lin_no_data);
            ll_otherView1  = (LinearLayout)view.findViewById(R.id.ll_otherView1);
            ll_otherView2  = (LinearLayout)view.findViewById(R.id.ll_otherView2);
            tv_title1  = (TextView)view.findViewById(R.id.tv_title1);
            tv_title2  = (TextView)view.findViewById(R.id.tv_title2);
            tv_source1  = (TextView)view.findViewById(R.id.tv_source1);
            tv_source2  = (TextView)view.findViewById(R.id.tv_source2);
            gv  = (CustomGridView)view.findViewById(R.id.gv_healthinfo_vp);

            ll_otherView1.setOnClickListener(new OtherView1Click());
            ll_otherView2.setOnClickListener(new OtherView2Click());
            // init needs the widgets found above, since it changes lin_no_data and gv and installs
            // the grid adapter.
            init();
        }
        return view;
    }

    /**
     * Opens the first text-only article. Does nothing until a load with at least four items has
     * filled InforsWithoutImages.
     */
    public class OtherView1Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDetailClick(0);
        }
    }
    /**
     * Opens the second text-only article, under the same condition as the first row.
     */
    public class OtherView2Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDetailClick(1);
        }
    }

    private void init() {
        gson = new Gson();
        // With an empty channel id the layout's initial visibility is left unchanged, yet the
        // request below is still sent.
        if(!StringUtils.isEmpty(channelID)){
            lin_no_data.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
        }
        hotInfors = new ArrayList<>();
        GridViewInfors = new ArrayList<>();
        InforsWithoutImages = new ArrayList<>();
        // Starts with an empty list, so the grid shows nothing until a response arrives; a
        // successful response installs a new adapter.
        adapter = new MyGridViewAdapter(context, GridViewInfors);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(mItemClick);
        getDataFromServer(channelID);
    }
    public void getDataFromServer(String channelID) {
        HttpRequestUtils.infoArticlePopular(context, channelID,new DefaultRequestCallBack(context) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                 // The data value is written back to JSON and parsed again with a TypeToken to get
                 // a typed List of HealthInforEntity.
                 hotInfors = gson.fromJson(gson.toJson(getResultByKey("data")), new TypeToken<List<HealthInforEntity>>(){}.getType());
                // A null result or fewer than four items counts as no data, and items after the
                // fourth are ignored; a six-item response puts items 0 and 1 in the grid and items
                // 2 and 3 in the rows.
                if(hotInfors != null && hotInfors.size() >= 4){
                    // Clearing before adding keeps each list at exactly two items across repeated
                    // refreshes.
                    GridViewInfors.clear();
                    InforsWithoutImages.clear();
                    GridViewInfors.add(hotInfors.get(0));
                    GridViewInfors.add(hotInfors.get(1));
                    InforsWithoutImages.add(hotInfors.get(2));
                    InforsWithoutImages.add(hotInfors.get(3));
                    tv_title1.setText(InforsWithoutImages.get(0).getArticle_title());
                    tv_title2.setText(InforsWithoutImages.get(1).getArticle_title());
                    tv_source1.setText(InforsWithoutImages.get(0).getSource());
                    tv_source2.setText(InforsWithoutImages.get(1).getSource());
                    // A new adapter is set instead of notifying the old one; both wrap the same
                    // GridViewInfors list.
                    adapter = new MyGridViewAdapter(context, GridViewInfors);
                    gv.setAdapter(adapter);
                    setViewVisibility(true);
                }else {
                    setViewVisibility(false);
                }
            }

            @Override
            protected void responseFalse(String resultCode) {
                super.responseFalse(resultCode);
                setViewVisibility(false);
            }

            @Override
            protected void responseError() {
                super.responseError();
                setViewVisibility(false);
            }
        });
    }
    private void setViewVisibility(boolean open){
        // Leaves visibility unchanged while the widgets have not been found yet.
        if(lin_no_data != null && gv != null){
            if(open){
                lin_no_data.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
            }else {
                lin_no_data.setVisibility(View.VISIBLE);
                gv.setVisibility(View.GONE);
            }
        }
    }

    public void refreshData(String channelID){
        // Ignores the call for an empty id or before the view exists; the given id is used for
        // this request only and does not replace the channelID field.
        if (!StringUtils.isEmpty(channelID) && lin_no_data != null && gv != null){
            getDataFromServer(channelID);
        }
    }


    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int clickPositon, long id) {
            Bundle bundle = new Bundle();
            StringBuffer buffer = new StringBuffer();
            buffer.append(hotInfors.get(clickPositon).getUrl());
            // A nonzero id appends the llh and artId query and turns on the font size option, so
            // id 12 gives url?llh=<llh>&artId=12; id 0 passes the bare URL.
            if(hotInfors.get(clickPositon).get_id() != 0){
                buffer.append("?llh=");
                buffer.append(User.getInstance().getLlh());
                buffer.append("&artId=");
                buffer.append(hotInfors.get(clickPositon).get_id());
                bundle.putBoolean("showFontSize", true);
            }else {
                bundle.putBoolean("showFontSize", false);
            }
            bundle.putString("url", buffer.toString());
            ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, bundle);
        }
    };

    /**
     * Grid adapter over the list it is given; getView inflates a new item view on every call
     * without reusing convertView and loads the cover image through ImageLoader.
     */
    public class MyGridViewAdapter extends BaseAdapter {
        private Context context;
        private DisplayImageOptions options;
        private List<HealthInforEntity> entitys;
        public MyGridViewAdapter(Context context,  List<HealthInforEntity> entitys){
            this.context = context;
            this.entitys = entitys;
            options = new DisplayImageOptions
                    .Builder()
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)//是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                    .build();//构建完成
        }
        @Override
        public int getCount() {
            // A null list counts as zero items.
            return entitys!=null?entitys.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_main_health_info_vp, null);
            ImageView iv = (ImageView) itemView.findViewById(R.id.iv_healthInfo);
            ImageLoader.getInstance().displayImage(entitys.get(position).getCover_img(), iv, options);
            TextView tv = (TextView) itemView.findViewById(R.id.tv_healthInfo_title);
            TextView tv_healthInfo_source = (TextView) itemView.findViewById(R.id.tv_healthInfo_source);
            tv.setText(entitys.get(position).getArticle_title());
            tv_healthInfo_source.setText(entitys.get(position).getSource());
            return itemView;
        }
    }
    /**
     * Same URL building as the grid click, but indexed into InforsWithoutImages; the size check
     * ignores taps on rows whose data has not loaded.
     */
    private void showDetailClick(int position) {
        if (position >= InforsWithoutImages.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        StringBuffer buffer = new StringBuffer();
        buffer.append(InforsWithoutImages.get(position).getUrl());
        if(InforsWithoutImages.get(position).get_id() != 0){
            buffer.append("?llh=");
            buffer.append(User.getInstance().getLlh());
            buffer.append("&artId=");
            buffer.append(InforsWithoutImages.get(position).get_id());
            bundle.putBoolean("showFontSize", true);
        }else {
            bundle.putBoolean("showFontSize", false);
        }
        bundle.putString("url", buffer.toString());
        ActivityUtils.switchActivity(getActivity(), InformationDetailsActivity.class, bundle);
    }
}
