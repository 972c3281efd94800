/*
 * Adapts contact entities to rows inflated from health_item_contact that show name, relation,
 * phone and address. Data arrives through setData, which swaps the list reference and refreshes
 * the view; until then the count is zero. Rows are recycled with a ViewHolder kept in the view
 * tag, so the four TextViews are looked up once per inflated row.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.ContactListEntity;

import java.util.List;

/**
 * 紧急联系人列表
 */
public class ContactListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The list is held by reference; changes made through the caller's list appear only after
     * notifyDataSetChanged.
     */
    private List<ContactListEntity> list;

    public ContactListAdapter(Context context) {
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.health_item_contact, parent, false);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.health_contact_name);
            viewHolder.tv_relation = (TextView) convertView.findViewById(R.id.health_contact_relation);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.health_contact_phone);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.health_contact_address);
            convertView.setTag(viewHolder);
        } else {
            // The tag holds the ViewHolder stored when this row was inflated, so no findViewById
            // runs on reuse.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position must lie within 0 to getCount()-1; the entity is read fresh on every bind, so
        // recycled rows never show stale text.
        ContactListEntity entity = list.get(position);
        viewHolder.tv_name.setText(entity.getContactName());
        viewHolder.tv_relation.setText(entity.getContactRelation());
        viewHolder.tv_phone.setText(entity.getContactPhone());
        viewHolder.tv_address.setText(entity.getContactAddress());
        return convertView;
    }

    public void setData(List<ContactListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_relation;
        TextView tv_phone;
        TextView tv_address;
    }
}
