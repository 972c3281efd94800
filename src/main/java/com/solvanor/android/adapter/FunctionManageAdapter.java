/*
 * Adapter for a grid of function entries being edited, each row showing an icon, a description, a
 * background image and an edit badge. Views are recycled through a tagged holder. The entry's show
 * type decides whether the background and badge appear and which badge drawable is used.
 * updateData swaps in a new list and redraws every row.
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
import com.solvanor.android.entity.HomeGridEntity;

import java.util.List;

public class FunctionManageAdapter extends BaseAdapter{

    private List<HomeGridEntity> list;
    private LayoutInflater mInflater;
    private Context context;

    public FunctionManageAdapter(Context context, List<HomeGridEntity> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, which also covers a null passed to updateData.
        return list==null?0:list.size();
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
        public ImageView img;
        public ImageView bgImg;
        public ImageView editImg;
        public TextView desc;
     }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = mInflater.inflate(R.layout.item_homegridedit, null);
            viewHoler.desc=(TextView)convertView.findViewById(R.id.functionmanageedit_desc);
            viewHoler.img=(ImageView)convertView.findViewById(R.id.functionmanageedit_img);
            viewHoler.bgImg=(ImageView)convertView.findViewById(R.id.functionmanageedit_bg);
            viewHoler.editImg=(ImageView)convertView.findViewById(R.id.functionmanageedit_editimg);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        viewHoler.desc.setText(list.get(position).getImgDesc());
        viewHoler.img.setImageResource(list.get(position).getDrawableId());
        // Type 0 hides the background and badge and clears the badge drawable, while 1, 2 and 3
        // show both with the add, delete or check badge. Any other value changes neither, so a
        // recycled view keeps whatever the previous row set.
        switch (list.get(position).getShowType()){
            case 0:
                viewHoler.bgImg.setVisibility(View.GONE);
                viewHoler.editImg.setBackgroundResource(0);
                viewHoler.editImg.setVisibility(View.GONE);
                break;
            case 1:
                viewHoler.bgImg.setVisibility(View.VISIBLE);
                viewHoler.editImg.setBackgroundResource(R.drawable.functionmanage_add);
                viewHoler.editImg.setVisibility(View.VISIBLE);

                break;
            case 2:

                viewHoler.bgImg.setVisibility(View.VISIBLE);
                viewHoler.editImg.setBackgroundResource(R.drawable.functionmanage_delete);
                viewHoler.editImg.setVisibility(View.VISIBLE);
                break;
            case 3:

                viewHoler.bgImg.setVisibility(View.VISIBLE);
                viewHoler.editImg.setBackgroundResource(R.drawable.functionmanage_check);
                viewHoler.editImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to the
     * list show up on the next redraw.
     */
    public void updateData(List<HomeGridEntity> items){
        list=items;
        notifyDataSetChanged();
    }
}
