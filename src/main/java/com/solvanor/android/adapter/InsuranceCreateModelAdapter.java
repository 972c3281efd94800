package com.solvanor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 建模时的险种选择列表，点击一项回调所选险种
 */
public class InsuranceCreateModelAdapter extends RecyclerView.Adapter<InsuranceCreateModelAdapter.Holder> {

	private List<CreateModelParam.SysCodeNameListBean> datas = new ArrayList<CreateModelParam.SysCodeNameListBean>();
	private ItemCallBack callBack;

	public interface ItemCallBack {
		void click(CreateModelParam.SysCodeNameListBean sysCodeNameListBean);
	}

	public void setData(List<CreateModelParam.SysCodeNameListBean> datas) {
		this.datas = datas == null ? new ArrayList<CreateModelParam.SysCodeNameListBean>() : datas;
		notifyDataSetChanged();
	}

	public void setCallBack(ItemCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final CreateModelParam.SysCodeNameListBean bean = datas.get(position);
		holder.name.setText(bean.getSysName());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.click(bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		TextView name;

		Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_insurance_name);
		}
	}
}
