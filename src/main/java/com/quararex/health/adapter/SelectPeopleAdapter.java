/*
 * Lists service recipients for selection in the same row pattern as the address picker: each row
 * shows the recipient text, the identity card value and a detail address, with delete, edit and
 * default-choice controls. Row actions go to the ClickCallBack passed to the constructor, which
 * must not be null because clicks call it directly. setData installs the list and redraws. The
 * adapter never edits entries, so a changed default appears only once the caller supplies updated
 * data.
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
import com.quararex.health.entity.Serviceobject;

import java.util.List;

public class SelectPeopleAdapter extends BaseAdapter {

    private List<Serviceobject> list;
    private LayoutInflater mInflater;
    private ClickCallBack callBack;

    public SelectPeopleAdapter(Context context, ClickCallBack callBack) {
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
        final Serviceobject entity = list.get(position);
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.healthitem_selectpeople,parent,false);

            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.delete);
            viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.content_ll);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default recipient is checked and disabled so it cannot be cleared; other rows are
        // reset to unchecked and enabled so a recycled row keeps no old state.
        if (entity.isDefaultServiceObject()){
            viewHolder.cb_select.setChecked(true);
            viewHolder.cb_select.setEnabled(false);
        }else {
            viewHolder.cb_select.setChecked(false);
            viewHolder.cb_select.setEnabled(true);
        }
        viewHolder.tv_name.setText(entity.getServiceObject());
        // The identity card value goes into the view held as tv_phone, and the detail address into
        // the one with id tv_address.
        viewHolder.tv_phone.setText(entity.getIdentityCard());
        viewHolder.tv_content.setText(entity.getDetailAddress());
        // Listeners are replaced on every bind so each captures the position the row now shows.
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

        // The box toggles before this listener runs, so isChecked reflects the new state; only
        // checking a non-default row calls updateSelectAddress, and unchecking does nothing.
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
     * Replaces the backing list and redraws; with null the count is zero.
     */
    public void setData(List<Serviceobject> list){
        this.list = list;
        notifyDataSetChanged();
    }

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
        TextView tv_content;
        CheckBox cb_select;
        LinearLayout ll_content;
    }
}
