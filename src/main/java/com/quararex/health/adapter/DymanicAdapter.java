/*
 * Binds a list of order entries, given once in the constructor, to rows that show each order's
 * title. Inflated rows are reused, but the title view is looked up on every bind because no holder
 * is kept. There is no setter, so a new list needs a new adapter.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.DymanicOrder;

import java.util.List;

/**
 * 首页滚动显示的订单动态
 */
public class DymanicAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DymanicOrder> list;

    public DymanicAdapter(Context context, List<DymanicOrder> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly; the position must be within 0 to getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.health_item_dymanic, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.health_dymanic_title);
        title.setText(list.get(position).getOrderTitle());
        return convertView;
    }
}
