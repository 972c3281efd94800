/*
 * Fills a RecyclerView with health-article rows from a list of HealthInforEntity. Every row comes
 * from one layout that holds three image containers. For each entity, getShowType picks a show
 * type; onBindViewHolder then shows the matching container, hides the others and writes the stats
 * line, and it loads all five image views on every bind. The adapter is its own click listener:
 * each bind stores the row position in the item view's tag, and onClick turns that tag back into
 * the entity it passes to ItemClickBack. The list is null until setData runs, so until then
 * getItemCount reports zero rows.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarazo.R;
import com.solvanor.android.entity.HealthInforEntity;
import com.quararex.tools.utils.LogUtils;

import java.util.List;

/**
 * 首页咨询适配器
 */

public class HomeZxAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Holds the list passed to setData, not a copy, so addData appends into the caller's own list.
     */
    private List<HealthInforEntity> infoList;
    private LayoutInflater mInflater;
    //Glide的管理类，可以配置一些自定义的东西
    RequestOptions myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Receives the tapped entity; while it is null, taps on rows do nothing.
     */
    private ItemClickBack clickBack;

    public HomeZxAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }
    public void setClickBack(ItemClickBack clickBack){
        this.clickBack = clickBack;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_zx1, parent, false);
        // One listener instance serves every row; which entity was tapped comes from the tag
        // written at bind time, not from the view itself.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HealthInforEntity healthInforEntity = infoList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        // Rewritten on every bind so that a recycled view reports its current position, which
        // onClick uses as an index into infoList.
        viewHolder.itemView.setTag(position);
        viewHolder.title.setText(healthInforEntity.getArticle_title());
        viewHolder.time.setText(healthInforEntity.getAdd_time());
        //加载图片数据
        Glide.with(context).load(healthInforEntity.getCover_img()).apply(myOptions).into(viewHolder.img2);
        // All five image views get a request whatever the show type, so hidden containers still
        // load. img2, img3 and img1_1 all take cover_img, while img1_2 and img1_3 take cover_img2
        // and cover_img3.
        Glide.with(context).load(healthInforEntity.getCover_img()).apply(myOptions).into(viewHolder.img3);
        Glide.with(context).load(healthInforEntity.getCover_img()).apply(myOptions).into(viewHolder.img1_1);
        Glide.with(context).load(healthInforEntity.getCover_img2()).apply(myOptions).into(viewHolder.img1_2);
        Glide.with(context).load(healthInforEntity.getCover_img3()).apply(myOptions).into(viewHolder.img1_3);
        int showType = getShowType(healthInforEntity);
        LogUtils.e("HomeZxAdapter","showType:"+showType);
        // Every case sets the visibility of all three containers because a recycled view keeps the
        // previous row's state. Show type 3 hides all three containers, which leaves a text-only
        // row.
        switch (showType){
            case 1:
                viewHolder.viewContent2.setVisibility(View.VISIBLE);
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                viewHolder.info.setText(healthInforEntity.getV_click_rate()+"次阅读·"+healthInforEntity.getCommentCount()+"次回复·"+healthInforEntity.getThumb()+"点赞");
                break;
            case 0:
                viewHolder.viewContent2.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                viewHolder.viewContent1.setVisibility(View.VISIBLE);
                viewHolder.info.setText(healthInforEntity.getV_click_rate()+"次阅读·"+healthInforEntity.getCommentCount()+"次回复·"+healthInforEntity.getThumb()+"点赞");
                break;
            case 2:
                viewHolder.viewContent3.setVisibility(View.VISIBLE);
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent2.setVisibility(View.GONE);
                // Video rows call the first count plays instead of reads; the other three cases
                // build the same reads, replies and likes text.
                viewHolder.info.setText(healthInforEntity.getV_click_rate()+"次播放·"+healthInforEntity.getCommentCount()+"次回复·"+healthInforEntity.getThumb()+"点赞");
                break;
            case 3:
                viewHolder.viewContent1.setVisibility(View.GONE);
                viewHolder.viewContent2.setVisibility(View.GONE);
                viewHolder.viewContent3.setVisibility(View.GONE);
                viewHolder.info.setText(healthInforEntity.getV_click_rate()+"次阅读·"+healthInforEntity.getCommentCount()+"次回复·"+healthInforEntity.getThumb()+"点赞");
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the adapter position, so an item's ID changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    /**
     * Keeps the given reference and redraws every row, since nothing is known about which rows
     * changed.
     */
    public void setData(List<HealthInforEntity> list){
        this.infoList = list;
        notifyDataSetChanged();
    }

    /**
     * Needs setData to have stored a list that accepts addAll, because a null infoList throws
     * NullPointerException here. It then redraws every row rather than only the appended range.
     */
    public void addData(List<HealthInforEntity> list){
        infoList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view of the row once per inflated layout, so later binds reuse the references
     * instead of calling findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,time,info;
        LinearLayout viewContent1,viewContent2;
        FrameLayout viewContent3;
        ImageView img1_1,img1_2,img1_3,img2,img3;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.homezx_title);
            time = (TextView)itemView.findViewById(R.id.homezx_time);
            viewContent1 = (LinearLayout)itemView.findViewById(R.id.homezx_imgContent1);
            viewContent2 = (LinearLayout)itemView.findViewById(R.id.homezx_imgContent2);
            viewContent3 = (FrameLayout)itemView.findViewById(R.id.homezx_imgContent3);
            img1_1 = (ImageView)itemView.findViewById(R.id.homezx_img1_1);
            img1_2 = (ImageView)itemView.findViewById(R.id.homezx_img1_2);
            img1_3 = (ImageView)itemView.findViewById(R.id.homezx_img1_3);
            img2 = (ImageView)itemView.findViewById(R.id.homezx_img2);
            img3 = (ImageView)itemView.findViewById(R.id.homezx_vediobg);
            info = (TextView)itemView.findViewById(R.id.homezx_info);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickBack!=null){
            // The tag is the Integer written in onBindViewHolder. It indexes infoList, so the list
            // must still have that position when the tap arrives.
            clickBack.click(infoList.get((Integer) view.getTag()));
        }
    }
    /**
     * Hands back the tapped entity itself rather than its position.
     */
    public interface ItemClickBack{
        public void click(HealthInforEntity healthInfor);
    }

    /**
     * 获取资讯信息展示方式
     * @param healthInforEntity
     * @return 0：图文type1;1:图文type2;2:视频展示;3:没有图片
     */
    private int getShowType(HealthInforEntity healthInforEntity){
        // An info_type of 2 is checked before any image field, so a video entry that also has
        // three covers still gets type 2.
        if (healthInforEntity.getInfo_type() == 2){
            return 2;
        }else{
            // Only cover_img3 decides the three-image layout; cover_img and cover_img2 are not
            // checked. For example, info_type 1 with an empty cover_img3 and a non-empty cover_img
            // returns 1, which shows viewContent2. With both empty it returns 3.
            if (!TextUtils.isEmpty(healthInforEntity.getCover_img3())){
                return 0;
            }else if (!TextUtils.isEmpty(healthInforEntity.getCover_img())){
                return 1;
            }else{
                return 3;
            }
        }
    }
}
