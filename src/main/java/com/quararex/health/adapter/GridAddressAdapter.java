/*
 * Binds City entries to grid cells that show the district name. The list comes from setData, which
 * replaces the reference and refreshes; an unset list gives zero cells. Cells are recycled, and
 * the name view is found again on each bind.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.City;

import java.util.List;

/**
 * 评估区域的城市格子
 */
public class GridAddressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<City> list;

    public GridAddressAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.health_item_city, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.health_city_name);
        name.setText(list.get(position).getDistrictName());
        return convertView;
    }

    public void setData(List<City> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
