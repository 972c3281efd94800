/*
 * Checks that the social-security data sits behind the account password. From the hub, a wrong
 * password gives a failure toast and starts nothing, and the right one opens the person's data.
 * After a second person is bound, the same password leads instead to a list, whose second row
 * opens that person's data.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.authentication.specialarea.SocialInfoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SocialSecurityTest extends AuthTest {

	@Test
	public void theAccountPasswordOpensThePersonsSocialSecurityDataAndAWrongOneIsRefused() {
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		settle(500);
		hub.findViewById(R.id.bt_social_security).performClick();
		Intent toVerify = awaitNext(hub, 5000);
		assertEquals(SocialSecurityVerifyActivity.class.getName(), name(toVerify));
		SocialSecurityVerifyActivity verify = Robolectric.buildActivity(SocialSecurityVerifyActivity.class, toVerify).setup().get();
		EditText pwd = (EditText) verify.findViewById(R.id.et_password);
		pwd.setText("abc99999");
		verify.findViewById(R.id.btn_complete).findViewById(R.id.rl_parent).performClick();
		// String.valueOf turns a null toast into "null", so the contains check just fails until
		// the toast appears.
		assertTrue(await(() -> String.valueOf(toastText()).contains("密码验证失败"), 5000));
		// A refused password starts no activity.
		assertNull(next(verify));

		// The same verify screen is reused; only the field text changes before the second click.
		pwd.setText("abc12345");
		verify.findViewById(R.id.btn_complete).findViewById(R.id.rl_parent).performClick();
		Intent toInfo = awaitNext(verify, 5000);
		assertEquals(SocialSecurityInfoActivity.class.getName(), name(toInfo));
		SocialSecurityInfoActivity info = Robolectric.buildActivity(SocialSecurityInfoActivity.class, toInfo).setup().get();
		TextView area = (TextView) info.findViewById(R.id.tv_sose_area);
		assertTrue(await(() -> "成都市".contentEquals(area.getText()), 5000));
		assertEquals("王秀英", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("510104195001011234", ((TextView) info.findViewById(R.id.tv_ident)).getText().toString());

		// with several people the list screen picks whose data to show
		person("李国强", "510104194805052345");
		// refreshPeople follows person() so that the hub built next starts with two bound people.
		refreshPeople();
		hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_social_security).performClick();
		verify = Robolectric.buildActivity(SocialSecurityVerifyActivity.class, awaitNext(hub, 5000)).setup().get();
		((EditText) verify.findViewById(R.id.et_password)).setText("abc12345");
		verify.findViewById(R.id.btn_complete).findViewById(R.id.rl_parent).performClick();
		Intent toList = awaitNext(verify, 5000);
		// With two people the correct password leads to the list screen instead of the info
		// screen.
		assertEquals(SocialInfoListActivity.class.getName(), name(toList));
		SocialInfoListActivity list = Robolectric.buildActivity(SocialInfoListActivity.class, toList).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_special_area);
		shadowOf(lv).populateItems();
		assertTrue(texts(lv).contains("王秀英"));
		assertTrue(texts(lv).contains("李国强"));
		// Row 1 is the second person, whose name the info screen must show.
		shadowOf(lv).performItemClick(1);
		SocialSecurityInfoActivity second = Robolectric.buildActivity(SocialSecurityInfoActivity.class, next(list)).setup().get();
		TextView name = (TextView) second.findViewById(R.id.tv_name);
		assertTrue(await(() -> "李国强".contentEquals(name.getText()), 5000));
	}
}
