/*
 * Feeds a ListView with MessageRecord rows, each showing a time and message text under a date
 * header. Data arrives through setData, which replaces the list and refreshes; until then the
 * count is zero. Each row reuses its inflated views through a ViewHolder stored as the view tag.
 * The date header shows only on the first row that carries that date string, and its text becomes
 * a today label when the date matches the one captured at construction.
 */
package com.solvanor.android.ui.veinlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.veinlock.entity.MessageRecord;
import com.quararex.tools.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class LockMessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局
    private List<MessageRecord> messageRecordList;
    private String nowDate;
    private Context context;
    public LockMessageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Captured once, as yyyy-MM-dd, and never refreshed while the adapter lives. Record dates
        // must use exactly this text form to be matched as today.
        nowDate = DateUtils.FormatDate(new Date().getTime(), "yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return messageRecordList== null ? 0 : messageRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        MessageRecord messageRecord = messageRecordList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_lock_record, parent, false);

            viewHolder.date = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.time = (TextView) convertView.findViewById(R.id.record_time);
            viewHolder.message = (TextView) convertView.findViewById(R.id.record_message);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 处理日期的数据
        if (getfirstPosition(messageRecord.getStrDate()) == position) {
            // Visibility is set on both branches because a recycled view keeps what its previous
            // row left. For example, dates [d1, d1, d2] put headers on rows 0 and 2 only. Equal
            // dates are expected to be adjacent, since a later repeat of d1 gets no header.
            viewHolder.date.setVisibility(View.VISIBLE);
        } else {
            viewHolder.date.setVisibility(View.GONE);
        }

        // The header text is set even when the header is hidden, so a recycled view never shows a
        // stale date.
        if (messageRecord.getStrDate().equals(nowDate)) {
            viewHolder.date.setText("今天");
        } else {
            viewHolder.date.setText(messageRecord.getStrDate());
        }

        // 填充数据
        viewHolder.time.setText(messageRecord.getStrTime());
        viewHolder.message.setText(messageRecord.getMessageInfo());

        return convertView;
    }

    // 设置listview的数据源并刷新
    public void setData(List<MessageRecord> messageRecordList) {
        // The list is stored by reference, so later changes to it appear on the next refresh.
        this.messageRecordList = messageRecordList;
        notifyDataSetChanged();
    }

    /**
     * 获取日期相同的第一条记录
     */
    private int getfirstPosition(String strDate) {
        // A linear scan for the first index with an equal date string, run once for each row
        // drawn. It can return -1 only for a date that is not in the list.
        int result = -1;
        for (int i = 0; i < getCount(); i++) {
            if (messageRecordList.get(i).getStrDate().equals(strDate)) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * Holds the three text views, looked up once per inflated row.
     */
    class ViewHolder {
        TextView date;
        TextView time;
        TextView message;
    }

}
