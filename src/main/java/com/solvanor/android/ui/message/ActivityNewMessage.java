package com.solvanor.android.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.fragment.FragmentMessage;
import com.solvanor.android.fragment.FramentMessageComment;
import com.solvanor.android.fragment.FramentMessageLike;
import com.solvanor.android.ui.MsgRemindActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.view.CustomActionBar;

/**
 * 消息中心：通知（消息类型 1）、评论（6）、点赞（5）三个标签，各显示未读数；
 * 打开某个标签即把该类消息记为已读。标题栏右侧进入消息提醒设置
 */
public class ActivityNewMessage extends BaseActivity implements View.OnClickListener {

	/** 各标签对应的消息类型 */
	private static final String[] TYPES = {"1", "6", "5"};

	private final Fragment[] fragments = new Fragment[3];
	private TextView[] tabs;
	private TextView[] counts;
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message);
		CustomActionBar title = (CustomActionBar) findViewById(R.id.title);
		title.setTitleText(R.string.new_message);
		title.setRightText(getString(R.string.msg_remind_setting));
		title.setOnRightTextClick(new CustomActionBar.OnRightTextClickListeber() {
			@Override
			public void onRightTextClick() {
				switchActivity(MsgRemindActivity.class);
			}
		});
		tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_notice), (TextView) findViewById(R.id.tv_tab_comment),
				(TextView) findViewById(R.id.tv_tab_like)};
		counts = new TextView[]{(TextView) findViewById(R.id.tv_notice_count), (TextView) findViewById(R.id.tv_comment_count),
				(TextView) findViewById(R.id.tv_like_count)};
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		fragments[0] = new FragmentMessage();
		fragments[1] = new FramentMessageComment();
		fragments[2] = new FramentMessageLike();
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/**
	 * 显示第 index 个标签，把该类消息记为已读，刷新各标签的未读数
	 */
	private void showTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(fragments[current]);
		}
		if (fragments[index].isAdded()) {
			ft.show(fragments[index]);
		} else {
			ft.add(R.id.fl_message_container, fragments[index]);
		}
		ft.commitAllowingStateLoss();
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		MessageDao.getInstance(this).updateStatus(TYPES[index]);
		showUnreadCounts();
	}

	private void showUnreadCounts() {
		MessageDao dao = MessageDao.getInstance(this);
		for (int i = 0; i < counts.length; i++) {
			int count = dao.getUnReadMessage(TYPES[i]);
			if (count == 0) {
				counts[i].setVisibility(View.GONE);
			} else {
				counts[i].setVisibility(View.VISIBLE);
				counts[i].setText(count < 100 ? String.valueOf(count) : "99");
			}
		}
	}
}
