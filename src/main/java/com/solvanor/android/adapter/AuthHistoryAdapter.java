/*
 * Binds a list of HistoryItem records into rows of the history layout, recycling row views through
 * a ViewHolder kept in each view's tag. Each row's name header is shown only on the first row that
 * carries that name, so items with equal names read as one group, provided equal names sit next to
 * each other in the list. The time cell shows either a formatted identify timestamp or a
 * preformatted history string. A numeric identify result picks the status text and its color.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.HistoryItem;
import com.quararex.tools.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthHistoryAdapter extends BaseAdapter {
    private List<HistoryItem> historyItems = new ArrayList<HistoryItem>();
    private Context context;

    public AuthHistoryAdapter(Context context, List<HistoryItem> historyItems) {
        inflater = LayoutInflater.from(context);
        this.historyItems = historyItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Instance initializers run before the constructor body whatever their position in the class,
     * so this null is set first and the inflater assigned in the constructor is kept.
     */
    private LayoutInflater inflater = null;

    class ViewHolder {
        TextView tv_time;
        TextView tv_description;
        TextView tv_type;
        TextView tv_name;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The holder caches the four child lookups so that a recycled view skips findViewById; its
        // tag must always hold a ViewHolder from this adapter.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_in_history_list, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_description = (TextView) convertView.findViewById(R.id
                    .tv_description);
            holder.tv_type = (TextView) convertView.findViewById
                    (R.id.tv_type);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HistoryItem hItem = historyItems.get(position);
        holder.tv_name.setText(hItem.getName());

        // The header is shown only where this row is the first index for its name, so names A, A,
        // B show it at rows 0 and 2 and hide it at row 1; each call rescans the list from the
        // start.
        if (getfirstPosition(hItem.getName()) == position) {
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setVisibility(View.GONE);
        }
        holder.tv_name.setText(hItem.getName());
        // A zero identify time means no identify timestamp, so the description is hidden and the
        // stored history time string is shown instead.
        if (hItem.getIdentifyTime() == 0l) {
            holder.tv_description.setVisibility(View.GONE);
            holder.tv_time.setText(hItem.getHistoryTime());
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_time.setText(DateUtils.getDateYHDHM
                    (hItem.getIdentifyTime()));
        }


        holder.tv_type.setText(hItem.getMbrSysType());


        // Results 0 and 2 both give the failed text in black, 1 gives success in orange, and 3 and
        // 4 give the two pending texts in black; any other value leaves the text and color the
        // recycled view already had.
        int result = hItem.getIdentifyResult();
        switch (result) {
            case 0:
                holder.tv_description.setText("认证失败");
                holder.tv_description.setTextColor(context.getResources().getColor(com.sdk.core.R.color.black));
                break;
            case 1:
                holder.tv_description.setText("认证成功");
                holder.tv_description.setTextColor(context.getResources().getColor(com.quararex.tools.R.color
                        .orange));
                break;
            case 2:
                holder.tv_description.setText("认证失败");
                holder.tv_description.setTextColor(context.getResources().getColor(com.sdk.core.R.color.black));
                break;
            case 3:
                holder.tv_description.setText("人工审核中");
                holder.tv_description.setTextColor(context.getResources().getColor(com.sdk.core.R.color.black));
                break;
            case 4:
                holder.tv_description.setText("社保审核中");
                holder.tv_description.setTextColor(context.getResources().getColor(com.sdk.core.R.color.black));
        }

        return convertView;
    }

    /**
     * Linear scan giving the first index whose name equals the argument, or -1 when no item
     * matches.
     */
    private int getfirstPosition(String name) {
        for (int i = 0; i < getCount(); i++) {
            if (historyItems.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sections are one per row, so a position maps to itself.
     */
    public int getSectionForPosition(int position) {
        return position;
    }
}
