/*
 * Checks the guide screens and the confirmation of the person's details that comes before capture.
 * The guide pager must have three pages and one footer child, the how-to screen must load its help
 * page into the web view, and the info screen must show the bound person's name, area and
 * insurance. Address and mobile are edited by clicking, checking which settings screen was
 * started, and feeding a RESULT_OK reply back through the shadow; the done button then leads to
 * the capture screen.
 */
package com.solvanor.android.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.ui.HowToAuthenticetionActivity;
import com.solvanor.android.view.CustomWebView;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.setting.SettingAddressActivity;
import com.solvanor.android.ui.setting.SettingMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuidesTest extends AuthTest {

	@Test
	public void theGuidesShowTheirPagesAndThePersonsDetailsAreConfirmedBeforeAuthenticating() {
		ActivityController<AuthenticationGuideActivity> guide = Robolectric.buildActivity(AuthenticationGuideActivity.class).setup();
		ViewPager pager = (ViewPager) guide.get().findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, ((LinearLayout) guide.get().findViewById(R.id.ll_footer)).getChildCount());
		guide.pause().stop().destroy();
		HowToAuthenticetionActivity how = Robolectric.buildActivity(HowToAuthenticetionActivity.class).setup().get();
		// Only the last URL loaded into the inner WebView of CustomWebView is compared.
		assertEquals("http://www.checkup.example/help/", shadowOf(((CustomWebView) how.findViewById(R.id.wv)).getWebView()).getLastLoadedUrl());

		ActivityController<AuthenticationInfoActivity> c = Robolectric.buildActivity(AuthenticationInfoActivity.class).setup();
		AuthenticationInfoActivity info = c.get();
		assertEquals("王秀英", ((TextView) info.findViewById(R.id.name)).getText().toString());
		assertEquals("成都市", ((TextView) info.findViewById(R.id.address)).getText().toString());
		assertEquals("城乡居民养老保险", ((TextView) info.findViewById(R.id.insurance)).getText().toString());
		info.findViewById(R.id.nowAddress).performClick();
		Intent toAddress = next(info);
		assertEquals(SettingAddressActivity.class.getName(), name(toAddress));
		// receiveResult hands the reply to the screen's onActivityResult; the detailsAddress view
		// ends up with the detailsaddress extra, not the address one.
		shadowOf(info).receiveResult(toAddress, Activity.RESULT_OK,
				new Intent().putExtra("address", "四川省成都市").putExtra("detailsaddress", "锦江区春熙路1号"));
		assertEquals("锦江区春熙路1号", ((TextView) info.findViewById(R.id.detailsAddress)).getText().toString());
		info.findViewById(R.id.mobile).performClick();
		Intent toMobile = next(info);
		assertEquals(SettingMobileActivity.class.getName(), name(toMobile));
		// The mobile view is both the click target and the place where the returned number is
		// shown.
		shadowOf(info).receiveResult(toMobile, Activity.RESULT_OK, new Intent().putExtra("mobile", "13900001111"));
		assertEquals("13900001111", ((TextView) info.findViewById(R.id.mobile)).getText().toString());

		info.findViewById(R.id.btn_done).performClick();
		// The move to capture is waited for, bounded by 5000, rather than read at once with next.
		assertEquals(ActivationStartCaptureActivity.class.getName(), name(awaitNext(info, 5000)));
	}

}
