/*
 * Shows the group transfer screen. The member strip is filled with six empty ContactsBean
 * placeholders, each drawn with the default icon and its user id as the name, and the count reads
 * "6人". Pressing the transfer button swaps the main panel for the transfer list panel when
 * memberlist is null or holds more than two entries.
 */
package com.midatro.llwimclient.android.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.adapter.CommonAdapter;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.entity.ContactsBean;
import com.midatro.llwimclient.android.view.CustomActionBar;
import com.midatro.llwimclient.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群转让显示成员列表界面
 *
 */
public class GroupTransferAvtivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout scrowLinear;
	private TextView memberNumTxt;
	private Button transferBtn;
	private Button dissolutionBtn;
	private ListView memberListView;
	private LinearLayout transferListLinear;
	private RelativeLayout main_transferLinear;
	private  CommonAdapter<ContactsBean> adapter;

	/**
	 * Declared but not read or written in the code shown.
	 */
	private int groupId;
	private int userId;
	private String groupName;
	private List<ContactsBean> list;
	private List<ContactsBean> memberlist;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.group_transfer_frag);
		context = GroupTransferAvtivity.this;
		initView();
	}
	
	protected void initView(){
		scrowLinear = (LinearLayout) findViewById(IdRes.scrowLinear);
		memberNumTxt = (TextView) findViewById(IdRes.memberNumTxt);
		transferBtn = (Button) findViewById(IdRes.transferBtn);
		dissolutionBtn = (Button) findViewById(IdRes.dissolutionBtn);
		memberListView = (ListView) findViewById(IdRes.memberList);
		transferListLinear = (LinearLayout) findViewById(IdRes.transferListLinear);
		main_transferLinear = (RelativeLayout) findViewById(IdRes.maintransferLinear);
		
		title=(CustomActionBar) findViewById(IdRes.title);
		title.setTitleText(getString(StringRes.group_transfer));
		
		transferBtn.setOnClickListener(this);
		dissolutionBtn.setOnClickListener(this);
		
		getGroupContactData();
	}
	
	/***
	 * 生成六个空的群成员占位数据
	 */
	private void getGroupContactData(){
		// The six beans are created blank, so each name shown is whatever default user id a new
		// ContactsBean carries.
		list = new ArrayList<ContactsBean>();
		for (int i = 0; i < 6; i++) {
			ContactsBean entity = new ContactsBean();
			list.add(entity);
		}
		setMemberData(list);
	}
	
	private void setMemberData(List<ContactsBean> list){
		for (ContactsBean contactsEntity : list) {
			scrowLinear.addView(setScrowView(contactsEntity));
		}
		// Builds the count label from the list size plus "人", which gives "6人" for the six
		// placeholders.
		memberNumTxt.setText(new StringBuilder(String.valueOf(list.size())).append("人").toString());
	}
	
	private View setScrowView(ContactsBean contact) {
		// Inflated with a null parent, so the row is attached only later, when setMemberData adds
		// it to scrowLinear.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.horizontal_listview_item,null);
		RoundImageView iocnImg = (RoundImageView) layout.findViewById(IdRes.memberIconImage);
		iocnImg.setBackgroundResource(DrawableRes.unknowicon);
		TextView nameText = (TextView) layout.findViewById(IdRes.memberNameTxt);
		nameText.setText(contact.getUserId());
		return layout;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.transferBtn) {
			//群主转让
			if (memberlist == null || memberlist.size() > 2) {
				main_transferLinear.setVisibility(View.GONE);
				transferListLinear.setVisibility(View.VISIBLE);
				
			}
		}
	}
}
