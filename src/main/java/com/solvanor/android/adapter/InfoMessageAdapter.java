/*
 * Lists comment and reply messages in a RecyclerView from MessageComment items. Each row shows a
 * circular avatar, a friendly time, source text with an orange tail, the commenter's nick, the
 * comment and the original content. onCreateViewHolder takes the Context from the parent, and
 * onBindViewHolder reuses it for Glide and for the colour lookup, so a bind depends on a holder
 * having been created first. The adapter handles taps itself and passes them on as the row
 * position read from the view tag.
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
import com.solvanor.android.entity.MessageComment;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.GlideCircleTransform;

import java.util.List;

/**
 * 评论回复消息适配器
 */

public class InfoMessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<MessageComment> messageCommentList;
    private Context context;
    private ItemClick itemClick;
    /**
     * Holds only the item bound most recently. Each bind overwrites it, and taps never read it.
     */
    private MessageComment messageComment;

    public InfoMessageAdapter() { }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder; if holders are created under different parents, the last
        // parent's context is the one kept.
        context = parent.getContext();
        return new InfoMessageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        messageComment = messageCommentList.get(position);
        viewHolder.itemView.setTag(position);
        // The same adapter instance is registered again on each bind; the row is told apart only
        // by the tag set just above.
        viewHolder.itemView.setOnClickListener(this);
        // Built anew on each bind: it centre-crops, then applies the circular transform, and shows
        // head_portrait while loading and when loading fails.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.head_portrait)
                .error(R.drawable.head_portrait)
                .transform(new GlideCircleTransform(context));
        Glide.with(context).load(messageComment.getHeadIcon()).apply(myOptions).into(viewHolder.iv_head);
        viewHolder.tv_time.setText(DateUtils.friendlyTime(messageComment.getCommentTime()));
        // The plain text is set first so that the row still shows the source text if the span step
        // below throws.
        viewHolder.tv_from.setText(messageComment.getInfoText());
        try {
            SpannableStringBuilder style = new SpannableStringBuilder(messageComment.getInfoText());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(com.quararex.tools.R.color.orange));
            // Colours the text from index 4 to the end. For example, a 10-character text gets
            // characters 4 to 9 in orange and its first four in the default colour. Text shorter
            // than four characters makes setSpan throw, and the empty catch then keeps the plain
            // text set above.
            style.setSpan(redSpan, 4, messageComment.getInfoText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_from.setText(style);
        } catch (Exception e) { }
        viewHolder.tv_text1.setText(messageComment.getCommentNick());
        viewHolder.tv_text3.setText(messageComment.getCommentContent());
        viewHolder.tv_text2.setText(messageComment.getOriContent());
    }

    public void setData(List<MessageComment> list){
        // Keeps the caller's list as given and redraws every row.
        this.messageCommentList = list;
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
        // Reports zero rows until setData has supplied a list.
        return messageCommentList == null ? 0 : messageCommentList.size();
    }

    @Override
    public void onClick(View v) {
        if(null != itemClick){
            // Passes only the bound position, so the receiver has to look the item up in the same
            // list it gave to setData.
            itemClick.onClick((Integer) v.getTag());
        }
    }

    public interface ItemClick{
        void onClick(int position);
    }
}
