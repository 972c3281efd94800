/*
 * Lists like notifications in a RecyclerView from MessageLike items. It reuses the comment-message
 * row layout and hides that layout's third text line. Avatar, friendly time, orange-tailed source
 * text, like text and original content are bound per row. The Context comes from the parent in
 * onCreateViewHolder and is reused while binding, and taps are reported as the position stored in
 * each item view's tag.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarazo.R;
import com.solvanor.android.entity.MessageLike;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.GlideCircleTransform;

import java.util.List;

/**
 * 点赞消息适配器
 */

public class InfoMessageLikeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<MessageLike> messageLikeList;
    private Context context;
    /**
     * Overwritten on every bind with the current item; taps never read it.
     */
    private MessageLike messageLike;
    private ItemClick itemClick;

    public InfoMessageLikeAdapter(){ }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for Glide and the colour lookup in onBindViewHolder, so a holder must be
        // created before any bind.
        context = parent.getContext();
        return new InfoMessageLikeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The position tag and the shared listener are both set on each bind so that a recycled
        // view reports its new position.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);
        messageLike = messageLikeList.get(position);
        // A new set of options per bind: centre crop, circular transform, and head_portrait both
        // as the placeholder and on failure.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.head_portrait)
                .error(R.drawable.head_portrait)
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(messageLike.getHeadIcon()).apply(myOptions).into(viewHolder.iv_head);
        viewHolder.tv_time.setText(DateUtils.friendlyTime(messageLike.getLikeTime()));
        // Plain text goes in first, so a span failure still leaves readable text.
        viewHolder.tv_from.setText(messageLike.getInfoText());
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(messageLike.getInfoText());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(com.quararex.tools.R.color.orange));
            // Orange runs from index 4 to the end of the text. A 6-character text, for example,
            // colours characters 4 and 5. Shorter text throws inside setSpan, and the empty catch
            // keeps the plain text.
            style.setSpan(redSpan, 4, messageLike.getInfoText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_from.setText(style);
        } catch (Exception e) { }
        // The first text line carries the like text, where the comment adapter puts the
        // commenter's nick.
        viewHolder.tv_text1.setText(messageLike.getLikeText());
        viewHolder.tv_text2.setText(messageLike.getOriContent());
        // The third line is hidden on every bind, and this adapter never makes it visible again.
        viewHolder.tv_text3.setVisibility(View.GONE);
    }

    public void setData(List<MessageLike> list){
        // Keeps the caller's list and redraws every row.
        this.messageLikeList = list;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_head;
        TextView tv_time, tv_from, tv_text1, tv_text2, tv_text3;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView)itemView.findViewById(R.id.iv_head);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_from = (TextView)itemView.findViewById(R.id.tv_from);
            tv_text1 = (TextView)itemView.findViewById(R.id.tv_text1);
            tv_text2 = (TextView)itemView.findViewById(R.id.tv_text2);
            tv_text3 = (TextView)itemView.findViewById(R.id.tv_text3);
        }
    }

    @Override
    public int getItemCount() {
        return messageLikeList == null ? 0 : messageLikeList.size();
    }

    @Override
    public void onClick(View v) {
        if (null != itemClick){
            // Only the position leaves the adapter; the receiver resolves it against its own list.
            itemClick.onClick((Integer) v.getTag());
        }
    }

    public interface ItemClick{
        void onClick(int position);
    }
}
