/*
 * Lists goods entries, binding each GoodsListEntity to a recycled row with name, intro, type text,
 * price, buyer count and a rounded cover loaded through Glide. The list comes in through
 * updateView, which also redraws; before that the count is zero. Rows carry no click handling.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quararex.health.R;
import com.quararex.health.entity.GoodsListEntity;
import com.quararex.tools.utils.GlideRoundTransform;

import java.util.List;

public class ServiceOrderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<GoodsListEntity> list;
    private Context  context;

    public ServiceOrderAdapter(Context context) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        GoodsListEntity entity = list.get(position);
        // Only a new row inflates the layout and looks up its views; a reused row takes the cached
        // ViewHolder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.healthitem_service, parent, false);
            viewHolder.content = (TextView) convertView.findViewById(R.id.service_content);
            viewHolder.titile = (TextView) convertView.findViewById(R.id.service_title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.service_type);
            viewHolder.numberofbuyers = (TextView) convertView.findViewById(R.id.service_buy);
            viewHolder.price = (TextView) convertView.findViewById(R.id.service_price);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.service_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titile.setText(entity.getGoodsName());
        viewHolder.content.setText(entity.getGoodsIntro());

        // Concatenating with an empty string turns the value into a String, so a null description
        // shows as the text null.
        viewHolder.type.setText(""+entity.getGoodsTypeDesc());
        // A price of 99 renders as ¥99元, and a buy count of 12 on the next line renders as 12人购买.
        viewHolder.price.setText("¥"+entity.getGoodsPrice()+"元");
        viewHolder.numberofbuyers.setText(entity.getBuycount()+"人购买");

        // One placeholder drawable stands in both while loading and on failure, and the disk cache
        // keeps both the source and the transformed image.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.healthcare_yl)
                .error(R.drawable.healthcare_yl)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Loading into a recycled ImageView replaces its previous request, so the row shows only
        // the current entity's cover.
        Glide.with(context)
                .load(entity.getGoodsCover()).apply(myOptions)
                .into(viewHolder.img);

        return convertView;
    }

    /**
     * Plays the role setData has in the other adapters: swaps the list and calls
     * notifyDataSetChanged.
     */
    public void updateView(List<GoodsListEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView titile;
        TextView content;
        TextView type;
        TextView numberofbuyers;
        TextView price;
        ImageView img;
    }
}
