/*
 * Grid or list adapter that shows an image, a description and an arrow cell for each
 * HomeGridEntity, recycling views through a tagged holder. A button id of 7 marks an entry as
 * under maintenance. Such an entry shows a text in place of the arrow icon, and every other entry
 * shows the arrow drawable with empty text.
 */
package com.solvanor.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.HomeGridEntity;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
    private List<HomeGridEntity> list;
    private LayoutInflater mInflater;
    private Context context;

    public FunctionAdapter(Context context, List<HomeGridEntity> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows rather than throwing.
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

    class ViewHoler {
        public TextView desc;
        public ImageView img;
        public TextView arrow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = mInflater.inflate(R.layout.item_function, null);
            viewHoler.desc = (TextView) convertView.findViewById(R.id.function_name);
            viewHoler.img = (ImageView) convertView.findViewById(R.id.funciton_img);

            viewHoler.arrow = ((TextView) convertView.findViewById(R.id.funciton_arrow));
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        viewHoler.desc.setText(list.get(position).getImgDesc());
        viewHoler.img.setImageResource(list.get(position).getDrawableId());

        //维护中
        if(list.get(position).getBtnId()==7) {
            viewHoler.arrow.setText("正在维护");
            viewHoler.arrow.setCompoundDrawables(null,null,null,null);
        }
        else {
            viewHoler.arrow.setText("");
            Drawable drawable = context.getResources().getDrawable(R.drawable.jiantou);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its minimum size first; without them the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHoler.arrow.setCompoundDrawables(null, null, drawable, null);
        }
        return convertView;
    }

}
