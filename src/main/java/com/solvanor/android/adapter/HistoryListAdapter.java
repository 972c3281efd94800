/*
 * History list adapter built on ExAdapter, which calls getViewHolder for each row. The holder
 * inflates the history item layout, caches its views and then fills them from the item at the
 * holder's position. A ribbon button is shown only for items with an up status of "1". The time
 * text is colored by whether it contains a this-year marker.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.adapter.baseadapter.ExAdapter;
import com.solvanor.android.adapter.baseadapter.ExViewHolder;
import com.solvanor.android.adapter.baseadapter.ExViewHolderBase;
import com.solvanor.android.entity.HistoryItem;
import com.quararex.tools.utils.StringUtils;

public class HistoryListAdapter extends ExAdapter<HistoryItem> {

    private Context mContext;

    public HistoryListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected ExViewHolder getViewHolder(int position) {
        return new ViewHoldChild();
    }

    private final class ViewHoldChild extends ExViewHolderBase {

        public TextView tv_time;
        public TextView tv_description;
        public Button iv_ribbon;

        @Override
        public int getConvertViewRid() {
            return R.layout.item_in_history_list;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void initConvertView(View convertView) {
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            iv_ribbon = (Button) convertView.findViewById(R.id.iv_ribbon);
        }


        @SuppressWarnings("deprecation")
        @Override
        public void invalidateConvertView() {
            HistoryItem hItem = HistoryListAdapter.this.getItem(mPosition);
            if (hItem != null) {
                // An empty status and any value other than "1", compared case-insensitively, both
                // hide the ribbon, so it is set one way or the other on each bind.
                if (!StringUtils.isEmpty(hItem.getUpStatus())) {
                    if ("1".equalsIgnoreCase(hItem.getUpStatus())) {
                        iv_ribbon.setVisibility(View.VISIBLE);
                    } else {
                        iv_ribbon.setVisibility(View.GONE);
                    }
                } else {
                    iv_ribbon.setVisibility(View.GONE);
                }
                // Text containing the this-year marker gets it highlighted in orange; all other
                // text is passed with the last-year marker and the green color, even if it
                // contains neither word.
                if (hItem.getHistoryTime().contains("今年")) {
                    tv_time.setText(StringUtils.getColorString(hItem.getHistoryTime(),"今年",HistoryListAdapter.this.mContext,R.color.orange_ffec7c54));
                } else {
                    tv_time.setText(StringUtils.getColorString(hItem.getHistoryTime(),"去年",HistoryListAdapter.this.mContext,R.color.font_7fba24));
                }

            }

        }
    }
}
