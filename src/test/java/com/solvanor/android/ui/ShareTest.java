/*
 * Opens an article page in WebDetailsActivity, then shares it through the share dialog and checks
 * that the server recorded the share. The user and llh come from LoggedInTest, and the share is
 * found on the server by that llh.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.drarazo.R;
import com.solvanor.android.LoggedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class ShareTest extends LoggedInTest {

	@Test
	public void pageLoadsAndAQqShareIsReportedToTheServer() {
		String page = server.base() + "/info/article/1";
		Intent intent = new Intent().putExtra("url", page).putExtra("title", "社保卡年审须知");
		WebDetailsActivity details = Robolectric.buildActivity(WebDetailsActivity.class, intent).setup().get();
		WebView web = (WebView) details.findViewById(R.id.webView);
		// Only the start of the loaded URL is compared, so parameters the page appends do not
		// matter.
		assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(page));

		details.findViewById(R.id.rl_right_icon).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((GridView) dialog.findViewById(R.id.gv_shared_list)).performItemClick(null, 2, 2);
		// The report is sent asynchronously, so the test polls the server's shares for up to 5 s.
		assertTrue(await(() -> server.store.shares.stream().anyMatch(s -> llh.equals(s.get("llh"))), 5000));
		Map<String, Object> share = server.store.shares.stream().filter(s -> llh.equals(s.get("llh"))).findFirst().get();
		assertEquals("qq", share.get("shareChannel"));
		assertTrue(String.valueOf(share.get("shareContentJson")).contains(page));
	}
}
