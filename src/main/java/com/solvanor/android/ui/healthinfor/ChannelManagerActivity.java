/*
 * Shows the channel list held by the ConfigEntity singleton and moves a channel one place up when
 * it is tapped. onItemClick swaps the channel with the one before it, writes the list back, and
 * rebuilds the names shown by the ArrayAdapter through showChannels. Taps at or above the boundary
 * given by the defaultItemSize extra are refused with a toast.
 */
package com.solvanor.android.ui.healthinfor;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.entity.Channel;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.view.CustomActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道管理：点一个频道把它往前移一位；前 defaultItemSize 个是固定频道，不能移动，也不能被越过。
 * 顺序保存在 ConfigEntity 的频道列表中，资讯页再次打开时按新顺序显示
 */
public class ChannelManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private int defaultItemSize;
	private List<Channel> channels;
	private ArrayAdapter<String> adapter;
	/**
	 * Backs the ArrayAdapter; it stays the same list instance, so refilling it and calling
	 * notifyDataSetChanged updates the view.
	 */
	private final List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_manager);
		((CustomActionBar) findViewById(R.id.title)).setTitleText(R.string.channel_manager);
		// Defaults to 1 fixed channel when the caller passes no extra.
		defaultItemSize = getIntent().getIntExtra("defaultItemSize", 1);
		channels = ConfigEntity.getInstance().getChannelList();
		if (channels == null) {
			channels = new ArrayList<Channel>();
		}
		ListView lvChannel = (ListView) findViewById(R.id.lv_channel);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		lvChannel.setAdapter(adapter);
		lvChannel.setOnItemClickListener(this);
		findViewById(R.id.tv_channel_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showChannels();
	}

	private void showChannels() {
		names.clear();
		for (Channel channel : channels) {
			names.add(channel.getChannelName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 固定频道不动；紧跟在固定频道后的也不能再往前
		if (position <= defaultItemSize) {
			ToastUtil.showShortToast(this, R.string.channel_fixed);
			return;
		}
		// Example: with defaultItemSize 1, tapping position 3 swaps it with position 2; taps on
		// positions 0 and 1 are refused, so nothing is ever swapped into index 0.
		Collections.swap(channels, position, position - 1);
		// The new order is saved at once; the finish button only closes the page.
		ConfigEntity.getInstance().setChannelList(channels);
		showChannels();
	}
}
