/*
 * Shows a row of circular images in a RecyclerView, one per LogoEntity, loading each from its
 * upload path with Glide. The list and a total width are fixed at construction, and every item is
 * sized to a fifth of that width, so five items fill it.
 */
package com.quararex.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quararex.health.R;
import com.quararex.health.entity.LogoEntity;
import com.quararex.tools.utils.GlideCircleTransform;

import java.util.List;

public class RecycleHeadImgAdapter extends RecyclerView.Adapter<RecycleHeadImgAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private int width;
    private List<LogoEntity> list;

    public RecycleHeadImgAdapter(Context context, int width, List<LogoEntity> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.width = width;
        this.list = list;
    }

    @Override
    public RecycleHeadImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.healthitem_head, parent, false);
        // Integer division sets each item's width; with a width of 1080 the item is 216 pixels
        // wide, and any remainder is dropped.
        v.getLayoutParams().width = width/5;
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.fwrymz_111)
                .error(R.drawable.fwrymz_111)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Binding only starts a load; the circle transform shapes the image, and one drawable
        // stands in while loading and on error.
        Glide.with(context)
                .load(list.get(position).getUploadAttachPath()).apply(myOptions)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields no items, so onBindViewHolder is never asked for one.
        return list == null? 0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
