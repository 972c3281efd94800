/*
 * Drives the login screen against the chat server. A wrong password shows an error toast and
 * leaves the user without a server token. A right password starts the chat home, and closing that
 * home logs out. A token changed on the server while the user is logged in brings up an offline
 * dialog, and its confirm button leads back to login.
 */
package com.midatro.llwimclient.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.ChatTest;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.core.ChatClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatLoginTest extends ChatTest {

	/**
	 * Fills the user name and password fields and taps login. The activity is returned so a test
	 * can read the activities it starts.
	 */
	private ChatLoginActivity loginWith(String userName, String password) {
		ChatLoginActivity login = Robolectric.buildActivity(ChatLoginActivity.class).setup().get();
		assertNull(login.findViewById(R.id.et_account)); // the app's login fields are not on this screen
		((EditText) login.findViewById(R.id.et_userName)).setText(userName);
		((EditText) login.findViewById(R.id.et_paswword)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void wrongPasswordShowsTheError() {
		String id = user("ann");
		loginWith(id, "nope");
		assertTrue(await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// A null server token shows that the failed login created no session.
		assertNull(chat.users.get(id).token);
	}

	@Test
	public void logInOpensTheChatHomeAndLeavingItLogsOut() {
		String id = user("bob");
		ChatLoginActivity login = loginWith(id, "pw");
		// Peeking waits without consuming the intent, so the following get still returns it.
		assertTrue(await(() -> shadowOf(login).peekNextStartedActivity() != null, 5000));
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, AppConfig.currentUserId);
		assertNotNull(chat.users.get(id).token);

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		assertNotNull(main.get().mainFrag.getSessionListFrag().getView());
		// the chat home is its fragment over the whole window, without the host's tabs
		assertEquals(R.id.fragment_container, ((android.view.ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0).getId());
		assertNull(main.get().findViewById(R.id.ll_authentication));
		// Driving the home through pause, stop and destroy is what should end the session: the
		// server token goes back to null and the client disconnects.
		main.pause().stop().destroy();
		assertTrue(await(() -> chat.users.get(id).token == null && !ChatClient.getInstance().isConnected(), 5000));
	}

	@Test
	public void loggingInOnAnotherPhoneShowsTheOfflineNoticeThatLeadsBackToLogin() {
		String id = user("eve");
		login(id);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Overwriting the server's token makes the client's own token stale. The next sync is
		// expected to treat that as a login elsewhere and drop the connection.
		chat.users.get(id).token = "token-of-the-other-phone";
		ChatClient.getInstance().syncMessages();
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
		assertFalse(ChatClient.getInstance().isConnected());
		// Confirming the offline dialog should send the home screen back to ChatLoginActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(100);
		assertEquals(ChatLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
