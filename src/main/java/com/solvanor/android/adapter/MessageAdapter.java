/*
 * Home-page message list for a RecyclerView. Each Message gives an icon chosen by its type, a
 * title, content and a time formatted from a numeric string. The adapter holds the caller's list;
 * setData replaces it and redraws every row.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.Message;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.view.RoundImageView;

import java.util.List;

/**
 * 首页消息列表适配器
 */

public class MessageAdapter extends RecyclerView.Adapter {
    private List<Message> list;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<Message> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_message_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Types "1", "2" and "3" each set an icon. Any other type sets none, so a recycled row
        // keeps the icon of the message it showed before.
        if(list.get(position).getMsgType().equals("1")){
            viewHolder.img.setImageResource(R.drawable.icon_lancher2);
        }else if(list.get(position).getMsgType().equals("2")){
            viewHolder.img.setImageResource(R.drawable.message_sbrz);
        }else if(list.get(position).getMsgType().equals("3")){
            viewHolder.img.setImageResource(R.drawable.message_mall);
        }
        viewHolder.messageType.setText(list.get(position).getTitle());
        // The content is shown through its toString form.
        viewHolder.messageContent.setText(list.get(position).getMsg_content().toString());
        // msgTime must be the decimal text of a long, which DateUtils.getDateHDHM then formats.
        // Non-numeric text throws NumberFormatException out of the bind.
        long time=Long.parseLong(list.get(position).getMsgTime());
        viewHolder.messageTime.setText(DateUtils.getDateHDHM(time));
    }

    @Override
    public long getItemId(int position) {
        // The ID is the adapter position, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return list == null ? 0 : list.size();
    }

    public void setData(List<Message> list){
        this.list = list;
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
         RoundImageView img;
         TextView messageContent,messageType,messageCount,messageTime;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (RoundImageView)itemView.findViewById(R.id.message_img);
            messageContent = (TextView)itemView.findViewById(R.id.message_content);
            messageType = (TextView)itemView.findViewById(R.id.message_type);
            messageCount = (TextView)itemView.findViewById(R.id.message_count);
            messageTime = (TextView)itemView.findViewById(R.id.message_time);
        }
    }

}
