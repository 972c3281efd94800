/*
 * ListView adapter for home-page information rows. getView inflates a row only when no convertView
 * is supplied, stores a holder in the view tag and reuses it afterwards. Each row shows the title,
 * the channel name with push time, and a cover loaded through Universal Image Loader. The channel
 * id picks a badge image. setData swaps in a new list and asks the list to redraw.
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
import com.solvanor.android.entity.HealthInforEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页资讯展示适配器
 */
public class InformationListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HealthInforEntity> infoList;
    /**
     * Shared by every cover load: memory and disk caching, EXIF orientation respected, and the
     * view reset before loading so that a recycled row does not briefly show the previous cover.
     */
    private DisplayImageOptions options;
    private Context context;

    public InformationListAdapter(Context context,List<HealthInforEntity> list) {
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        mInflater = LayoutInflater.from(context);
        // The list is kept as given and may be null; getCount then reports zero rows.
        this.infoList = list;
    }
    @Override
    public int getCount() {
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does no null check, so it needs a list to be set.
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // On first use the row is inflated and its views are cached in the tag; recycled rows skip
        // findViewById by reading the holder back from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout_* attributes are not applied
            // and the ListView supplies default layout params.
            convertView = mInflater.inflate(R.layout.item_homefragment, null);
            viewHolder.img = (ImageView)convertView.findViewById(R.id.message_img);
            viewHolder.infoContent = (TextView)convertView.findViewById(R.id.message_content);
            viewHolder.infoType = (TextView)convertView.findViewById(R.id.message_type);
            viewHolder.typeImg = (ImageView)convertView.findViewById(R.id.message_typeimg);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.infoContent.setText(infoList.get(position).getArticle_title());
        // Channel name and push time are joined by a full-width space.
        viewHolder.infoType.setText(infoList.get(position).getChannel_name()+"　"+infoList.get(position).getPush_time());
        ImageLoader.getInstance().displayImage(infoList.get(position).getCover_img(),viewHolder.img,options);
        // Channel ids 1 to 5 each map to their own badge, and any other id falls back to the
        // channel-1 badge. Every path sets an image, so a recycled row never keeps an old badge.
        switch (infoList.get(position).getChannel_id()){
            case 1:
                viewHolder.typeImg.setImageResource(R.drawable.sy_cshl);
                break;
            case 2:
                viewHolder.typeImg.setImageResource(R.drawable.sy_jbzl);
                break;
            case 3:
                viewHolder.typeImg.setImageResource(R.drawable.sy_rdxw);
                break;
            case 4:
                viewHolder.typeImg.setImageResource(R.drawable.sy_sbjd);
                break;
            case 5:
                viewHolder.typeImg.setImageResource(R.drawable.sy_yskt);
                break;
            default:
                viewHolder.typeImg.setImageResource(R.drawable.sy_cshl);
                break;
        }
        return convertView;
    }

    public void setData(List<HealthInforEntity> list){
        this.infoList = list;
        notifyDataSetChanged();
    }
    class ViewHolder{
        ImageView img,typeImg;
        TextView infoType,infoContent;
    }
}
