/*
 * Supplies order rows to a list view, binding each OrderInfo to a recycled row that shows the
 * goods' name, intro, type text, price, order id and a rounded cover image. setData installs the
 * list and redraws; until then the count is zero. The type fixed at construction picks the status
 * text for every row and decides whether the assess button can appear. Taps on that button reach
 * the optional AssessCallback with the row's position.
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
import com.quararex.health.entity.OrderInfo;
import com.quararex.tools.utils.GlideRoundTransform;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Only type_1 is compared in getView; any other type value, type_2 included, takes the second
     * branch.
     */
    public static int type_1 = 1;
    public static int type_2 = 2;
    private int type;
    private List<OrderInfo> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Optional; while null, taps on the assess button do nothing.
     */
    private AssessCallback assessCallback;

    public OrderAdapter(Context context,int type) {
        this.type = type;
        this.context = context;
        mInflater = LayoutInflater.from(context);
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
        final OrderInfo entity = list.get(position);
        // Only a new row inflates the layout and looks up its child views; a recycled row gets its
        // ViewHolder back from the tag.
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.healthitem_order,parent,false);
            viewHolder.assess = (TextView) convertView.findViewById(R.id.assess);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.orderContent = (TextView) convertView.findViewById(R.id.service_content);
            viewHolder.orderNo = (TextView) convertView.findViewById(R.id.service_orderNo);
            viewHolder.orderName = (TextView) convertView.findViewById(R.id.service_title);
            viewHolder.orderPrice = (TextView) convertView.findViewById(R.id.service_price);
            viewHolder.ordertype = (TextView) convertView.findViewById(R.id.service_type);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.service_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Both branches set the status and visibility explicitly because a recycled row may still
        // carry the state of the item it showed before.
        if (type==type_1){
            viewHolder.status.setText("未完成");
            viewHolder.assess.setVisibility(View.GONE);
        }else {
            viewHolder.status.setText("已完成");
            // In the second mode the button appears only for orders whose comment state is false,
            // so an order already commented on hides it.
            if(entity.isOrderCommentState()){
                viewHolder.assess.setVisibility(View.GONE);
            }else {
                viewHolder.assess.setVisibility(View.VISIBLE);
            }
        }


       // Builds the price text around the goods price, so a price of 99 shows as ¥99元.
       viewHolder.orderPrice.setText("¥"+entity.getGoodsInfo().getGoodsPrice()+"元");
        viewHolder.orderName.setText(entity.getGoodsInfo().getGoodsName());
        viewHolder.orderNo.setText("订单号："+entity.getOrderId());
        viewHolder.orderContent.setText(entity.getGoodsInfo().getGoodsIntro());
        viewHolder.ordertype.setText(entity.getGoodsInfo().getGoodsTypeDesc());
        // A new listener is set on every bind so the captured position matches the item the
        // recycled row now shows.
        viewHolder.assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (assessCallback!=null){
                    assessCallback.assess(position);
                }
            }
        });
        // One drawable serves as placeholder while loading and as the image on failure; the disk
        // cache keeps both source and transformed images.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.fwrymz_111)
                .error(R.drawable.fwrymz_111)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Loading into a recycled ImageView replaces the earlier request on it, so an old cover
        // does not land in a new row.
        Glide.with(context)
                .load(entity.getGoodsInfo().getGoodsCover()).apply(myOptions)
                .into(viewHolder.img);
        return convertView;
    }

    /**
     * Replaces the backing list and redraws; null leaves the adapter empty.
     */
    public void setData(List<OrderInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setAssessCallback(AssessCallback assessCallback) {
        this.assessCallback = assessCallback;
    }

    public interface AssessCallback{
        void assess(int position);
    }

    class ViewHolder{
        ImageView img;
        TextView orderName;
        TextView orderContent;
        TextView orderNo;
        TextView orderPrice;
        TextView ordertype;
        TextView status;
        TextView assess;
    }
}
