package com.solvanor.android.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.dao.message.MessageDao;
import com.solvanor.android.receiver.MyJPushReceiver;
import com.solvanor.android.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class MessagesTest extends LoggedInTest {

	private void push(String extra) {
		Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		i.putExtra(JPushInterface.EXTRA_MESSAGE, "新消息");
		i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
	}

	@Test
	public void pushedMessagesAreCountedListedAndMarkedRead() {
		push("{\"msgType\":\"1\",\"title\":\"认证提醒\",\"msg_content\":\"请在本月完成认证\",\"msgTime\":\"1767225600000\",\"infoUrl\":\"/info/1\"}");
		push("{\"msgType\":\"6\",\"title\":\"社保卡年审须知\",\"infoUrl\":\"/info/2\",\"infoText\":\"评论了您的资讯\",\"commentNick\":\"老李\","
				+ "\"commentContent\":\"说得好\",\"commentTime\":\"2026-12-01 10:00:00\"}");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());

		ActivityNewMessage center = Robolectric.buildActivity(ActivityNewMessage.class).setup().get();
		android.view.View screen = center.getWindow().getDecorView();
		assertTrue(texts(screen), await(() -> texts(screen).contains("认证提醒") && texts(screen).contains("请在本月完成认证"), 3000));
		assertEquals(1, MessageDao.getInstance(center).getallUnReadMessage());

		center.findViewById(R.id.tv_tab_comment).performClick();
		assertTrue(texts(screen), await(() -> texts(screen).contains("说得好"), 3000));
		assertEquals(0, MessageDao.getInstance(center).getallUnReadMessage());
	}
}
