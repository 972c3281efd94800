package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarazo.R;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class AuthenticationHubTest extends AuthTest {

	@Test
	public void authenticateOpensCaptureOrTheLastResultAsTheServerSays() {
		AuthenticationMainActivity hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		Intent capture = awaitNext(hub, 5000);
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(capture));
		assertEquals("1", capture.getStringExtra("action"));

		Map<String, Object> p = server.store.boundPeople.get(llh).get(0);
		auth.addRecord(p, "IDF-OK", true, new byte[] {1, 2, 3});
		hub = Robolectric.buildActivity(AuthenticationMainActivity.class).setup().get();
		hub.findViewById(R.id.bt_authentication).performClick();
		Intent result = awaitNext(hub, 5000);
		assertEquals(AuthenticationHistoryDesActivity.class.getName(), name(result));
		assertEquals("IDF-OK", result.getStringExtra("idfId"));
		assertTrue(hub.isFinishing());
	}
}
