/*
 * RecyclerView adapter for authentication messages, each showing a time, title and content. Data
 * arrives through setData, which replaces the list and redraws it. One shared click listener, the
 * adapter itself, reads each row's position from the view tag. It forwards to the ClickBack
 * callback only when that message carries an info URL, the same condition that shows the row's
 * bottom area and its goto link.
 */
package com.solvanor.android.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.Message;
import com.quararex.tools.utils.DateUtils;

import java.util.List;

public class AuthenticationMessageAdapter extends RecyclerView.Adapter implements View
        .OnClickListener {
    /**
     * Stays null until setData is called; getItemCount returns 0 in that case, so no row binds
     * before data is set.
     */
    private List<Message> messageList;
    private LayoutInflater mInflater;
    private ClickBack clickBack;
    public void setData(List<Message> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    public void setCallBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_authenticationmessage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // msgTime is stored as a string of epoch milliseconds; a value that is not numeric makes
        // parseLong throw NumberFormatException during binding.
        long time = Long.parseLong(messageList.get(position).getMsgTime());
        // The position is put in the tag on every bind, because recycled views are reused for new
        // positions and onClick depends on the tag.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.time.setText(DateUtils.getDateHDHM(time));
        viewHolder.content.setText(messageList.get(position).getMsg_content().toString());
        viewHolder.title.setText(messageList.get(position).getTitle());
        // Only messages with an info URL show the bottom bar and the goto link, which tells the
        // user that the row can be tapped.
        if(!TextUtils.isEmpty(messageList.get(position).getInfoUrl())){
            viewHolder.bottomView.setVisibility(View.VISIBLE);
            viewHolder.gotoAuthentication.setVisibility(View.VISIBLE);
        }else {
            viewHolder.bottomView.setVisibility(View.GONE);
            viewHolder.gotoAuthentication.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView content;
        TextView title;
        TextView gotoAuthentication;
        View bottomView;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.authentication_time);
            title = (TextView) itemView.findViewById(R.id.authentication_title);
            content = (TextView) itemView.findViewById(R.id.authentication_content);
            bottomView = itemView.findViewById(R.id.authentication_bottomview);
            gotoAuthentication = (TextView) itemView.findViewById(R.id.authentication_goto);

        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a row without an info URL does nothing, even when a callback is set.
        int position = (int) v.getTag();
        if (clickBack != null && !TextUtils.isEmpty(messageList.get(position).getInfoUrl())) {
            clickBack.onClick(position);
        }
    }

    public interface ClickBack {
        void onClick(int position);
    }


}
