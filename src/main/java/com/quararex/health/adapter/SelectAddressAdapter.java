/*
 * Lists addresses for selection, each row showing a name and phone plus delete, edit and
 * default-choice controls. Every row action is forwarded with the row position to the
 * ClickCallBack given at construction, which must not be null, since clicks call it without a
 * check. setData supplies the list and redraws. The adapter never changes the list or the default
 * flag itself, so a new default shows only after the caller updates the data and calls setData
 * again.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.AddressListEntity;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {

    private List<AddressListEntity> list;
    private LayoutInflater mInflater;
    private ClickCallBack callBack;

    public SelectAddressAdapter(Context context,ClickCallBack callBack) {
        mInflater = LayoutInflater.from(context);
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list == null? 0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        AddressListEntity entity = list.get(position);
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.healthitem_selectaddress,parent,false);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.delete);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.content_ll);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default address is shown checked and disabled so it cannot be unchecked; every other
        // row is reset to unchecked and enabled, which also clears state left on a recycled row.
        if (entity.isDefaultAddress()){
            viewHolder.cb_select.setChecked(true);
            viewHolder.cb_select.setEnabled(false);
        }else {
            viewHolder.cb_select.setChecked(false);
            viewHolder.cb_select.setEnabled(true);
        }
        viewHolder.tv_name.setText(entity.getUserName());
        viewHolder.tv_phone.setText(entity.getPhone());

        // Listeners are set on each bind so the captured position belongs to the item currently
        // shown in the row.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.select(position);
            }
        });
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.delete(position);
            }
        });
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.edit(position);
            }
        });

        // A CheckBox toggles before its click listener runs, so isChecked here is the new state;
        // only a check, not an uncheck, reports the row through updateSelectAddress.
        viewHolder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.cb_select.isChecked()){
                    callBack.updateSelectAddress(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces the backing list and redraws; null leaves the list empty.
     */
    public void setData(List<AddressListEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each method receives the position of the row whose control was tapped.
     */
    public interface ClickCallBack{
        void delete(int position);
        void edit(int position);
        void select(int position);
        void updateSelectAddress(int position);
    }

    class ViewHolder{
        TextView tv_name;
        TextView tv_phone;
        TextView tv_delete;
        TextView tv_edit;
        CheckBox cb_select;
        LinearLayout ll_content;
    }
}
