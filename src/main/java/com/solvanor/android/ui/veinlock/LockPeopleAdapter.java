/*
 * Backs a list view with one row per Family entry, showing its login name beside edit and delete
 * buttons. Callers pass the list through setData, which redraws the rows, and register a
 * ClickCallback that gets the row position when either button is tapped. Row views are reused
 * through a holder stored as the view's tag.
 */
package com.solvanor.android.ui.veinlock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.veinlock.entity.Family;

import java.util.List;

public class LockPeopleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Family> data;
	public interface ClickCallback{
		void edit(int position);
		void delete(int position);
	}
	private ClickCallback callback;
	public LockPeopleAdapter(Context context){
		this.mInflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Returns 0 until setData has supplied a non-null list, so no rows are drawn before data
		// arrives.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoler viewHoler;
		if(convertView==null){
			viewHoler=new ViewHoler();
			convertView=mInflater.inflate(R.layout.item_lock_family, parent,false);
			viewHoler.name=(TextView)convertView.findViewById(R.id.name);
			viewHoler.edit=(TextView)convertView.findViewById(R.id.edit);
			viewHoler.delete=(TextView)convertView.findViewById(R.id.delete);
			convertView.setTag(viewHoler);
		}else{
			viewHoler=(ViewHoler)convertView.getTag();
		}
		// Both listeners are set on every bind, not only on inflate, because a reused row must
		// report its new position. The callback field is read at click time, so setting it after
		// the rows are bound still works.
		viewHoler.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					callback.edit(position);
				}
			}
		});
		viewHoler.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback!=null){
					callback.delete(position);
				}
			}
		});
		viewHoler.name.setText(data.get(position).getLoginName());
		return convertView;
	}
	public void setData(List<Family> data){
		// Replacing the list makes every visible row rebind through notifyDataSetChanged.
		this.data=data;
		notifyDataSetChanged();
	}
	public void setClickBack(ClickCallback clickBack){
		this.callback=clickBack;
	}
	class ViewHoler{
		TextView name;
		TextView edit;
		TextView delete;
	}
}
