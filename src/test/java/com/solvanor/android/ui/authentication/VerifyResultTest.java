/*
 * Follows the failed-verification page to whichever screen it opens next. The result depends on
 * how many failed authentication records the bound person has on the in-memory server. With one
 * failure, continuing leads back to face capture. Once the failures reach AuthApi.AUTH_COUNT, the
 * limit page opens instead. That page greets the person by name and reports that the case has
 * moved to manual review.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.server.AuthApi;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class VerifyResultTest extends AuthTest {

	@Test
	public void afterAFailureTheUserTriesAgainUntilTheAttemptsRunOutAndGoesToManualReview() {
		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		// One failed record is below the limit, so continuing sends the person back to capture.
		auth.addRecord(p, "IDF-F1", false, new byte[] {1});
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(continueFromFailedPage()));

		// Counting from 2 brings the total of failed records to exactly AuthApi.AUTH_COUNT, for
		// example 3 records when the count is 3.
		for (int i = 2; i <= AuthApi.AUTH_COUNT; i++) auth.addRecord(p, "IDF-F" + i, false, new byte[] {1});
		Intent toLimit = continueFromFailedPage();
		assertEquals(AuthenticationVerifyLimitFailedActivity.class.getName(), name(toLimit));
		ActivityController<AuthenticationVerifyLimitFailedActivity> limit = Robolectric.buildActivity(AuthenticationVerifyLimitFailedActivity.class, toLimit).setup();
		String desc = ((TextView) limit.get().findViewById(R.id.tv_desc)).getText().toString();
		assertTrue(desc, desc.startsWith("尊敬的王秀英") && desc.contains("已转入人工认证"));
	}

	/**
	 * Each call builds a new failed page, so the page reads the current record count. The page is
	 * paused, stopped and destroyed before its next intent is returned.
	 */
	private Intent continueFromFailedPage() {
		ActivityController<AuthenticationVerifyFailedActivity> c = Robolectric.buildActivity(AuthenticationVerifyFailedActivity.class).setup();
		c.get().findViewById(R.id.btn_authentication_continue).performClick();
		Intent next = awaitNext(c.get(), 5000);
		c.pause().stop().destroy();
		return next;
	}
}
