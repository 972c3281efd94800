package com.solvanor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.adapter.baseadapter.ExAdapter;
import com.solvanor.android.adapter.baseadapter.ExViewHolder;
import com.solvanor.android.adapter.baseadapter.ExViewHolderBase;
import com.solvanor.android.entity.Device;

/**
 * Lists login records (Device) through ExAdapter. Its holder supplies a layout id, looks up its
 * views once, then fills them from the item at mPosition in invalidateConvertView. The login type
 * decides both the label text and the icon.
 */
public class LoginRecordAdapter extends ExAdapter<Device> {

	@Override
	protected ExViewHolder getViewHolder(int position) {
		// A new holder is returned for any position; the position argument is not used.
		return new ViewHoldChild();
	}

	private final class ViewHoldChild extends ExViewHolderBase {
		TextView tv_name;
		TextView tv_time;
		TextView tv_type;
		ImageView iv_type_icon;

		@Override
		public int getConvertViewRid() {
			return R.layout.item_device;
		}

		@Override
		public void initConvertView(View convertView) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			iv_type_icon = (ImageView) convertView.findViewById(R.id.iv_type_icon);
		}

		@Override
		public void invalidateConvertView() {
			// mPosition comes from ExViewHolderBase. A null item leaves the views showing whatever
			// they held before.
			Device mDevice = LoginRecordAdapter.this.getItem(mPosition);
			if (mDevice != null) {
				tv_name.setText(mDevice.getLogin_euqt());
				tv_time.setText(mDevice.getLogin_time());
				// The constants come first in the equals calls, so a null login type does not
				// throw and falls to the last branch. That branch shows the device name as the
				// type text with the phone icon.
				if ("MOB".equals(mDevice.getLogin_type())) {
					tv_type.setText("手机登录");
					iv_type_icon.setImageResource(R.drawable.icon_type_phone);
				} else if ("PC".equals(mDevice.getLogin_type())) {
					tv_type.setText("老来网登录");
					iv_type_icon.setImageResource(R.drawable.icon_type_pc);
				} else {
					tv_type.setText(mDevice.getLogin_euqt());
					iv_type_icon.setImageResource(R.drawable.icon_type_phone);
				}
			}
		}
	}
}
