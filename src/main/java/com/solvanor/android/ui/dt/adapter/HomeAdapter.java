/*
 * Backs the home feed. Row 0 is a header holding a horizontal RecyclerView run by a GroupAdapter,
 * and every later row shows one DynamicInfo post, so adapter position p reads data index p - 1.
 * setData swaps in a list and redraws everything. getItemViewType chooses header, plain or share
 * rows, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Only post
 * rows are wired to onClick, which passes the data index stored in the view tag to the
 * ItemClickListener set through setListener.
 */
package com.solvanor.android.ui.dt.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicInfo;
import com.solvanor.android.ui.dt.view.NineGridTestLayout;
import com.solvanor.android.ui.dt.view.RatioImageView;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.GlideCircleTransform;
import com.quararex.tools.utils.ImageUtils;
import com.quararex.tools.utils.LogUtils;

import java.util.List;

/**
 * 动态首页适配器
 */

public class HomeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * Holds the list last given to setData, or null before that; getItemCount counts null as zero
     * posts.
     */
    private List<DynamicInfo> data;
    private ItemClickListener itemClickListener;
    private GroupAdapter groupAdapter;
    private InterestGroupAdapter interestGroupAdapter;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager interestLayoutManager;
    private String TAG = HomeAdapter.class.getSimpleName();
    /**
     * Row type codes. TYPE_HEADER goes only to row 0, while TYPE_NORMAL and TYPE_SHARE depend on
     * each post's momentsType.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_SHARE = 1002;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list without copying it and triggers a full rebind, header row included.
     */
    public void setData(List<DynamicInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dt_friendhead, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dt_home, parent, false);
            view.setOnClickListener(this);
            holder = new NormalViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dt_home_share, parent, false);
            view.setOnClickListener(this);
            holder = new ShareViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Post branches first lower position by one to skip the header row; for example, row 4
        // binds data.get(3).
        if (holder instanceof NormalViewHolder) {
            LogUtils.e("HomeAdapter", "ViewHolder：" + position);
            position = position - 1;
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            // With no content payload the nine-image grid is hidden. Otherwise it is shown in full
            // with the content's data array as its URL list.
            if (data.get(position).getContentJson() == null) {
                viewHolder.layout.setVisibility(View.GONE);
            } else {
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.layout.setIsShowAll(true);//设置全部显示
                viewHolder.layout.setUrlList(data.get(position).getContentJson().getData());
            }
            // The tag stores the data index, which onClick hands to the listener unchanged.
            viewHolder.itemView.setTag(position);
            viewHolder.commentCount.setText("" + data.get(position).getCommentCount());//评论数
            viewHolder.likeCount.setText("" + data.get(position).getLikeCount());//点赞数
            viewHolder.shareCount.setText("" + data.get(position).getShareCount());//分享数
            viewHolder.name.setText(data.get(position).getNick());//昵称
            // Distance text and place are joined with a middle dot.
            viewHolder.address.setText(data.get(position).getDistanceUnit() + "·" + data.get(position).getPlace());//地址
            // The avatar is centre-cropped and made round by GlideCircleTransform, with
            // head_portrait shown while loading and on failure.
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.head_portrait)
                    .error(R.drawable.head_portrait)
                    .transform(new GlideCircleTransform(context));
            Glide.with(context).load(data.get(position).getHeadIcon()).apply(myOptions).into(viewHolder.head);//头像
            viewHolder.title.setText(data.get(position).getTitle());//帖子标题
            LogUtils.e(TAG, "time:" + DateUtils.friendlyTime(data.get(position).getMomentsTime()));
            viewHolder.time.setText(DateUtils.friendlyTime(data.get(position).getMomentsTime()));
        } else if (holder instanceof ShareViewHolder) {
            position = position - 1;
            ShareViewHolder viewHolder = (ShareViewHolder) holder;
            // When getContentJson() is null, this branch hides the share image and clears
            // tv_shareName, so nothing a recycled holder last showed remains.
            if (data.get(position).getContentJson() != null) {
                // The share cover is requested at 60 dp by 60 dp, converted to pixels by
                // DisplayUtil.dip2px.
                RequestOptions myOptions = new RequestOptions()
                        .centerCrop()
                        .override(DisplayUtil.dip2px(context, 60.0F), DisplayUtil.dip2px(context, 60.0F));
                // Only the first image of the content is shown, after ImageUtils.getPreImgPath; a
                // null or empty image array hides the cover view.
                if (data.get(position).getContentJson().getData() != null && data.get(position).getContentJson().getData().length > 0) {
                    viewHolder.iv_shareImg.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ImageUtils.getPreImgPath(data.get(position).getContentJson().getData()[0])).apply(myOptions).into(viewHolder.iv_shareImg);
                } else {
                    viewHolder.iv_shareImg.setVisibility(View.GONE);
                }
                viewHolder.tv_shareName.setText(data.get(position).getContentJson().getDesc());//分享标题
                LogUtils.e(TAG, "share：" + data.get(position).getContentJson().getDesc());
            } else {
                viewHolder.iv_shareImg.setVisibility(View.GONE);
                viewHolder.tv_shareName.setText("");
            }
            // Share rows store the same data-index tag as plain rows.
            viewHolder.itemView.setTag(position);
            viewHolder.commentCount.setText("" + data.get(position).getCommentCount());//评论数
            viewHolder.likeCount.setText("" + data.get(position).getLikeCount());//点赞数
            viewHolder.shareCount.setText("" + data.get(position).getShareCount());//分享数
            viewHolder.name.setText(data.get(position).getNick());//昵称
            viewHolder.address.setText(data.get(position).getDistanceUnit() + "·" + data.get(position).getPlace());//地址
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.head_portrait)
                    .error(R.drawable.head_portrait)
                    .transform(new GlideCircleTransform(context));
            Glide.with(context).load(data.get(position).getHeadIcon()).apply(myOptions).into(viewHolder.head);//头像
            viewHolder.title.setText(data.get(position).getTitle());//帖子标题
            LogUtils.e(TAG, "time:" + DateUtils.friendlyTime(data.get(position).getMomentsTime()));
            viewHolder.time.setText(DateUtils.friendlyTime(data.get(position).getMomentsTime()));
        } else if (holder instanceof HeaderViewHolder) {
            // Each bind of row 0 builds a new horizontal layout manager and a new GroupAdapter and
            // attaches both to talentRecyle, replacing whatever that holder had before.
            LogUtils.e("HomeAdapter", "HeaderViewHolder：" + position);
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            interestLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            groupAdapter = new GroupAdapter();
            viewHolder.talentRecyle.setLayoutManager(layoutManager);
            viewHolder.talentRecyle.setAdapter(groupAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row is added for the header. For example, 5 posts give 6 rows, and a null list gives
        // only the header.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Any other position reads data.get(position - 1):
        // momentsType 1 gives the plain row, and anything else gives the share row.
        return position == 0 ? TYPE_HEADER : data.get(position - 1).getMomentsType() == 1 ? TYPE_NORMAL : TYPE_SHARE;
    }

    @Override
    public void onClick(View v) {
        // Expects setListener to have run first and the tag to be the Integer set in
        // onBindViewHolder.
        itemClickListener.clickItem((Integer) v.getTag());
    }

    /**
     * Receives the zero-based data index of the tapped post.
     */
    public interface ItemClickListener {
        void clickItem(int postion);
    }

    /**
     * Looks up the header's talent_recyle list once, when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView talentRecyle;
        RecyclerView interestRecyle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            talentRecyle = (RecyclerView) itemView.findViewById(R.id.talent_recyle);

        }
    }

    /**
     * Looks up the views of item_dt_home once, when the holder is created, so that binding only
     * sets text and images.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        NineGridTestLayout layout;
        TextView title, name, shareCount, likeCount, commentCount, time, address;
        ImageView head;

        public NormalViewHolder(View itemView) {
            super(itemView);
            layout = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid);
            // The title id comes from the com.quararex.health R class, unlike the other ids. The
            // inflated layout must contain it.
            title = (TextView) itemView.findViewById(com.quararex.health.R.id.tv_title);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            shareCount = (TextView) itemView.findViewById(R.id.tv_sharecount);
            likeCount = (TextView) itemView.findViewById(R.id.tv_likecount);
            commentCount = (TextView) itemView.findViewById(R.id.tv_replycount);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Holds the share image and share title from item_dt_home_share, plus the same text and avatar
     * views as the plain row.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        RatioImageView iv_shareImg;
        TextView tv_shareName;
        TextView title, name, shareCount, likeCount, commentCount, time, address;
        ImageView head;

        public ShareViewHolder(View itemView) {
            super(itemView);
            iv_shareImg = (RatioImageView) itemView.findViewById(R.id.iv_shareimg);
            tv_shareName = (TextView) itemView.findViewById(R.id.tv_sharename);
            title = (TextView) itemView.findViewById(com.quararex.health.R.id.tv_title);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            shareCount = (TextView) itemView.findViewById(R.id.tv_sharecount);
            likeCount = (TextView) itemView.findViewById(R.id.tv_likecount);
            commentCount = (TextView) itemView.findViewById(R.id.tv_replycount);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
