/*
 * Horizontal list adapter that shows an icon and a text label for each MainItem, recycling views
 * through a tagged ViewHolder. A caller can hide one row through setLastvisible, which stores a
 * flag and a position and then redraws. At bind time every row is first made visible again, and
 * only the row before the stored position is hidden when the flag is false.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.MainItem;

import java.util.ArrayList;
import java.util.List;

public class AuthHorizonListviewAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<MainItem> mains = new ArrayList<MainItem>();
    private boolean isShowLastItem = true;
    /**
     * -1 means no row is hidden; any other value is one past the index of the row to hide.
     */
    private int hidePosition = -1;

    public AuthHorizonListviewAdapter(Context context, List<MainItem> mains) {
        inflater = LayoutInflater.from(context);
        this.mains = mains;
    }

    @Override
    public int getCount() {
        return mains.size();
    }

    @Override
    public Object getItem(int position) {
        return mains.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_text;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.auth_horizonlist_item, null);
            holder.tv_text = (TextView) convertView.findViewById(com.quararex.health.R.id.tv_text);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row is hidden only when a position is set and isShowLastItem is false. Otherwise
        // the view is shown, whatever visibility it had before recycling.
        convertView.setVisibility(View.VISIBLE);
        if (hidePosition != -1) {
            if (!isShowLastItem) {
                // The hidden row is hidePosition - 1, so setLastvisible(false, 5) on five items
                // hides index 4, the last row.
                if (position == hidePosition - 1) {
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.tv_text.setText(mains.get(position).getText_idex());
        holder.iv_image.setImageResource(mains.get(position).getImg_id());
        return convertView;
    }

    /**
     * Both values take effect on the next bind, which notifyDataSetChanged triggers for every
     * visible row.
     */
    public void setLastvisible(boolean isShow, int position) {
        isShowLastItem = isShow;
        hidePosition = position;
        notifyDataSetChanged();
    }
}
