package com.midatro.llwimclient.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarazo.server.ChatServerApi;
import com.drarazo.testing.AppTest;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.core.ChatClient;
import com.midatro.llwimclient.android.db.ContactsManager;
import com.midatro.llwimclient.android.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat tests: users are put on the stand-in chat server (fresh ids each test), and a test logs in as
 * one through the client's LoginManager, which also starts fetching messages; that stops after the test.
 */
public abstract class ChatTest extends AppTest {
	protected ChatServerApi chat;
	protected Context app;

	@Before
	public void setUpChat() {
		chat = ChatServerApi.of(server);
		app = RuntimeEnvironment.getApplication();
		ChatClient.getInstance().init(app);
		AppConfig.init(app);
	}

	@After
	public void stopChat() {
		ChatClient.getInstance().disconnect();
	}

	/** A new user (password "pw") with a fresh id starting with name, and a mobile; returns the id. */
	protected String user(String name) {
		String id = name + System.nanoTime() % 1000000000L;
		chat.addUser(id, "pw", name, "13" + (System.nanoTime() % 1000000000L));
		return id;
	}

	/** Logs in as id (as ChatLoginActivity does) and waits until the client is connected. */
	protected void login(String id) {
		new LoginManager(app, null).login(id, "pw");
		assertTrue("login", await(() -> id.equals(AppConfig.currentUserId) && ChatClient.getInstance().isConnected(), 5000));
	}

	/** Starts the activity with the extras (name, value pairs; String, Integer or Boolean values). */
	protected static <T extends Activity> T open(Class<T> cls, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		Bundle b = new Bundle();
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Integer) b.putInt((String) extras[i], (Integer) v);
			else if (v instanceof Boolean) b.putBoolean((String) extras[i], (Boolean) v);
			else b.putString((String) extras[i], (String) v);
		}
		intent.putExtras(b);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the shown TextViews in the view and its children, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) return out;
		if (view instanceof TextView) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	/** A new file in the temp folder with size bytes. */
	protected static File file(String name, int size) throws IOException {
		File f = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** Loads my friends from the server into the local database (as a pull on the contacts list does). */
	protected void loadContacts(int count) {
		GroupManager.getInstance(app, null).loadContactsFromServer();
		assertTrue("contacts", await(() -> ContactsManager.getInstance().getContacts().size() == count, 5000));
	}

	/** A content provider that only answers queries, as the phone book and media store a test puts in. */
	protected abstract static class QueryProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
