/*
 * Feeds a RecyclerView of logo images, loading each entry's upload path with Glide into a cell a
 * quarter as wide as the width passed in. The list is fixed at construction, and a null list gives
 * no items. Each bind builds its request options anew and uses the same drawable for the
 * placeholder and for failed loads.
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
import com.quararex.tools.utils.GlideRoundTransform;

import java.util.List;

/**
 * 首页入驻机构的 logo 横向列表
 */
public class RecycleAdapterImg extends RecyclerView.Adapter<RecycleAdapterImg.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private int width;
    private List<LogoEntity> list;

    public RecycleAdapterImg(Context context, int width, List<LogoEntity> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.width = width;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.health_item_logo, parent, false);
        // 一屏显示四个机构
        v.getLayoutParams().width = width / 4;
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // DiskCacheStrategy.ALL caches both the downloaded source and the transformed result, so
        // rebinding a scrolled-back cell avoids a new download.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.healthcare_yl)
                .error(R.drawable.healthcare_yl)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(list.get(position).getUploadAttachPath()).apply(myOptions)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
