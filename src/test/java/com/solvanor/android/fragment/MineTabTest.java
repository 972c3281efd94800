package com.solvanor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.UserinfoActivity;
import com.solvanor.android.ui.activation.ActivityMyFamily;
import com.solvanor.android.ui.message.ActivityNewMessage;
import com.solvanor.android.ui.setting.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineTabTest extends LoggedInTest {

	@Test
	public void mineTabShowsTheServersNicknameAndOpensItsEntries() {
		user.put("nickname", "老王");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_business_card).performClick();
		settle(300);
		TextView nick = (TextView) main.findViewById(R.id.tv_nickName);
		assertTrue(await(() -> "老王".contentEquals(nick.getText()), 5000));

		main.findViewById(R.id.rl_message).performClick();
		assertEquals(ActivityNewMessage.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_edit_user_info).performClick();
		assertEquals(UserinfoActivity.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_myFamily).performClick();
		assertEquals(ActivityMyFamily.class.getName(), nextActivity(main));
		main.findViewById(R.id.rl_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), nextActivity(main));
	}
}
